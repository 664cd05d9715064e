package hu.valnerio.sender.cart;

/**
 * Wraps the CartPresenter from auditProvider in a new CartViewModel each time get() runs.
 */
public final class AuditLogFactory implements i.a.d<CartViewModel> {

    private final l.a.a<CartPresenter> auditProvider;

    public AuditLogFactory(l.a.a<CartPresenter> auditProvider) {
        this.auditProvider = auditProvider;
    }

    public static AuditLogFactory create(l.a.a<CartPresenter> auditProvider) {
        return new AuditLogFactory(auditProvider);
    }

    public static CartViewModel provideAuditLog(l.a.a<CartPresenter> auditProvider) {
        return new CartViewModel(auditProvider.get());
    }

    @Override
    public CartViewModel get() {
        return provideAuditLog(auditProvider);
    }
}
