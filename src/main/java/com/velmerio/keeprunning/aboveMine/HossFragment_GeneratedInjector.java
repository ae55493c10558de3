/*
 * Declares one method that takes a HossFragment instance to inject into.
 */
package com.velmerio.keeprunning.aboveMine;

public interface HossFragment_GeneratedInjector {
  void injectHossFragment(HossFragment hossFragment);
}
