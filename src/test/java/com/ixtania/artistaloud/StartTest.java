/*
 * Robolectric tests of app start, each run under TestSupport's rule. The launcher intent opens
 * SplashScreen, which within three seconds of looper time starts HomeScreen with the fragment
 * tagged Main, and the bottom menu then switches fragments. A view intent's query values end up in
 * Prefs. With no network, SplashScreen shows the no-internet dialog and starts nothing. current()
 * reads whichever fragment sits in frameContainer.
 */
package com.ixtania.artistaloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.SplashScreen;
import com.ixtania.artistaloud.fragments.HomeFragment;
import com.ixtania.artistaloud.util.Prefs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestSupport support = new TestSupport();

    @Test
    public void launcherOpensHomeScreenWithHomeTab() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent the package manager gives for the launcher entry, so the test starts the
        // screen an icon tap would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        // Advances the paused main looper's clock by three seconds, running everything
        // SplashScreen posted with delays up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Pops the intent SplashScreen started; HomeScreen is then built from that same intent.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        // Runs the looper until frameContainer holds a HomeFragment, failing after ten seconds.
        TestSupport.waitFor(() -> current(home) instanceof HomeFragment);
        assertEquals("Main", current(home).getTag());
        // The first bottom menu item starts selected; clicking the third swaps in a fragment
        // tagged Inner2.
        assertTrue(home.findViewById(R.id.menu_1).isSelected());
        home.findViewById(R.id.menu_3).performClick();
        TestSupport.waitFor(() -> "Inner2".equals(current(home).getTag()));
    }

    @Test
    public void deepLinkIsStored() {
        // A view intent whose query carries id 12 and type a; SplashScreen must copy both into
        // Prefs while it starts.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.media-portal.example/sharemeta.php?id=12&type=a"));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, link).setup().get();
        // The empty default makes a value that was never stored fail the check.
        assertEquals("12", Prefs.getPrefInstance().getValue(splash, "deep_linking_id", ""));
        assertEquals("a", Prefs.getPrefInstance().getValue(splash, "deep_linking_type", ""));
    }

    @Test
    public void noConnectionShowsDialogAndStays() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Four seconds, past the three that were enough to start HomeScreen when connected, so any
        // navigation would already have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The most recent dialog, cast to the AppCompat AlertDialog whose dialog_text holds the
        // message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(context.getString(R.string.no_internet_connection),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
    }

    /**
     * Returns null while no fragment sits in frameContainer.
     */
    private static Fragment current(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }
}
