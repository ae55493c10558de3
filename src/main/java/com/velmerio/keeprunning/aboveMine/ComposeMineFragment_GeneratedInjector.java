/*
 * Declares one method that an implementing class calls with a ComposeMineFragment to inject it.
 */
package com.velmerio.keeprunning.aboveMine;

public interface ComposeMineFragment_GeneratedInjector {
    void injectComposeMineFragment(ComposeMineFragment composeMineFragment);
}
