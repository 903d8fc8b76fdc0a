/*
 * Checks HomeScreen's asset and cast detail screens by storing a deep link in Prefs, building
 * HomeScreen and waiting until AssetDetailFragment in frameContainer shows its scrollView. Tests
 * read view text, click through the UI and check what ApiServer recorded in favourites,
 * castFavourites, orders and watchlist, all keyed by the uid that signIn writes. Loading is
 * asynchronous, so checks go through TestSupport.waitFor, and click runs the main looper after
 * each tap. The view and text helpers rely on detail returning a fragment, so they are called only
 * after open.
 */
package com.ixtania.artistaloud.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.activities.VideoPlayer;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.util.Prefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import apiserver.ApiServer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssetDetailTest {

    @Rule
    public final TestSupport support = new TestSupport();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by signIn and used as the key into ApiServer's per-user maps; the signed-out test
     * never sets it.
     */
    private String uid;

    private void signIn() {
        // The nanoTime suffix gives every test its own user, so favourites and orders recorded by
        // other tests are not seen here.
        uid = "t12-" + System.nanoTime();
        Prefs.getPrefInstance().setValue(context, "user_id", uid);
        Prefs.getPrefInstance().setValue(context, "email", uid + "@example.com");
        Prefs.getPrefInstance().setValue(context, "user_full_name", "Test User");
        // login_access equal to the logged_in string marks the session as signed in; the
        // signed-out test stores an empty string instead.
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
    }

    /** Opens a shared link ("a" asset, "c" cast) as SplashScreen stores it, and waits for the detail. */
    private HomeScreen open(String type, String id) {
        // Both values are stored before the activity is built, so HomeScreen finds the link as it
        // starts.
        Prefs.getPrefInstance().setValue(context, "deep_linking_id", id);
        Prefs.getPrefInstance().setValue(context, "deep_linking_type", type);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Waits until the fragment exists with a view and its scrollView is visible, which happens
        // once the detail has loaded.
        TestSupport.waitFor(() -> detail(home) != null && view(home, R.id.scrollView).getVisibility() == View.VISIBLE);
        return home;
    }

    private static AssetDetailFragment detail(HomeScreen home) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // Returns null both for another fragment and for a detail whose view is not yet created,
        // so polling conditions can call it at any time.
        return f instanceof AssetDetailFragment && f.getView() != null ? (AssetDetailFragment) f : null;
    }

    private static View view(HomeScreen home, int id) {
        return detail(home).getView().findViewById(id);
    }

    private static String text(HomeScreen home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    private static String dialogText() {
        // Reads the message of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    private static void click(View v) {
        // ButterKnife's debouncing lets the next click through only after the main looper has run.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView listing(HomeScreen home) {
        return laidOut((RecyclerView) view(home, R.id.listing));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A 1000 by 4000 area is tall enough to lay out every row these tests look at.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static List<String> titles(HomeScreen home) {
        RecyclerView list = listing(home);
        List<String> out = new ArrayList<>();
        // Only rows attached as children after layout are read, so titles reflects what the list
        // has bound.
        for (int i = 0; i < list.getChildCount(); i++)
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.song_name_row)).getText().toString());
        return out;
    }

    @Test
    public void assetDetailShowsRelatedAssetsAndCastAndSavesFavourite() throws Exception {
        signIn();
        // Asset 1 is the one titled Monsoon Love.
        HomeScreen home = open("a", "1");
        assertEquals("Monsoon Love", text(home, R.id.asset_title));
        // Related assets and credits arrive after the title, so the test waits for both before
        // reading them.
        TestSupport.waitFor(() -> view(home, R.id.suggested_videos_container).getVisibility() == View.VISIBLE
                && !text(home, R.id.asset_singers).isEmpty());
        // Related: the same content type sharing a genre, less the asset itself.
        assertTrue(titles(home).contains("Monsoon Nights"));
        assertFalse(titles(home).contains("Monsoon Love"));
        assertFalse(titles(home).contains("River Dance"));
        assertEquals("Asha", text(home, R.id.asset_singers));
        assertEquals("Vikram", text(home, R.id.asset_lyricist));
        assertEquals("Meera", text(home, R.id.asset_music_director));
        assertEquals("Sunrise", text(home, R.id.asset_banner));

        // The heart turns selected only after the favourite call has been handled, and ApiServer
        // then lists asset 1 for this uid.
        click(view(home, R.id.asset_fav_container));
        TestSupport.waitFor(() -> view(home, R.id.asset_fav).isSelected());
        assertTrue(ApiServer.favourites.get(uid).contains("1"));
    }

    @Test
    public void signedOutUserIsAskedToLogIn() throws Exception {
        // With login_access empty no uid is written, so favourite and subscribe take the
        // signed-out path.
        Prefs.getPrefInstance().setValue(context, "login_access", "");
        HomeScreen home = open("c", "201");
        click(view(home, R.id.asset_fav_container));
        // A signed-out favourite shows a prompt instead of sending a request; the prompt is then
        // cancelled.
        assertEquals(context.getString(R.string.not_logged_in_favorites_cast), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();

        click(view(home, R.id.subscribe));
        assertEquals(context.getString(R.string.not_logged_in_live_artist), dialogText());
        // Confirming the subscribe prompt sends the user to Login.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void castDetailListsCastAssetsAndSavesFavourite() throws Exception {
        signIn();
        // Cast 201 is Asha Rao: the first tab lists City Lights and the second lists Desert Road.
        HomeScreen home = open("c", "201");
        assertEquals("Asha Rao", text(home, R.id.title));
        TestSupport.waitFor(() -> titles(home).contains("City Lights"));
        assertFalse(titles(home).contains("Desert Road"));
        click(view(home, R.id.tab2));
        TestSupport.waitFor(() -> titles(home).equals(List.of("Desert Road")));

        // The count is read before the click, so the check after it expects exactly one more.
        int likes = Integer.parseInt(text(home, R.id.fav_count));
        click(view(home, R.id.asset_fav_container));
        TestSupport.waitFor(() -> view(home, R.id.asset_fav).isSelected());
        assertEquals(String.valueOf(likes + 1), text(home, R.id.fav_count));
        assertTrue(ApiServer.castFavourites.get(uid).contains("201"));
    }

    @Test
    public void paidArtistPlansOrderOnPaidResultNoneOnError() throws Exception {
        signIn();
        HomeScreen home = open("c", "201");
        TextView subscribe = (TextView) view(home, R.id.subscribe);
        assertEquals(View.VISIBLE, subscribe.getVisibility());
        assertEquals(context.getString(R.string.subscribe), subscribe.getText().toString());

        // The unpaid round runs first, so a cancelled payment is shown to leave no order before
        // the paid round creates one.
        for (boolean paid : new boolean[]{false, true}) {
            click(subscribe);
            // Waits for the plans dialog, which offers two plans.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.plans_recycler) != null);
            RecyclerView plans = ShadowDialog.getLatestDialog().findViewById(R.id.plans_recycler);
            assertEquals(2, plans.getAdapter().getItemCount());
            // Choosing the first plan and pressing pay_now launches Razorpay's CheckoutActivity;
            // the test then calls HomeScreen's payment callbacks directly in place of a checkout.
            laidOut(plans).getChildAt(0).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.pay_now).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent checkout = shadowOf(home).getNextStartedActivity();
            assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
            if (paid) {
                home.onPaymentSuccess("pay_t12");
            } else {
                home.onPaymentError(0, "Payment cancelled");
            }
            // The button becomes clickable again once the payment result is handled.
            TestSupport.waitFor(() -> subscribe.isClickable());
            // After the error round there are no orders for this user, and after the paid round
            // there is one.
            assertEquals(paid ? 1 : 0, orders().length);
        }
        JsonObject order = orders()[0];
        assertEquals("201", order.get("artistId").getAsString());
        assertEquals("Pending", order.get("status").getAsString());
        assertEquals(context.getString(R.string.subscribed), subscribe.getText().toString());

        // The check still answers unpaid until the order is paid.
        HomeScreen again = open("c", "201");
        // There is no change to wait for, so the looper is run for about one second in total (20
        // steps of 50 ms) before checking that subscribe is still enabled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(view(again, R.id.subscribe).isEnabled());
        // orders() returns the objects held in ApiServer.orders, so setting status here is what
        // the next check reads.
        order.addProperty("status", "Paid");
        HomeScreen paidHome = open("c", "201");
        TestSupport.waitFor(() -> !view(paidHome, R.id.subscribe).isEnabled());
        assertEquals(context.getString(R.string.subscribed), text(paidHome, R.id.subscribe));
    }

    private JsonObject[] orders() {
        // Keeps only orders whose userId is this test's uid.
        return ApiServer.orders.values().stream().filter(o -> o.get("userId").getAsString().equals(uid)).toArray(JsonObject[]::new);
    }

    @Test
    public void videoPlayerRecordsWatchListAndMovesToNextAsset() {
        signIn();
        // Cast 204's second tab lists Desert Road first and then River Dance.
        HomeScreen home = open("c", "204");
        click(view(home, R.id.tab2));
        TestSupport.waitFor(() -> titles(home).size() > 1 && titles(home).get(0).equals("Desert Road"));
        assertEquals("River Dance", titles(home).get(1));
        // Opens the Desert Road detail, which is asset 5.
        listing(home).getChildAt(0).findViewById(R.id.listing_container).performClick();
        TestSupport.waitFor(() -> detail(home) != null && "Desert Road".equals(text(home, R.id.asset_title)));

        click(view(home, R.id.play_video));
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // The path extra carries the asset id, and the playback URL names that asset's HLS
        // playlist.
        assertEquals("5", play.getStringExtra("path"));
        assertTrue(play.getStringExtra("playBackUrl").endsWith("asset-5.m3u8"));

        VideoPlayer video = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        // Asset 5 enters the watch list once playback starts.
        TestSupport.waitFor(() -> ApiServer.watchlist.getOrDefault(uid, Set.of()).contains("5"));
        // The segment plays to its end on the player's clock; no source error (snackbar) on the way.
        Player first = ((PlayerView) video.findViewById(R.id.playerView)).getPlayer();
        // Each poll advances the main looper clock by 100 ms; a player error or a snackbar fails
        // the test at once.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNull(first.getPlayerError());
            assertNull(video.findViewById(com.google.android.material.R.id.snackbar_text));
            return first.getPlaybackState() == Player.STATE_ENDED;
        });
        // The countdown to the next asset appears once playback ends.
        TestSupport.waitFor(() -> video.findViewById(R.id.countDown).getVisibility() == View.VISIBLE);
        // The clock advances one second per poll until the player moves on and asset 6 is recorded
        // in the watch list.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(video.findViewById(com.google.android.material.R.id.snackbar_text));
            return ApiServer.watchlist.getOrDefault(uid, Set.of()).contains("6");
        });
        // The next asset plays in a new player instance rather than the first one.
        assertNotSame(first, ((PlayerView) video.findViewById(R.id.playerView)).getPlayer());
    }
}
