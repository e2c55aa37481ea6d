/*
 * Supplies DtuVM objects to Dagger by holding four providers and resolving them lazily.
 * Construction, directly or through create, just records the providers. get() then asks each one
 * for its value in parameter order and passes the results to newInstance, which builds the view
 * model with new.
 */
package com.syrafen.coldchainpad.ui.vm;

import android.content.Context;

import com.syrafen.coldchainpad.buzz.DeviceBuz;
import com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexManager;
import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DtuVM_Factory implements Factory<DtuVM> {
  private final Provider<Context> applicationProvider;

  private final Provider<DeviceBuz> deviceBuzProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  private final Provider<SerialDexManager> serialDexProvider;

  public DtuVM_Factory(Provider<Context> applicationProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider,
      Provider<SerialDexManager> serialDexProvider) {
    this.applicationProvider = applicationProvider;
    this.deviceBuzProvider = deviceBuzProvider;
    this.toastUtilsProvider = toastUtilsProvider;
    this.serialDexProvider = serialDexProvider;
  }

  @Override
  public DtuVM get() {
    // No caching happens here, so two get() calls give two distinct DtuVM objects, even if the
    // providers return the same dependencies.
    return newInstance(applicationProvider.get(), deviceBuzProvider.get(), toastUtilsProvider.get(), serialDexProvider.get());
  }

  public static DtuVM_Factory create(Provider<Context> applicationProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider,
      Provider<SerialDexManager> serialDexProvider) {
    return new DtuVM_Factory(applicationProvider, deviceBuzProvider, toastUtilsProvider, serialDexProvider);
  }

  /**
   * Callers that already hold the dependencies can use this to build a DtuVM without any
   * providers.
   */
  public static DtuVM newInstance(Context application, DeviceBuz deviceBuz, ToastUtils toastUtils,
      SerialDexManager serialDex) {
    return new DtuVM(application, deviceBuz, toastUtils, serialDex);
  }
}
