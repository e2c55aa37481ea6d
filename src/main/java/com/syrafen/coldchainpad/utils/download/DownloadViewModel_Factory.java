/*
 * Dagger factory for DownloadViewModel: every get() asks the UserBuz provider for an instance and
 * passes it to a new DownloadViewModel; create wraps a provider, and newInstance takes a UserBuz
 * directly.
 */
package com.syrafen.coldchainpad.utils.download;

import com.syrafen.coldchainpad.buzz.UserBuz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<UserBuz> userBuzProvider;

  public DownloadViewModel_Factory(Provider<UserBuz> userBuzProvider) {
    this.userBuzProvider = userBuzProvider;
  }

  @Override
  public DownloadViewModel get() {
    return newInstance(userBuzProvider.get());
  }

  public static DownloadViewModel_Factory create(Provider<UserBuz> userBuzProvider) {
    return new DownloadViewModel_Factory(userBuzProvider);
  }

  public static DownloadViewModel newInstance(UserBuz userBuz) {
    return new DownloadViewModel(userBuz);
  }
}
