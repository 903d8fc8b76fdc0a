/*
 * Drives HomeScreen under Robolectric through browsing flows and checks both the screens and the
 * in-memory maps of ApiServer. The flows are the home tab's lists and paging, the genre and
 * language drill-downs, search and its remembered pick, favourites, playlists and watch history.
 * Each test calls start first, which picks a fresh user id and builds the activity. Helpers find
 * the fragment in frameContainer and its rows, scrolling a row into view and waiting until it is
 * laid out before reading it. Loading is asynchronous, so nearly every step polls with
 * TestSupport.waitFor instead of asserting at once.
 */
package com.ixtania.artistaloud.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.TestSupport;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.adapters.GenreAdapter;
import com.ixtania.artistaloud.adapters.LanguagesAdapter;
import com.ixtania.artistaloud.adapters.PageCategoriesListingAdapter;
import com.ixtania.artistaloud.adapters.SuggestedAssetsAdapter;
import com.ixtania.artistaloud.util.Prefs;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/**
 * The home tab, view more, search, favourites, playlists and the watch list, driven through
 * HomeScreen against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    @Rule
    public final TestSupport support = new TestSupport();

    /**
     * The Robolectric application, used for prefs and string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced when the search test builds a second activity; current() always reads from
     * whichever was built last.
     */
    private HomeScreen home;
    /**
     * Set by start and used as the key into ApiServer's per-user maps, so state left by earlier
     * tests never matches.
     */
    private String user;

    @Test
    public void homeTabFillsItsListsPagesOnAndOpensViewMore() {
        // Signed out, because the home tab needs no user.
        start(false);
        Fragment main = current();
        assertEquals("Main", main.getTag());
        // The carousel pager shows three items and the first page of the listing shows four
        // category rows.
        assertEquals(3, ((ViewPager2) main.requireView().findViewById(R.id.carousal)).getAdapter().getItemCount());
        RecyclerView listing = main.requireView().findViewById(R.id.listing);
        assertEquals(4, listing.getAdapter().getItemCount());

        ((NestedScrollView) main.requireView().findViewById(R.id.scrollView)).scrollTo(0, 100000);
        TestSupport.waitFor(() -> listing.getAdapter().getItemCount() == 5);

        // Row 4 is the newly loaded category. Its nested list holds eleven items, and item 10, the
        // last, holds the "more" control that opens ViewMoreFragment with the same eleven entries.
        RecyclerView row = row(listing, 4, R.id.listing);
        TestSupport.waitFor(() -> row.getAdapter().getItemCount() == 11);
        row(row, 10, R.id.more_container).performClick();
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) == 11);

        // The third bottom menu item shows the Inner2 home fragment with genres; opening the first
        // genre leads to a ViewMoreFragment of songs.
        menu(R.id.menu_3, "Inner2");
        assertTrue(list(current()).getAdapter() instanceof GenreAdapter);
        assertTrue(home.findViewById(R.id.menu_3).isSelected());
        row(list(current()), 0, R.id.genre_container).performClick();
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) > 1);
        assertEquals("Monsoon Love", text(row(list(current()), 0, R.id.song_name_row)));

        // The fourth menu item lists three languages, and the first one opens its songs the same
        // way.
        menu(R.id.menu_4, "Inner3");
        assertTrue(list(current()).getAdapter() instanceof LanguagesAdapter);
        assertEquals(3, count(current()));
        row(list(current()), 0, R.id.container).performClick();
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) > 1);
        assertEquals("Monsoon Love", text(row(list(current()), 0, R.id.song_name_row)));
    }

    @Test
    public void searchFindsByTitleWordShowsNoDataAndRecordsThePick() {
        // Signed in, because the picked search result is recorded under the user id.
        start(true);
        current().requireView().findViewById(R.id.search).performClick();
        TestSupport.waitFor(() -> current() instanceof SearchNewFragment);
        EditText input = current().requireView().findViewById(R.id.search_input);

        // A query that matches nothing shows the no-data text.
        input.setText("zzq");
        TextView noData = current().requireView().findViewById(R.id.no_data_found);
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE && text(noData).equals(context.getString(R.string.no_data_found)));

        input.setText("Monsoon");
        // This query matches two titles; the second row's title is kept so it can be found among
        // the suggestions later.
        TestSupport.waitFor(() -> list(current()).getAdapter() instanceof PageCategoriesListingAdapter && count(current()) == 2);
        String picked = text(row(list(current()), 1, R.id.asset_title));
        assertTrue(picked.startsWith("Monsoon "));
        row(list(current()), 1, R.id.asset_container).performClick();
        // Clicking a result records it in ApiServer.searches under this user.
        TestSupport.waitFor(() -> ApiServer.searches.containsKey(user));

        // A new HomeScreen reads the same prefs, so it is the same user, and its search screen
        // should now suggest the earlier pick first.
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        TestSupport.waitFor(() -> current() instanceof HomeFragment && current().getView() != null);
        current().requireView().findViewById(R.id.search).performClick();
        TestSupport.waitFor(() -> current() instanceof SearchNewFragment && list(current()).getAdapter() instanceof SuggestedAssetsAdapter);
        assertEquals(picked, text(row(list(current()), 0, R.id.song_name_row)));
        ((EditText) current().requireView().findViewById(R.id.search_input)).setText("Mo");
        // After a two-letter query and one waitFor pass, the suggestions adapter is still in
        // place.
        TestSupport.waitFor(() -> true);
        assertTrue(list(current()).getAdapter() instanceof SuggestedAssetsAdapter);
    }

    @Test
    public void favouritesAddedListedAndRemovedForSongsAndArtists() {
        start(true);
        menu(R.id.menu_3, "Inner2");
        row(list(current()), 0, R.id.genre_container).performClick();
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) > 1);
        // Favouriting the first song adds exactly one entry to this user's set in ApiServer.
        row(list(current()), 0, R.id.song_favourite_row).performClick();
        TestSupport.waitFor(() -> ApiServer.favourites.getOrDefault(user, Set.of()).size() == 1);

        // The Favourites drawer entry lists that single song; removing it empties both the list
        // and the server set.
        drawer(context.getString(R.string.favourites));
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && list(current()).getVisibility() == View.VISIBLE && count(current()) == 1);
        assertEquals("Monsoon Love", text(row(list(current()), 0, R.id.asset_title)));
        removeFirstRow();
        TestSupport.waitFor(() -> noData(current()));
        assertTrue(ApiServer.favourites.get(user).isEmpty());

        // Artist favourites are seeded straight into ApiServer in a mutable HashSet, because
        // removal must be able to change it.
        ApiServer.castFavourites.put(user, new HashSet<>(Set.of("201")));
        // tab3 switches the favourites screen to artists, which lists the seeded entry.
        current().requireView().findViewById(R.id.tab3).performClick();
        TestSupport.waitFor(() -> list(current()).getVisibility() == View.VISIBLE && count(current()) == 1);
        assertEquals("Asha Rao", text(row(list(current()), 0, R.id.asset_title)));
        removeFirstRow();
        TestSupport.waitFor(() -> ApiServer.castFavourites.get(user).isEmpty() && noData(current()));
    }

    @Test
    public void playlistCreatedFilledEmptiedAndDeleted() {
        start(true);
        menu(R.id.menu_3, "Inner2");
        row(list(current()), 0, R.id.genre_container).performClick();
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) > 1);
        // The row's options dialog is chained. Its second item opens a chooser, whose positive
        // button opens a naming dialog, and naming a playlist then opens a picker of playlists.
        row(list(current()), 0, R.id.options_row).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((AlertDialog) options).getListView().performItemClick(null, 1, 1);
        Dialog chooser = latestDialogOtherThan(options);
        ((AlertDialog) chooser).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog naming = latestDialogOtherThan(chooser);
        // The naming dialog's input is found by type by walking its view tree.
        find(naming.getWindow().getDecorView(), EditText.class).setText("Road trip");
        ((AlertDialog) naming).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new playlist shows up in ApiServer.playlists for this user before the picker is
        // used.
        TestSupport.waitFor(() -> playlist() != null);
        Dialog picker = latestDialogOtherThan(naming);
        RecyclerView playlists = find(picker.getWindow().getDecorView(), RecyclerView.class);
        TestSupport.waitFor(() -> playlists.getAdapter() != null);
        // Picking the first playlist adds the song. The playlist's "path" field is the numeric id
        // that playlistSongs entries refer to.
        row(playlists, 0, R.id.playlist_name).performClick();
        int id = playlist().get("path").getAsInt();
        TestSupport.waitFor(() -> songs(id) == 1);

        // The Playlist drawer entry lists the one playlist, and opening it shows a fragment tagged
        // "Playlist" holding the one song.
        drawer(context.getString(R.string.playlist));
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && count(current()) == 1);
        row(list(current()), 0, R.id.container).performClick();
        TestSupport.waitFor(() -> "Playlist".equals(current().getTag()) && count(current()) == 1);
        removeFirstRow();
        TestSupport.waitFor(() -> songs(id) == 0 && noData(current()));
        // An emptied playlist shows the playlist-specific no-data message rather than the generic
        // one.
        assertEquals(context.getString(R.string.playlist_song_not_found), text(current().requireView().findViewById(R.id.no_data_found)));

        // Back returns to the list of playlists, tagged with the playlist title. Deleting there,
        // after the confirm dialog, removes it from ApiServer and leaves zero rows.
        home.onBackPressed();
        TestSupport.waitFor(() -> context.getString(R.string.playlist).equals(current().getTag()) && count(current()) == 1);
        row(list(current()), 0, R.id.delete_playlist).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor(() -> playlist() == null && count(current()) == 0);
    }

    @Test
    public void watchHistoryCleared() {
        start(true);
        // Two ids are seeded in a mutable, ordered set, which clearing must be able to empty.
        ApiServer.watchlist.put(user, new LinkedHashSet<>(List.of("1", "3")));
        drawer(context.getString(R.string.watch_list));
        TestSupport.waitFor(() -> current() instanceof ViewMoreFragment && list(current()).getVisibility() == View.VISIBLE && count(current()) == 2);
        View clear = current().requireView().findViewById(R.id.clear_all_history);
        // The clear-all control shows only while there is history, and it hides once the list is
        // emptied.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor(() -> ApiServer.watchlist.get(user).isEmpty() && noData(current()));
        assertEquals(View.GONE, clear.getVisibility());
    }

    private void start(boolean signedIn) {
        // nanoTime makes each run's user id distinct.
        user = "browse-" + System.nanoTime();
        if (signedIn) {
            // The signed-in prefs are written before the activity is built, so HomeScreen sees
            // them from the start.
            Prefs.getPrefInstance().setValue(context, "login_access", context.getString(R.string.logged_in));
            Prefs.getPrefInstance().setValue(context, "user_id", user);
        }
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Returns only once the home fragment has its view and the first page of four listing
        // rows.
        TestSupport.waitFor(() -> current() instanceof HomeFragment && current().getView() != null && count(current()) == 4);
    }

    /**
     * Looked up again on every call, because navigation swaps the fragment in frameContainer; it
     * is null while nothing is attached.
     */
    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.listing);
    }

    /**
     * Gives -1 while the list has no adapter, so a wait for an empty list (0) is not satisfied
     * before the data has loaded.
     */
    private static int count(Fragment fragment) {
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Throws if the fragment has no view yet; it is only called inside waits, after navigation.
     */
    private static boolean noData(Fragment fragment) {
        return fragment.requireView().findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view with id in the row at position, once the list has laid that row out. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T row(RecyclerView list, int position, int id) {
        // A RecyclerView only creates a row's holder once that row is laid out, so the row is
        // scrolled to first and then waited for.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The unchecked cast fails at the caller if the id's view is not of the type the caller
        // expects.
        return (T) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void menu(int id, String tag) {
        home.findViewById(id).performClick();
        // Waits for the tabbed HomeFragment with the given tag and a list with at least one item.
        TestSupport.waitFor(() -> current() instanceof HomeFragment && tag.equals(current().getTag()) && count(current()) > 0);
    }

    private void drawer(String title) {
        RecyclerView side = home.findViewById(R.id.side_menu);
        // Scanning starts at position 1, so position 0 is never matched; if no row has the title,
        // the test fails with an AssertionError.
        for (int i = 1; i < side.getAdapter().getItemCount(); i++) {
            if (title.equals(text(row(side, i, R.id.drawer_item_text)))) {
                row(side, i, R.id.drawer_item).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    private void removeFirstRow() {
        row(list(current()), 0, R.id.remove_asset).performClick();
        // Every remove action asks for confirmation, and dialog_ok is the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    private static Dialog latestDialogOtherThan(Dialog previous) {
        // Compares by identity, so it returns only once a newer dialog than the given one is
        // showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A depth-first search in layout order that returns the first view of the type, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // For a view that is not a ViewGroup the loop condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject playlist() {
        // Returns the first playlist owned by this user, or null, so it serves both to wait for
        // creation and to wait for deletion.
        return ApiServer.playlists.values().stream().filter(p -> user.equals(p.get("userId").getAsString())).findFirst().orElse(null);
    }

    private static long songs(int playlist) {
        // Counts the playlistSongs rows whose playlistId equals the given id.
        return ApiServer.playlistSongs.stream().filter(s -> s.get("playlistId").getAsInt() == playlist).count();
    }
}
