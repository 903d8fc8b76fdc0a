/*
 * Feeds a RecyclerView with live-artist rows, each showing a picture loaded through Glide, a name
 * built from first and optional last name, and a premium label. Both taps on a row's genre
 * container and an automatic match of the stored path against an item's rtmp key go through the
 * onItemClick callback, which gets the position and the whole list. The path field is state shared
 * across binds: it is cleared on the first match, so the automatic callback fires once while path
 * is non-empty.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.artist.GetLiveArtistListResponse;
import com.ixtania.artistaloud.util.Prefs;

import java.util.List;

public class LiveArtistAdapter extends RecyclerView.Adapter<LiveArtistAdapter.ViewHolder> {

    private Context context;
    private List<GetLiveArtistListResponse.Data> data;
    private FragmentManager fragmentManager;
    /**
     * path is compared case-insensitively to each bound item's rtmp key and must be non-null; type
     * must be non-null as well, since it is lowercased on every bind.
     */
    private String categoryTitle, type, path;
    /**
     * Receives both user taps and the automatic callback from a path match during binding.
     */
    public LiveArtistAdapter.onItemClick listener;

    public LiveArtistAdapter(Context context, List<GetLiveArtistListResponse.Data> data, FragmentManager fragmentManager, String path, String type, LiveArtistAdapter.onItemClick listener) {
        this.context = context;
        this.data = data;
        this.fragmentManager = fragmentManager;
        this.path = path;
        this.type = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_artilst_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // The label shows only when type is "true" in any case and the item's user id differs
            // from the stored "user_id" preference, which defaults to "". For example, type "TRUE"
            // with item user 42 and stored "17" shows the label, while stored "42" hides it.
            if (type.toLowerCase().equals("true") && !data.get(position).getUserId().toString().equals(Prefs.getPrefInstance().getValue(context, "user_id", ""))) {
                holder.premiumAssetLabel.setVisibility(View.VISIBLE);
            } else {
                holder.premiumAssetLabel.setVisibility(View.GONE);
            }
        // The application context ties the image request to the app rather than to this adapter's
        // context. thumbnail(0.25f) first shows a quarter-size preview, and the error drawable
        // replaces the placeholder if loading fails.
        Glide.with(ArtistAloud.applicationContext).load(data.get(position).getPicture())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .thumbnail(0.25f)
                .placeholder(R.drawable.placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.error)
                .into(holder.imgArtist);


        // The space is added only before a non-empty last name, so "Ana" with "Ruiz" gives "Ana
        // Ruiz", and "Ana" with null or "" gives "Ana".
        String lastName = data.get(position).getLastName() != null && !data.get(position).getLastName().isEmpty() ? " " + data.get(position).getLastName() : "";

        String name = data.get(position).getFirstName() + lastName;
        holder.txtName.setText(name);

        // A match fires the callback while this row is being bound, with no tap. Clearing path
        // first means rebinding the same row later does not fire it again.
        if (path.equalsIgnoreCase(data.get(position).getRtmpkey())) {
            path = "";
            listener.onArtistClick(position, data);
        }


        // The lambda captures the position value from this bind, not the holder's current adapter
        // position.
        holder.genreContainer.setOnClickListener(view -> listener.onArtistClick(position, data));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the matching binding
     * class for this holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_artist)
        ImageView imgArtist;
        @BindView(R.id.genre_container)
        LinearLayout genreContainer;
        @BindView(R.id.txt_name)
        TextView txtName;
        @BindView(R.id.txt_active)
        TextView txtActive;

        @BindView(R.id.container)
        CardView container;

        @BindView(R.id.premium_asset_label)
        AppCompatButton premiumAssetLabel;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface onItemClick {
        void onArtistClick(int position, List<GetLiveArtistListResponse.Data> data);
    }
}
