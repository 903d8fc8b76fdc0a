/*
 * Exercises live streaming: the live-artist list, the subscription gate for viewers, watching with
 * chat and likes, and the broadcaster screen's go-live, heartbeat, retry and stop paths. Users are
 * registered through the APIUtils client against ApiServer. be() rewrites the user prefs, so two
 * viewers can take turns in one process. Orders are marked paid by editing ApiServer.orders
 * objects directly, and stream state in ApiServer.streams is read and changed to steer the
 * heartbeat. Connectivity is switched off through the shadow ConnectivityManager, and the network
 * info saved in setUp restores it.
 */
package com.ixtania.artistaloud.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.VideoPlayerPotrait;
import com.ixtania.artistaloud.brodcast.liveVideoBroadcaster.LiveVideoBroadcasterActivity;
import com.ixtania.artistaloud.data.models.chatlive.ChatModal;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.HomeFragment;
import com.ixtania.artistaloud.fragments.LiveArtistFragment;
import com.ixtania.artistaloud.util.Prefs;

import io.antmedia.android.broadcaster.LiveVideoBroadcaster;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** Live artists, subscription check, watching a live stream with chat, going live. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public final TestSupport support = new TestSupport();

    private Context context;
    /**
     * Saved before any test clears it, so the artist test can go back online.
     */
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        network = connectivity().getActiveNetworkInfo();
    }

    @Test
    public void signedOutViewerIsAskedToSignIn() {
        // Nobody is signed in, so picking a live artist shows the sign-in prompt.
        HomeScreen home = openLiveArtists();
        pickAsha(home);
        TestSupport.waitFor(() -> context.getString(R.string.not_logged_in_live_artist).equals(dialogText()));
    }

    @Test
    public void unpaidViewerShownPlansOrdersAndOpensStreamOncePaid() throws Exception {
        String uid = signIn("Chitra");
        HomeScreen home = openLiveArtists();
        // The plans load beside the artists; picking before they arrive shows nothing.
        TestSupport.waitForRequests();
        pickAsha(home);
        // A signed-in user with no paid order gets the plans dialog, which lists two plans.
        TestSupport.waitFor(() -> latest() != null && latest().findViewById(R.id.plans_recycler) != null);
        RecyclerView plans = latest().findViewById(R.id.plans_recycler);
        TestSupport.waitFor(() -> plans.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, plans.getAdapter().getItemCount());
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Paying for the first plan starts the external checkout activity; only its class name is
        // checked.
        latest().findViewById(R.id.pay_now).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Calls the payment-success callback by hand with a made-up payment id. This places an
        // order in the GoLive category that refers to the stream key.
        home.onPaymentSuccess("pay_live_" + uid);
        TestSupport.waitFor(() -> "Your order has been placed".equals(dialogText()));
        JsonObject order = orderOf(uid);
        assertEquals("GoLive", order.get("category").getAsString());
        assertTrue(order.toString().contains("\"ashalive\""));

        // Marking the stored order Paid and then dismissing the dialog makes the app check again
        // and open the player.
        order.addProperty("status", "Paid");
        latest().findViewById(R.id.dialog_cancel).performClick();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerPotrait.class.getName(), player.getComponent().getClassName());
        assertEquals("ashalive", player.getStringExtra("key"));
        // The player gets the stream key and a playback URL ending in .m3u8.
        assertTrue(player.getStringExtra("playBackUrl").endsWith(".m3u8"));
    }

    @Test
    public void paidViewersWatchChatAndReact() throws Exception {
        String a = signIn("Anu");
        pay(a);
        ActivityController<VideoPlayerPotrait> playerA = watch(a);
        JsonObject stream = ApiServer.streams.get("ashalive");
        // The viewer count after the first viewer has joined; the second player should show the
        // same count before it joins.
        int watchers = stream.getAsJsonArray("viewers").size();

        String b = signIn("Bala");
        pay(b);
        Intent intent = pickPaid();
        ActivityController<VideoPlayerPotrait> playerB = Robolectric.buildActivity(VideoPlayerPotrait.class, intent).setup();
        TestSupport.waitFor(() -> String.valueOf(watchers).equals(text(playerB.get(), R.id.user_stat)));
        // A paid viewer is told how many tickets they hold; confirming with OK adds them to the
        // stream's viewers.
        TestSupport.waitFor(() -> dialogText().startsWith("You have \"1\" ticket(s)"));
        latest().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor(() -> stream.getAsJsonArray("viewers").toString().contains("\"" + b + "\""));

        // Both players run in one process and read the same prefs, so the user is switched before
        // each send to set the sender's name.
        be(a, "Anu");
        send(playerA.get(), "Hello from Anu");
        be(b, "Bala");
        send(playerB.get(), "Hi Anu, Bala here");
        for (VideoPlayerPotrait p : new VideoPlayerPotrait[]{playerA.get(), playerB.get()}) {
            FirebaseRecyclerAdapter<ChatModal, ?> chat = chatOf(p);
            // Each player's Firebase adapter must end with both messages, in the order they were
            // sent.
            TestSupport.waitFor(() -> chat.getItemCount() >= 2 && "Hi Anu, Bala here".equals(chat.getItem(chat.getItemCount() - 1).getMessage()));
            ChatModal first = chat.getItem(chat.getItemCount() - 2);
            assertEquals("Anu: Hello from Anu", first.getName() + ": " + first.getMessage());
            assertEquals("Bala", chat.getItem(chat.getItemCount() - 1).getName());
        }

        // Favouriting the stream marks the control as selected, and txtFav shows how many users
        // have the stream key among their favourites.
        playerB.get().findViewById(R.id.linlayFav).performClick();
        TestSupport.waitFor(() -> playerB.get().findViewById(R.id.linlayFav).isSelected());
        assertTrue(ApiServer.favourites.get(b).contains("ashalive"));
        assertEquals(String.valueOf(likes()), text(playerB.get(), R.id.txtFav));

        // A heartbeat while offline tells the viewer so.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // A longer wait, so that a heartbeat has time to run while offline.
        TestSupport.waitFor(25, () -> context.getString(R.string.no_internet_connection).equals(dialogText()));
        // Both players are torn down at the end of the test.
        playerA.pause().stop().destroy();
        playerB.pause().stop().destroy();
    }

    @Test
    public void playerOpenedWithoutAStreamShowsAnErrorAndCloses() {
        // The intent carries no stream extras, so the player shows the generic error, and
        // cancelling it finishes the activity.
        ActivityController<VideoPlayerPotrait> player = Robolectric.buildActivity(VideoPlayerPotrait.class, new Intent(context, VideoPlayerPotrait.class)).setup();
        TestSupport.waitFor(() -> context.getString(R.string.something_went_wrong).equals(dialogText()));
        latest().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void artistGoesLiveSendsHeartbeatShowsStatsAndStops() throws Exception {
        String artist = signIn("Dev");
        // Camera and audio permissions are granted, and the broadcaster service is bound to a real
        // Robolectric service so the screen can connect to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, LiveVideoBroadcaster.class), Robolectric.setupService(LiveVideoBroadcaster.class).onBind(null));
        ActivityController<LiveVideoBroadcasterActivity> controller = Robolectric.buildActivity(LiveVideoBroadcasterActivity.class).setup();
        LiveVideoBroadcasterActivity screen = controller.get();
        View start = screen.findViewById(R.id.linlayStartRecording);
        // The start control appears once setup is done. By then the stream key is in the "rmtp"
        // pref, and "rmtp_url" holds the same publish URL that ApiServer gave the stream.
        TestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE);
        String key = Prefs.getPrefInstance().getValue(context, "rmtp", "");
        JsonObject stream = ApiServer.streams.get(key);
        assertEquals(artist, stream.get("user_id").getAsString());
        assertEquals(stream.get("rtmpUrl").getAsString(), Prefs.getPrefInstance().getValue(context, "rmtp_url", ""));
        // Baseline heartbeat count, to prove later that heartbeats are sent.
        int beats = stream.get("heartbeats").getAsInt();

        // With no usable publish URL the start is tried three times, then the loader goes.
        Prefs.getPrefInstance().setValue(context, "rmtp_url", "");
        start.performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
        // The failed start never shows the live label; the publish URL is then restored for the
        // real start.
        assertEquals(View.GONE, screen.findViewById(R.id.txtLive).getVisibility());
        Prefs.getPrefInstance().setValue(context, "rmtp_url", stream.get("rtmpUrl").getAsString());

        String viewer = signIn("Esha");
        pay(viewer);
        // A viewer joins through the API directly, and the prefs then switch back to the artist so
        // the broadcaster screen acts as its owner.
        assertTrue(APIUtils.getAPIService().watch_live_event(body("artistId", artist, "rtmp", key, "userId", viewer)).execute().isSuccessful());
        be(artist, "Dev");

        start.performClick();
        TestSupport.waitFor(() -> screen.findViewById(R.id.txtLive).getVisibility() == View.VISIBLE);
        // Setting the stream down makes the next heartbeat start the retry countdown.
        stream.addProperty("is_live", 0);
        send(screen, "Welcome to my show");
        TestSupport.waitFor(() -> chatOf(screen).getItemCount() == 1);
        assertEquals("Welcome to my show", chatOf(screen).getItem(0).getMessage());

        // The stats show the single viewer who joined above; this wait is longer than the others.
        TestSupport.waitFor(30, () -> "1".equals(text(screen, R.id.user_stat)));
        TestSupport.waitFor(() -> stream.get("heartbeats").getAsInt() > beats);

        // A heartbeat that finds the stream down starts the retry countdown; once a retry finds it
        // live again, the countdown no longer stops it.
        TestSupport.waitFor(() -> latest() != null && latest().isShowing() && latest().findViewById(R.id.ral_retry) != null);
        // The stream is live again before the retry, so the retry's heartbeat finds it up.
        stream.addProperty("is_live", 1);
        int retried = stream.get("heartbeats").getAsInt();
        latest().findViewById(R.id.ral_retry).performClick();
        TestSupport.waitFor(() -> stream.get("heartbeats").getAsInt() > retried);
        // Six simulated minutes let any countdown run out; the stream must still be live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(1, stream.get("is_live").getAsInt());

        // A heartbeat while offline tells the artist so.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        TestSupport.waitFor(25, () -> context.getString(R.string.no_internet_connection).equals(dialogText()));
        // Back online, so the stop request can reach ApiServer.
        shadowOf(connectivity()).setActiveNetworkInfo(network);

        screen.findViewById(R.id.back).performClick();
        // Back asks for confirmation, and ral_yes confirms the stop.
        latest().findViewById(R.id.ral_yes).performClick();
        TestSupport.waitFor(() -> stream.get("is_live").getAsInt() == 0);
        // The server has stopped the stream; its reply, which schedules the close, may still be on its way.
        TestSupport.waitFor(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
        // Two simulated seconds run the close that the stop reply schedules, after which the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void goLiveScreenLeftOfflineBeforeTheCameraConnects() throws Exception {
        signIn("Gita");
        // The broadcaster service cannot be bound here, so the camera never connects before the
        // screen is paused and stopped while offline.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(context, LiveVideoBroadcaster.class));
        ActivityController<LiveVideoBroadcasterActivity> controller = Robolectric.buildActivity(LiveVideoBroadcasterActivity.class).setup();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        controller.pause().stop();
        // Even so, the no-internet dialog is shown.
        assertEquals(context.getString(R.string.no_internet_connection), dialogText());
        controller.destroy();
    }

    @Test
    public void goLiveScreenRestartedWithTheCameraSizesOpen() throws Exception {
        signIn("Hari");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, LiveVideoBroadcaster.class), Robolectric.setupService(LiveVideoBroadcaster.class).onBind(null));
        ActivityController<LiveVideoBroadcasterActivity> controller = Robolectric.buildActivity(LiveVideoBroadcasterActivity.class).setup();
        // With the resolution dialog open, recreating the activity must still leave a working
        // screen with its start control.
        controller.get().showSetResolutionDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latest().isShowing());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.linlayStartRecording) != null);
    }

    private String signIn(String name) throws Exception {
        // The email is unique on each call. The user id is taken from the first entry of the
        // registration reply.
        String uid = APIUtils.getAPIService().user_registering(body("emailId", name.toLowerCase() + System.nanoTime() + "@example.com",
                "mobile", "9876543210", "password", "pw123456", "firstName", name, "lastName", "K", "loginSource", "3", "roleId", 1))
                .execute().body().getData().get(0).getUserId().toString();
        // Marks the app as signed in and makes the new user current.
        Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
        be(uid, name);
        return uid;
    }

    private void be(String uid, String name) {
        // Sets the user id and first name prefs that identify the current user.
        Prefs.getPrefInstance().setValue(context, "user_id", uid);
        Prefs.getPrefInstance().setValue(context, "user_first_name", name);
    }

    /** Orders the one-ticket GoLive plan for the user and pays it, as only a test may. */
    private void pay(String uid) throws Exception {
        APIUtils.getAPIService().make_order(body("userId", uid, "category", "GoLive", "artistId", "900", "assetId", "ashalive",
                "subscriptionId", "3", "orderId", "pay_" + uid)).execute();
        // The stored order is changed in place, since ApiServer keeps this object.
        orderOf(uid).addProperty("status", "Paid");
    }

    private ActivityController<VideoPlayerPotrait> watch(String uid) {
        ActivityController<VideoPlayerPotrait> player = Robolectric.buildActivity(VideoPlayerPotrait.class, pickPaid()).setup();
        // Confirms the ticket dialog and returns only once the user is among the stream's viewers.
        TestSupport.waitFor(() -> dialogText().startsWith("You have"));
        latest().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor(() -> ApiServer.streams.get("ashalive").getAsJsonArray("viewers").toString().contains("\"" + uid + "\""));
        return player;
    }

    private Intent pickPaid() {
        HomeScreen home = openLiveArtists();
        pickAsha(home);
        // For a paid user, picking the artist goes straight to the player; the intent it starts is
        // returned for building a player.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private HomeScreen openLiveArtists() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        TestSupport.waitFor(() -> current(home) instanceof HomeFragment);
        // Taps the fifth bottom menu item, then the second row of the side menu, to reach
        // LiveArtistFragment.
        home.findViewById(R.id.menu_5).performClick();
        RecyclerView side = home.findViewById(R.id.side_menu);
        TestSupport.waitFor(() -> side.findViewHolderForAdapterPosition(1) != null);
        side.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.drawer_item).performClick();
        TestSupport.waitFor(() -> current(home) instanceof LiveArtistFragment && current(home).getView() != null);
        return home;
    }

    /** Waits for the live artists from the stand-in and picks the seeded one live on "ashalive". */
    private void pickAsha(HomeScreen home) {
        RecyclerView artists = current(home).getView().findViewById(R.id.rvartist);
        // Waits until every adapter item has a child view, so the scan below covers the whole
        // list.
        TestSupport.waitFor(() -> artists.getAdapter() != null && artists.getChildCount() == artists.getAdapter().getItemCount());
        for (int i = 0; i < artists.getChildCount(); i++) {
            // Fails with an AssertionError if no row has the seeded artist's name.
            if ("Asha Rao".equals(text(artists.getChildAt(i), R.id.txt_name))) {
                artists.getChildAt(i).findViewById(R.id.genre_container).performClick();
                return;
            }
        }
        throw new AssertionError("Asha Rao is not listed");
    }

    private static void send(android.app.Activity screen, String message) {
        ((EditText) screen.findViewById(R.id.edittext_chatbox)).setText(message);
        screen.findViewById(R.id.imgSend).performClick();
        // Idles the main looper, so the send click's work runs before the caller checks the chat.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static FirebaseRecyclerAdapter<ChatModal, ?> chatOf(android.app.Activity screen) {
        return (FirebaseRecyclerAdapter<ChatModal, ?>) ((RecyclerView) screen.findViewById(R.id.reyclerview_message_list)).getAdapter();
    }

    private static int likes() {
        int n = 0;
        // The number of users whose favourites contain the stream key, which is what the like
        // count should show.
        for (java.util.Set<String> s : ApiServer.favourites.values()) if (s.contains("ashalive")) n++;
        return n;
    }

    private static JsonObject orderOf(String uid) {
        // Returns the first order whose userId matches, and fails if there is none.
        for (JsonObject o : ApiServer.orders.values()) if (o.get("userId").getAsString().equals(uid)) return o;
        throw new AssertionError("no order for " + uid);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        Dialog d = latest();
        // Gives "" when no dialog is showing or it has no dialog_text view, so waits can compare
        // strings without null checks.
        return d == null || !d.isShowing() || d.findViewById(R.id.dialog_text) == null ? "" : text(d.getWindow().getDecorView(), R.id.dialog_text);
    }

    private static Fragment current(HomeScreen home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static RequestBody body(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Reads its arguments as key, value pairs. An odd count throws on the missing value, and
        // each key must be a String.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        // The pairs are sent as a JSON request body.
        return RequestBody.create(o.toString(), MediaType.parse("application/json"));
    }
}
