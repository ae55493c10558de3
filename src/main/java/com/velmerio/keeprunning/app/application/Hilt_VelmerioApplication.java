/*
 * Builds the app's singleton Hilt component and injects the concrete application subclass into it
 * at startup. The component manager holds a supplier that creates the Dagger component with an
 * ApplicationContextModule wrapping this instance, and it calls the supplier when the component is
 * first requested. generatedComponent() forwards to that manager, and onCreate injects before
 * calling the superclass.
 */
package com.velmerio.keeprunning.app.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.HiltAndroidApp annotated class.
 */
public abstract class Hilt_VelmerioApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before the inject call, so repeated calls to hiltInternalInject inject only once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerVelmerioApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_VelmerioApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so a subclass that calls this onCreate first has its
    // injected fields set for the rest of its own onCreate.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((VelmerioApplication_GeneratedInjector) generatedComponent()).injectVelmerioApplication(UnsafeCasts.<VelmerioApplication>unsafeCast(this));
    }
  }
}
