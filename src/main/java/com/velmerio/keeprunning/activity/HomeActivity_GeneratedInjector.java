package com.velmerio.keeprunning.activity;

/**
 * The interface generated for injection into the Activity.
 */
public interface HomeActivity_GeneratedInjector {
  /**
   * Called with the activity instance that receives its injected dependencies.
   */
  void injectHomeActivity(HomeActivity homeActivity);
}
