/*
 * Shows a list of asset records as rows in a RecyclerView. The mode string passed in chooses
 * between a compact search layout and a playable listing layout, and in the listing layout the
 * item's content type "vod" chooses a wide 16:9 image over a square one. Row taps go to the shared
 * MediaController singleton (play, pause, or replace its playlist), to the host context through
 * AppManageInterface (favourite toggle, options menu), and to AssetDetailFragment, which receives
 * a rotated queue of at most 20 items. In search mode a tap also posts the item to a recent-search
 * endpoint. The caller's list is shared by reference, and add, clear and setFavourite change it
 * before notifying the RecyclerView.
 */
package com.ixtania.artistaloud.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.user.AddSearchResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.playerManager.MediaController;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedAssetsAdapter extends RecyclerView.Adapter<SuggestedAssetsAdapter.ViewHolder> {

    /**
     * Used for inflation, resources, connectivity checks, snackbars and dialogs. It must also
     * implement AppManageInterface, because the constructor casts it.
     */
    private Context context;
    /**
     * The caller's list object itself, not a copy. Changes made here by add, clear or setFavourite
     * are seen by the caller and the other way round.
     */
    private ArrayList<AssetDetailsData> content;
    /**
     * Manager into which AssetDetailFragment is placed when a row is tapped.
     */
    private FragmentManager fragmentManager;
    private AppManageInterface appManageInterface;
    /**
     * Mode string, compared case-sensitively. Only "Search" selects the search layout and the
     * recent-search call; any other value gives the listing layout. It must not be null, since
     * equals is called on it in every bind.
     */
    private String type;


    /**
     * The cast to AppManageInterface throws ClassCastException right away if the host context does
     * not implement it. Without it the favourite and options taps would have no receiver.
     */
    public SuggestedAssetsAdapter(final Context context,
                                  final ArrayList<AssetDetailsData> content,
                                  final FragmentManager fragmentManager,
                                  String type) {
        this.context = context;
        this.content = content;
        this.fragmentManager = fragmentManager;
        this.type = type;
        appManageInterface = (AppManageInterface) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id passed to inflate is whatever AppUtil.setLanguage returns for the row
        // layout. attachToRoot is false because RecyclerView attaches item views itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.row_song_details_listing), parent, false));
    }

    @SuppressLint({"NewApi", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Cast rows show a person's name instead of a title, and the match is case-insensitive.
        // Cast names are preferred over plain first and last names, and a last name is only used
        // when a first name exists. For example, castFirstName "Ana" with an empty castLastName
        // gives "Ana". If both first names are null or empty, the text becomes empty, not stale.
        if (content.get(position).getType() != null && content.get(position).getType().toLowerCase().equals("cast")) {
            String dw = "";
            if (content.get(position).getCastFirstName() != null && !content.get(position).getCastFirstName().isEmpty()) {
                if (content.get(position).getCastLastName() != null && !content.get(position).getCastLastName().isEmpty()) {
                    dw = content.get(position).getCastFirstName() + " " + content.get(position).getCastLastName();
                } else {
                    dw = content.get(position).getCastFirstName();
                }
            } else {
                if (content.get(position).getFirstName() != null && !content.get(position).getFirstName().isEmpty()) {
                    if (content.get(position).getLastName() != null && !content.get(position).getLastName().isEmpty()) {
                        dw = content.get(position).getFirstName() + " " + content.get(position).getLastName();
                    } else {
                        dw = content.get(position).getFirstName();
                    }
                }
            }
            holder.songNameRow.setText(dw);
            holder.albumNameRow.setVisibility(View.GONE);

        } else {

            holder.songNameRow.setText(content.get(position).getTitle());

            if (content.get(position).getCopyrightText() != null && !content.get(position).getCopyrightText().isEmpty()) {
                holder.albumNameRow.setText(content.get(position).getCopyrightText());
                holder.albumNameRow.setVisibility(View.VISIBLE);
            } else {
                holder.albumNameRow.setVisibility(View.GONE);
            }
        }

        // Search mode hides duration, play, options and favourite, and shows a square thumbnail at
        // sdp_30 width. None of the listing click listeners are attached in this branch.
        if (type.equals("Search")) {
            holder.songDuration.setVisibility(View.GONE);
            holder.songPlayPauseRow.setVisibility(View.GONE);
            holder.optionsRow.setVisibility(View.GONE);
            holder.songFavouriteRow.setVisibility(View.GONE);

            // Width, corner radius and aspect ratio are written explicitly in every branch because
            // holders are reused across modes and content types. A row that was last bound as a
            // 16:9 "vod" item would otherwise keep that shape.
            holder.assetContainer.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.sdp_30);
            holder.assetImageCard.setRadius(context.getResources().getDimensionPixelSize(R.dimen.sdp_5));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.assetImage.getLayoutParams();
            layoutParams.dimensionRatio = "1:1";
            holder.assetImage.setLayoutParams(layoutParams);
            // Glide is bound to the application context, so the load is not tied to an activity
            // lifecycle. thumbnail(0.25f) shows a quarter-size version first, and
            // DiskCacheStrategy.ALL caches both the source and the transformed image.
            Glide.with(ArtistAloud.applicationContext)
                    .load(content.get(position).getHorizontalFilePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.25f)
                    .placeholder(R.drawable.placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.error)
                    .into(holder.assetImage);

        } else {
            if (content.get(position).getDuration() != null && !content.get(position).getDuration().isEmpty()) {
                holder.songDuration.setText(Html.fromHtml(content.get(position).getDuration()));
            }
            holder.songDuration.setVisibility(View.GONE);
            // The heart is selected for any nonzero isUserLikes. setFavourite writes 1 or 0 into
            // that field.
            holder.songFavouriteRow.setSelected(content.get(position).getIsUserLikes() != 0);

            // The play icon is selected only when this row's path equals the path of
            // MediaController's current song and that song is not paused. Every other row is
            // explicitly reset to unselected, since holders are recycled.
            if (MediaController.getInstance().getPlayingSongDetail() != null &&
                    MediaController.getInstance().getPlayingSongDetail().getPath().equals(content.get(position).getPath())) {
                if (MediaController.getInstance().isAudioPaused()) {
                    holder.songPlayPauseRow.setSelected(false);
                } else {
                    holder.songPlayPauseRow.setSelected(true);
                }
            } else {
                holder.songPlayPauseRow.setSelected(false);
            }


            // Tapping the play icon toggles play and pause when it is the current song. For a
            // different song, it replaces the player's playlist with the whole content list,
            // starting at this item. Offline, only a snackbar is shown and the player is
            // untouched.
            holder.songPlayPauseRow.setOnClickListener(view -> {
                if (AppUtil.isInternetAvailable(context)) {
                    if (MediaController.getInstance().getPlayingSongDetail() != null &&
                            MediaController.getInstance().getPlayingSongDetail().getPath().equals(content.get(position).getPath())) {
                        if (MediaController.getInstance().isAudioPaused()) {
                            MediaController.getInstance().playAudio(MediaController.getInstance().getPlayingSongDetail());
                        } else {
                            MediaController.getInstance().pauseAudio(MediaController.getInstance().getPlayingSongDetail());
                        }
                    } else {
                        MediaController.getInstance().setPlaylist(content, content.get(position));
                    }
                } else {
                    AppUtil.show_Snackbar(context, holder.itemView, context.getResources().getString(R.string.no_internet_connection), false);
                }
            });

            // Requests the opposite of the heart's current selected state. This listener does not
            // change the icon; it changes only when setFavourite updates the stored flag and the
            // rows re-bind.
            holder.songFavouriteRow.setOnClickListener(view -> appManageInterface.addRemoveAudioToFavourites(content.get(position).getPath(), !holder.songFavouriteRow.isSelected()));

            // The options menu always receives a new one-element list holding just this row's
            // asset.
            holder.optionsRow.setOnClickListener(view -> {
                ArrayList<AssetDetailsData> songList = new ArrayList<>();
                songList.add(content.get(position));
                appManageInterface.showAssetOptions(songList);

            });

            // Content type "vod" is matched case-insensitively. It hides play and options and uses
            // a wider sdp_60, 16:9 image with the horizontal placeholder. Any other type restores
            // play and options and uses a square sdp_30 image.
            if (content.get(position).getContentType() != null && !content.get(position).getContentType().equals("") &&
                    content.get(position).getContentType().toLowerCase().equals("vod")) {

                holder.songPlayPauseRow.setVisibility(View.GONE);
                holder.optionsRow.setVisibility(View.GONE);
                holder.assetImageCard.setRadius(context.getResources().getDimensionPixelSize(R.dimen.sdp_5));

                holder.assetContainer.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.sdp_60);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.assetImage.getLayoutParams();
                layoutParams.dimensionRatio = "16:9";
                holder.assetImage.setLayoutParams(layoutParams);
                Glide.with(ArtistAloud.applicationContext)
                        .load(content.get(position).getHorizontalFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.placeholder_horizontal)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.error)
                        .into(holder.assetImage);

            } else {

                holder.songPlayPauseRow.setVisibility(View.VISIBLE);
                holder.optionsRow.setVisibility(View.VISIBLE);
                holder.assetContainer.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.sdp_30);
                holder.assetImageCard.setRadius(context.getResources().getDimensionPixelSize(R.dimen.sdp_5));
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.assetImage.getLayoutParams();
                layoutParams.dimensionRatio = "1:1";
                holder.assetImage.setLayoutParams(layoutParams);
                Glide.with(ArtistAloud.applicationContext)
                        .load(content.get(position).getHorizontalFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.error)
                        .into(holder.assetImage);
            }
        }
        // A row tap runs three independent steps in order: start audio playback if applicable, log
        // a recent search in search mode, then open the detail fragment. The first two do not stop
        // the third.
        holder.listingContainer.setOnClickListener(view -> {

            // An item counts as audio when its content type equals the localized R.string.audio
            // text, both lowercased. Offline audio taps skip playback but still open the detail
            // screen.
            if (content.get(position).getContentType() != null &&
                    content.get(position).getContentType()
                            .toLowerCase().equals(context.getResources().getString(R.string.audio).toLowerCase()) &&
                    AppUtil.isInternetAvailable(context)) {
                MediaController.getInstance().setPlaylist(content, content.get(position));
            }

            if (type.equals("Search")) {
                if (content.get(position).getType() != null) {
                    // An item with no type is logged to recent search as "asset".
                    addToRecentSearch(content.get(position).getPath(), content.get(position).getType());
                } else {
                    addToRecentSearch(content.get(position).getPath(), "asset");
                }
            }

            // There are three cases. "asset" opens details with a queue; "cast" opens details with
            // isCast true and neither queue nor contentType. Anything else, including a null type,
            // is treated as an asset, with its type forced to "asset".
            if (content.get(position).getType() != null && content.get(position).getType().toLowerCase().
                    equals("asset")) {
                AssetDetailFragment fragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", content.get(position).getTitle());
                bundle.putString("path", content.get(position).getPath());
                bundle.putString("type", content.get(position).getType());
                bundle.putString("contentType", content.get(position).getContentType());

                // Queue of up to 20 items starting at the tapped one, wrapping around to the start of the list
                ArrayList<AssetDetailsData> queueList = new ArrayList<>();
                // Worked examples of the queue window. With 30 items and position 5, 30-5=25 is
                // over 20, so the queue is items 5 to 24. With position 25, only 5 remain, so
                // missing=15 and the queue is items 25 to 29 then 0 to 14, twenty in all. With 21
                // items and position 1, missing=0, giving items 1 to 20.
                if (content.size() > 20) {
                    if (content.size() - position > 20) {
                        queueList = new ArrayList<>(content.subList(position, position + 20));
                    } else {
                        int missing = 20 - (content.size() - position);
                        ArrayList<AssetDetailsData> firstList = new ArrayList<>(content.subList(0, missing));
                        queueList = new ArrayList<>(content.subList(position, content.size()));
                        queueList.addAll(firstList);
                    }
                } else {
                    // Lists of 20 or fewer are rotated whole. With 8 items and position 3, the
                    // queue is items 3 to 7 followed by 0 to 2.
                    if (position != 0) {
                        ArrayList<AssetDetailsData> firstList = new ArrayList<>(content.subList(0, position));
                        queueList = new ArrayList<>(content.subList(position, content.size()));
                        queueList.addAll(firstList);
                    } else {
                        // The tapped row is first, so the whole list is copied in its existing
                        // order.
                        queueList.addAll(0, content);
                    }
                }
                // putParcelableArrayList requires AssetDetailsData to be Parcelable, so the queue
                // travels inside the fragment arguments.
                bundle.putParcelableArrayList("queue", queueList);
                bundle.putBoolean("isCast", false);
                bundle.putBoolean("isViewDetails", false);
                fragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner", "Inner", false);


            } else if (content.get(position).getType() != null && content.get(position).getType().toLowerCase().
                    equals("cast")) {
                // Cast details get neither a queue nor a contentType; isCast true is what tells
                // the two detail cases apart.
                AssetDetailFragment fragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", content.get(position).getTitle());
                bundle.putString("path", content.get(position).getPath());
                bundle.putString("type", content.get(position).getType());
                bundle.putBoolean("isCast", true);
                bundle.putBoolean("isViewDetails", false);

                fragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner", "Inner", false);
            } else {
                // The fallback case writes "asset" as the type even when the item's own type is
                // null or unknown. It builds the queue the same way as the asset case.
                AssetDetailFragment fragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", content.get(position).getTitle());
                bundle.putString("path", content.get(position).getPath());
                bundle.putString("type", "asset");
                bundle.putString("contentType", content.get(position).getContentType());

                ArrayList<AssetDetailsData> queueList = new ArrayList<>();
                // Same window as above: up to 20 items starting at the tapped one, with items from
                // the front of the list appended to fill the gap.
                if (content.size() > 20) {
                    if (content.size() - position > 20) {
                        queueList = new ArrayList<>(content.subList(position, position + 20));
                    } else {
                        int missing = 20 - (content.size() - position);
                        ArrayList<AssetDetailsData> firstList = new ArrayList<>(content.subList(0, missing));
                        queueList = new ArrayList<>(content.subList(position, content.size()));
                        queueList.addAll(firstList);
                    }
                } else {
                    if (position != 0) {
                        ArrayList<AssetDetailsData> firstList = new ArrayList<>(content.subList(0, position));
                        queueList = new ArrayList<>(content.subList(position, content.size()));
                        queueList.addAll(firstList);
                    } else {
                        queueList.addAll(0, content);
                    }
                }
                bundle.putParcelableArrayList("queue", queueList);
                bundle.putBoolean("isCast", false);
                bundle.putBoolean("isViewDetails", false);
                fragment.setArguments(bundle);
                AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner", "Inner", false);
            }
        });
    }

    /**
     * When online, it posts a JSON body with userId from Prefs (defaulting to ""), the given type,
     * and the item path as searchTerm. The call is asynchronous through Retrofit's enqueue, so the
     * tap handler does not wait. The reply's data is read and not used, and failures are only
     * logged. When offline, it shows a blocking dialog instead.
     */
    private void addToRecentSearch(String path, String type) {
        if (AppUtil.isInternetAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                jsonObject.put("type", type);
                jsonObject.put("searchTerm", path);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            APIUtils.getAPIService().add_to_recent_search(body).enqueue(new Callback<AddSearchResponse>() {
                @Override
                public void onResponse(Call<AddSearchResponse> call, Response<AddSearchResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        response.body().getData();
                    }
                }

                @Override
                public void onFailure(Call<AddSearchResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
            // setCancelable(false) means back presses and outside taps do not close the dialog.
            // The single button wired below is the only way to dismiss it.
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(dialogView)
                    .show();

            if (alertDialog.getWindow() != null) {
                // Sets the dialog window's background to full opacity (alpha 255).
                alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }

            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));
            // Hiding the ok button and relabelling cancel as OK leaves one button, which just
            // dismisses the dialog.
            dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
            ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
            dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
        }
    }


    /**
     * Appends to the shared list and rebinds every row, not just the new range.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void add(ArrayList<AssetDetailsData> list) {
        int sizeInit = content.size();
        content.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count removed.
        // For example, 12 items give a range of 0 to 12, and an empty list gives a zero-length
        // range.
        int size = this.content.size();
        this.content.clear();
        notifyItemRangeRemoved(0, size);
    }


    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count follows any change to it.
        return content.size();
    }


    /**
     * Updates every item whose path equals audioPath, so duplicates all change, storing 1 or 0. It
     * refreshes all rows once per match. Every item checked before a match must have a non-null
     * path, since equals is called on it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setFavourite(String audioPath, boolean isFavourite) {
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getPath().equals(audioPath)) {
                content.get(i).setIsUserLikes(isFavourite ? 1 : 0);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A full rebind makes each row re-read MediaController's current song and paused state, moving
     * the selected play icon.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setPlaying() {
        notifyDataSetChanged();
    }


    /**
     * The fields are package-private because SuggestedAssetsAdapter$ViewHolder_ViewBinding, in the
     * same package, assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.song_play_pause_row)
        ImageView songPlayPauseRow;

        @BindView(R.id.asset_image)
        ImageView assetImage;

        @BindView(R.id.asset_container)
        ConstraintLayout assetContainer;

        @BindView(R.id.asset_image_card)
        CardView assetImageCard;

        @BindView(R.id.song_name_row)
        TextView songNameRow;

        @BindView(R.id.album_name_row)
        TextView albumNameRow;

        @BindView(R.id.songs_details_container)
        LinearLayout songsDetailsContainer;

        @BindView(R.id.song_duration)
        TextView songDuration;

        @BindView(R.id.song_favourite_row)
        ImageView songFavouriteRow;

        @BindView(R.id.options_row)
        ImageView optionsRow;

        @BindView(R.id.listing_container)
        LinearLayout listingContainer;

        ViewHolder(@NonNull View view) {
            super(view);
            // The views are bound here, once per holder. onBindViewHolder assumes every field is
            // already set, and a missing view throws at this point.
            ButterKnife.bind(this, view);
        }
    }
}
