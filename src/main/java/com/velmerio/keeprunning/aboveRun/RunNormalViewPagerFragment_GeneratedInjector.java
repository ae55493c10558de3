/*
 * Declares the method that injects dependencies into a RunNormalViewPagerFragment.
 */
package com.velmerio.keeprunning.aboveRun;

public interface RunNormalViewPagerFragment_GeneratedInjector {
  void injectRunNormalViewPagerFragment(
      RunNormalViewPagerFragment runNormalViewPagerFragment);
}
