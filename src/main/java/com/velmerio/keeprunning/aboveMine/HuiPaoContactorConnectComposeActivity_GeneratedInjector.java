/*
 * Declares one method that takes a HuiPaoContactorConnectComposeActivity instance to inject into.
 */
package com.velmerio.keeprunning.aboveMine;

public interface HuiPaoContactorConnectComposeActivity_GeneratedInjector {
  void injectHuiPaoContactorConnectComposeActivity(
      HuiPaoContactorConnectComposeActivity huiPaoContactorConnectComposeActivity);
}
