package com.ixtania.artistaloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * What every test needs: the API stand-in started once, Retrofit handing callbacks to the main thread
 * as on a device, and a wait that runs the main looper until a network answer has been shown.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in and makes Retrofit pick its Android platform, as on a device's Dalvik VM. Each test
     * is a new start of the app, so ButterKnife's click debounce, which a previous test's looper would have
     * reset, starts enabled.
     */
    public static void setUp() throws Exception {
        ApiServer.start();
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
