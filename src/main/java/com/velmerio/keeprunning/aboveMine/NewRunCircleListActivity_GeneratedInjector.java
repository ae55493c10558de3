/*
 * Declares one method that receives a NewRunCircleListActivity to inject into.
 */
package com.velmerio.keeprunning.aboveMine;

public interface NewRunCircleListActivity_GeneratedInjector {
  void injectNewRunCircleListActivity(NewRunCircleListActivity newRunCircleListActivity);
}
