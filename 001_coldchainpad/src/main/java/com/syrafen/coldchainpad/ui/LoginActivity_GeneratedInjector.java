package com.syrafen.coldchainpad.ui;

/**
 * Member-injection entry point for this activity, called by the component that owns its injected
 * fields.
 */
public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
