/*
 * Produces MainVM objects from providers for UserBuz, DeviceBuz and ToastUtils, with no Context or
 * Application among them. The constructor and create only store the providers. get() resolves each
 * one once per call and passes the values to newInstance, which calls the MainVM constructor.
 */
package com.syrafen.coldchainpad.ui.vm;

import com.syrafen.coldchainpad.buzz.DeviceBuz;
import com.syrafen.coldchainpad.buzz.UserBuz;
import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainVM_Factory implements Factory<MainVM> {
  private final Provider<UserBuz> userBuzProvider;

  private final Provider<DeviceBuz> deviceBuzProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  public MainVM_Factory(Provider<UserBuz> userBuzProvider, Provider<DeviceBuz> deviceBuzProvider,
      Provider<ToastUtils> toastUtilsProvider) {
    this.userBuzProvider = userBuzProvider;
    this.deviceBuzProvider = deviceBuzProvider;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public MainVM get() {
    // Each call returns a distinct MainVM. Any reuse of the three dependencies comes from how the
    // providers are bound.
    return newInstance(userBuzProvider.get(), deviceBuzProvider.get(), toastUtilsProvider.get());
  }

  public static MainVM_Factory create(Provider<UserBuz> userBuzProvider,
      Provider<DeviceBuz> deviceBuzProvider, Provider<ToastUtils> toastUtilsProvider) {
    return new MainVM_Factory(userBuzProvider, deviceBuzProvider, toastUtilsProvider);
  }

  public static MainVM newInstance(UserBuz userBuz, DeviceBuz deviceBuz, ToastUtils toastUtils) {
    return new MainVM(userBuz, deviceBuz, toastUtils);
  }
}
