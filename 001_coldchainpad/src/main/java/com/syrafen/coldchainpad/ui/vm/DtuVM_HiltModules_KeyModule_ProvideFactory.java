package com.syrafen.coldchainpad.ui.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory, so create() always hands back one shared instance.
 */
public final class DtuVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DtuVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails fast if the provides method ever returns null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DtuVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DtuVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new DtuVM_HiltModules_KeyModule_ProvideFactory();
  }
}
