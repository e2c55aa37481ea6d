/*
 * Sets the toastUtils field of a BaseActivity: injectMembers pulls a fresh value from the stored
 * provider on each call and hands it to the static injectToastUtils, which can also be called
 * directly with a ToastUtils already at hand.
 */
package com.syrafen.coldchainpad.base;

import com.syrafen.coldchainpad.utils.ToastUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ToastUtils> toastUtilsProvider;

  public BaseActivity_MembersInjector(Provider<ToastUtils> toastUtilsProvider) {
    this.toastUtilsProvider = toastUtilsProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<ToastUtils> toastUtilsProvider) {
    return new BaseActivity_MembersInjector(toastUtilsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectToastUtils(instance, toastUtilsProvider.get());
  }

  public static void injectToastUtils(BaseActivity instance, ToastUtils toastUtils) {
    instance.toastUtils = toastUtils;
  }
}
