package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;

public final class AdjustmentFactory implements Factory<BillingNameValidator> {
    /**
     * The factory is stateless, so one shared instance is enough. get() still returns a new
     * validator on each call.
     */
    private static final AdjustmentFactory INSTANCE = new AdjustmentFactory();

    public static AdjustmentFactory getInstance() {
        return INSTANCE;
    }

    public static BillingNameValidator newAdjustment() {
        return new BillingNameValidator();
    }

    @Override
    public BillingNameValidator get() {
        return newAdjustment();
    }
}
