/*
 * Builds DeviceBuz objects from an ApiService provider: get asks the provider for an ApiService on
 * each call and passes it to newInstance, so each call yields a new DeviceBuz, while create only
 * wraps the provider.
 */
package com.syrafen.coldchainpad.buzz;

import com.syrafen.coldchainpad.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceBuz_Factory implements Factory<DeviceBuz> {
  private final Provider<ApiService> apiServiceProvider;

  public DeviceBuz_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeviceBuz get() {
    return newInstance(apiServiceProvider.get());
  }

  public static DeviceBuz_Factory create(Provider<ApiService> apiServiceProvider) {
    return new DeviceBuz_Factory(apiServiceProvider);
  }

  public static DeviceBuz newInstance(ApiService apiService) {
    return new DeviceBuz(apiService);
  }
}
