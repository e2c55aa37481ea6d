package com.syrafen.coldchainpad.ui.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for SerialCameraVM: one binds the instance into the ViewModel map, the other
 * contributes the same class-name key to the key set.
 */
public final class SerialCameraVM_HiltModules {
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.syrafen.coldchainpad.ui.vm.SerialCameraVM")
    public abstract ViewModel binds(SerialCameraVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.syrafen.coldchainpad.ui.vm.SerialCameraVM";
    }
  }

  private SerialCameraVM_HiltModules() {
  }
}
