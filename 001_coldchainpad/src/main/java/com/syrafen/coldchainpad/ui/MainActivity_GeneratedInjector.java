package com.syrafen.coldchainpad.ui;

/**
 * Member-injection entry point for this activity, called by the component that owns its injected
 * fields.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
