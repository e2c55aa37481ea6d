package com.syrafen.coldchainpad.ui.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory, so create() always hands back one shared instance.
 */
public final class ScanIntelligentToolingVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScanIntelligentToolingVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Fails fast if the provides method ever returns null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScanIntelligentToolingVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScanIntelligentToolingVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanIntelligentToolingVM_HiltModules_KeyModule_ProvideFactory();
  }
}
