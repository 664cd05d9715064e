package hu.valnerio.sender.checkout.billinglist;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Wraps the BillingListPresenter from statementProvider in a new BillingListViewModel on every
 * get(). Nothing is fetched at construction.
 */
public final class ReportFactory implements Factory<BillingListViewModel> {

    private final Provider<BillingListPresenter> statementProvider;

    public ReportFactory(Provider<BillingListPresenter> statementProvider) {
        this.statementProvider = statementProvider;
    }

    public static ReportFactory create(Provider<BillingListPresenter> statementProvider) {
        return new ReportFactory(statementProvider);
    }

    public static BillingListViewModel provideReport(Provider<BillingListPresenter> statementProvider) {
        return new BillingListViewModel(statementProvider.get());
    }

    @Override
    public BillingListViewModel get() {
        return provideReport(statementProvider);
    }
}
