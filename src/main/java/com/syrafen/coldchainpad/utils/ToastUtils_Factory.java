/*
 * Dagger factory for ToastUtils: each get() pulls a Context from the provider and builds a new
 * ToastUtils, while newInstance builds one straight from a given Context.
 */
package com.syrafen.coldchainpad.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastUtils_Factory implements Factory<ToastUtils> {
  private final Provider<Context> contextProvider;

  public ToastUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastUtils get() {
    return newInstance(contextProvider.get());
  }

  public static ToastUtils_Factory create(Provider<Context> contextProvider) {
    return new ToastUtils_Factory(contextProvider);
  }

  public static ToastUtils newInstance(Context context) {
    return new ToastUtils(context);
  }
}
