/*
 * Shows a browsing screen whose content depends on the "type" and "path" arguments: a paged grid
 * of genres, a paged grid of languages, or a carousel above a paged vertical list of page
 * categories. onViewCreated binds the views, selects the bottom-menu item for the fragment tag,
 * follows any deep link saved in Prefs, then sets up one of the three modes and sends its first
 * Retrofit request. The paging state (START, LIMIT, CURRENT_PAGE, loadingInProgress) is shared by
 * two scroll listeners and the asynchronous callbacks. A listener advances START and sets the
 * flag, and the loader's callback clears it. The hosting HomeScreen activity, reached through
 * AppManageInterface, handles menu selection, the drawer, showing fragments and the live-artist
 * fetch.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.adapters.CarousalAdapter;
import com.ixtania.artistaloud.adapters.GenreAdapter;
import com.ixtania.artistaloud.adapters.LanguagesAdapter;
import com.ixtania.artistaloud.adapters.PageCategoriesAdapter;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.carousel.CarouselResponse;
import com.ixtania.artistaloud.data.models.common.LanguagesResponse;
import com.ixtania.artistaloud.data.models.genre.GenreResponse;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryData;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;
import com.ixtania.artistaloud.util.RecyclerViewPositionHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Each instance serves one mode for the whole life of its view, and that mode is fixed in
 * onViewCreated from the arguments.
 */
public class HomeFragment extends Fragment {
    /**
     * Holds the fragment created by the latest newInstance call, which is what getInstance
     * returns; it is null until newInstance has run once. Creating another HomeFragment through
     * newInstance replaces it.
     */
    private static HomeFragment instance;
    /**
     * These views are bound by ButterKnife.bind in onViewCreated, so they are null before that
     * call and must not be touched from onAttach or onCreateView.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.carousal)
    ViewPager2 carousal;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.no_data_found)
    TextView noDataFound;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.live_artist)
    LinearLayout liveArtist;
    @BindView(R.id.live_artist_count)
    TextView liveArtistCount;
    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;
    @BindView(R.id.drawer)
    ImageView drawer;
    @BindView(R.id.title)
    TextView title;
    /**
     * Set from getContext in onViewCreated, not in onAttach; every request, dialog and adapter
     * uses it, and several places cast it to HomeScreen.
     */
    private Context context;
    /**
     * The parent fragment manager, used for every navigation to another fragment and passed to the
     * adapters so that their items can open fragments too.
     */
    private FragmentManager fragmentManager;
    /**
     * The host activity seen through its interface. It is assigned in onAttach, so it is ready
     * before onViewCreated, onResume and the click handlers use it.
     */
    private AppManageInterface appManageInterface;
    /**
     * Guards paging: both scroll listeners skip a new request while it is true. Every success,
     * empty, error, failure and offline path of the three page loaders sets it back to false.
     */
    private boolean loadingInProgress;
    /**
     * Each HomeFragment keeps its own offset, page size and show count. Each branch of
     * onViewCreated resets them before its first request.
     */
    private int START = 0, LIMIT = 3, SHOW_COUNT = 12;
    /**
     * Zero means the first page has not arrived yet. In that state the loaders clear their adapter
     * and show the full-screen loader, and only then does an empty or failed answer show the
     * no-data text. The first non-empty answer sets it to 1, and each scroll trigger raises it by
     * one.
     */
    private int CURRENT_PAGE = 0;
    /**
     * The backing list given to PageCategoriesAdapter when it is built; this class changes rows
     * only through the adapter's add and clear.
     */
    private final ArrayList<PageCategoryData> content = new ArrayList<>();
    private PageCategoriesAdapter pageCategoriesAdapter;
    private GenreAdapter genreAdapter;
    private LanguagesAdapter languagesAdapter;
    /**
     * Created only when a non-empty carousel arrives; runnable is the auto-advance task posted on
     * it, and onDestroyView removes both.
     */
    private Handler handler;
    private Runnable runnable;
    private String path, type, pageTitle;
    /**
     * Analytics tracker fetched in onCreateView; onResume sends one screen-view hit on each
     * resume.
     */
    private Tracker mTracker;

    /**
     * Returns whatever the last newInstance call stored, with no check that the fragment's view
     * still exists.
     */
    public static synchronized HomeFragment getInstance() {
        return instance;
    }

    /**
     * The new fragment carries no arguments. If none are set before its view is created,
     * onViewCreated finds path and type null and shows the error dialog.
     */
    public static synchronized HomeFragment newInstance() {
        instance = new HomeFragment();
        return instance;
    }

    /**
     * Opens LiveArtistFragment through AppUtil.setup_Fragment, passing the localized live-artist
     * string for all four title slots; the live-artist deep link in onViewCreated makes the same
     * call.
     */
    @OnClick(R.id.live_artist)
    void setLiveArtist() {
        String title = context.getResources().getString(R.string.live_artist);
        AppUtil.setup_Fragment(fragmentManager, LiveArtistFragment.newInstance(), "", title, title, title, title, true);
    }

    /**
     * Leaves locking or unlocking the drawer to the host.
     */
    @OnClick(R.id.drawer)
    void setDrawer() {
        appManageInterface.lock_unlock_Drawer();
    }

    @OnClick(R.id.search)
    void setSearch() {
        AppUtil.setup_Fragment(fragmentManager, SearchNewFragment.newInstance(), "Search", "Search", "Search", "Inner", "Inner", true);
    }

    /**
     * Asks the host to show its fragment only when this instance's tag is set and is not "Main";
     * with a null tag or the "Main" tag, tapping the logo does nothing.
     */
    @OnClick(R.id.logo)
    void setLogo() {
        if (getTag() != null && !getTag().equals("Main")) {
            appManageInterface.showFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever this fragment is shown again after being hidden, it selects the item for its
        // tag, using the same mapping as onResume.
        if (!hidden) {
            selectBottomMenuForTag();
        }
    }


    /**
     * Only inflates the layout and fetches the tracker; view binding and all other setup wait for
     * onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Maps the tag to a bottom-menu index. "Main" gives 1 and also asks the host for the
        // background live-artist list, "Inner1" to "Inner3" give 2 to 4, and any other tag,
        // including null, gives 0. selectBottomMenuForTag uses the same mapping but does not fetch
        // the list.
        if(getTag()!=null&&getTag().equals("Main")) {
            appManageInterface.setBottomMenuSelection(1);
            appManageInterface.getBackgroundLiveArtistList();
        }else if(getTag()!=null&&getTag().equals("Inner1")){
            appManageInterface.setBottomMenuSelection(2);
        }else if(getTag()!=null&&getTag().equals("Inner2")) {
            appManageInterface.setBottomMenuSelection(3);
        }else if(getTag()!=null&&getTag().equals("Inner3")) {
            appManageInterface.setBottomMenuSelection(4);
        }else {
            appManageInterface.setBottomMenuSelection(0);
        }
        // Sends a screen-view hit each time the fragment resumes, so every resume counts as a new
        // view.
        mTracker.setScreenName("Screen - Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Uses the same tag-to-index mapping as onResume, without the live-artist fetch or the
     * analytics hit. onViewCreated calls it, and so does onHiddenChanged when the fragment becomes
     * visible.
     */
    private void selectBottomMenuForTag() {
        if (getTag() != null && getTag().equals("Main")) {
            appManageInterface.setBottomMenuSelection(1);
        }else if(getTag()!=null&&getTag().equals("Inner1")){
            appManageInterface.setBottomMenuSelection(2);
        }else if(getTag()!=null&&getTag().equals("Inner2")) {
            appManageInterface.setBottomMenuSelection(3);
        }else if(getTag()!=null&&getTag().equals("Inner3")) {
            appManageInterface.setBottomMenuSelection(4);
        }else {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /**
     * Runs its setup in a fixed order. Binding comes first because every later step touches the
     * views, then context, fragment manager and menu selection, then hiding the content, then the
     * deep link, and last the mode chosen by the arguments. Pushing a deep-linked fragment does
     * not stop the rest, so the home content still loads under it.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.context = getContext();
        fragmentManager = getParentFragmentManager();
        selectBottomMenuForTag();
        // The carousel, list, no-data text and indicator start out GONE, and only the request
        // callbacks make them visible. The live-artist views use INVISIBLE, which keeps their
        // space in the header until setLiveArtist shows them.
        carousal.setVisibility(View.GONE);
        listing.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        liveArtist.setVisibility(View.INVISIBLE);
        liveArtistCount.setVisibility(View.INVISIBLE);


        // Reads the pending deep link from preferences, with an empty string as the default; the
        // branch below runs only when both the id and the type are non-empty.
        String deepLinkingId = Prefs.getPrefInstance().getValue(context, "deep_linking_id", "");
        String deepLinkingType = Prefs.getPrefInstance().getValue(context, "deep_linking_type", "");

        if(deepLinkingId != null && !TextUtils.isEmpty(deepLinkingId) &&
                deepLinkingType != null && !TextUtils.isEmpty(deepLinkingType)){

            // "l" and "live_artist_event" open the live-artist screen, and the deep-link id is not
            // used for this type.
            if(deepLinkingType.equals("l")||deepLinkingType.equals("live_artist_event")){
                String title = context.getResources().getString(R.string.live_artist);
                AppUtil.setup_Fragment(fragmentManager, LiveArtistFragment.newInstance(), "", title, title, title, title, true);
            }

            // "a" opens AssetDetailFragment for the id as an asset with isViewDetails true. "c"
            // below opens it as a cast entry with isCast true and no contentType key. The checks
            // are separate ifs but compare one string, so at most one of them fires.
            if(deepLinkingType.equals("a")){
                AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title","");
                bundle.putString("path",deepLinkingId);
                bundle.putString("type","asset");
                bundle.putString("contentType","");
                bundle.putBoolean("isCast",false);
                bundle.putBoolean("isViewDetails",true);
                assetDetailFragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager,assetDetailFragment,"Inner","Inner",true);
            }

            if(deepLinkingType.equals("c")){
                AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title","");
                bundle.putString("path",deepLinkingId);
                bundle.putString("type","cast");
                bundle.putBoolean("isCast",true);
                bundle.putBoolean("isViewDetails",false);
                assetDetailFragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager,assetDetailFragment,"Inner","Inner",true);
            }
        }

        // The arguments supply path, type and the header title. Without arguments all three stay
        // null, and the else branch below shows the error dialog.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            type = getArguments().getString("type");
            pageTitle = getArguments().getString("title");
            title.setText(pageTitle);
        }
        // Chooses one of three modes by type, ignoring case: "genre", "language", or anything else
        // for the carousel and page-category list. Example: type "Genre" with a non-null path
        // builds the genre grid, and its type is rewritten to "primary_navigation" before it
        // reaches the adapter.
        if (type != null && path != null) {
            if (type.equalsIgnoreCase("genre")) {
                type = "primary_navigation";
                START = 0;
                LIMIT = 30;
                CURRENT_PAGE = 0;
                // Nested scrolling is off for the list inside the outer NestedScrollView, and
                // paging is triggered both from the list's own scroll listener and from the scroll
                // view's listener below; the other two modes set the list up the same way.
                listing.setHasFixedSize(true);
                listing.setNestedScrollingEnabled(false);
                // The column count comes from an integer resource, so it can differ by resource
                // qualifier; language mode reads a different integer for its columns.
                listing.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_vertical)));
                // The adapter starts empty and getGenres appends each page to it. It also receives
                // the path, the title and the rewritten type.
                genreAdapter = new GenreAdapter(context, new ArrayList<>(), fragmentManager, path, pageTitle, type);
                listing.setAdapter(genreAdapter);
                final RecyclerViewPositionHelper recyclerViewHelper = RecyclerViewPositionHelper.createHelper(listing);
                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Only downward scrolls can page. A request fires when the last fully
                        // visible position plus one equals the item count minus one and nothing is
                        // loading. Example: with 30 genres loaded, a last fully visible index of
                        // 28 gives 29 == 29, so START goes from 0 to 30, CURRENT_PAGE rises and
                        // getGenres runs with the bottom progress bar showing.
                        if (dy > 0) {
                            GridLayoutManager linearLayoutManager = (GridLayoutManager) listing.getLayoutManager();
                            if (linearLayoutManager != null) {
                                int totalItem = linearLayoutManager.getItemCount();
                                int lastVisibleItem = recyclerViewHelper.findLastCompletelyVisibleItemPosition();
                                int currentScrollItems = lastVisibleItem + 1;
                                if (currentScrollItems == (totalItem - 1) && !loadingInProgress) {
                                    loadingInProgress = true;
                                    START = START + LIMIT;
                                    CURRENT_PAGE++;
                                    progressbar.setVisibility(View.VISIBLE);
                                    getGenres();
                                }
                            }
                        }
                    }
                });
                // Fires when the scroll view is moving down and has reached the bottom of its last
                // child. Example: a child height of 3000 and a viewport of 1200 trigger at scrollY
                // 1800 or more. The shared flag stops this listener and the list listener from
                // both advancing START for one scroll.
                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                            if (!loadingInProgress) {
                                loadingInProgress = true;
                                START = START + LIMIT;
                                CURRENT_PAGE++;
                                progressbar.setVisibility(View.VISIBLE);
                                getGenres();
                            }
                        }
                    }
                });
                // First request: START 0, LIMIT 30 and CURRENT_PAGE 0, so getGenres clears the
                // adapter and shows the full-screen loader.
                getGenres();
            } else if (type.equalsIgnoreCase("language")) {
                START = 0;
                LIMIT = 30;
                CURRENT_PAGE = 0;
                listing.setHasFixedSize(true);
                listing.setNestedScrollingEnabled(false);
                listing.setLayoutManager(new GridLayoutManager(context, context.getResources().getInteger(R.integer.character_items_horizontal)));
                languagesAdapter = new LanguagesAdapter(context, new ArrayList<>(), fragmentManager, path, pageTitle, type);
                listing.setAdapter(languagesAdapter);
                final RecyclerViewPositionHelper recyclerViewHelper = RecyclerViewPositionHelper.createHelper(listing);
                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            GridLayoutManager linearLayoutManager = (GridLayoutManager) listing.getLayoutManager();
                            if (linearLayoutManager != null) {
                                int totalItem = linearLayoutManager.getItemCount();
                                int lastVisibleItem = recyclerViewHelper.findLastCompletelyVisibleItemPosition();
                                int currentScrollItems = lastVisibleItem + 1;
                                if (currentScrollItems == (totalItem - 1) && !loadingInProgress) {
                                    loadingInProgress = true;
                                    START = START + LIMIT;
                                    CURRENT_PAGE++;
                                    progressbar.setVisibility(View.VISIBLE);
                                    getLanguages();
                                }
                            }
                        }
                    }
                });
                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                            if (!loadingInProgress) {
                                loadingInProgress = true;
                                START = START + LIMIT;
                                CURRENT_PAGE++;
                                progressbar.setVisibility(View.VISIBLE);
                                getLanguages();
                            }
                        }
                    }
                });
                getLanguages();
            } else {
                // Any other type becomes "primary_navigation" for both the carousel and the
                // page-category requests. Each request asks for 4 categories and sends SHOW_COUNT
                // 12 with them, so START runs 0, 4, 8 over the first three requests.
                type = "primary_navigation";
                START = 0;
                LIMIT = 4;
                SHOW_COUNT = 12;
                CURRENT_PAGE = 0;
                listing.setHasFixedSize(true);
                listing.setNestedScrollingEnabled(false);
                listing.setLayoutManager(new LinearLayoutManager(context));
                pageCategoriesAdapter = new PageCategoriesAdapter(context, content, fragmentManager);
                // Stable ids are turned on here, and change animations are turned off just below,
                // so rows that rebind after the adapter reports changes are not crossfaded.
                pageCategoriesAdapter.setHasStableIds(true);

                listing.setAdapter(pageCategoriesAdapter);
                final RecyclerView.ItemAnimator cAnimator = listing.getItemAnimator();
                if (cAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) cAnimator).setSupportsChangeAnimations(false);
                }
                final RecyclerViewPositionHelper recyclerViewHelper = RecyclerViewPositionHelper.createHelper(listing);
                listing.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listing.getLayoutManager();
                            if (linearLayoutManager != null) {
                                int totalItem = linearLayoutManager.getItemCount();
                                int lastVisibleItem = recyclerViewHelper.findLastCompletelyVisibleItemPosition();
                                int currentScrollItems = lastVisibleItem + 1;
                                // Uses the same end-of-list trigger as the grids, but shows no
                                // bottom progress bar; in this mode only the full-screen loader is
                                // used, and only for the first page.
                                if (currentScrollItems == (totalItem - 1) && !loadingInProgress) {
                                    loadingInProgress = true;
                                    START = START + LIMIT;
                                    CURRENT_PAGE++;
                                    getPageCategories();
                                }
                            }
                        }
                    }
                });
                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {

                            if (!loadingInProgress) {
                                loadingInProgress = true;
                                START = START + LIMIT;
                                CURRENT_PAGE++;
                                getPageCategories();
                            }
                        }
                    }
                });
                // The carousel and the first category page are requested one after the other, and
                // their callbacks are independent, so either may finish first. When offline, each
                // of the two shows its own no-internet dialog.
                getCarousal();
                getPageCategories();
            }
        } else {
            // When path or type is missing, shows the no-data text and a dialog that can't be
            // cancelled. Its only visible button dismisses it and finishes the HomeScreen
            // activity.
            noDataFound.setVisibility(View.VISIBLE);
            // The shared dialog layout has an OK and a cancel button. OK is hidden and cancel is
            // relabelled with the OK string, as in every offline dialog in this class.
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            final TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.something_went_wrong));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            final Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> {
                dialog.dismiss();
                ((HomeScreen)context).finish();
            });
        }
    }


    /**
     * Posts a JSON body with deviceTypeId "2", path and type to get_carousal. A non-empty answer
     * fills the ViewPager2, attaches the dot indicator and starts the auto-advance task. An empty
     * list, an HTTP error or a failure hides the carousel, and a false success flag leaves it
     * hidden as onViewCreated set it. When offline, it hides the carousel and the loader and shows
     * a dismissible dialog.
     */
    private void getCarousal() {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceTypeId", "2");
                jsonObject.put("path", path);
                jsonObject.put("type", type);

            } catch (JSONException e) {
                // A JSON error is only logged; the request still goes out with whatever fields
                // were put before the error.
                e.printStackTrace();
            }
            String reqBody = jsonObject.toString();
            Call<CarouselResponse> call = APIUtils.getAPIService().get_carousal(reqBody);

            call.enqueue(new Callback<CarouselResponse>() {
                @Override
                public void onResponse(@NonNull Call<CarouselResponse> call, @NonNull Response<CarouselResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && response.body().getData().size() != 0) {
                                CarousalAdapter carousalAdapter = new CarousalAdapter(context, response.body().getData(), fragmentManager);
                                if (AppUtil.checkIsTablet((HomeScreen) context)) {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carousal.getLayoutParams();
                                    layoutParams.dimensionRatio = "23.5:9";
                                    carousal.setLayoutParams(layoutParams);
                                } else {
                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carousal.getLayoutParams();
                                    layoutParams.dimensionRatio = "23.5:9";
                                    carousal.setLayoutParams(layoutParams);
                                }
                                carousal.setAdapter(carousalAdapter);
                                indicator.attachToPager(carousal);
                                indicator.setVisibility(View.VISIBLE);
                                // Keeps every page attached off screen, because the limit equals
                                // the item count; for example, 5 banners keep all 5 pages alive.
                                carousal.setOffscreenPageLimit(response.body().getData().size());
                                carousal.setCurrentItem(0, true);
                                // Child 0 of a ViewPager2 is its inner RecyclerView; turning its
                                // over-scroll off removes the edge effect when swiping past the
                                // first or last banner.
                                carousal.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
                                // new Handler() binds to the current thread's looper. On Android,
                                // Retrofit delivers enqueue callbacks on the main thread, so the
                                // task runs there and may update views.
                                handler = new Handler();
                                // Auto-advances the carousel every 5 seconds, bouncing back at either end
                                runnable = new Runnable() {
                                    // count and flag belong to the task, so they persist between
                                    // posts. With 3 banners, count goes 0 to 1 to 2, the flag
                                    // flips at 2 and count goes back to 1 and 0, then flips again
                                    // at 0, one step every 5000 ms.
                                    int count = 0;
                                    boolean flag = true;

                                    @Override
                                    public void run() {
                                        if (count < carousalAdapter.getItemCount()) {
                                            if (count == carousalAdapter.getItemCount() - 1) {
                                                flag = false;
                                            } else if (count == 0) {
                                                flag = true;
                                            }
                                            if (flag) count++;
                                            else count--;
                                            carousal.setCurrentItem(count, true);
                                            // The task posts itself again only while count is
                                            // below the item count; removing it in onDestroyView
                                            // ends the loop.
                                            handler.postDelayed(this, 5000);
                                        }
                                    }
                                };
                                // The first tick comes 5 seconds after setup, so the first banner
                                // stays in place that long.
                                handler.postDelayed(runnable, 5000);
                                carousal.setVisibility(View.VISIBLE);
                            } else {
                                carousal.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        carousal.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CarouselResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    carousal.setVisibility(View.GONE);
                }
            });
        } else {
            carousal.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            final TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            final Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Requests one page of categories, sending the JSON body plus START, LIMIT and SHOW_COUNT as
     * separate arguments, and appends the result to pageCategoriesAdapter. CURRENT_PAGE 0 means a
     * fresh load, so the adapter is cleared and the full-screen loader shown first. Only a miss on
     * the first page shows the no-data text; a later empty, unsuccessful or failed page leaves the
     * loaded rows as they are.
     */
    private void getPageCategories() {
        if (AppUtil.isInternetAvailable(context)) {
            if (CURRENT_PAGE == 0) {
                if (pageCategoriesAdapter != null) {
                    pageCategoriesAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path", path);
                jsonObject.put("type", type);
                jsonObject.put("uniqueCast", false);
                jsonObject.put("deviceTypeId", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String reqBody = jsonObject.toString();
            Call<PageCategoryResponse> call = APIUtils.getAPIService().get_page_categories(reqBody, START, LIMIT, SHOW_COUNT);
            call.enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<PageCategoryResponse> call, @NonNull Response<PageCategoryResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                loadingInProgress = false;
                                // After the first page lands, CURRENT_PAGE becomes 1 so that later
                                // calls skip the clear; for later pages the scroll triggers have
                                // already raised it above 0.
                                if (CURRENT_PAGE == 0) {
                                    // The adapter receives a new list copied from the response
                                    // rather than the response's own list.
                                    final ArrayList<PageCategoryData> list = new ArrayList<>(response.body().getData());
                                    pageCategoriesAdapter.add(list);
                                    CURRENT_PAGE = 1;
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    Log.d("tagmy","Here in page category ");
                                    final ArrayList<PageCategoryData> list = new ArrayList<>(response.body().getData());
                                    pageCategoriesAdapter.add(list);
                                    listing.setVisibility(View.VISIBLE);
                                    loader.setVisibility(View.GONE);
                                }
                            } else {
                                loadingInProgress = false;
                                if (CURRENT_PAGE == 0) {
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            if (CURRENT_PAGE == 0) {
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        loadingInProgress = false;
                        if (CURRENT_PAGE == 0) {
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PageCategoryResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loadingInProgress = false;
                    if (CURRENT_PAGE == 0) {
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // When offline, the flag is cleared so that a later scroll can retry, and the no-data
            // text appears only if no page has loaded yet.
            loadingInProgress = false;
            if (CURRENT_PAGE == 0) {
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            final TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            final Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Asks get_genres for LIMIT items starting at offset START, with no request body, and appends
     * the nested data list to genreAdapter. Every outcome hides the bottom progress bar and clears
     * the loading flag. Only while CURRENT_PAGE is still 0 does a miss hide the loader and show
     * the no-data text.
     */
    private void getGenres() {
        if (AppUtil.isInternetAvailable(context)) {
            if (CURRENT_PAGE == 0) {
                if (genreAdapter != null) {
                    genreAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }
            Call<GenreResponse> call = APIUtils.getAPIService().get_genres(START, LIMIT);
            call.enqueue(new Callback<GenreResponse>() {
                @Override
                public void onResponse(@NonNull Call<GenreResponse> call, @NonNull Response<GenreResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                // The genre list sits one level deeper than in the page-category
                                // answer, under getData().getData(). A null outer object, a null
                                // inner list and an empty list all count as no data.
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    genreAdapter.add(response.body().getData().getData());
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.GONE);
                                    // A later page keeps CURRENT_PAGE as the scroll trigger set
                                    // it; only the first success moves it from 0 to 1.
                                    if (CURRENT_PAGE == 0) {
                                        CURRENT_PAGE = 1;
                                    }
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.GONE);
                                    if (CURRENT_PAGE == 0) {
                                        loader.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                loadingInProgress = false;
                                progressbar.setVisibility(View.GONE);
                                if (CURRENT_PAGE == 0) {
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            progressbar.setVisibility(View.GONE);
                            if (CURRENT_PAGE == 0) {
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        loadingInProgress = false;
                        progressbar.setVisibility(View.GONE);
                        if (CURRENT_PAGE == 0) {
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GenreResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loadingInProgress = false;
                    progressbar.setVisibility(View.GONE);
                    if (CURRENT_PAGE == 0) {
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            loadingInProgress = false;
            progressbar.setVisibility(View.GONE);
            if (CURRENT_PAGE == 0) {
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            final TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            final Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Follows the same flow as getGenres, against get_languages and languagesAdapter. Example: the
     * request after two successful scroll triggers asks for START 60 with LIMIT 30.
     */
    private void getLanguages() {
        if (AppUtil.isInternetAvailable(context)) {
            if (CURRENT_PAGE == 0) {
                if (languagesAdapter != null) {
                    languagesAdapter.clear();
                }
                loader.setVisibility(View.VISIBLE);
            }
            Call<LanguagesResponse> call = APIUtils.getAPIService().get_languages(START, LIMIT);
            call.enqueue(new Callback<LanguagesResponse>() {
                @Override
                public void onResponse(@NonNull Call<LanguagesResponse> call, @NonNull Response<LanguagesResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null) {
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    languagesAdapter.add(response.body().getData().getData());
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.GONE);
                                    if (CURRENT_PAGE == 0) {
                                        CURRENT_PAGE = 1;
                                    }
                                    listing.setVisibility(View.VISIBLE);
                                    noDataFound.setVisibility(View.GONE);
                                    loader.setVisibility(View.GONE);
                                } else {
                                    loadingInProgress = false;
                                    progressbar.setVisibility(View.GONE);
                                    if (CURRENT_PAGE == 0) {
                                        loader.setVisibility(View.GONE);
                                        noDataFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                loadingInProgress = false;
                                progressbar.setVisibility(View.GONE);
                                if (CURRENT_PAGE == 0) {
                                    loader.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingInProgress = false;
                            progressbar.setVisibility(View.GONE);
                            if (CURRENT_PAGE == 0) {
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        loadingInProgress = false;
                        progressbar.setVisibility(View.GONE);
                        if (CURRENT_PAGE == 0) {
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LanguagesResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loadingInProgress = false;
                    progressbar.setVisibility(View.GONE);
                    if (CURRENT_PAGE == 0) {
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            loadingInProgress = false;
            progressbar.setVisibility(View.GONE);
            if (CURRENT_PAGE == 0) {
                loader.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
            }
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            if (dialog.getWindow() != null)
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            final TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            final Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be HomeScreen and must implement AppManageInterface; any other host throws
        // ClassCastException here, with the custom message added only when the interface cast
        // fails.
        HomeScreen activity = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Interface");
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the carousel task before the views are released, so that no tick calls
        // setCurrentItem on a destroyed pager. The handler stays null when no carousel was shown,
        // which the check covers. The second call also drops any other pending message on that
        // handler.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Updates the live-artist views. When islive is false, both are INVISIBLE, and the count shows
     * only when islive and showCount are both true. Example: (5, true, true) shows "5"; (5, false,
     * true) shows the button with an empty, invisible count. The views must already be bound by
     * onViewCreated.
     */
    public void setLiveArtist(int liveArtists, boolean showCount, boolean islive) {
        liveArtist.setVisibility(islive ? View.VISIBLE : View.INVISIBLE);
        liveArtistCount.setVisibility((islive && showCount) ? View.VISIBLE : View.INVISIBLE);
        String count = showCount ? "" + liveArtists : "";
        liveArtistCount.setText(count);
    }
}
