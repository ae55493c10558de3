/*
 * Declares the injection hook that gives HuiPaoHonorComposeActivity its dependencies.
 */
package com.velmerio.keeprunning.aboveMine;

public interface HuiPaoHonorComposeActivity_GeneratedInjector {
  void injectHuiPaoHonorComposeActivity(HuiPaoHonorComposeActivity huiPaoHonorComposeActivity);
}
