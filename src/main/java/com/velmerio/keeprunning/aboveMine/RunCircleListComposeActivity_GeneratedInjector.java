/*
 * Declares one method that takes a RunCircleListComposeActivity and returns nothing.
 */
package com.velmerio.keeprunning.aboveMine;

public interface RunCircleListComposeActivity_GeneratedInjector {
  void injectRunCircleListComposeActivity(RunCircleListComposeActivity runCircleListComposeActivity);
}
