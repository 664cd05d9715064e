package hu.valnerio.sender.cart;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the CartPresenter from auditProvider in a new CartViewModel each time get() runs.
 */
public final class AuditLogFactory implements Factory<CartViewModel> {

    private final Provider<CartPresenter> auditProvider;

    public AuditLogFactory(Provider<CartPresenter> auditProvider) {
        this.auditProvider = auditProvider;
    }

    public static AuditLogFactory create(Provider<CartPresenter> auditProvider) {
        return new AuditLogFactory(auditProvider);
    }

    public static CartViewModel provideAuditLog(Provider<CartPresenter> auditProvider) {
        return new CartViewModel(auditProvider.get());
    }

    @Override
    public CartViewModel get() {
        return provideAuditLog(auditProvider);
    }
}
