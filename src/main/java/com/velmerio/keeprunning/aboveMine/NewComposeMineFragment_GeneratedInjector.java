/*
 * Declares one method that receives a NewComposeMineFragment to inject into.
 */
package com.velmerio.keeprunning.aboveMine;

public interface NewComposeMineFragment_GeneratedInjector {
  void injectNewComposeMineFragment(NewComposeMineFragment newComposeMineFragment);
}
