/*
 * Shows one full-screen list of media chosen by the "type" and "path" arguments. The list can be
 * favourites with audio, video and artist tabs, the watch list with a clear-all button, the user's
 * playlists, the songs of one playlist, genre or language assets with audio and video tabs, or a
 * paged page-category grid with optional classification tabs. onViewCreated reads the arguments,
 * wires the tabs and the RecyclerView, and starts the first request; each get method posts a
 * filter through the Retrofit service and, from its callback, switches between the list, the
 * loader and the no-data text. The paged modes share START, LIMIT, CURRENT_PAGE and
 * loadingInProgress with a scroll listener that asks for the next page once the last item is fully
 * visible, and rollBackPage undoes that step when a page fails. Pending listing calls are kept in
 * fields so a newer request of the same kind, or onDestroyView, can cancel them.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.activities.Login;
import com.ixtania.artistaloud.adapters.ExistingPlaylistAdapter;
import com.ixtania.artistaloud.adapters.PageCategoriesListingAdapter;
import com.ixtania.artistaloud.adapters.SuggestedAssetsAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailResponse;
import com.ixtania.artistaloud.data.models.asset.AssetResponse;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.genre.GenreAssetsResponse;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryResponse;
import com.ixtania.artistaloud.data.models.user.AddRemoveCastFavouriteResponse;
import com.ixtania.artistaloud.data.models.user.ExistingPlaylistResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.ixtania.artistaloud.util.RecyclerViewPositionHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Needs a HomeScreen host that implements AppManageInterface, because onAttach stores it and the
 * view callbacks call it for bottom-menu selection, back navigation and the drawer. Retrofit
 * delivers enqueued callbacks on the Android main thread, so the callbacks and the scroll
 * listeners read and write the same paging fields without any locking.
 */
public class ViewMoreFragment extends Fragment {

    /**
     * Points at the fragment made by the latest newInstance call; each call replaces it, and
     * getInstance returns null until the first one. Public methods reached through it act on
     * whichever fragment was created last, whatever mode that one is showing.
     */
    private static ViewMoreFragment instance;
    /**
     * START, LIMIT and CURRENT_PAGE belong to each ViewMoreFragment, so every screen keeps its own
     * paging cursor. Each listing mode resets all three before its first request, and each tab
     * switch resets them again before refetching.
     */
    private int START = 0;
    /**
     * The default of 50 is never sent: every paged mode sets LIMIT before its first request, 30
     * for the page-category grid and 75 for the genre and language lists. The favourites,
     * watch-list and playlist requests take no START or LIMIT at all.
     */
    private int LIMIT = 50;
    /**
     * 0 means no page of the current listing has arrived yet, and the paged get methods then clear
     * the adapter and show the full-screen loader. The first non-empty answer sets it to 1, each
     * scroll fetch adds one, and rollBackPage takes one back after a failure above page 1.
     */
    private int CURRENT_PAGE = 0;
    private FragmentManager fragmentManager;
    private Tracker mTracker;
    private AppManageInterface appManageInterface;
    private Context context;
    /**
     * The listing calls are kept so that the next request of the same kind can cancel the one
     * still pending, and so that onDestroyView can cancel whatever is left; the clear-history and
     * cast-favourite calls are not stored.
     */
    private Call<PageCategoryResponse> pageCategoryResponseCall;
    private Call<AssetResponse> assetResponseCall;
    private Call<GenreAssetsResponse> genreAssetsResponseCall;
    /**
     * Shared by getAssetFavourites and getCastFavourites, so switching between the audio or video
     * tabs and the artist tab cancels whichever favourites request is still running.
     */
    private Call<AssetResponse> favouritesResponseCall;
    /**
     * Used by both getPlaylistSongs and getWatchList; it holds only the most recent of these
     * calls, and that is the one onDestroyView cancels.
     */
    private Call<AssetDetailResponse> assetDetailResponseCall;
    private Call<ExistingPlaylistResponse> existingPlaylistResponseCall;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set by a scroll listener before it starts a next-page fetch and cleared by every outcome of
     * that fetch. While it is true, more scroll events at the end of the list ask for nothing, so
     * reaching the end once yields one request.
     */
    private boolean loadingInProgress = false;
    /**
     * Put as a one-element array under contentType in the favourites, watch-list, genre and
     * language bodies. It holds the audio, vod or artist string resource, is changed only by tab
     * clicks, and also decides the grid column count in getAssetFavourites and getWatchList.
     */
    private String contentType = "";
    /**
     * Created only in the genre and language modes, where each page is appended to it;
     * setFavourite and setPlaying forward to it and do nothing while it is null.
     */
    public SuggestedAssetsAdapter suggestedAssetsAdapter;
    /**
     * type picks the mode in onViewCreated, and path is that mode's key: it is sent as path for
     * page categories and as genreId for genres, and is passed as the argument of
     * get_song_playlist for playlist songs.
     */
    private String type, path, genrePath;
    /**
     * In the paged grid one instance collects every page. In the favourites, watch-list and
     * playlist-song modes a new instance is built from each successful response, and tab clicks
     * clear the previous instance first.
     */
    private PageCategoriesListingAdapter pageCategoriesListingAdapter;
    /**
     * isAssetGroupClass adds the assetGroupClassification filter to the page-category request; it
     * starts from the arguments, and any classification tab click sets it to true.
     */
    private boolean isAssetGroupClass, isGenre, isLanguage;
    /**
     * Sent as the only element of assetGroupClassification, and compared with each classification
     * path to choose which tab shows as selected. It stays 0 unless the arguments or a tab click
     * set it; a value of 20 switches the grid to the character_items_horizontal column count.
     */
    private int assetGroupClassPath;
    /**
     * Sent as the only element of the languageIds array in getLanguageAssets; it stays null unless
     * the arguments carry isLanguage.
     */
    private String languagePath;
    /**
     * These views are bound by ButterKnife.bind in onViewCreated and are null before it runs;
     * every request method and callback here touches them.
     */
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.listing)
    RecyclerView listing;
    /**
     * progressbar marks a scroll fetch of a later page and is hidden with View.INVISIBLE, while
     * loader covers a first page or a whole-list load and is hidden with View.GONE.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.drawer)
    ImageView drawer;
    /**
     * Shown only after getWatchList receives at least one item, and hidden again by every empty or
     * failed watch-list outcome.
     */
    @BindView(R.id.clear_all_history)
    CardView clearAllHistory;

    /**
     * Returns null until newInstance has run once.
     */
    public static synchronized ViewMoreFragment getInstance() {
        return instance;
    }

    /**
     * Sets no arguments; onViewCreated needs "type" and "path" in the arguments bundle and
     * otherwise shows an error dialog whose OK button pops the back stack.
     */
    public static synchronized ViewMoreFragment newInstance() {
        instance = new ViewMoreFragment();
        return instance;
    }

    /**
     * Callable from outside; it switches only the list and the empty text, and leaves the loader,
     * the progress bar and clearAllHistory as they are.
     */
    public void setNoDataFound() {
        noDataFound.setVisibility(View.VISIBLE);
        listing.setVisibility(View.GONE);
    }

    /**
     * Asks before clearing. setCancelable(false) means neither an outside tap nor back closes the
     * dialog, so it closes only through its two buttons. Yes passes a null assetId to
     * clearHistory, which then sends only the userId.
     */
    @OnClick(R.id.clear_all_history)
    void setClearAllHistoryClicked() {
        View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
        if (dialog.getWindow() != null) {
            // An alpha of 255 is the fully opaque end of the 0 to 255 range; every dialog in this
            // class repeats this step on its decor background.
            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
        }
        ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.clear_watch_list));
        ((Button) wrapper.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.yes));
        ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
        wrapper.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            dialog.dismiss();
            clearHistory(null);
        });
        wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Both header buttons hand the action to the host through appManageInterface and change no
     * state in this fragment.
     */
    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @OnClick(R.id.drawer)
    void setDrawer() {
        appManageInterface.lock_unlock_Drawer();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, bottom menu item 0 is selected, as
        // in onResume and onViewCreated.
        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /**
     * The tracker is fetched here because onResume, which runs after this, sends the screen view
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_view_more, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        // The screen name is set before send so that the screen-view hit carries it; it is sent
        // again on every resume.
        mTracker.setScreenName("Screen - View More");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Reads the arguments once, picks one of seven modes from type, wires that mode's tabs and
     * list, and fires its first request. Binding the views, taking context and taking
     * fragmentManager must come first, because every branch below uses all three.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        context = getContext();
        fragmentManager = getParentFragmentManager();

        appManageInterface.setBottomMenuSelection(0);

        // Everything starts hidden; each mode shows only what it needs, and the request callbacks
        // reveal the list or the empty text once an answer arrives.
        tabContainer.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        clearAllHistory.setVisibility(View.GONE);

        if (getArguments() != null) {
            // path, type and title are read without defaults, so missing keys leave them null; a
            // null title gives an empty title text.
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            String titleText = getArguments().getString("title");
            title.setText(titleText);
            // Each flag is read only when its key is present; without an isAssetGroupClass key
            // that flag is forced to false, while isGenre and isLanguage keep their field values.
            if (getArguments().containsKey("isGenre")) {
                isGenre = getArguments().getBoolean("isGenre", false);
                genrePath = getArguments().getString("genrePath");
            }
            if (getArguments().containsKey("isAssetGroupClass")) {
                isAssetGroupClass = getArguments().getBoolean("isAssetGroupClass", false);
                // Bundle.getInt returns 0 when the key is absent, so an isAssetGroupClass argument
                // without assetGroupClassPath filters by 0.
                assetGroupClassPath = getArguments().getInt("assetGroupClassPath");
            } else {
                isAssetGroupClass = false;
            }
            if (getArguments().containsKey("isLanguage")) {
                isLanguage = getArguments().getBoolean("isLanguage", false);
                languagePath = getArguments().getString("languagePath");
            }
        }

        // Every mode needs both type and path, even the modes that never send path, such as
        // favourites and the watch list; if either is null, the error dialog at the end is shown
        // instead.
        if (type != null && path != null) {
            // The localized string resources are tested before the literal "playlist", "genre" and
            // "language" values, so a type that matches a resource takes that branch even if it
            // also equals a literal further down. Only "language" is compared without regard to
            // case.
            if (type.equals(context.getResources().getString(R.string.favourites))) {

                // Favourites open on the audio tab, and contentType must be set before the first
                // getAssetFavourites call because that request sends it.
                contentType = context.getResources().getString(R.string.audio);
                tab1.setText(context.getResources().getString(R.string.audio));
                tab2.setText(context.getResources().getString(R.string.video));
                tab3.setText(context.getResources().getString(R.string.artist));

                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tabContainer.setVisibility(View.VISIBLE);

                // Each tab listener ignores a click on the tab that is already selected, so
                // repeated taps send no duplicate request; the old adapter is emptied before the
                // new request goes out.
                tab1.setOnClickListener(v -> {
                    if (!tab1.isSelected()) {

                        contentType = context.getResources().getString(R.string.audio);

                        tab1.setSelected(true);
                        tab2.setSelected(false);
                        tab3.setSelected(false);

                        if (pageCategoriesListingAdapter != null) {
                            pageCategoriesListingAdapter.clear();
                        }

                        // INVISIBLE rather than GONE keeps the list's space in the layout while
                        // the loader shows; the callback later makes the list VISIBLE or GONE.
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        getAssetFavourites();
                    }
                });

                tab2.setOnClickListener(v -> {
                    if (!tab2.isSelected()) {

                        // The tab labelled video sends the vod string resource as its content
                        // type, and getAssetFavourites checks that same value to choose the
                        // horizontal column count.
                        contentType = context.getResources().getString(R.string.vod);

                        tab1.setSelected(false);
                        tab2.setSelected(true);
                        tab3.setSelected(false);

                        if (pageCategoriesListingAdapter != null) {
                            pageCategoriesListingAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        getAssetFavourites();
                    }
                });

                // The artist tab calls getCastFavourites instead. Because both favourites methods
                // share favouritesResponseCall, this cancels a pending asset-favourites request,
                // and switching back cancels a pending cast one.
                tab3.setOnClickListener(v -> {
                    if (!tab3.isSelected()) {

                        contentType = context.getResources().getString(R.string.artist);

                        tab1.setSelected(false);
                        tab2.setSelected(false);
                        tab3.setSelected(true);

                        if (pageCategoriesListingAdapter != null) {
                            pageCategoriesListingAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        getCastFavourites();
                    }
                });

                // First load for the audio tab; this mode does not use the paging fields, so
                // START, LIMIT and CURRENT_PAGE keep whatever values they have.
                getAssetFavourites();
            } else if (type.equals(context.getResources().getString(R.string.watch_list))) {
                contentType = context.getResources().getString(R.string.audio);
                tab1.setText(context.getResources().getString(R.string.audio));
                tab2.setText(context.getResources().getString(R.string.video));

                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);

                tab1.setOnClickListener(v -> {
                    if (!tab1.isSelected()) {

                        contentType = context.getResources().getString(R.string.audio);

                        tab1.setSelected(true);
                        tab2.setSelected(false);

                        if (pageCategoriesListingAdapter != null) {
                            pageCategoriesListingAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        getWatchList();
                    }
                });

                tab2.setOnClickListener(v -> {
                    if (!tab2.isSelected()) {

                        contentType = context.getResources().getString(R.string.vod);

                        tab1.setSelected(false);
                        tab2.setSelected(true);

                        if (pageCategoriesListingAdapter != null) {
                            pageCategoriesListingAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);
                        getWatchList();
                    }
                });

                getWatchList();
            } else if (type.equals(context.getResources().getString(R.string.playlist))) {
                getPlaylist();
            } else if (type.equals("playlist")) {
                noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                getPlaylistSongs();
            } else if (type.equals("genre")) {
                contentType = context.getResources().getString(R.string.audio);
                tab1.setText(context.getResources().getString(R.string.audio));
                tab2.setText(context.getResources().getString(R.string.video));

                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);

                tab1.setOnClickListener(v -> {
                    if (!tab1.isSelected()) {

                        contentType = context.getResources().getString(R.string.audio);

                        tab1.setSelected(true);
                        tab2.setSelected(false);

                        if (suggestedAssetsAdapter != null) {
                            suggestedAssetsAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);

                        // Resetting the cursor makes getGenreAssets treat the request as a first
                        // page: CURRENT_PAGE 0 clears the adapter and shows the loader, and START
                        // 0 asks for the first 75 items of the new content type rather than
                        // continuing from the old scroll offset.
                        START = 0;
                        LIMIT = 75;
                        CURRENT_PAGE = 0;

                        getGenreAssets();
                    }
                });

                tab2.setOnClickListener(v -> {
                    if (!tab2.isSelected()) {

                        contentType = context.getResources().getString(R.string.vod);

                        tab1.setSelected(false);
                        tab2.setSelected(true);

                        if (suggestedAssetsAdapter != null) {
                            suggestedAssetsAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);

                        START = 0;
                        LIMIT = 75;
                        CURRENT_PAGE = 0;

                        getGenreAssets();
                    }
                });

                // The initial cursor is set before the scroll listener exists, so the first genre
                // request always asks for items 0 to 74.
                START = 0;
                LIMIT = 75;
                CURRENT_PAGE = 0;

                listing.setHasFixedSize(true);
                listing.setLayoutManager(new LinearLayoutManager(context));

                // The adapter starts empty and only grows through add, by one page for each
                // successful getGenreAssets answer.
                suggestedAssetsAdapter = new SuggestedAssetsAdapter(context, new ArrayList<>(), fragmentManager, type);
                listing.setAdapter(suggestedAssetsAdapter);

                // The helper is created once for this RecyclerView and supplies the last fully
                // visible position that the scroll listener compares with the item count.
                RecyclerViewPositionHelper positionHelper = RecyclerViewPositionHelper.createHelper(listing);

                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only a downward scroll, with dy greater than 0, can fetch more; upward
                        // scrolls and layout passes that report dy 0 are skipped.
                        if (dy > 0) {
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) listing.getLayoutManager());
                            if (layoutManager != null) {
                                int totalItemCount = layoutManager.getItemCount();
                                // Fetch the next page once the last item is fully visible
                                if (positionHelper.findLastCompletelyVisibleItemPosition() + 1 == totalItemCount) {
                                    // loadingInProgress lets only the first end-of-list event
                                    // start a fetch. With 75 items loaded and index 74 fully
                                    // visible, 74 + 1 == 75, so START moves from 0 to 75 and
                                    // CURRENT_PAGE from 1 to 2 before the call, and the callback
                                    // clears the flag.
                                    if (!loadingInProgress) {
                                        loadingInProgress = true;
                                        progressbar.setVisibility(View.VISIBLE);
                                        START = START + LIMIT;
                                        CURRENT_PAGE++;
                                        getGenreAssets();
                                    }
                                }
                            }
                        }
                    }
                });

                getGenreAssets();
            } else if (type.equalsIgnoreCase("language")) {
                contentType = context.getResources().getString(R.string.audio);
                tab1.setText(context.getResources().getString(R.string.audio));
                tab2.setText(context.getResources().getString(R.string.video));

                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setVisibility(View.GONE);
                tabContainer.setVisibility(View.VISIBLE);

                tab1.setOnClickListener(v -> {
                    if (!tab1.isSelected()) {

                        contentType = context.getResources().getString(R.string.audio);

                        tab1.setSelected(true);
                        tab2.setSelected(false);

                        if (suggestedAssetsAdapter != null) {
                            suggestedAssetsAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);

                        // The same first-page reset as on the genre tabs, so getLanguageAssets
                        // clears the adapter and starts again at item 0.
                        START = 0;
                        LIMIT = 75;
                        CURRENT_PAGE = 0;

                        getLanguageAssets();
                    }
                });

                tab2.setOnClickListener(v -> {
                    if (!tab2.isSelected()) {

                        contentType = context.getResources().getString(R.string.vod);

                        tab1.setSelected(false);
                        tab2.setSelected(true);

                        if (suggestedAssetsAdapter != null) {
                            suggestedAssetsAdapter.clear();
                        }
                        listing.setVisibility(View.INVISIBLE);
                        noDataFound.setVisibility(View.GONE);

                        START = 0;
                        LIMIT = 75;
                        CURRENT_PAGE = 0;

                        getLanguageAssets();
                    }
                });

                START = 0;
                LIMIT = 75;
                CURRENT_PAGE = 0;

                listing.setHasFixedSize(true);
                listing.setLayoutManager(new LinearLayoutManager(context));

                suggestedAssetsAdapter = new SuggestedAssetsAdapter(context, new ArrayList<>(), fragmentManager, type);
                listing.setAdapter(suggestedAssetsAdapter);

                RecyclerViewPositionHelper positionHelper = RecyclerViewPositionHelper.createHelper(listing);

                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            LinearLayoutManager layoutManager = ((LinearLayoutManager) listing.getLayoutManager());
                            if (layoutManager != null) {
                                int totalItemCount = layoutManager.getItemCount();
                                // Fetch the next page once the last item is fully visible
                                if (positionHelper.findLastCompletelyVisibleItemPosition() + 1 == totalItemCount) {
                                    // The same guard as in the genre list: each accepted event
                                    // adds LIMIT to START, so with LIMIT 75 the second page starts
                                    // at 75 and the third at 150.
                                    if (!loadingInProgress) {
                                        loadingInProgress = true;
                                        progressbar.setVisibility(View.VISIBLE);
                                        START = START + LIMIT;
                                        CURRENT_PAGE++;
                                        getLanguageAssets();
                                    }
                                }
                            }
                        }
                    }
                });

                getLanguageAssets();
            } else {
                START = 0;
                LIMIT = 30;
                CURRENT_PAGE = 0;

                listing.setHasFixedSize(true);
                // The column count comes from an integer resource: character_items_horizontal when
                // assetGroupClassPath is 20, otherwise character_items_vertical. It is fixed here
                // and does not change when a classification tab later changes assetGroupClassPath.
                listing.setLayoutManager(new GridLayoutManager(context, assetGroupClassPath == 20 ? context.getResources().getInteger(R.integer.character_items_horizontal) : context.getResources().getInteger(R.integer.character_items_vertical)));

                // Built empty; getPageCategories appends each page to it together with the display
                // type, path and label from the response.
                pageCategoriesListingAdapter = new PageCategoriesListingAdapter(context, new ArrayList<>(), "", fragmentManager, "", "", "page_category", true, false);
                listing.setAdapter(pageCategoriesListingAdapter);

                RecyclerViewPositionHelper positionHelper = RecyclerViewPositionHelper.createHelper(listing);

                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            // getItemCount counts items, not grid rows, so the check fires only
                            // when the very last cell is fully visible. With LIMIT 30, one loaded
                            // page of 30 items and index 29 visible, START becomes 30 and
                            // CURRENT_PAGE becomes 2.
                            GridLayoutManager layoutManager = ((GridLayoutManager) listing.getLayoutManager());
                            if (layoutManager != null) {
                                int totalItemCount = layoutManager.getItemCount();
                                // Fetch the next page once the last item is fully visible
                                if (positionHelper.findLastCompletelyVisibleItemPosition() + 1 == totalItemCount) {
                                    if (!loadingInProgress) {
                                        loadingInProgress = true;
                                        progressbar.setVisibility(View.VISIBLE);
                                        START = START + LIMIT;
                                        CURRENT_PAGE++;
                                        getPageCategories();
                                    }
                                }
                            }
                        }
                    }
                });

                getPageCategories();
            }
        } else {
            // Without type or path nothing can be loaded: the empty text shows behind a dialog
            // that has only its OK button, and OK pops the parent back stack to leave this screen.
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                fragmentManager.popBackStack();
            });
        }
    }

    /**
     * Loads the user's playlists in one unpaged call. The userId comes from Prefs with an
     * empty-string default, and every outcome other than a non-empty list, failure included, hides
     * the loader and shows the empty text.
     */
    private void getPlaylist() {
        if (AppUtil.isInternetAvailable(context)) {

            loader.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            // Kept in the field so that onDestroyView can cancel it while it is pending.
            existingPlaylistResponseCall = APIUtils.getAPIService().existing_playlist(jsonString);
            existingPlaylistResponseCall.enqueue(new Callback<ExistingPlaylistResponse>() {
                @Override
                public void onResponse(@NonNull Call<ExistingPlaylistResponse> call, @NonNull Response<ExistingPlaylistResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                // The list is nested twice here: the response's data object holds
                                // the playlist list in its own data.
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    listing.setHasFixedSize(true);
                                    listing.setLayoutManager(new LinearLayoutManager(context));

                                    // A new adapter and layout manager are set on each success, so
                                    // calling getPlaylist again replaces the list rather than
                                    // adding to it.
                                    ExistingPlaylistAdapter existingPlaylistAdapter = new ExistingPlaylistAdapter(context, fragmentManager, response.body().getData().getData(), true, new ArrayList<>(), null);
                                    listing.setAdapter(existingPlaylistAdapter);
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ExistingPlaylistResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    listing.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // When offline, no request is made; the empty state appears at once and a one-button
            // dialog gives the reason.
            listing.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Requests one page of page-category items at START with LIMIT items, after the caller has
     * already moved the cursor. The same method serves the first page, scroll pages and tab
     * switches, which it tells apart by CURRENT_PAGE, and on a first answer it may rebuild the
     * classification tabs and call itself again with a filter.
     */
    private void getPageCategories() {
        if (AppUtil.isInternetAvailable(context)) {

            // A first page clears earlier items and shows the full loader; later pages leave the
            // list as it is and rely on the progress bar that the scroll listener showed.
            if (CURRENT_PAGE == 0) {
                if (pageCategoriesListingAdapter != null) {
                    pageCategoriesListingAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path", path);
                jsonObject.put("type", type);
                // uniqueCast is false here but true in the genre request; deviceTypeId is the same
                // constant string that the genre, language and watch-list requests send.
                jsonObject.put("uniqueCast", false);
                jsonObject.put("deviceTypeId", "2");
                // The filter is added only when isAssetGroupClass is true, as a one-element array
                // holding assetGroupClassPath; otherwise the request carries no classification
                // filter.
                if (isAssetGroupClass) {
                    JSONArray array = new JSONArray();
                    array.put(assetGroupClassPath);
                    jsonObject.put("assetGroupClassification", array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // A call that has already been enqueued is cancelled before its field is replaced. Its
            // onFailure then sees isCanceled() and skips the rollback, because the cursor now
            // belongs to this newer request.
            if (pageCategoryResponseCall != null && pageCategoryResponseCall.isExecuted()) {
                pageCategoryResponseCall.cancel();
            }

            // START and LIMIT go to the service as separate arguments beside the JSON string; for
            // a first page they are 0 and 30.
            pageCategoryResponseCall = APIUtils.getAPIService().get_page_categories_listing(jsonString, START, LIMIT);
            pageCategoryResponseCall.enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<PageCategoryResponse> call, @NonNull Response<PageCategoryResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Tab visibility starts from the filter flag and is then
                                // overridden by the classifications reported in the first returned
                                // group.
                                tabContainer.setVisibility(isAssetGroupClass ? View.VISIBLE : View.GONE);
                                // Only the first group in data is read, both for its
                                // classifications here and for its items further down.
                                if (response.body().getData().get(0).getAssetGroupClassification() != null && !response.body().getData().get(0).getAssetGroupClassification().isEmpty()) {
                                    tabContainer.setVisibility(response.body().getData().get(0).getAssetGroupClassification().size() > 1 ? View.VISIBLE : View.GONE);
                                    // With exactly one classification the tab row stays hidden,
                                    // yet tab1 still gets its label, its selection and its click
                                    // handler, so that performClick below can drive the filtered
                                    // reload.
                                    if (response.body().getData().get(0).getAssetGroupClassification().size() == 1) {

                                        tab1.setText(response.body().getData().get(0).getAssetGroupClassification().get(0).getClassificationName());

                                        tab1.setSelected(assetGroupClassPath == response.body().getData().get(0).getAssetGroupClassification().get(0).getPath());
                                        tab2.setVisibility(View.GONE);
                                        tab3.setVisibility(View.GONE);
                                        tabContainer.setVisibility(View.GONE);

                                        // The handler captures this response, so the path it uses
                                        // comes from the answer that built the tab. A click turns
                                        // the filter on, clears the grid and restarts paging at
                                        // START 0 with LIMIT 30.
                                        tab1.setOnClickListener(v -> {
                                            if (!tab1.isSelected()) {

                                                isAssetGroupClass = true;
                                                assetGroupClassPath = response.body().getData().get(0).getAssetGroupClassification().get(0).getPath();

                                                tab1.setSelected(true);
                                                tab2.setSelected(false);

                                                if (pageCategoriesListingAdapter != null) {
                                                    pageCategoriesListingAdapter.clear();
                                                }
                                                listing.setVisibility(View.INVISIBLE);
                                                noDataFound.setVisibility(View.GONE);

                                                START = 0;
                                                LIMIT = 30;
                                                CURRENT_PAGE = 0;

                                                getPageCategories();
                                            }
                                        });
                                        // When the screen was opened without a filter, this first
                                        // answer is not shown. performClick runs the handler
                                        // above, which enqueues a filtered first-page request when
                                        // tab1 is not selected, and the return leaves the
                                        // unfiltered data unused.
                                        if (!isAssetGroupClass) {
                                            tab1.performClick();
                                            return;
                                        }
                                    } else {
                                        // With two or more classifications, only the first two
                                        // become tabs; tab3 is hidden and the row is shown.
                                        tab1.setText(response.body().getData().get(0).getAssetGroupClassification().get(0).getClassificationName());
                                        tab2.setText(response.body().getData().get(0).getAssetGroupClassification().get(1).getClassificationName());

                                        // A tab shows as selected only when its path equals
                                        // assetGroupClassPath; if neither matches, both tabs
                                        // appear unselected and a click on either one refetches.
                                        tab1.setSelected(assetGroupClassPath == response.body().getData().get(0).getAssetGroupClassification().get(0).getPath());
                                        tab2.setSelected(assetGroupClassPath == response.body().getData().get(0).getAssetGroupClassification().get(1).getPath());
                                        tab3.setVisibility(View.GONE);
                                        tabContainer.setVisibility(View.VISIBLE);

                                        tab1.setOnClickListener(v -> {
                                            if (!tab1.isSelected()) {

                                                isAssetGroupClass = true;
                                                assetGroupClassPath = response.body().getData().get(0).getAssetGroupClassification().get(0).getPath();

                                                tab1.setSelected(true);
                                                tab2.setSelected(false);

                                                if (pageCategoriesListingAdapter != null) {
                                                    pageCategoriesListingAdapter.clear();
                                                }
                                                listing.setVisibility(View.INVISIBLE);
                                                noDataFound.setVisibility(View.GONE);

                                                START = 0;
                                                LIMIT = 30;
                                                CURRENT_PAGE = 0;

                                                getPageCategories();
                                            }
                                        });

                                        // Works like the tab1 handler, but takes the second
                                        // classification's path.
                                        tab2.setOnClickListener(v -> {
                                            if (!tab2.isSelected()) {

                                                isAssetGroupClass = true;
                                                assetGroupClassPath = response.body().getData().get(0).getAssetGroupClassification().get(1).getPath();

                                                tab1.setSelected(false);
                                                tab2.setSelected(true);

                                                if (pageCategoriesListingAdapter != null) {
                                                    pageCategoriesListingAdapter.clear();
                                                }
                                                listing.setVisibility(View.INVISIBLE);
                                                noDataFound.setVisibility(View.GONE);

                                                START = 0;
                                                LIMIT = 30;
                                                CURRENT_PAGE = 0;

                                                getPageCategories();
                                            }
                                        });
                                        // As in the single-classification case, an unfiltered
                                        // first answer is replaced by a filtered request for the
                                        // first classification.
                                        if (!isAssetGroupClass) {
                                            tab1.performClick();
                                            return;
                                        }
                                    }
                                } else {
                                    // If the first group has no classifications, no tabs are
                                    // shown, whatever the isAssetGroupClass check set above.
                                    tabContainer.setVisibility(View.GONE);
                                }
                                if (response.body().getData().get(0).getData() != null && !response.body().getData().get(0).getData().isEmpty()) {

                                    progressbar.setVisibility(View.INVISIBLE);
                                    loadingInProgress = false;

                                    // pageCategoriesListingAdapter is set whenever this runs,
                                    // because only the grid-mode branch and its tab handlers call
                                    // getPageCategories, and that branch creates the adapter
                                    // first.
                                    pageCategoriesListingAdapter.add(response.body().getData().get(0).getData(), response.body().getData().get(0).getDisplayType(), response.body().getData().get(0).getPath(), response.body().getData().get(0).getLabel());

                                    // Only the first page switches from the loader to the list;
                                    // setting CURRENT_PAGE to 1 makes the next scroll fetch page 2
                                    // and stops later pages from toggling visibility again.
                                    if (CURRENT_PAGE == 0) {
                                        CURRENT_PAGE = 1;
                                        listing.setVisibility(View.VISIBLE);
                                        noDataFound.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                    }
                                } else {
                                    // An empty page shows the empty state only when it is the
                                    // first page. On a later page only the progress bar is hidden,
                                    // and START and CURRENT_PAGE keep their advanced values, so
                                    // the next scroll to the end asks for the page after it.
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.INVISIBLE);
                                    if (CURRENT_PAGE == 0) {
                                        listing.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                loadingInProgress = false;
                                progressbar.setVisibility(View.INVISIBLE);
                                if (CURRENT_PAGE == 0) {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            progressbar.setVisibility(View.INVISIBLE);
                            if (CURRENT_PAGE == 0) {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Only an HTTP error or a missing body rolls the cursor back here, so
                        // scrolling again asks for the same page; a success-false or empty answer
                        // leaves the cursor where it is.
                        loadingInProgress = false;
                        progressbar.setVisibility(View.INVISIBLE);
                        rollBackPage();
                        if (CURRENT_PAGE == 0) {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A network failure also rolls back, unless the call was cancelled because a newer
                // request replaced it or the view was destroyed; the flag is cleared in both cases
                // so that scrolling can start a new fetch.
                @Override
                public void onFailure(@NonNull Call<PageCategoryResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (!call.isCanceled()) {
                        rollBackPage();
                    }

                    loadingInProgress = false;
                    progressbar.setVisibility(View.INVISIBLE);
                    if (CURRENT_PAGE == 0) {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // When offline, a scroll has already advanced START and CURRENT_PAGE, so they are
            // rolled back before the dialog; on a first page the empty state shows as well.
            loadingInProgress = false;
            rollBackPage();
            progressbar.setVisibility(View.INVISIBLE);
            if (CURRENT_PAGE == 0) {
                listing.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Requests one page of genre assets for path and the current tab's content type, sorted by air
     * date, using the cursor the caller set. It follows getPageCategories without the tabs:
     * CURRENT_PAGE 0 means a fresh list, later pages are appended, and failures roll the cursor
     * back.
     */
    private void getGenreAssets() {
        if (AppUtil.isInternetAvailable(context)) {

            if (CURRENT_PAGE == 0) {
                if (suggestedAssetsAdapter != null) {
                    suggestedAssetsAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("genreId", path);
                jsonObject.put("deviceTypeId", "2");
                JSONArray array = new JSONArray();
                array.put(contentType);
                jsonObject.put("contentType", array);
                jsonObject.put("sortBy", "airDate");
                jsonObject.put("uniqueCast", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // Cancels a pending genre request before replacing it; the cancelled call's onFailure
            // then skips the rollback.
            if (genreAssetsResponseCall != null && genreAssetsResponseCall.isExecuted()) {
                genreAssetsResponseCall.cancel();
            }

            genreAssetsResponseCall = APIUtils.getAPIService().get_genre_assets(jsonString, START, LIMIT);
            genreAssetsResponseCall.enqueue(new Callback<GenreAssetsResponse>() {
                @Override
                public void onResponse(@NonNull Call<GenreAssetsResponse> call, @NonNull Response<GenreAssetsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                // The answer is a list of groups, and only the first group's items
                                // are added.
                                if (response.body().getData().get(0).getData() != null && !response.body().getData().get(0).getData().isEmpty()) {

                                    // The genre branch created suggestedAssetsAdapter before the
                                    // first call, so add appends this page to it.
                                    suggestedAssetsAdapter.add(response.body().getData().get(0).getData());

                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.INVISIBLE);
                                    if (CURRENT_PAGE == 0) {
                                        CURRENT_PAGE = 1;
                                        listing.setVisibility(View.VISIBLE);
                                        noDataFound.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.INVISIBLE);
                                    if (CURRENT_PAGE == 0) {
                                        listing.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                loadingInProgress = false;
                                progressbar.setVisibility(View.INVISIBLE);
                                if (CURRENT_PAGE == 0) {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            progressbar.setVisibility(View.INVISIBLE);
                            if (CURRENT_PAGE == 0) {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // As in getPageCategories, only an HTTP error or a missing body rolls
                        // back; a success-false or empty answer on a later page leaves the cursor
                        // advanced.
                        loadingInProgress = false;
                        progressbar.setVisibility(View.INVISIBLE);
                        rollBackPage();
                        if (CURRENT_PAGE == 0) {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GenreAssetsResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (!call.isCanceled()) {
                        rollBackPage();
                    }

                    loadingInProgress = false;
                    progressbar.setVisibility(View.INVISIBLE);
                    if (CURRENT_PAGE == 0) {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // When offline, the scroll has already advanced the cursor, so it is rolled back
            // first; the empty state shows only if nothing was loaded yet, and then a one-button
            // dialog appears.
            loadingInProgress = false;
            rollBackPage();
            progressbar.setVisibility(View.INVISIBLE);
            if (CURRENT_PAGE == 0) {
                listing.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * A worked case with LIMIT 75: after page 1 loads and a scroll sets START to 75 and
     * CURRENT_PAGE to 2, a failure brings them back to 0 and 1. At CURRENT_PAGE 1 or 0 nothing
     * changes, so a failed first page keeps START at 0.
     */
    private void rollBackPage() {
        // A scroll fetch that did not arrive returns the cursor to the last loaded page, so the
        // next scroll asks for the same page again.
        if (CURRENT_PAGE > 1) {
            START = START - LIMIT;
            CURRENT_PAGE--;
        }
    }

    /**
     * Requests one page of assets for languagePath and the current content type, sorted by air
     * date, with the same cursor, rollback and first-page rules as getGenreAssets. The body sends
     * languageIds as a one-element array and no uniqueCast key, and the answer nests its list
     * under data.data instead of a list of groups.
     */
    private void getLanguageAssets() {
        if (AppUtil.isInternetAvailable(context)) {

            if (CURRENT_PAGE == 0) {
                if (suggestedAssetsAdapter != null) {
                    suggestedAssetsAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }

            JSONObject jsonObject = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                array.put(languagePath);
                jsonObject.put("languageIds", array);
                jsonObject.put("deviceTypeId", "2");
                JSONArray array2 = new JSONArray();
                array2.put(contentType);
                jsonObject.put("contentType", array2);
                jsonObject.put("sortBy", "airDate");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonString = jsonObject.toString();

            // Cancels a pending language request before replacing it; the cancelled call's
            // onFailure then skips the rollback.
            if (assetResponseCall != null && assetResponseCall.isExecuted()) {
                assetResponseCall.cancel();
            }

            assetResponseCall = APIUtils.getAPIService().get_assets(jsonString, START, LIMIT);
            assetResponseCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {

                                    progressbar.setVisibility(View.INVISIBLE);
                                    loadingInProgress = false;
                                    // The page is appended to the adapter that the language branch
                                    // created; the progress bar and the flag are cleared before
                                    // the add.
                                    suggestedAssetsAdapter.add(response.body().getData().getData());

                                    if (CURRENT_PAGE == 0) {
                                        CURRENT_PAGE = 1;
                                        listing.setVisibility(View.VISIBLE);
                                        noDataFound.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                    }
                                } else {
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.INVISIBLE);
                                    if (CURRENT_PAGE == 0) {
                                        listing.setVisibility(View.GONE);
                                        loader.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                loadingInProgress = false;
                                progressbar.setVisibility(View.INVISIBLE);
                                if (CURRENT_PAGE == 0) {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            progressbar.setVisibility(View.INVISIBLE);
                            if (CURRENT_PAGE == 0) {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        loadingInProgress = false;
                        progressbar.setVisibility(View.INVISIBLE);
                        rollBackPage();
                        if (CURRENT_PAGE == 0) {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (!call.isCanceled()) {
                        rollBackPage();
                    }

                    loadingInProgress = false;
                    progressbar.setVisibility(View.INVISIBLE);
                    if (CURRENT_PAGE == 0) {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            loadingInProgress = false;
            rollBackPage();
            progressbar.setVisibility(View.INVISIBLE);
            if (CURRENT_PAGE == 0) {
                listing.setVisibility(View.GONE);
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Loads the songs of one playlist in a single call that passes path directly instead of a JSON
     * body, with no paging. Every empty or failed outcome shows the playlist-song message.
     */
    private void getPlaylistSongs() {
        if (AppUtil.isInternetAvailable(context)) {

            loader.setVisibility(View.VISIBLE);

            assetDetailResponseCall = APIUtils.getAPIService().get_song_playlist(path);
            assetDetailResponseCall.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                listing.setHasFixedSize(true);
                                // Songs use the character_items_vertical column count, whatever
                                // their content type.
                                listing.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_vertical)));

                                // A new adapter is made for each answer and given the list along
                                // with "horizontal", path and type, so a reload replaces the grid.
                                pageCategoriesListingAdapter = new PageCategoriesListingAdapter(context, response.body().getData(), "horizontal", fragmentManager, path, type, type, true, false);
                                listing.setAdapter(pageCategoriesListingAdapter);
                                listing.setVisibility(View.VISIBLE);
                                noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                                noDataFound.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                            } else {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    listing.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            listing.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            noDataFound.setText(context.getResources().getString(R.string.playlist_song_not_found));
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Loads favourites for the current content type in one unpaged call. Any pending favourites or
     * cast request is cancelled first, so after quick tab switches only the answer for the tab
     * selected last reaches the list.
     */
    private void getAssetFavourites() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                JSONArray array = new JSONArray();
                array.put(contentType);
                jsonObject.put("contentType", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            cancelCall(favouritesResponseCall);

            favouritesResponseCall = APIUtils.getAPIService().get_favourites(jsonString);
            favouritesResponseCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    listing.setHasFixedSize(true);
                                    // Video favourites, whose content type is vod, use the
                                    // character_items_horizontal column count; audio and any other
                                    // type use character_items_vertical.
                                    listing.setLayoutManager(new GridLayoutManager(context, contentType.equals(context.getResources().getString(R.string.vod)) ? context.getResources().getInteger(R.integer.character_items_horizontal) : context.getResources().getInteger(R.integer.character_items_vertical)));

                                    // The adapter built here replaces the one that the tab
                                    // handlers cleared.
                                    pageCategoriesListingAdapter = new PageCategoriesListingAdapter(context, response.body().getData().getData(), "horizontal", fragmentManager, path, type, type, true, false);
                                    listing.setAdapter(pageCategoriesListingAdapter);
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // A cancelled call returns at once, because a newer favourites request now
                    // owns the list and the loader; hiding them here could undo that request's
                    // answer.
                    if (call.isCanceled()) {
                        return;
                    }
                    listing.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            listing.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Public entry that removes watch history for the user: with an assetId it sends that id, and
     * with null it sends only userId, as the clear-all button does. On a successful answer it
     * reloads the watch list and shows the server message.
     */
    public void clearHistory(String assetId) {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                if (assetId != null) {
                    jsonObject.put("assetId", assetId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON string is wrapped in an application/json RequestBody, so this endpoint
            // receives a typed body instead of the raw string that the listing calls pass.
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            APIUtils.getAPIService().clear_history(body).enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(@NonNull Call<ReactionsResponse> call, @NonNull Response<ReactionsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            loader.setVisibility(View.GONE);
                            getWatchList();
                            // The server message is rendered through Html.fromHtml, so markup in
                            // it shows as formatting, in a dialog whose only button is OK.
                            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        } else {
                            loader.setVisibility(View.GONE);
                            // When the server answers with success false, the watch list is
                            // reloaded and the server message is still shown.
                            getWatchList();
                            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        }
                    } else {
                        loader.setVisibility(View.GONE);
                        View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        // An error body is read once as a string and parsed as JSON for its
                        // message field; an unreadable body, a non-JSON body or no body at all
                        // falls back to the generic error text.
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        }
                        wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ReactionsResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                }
            });
        } else {
            // When offline, nothing is sent; the loader is hidden and a dialog gives the reason.
            loader.setVisibility(View.GONE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Loads favourite artists for the artist tab, whose contentType is the artist string. It uses
     * the same favouritesResponseCall field and the same cancellation rules as getAssetFavourites,
     * and it runs again after a successful cast add or remove.
     */
    private void getCastFavourites() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                JSONArray array = new JSONArray();
                array.put(contentType);
                jsonObject.put("contentType", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            cancelCall(favouritesResponseCall);

            favouritesResponseCall = APIUtils.getAPIService().get_cast_favourites(jsonString);
            favouritesResponseCall.enqueue(new Callback<AssetResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetResponse> call, @NonNull Response<AssetResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    listing.setHasFixedSize(true);
                                    // Artists always use the character_items_vertical column
                                    // count.
                                    listing.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_vertical)));

                                    pageCategoriesListingAdapter = new PageCategoriesListingAdapter(context, response.body().getData().getData(), "horizontal", fragmentManager, path, type, type, true, false);
                                    listing.setAdapter(pageCategoriesListingAdapter);
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    if (call.isCanceled()) {
                        return;
                    }
                    listing.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            listing.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Loads the watch list for the current content type in one unpaged call; it runs on the first
     * load, from the tab handlers and after clearHistory. A non-empty answer builds a new grid and
     * shows clearAllHistory, and every other outcome hides that button along with the list.
     */
    private void getWatchList() {
        if (AppUtil.isInternetAvailable(context)) {
            loader.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", "2");
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                JSONArray array = new JSONArray();
                array.put(contentType);
                jsonObject.put("contentType", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonString = jsonObject.toString();

            // Stored in the field shared with getPlaylistSongs, so onDestroyView cancels it if it
            // is still pending.
            assetDetailResponseCall = APIUtils.getAPIService().get_watchlist(jsonString);
            assetDetailResponseCall.enqueue(new Callback<AssetDetailResponse>() {
                @Override
                public void onResponse(@NonNull Call<AssetDetailResponse> call, @NonNull Response<AssetDetailResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                // Here data is the item list itself, one level less nested than in
                                // the favourites answer.
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    listing.setHasFixedSize(true);
                                    // The column count follows the same vod rule as in
                                    // getAssetFavourites.
                                    listing.setLayoutManager(new GridLayoutManager(context, contentType.equals(context.getResources().getString(R.string.vod)) ? context.getResources().getInteger(R.integer.character_items_horizontal) : context.getResources().getInteger(R.integer.character_items_vertical)));

                                    pageCategoriesListingAdapter = new PageCategoriesListingAdapter(context, response.body().getData(), "horizontal", fragmentManager, path, type, type, true, false);
                                    listing.setAdapter(pageCategoriesListingAdapter);
                                    clearAllHistory.setVisibility(View.VISIBLE);
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    clearAllHistory.setVisibility(View.GONE);
                                    listing.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            } else {
                                clearAllHistory.setVisibility(View.GONE);
                                listing.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            clearAllHistory.setVisibility(View.GONE);
                            listing.setVisibility(View.GONE);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        clearAllHistory.setVisibility(View.GONE);
                        listing.setVisibility(View.GONE);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AssetDetailResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    clearAllHistory.setVisibility(View.GONE);
                    listing.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                }
            });
        } else {
            clearAllHistory.setVisibility(View.GONE);
            listing.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Stores the host as AppManageInterface before any view callback calls it. The cast to
     * HomeScreen sits outside the try, so only the second cast gets the wrapped message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HomeScreen screen = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) screen;
        } catch (final ClassCastException e) {
            throw new ClassCastException(screen.toString() + " must implement Interface");
        }
    }

    /**
     * The handler fields are cleared if they are set, and then every stored listing call is
     * cancelled before super.onDestroyView runs.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        // Listing requests still in flight are cancelled as well; a change the user asked for,
        // such as clearing history, is left to finish.
        cancelCall(pageCategoryResponseCall);
        cancelCall(assetResponseCall);
        cancelCall(genreAssetsResponseCall);
        cancelCall(favouritesResponseCall);
        cancelCall(assetDetailResponseCall);
        cancelCall(existingPlaylistResponseCall);
        super.onDestroyView();
    }

    /**
     * Accepts null, so fields for calls that the current mode never made can be passed in; unlike
     * the isExecuted check in the paged methods, it cancels whenever the call is present.
     */
    private void cancelCall(Call<?> call) {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Public reload of asset favourites with the current contentType; it leaves the tab selection
     * and the paging fields as they are.
     */
    public void callFavourites() {
        getAssetFavourites();
    }

    /**
     * Forwards a favourite change to the genre or language list; in the other modes the adapter is
     * null and nothing happens.
     */
    public void setFavourite(String assetId, boolean isFav) {
        if (suggestedAssetsAdapter != null) {
            suggestedAssetsAdapter.setFavourite(assetId, isFav);
        }
    }

    /**
     * Like setFavourite, it reaches only the genre or language list and does nothing in the other
     * modes.
     */
    public void setPlaying() {
        if (suggestedAssetsAdapter != null) {
            suggestedAssetsAdapter.setPlaying();
        }
    }

    /**
     * Adds or removes a favourite artist for the signed-in user, then reloads the artist
     * favourites. The sign-in check compares the stored login_access value with the logged_in
     * string; any other value, the empty default included, shows a prompt instead whose sign-in
     * button opens Login.
     */
    public void addRemoveCastToFavourites(String castId, boolean add) {
        if (Prefs.getPrefInstance().getValue(context, "login_access", "").equals(context.getResources().getString(R.string.logged_in))) {
            if (AppUtil.isInternetAvailable(context)) {
                loader.setVisibility(View.VISIBLE);

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                    jsonObject.put("castId", castId);
                } catch (JSONException e) {
                    // If building the JSON fails, the loader is hidden, but the request below is
                    // still sent with whatever keys were already put.
                    loader.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

                // add chooses the add endpoint and false chooses the remove one; both take the
                // same userId and castId body and share one callback.
                Call<AddRemoveCastFavouriteResponse> callTask = add ? APIUtils.getAPIService().add_cast_to_favourites(body) : APIUtils.getAPIService().remove_cast_to_favourites(body);
                callTask.enqueue(new Callback<AddRemoveCastFavouriteResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AddRemoveCastFavouriteResponse> call, @NonNull Response<AddRemoveCastFavouriteResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getSuccess()) {
                                // An answer counts as success only when its data is non-empty: the
                                // artist list is then reloaded and the server message shown, while
                                // success with empty data shows the generic error instead.
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    loader.setVisibility(View.GONE);
                                    getCastFavourites();
                                    View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                                    if (dialog.getWindow() != null) {
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    }
                                    ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                    wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                                } else {
                                    loader.setVisibility(View.GONE);
                                    View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                                    if (dialog.getWindow() != null) {
                                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    }
                                    ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                    wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                                }
                            } else {
                                loader.setVisibility(View.GONE);
                                View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                }
                                ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                                wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                            }
                        } else {
                            loader.setVisibility(View.GONE);
                            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject.getString("message")));
                                } catch (JSONException | IOException e) {
                                    ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    e.printStackTrace();
                                }
                            } else {
                                ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                            }
                            wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<AddRemoveCastFavouriteResponse> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        loader.setVisibility(View.GONE);
                        View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
                    }
                });
            } else {
                // Logged in but offline: only a dialog appears, and the loader is untouched
                // because it was never shown.
                View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                }
                ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
                wrapper.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
            }
        } else {
            View wrapper = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(wrapper).show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) wrapper.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.not_logged_in_favorites_cast));
            ((Button) wrapper.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.sign_in));
            ((Button) wrapper.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));
            // Sign in dismisses the prompt and starts Login with access set to login; the cast
            // change is not retried afterwards.
            wrapper.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(context, Login.class).putExtra("access", "login"));
            });
            wrapper.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }
}
