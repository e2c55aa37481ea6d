/*
 * Produces LoginVM objects for Dagger from three stored providers, for an Application, a UserBuz
 * and a ToastUtils. get() resolves them in that order and passes them to newInstance, which calls
 * the LoginVM constructor. create is a static wrapper around the constructor.
 */
package com.syrafen.coldchainpad.ui.vm;

import android.app.Application;

import com.syrafen.coldchainpad.buzz.UserBuz;
import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginVM_Factory implements Factory<LoginVM> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserBuz> userBuzProvider;

  private final Provider<ToastUtils> toastUtilsProvider;

  public LoginVM_Factory(Provider<Application> applicationProvider,
      Provider<UserBuz> userBuzProvider, Provider<ToastUtils> toastUtilsProvider) {
    this.applicationProvider = applicationProvider;
    this.userBuzProvider = userBuzProvider;
    this.toastUtilsProvider = toastUtilsProvider;
  }

  @Override
  public LoginVM get() {
    // A new LoginVM is made on each call, and nothing here caches it.
    return newInstance(applicationProvider.get(), userBuzProvider.get(), toastUtilsProvider.get());
  }

  public static LoginVM_Factory create(Provider<Application> applicationProvider,
      Provider<UserBuz> userBuzProvider, Provider<ToastUtils> toastUtilsProvider) {
    return new LoginVM_Factory(applicationProvider, userBuzProvider, toastUtilsProvider);
  }

  /**
   * Unlike the Context-based factories beside it, this one requires an Application as its first
   * argument.
   */
  public static LoginVM newInstance(Application application, UserBuz userBuz,
      ToastUtils toastUtils) {
    return new LoginVM(application, userBuz, toastUtils);
  }
}
