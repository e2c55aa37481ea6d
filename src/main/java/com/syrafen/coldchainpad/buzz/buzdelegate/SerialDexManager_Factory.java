/*
 * Builds SerialDexManager objects from a Context provider: get fetches a Context on each call and
 * passes it to newInstance, so each call constructs a new SerialDexManager, while create only
 * stores the provider.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SerialDexManager_Factory implements Factory<SerialDexManager> {
  private final Provider<Context> contextProvider;

  public SerialDexManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SerialDexManager get() {
    return newInstance(contextProvider.get());
  }

  public static SerialDexManager_Factory create(Provider<Context> contextProvider) {
    return new SerialDexManager_Factory(contextProvider);
  }

  public static SerialDexManager newInstance(Context context) {
    return new SerialDexManager(context);
  }
}
