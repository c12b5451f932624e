package com.belmedor;

import com.belmedor.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host, with the backend stand-in started once per JVM before the app's classes
 * load (UrlApi reads its address from the setting "tmbus.server"). The stand-in's classes are shared with
 * the sandbox, so tests read its store.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandInServer.startOnce();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.belmedor.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
