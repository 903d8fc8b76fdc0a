/*
 * Runs the app's main screen: it fills a bottom menu of up to four tabs and a side drawer from two
 * server requests, swaps tab screens into one frame, and drives a shared audio player shown as a
 * mini bar and a pop-up with a queue view. Tabs come from the navigation list, and the first entry
 * is opened as the root screen tagged "Main" once it loads; footer pages arrive separately and are
 * merged into the drawer rows. Screens in the frame call back through the interface methods for
 * favourites, playlists, the loader, the drawer and going back, and the activity then tells the
 * current screen to refresh. Player state lives in the MediaController and MusicPreference
 * singletons; the activity changes it on button taps and redraws both players when
 * NotificationManager reports a player event. Payment results go to the current screen when it is
 * one that takes payments.
 */
package com.ixtania.artistaloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.adapters.DrawerAdapter;
import com.ixtania.artistaloud.adapters.ExistingPlaylistAdapter;
import com.ixtania.artistaloud.adapters.SuggestedAssetsAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.artist.GetLiveArtistListResponse;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.common.DrawerItems;
import com.ixtania.artistaloud.data.models.footer.FooterData;
import com.ixtania.artistaloud.data.models.footer.FooterLinksResponse;
import com.ixtania.artistaloud.data.models.navigation.NavigationResponse;
import com.ixtania.artistaloud.data.models.user.AddRemoveFavouriteResponse;
import com.ixtania.artistaloud.data.models.user.ExistingPlaylistResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.fragments.HomeFragment;
import com.ixtania.artistaloud.fragments.LiveArtistFragment;
import com.ixtania.artistaloud.fragments.SearchFragment;
import com.ixtania.artistaloud.fragments.SearchNewFragment;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.playerManager.MusicPreference;
import com.ixtania.artistaloud.playerManager.NotificationManager;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.ixtania.artistaloud.util.TintableImageView;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: hosts every fragment in frameContainer, the side drawer, the bottom menu and
 * the audio player (mini player, pop-up player and queue).
 */
public class HomeScreen extends AppCompatActivity implements AppManageInterface, PaymentResultListener, NotificationManager.NotificationCenterDelegate {

    /**
     * The one list of player events this activity observes; onCreate registers exactly these and
     * onDestroy removes them, so the two stay matched. Every event here except
     * audioProgressDidChanged triggers a full player redraw in didReceivedNotification.
     */
    private static final int[] PLAYER_EVENTS = {NotificationManager.audioDidStarted, NotificationManager.audioBuffered,
            NotificationManager.audioPlayStateChanged, NotificationManager.audioProgressDidChanged,
            NotificationManager.repeatChanged, NotificationManager.shuffleChanged, NotificationManager.newaudioloaded};

    ImageView songFavouriteMini;
    ImageView songPreviousMini;
    TextView songNameMini;
    ImageView songNextMini;
    ImageView songPlayPauseMini;
    LinearLayout miniPlayerContainer;
    ImageView closePopup;
    SwitchMaterial autoPlay;
    ImageView songVolume;
    TextView assetProgress;
    ImageView songQueue;
    ImageView songShuffle;
    ImageView songPreviousPopup;
    ImageView songPlayPausePopup;
    ImageView songNextPopup;
    ImageView songRepeat;
    LinearLayout popupPlayerController;
    ImageView assetThumbnail;
    TextView songNamePopup;
    TextView albumName;
    ImageView songFavouritePopup;
    TextView favText;
    LinearLayout assetFavContainer;
    ImageView shareIcon;
    TextView shareText;
    LinearLayout assetShareContainer;
    LinearLayout likeShareContainer;
    RelativeLayout popupPlayerContainer;
    FrameLayout frameContainer;
    TintableImageView menuImage1;
    TextView menuText1;
    LinearLayout menu1;
    TintableImageView menuImage2;
    TextView menuText2;
    LinearLayout menu2;
    TintableImageView menuImage3;
    TextView menuText3;
    LinearLayout menu3;
    TintableImageView menuImage4;
    TintableImageView menuImage5;
    TextView menuText4;
    TextView menuText5;
    LinearLayout menu4;
    LinearLayout menu5;
    LinearLayout menu;
    LinearLayout mainScreen;
    ContentLoadingProgressBar loader;
    RelativeLayout mainContainer;
    RecyclerView sideMenu;
    DrawerLayout drawerContainer;
    ProgressBar songLoaderMini;
    ProgressBar songLoaderPopup;
    LinearLayout assetProgressContainer;
    CardView saveQueueAsPlaylist;
    CardView clearQueue;
    LinearLayout queueActionsContainer;
    RecyclerView queueListing;
    LinearLayout popupPlayerQueueContainer;
    LinearLayout popupPlayerControlsContainer;
    TextView queueSongsCount;
    LinearLayout queueDetailsContainer;
    /**
     * Both seek bars share one listener, and didReceivedNotification gives them the same progress
     * value, which it scales by the mini bar's maximum.
     */
    SeekBar songSeekBarPopup;
    SeekBar songSeekBarMini;

    /**
     * Set in onCreate; every fragment lookup and transaction in this activity goes through it, and
     * frameContainer is the only container it is queried for.
     */
    private FragmentManager fragmentManager;
    /**
     * Built once in setUpNavigation; later row changes reach it through setSessionExpiry and
     * setLiveArtistCount, so it must exist before those callbacks arrive.
     */
    private DrawerAdapter drawerAdapter;
    /**
     * The navigation entries behind bottom menu items 1 to 4, in order. Empty until loaded.
     */
    private final List<NavigationResponse.Data> navigation = new ArrayList<>();
    /**
     * Footer rows, rebuilt on each successful footer response; getHamBurgerMenuList copies them
     * into the middle of the drawer list for both signed-in users and guests.
     */
    private final ArrayList<DrawerItems> footerLinks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        ButterKnife.bind(this);
        // Set before setUpNavigation and the request callbacks, which all use it.
        fragmentManager = getSupportFragmentManager();

        // Registered before the first updatePlayer, so events posted from here on reach this
        // activity; onDestroy removes them.
        for (int id : PLAYER_EVENTS) {
            NotificationManager.getInstance().addObserver(this, id);
        }
        SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger lifts, not on each drag step, and the
                // position is passed as a fraction: progress 30 of max 120 gives 0.25 of the
                // playing song.
                MediaController.getInstance().seekToProgress(MediaController.getInstance().getPlayingSongDetail(), seekBar.getProgress() / (float) seekBar.getMax());
            }
        };
        songSeekBarMini.setOnSeekBarChangeListener(seekBarChangeListener);
        songSeekBarPopup.setOnSeekBarChangeListener(seekBarChangeListener);
        // Restores the switch from the static flag that setAutoPlayChecked writes, so the setting
        // outlives a recreated activity within the same process.
        autoPlay.setChecked(MediaController.isAutoPlay);
        // Draws the players from whatever the controller already holds, and hides them if no song
        // is loaded.
        updatePlayer();

        // The drawer adapter is created first because the footer callback updates it; both
        // requests are enqueued, so their callbacks run on the main thread after onCreate returns.
        setUpNavigation();
        // The home tab opens only when this request succeeds.
        getNavigation();
        getFooterLinks();
    }

    @Override
    protected void onDestroy() {
        // NotificationManager is a shared singleton, so registrations left in place would keep
        // calling into a destroyed activity.
        for (int id : PLAYER_EVENTS) {
            NotificationManager.getInstance().removeObserver(this, id);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment current = fragmentManager.findFragmentById(R.id.frameContainer);
        // The order matters: an open drawer closes first, then a visible pop-up player hides, and
        // only after that does the back press reach the fragments.
        if (drawerContainer.isDrawerOpen(GravityCompat.START)) {
            drawerContainer.closeDrawer(GravityCompat.START);
        } else if (popupPlayerContainer.getVisibility() == View.VISIBLE) {
            popupPlayerContainer.setVisibility(View.GONE);
        } else if (fragmentManager.getBackStackEntryCount() == 0 && current != null && !"Main".equals(current.getTag())) {
            // A screen opened without a back stack entry goes back to the home tab.
            showFragment();
        } else {
            // The default handling pops the fragment back stack when it has entries, and otherwise
            // finishes the activity from the home tab.
            super.onBackPressed();
        }
    }

    /**
     * The drawer's rows: for a signed-in user the account screens, the footer pages and sign out;
     * for anyone else the live artists, the footer pages and contact us.
     */
    public ArrayList<DrawerItems> getHamBurgerMenuList() {
        // Rebuilt on each call from the current login state and footerLinks, so a later call after
        // a sign-in change or a footer load yields the updated rows.
        ArrayList<DrawerItems> items = new ArrayList<>();
        if (isLoggedIn()) {
            items.add(drawerItem(R.string.live_artist, android.R.drawable.ic_menu_camera, "live_artist"));
            items.add(drawerItem(R.string.edit_profile, android.R.drawable.ic_menu_edit, "edit_profile"));
            items.add(drawerItem(R.string.favourites, R.drawable.ic_fav, "favourites"));
            items.add(drawerItem(R.string.watch_list, android.R.drawable.ic_menu_recent_history, "watch_list"));
            items.add(drawerItem(R.string.playlist, android.R.drawable.ic_menu_agenda, "playlist"));
            items.add(drawerItem(R.string.payment_history, android.R.drawable.ic_menu_my_calendar, "payment_history"));
            items.addAll(footerLinks);
            items.add(drawerItem(R.string.contact_us, android.R.drawable.ic_menu_call, "contact_us"));
            items.add(drawerItem(R.string.sign_out, android.R.drawable.ic_lock_power_off, "sign_out"));
        } else {
            // Guest rows pass 0 as the image, while signed-in rows carry icons.
            items.add(drawerItem(R.string.live_artist, 0, "live_artist"));
            items.addAll(footerLinks);
            items.add(drawerItem(R.string.contact_us, 0, "contact_us"));
        }
        return items;
    }

    /**
     * The string resource id is kept alongside its text; the two trailing empty strings fill the
     * slots that footer rows use for a path and a file path.
     */
    private DrawerItems drawerItem(int title, int image, String type) {
        return new DrawerItems(getString(title), title, image, type, "", "");
    }

    public void setUpNavigation() {
        // footerLinks is usually still empty at this point; getFooterLinks later hands the adapter
        // a rebuilt list.
        drawerAdapter = new DrawerAdapter(getHamBurgerMenuList(), this, fragmentManager);
        sideMenu.setLayoutManager(new LinearLayoutManager(this));
        sideMenu.setAdapter(drawerAdapter);
    }

    /**
     * Loads the bottom menu's entries, then opens the home tab.
     */
    private void getNavigation() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is sent as a JSON string; put throws only for a null name or a
            // non-finite number, so in practice the catch only logs.
            jsonObject.put("deviceTypeId", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIUtils.getAPIService().get_Navigation(jsonObject.toString()).enqueue(new Callback<NavigationResponse>() {
            @Override
            public void onResponse(@NonNull Call<NavigationResponse> call, @NonNull Response<NavigationResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    // Cleared first, so a repeated response replaces the entries instead of adding
                    // to them.
                    navigation.clear();
                    navigation.addAll(response.body().getData());
                    TextView[] texts = {menuText1, menuText2, menuText3, menuText4};
                    LinearLayout[] menus = {menu1, menu2, menu3, menu4};
                    // Only four slots exist: with two entries, menu1 and menu2 show their titles
                    // and menu3 and menu4 are hidden; entries past the fourth are stored but get
                    // no button.
                    for (int i = 0; i < menus.length; i++) {
                        menus[i].setVisibility(i < navigation.size() ? View.VISIBLE : View.GONE);
                        if (i < navigation.size()) {
                            texts[i].setText(navigation.get(i).getTitle());
                        }
                    }
                    // The home tab opens only after navigation is filled, because openNavigation
                    // ignores an index it does not have.
                    showFragment();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NavigationResponse> call, @NonNull Throwable t) {
                // On failure only the stack trace is printed; no tab is opened.
                t.printStackTrace();
            }
        });
    }

    /**
     * Footer pages join the drawer as "footer_links" rows, opened in the web view by their path.
     */
    private void getFooterLinks() {
        APIUtils.getAPIService().get_footer_links().enqueue(new Callback<FooterLinksResponse>() {
            @Override
            public void onResponse(@NonNull Call<FooterLinksResponse> call, @NonNull Response<FooterLinksResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    // Cleared so the drawer does not show a footer page twice after a repeated
                    // load.
                    footerLinks.clear();
                    for (FooterData footer : response.body().getData()) {
                        // The page path is stored as text in the path slot, and a missing file
                        // path becomes an empty string.
                        footerLinks.add(new DrawerItems(footer.getTitle(), 0, 0, "footer_links", String.valueOf(footer.getPath()),
                                footer.getFilePath() != null ? footer.getFilePath().toString() : ""));
                    }
                    // Hands the adapter a fresh list built from the current login state plus the
                    // new footer rows.
                    drawerAdapter.setSessionExpiry(getHamBurgerMenuList());
                }
            }

            @Override
            public void onFailure(@NonNull Call<FooterLinksResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens navigation entry index in a HomeFragment tagged tag, in place of whatever is shown.
     */
    private void openNavigation(int index, String tag) {
        // An index past the loaded entries does nothing, and so does any index before the
        // navigation response arrives; with two entries, onMenu3Clicked (index 2) is ignored.
        if (index < navigation.size()) {
            // Clearing the whole back stack makes the tab the root screen, so the empty-stack
            // check in onBackPressed applies to it.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            NavigationResponse.Data item = navigation.get(index);
            // The same tag is passed twice; for the first entry it is "Main", which onBackPressed
            // uses to recognise the home tab.
            AppUtil.setup_Fragment(fragmentManager, HomeFragment.newInstance(), item.getPath(), item.getType(), item.getTitle(), tag, tag, false);
        }
    }

    @Override
    public void showFragment() {
        // Index 0 under the tag "Main" is the home tab; onBackPressed returns here when a screen
        // was opened without a back stack entry.
        openNavigation(0, "Main");
    }

    void onMenu1Clicked() {
        showFragment();
    }

    void onMenu2Clicked() {
        openNavigation(1, "Inner1");
    }

    void onMenu3Clicked() {
        openNavigation(2, "Inner2");
    }

    void onMenu4Clicked() {
        openNavigation(3, "Inner3");
    }

    /**
     * The fifth item ("More") opens the drawer, so no screen ever selects it.
     */
    void onMenu5Clicked() {
        lock_unlock_Drawer();
    }

    @Override
    public void setBottomMenuSelection(int position) {
        // position is 1-based: setBottomMenuSelection(3) selects menu3 only, and 0 or any value
        // above 5 clears every item.
        LinearLayout[] menus = {menu1, menu2, menu3, menu4, menu5};
        for (int i = 0; i < menus.length; i++) {
            // Selecting the item selects its icon and text too, which change colour with it.
            menus[i].setSelected(i + 1 == position);
        }
    }

    @Override
    public void show_dismiss_ProgressLoader(int visibility) {
        // Takes View constants such as View.VISIBLE or View.GONE; the activity's own requests also
        // show and hide this loader.
        loader.setVisibility(visibility);
    }

    @Override
    public void go_back() {
        // Screens that go back get the same order as the back key: drawer first, then the pop-up
        // player, then the fragments.
        onBackPressed();
    }

    @Override
    public void lock_unlock_Drawer() {
        // Toggles instead of only opening, so the More item, or any other caller, closes a drawer
        // that is already open.
        if (drawerContainer.isDrawerOpen(GravityCompat.START)) {
            drawerContainer.closeDrawer(GravityCompat.START);
        } else {
            drawerContainer.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Counts the artists live now for the drawer's "Live Artist" row and the home tab's badge.
     */
    @Override
    public void getBackgroundLiveArtistList() {
        // When offline, the request is skipped and the drawer and home tab keep their last count.
        if (AppUtil.isInternetAvailable(this)) {
            APIUtils.getAPIService().getLiveArtist().enqueue(new Callback<GetLiveArtistListResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetLiveArtistListResponse> call, @NonNull Response<GetLiveArtistListResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        // The count is the length of the returned list; an empty list gives 0,
                        // which also passes false as the last argument to setLiveArtist.
                        int count = response.body().getData().size();
                        drawerAdapter.setLiveArtistCount(count);
                        HomeFragment homeFragment = HomeFragment.getInstance();
                        // HomeFragment.getInstance may return a fragment whose view is gone, so
                        // only one that still has a view is updated.
                        if (homeFragment != null && homeFragment.getView() != null) {
                            homeFragment.setLiveArtist(count, true, count > 0);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetLiveArtistListResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public void addRemoveAudioToFavourites(String path, boolean add) {
        // Sign-in is checked before connectivity, so a guest who is offline sees the sign-in
        // dialog and not the offline message.
        if (!isLoggedIn()) {
            showSignInDialog();
            return;
        }
        if (!AppUtil.isInternetAvailable(this)) {
            AppUtil.show_Snackbar(this, mainContainer, getString(R.string.no_internet_connection), false);
            return;
        }
        // Shown here and hidden in both callbacks, so every outcome clears it.
        loader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
            jsonObject.put("assetId", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        // The same body goes to either endpoint, and add chooses which one.
        Call<AddRemoveFavouriteResponse> call = add ? APIUtils.getAPIService().add_asset_to_favourites(body) : APIUtils.getAPIService().remove_asset_to_favourites(body);
        call.enqueue(new Callback<AddRemoveFavouriteResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddRemoveFavouriteResponse> call, @NonNull Response<AddRemoveFavouriteResponse> response) {
                loader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    AssetDetailsData song = MediaController.getInstance().getPlayingSongDetail();
                    // The playing song's flag is changed in place, so both players redraw with the
                    // new heart without a refetch.
                    if (song != null && song.getPath().equals(path)) {
                        song.setIsUserLikes(add ? 1 : 0);
                        updatePlayer();
                    }
                    // Only the screen currently in the frame is told of the change.
                    Fragment current = fragmentManager.findFragmentById(R.id.frameContainer);
                    if (current instanceof AssetDetailFragment) {
                        ((AssetDetailFragment) current).setFavourite(path, add);
                    } else if (current instanceof ViewMoreFragment) {
                        ((ViewMoreFragment) current).setFavourite(path, add);
                        // An asset taken off the favourites list leaves it.
                        if (getString(R.string.favourites).equals(current.getTag())) {
                            ((ViewMoreFragment) current).callFavourites();
                        }
                    } else if (current instanceof SearchFragment) {
                        ((SearchFragment) current).setFavourite(path, add);
                    } else if (current instanceof SearchNewFragment) {
                        ((SearchNewFragment) current).setFavourite(path, add);
                    }
                    // A successful response with no message shows nothing.
                    if (response.body().getMessage() != null) {
                        AppUtil.show_Snackbar(HomeScreen.this, mainContainer, response.body().getMessage(), false);
                    }
                } else {
                    // Covers both HTTP errors and a body whose success flag is false.
                    AppUtil.show_Snackbar(HomeScreen.this, mainContainer, getString(R.string.something_went_wrong_simple), false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddRemoveFavouriteResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(HomeScreen.this, mainContainer, getString(R.string.something_went_wrong_simple), false);
            }
        });
    }

    /**
     * Options for one or more songs: add them to the queue, or to one of the user's playlists.
     */
    @Override
    public void showAssetOptions(ArrayList<AssetDetailsData> songs) {
        // The dialog index matches this array: 0 queues every song, and any other index goes to
        // the playlist picker.
        String[] options = {getString(R.string.add_to_queue), getString(R.string.add_to_playlist)};
        new AlertDialog.Builder(this).setItems(options, (dialog, which) -> {
            if (which == 0) {
                for (AssetDetailsData song : songs) {
                    MediaController.getInstance().addSong(song);
                }
                // Redraws the players so the queue count includes the added songs.
                updatePlayer();
            } else {
                showPlaylists(songs);
            }
        }).show();
    }

    /**
     * Lists the user's playlists; a tap on one adds songs to it (ExistingPlaylistAdapter calls
     * addSongsToPlaylist), and "New playlist" makes one first.
     */
    private void showPlaylists(ArrayList<AssetDetailsData> songs) {
        // The check sits here and not in showAssetOptions, so guests can still queue songs but are
        // asked to sign in before saving to a playlist; setSaveQueueClicked passes through the
        // same check.
        if (!isLoggedIn()) {
            showSignInDialog();
            return;
        }
        loader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        APIUtils.getAPIService().existing_playlist(jsonObject.toString()).enqueue(new Callback<ExistingPlaylistResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExistingPlaylistResponse> call, @NonNull Response<ExistingPlaylistResponse> response) {
                loader.setVisibility(View.GONE);
                // The list view is built fresh each time, and the dialog is shown before its
                // adapter is set, so a failed or empty response still leaves a dialog with only
                // the New playlist and Cancel buttons.
                RecyclerView playlists = new RecyclerView(HomeScreen.this);
                playlists.setLayoutManager(new LinearLayoutManager(HomeScreen.this));
                AlertDialog dialog = new AlertDialog.Builder(HomeScreen.this)
                        .setTitle(R.string.add_to_playlist)
                        .setView(playlists)
                        .setPositiveButton(R.string.new_playlist, (d, which) -> createPlaylist(songs))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getData() != null) {
                    // The adapter receives the dialog together with the songs it will add.
                    playlists.setAdapter(new ExistingPlaylistAdapter(HomeScreen.this, fragmentManager, response.body().getData().getData(), false, songs, dialog));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExistingPlaylistResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(HomeScreen.this, mainContainer, getString(R.string.something_went_wrong_simple), false);
            }
        });
    }

    /**
     * Asks for a name, creates the playlist, then lists the playlists again to add songs to it.
     */
    private void createPlaylist(ArrayList<AssetDetailsData> songs) {
        // A plain text field with no length check; the name is trimmed before sending, so leading
        // and trailing spaces are dropped.
        EditText name = new EditText(this);
        name.setHint(R.string.playlist_name);
        name.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_playlist)
                .setView(name)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
                        jsonObject.put("title", name.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
                    APIUtils.getAPIService().create_playlist(body).enqueue(new Callback<ReactionsResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<ReactionsResponse> call, @NonNull Response<ReactionsResponse> response) {
                            if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                                // Refetches the list so the new playlist appears; the user then
                                // taps it to add the songs, which are not added automatically.
                                showPlaylists(songs);
                            } else {
                                // Prefers the server's message and falls back to the generic text
                                // when the body or its message is missing.
                                AppUtil.show_Snackbar(HomeScreen.this, mainContainer, response.body() != null && response.body().getMessage() != null ? response.body().getMessage() : getString(R.string.something_went_wrong_simple), false);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<ReactionsResponse> call, @NonNull Throwable t) {
                            t.printStackTrace();
                            AppUtil.show_Snackbar(HomeScreen.this, mainContainer, getString(R.string.something_went_wrong_simple), false);
                        }
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void addSongsToPlaylist(ArrayList<AssetDetailsData> songs, Integer playlistPath) {
        loader.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            // Every song's path goes into one JSON array, so one request adds them all; three
            // queued songs give a three-element assetId array.
            JSONArray assets = new JSONArray();
            for (AssetDetailsData song : songs) {
                assets.put(song.getPath());
            }
            jsonObject.put("userId", Prefs.getPrefInstance().getValue(this, "user_id", ""));
            // playlistPath is sent as the playlist id.
            jsonObject.put("playlistId", playlistPath);
            jsonObject.put("assetId", assets);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
        APIUtils.getAPIService().add_song_playlist(body).enqueue(new Callback<ReactionsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ReactionsResponse> call, @NonNull Response<ReactionsResponse> response) {
                loader.setVisibility(View.GONE);
                // The server's message is shown whatever its success flag says; the generic text
                // appears only when no message came back.
                AppUtil.show_Snackbar(HomeScreen.this, mainContainer, response.body() != null && response.body().getMessage() != null ? response.body().getMessage() : getString(R.string.something_went_wrong_simple), false);
            }

            @Override
            public void onFailure(@NonNull Call<ReactionsResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                loader.setVisibility(View.GONE);
                AppUtil.show_Snackbar(HomeScreen.this, mainContainer, getString(R.string.something_went_wrong_simple), false);
            }
        });
    }

    private boolean isLoggedIn() {
        // True only when the stored login_access value equals the logged_in string resource.
        return Prefs.getPrefInstance().getValue(this, "login_access", "").equals(getString(R.string.logged_in));
    }

    private void showSignInDialog() {
        View dialogView = LayoutInflater.from(this).inflate(AppUtil.setLanguage(this, R.layout.simple_dialog_text_button), null);
        // Not cancelable, so only its two buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(dialogView).show();
        // An alpha of 255 makes the window background fully opaque.
        if (dialog.getWindow() != null)
            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(getString(R.string.please_login_to_continue));
        ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(getString(R.string.sign_in));
        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(getString(R.string.cancel));
        dialogView.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // Opens the login screen with access set to login; this activity is not finished and
            // stays below it.
            startActivity(new Intent(this, Login.class).putExtra("access", "login"));
        });
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Razorpay reports a payment to the activity that opened its checkout; the screen that asked
     * for the payment records the order.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Only an asset detail or live artist screen in the frame gets the payment id; with any
        // other screen the result is dropped.
        Fragment current = fragmentManager.findFragmentById(R.id.frameContainer);
        if (current instanceof AssetDetailFragment) {
            ((AssetDetailFragment) current).createOrder(razorpayPaymentID);
        } else if (current instanceof LiveArtistFragment) {
            ((LiveArtistFragment) current).createOrder(razorpayPaymentID);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        // The error code and response text are not passed on; the matching screen only cancels its
        // order.
        Fragment current = fragmentManager.findFragmentById(R.id.frameContainer);
        if (current instanceof AssetDetailFragment) {
            ((AssetDetailFragment) current).cancelOrder();
        } else if (current instanceof LiveArtistFragment) {
            ((LiveArtistFragment) current).cancelOrder();
        }
    }

    // Audio player

    void setSongFavouriteClicked() {
        // With no song loaded, the tap does nothing.
        AssetDetailsData song = MediaController.getInstance().getPlayingSongDetail();
        if (song != null) {
            // The mini heart's selected state, which updatePlayer keeps in step with the song,
            // decides the direction: a selected heart removes and an unselected one adds.
            addRemoveAudioToFavourites(song.getPath(), !songFavouriteMini.isSelected());
        }
    }

    void setSongPreviousClicked() {
        MediaController.getInstance().playPreviousSong();
    }

    void setSongNextClicked() {
        MediaController.getInstance().playNextSong();
    }

    void onSongPlayPauseClicked() {
        MediaController mediaController = MediaController.getInstance();
        // Both calls get the loaded song; this method does not redraw the icons, and updatePlayer
        // does that when an observed event arrives.
        if (mediaController.isAudioPaused()) {
            mediaController.playAudio(mediaController.getPlayingSongDetail());
        } else {
            mediaController.pauseAudio(mediaController.getPlayingSongDetail());
        }
    }

    void setMiniPlayerContainerClicked() {
        // Always opens on the controls, even if the queue was showing when the pop-up was last
        // closed.
        popupPlayerControlsContainer.setVisibility(View.VISIBLE);
        popupPlayerQueueContainer.setVisibility(View.GONE);
        popupPlayerContainer.setVisibility(View.VISIBLE);
    }

    void setClosePopupClicked() {
        popupPlayerContainer.setVisibility(View.GONE);
    }

    void setAutoPlayChecked() {
        // Stored in the static flag that onCreate reads back into the switch.
        MediaController.isAutoPlay = autoPlay.isChecked();
    }

    /**
     * Switches the pop-up player between its controls and the queue.
     */
    void setSongQueueClicked() {
        // The queue's current visibility decides the direction, so each tap flips between the two
        // views.
        boolean showQueue = popupPlayerQueueContainer.getVisibility() != View.VISIBLE;
        if (showQueue) {
            queueListing.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets a copy of the playlist taken now, so songs queued later appear the
            // next time the queue is opened.
            queueListing.setAdapter(new SuggestedAssetsAdapter(this, new ArrayList<>(MediaController.getInstance().getPlaylist()), fragmentManager, "Queue"));
        }
        popupPlayerQueueContainer.setVisibility(showQueue ? View.VISIBLE : View.GONE);
        popupPlayerControlsContainer.setVisibility(showQueue ? View.GONE : View.VISIBLE);
    }

    void setSongShuffleClicked() {
        MediaController mediaController = MediaController.getInstance();
        // Turning shuffle off drops the shuffled order and finds the position again in the
        // playlist's own order: playing B in [A, B, C] gives 1.
        if (MediaController.shuffleMusic) {
            MediaController.shuffleMusic = false;
            MusicPreference.shuffledPlaylist.clear();
            mediaController.currentPlaylistNum = mediaController.getPlaylist().indexOf(mediaController.getPlayingSongDetail());
        } else {
            MediaController.shuffleMusic = true;
            // setPlaylist turns shuffle off without clearing the list, and shuffleList keeps a full one.
            MusicPreference.shuffledPlaylist.clear();
            // Turning shuffle on, shuffleList fills shuffledPlaylist from the playlist, and the
            // position becomes the playing song's index in that new order.
            MediaController.shuffleList(mediaController.getPlaylist());
            mediaController.currentPlaylistNum = MusicPreference.shuffledPlaylist.indexOf(mediaController.getPlayingSongDetail());
        }
        // Persisted so the choice is stored in the preferences, then broadcast; this activity also
        // observes shuffleChanged, so its shuffle icon is redrawn through didReceivedNotification.
        MusicPreference.setShuffle(this, MediaController.shuffleMusic);
        NotificationManager.getInstance().postNotificationName(NotificationManager.shuffleChanged, MediaController.shuffleMusic);
    }

    void setSongRepeatClicked() {
        // Flips between 0 and 1 only; any other stored mode becomes 1 on the next tap.
        MediaController.repeatMode = MediaController.repeatMode == 1 ? 0 : 1;
        MusicPreference.setRepeat(this, MediaController.repeatMode);
        // Listeners receive a boolean that is true when repeat is now on.
        NotificationManager.getInstance().postNotificationName(NotificationManager.repeatChanged, MediaController.repeatMode == 1);
    }

    void setAssetShareContainerClicked() {
        AssetDetailsData song = MediaController.getInstance().getPlayingSongDetail();
        if (song != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, song.getTitle() + ", " + song.getCopyrightText() + "\nhttps://share.media-portal.example/sharemeta.php?id=" + song.getPath() + "&type=a");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
        }
    }

    void setSaveQueueClicked() {
        // A copy of the queue goes to the playlist picker, which applies the same sign-in check.
        showPlaylists(new ArrayList<>(MediaController.getInstance().getPlaylist()));
    }

    void setClearQueueClicked() {
        MediaController mediaController = MediaController.getInstance();
        // The player is stopped and released first, then its lists are cleared and the song is
        // unset; updatePlayer then finds no song and hides both players.
        mediaController.cleanupPlayer(this, true, true);
        mediaController.getPlaylist().clear();
        MusicPreference.shuffledPlaylist.clear();
        mediaController.setPlayingSongDetails(null);
        updatePlayer();
    }

    /**
     * Shows the loaded song, its state and the queue size in the mini and pop-up players; with no
     * song loaded both are hidden.
     */
    private void updatePlayer() {
        MediaController mediaController = MediaController.getInstance();
        AssetDetailsData song = mediaController.getPlayingSongDetail();
        // The mini player is shown exactly when a song is loaded.
        miniPlayerContainer.setVisibility(song == null ? View.GONE : View.VISIBLE);
        if (song == null) {
            // The pop-up is hidden too, so it does not keep showing a song that has been cleared
            // from the queue.
            popupPlayerContainer.setVisibility(View.GONE);
            return;
        }
        songNameMini.setText(song.getTitle());
        songNamePopup.setText(song.getTitle());
        albumName.setText(song.getCopyrightText());
        // A null like flag counts as not liked.
        boolean favourite = song.getIsUserLikes() != null && song.getIsUserLikes() == 1;
        songFavouriteMini.setSelected(favourite);
        songFavouritePopup.setSelected(favourite);
        // Both the selected state and the image are set, because setSongFavouriteClicked reads the
        // selected state to choose between add and remove.
        songFavouriteMini.setImageResource(favourite ? R.drawable.ic_fav_selected : R.drawable.ic_fav);
        songFavouritePopup.setImageResource(favourite ? R.drawable.ic_fav_selected : R.drawable.ic_fav);
        // Shows the play icon while paused and the pause icon otherwise.
        int playPause = mediaController.isAudioPaused() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause;
        songPlayPauseMini.setImageResource(playPause);
        songPlayPausePopup.setImageResource(playPause);
        songRepeat.setSelected(MediaController.repeatMode == 1);
        songShuffle.setSelected(MediaController.shuffleMusic);
        queueSongsCount.setText(String.valueOf(mediaController.getPlaylist().size()));
        // Loaded with the application context, so Glide ties the request to the application's
        // lifecycle and not to this activity's.
        Glide.with(ArtistAloud.applicationContext)
                .load(song.getHorizontalFilePath())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .into(assetThumbnail);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == NotificationManager.audioProgressDidChanged) {
            AssetDetailsData song = MediaController.getInstance().getPlayingSongDetail();
            // args[1] is the fraction played: with a max of 100, 0.42 gives 42, and the same value
            // goes to both bars.
            int progress = (int) ((Float) args[1] * songSeekBarMini.getMax());
            songSeekBarMini.setProgress(progress);
            songSeekBarPopup.setProgress(progress);
            if (song != null) {
                // Seconds are split into minutes and zero-padded seconds, so 125 of 245 reads 2:05
                // / 4:05.
                assetProgress.setText(String.format(Locale.US, "%d:%02d / %d:%02d", song.audioProgressSec / 60, song.audioProgressSec % 60,
                        song.audioProgressTotalSec / 60, song.audioProgressTotalSec % 60));
            }
            // Progress ticks skip the full redraw below.
            return;
        }
        // A new song shows its loader until it has buffered or starts playing.
        int loading = id == NotificationManager.audioDidStarted ? View.VISIBLE : View.GONE;
        songLoaderMini.setVisibility(loading);
        songLoaderPopup.setVisibility(loading);
        updatePlayer();
        // Only the screen in the frame is told to refresh what it shows as playing.
        Fragment current = fragmentManager.findFragmentById(R.id.frameContainer);
        if (current instanceof AssetDetailFragment) {
            ((AssetDetailFragment) current).setPlaying();
        } else if (current instanceof ViewMoreFragment) {
            ((ViewMoreFragment) current).setPlaying();
        } else if (current instanceof SearchFragment) {
            ((SearchFragment) current).setPlaying();
        } else if (current instanceof SearchNewFragment) {
            ((SearchNewFragment) current).setPlaying();
        }
        // Refreshes the queue rows once the queue has been opened at least once.
        if (queueListing.getAdapter() != null) {
            queueListing.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void newSongLoaded(Object... args) {
        // Reloads the title, artwork and state of both players for the new song.
        updatePlayer();
    }
}
