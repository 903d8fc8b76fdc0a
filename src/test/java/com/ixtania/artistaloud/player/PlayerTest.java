/*
 * Drives the audio player through HomeScreen under Robolectric, against the same server the app's
 * lists and playlists come from. Setup registers a 60 s duration and 100 ms preparation delay with
 * ShadowMediaPlayer for the asset-1 to asset-8 mp3 URLs, then starts MusicPlayerService by hand.
 * Tests act through views or by calling the MediaController singleton directly. They then run the
 * main looper so that posted work, prepares and song ends happen before anything is read.
 * assertPlaying checks that the controller, the mini player's title and its icon all agree. Saving
 * the queue walks three dialogs in turn and then reads ApiServer's static maps.
 */
package com.ixtania.artistaloud.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.fragments.HomeFragment;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.playerManager.MusicPlayerService;
import com.ixtania.artistaloud.playerManager.MusicPreference;
import com.ixtania.artistaloud.util.Prefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio player, driven from HomeScreen with songs of the seed catalogue. Robolectric's
 * MediaPlayer shadow stands for the decoder: each seed mp3 "plays" for 60 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Rule
    public final TestSupport support = new TestSupport();

    /**
     * Both the duration given to each seed mp3 and the time endSong advances the looper, so that a
     * song just begun is carried to its end.
     */
    private static final int SONG_MS = 60000;

    private HomeScreen home;
    /**
     * Tests call setPlaylist on this instance directly and read its playlist and current song, so
     * it must be the controller the app's buttons act on.
     */
    private final MediaController mc = MediaController.getInstance();

    @Before
    public void setUp() throws Exception {
        // Runs for assets 1 to 8 inclusive; a song whose URL was not registered here has no media
        // info in the shadow player.
        for (int i = 1; i <= 8; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.service.example/media/asset-" + i + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 100));
        }
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The tests read views from the fragment in frameContainer, so setup waits until the home
        // fragment is attached and its view exists.
        TestSupport.waitFor(() -> current() instanceof HomeFragment && current().getView() != null);
        // Robolectric records startService without running it; the system would have started it
        // before the artwork download that updates its notification ends.
        Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 1);
    }

    @Test
    public void songsPlayFromListingsThroughMiniPlayerAndQueue() {
        // The nanoTime suffix keeps the user id unique, so the later search of ApiServer.playlists
        // by userId finds only the playlist this run saves.
        String user = "player" + System.nanoTime();
        Prefs.getPrefInstance().setValue(home, "login_access", home.getString(R.string.logged_in));
        Prefs.getPrefInstance().setValue(home, "user_id", user);

        // The home tab's first listing: its first song's row.
        RecyclerView categories = current().getView().findViewById(R.id.listing);
        TestSupport.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        // Without an explicit measure and layout the RecyclerView has no child rows, and
        // getChildAt(0) would return null.
        layout(categories);
        // Each category row holds its own nested RecyclerView with the same listing id, whose rows
        // are the category's songs.
        RecyclerView listing = categories.getChildAt(0).findViewById(R.id.listing);
        TestSupport.waitFor(() -> listing.getAdapter() != null && listing.getAdapter().getItemCount() > 0);
        layout(listing);
        click(listing.getChildAt(0).findViewById(R.id.asset_container));
        // The queue is the category's full listing, fetched from the server before the song starts.
        TestSupport.waitFor(() -> mc.getPlayingSongDetail() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.mini_player_container).getVisibility());
        assertPlaying("Monsoon Love", true);
        // The category's four songs in the server's order; later steps index into this list modulo
        // 4.
        List<String> queue = Arrays.asList("Monsoon Love", "Monsoon Nights", "Morning Raga", "City Lights");
        assertEquals(queue, titles(mc.getPlaylist()));
        click(home.findViewById(R.id.song_play_pause_mini));
        assertPlaying("Monsoon Love", false);
        click(home.findViewById(R.id.song_play_pause_mini));
        assertPlaying("Monsoon Love", true);
        click(home.findViewById(R.id.song_next_mini));
        assertPlaying("Monsoon Nights", true);
        click(home.findViewById(R.id.song_previous_mini));
        assertPlaying("Monsoon Love", true);

        // Pop-up player: repeat one replays the song at its end; without it the next one follows.
        click(home.findViewById(R.id.mini_player_container));
        // Clicking the mini player container just before this opens the pop-up player that holds
        // the repeat and shuffle buttons.
        click(home.findViewById(R.id.song_repeat));
        assertTrue(home.findViewById(R.id.song_repeat).isSelected());
        // With repeat one selected, reaching the end of Monsoon Love restarts it instead of moving
        // on.
        endSong();
        assertPlaying("Monsoon Love", true);
        click(home.findViewById(R.id.song_repeat));
        endSong();
        assertPlaying("Monsoon Nights", true);

        // Shuffle: next follows the shuffled order, the queue keeps its own; off, the queue order again.
        click(home.findViewById(R.id.song_shuffle));
        assertTrue(home.findViewById(R.id.song_shuffle).isSelected());
        // The shuffled order is kept in a static field of MusicPreference, apart from the
        // controller's playlist, which stays in queue order.
        ArrayList<AssetDetailsData> shuffled = MusicPreference.shuffledPlaylist;
        assertEquals(new HashSet<>(queue), new HashSet<>(titles(shuffled)));
        assertEquals(queue, titles(mc.getPlaylist()));
        // Works out the expected next song from the shuffled list, wrapping round. If the current
        // song is at index 3, the next is shuffled.get(0).
        String next = shuffled.get((shuffled.indexOf(mc.getPlayingSongDetail()) + 1) % 4).getTitle();
        click(home.findViewById(R.id.song_next_popup));
        assertPlaying(next, true);
        click(home.findViewById(R.id.song_shuffle));
        assertFalse(home.findViewById(R.id.song_shuffle).isSelected());
        click(home.findViewById(R.id.song_next_popup));
        // With shuffle off, next follows the queue after the shuffled pick. If that pick was City
        // Lights (index 3), (3 + 1) % 4 gives Monsoon Love.
        assertPlaying(queue.get((queue.indexOf(next) + 1) % 4), true);

        // The queue lists the songs in order and is saved as a new playlist.
        click(home.findViewById(R.id.song_queue));
        RecyclerView rows = home.findViewById(R.id.popup_player_queue_container).findViewById(R.id.listing);
        layout(rows);
        List<String> shown = new ArrayList<>();
        // Only rows that were laid out are children, so the 4000 px high layout must fit all four
        // rows for this list to equal the queue.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.song_name_row)).getText().toString());
        }
        assertEquals(queue, shown);
        assertEquals("4", ((TextView) home.findViewById(R.id.queue_songs_count)).getText().toString());

        click(home.findViewById(R.id.save_queue_as_playlist));
        // The first dialog after the save button is the playlist picker; its positive button leads
        // to a naming dialog with an EditText.
        AlertDialog picker = dialogAfter(null);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        AlertDialog naming = dialogAfter(picker);
        find(naming.getWindow().getDecorView(), EditText.class).setText("Road trip");
        click(naming.getButton(AlertDialog.BUTTON_POSITIVE));
        // The third dialog lists the user's playlists. Because the user is new, the count of 1
        // below means only the one just named.
        RecyclerView playlists = find(dialogAfter(naming).getWindow().getDecorView(), RecyclerView.class);
        TestSupport.waitFor(() -> playlists.getAdapter() != null && playlists.getAdapter().getItemCount() == 1);
        layout(playlists);
        // Clicking the playlist's name adds the queued songs to it; the server records them with a
        // delay, hence the wait.
        click(playlists.getChildAt(0).findViewById(R.id.playlist_name));
        // get() fails the test if no playlist was saved for this user; the playlist's path value
        // serves as the id that its songs carry.
        JsonObject saved = ApiServer.playlists.values().stream().filter(p -> p.get("userId").getAsString().equals(user)).findFirst().get();
        assertEquals("Road trip", saved.get("title").getAsString());
        TestSupport.waitFor(() -> ApiServer.playlistSongs.stream().filter(s -> s.get("playlistId").getAsInt() == saved.get("path").getAsInt()).count() == 4);
        // The asset ids must arrive in queue order, 1 to 4, matching the titles from Monsoon Love
        // to City Lights.
        assertEquals(Arrays.asList("1", "2", "3", "4"), ApiServer.playlistSongs.stream()
                .filter(s -> s.get("playlistId").getAsInt() == saved.get("path").getAsInt())
                .map(s -> s.get("assetId").getAsString()).collect(Collectors.toList()));

        // Clearing the queue empties the playlist, drops the current song, pauses, and hides the
        // mini player.
        click(home.findViewById(R.id.clear_queue));
        assertTrue(mc.getPlaylist().isEmpty());
        assertNull(mc.getPlayingSongDetail());
        assertTrue(mc.isAudioPaused());
        assertEquals(View.GONE, home.findViewById(R.id.mini_player_container).getVisibility());
    }

    @Test
    public void queueOrderAndEndOfList() {
        AssetDetailsData a = song("1", "Monsoon Love"), b = song("2", "Monsoon Nights"), c = song("3", "Morning Raga"), d = song("4", "City Lights");
        // The picked song leads and the rest of its list follows round; an earlier queue stays
        // behind it without repeats.
        mc.setPlaylist(new ArrayList<>(Arrays.asList(a, b, c)), b);
        // The picked song b leads and the list follows round from it: a, b, c picked at b gives b,
        // c, a.
        assertEquals(Arrays.asList(b, c, a), mc.getPlaylist());
        mc.setPlaylist(new ArrayList<>(Arrays.asList(c, d)), d);
        // The new list c, d picked at d gives d, c; the earlier b, c, a follows without its
        // repeated c, so b and a are added.
        assertEquals(Arrays.asList(d, c, b, a), mc.getPlaylist());
        // setPlaylist also starts the picked song, so City Lights plays without any click.
        assertPlaying("City Lights", true);

        // Previous from the first song and next from the last wrap round.
        click(home.findViewById(R.id.song_previous_mini));
        // Previous from d at index 0 wraps to the last song, a.
        assertPlaying("Monsoon Love", true);
        click(home.findViewById(R.id.song_next_mini));
        assertPlaying("City Lights", true);

        // At the end of the list the player stops, unless repeat one is on.
        click(home.findViewById(R.id.song_previous_mini));
        // Previous has moved back to the last song, Monsoon Love; repeat one is now turned on for
        // it.
        click(home.findViewById(R.id.song_repeat));
        endSong();
        assertPlaying("Monsoon Love", true);
        click(home.findViewById(R.id.song_repeat));
        endSong();
        // With repeat off, the last song's end does not wrap round as the next button does:
        // Monsoon Love stays current but paused.
        assertPlaying("Monsoon Love", false);
    }

    @Test
    public void aSongThatFailsIsSkippedEvenWithRepeatOne() {
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(SONG_MS, 100);
        // Replaces the 60 s info for asset-2 registered in setUp with one that raises an error
        // 5000 ms into playback.
        failing.scheduleErrorAtOffset(5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.service.example/media/asset-2.mp3"), failing);
        AssetDetailsData b = song("2", "Monsoon Nights"), c = song("3", "Morning Raga");
        mc.setPlaylist(new ArrayList<>(Arrays.asList(b, c)), b);
        assertPlaying("Monsoon Nights", true);
        click(home.findViewById(R.id.song_repeat));
        // assertPlaying has already run about 1 s, of which the first 100 ms was preparation, so 5
        // s more passes the 5000 ms error offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The failing song is skipped to the next one even though repeat one is selected.
        assertPlaying("Morning Raga", true);
    }

    @Test
    public void shuffleTakesTheCurrentQueue() {
        AssetDetailsData a = song("1", "Monsoon Love"), b = song("2", "Monsoon Nights"), c = song("3", "Morning Raga");
        mc.setPlaylist(new ArrayList<>(Arrays.asList(a, b)), a);
        click(home.findViewById(R.id.song_shuffle));
        // A song picked from another list makes a new queue and turns shuffle off.
        mc.setPlaylist(new ArrayList<>(Arrays.asList(c)), c);
        assertFalse(home.findViewById(R.id.song_shuffle).isSelected());
        click(home.findViewById(R.id.song_shuffle));
        // Turning shuffle on again shuffles all three songs of the current queue, not the two from
        // when shuffle was first on.
        assertEquals(new HashSet<>(mc.getPlaylist()), new HashSet<>(MusicPreference.shuffledPlaylist));
        assertEquals(3, MusicPreference.shuffledPlaylist.size());
    }

    /**
     * Builds a song through Gson from only its path and title, leaving every other field at its
     * default; path 2 is the one tied to the asset-2 URL in the failure test.
     */
    private static AssetDetailsData song(String path, String title) {
        return new Gson().fromJson("{\"path\":\"" + path + "\",\"title\":\"" + title + "\"}", AssetDetailsData.class);
    }

    /** The mini player's name and icon, and the controller, agree on the song and its state. */
    private void assertPlaying(String title, boolean playing) {
        // Advances the looper 1 s so the 100 ms preparation and any posted UI updates finish
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(title, mc.getPlayingSongDetail().getTitle());
        assertEquals(title, ((TextView) home.findViewById(R.id.song_name_mini)).getText().toString());
        assertEquals(!playing, mc.isAudioPaused());
        ImageView icon = home.findViewById(R.id.song_play_pause_mini);
        // Compares the resource each drawable was created from: the pause icon while playing, the
        // play icon while paused.
        assertEquals(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private void endSong() {
        // Advances exactly the registered 60000 ms, long enough for a song that has just started
        // to reach its completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SONG_MS));
    }

    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife ignores a second click until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        // EXACTLY specs force a 1000 by 4000 size whatever the layout params say, so a
        // RecyclerView has room to create its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    /**
     * With previous null, any AlertDialog that is showing matches. Otherwise it waits for a newer
     * dialog, since the latest dialog stays the old one until the next one is shown.
     */
    private static AlertDialog dialogAfter(AlertDialog previous) {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Searches depth first with the view itself checked before its children, returns the first
     * match in that order, and returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> titles(List<AssetDetailsData> songs) {
        // Keeps the list's order, so the results can be compared with the ordered queue by
        // assertEquals.
        return songs.stream().map(AssetDetailsData::getTitle).collect(Collectors.toList());
    }
}
