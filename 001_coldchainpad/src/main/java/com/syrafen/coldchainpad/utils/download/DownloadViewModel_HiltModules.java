package com.syrafen.coldchainpad.utils.download;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for DownloadViewModel: the bound instance goes into the ViewModel map and its class
 * name into the key set.
 */
public final class DownloadViewModel_HiltModules {
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.syrafen.coldchainpad.utils.download.DownloadViewModel")
    public abstract ViewModel binds(DownloadViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.syrafen.coldchainpad.utils.download.DownloadViewModel";
    }
  }

  private DownloadViewModel_HiltModules() {
  }
}
