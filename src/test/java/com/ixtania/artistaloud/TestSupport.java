package com.ixtania.artistaloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.playerManager.MusicPreference;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

import org.junit.rules.ExternalResource;
import retrofit2.Retrofit;

/**
 * What every test needs, as its rule: the API stand-in started once, Retrofit handing callbacks to the main
 * thread as on a device, each test a new start of the app, and a wait that runs the main looper until a network
 * answer has been shown.
 */
public final class TestSupport extends ExternalResource {

    @Override
    protected void before() throws Exception {
        setUp();
    }

    @Override
    protected void after() {
        try {
            tearDown();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the stand-in and makes Retrofit pick its Android platform, as on a device's Dalvik VM. Each test
     * is a new start of the app, so ButterKnife's click debounce, which a previous test's looper would have
     * reset, starts enabled.
     */
    private static void setUp() throws Exception {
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

    /**
     * Ends the test as leaving the app would: the screens it left open are stopped and destroyed (with
     * their timers, player observers and chat listeners), the requests still on their way are answered
     * in this test, the player is released, and the process-wide state is dropped as on a new start.
     */
    private static void tearDown() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.RESTARTED, Stage.STOPPED, Stage.CREATED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (stage == Stage.RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        waitForRequests();
        MediaController.getInstance().cleanupPlayer(false, true);
        MediaController.repeatMode = 0;
        MediaController.shuffleMusic = false;
        MediaController.isAutoPlay = true;
        MusicPreference.playlist = new ArrayList<>();
        MusicPreference.shuffledPlaylist = new ArrayList<>();
        MusicPreference.playingSongDetail = null;
        clear(MediaController.class, "Instance");
        clear(com.ixtania.artistaloud.playerManager.NotificationManager.class, "Instance");
        clear(com.moe.pushlibrary.MoEHelper.class, "instance");
        for (String fragment : new String[]{"Home", "Search", "SearchNew", "WebView", "LiveArtist", "ViewMore", "ContactUs", "AssetDetail", "ChangePassword"}) {
            clear(Class.forName("com.ixtania.artistaloud.fragments." + fragment + "Fragment"), "instance");
        }
    }

    /** Waits until no request to the stand-in is on its way, then runs what their answers posted. */
    public static void waitForRequests() throws Exception {
        ArrayList<OkHttpClient> clients = new ArrayList<>();
        for (String client : new String[]{"RetrofitClient", "GuestRetrofitClient", "RetrofitClientWithoutCache"}) {
            Retrofit retrofit = (Retrofit) get(Class.forName("com.ixtania.artistaloud.data.remote." + client), "retrofit");
            if (retrofit != null) {
                clients.add((OkHttpClient) retrofit.callFactory());
            }
        }
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle()
                && clients.stream().allMatch(c -> c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() == 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(10, condition);
    }

    /** Runs the main looper until the condition holds, failing after the given seconds. */
    public static void waitFor(int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + seconds + " s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
