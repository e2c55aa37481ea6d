/*
 * Creates IntelligentToolingVM objects on demand from providers for a Context, a DeviceBuz, a
 * ToastUtils and a SerialDexManager. The four providers are fixed once in the constructor, which
 * create simply wraps. get() is the only method that reads them: it takes one value from each and
 * forwards all four to newInstance. Because resolution waits until get(), a provider that is null
 * or whose get() fails causes an error only when a view model is requested.
 */
package com.syrafen.coldchainpad.ui.vm;

import android.content.Context;

import com.syrafen.coldchainpad.buzz.DeviceBuz;
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager;
import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntelligentToolingVM_Factory implements Factory<IntelligentToolingVM> {
  private final Provider<Context> applicationProvider;

  private final Provider<DeviceBuz> deviceBuzProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  private final Provider<SerialDexManager> serialDexProvider;

  public IntelligentToolingVM_Factory(Provider<Context> applicationProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider,
      Provider<SerialDexManager> serialDexProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceBuzProvider = deviceBuzProvider;
    this.toastUtilsProvider = toastUtilsProvider;
    this.serialDexProvider = serialDexProvider;
  }

  @Override
  public IntelligentToolingVM get() {
    // Every call builds a fresh view model. Whether the four dependencies are shared is decided by
    // the providers.
    return newInstance(applicationProvider.get(), deviceBuzProvider.get(), toastUtilsProvider.get(), serialDexProvider.get());
  }

  public static IntelligentToolingVM_Factory create(Provider<Context> applicationProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider,
      Provider<SerialDexManager> serialDexProvider) {
    return new IntelligentToolingVM_Factory(applicationProvider, deviceBuzProvider, toastUtilsProvider, serialDexProvider);
  }

  public static IntelligentToolingVM newInstance(Context application, DeviceBuz deviceBuz,
      ToastUtils toastUtils, SerialDexManager serialDex) {
    return new IntelligentToolingVM(application, deviceBuz, toastUtils, serialDex);
  }
}
