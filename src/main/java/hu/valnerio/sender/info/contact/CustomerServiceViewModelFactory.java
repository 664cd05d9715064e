/*
 * Creates a new CustomerServiceViewModel on each get(). With no dependencies, the factory holds no
 * state.
 */
package hu.valnerio.sender.info.contact;

import dagger.internal.Factory;

public final class CustomerServiceViewModelFactory implements Factory<CustomerServiceViewModel> {
  public CustomerServiceViewModelFactory() {
  }

  public static CustomerServiceViewModelFactory create() {
    return new CustomerServiceViewModelFactory();
  }

  @Override
  public CustomerServiceViewModel get() {
    return new CustomerServiceViewModel();
  }
}
