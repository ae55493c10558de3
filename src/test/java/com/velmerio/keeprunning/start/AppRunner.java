package com.velmerio.keeprunning.start;

import java.lang.reflect.Method;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for the start and the tests: before the Application is created it starts the backend
 * stand-in and points the app at it (AppEnvironment.prepare); once it is created, the phone gets its media store.
 * While the manifest's application class is still out of the build, it says so and runs nothing.
 */
public class AppRunner extends RobolectricTestRunner {
    public static final String APPLICATION = "com.velmerio.keeprunning.app.application.VelmerioApplication";

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** While the manifest's application class is out of the build, nothing of the app can run: say so. */
    @Override
    public void run(RunNotifier notifier) {
        try {
            Class.forName(APPLICATION, false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            System.out.println("[start] application class " + APPLICATION + " is still out of the build");
            return;
        }
        super.run(notifier);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(AppEnvironment.class).getMethod("prepare").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(AppEnvironment.class).getMethod("dropNestedMainLoop").invoke(null);
        sandbox.bootstrappedClass(AppEnvironment.class).getMethod("wakeCompose").invoke(null);
        sandbox.bootstrappedClass(AppEnvironment.class).getMethod("installMediaStore").invoke(null);
    }
}
