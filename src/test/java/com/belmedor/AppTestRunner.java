package com.belmedor;

import com.belmedor.base.util.Contects;
import com.belmedor.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric as the app's host, with the backend stand-in started once per JVM before the app's classes
 * load (UrlApi reads its address from the setting "tmbus.server"). The stand-in's classes are shared with
 * the sandbox, so tests read its store. Each test starts as a new run of the app would, with the app's statics
 * that outlive a test put back: ButterKnife's clicks enabled (its debounce flag is turned back on by a runnable on
 * the main looper, which a test that ends right after a click drops) and Contects' server settings as the class
 * starts them (InitService and tests set them); the user agreed to the terms on an earlier run, so the app starts on
 * its home page (a first-run test removes that). A test ends with the screens it started with TestSupport.start
 * closed (their timers stopped) and the requests it made answered, so that no answer of one test reaches the
 * screens of the next (the main looper is emptied between tests).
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

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshStatics.class;
    }

    public static class FreshStatics extends DefaultTestLifecycle {
        private static Map<Field, Object> contects;

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            try {
                Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
                if (contects == null) {
                    contects = new HashMap<>();
                    for (Field f : Contects.class.getFields()) {
                        if (!Modifier.isFinal(f.getModifiers())) {
                            contects.put(f, f.get(null));
                        }
                    }
                }
                for (Map.Entry<Field, Object> e : contects.entrySet()) {
                    e.getKey().set(null, e.getValue());
                }
                TestSupport.agreed();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void afterTest(Method method) {
            TestSupport.closeScreens();
            long end = System.currentTimeMillis() + 10000;
            while (!TestSupport.requestsDone() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            super.afterTest(method);
        }
    }
}
