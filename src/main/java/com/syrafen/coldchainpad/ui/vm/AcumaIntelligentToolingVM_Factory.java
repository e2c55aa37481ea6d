/*
 * Builds AcumaIntelligentToolingVM instances for Dagger from four javax.inject.Provider objects
 * kept in final fields. The constructor and create only store the providers, so no dependency is
 * resolved until get() pulls one value from each and hands them to newInstance, which calls the
 * view model constructor. Each get() call therefore makes a new view model. Whether the Context,
 * DeviceBuz, ToastUtils and SerialDexManager it receives are shared between calls depends on how
 * each provider is bound.
 */
package com.syrafen.coldchainpad.ui.vm;

import android.content.Context;

import com.syrafen.coldchainpad.buzz.DeviceBuz;
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager;
import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcumaIntelligentToolingVM_Factory implements Factory<AcumaIntelligentToolingVM> {
  private final Provider<Context> applicationProvider;

  private final Provider<DeviceBuz> deviceBuzProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  private final Provider<SerialDexManager> serialDexProvider;

  public AcumaIntelligentToolingVM_Factory(Provider<Context> applicationProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider,
      Provider<SerialDexManager> serialDexProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceBuzProvider = deviceBuzProvider;
    this.toastUtilsProvider = toastUtilsProvider;
    this.serialDexProvider = serialDexProvider;
  }

  @Override
  public AcumaIntelligentToolingVM get() {
    // Providers are queried left to right, once each per call. A null provider fails only here,
    // with a NullPointerException.
    return newInstance(applicationProvider.get(), deviceBuzProvider.get(), toastUtilsProvider.get(), serialDexProvider.get());
  }

  public static AcumaIntelligentToolingVM_Factory create(
      Provider<Context> applicationProvider, Provider<DeviceBuz> deviceBuzProvider,
      Provider<ToastUtils> toastUtilsProvider, Provider<SerialDexManager> serialDexProvider) {
    return new AcumaIntelligentToolingVM_Factory(applicationProvider, deviceBuzProvider, toastUtilsProvider, serialDexProvider);
  }

  public static AcumaIntelligentToolingVM newInstance(Context application, DeviceBuz deviceBuz,
      ToastUtils toastUtils, SerialDexManager serialDex) {
    return new AcumaIntelligentToolingVM(application, deviceBuz, toastUtils, serialDex);
  }
}
