/*
 * Builds UserBuz objects from two providers, one for the Application and one for ApiService.
 */
package com.syrafen.coldchainpad.buzz;

import android.app.Application;

import com.syrafen.coldchainpad.http.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserBuz_Factory implements Factory<UserBuz> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApiService> apiServiceProvider;

  public UserBuz_Factory(
      Provider<Application> applicationProvider, Provider<ApiService> apiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UserBuz get() {
    // Both providers are queried on every get, Application first, and the pair goes to
    // newInstance, so each call constructs a separate UserBuz; newInstance can also be called
    // directly when both values are already available.
    return newInstance(applicationProvider.get(), apiServiceProvider.get());
  }

  public static UserBuz_Factory create(
      Provider<Application> applicationProvider, Provider<ApiService> apiServiceProvider) {
    return new UserBuz_Factory(applicationProvider, apiServiceProvider);
  }

  public static UserBuz newInstance(Application application, ApiService apiService) {
    return new UserBuz(application, apiService);
  }
}
