package hu.valnerio.sender.checkout.billinglist;

/**
 * Wraps the BillingListPresenter from statementProvider in a new BillingListViewModel on every
 * get(). Nothing is fetched at construction.
 */
public final class ReportFactory implements i.a.d<BillingListViewModel> {

    private final l.a.a<BillingListPresenter> statementProvider;

    public ReportFactory(l.a.a<BillingListPresenter> statementProvider) {
        this.statementProvider = statementProvider;
    }

    public static ReportFactory create(l.a.a<BillingListPresenter> statementProvider) {
        return new ReportFactory(statementProvider);
    }

    public static BillingListViewModel provideReport(l.a.a<BillingListPresenter> statementProvider) {
        return new BillingListViewModel(statementProvider.get());
    }

    @Override
    public BillingListViewModel get() {
        return provideReport(statementProvider);
    }
}
