/*
 * Creates a TermsExporter around the Context from contextProvider each time get() runs.
 * provideInstance performs the same construction statically, and create only wraps the Provider in
 * a new factory.
 */
package hu.valnerio.sender.injection.context;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TermsExporterFactory implements Factory<TermsExporter> {
  private final Provider<Context> contextProvider;

  public TermsExporterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TermsExporterFactory create(Provider<Context> contextProvider) {
    return new TermsExporterFactory(contextProvider);
  }

  public static TermsExporter provideInstance(Provider<Context> contextProvider) {
    return new TermsExporter(contextProvider.get());
  }

  @Override
  public TermsExporter get() {
    return provideInstance(contextProvider);
  }
}
