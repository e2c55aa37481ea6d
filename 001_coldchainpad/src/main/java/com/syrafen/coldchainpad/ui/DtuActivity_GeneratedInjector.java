package com.syrafen.coldchainpad.ui;

/**
 * Member-injection entry point for this activity, called by the component that owns its injected
 * fields.
 */
public interface DtuActivity_GeneratedInjector {
  void injectDtuActivity(DtuActivity dtuActivity);
}
