package com.syrafen.coldchainpad.ui.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Holder for the modules that register this view model; the private constructor prevents
 * instantiation.
 */
public final class MainVM_HiltModules {
  private MainVM_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule adds to the key set, or the view model factory
     * cannot find this binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.syrafen.coldchainpad.ui.vm.MainVM")
    public abstract ViewModel binds(MainVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fully qualified class name to the key set; keep it in step with the StringKey
     * above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.syrafen.coldchainpad.ui.vm.MainVM";
    }
  }
}
