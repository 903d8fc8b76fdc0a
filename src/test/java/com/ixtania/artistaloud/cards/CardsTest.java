/*
 * Exercises the MoEngage card inbox and the Xiaomi push-token hand-over inside a Robolectric
 * sandbox. Each test starts the app through SplashScreen, which syncs cards from ApiServer, then
 * drives CardActivity and checks both device state (MoECardHelper, CardController's unclicked
 * count, tracked events) and what ApiServer recorded. setUp drops the module singletons by
 * reflection and registers the MoEngage content provider, so every test begins as a fresh process.
 * Activities started through launchApp and openInbox are kept in started, so goToBackground, which
 * tearDown also calls, can pause and stop them. drain must follow any step that queues SDK work,
 * because that work runs on TaskManager and posts results to the main looper.
 */
package com.ixtania.artistaloud.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.SplashScreen;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.cards.MoECardHelper;
import com.moengage.cards.R;
import com.moengage.cards.internal.CardController;
import com.moengage.cards.model.Card;
import com.moengage.core.SdkConfig;
import com.moengage.core.internal.MoEConstants;
import com.moengage.core.internal.executor.TaskManager;
import com.moengage.core.internal.storage.StorageProvider;
import com.moengage.core.internal.storage.database.MoEProvider;
import com.moengage.mi.MoEMiPushHelper;
import com.moengage.mi.listener.MiPushEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/** The MoEngage card inbox and Xiaomi token hand-over, over the core stand-in and the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Rule
    public final TestSupport support = new TestSupport();

    private Context app;

    /**
     * Controllers of every activity started since the last goToBackground, in start order;
     * goToBackground pauses and stops each one and then clears the list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test is a new app process: the module singletons are dropped, and the core's provider is
        // created at start as Android does (Robolectric would create it on first use only).
        for (Class<?> c : new Class<?>[]{com.moengage.cards.internal.Injection.class, com.moengage.mi.internal.Injection.class}) {
            set(c, "repository", null);
        }
        set(MoEHelper.class, "instance", null);
        // The authority is the app's package name followed by ".moengage.provider", registered
        // before any test code touches the SDK.
        Robolectric.setupContentProvider(MoEProvider.class, app.getPackageName() + ".moengage.provider");
    }

    @After
    public void tearDown() throws Exception {
        // Backgrounding whatever is still open lets the SDK finish its stop-time work, such as
        // reporting deletions and clicks to ApiServer, before the next test resets the singletons.
        goToBackground();
    }

    @Test
    public void inboxSyncClickDeleteAndLogout() throws Exception {
        // Starting SplashScreen brings up the SDK, which syncs the seeded cards; the drain inside
        // launchApp waits for that sync to finish.
        launchApp();
        ActivityController<?> inbox = openInbox();
        TabLayout tabs = inbox.get().findViewById(R.id.tabs);
        // The seed puts cards in two categories with "Offers" first, and both cards are unclicked
        // before any interaction.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Offers", tabs.getTabAt(0).getText().toString());
        assertEquals(2L, unClicked());

        // Offers holds only c1, so position 0 is that card and the adapter has exactly one item.
        View c1 = item(inbox, 0);
        assertEquals(1, list(inbox).getAdapter().getItemCount());
        assertEquals("Welcome to ArtistAloud", ((TextView) c1.findViewById(R.id.header)).getText().toString());
        assertEquals(View.VISIBLE, c1.findViewById(R.id.unClickedIndicator).getVisibility());
        // One click marks c1 clicked: the indicator hides, the card's action starts HomeScreen,
        // MOE_CARD_CLICKED is tracked with moe_card_id c1, and the unclicked count falls from 2 to
        // 1.
        c1.performClick();
        drain();
        assertEquals(View.GONE, c1.findViewById(R.id.unClickedIndicator).getVisibility());
        assertEquals(HomeScreen.class.getName(), shadowOf(inbox.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tracked(MoEConstants.MOE_CARD_CLICKED, "c1"));
        assertTrue(cards("Offers").get(0).getMetaData().getCampaignState().isClicked());
        assertEquals(1L, unClicked());

        tabs.getTabAt(1).select();
        drain();
        // A long click opens a dialog whose first item deletes the card, here c2 on the News tab;
        // the list, the category and the unclicked count all drop to zero.
        item(inbox, 0).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        drain();
        assertEquals(0, list(inbox).getAdapter().getItemCount());
        assertTrue(tracked(MoEConstants.MOE_CARD_DELETED, "c2"));
        assertEquals(0, cards("News").size());
        assertEquals(0L, unClicked());

        goToBackground();
        // The device's unique id is the key ApiServer uses for deletions reported from this
        // install, filled in only by the background step above.
        String uid = StorageProvider.INSTANCE.getRepository(app, SdkConfig.getConfig()).getUniqueId();
        assertEquals(Arrays.asList("c2"), new ArrayList<>(ApiServer.deletedCards.get(uid)));
        assertTrue(ApiServer.cardActivity.get("c1").get("is_clicked").getAsBoolean());

        // Logout clears every local category and card; the drain waits for that clean-up, which
        // runs in the background.
        MoEHelper.getInstance(app).logoutUser();
        drain();
        assertTrue(MoECardHelper.getInstance().getCardCategories(app).isEmpty());
        assertEquals(0, cards("Offers").size());

        // The next sync brings back what the server keeps for this device: c1, clicked; c2 stays deleted.
        launchApp();
        inbox = openInbox();
        assertEquals(View.GONE, item(inbox, 0).findViewById(R.id.unClickedIndicator).getVisibility());
        assertEquals(0L, unClicked());
        ((TabLayout) inbox.get().findViewById(R.id.tabs)).getTabAt(1).select();
        drain();
        // The News tab stays empty because the server still lists c2 as deleted for this device.
        assertEquals(0, list(inbox).getAdapter().getItemCount());
    }

    @Test
    public void expiredCardIsHiddenAndServerChangesArriveOnceTheIntervalHasPassed() throws Exception {
        // seed() hands back ApiServer's live seed object, so cards added here show up in later
        // syncs; saved is restored in finally so other tests see the original cards.
        JsonObject seed = seed();
        JsonArray saved = seed.getAsJsonArray("cards").deepCopy();
        // expire_at is in epoch seconds, so now divided by 1000 minus 60 makes c3 a card that
        // expired a minute ago.
        seed.getAsJsonArray("cards").add(card("c3", System.currentTimeMillis() / 1000 - 60));
        // A new card, with no user_activity yet, that expires an hour after it is delivered.
        JsonObject c5 = card("c5", -1).getAsJsonObject();
        // c5 keeps the expire_at of -1 passed below and gets expire_after_delivered of 3600
        // seconds, so it remains visible right after delivery.
        c5.getAsJsonObject("display_controls").addProperty("expire_after_delivered", 3600);
        seed.getAsJsonArray("cards").add(c5);
        try {
            launchApp();
            // The expired c3 is held back while c1 and c5 are shown; ids sorts, so the SDK's
            // return order does not matter.
            assertEquals(Arrays.asList("c1", "c5"), ids(cards("Offers")));
            goToBackground();
            String uid = StorageProvider.INSTANCE.getRepository(app, SdkConfig.getConfig()).getUniqueId();
            // On going to the background, the expired card is reported to ApiServer as deleted for
            // this device.
            assertTrue(ApiServer.deletedCards.get(uid).contains("c3"));

            // The server asks for syncs at most once a second (interval 0, in seconds).
            seed.getAsJsonArray("cards").add(card("c4", System.currentTimeMillis() / 1000 + 3600));
            // Sleeping just over one second carries the next launch past the sync interval, so the
            // sync runs again and delivers c4, which expires an hour from now.
            Thread.sleep(1100);
            launchApp();
            assertEquals(Arrays.asList("c1", "c4", "c5"), ids(cards("Offers")));
        } finally {
            // Restores the original card array even when an assertion fails, since the seed is
            // shared by every test in the sandbox.
            seed.add("cards", saved);
        }
    }

    @Test
    public void miTokenReachesCorePushTokenStore() throws Exception {
        // Collects every token the Mi module passes to its listeners, so the test can check that
        // it was announced exactly once.
        List<String> heard = new ArrayList<>();
        MoEMiPushHelper.getInstance().addEventListener(new MiPushEventListener() {
            @Override
            public void onTokenAvailable(String token) {
                heard.add(token);
            }
        });
        // The token is stored under "mi_push_token" in the core repository, and listeners are
        // told, from background work that drain waits for.
        MoEMiPushHelper.getInstance().passPushToken(app, "mi-token-1");
        drain();
        assertEquals("mi-token-1", StorageProvider.INSTANCE.getRepository(app, SdkConfig.getConfig()).getPushToken("mi_push_token"));
        assertEquals(Arrays.asList("mi-token-1"), heard);
    }

    private void launchApp() throws Exception {
        // The launcher intent makes the start look like a cold app launch rather than a direct
        // activity start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        started.add(Robolectric.buildActivity(SplashScreen.class, launch).setup());
        drain();
    }

    private ActivityController<?> openInbox() throws Exception {
        // The inbox comes from the cards module itself; it is built and set up without any intent
        // extras.
        ActivityController<?> inbox = Robolectric.buildActivity(com.moengage.cards.ui.CardActivity.class).setup();
        started.add(inbox);
        drain();
        return inbox;
    }

    private void goToBackground() throws Exception {
        for (ActivityController<?> c : started) {
            // Pause comes before stop, just as it does when a real activity leaves the screen.
            c.pause().stop();
        }
        started.clear();
        drain();
    }

    private static RecyclerView list(ActivityController<?> inbox) {
        RecyclerView list = inbox.get().findViewById(R.id.cardList);
        // Forces a measure and layout pass at 1080 by 1920 so item views exist for the adapter's
        // current contents before a lookup by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View item(ActivityController<?> inbox, int position) {
        // Returns null when no item sits at that position after layout.
        return list(inbox).getLayoutManager().findViewByPosition(position);
    }

    private List<Card> cards(String category) {
        return MoECardHelper.getInstance().getCardsForCategory(app, category);
    }

    private long unClicked() {
        // Counts unclicked cards across all categories, for example 2 at first with c1 in Offers
        // and c2 in News.
        return CardController.Companion.getInstance().getUnClickedCount(app);
    }

    private boolean tracked(String event, String cardId) {
        // Each tracked entry pairs an event name with its properties; the card is matched through
        // the moe_card_id attribute.
        return MoEHelper.getInstance(app).getEvents().stream().anyMatch(e ->
                e.getFirst().equals(event) && cardId.equals(e.getSecond().getAttributes().get("moe_card_id")));
    }

    private static List<String> ids(List<Card> cards) {
        List<String> ids = new ArrayList<>();
        cards.forEach(c -> ids.add(c.getCardId()));
        // A null comparator sorts by natural string order, so comparisons with fixed lists do not
        // depend on the SDK's order.
        ids.sort(null);
        return ids;
    }

    private static JsonObject seed() throws Exception {
        // Reflection reaches the private static seed field and returns the object itself, not a
        // copy.
        Field f = ApiServer.class.getDeclaredField("seed");
        f.setAccessible(true);
        return (JsonObject) f.get(null);
    }

    private static JsonElement card(String id, long expireAt) throws Exception {
        // Deep-copies the first seeded card so the new card shares its category and content, while
        // the seed's own entry stays unchanged; only id and expire_at differ.
        JsonObject c = seed().getAsJsonArray("cards").get(0).getAsJsonObject().deepCopy();
        c.addProperty("id", id);
        c.getAsJsonObject("display_controls").addProperty("expire_at", expireAt);
        return c;
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        // The null target sets a static field; setUp uses this to drop the singletons.
        f.set(null, value);
    }

    /** Lets the SDK's background tasks, and the main-thread work they post, run to the end. */
    private static void drain() throws Exception {
        // Each round waits for an empty task on TaskManager to finish and then runs the main
        // looper; three rounds let work that bounces between the two threads settle.
        for (int i = 0; i < 3; i++) {
            TaskManager.getInstance().execute((Runnable) () -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
