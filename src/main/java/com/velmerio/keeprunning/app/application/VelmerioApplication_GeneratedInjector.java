package com.velmerio.keeprunning.app.application;

public interface VelmerioApplication_GeneratedInjector {
  /**
   * Entry point that injects dependencies into a VelmerioApplication instance.
   */
  void injectVelmerioApplication(VelmerioApplication mVelmerioApplication);
}
