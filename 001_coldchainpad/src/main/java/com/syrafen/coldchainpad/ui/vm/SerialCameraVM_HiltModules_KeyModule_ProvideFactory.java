package com.syrafen.coldchainpad.ui.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so one shared instance serves every request.
 */
public final class SerialCameraVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SerialCameraVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null return from provide() fails here at once instead of later downstream.
    return Preconditions.checkNotNullFromProvides(SerialCameraVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SerialCameraVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SerialCameraVM_HiltModules_KeyModule_ProvideFactory();
  }
}
