/*
 * Feeds a RecyclerView with AssetDetailsData rows, shown as a grid or a list, for lists such as
 * page categories, favourites, the watch list, playlists and search results. getItemViewType gives
 * each item a normal or a video row type. In list mode with isViewMore it also adds a trailing
 * "more" row. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the
 * row and wires its taps. Depending on the item, a tap starts playback through MediaController,
 * opens AssetDetailFragment with a queue, shows an unavailable dialog, or, on the more row, opens
 * ViewMoreFragment. Removal, listing and recent-search requests go through APIUtils with Retrofit
 * callbacks, and the host's progress loader is shown and hidden around the listing and removal
 * requests.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryData;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryResponse;
import com.ixtania.artistaloud.data.models.user.AddSearchResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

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
 * data is the list handed in by the caller and is kept without copying. add, clear and a
 * successful playlist removal all change it in place, and positions in it are the adapter
 * positions, except for the extra more row.
 */
public class PageCategoriesListingAdapter extends RecyclerView.Adapter<PageCategoriesListingAdapter.ViewHolder> {

    /**
     * View type ids returned by getItemViewType. TYPE_MORE and TYPE_MORE_VIDEO are produced only
     * for the extra row at index data.size() in list mode.
     */
    private final Integer TYPE_MORE = 0;
    private final Integer TYPE_NORMAL = 1;
    private final Integer TYPE_VIDEO = 2;
    private final Integer TYPE_MORE_VIDEO = 3;
    private Context context;
    private ArrayList<AssetDetailsData> data;
    /**
     * "vertical", compared case-insensitively, selects the vertical artwork path. Any other value
     * selects the horizontal one.
     */
    private String displayType;
    /**
     * Category path sent in the listing request and passed to ViewMoreFragment from the more row.
     */
    private String path;
    /**
     * Kind of list. "playlist" and the favourites and watch-list string resources show the remove
     * icon. "page_category_inner" is sent to the server and to ViewMoreFragment as
     * "page_category", and it also makes audio taps fetch the full listing for the queue.
     */
    private String type;
    /**
     * The value "Search" switches taps to recording a recent search and playing the audio item
     * alone. Any other value is only used as the title for ViewMoreFragment.
     */
    private String categoryTitle;
    private FragmentManager fragmentManager;
    private boolean isGrid;
    private boolean isViewMore;
    /**
     * The context itself, cast in the constructor. The host context must therefore implement
     * AppManageInterface.
     */
    private AppManageInterface appManageInterface;
    /**
     * -1 means no asset group classification. Any other value is sent as a one-element array in
     * the listing request and flags ViewMoreFragment through isAssetGroupClass.
     */
    private int assetGroupClassificationPath;

    /**
     * Same as the full constructor but with no classification (-1). If context does not implement
     * AppManageInterface, the cast throws ClassCastException here, at construction time.
     */
    public PageCategoriesListingAdapter(Context context, ArrayList<AssetDetailsData> data, String displayType, FragmentManager fragmentManager, String path, String categoryTitle, String type, boolean isGrid, boolean isViewMore) {
        this.context = context;
        this.data = data;
        this.displayType = displayType;
        this.fragmentManager = fragmentManager;
        this.path = path;
        this.type = type;
        this.categoryTitle = categoryTitle;
        this.isGrid = isGrid;
        this.isViewMore = isViewMore;
        assetGroupClassificationPath = -1;
        appManageInterface = (AppManageInterface) context;
    }

    public PageCategoriesListingAdapter(Context context, ArrayList<AssetDetailsData> data, String displayType, FragmentManager fragmentManager, String path, String categoryTitle, String type, boolean isGrid,boolean isViewMore, int assetGroupClassificationPath) {
        this.context = context;
        this.data = data;
        this.displayType = displayType;
        this.fragmentManager = fragmentManager;
        this.path = path;
        this.type = type;
        this.categoryTitle = categoryTitle;
        this.isGrid = isGrid;
        this.isViewMore = isViewMore;
        this.assetGroupClassificationPath = assetGroupClassificationPath;
        appManageInterface = (AppManageInterface) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isGrid) {
            if (viewType == TYPE_VIDEO) {
                view = LayoutInflater.from(context).inflate(R.layout.row_asset_grid_video, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.row_asset_grid, parent, false);
            }
        } else {
            if (viewType == TYPE_VIDEO || viewType == TYPE_MORE_VIDEO) {
                view = LayoutInflater.from(context).inflate(R.layout.row_asset_video, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.row_asset, parent, false);
            }
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Exactly one of the two containers is visible per row: the more tile for the more types
        // and the asset card for the rest. Holders are recycled, so both visibilities are set on
        // every bind.
        holder.moreContainer.setVisibility((getItemViewType(position) == TYPE_MORE || getItemViewType(position) == TYPE_MORE_VIDEO) ? View.VISIBLE : View.GONE);
        holder.assetContainer.setVisibility(getItemViewType(position) != TYPE_MORE && getItemViewType(position) != TYPE_MORE_VIDEO ? View.VISIBLE : View.GONE);


        // The overflow icon is hidden on every row.
        holder.assetOverflow.setVisibility(View.GONE);
        if (getItemViewType(position) != TYPE_MORE && getItemViewType(position) != TYPE_MORE_VIDEO) {
            // The remove icon shows only for playlist, favourites and watch-list lists. type is
            // compared with the localized string resources, so for the last two it must carry the
            // same resource text.
            holder.removeAsset.setVisibility(type.equals(context.getResources().getString(R.string.favourites))||type.equals("playlist")||type.equals(context.getResources().getString(R.string.watch_list))?View.VISIBLE:View.GONE);
            // Removal first asks for confirmation in a dialog that cannot be cancelled by tapping
            // outside. Only the Remove button goes on to the removal.
            holder.removeAsset.setOnClickListener(view -> {
                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialogView)
                        .show();
                if (dialog.getWindow() != null) {
                    // Sets the dialog window's background drawable to full opacity (alpha 255).
                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                }
                // The message follows the list kind. The final branch covers the watch list, which
                // is the only other type that shows the icon.
                if(type.equals("playlist")){
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.remove_from_playlist));
                }else if(type.equals(context.getResources().getString(R.string.favourites))){
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.remove_from_fav));
                }else{
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.remove_from_watch_list));
                }

                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.remove));
                ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));

                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view1 -> {
                    dialog.dismiss();
                    if(type.equals("playlist")){
                        // The playlist row leaves data only after the server confirms. See
                        // removeSongFromPlaylist.
                        removeSongFromPlaylist(view,position);
                    }else if(type.equals(context.getResources().getString(R.string.favourites))){
                        // A favourites entry with no type or with type "asset" goes through the
                        // host's audio-favourites call with false. Other types go through the
                        // ViewMoreFragment registered under the favourites string tag, which must
                        // be attached under that tag.
                        if(data.get(position).getType() == null || data.get(position).getType().equals("asset")) {
                            appManageInterface.addRemoveAudioToFavourites(data.get(position).getPath(), false);
                        }else{
                            ViewMoreFragment favFragment = (ViewMoreFragment) fragmentManager.findFragmentByTag(context.getResources().getString(R.string.favourites));
                            favFragment.addRemoveCastToFavourites(data.get(position).getPath(), false);
                        }
                    }else{
                        //remove from watch list
                        ViewMoreFragment.getInstance().clearHistory(data.get(position).getPath());
                    }
                });

                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> dialog.dismiss());

            });
            // The artwork path depends on displayType, and thumbnail(0.25f) first shows a
            // quarter-size load while the full image arrives. Glide uses the application context,
            // so the request is not tied to this adapter's context.
            RequestBuilder<Drawable> glideBuilder = Glide.with(ArtistAloud.applicationContext).load((displayType.toLowerCase().equals("vertical")) ? data.get(position).getVerticalFilePath() : data.get(position).getHorizontalFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .thumbnail(0.25f);
            // VOD items use the horizontal placeholder and everything else the default one. The
            // check tolerates a null or empty contentType and ignores case. Load failures show
            // R.drawable.error.
            glideBuilder.placeholder((data.get(position).getContentType()!=null && !data.get(position).getContentType().equals("") &&data.get(position).getContentType().toLowerCase().equals("vod"))?R.drawable.placeholder_horizontal:R.drawable.placeholder).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.error).into(holder.assetImage);

            // Cast rows show a person's name instead of a title. The cast name fields take
            // priority over firstName/lastName. A last name is added only when a first name
            // exists, and the title is empty when neither first name is set.
            if (data.get(position).getType() != null && data.get(position).getType().toLowerCase().equals("cast")) {
                String fullName = "";
                if (data.get(position).getCastFirstName() != null && !data.get(position).getCastFirstName().isEmpty()) {
                    if (data.get(position).getCastLastName() != null && !data.get(position).getCastLastName().isEmpty()) {
                        fullName = data.get(position).getCastFirstName() + " " + data.get(position).getCastLastName();
                    } else {
                        fullName = data.get(position).getCastFirstName();
                    }
                } else {
                    if (data.get(position).getFirstName() != null && !data.get(position).getFirstName().isEmpty()) {
                        if (data.get(position).getLastName() != null && !data.get(position).getLastName().isEmpty()) {
                            fullName = data.get(position).getFirstName() + " " + data.get(position).getLastName();
                        } else {
                            fullName = data.get(position).getFirstName();
                        }
                    }
                }
                holder.assetTitle.setText(fullName);
                holder.assetArtist.setVisibility(View.GONE);
            } else {
                holder.assetTitle.setText(data.get(position).getTitle());
                if (data.get(position).getCopyrightText() != null && !data.get(position).getCopyrightText().isEmpty()) {
                    holder.assetArtist.setText(data.get(position).getCopyrightText());
                    holder.assetArtist.setVisibility(View.VISIBLE);
                } else {
                    holder.assetArtist.setVisibility(View.GONE);
                }
            }

            holder.assetContainer.setOnClickListener(view -> {
                // Search results first record the tap as a recent search, passing the item's path
                // and its type, or "asset" when the type is null.
                if (categoryTitle.equals("Search")) {
                    if (data.get(position).getType() != null) {
                        addToRecentSearch(data.get(position).getPath(), data.get(position).getType());
                    } else {
                        addToRecentSearch(data.get(position).getPath(), "asset");
                    }

                    // In search, only an "asset" whose contentType exactly equals the audio string
                    // starts playback here, as a one-item playlist. The tap then continues to the
                    // detail screen below.
                    if (data.get(position).getType() != null && data.get(position).getType().toLowerCase().equals("asset") && data.get(position).getContentType() != null && data.get(position).getContentType().equals(context.getResources().getString(R.string.audio))) {
                        if (AppUtil.isInternetAvailable(context)) {
                            ArrayList<AssetDetailsData> songSet = new ArrayList<>();
                            songSet.add(0, data.get(position));
                            MediaController.getInstance().setPlaylist(songSet, songSet.get(0));
                        } else {
                            AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.no_internet_connection), false);
                        }
                    }
                } else {

                    // Outside search, audio playback needs a connection. Without one, a snackbar
                    // appears and only the screen choice below still runs.
                    if (AppUtil.isInternetAvailable(context)) {
                        if (data.get(position).getType() != null && data.get(position).getType().toLowerCase().equals("asset") && data.get(position).getContentType() != null && data.get(position).getContentType().equals(context.getResources().getString(R.string.audio))) {
                            // page_category_inner lists fetch the category listing to use as the
                            // playback queue. Other lists play the adapter's own list from the
                            // tapped item.
                            if (type.equals("page_category_inner")) {
                                getAllListingForQueue(holder.itemView, position);
                            } else {
                                MediaController.getInstance().setPlaylist(data, data.get(position));
                            }
                        }
                    } else {
                        AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.no_internet_connection), false);
                    }
                }

                // After any playback setup, every tap also picks a screen. An "asset" with
                // non-empty content opens details with a queue. A "cast" opens details with
                // isCast. Other items with audio or vod content open details as type "asset".
                // Everything else gets an unavailable dialog. These content tests ignore case,
                // unlike the exact audio test above.
                if (data.get(position).getType() != null && data.get(position).getType().toLowerCase().equals("asset") && data.get(position).getContentType() != null && !data.get(position).getContentType().equals("")) {
                    AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.get(position).getTitle());
                    bundle.putString("path", data.get(position).getPath());
                    bundle.putString("type", data.get(position).getType());
                    bundle.putString("contentType", data.get(position).getContentType());
                    ArrayList<AssetDetailsData> songSet = new ArrayList<>();
                    // The queue holds at most 20 items, starts at the tapped one and wraps to the
                    // start of data. Example: with 25 items, tapping 2 gives items 2..21. Tapping
                    // 10 leaves 15 at the end, so the queue is items 10..24 followed by 0..4.
                    if (data.size() > 20) {
                        if (data.size() - position > 20) {
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, (position + 20)));
                        } else {
                            // Count of items taken from the start of the list to fill the queue up
                            // to 20. It is never negative, because this branch needs data.size() -
                            // position to be at most 20. For example, 25 items and position 5 give
                            // 0.
                            int reaminingCnt = 20 - (data.size() - position);
                            ArrayList<AssetDetailsData> songRemSet = new ArrayList<AssetDetailsData>(data.subList(0, reaminingCnt));
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, data.size()));
                            songSet.addAll(songRemSet);
                        }
                    } else {
                        // With 20 or fewer items, the whole list is used, rotated so the tapped
                        // item comes first. Example: with 8 items, tapping 3 gives items 3..7
                        // followed by 0..2. Tapping 0 gives all 8 in order.
                        if (position != 0) {
                            ArrayList<AssetDetailsData> songRemSet = new ArrayList<AssetDetailsData>(data.subList(0, position));
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, data.size()));
                            songSet.addAll(songRemSet);
                        } else {
                            songSet.addAll(0, data);
                        }
                    }
                    bundle.putParcelableArrayList("queue", songSet);
                    bundle.putBoolean("isCast", false);
                    bundle.putBoolean("isViewDetails", false);
                    assetDetailFragment.setArguments(bundle);
                    AppUtil.setup_Fragment_with_bundle(fragmentManager, assetDetailFragment, "Inner", "Inner", false);

                } else if (data.get(position).getType() != null && data.get(position).getType().toLowerCase().equals("cast")) {
                    AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // Same name rule as the row title above, so the detail title matches what the
                    // row showed.
                    String fullName = "";
                    if (data.get(position).getCastFirstName() != null && !data.get(position).getCastFirstName().isEmpty()) {
                        if (data.get(position).getCastLastName() != null && !data.get(position).getCastLastName().isEmpty()) {
                            fullName = data.get(position).getCastFirstName() + " " + data.get(position).getCastLastName();
                        } else {
                            fullName = data.get(position).getCastFirstName();
                        }
                    } else {
                        if (data.get(position).getFirstName() != null && !data.get(position).getFirstName().isEmpty()) {
                            if (data.get(position).getLastName() != null && !data.get(position).getLastName().isEmpty()) {
                                fullName = data.get(position).getFirstName() + " " + data.get(position).getLastName();
                            } else {
                                fullName = data.get(position).getFirstName();
                            }
                        }
                    }
                    bundle.putString("title", fullName);
                    bundle.putString("path", data.get(position).getPath());
                    bundle.putString("type", data.get(position).getType());
                    bundle.putBoolean("isCast", true);
                    bundle.putBoolean("isViewDetails", false);
                    assetDetailFragment.setArguments(bundle);
                    AppUtil.setup_Fragment_with_bundle(fragmentManager, assetDetailFragment, "Inner", "Inner", false);
                } else if (data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("audio")) {
                    AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.get(position).getTitle());
                    bundle.putString("path", data.get(position).getPath());
                    bundle.putString("type", "asset");
                    bundle.putString("contentType", data.get(position).getContentType());
                    bundle.putBoolean("isCast", false);
                    bundle.putBoolean("isViewDetails", false);
                    assetDetailFragment.setArguments(bundle);
                    AppUtil.setup_Fragment_with_bundle(fragmentManager, assetDetailFragment, "Inner", "Inner", false);
                } else if (data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("vod")) {
                    AssetDetailFragment assetDetailFragment = AssetDetailFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", data.get(position).getTitle());
                    bundle.putString("path", data.get(position).getPath());
                    bundle.putString("type", "asset");
                    bundle.putString("contentType", data.get(position).getContentType());
                    // Same wrap-around queue rule and numbers as described for the asset case
                    // above.
                    ArrayList<AssetDetailsData> songSet = new ArrayList<>();
                    if (data.size() > 20) {
                        if (data.size() - position > 20) {
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, (position + 20)));
                        } else {
                            int reaminingCnt = 20 - (data.size() - position);
                            ArrayList<AssetDetailsData> songRemSet = new ArrayList<AssetDetailsData>(data.subList(0, reaminingCnt));
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, data.size()));
                            songSet.addAll(songRemSet);
                        }
                    } else {
                        if (position != 0) {
                            ArrayList<AssetDetailsData> songRemSet = new ArrayList<AssetDetailsData>(data.subList(0, position));
                            songSet = new ArrayList<AssetDetailsData>(data.subList(position, data.size()));
                            songSet.addAll(songRemSet);
                        } else {
                            songSet.addAll(0, data);
                        }
                    }
                    bundle.putParcelableArrayList("queue", songSet);
                    bundle.putBoolean("isCast", false);
                    bundle.putBoolean("isViewDetails", false);
                    assetDetailFragment.setArguments(bundle);
                    AppUtil.setup_Fragment_with_bundle(fragmentManager, assetDetailFragment, "Inner", "Inner", false);
                } else {
                    // Items that match no case get a dialog that only informs. The confirm button
                    // is hidden and the cancel button is relabelled OK.
                    View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(dialogView)
                            .show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.content_not_available));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> dialog.dismiss());
                }

            });
        } else {
            // The more row opens ViewMoreFragment for the whole category, using this adapter's
            // path, title and type, not any single item's.
            holder.moreContainer.setOnClickListener(view -> {
                ViewMoreFragment viewMoreFragment = ViewMoreFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", categoryTitle);
                bundle.putString("path", path);
                bundle.putString("type", type.equals("page_category_inner") ? "page_category" : type);
                // isAssetGroupClass is derived from the -1 sentinel, which tells the fragment
                // whether assetGroupClassPath holds a real value.
                bundle.putBoolean("isAssetGroupClass", assetGroupClassificationPath != -1);
                bundle.putInt("assetGroupClassPath", assetGroupClassificationPath);
                viewMoreFragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager, viewMoreFragment, "Inner", "Inner", true);
            });
        }
    }

    /**
     * Fetches the category listing and starts playback of it at the tapped song, which is found by
     * comparing paths. If the song is not in the result, newPosition stays 0 and playback starts
     * from the first returned item. Every other outcome falls back to playing the adapter's own
     * list at playSongPosition: an error status, success false, no categories, an empty first
     * category or a network failure. Each of those outcomes hides the loader shown at the start.
     */
    private void getAllListingForQueue(View v, int playSongPosition) {
        if (AppUtil.isInternetAvailable(context)) {
            appManageInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("path", path);
                // Same type mapping as the more row, so the listing is requested as
                // "page_category" from inner pages.
                jsonObject.put("type", type.equals("page_category_inner") ? "page_category" : type);
                jsonObject.put("uniqueCast", false);
                jsonObject.put("deviceTypeId", "2");
                // The classification filter is added only when one was given. Otherwise the key is
                // left out of the request.
                if (assetGroupClassificationPath != -1) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(assetGroupClassificationPath);
                    jsonObject.put("assetGroupClassification", jsonArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonStr = jsonObject.toString();
            // The request is enqueued, so the callbacks run later and playback starts only when
            // the response or failure arrives.
            APIUtils.getAPIService().get_page_categories_listing(jsonStr, 0, 100).enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(Call<PageCategoryResponse> call, Response<PageCategoryResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {

                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                // Only the first category in the response is used as the queue
                                // source.
                                ArrayList<PageCategoryData> categoryData = response.body().getData();
                                int newPosition = 0;
                                if (categoryData.get(0).getData() != null && !response.body().getData().get(0).getData().isEmpty()) {
                                    ArrayList<AssetDetailsData> songList = new ArrayList<>(response.body().getData().get(0).getData());
                                    for (int count = 0; count < songList.size(); count++) {
                                        // Matching is by path, not by position, because the
                                        // fetched list can be ordered differently from the
                                        // adapter's data. The first match wins.
                                        if (songList.get(count).getPath().equals(data.get(playSongPosition).getPath())) {
                                            newPosition = count;
                                            break;
                                        }
                                    }
                                    // The loader is hidden before playback starts, in this branch
                                    // and in every fallback branch.
                                    appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                    MediaController.getInstance().setPlaylist(songList, songList.get(newPosition));
                                } else {
                                    appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                    MediaController.getInstance().setPlaylist(data, data.get(playSongPosition));
                                }
                            } else {
                                appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                MediaController.getInstance().setPlaylist(data, data.get(playSongPosition));
                            }
                        } else {
                            appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                            MediaController.getInstance().setPlaylist(data, data.get(playSongPosition));
                        }
                    } else {
                        appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                        MediaController.getInstance().setPlaylist(data, data.get(playSongPosition));
                    }
                }

                @Override
                public void onFailure(Call<PageCategoryResponse> call, Throwable t) {
                    // On a network failure the tap still plays, using the local list.
                    t.printStackTrace();
                    appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                    MediaController.getInstance().setPlaylist(data, data.get(playSongPosition));
                }
            });
        } else {
            AppUtil.show_Snackbar(context, v, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }
    
    /**
     * Sends the row's playlistAssetMasterId as playlistId. On success it removes the row from data
     * and redraws, or, if the list is now empty, asks the ViewMoreFragment instance to show its
     * no-data state. Server refusals show the server's HTML message. HTTP errors show the
     * "message" field of the error body, or a generic text if the body is missing or not
     * parseable. Network failure and lack of a connection show fixed texts.
     */
    private void removeSongFromPlaylist( View v,int position) {
        if (AppUtil.isInternetAvailable(context)) {
            appManageInterface.show_dismiss_ProgressLoader(View.VISIBLE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("playlistId", data.get(position).getPlaylistAssetMasterId());
            } catch (JSONException e) {
                appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().remove_song_playlist(body).enqueue(new Callback<ReactionsResponse>() {
                @Override
                public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // position is the index captured when this row was bound.
                            // notifyDataSetChanged rebinds every row, so later rows get their
                            // shifted positions, which a single-item removal notice would not
                            // rebind.
                            data.remove(position);
                            if (data.size() != 0) {
                                notifyDataSetChanged();
                            } else {
                                ViewMoreFragment.getInstance().setNoDataFound();
                            }
                            // The snackbar shows the server's own success message, anchored to the
                            // tapped view.
                            AppUtil.show_Snackbar(context, v, response.body().getMessage(), false);
                            appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                        } else {
                            appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setView(dialogView)
                                    .show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                            }
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
                        }
                    } else {
                        appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                        View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setCancelable(false)
                                .setView(dialogView)
                                .show();
                        if (dialog.getWindow() != null) {
                            dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                        }
                        if (response.errorBody() != null) {
                            try {
                                // errorBody().string() consumes the body, so it can be read only
                                // once. Parse or read errors fall through to the generic message.
                                JSONObject object = new JSONObject(response.errorBody().string());
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(object.getString("message")));
                            } catch (JSONException | IOException e) {
                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                e.printStackTrace();
                            }
                        } else {
                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                        }
                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                    t.printStackTrace();
                    // The loader is hidden before the failure dialog, so it never stays up after a
                    // failed request.
                    appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                    View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setView(dialogView)
                            .show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().getDecorView().getBackground().setAlpha(255);
                    }
                    ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
                }
            });
        } else {
            // Without a connection no request is sent and the loader is never shown. Only the
            // notice dialog appears.
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialogView)
                    .show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
        }
    }

    /**
     * Called from search taps with the item's path as searchTerm and its type. It posts the stored
     * user_id read from Prefs. The response changes nothing on screen, and a failure is only
     * logged.
     */
    private void addToRecentSearch(String searchKey, String contentType) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObject.put("type", contentType);
                jsonObject.put("searchTerm", searchKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().add_to_recent_search(body).enqueue(new Callback<AddSearchResponse>() {
                @Override
                public void onResponse(Call<AddSearchResponse> call, Response<AddSearchResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            response.body().getData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddSearchResponse> call, Throwable t) {
                    t.printStackTrace();
                }

            });
        } else {
            // Without a connection the recent search is skipped and a notice dialog appears
            // instead. The caller still goes on to playback and navigation checks.
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialogView)
                    .show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> dialog.dismiss());
        }
    }


    @Override
    public int getItemCount() {
        if (isGrid) {
            return data.size();
        } else {
            if (isViewMore) {
                return data.size() + 1;
            } else {
                return data.size();
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isGrid) {
            if (this.data.get(position).getType() != null && this.data.get(position).getType().toLowerCase().equals("asset") && data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("vod")) {
                return TYPE_VIDEO;
            } else {
                if (this.data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("vod")) {
                    return TYPE_VIDEO;
                } else {
                    return TYPE_NORMAL;
                }
            }
        } else {
            // The more row takes its type from the last item. It becomes TYPE_MORE_VIDEO when that
            // item is an "asset" with "vod" content, and the tile then uses the video list layout.
            if (isViewMore && position == data.size()) {
                if (data.get(data.size() - 1).getType() != null && data.get(data.size() - 1).getType().toLowerCase().equals("asset") && data.get(data.size() - 1).getContentType() != null && data.get(data.size() - 1).getContentType().toLowerCase().equals("vod"))
                    return TYPE_MORE_VIDEO;
                else
                    return TYPE_MORE;
            } else {
                if (this.data.get(position).getType() != null && this.data.get(position).getType().toLowerCase().equals("asset") && data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("vod")) {
                    return TYPE_VIDEO;
                } else {
                    if (this.data.get(position).getContentType() != null && data.get(position).getContentType().toLowerCase().equals("vod")) {
                        return TYPE_VIDEO;
                    } else {
                        return TYPE_NORMAL;
                    }
                }
            }
        }
    }

    /**
     * Appends to the shared list and replaces the display settings for all rows. The full redraw
     * lets rows already on screen pick up a changed displayType or categoryTitle.
     */
    public void add(ArrayList<AssetDetailsData> data, String displayType, String path, String categoryTitle) {
        this.displayType = displayType;
        this.path = path;
        this.categoryTitle = categoryTitle;
        int previousCount = this.data.size();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list and reports the old item count as removed from position 0.
     */
    public void clear() {
        int previousCount = this.data.size();
        this.data.clear();
        notifyItemRangeRemoved(0, previousCount);
    }

    /**
     * Row holder used for every view type. Each row layout must contain all eight ids, including
     * the more container and the remove icon, because the binding treats each one as required.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.asset_image)
        ImageView assetImage;
        @BindView(R.id.asset_title)
        TextView assetTitle;
        @BindView(R.id.asset_artist)
        TextView assetArtist;
        @BindView(R.id.asset_container)
        ConstraintLayout assetContainer;
        @BindView(R.id.more_container)
        RelativeLayout moreContainer;
        @BindView(R.id.container)
        CardView container;
        @BindView(R.id.remove_asset)
        ImageView removeAsset;
        @BindView(R.id.asset_overflow)
        ImageView assetOverflow;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through
            // PageCategoriesListingAdapter$ViewHolder_ViewBinding. The view lookups happen once
            // per holder, not on every bind.
            ButterKnife.bind(this, itemView);
        }

    }

}
