/*
 * Supplies BillingNameValidator instances to Dagger through one shared factory object; each get()
 * call builds a fresh validator with the no-argument constructor, so nothing is cached between
 * calls.
 */
package hu.valnerio.sender.billingaddress;

import dagger.internal.Factory;

public final class BillingNameValidatorFactory implements Factory<BillingNameValidator> {
    private static final BillingNameValidatorFactory INSTANCE = new BillingNameValidatorFactory();

    public static BillingNameValidatorFactory getInstance() {
        return INSTANCE;
    }

    public static BillingNameValidator newBillingNameValidator() {
        return new BillingNameValidator();
    }

    @Override
    public BillingNameValidator get() {
        return newBillingNameValidator();
    }
}
