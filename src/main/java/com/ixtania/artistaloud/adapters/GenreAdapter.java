/*
 * Turns a list of GenreData into card rows, each with an image and a label. Tapping a row opens
 * ViewMoreFragment with a bundle describing that genre. Glide loads each genre's horizontal image.
 * The list is held by reference and can be emptied with clear or extended with add, each of which
 * notifies RecyclerView.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixtania.artistaloud.data.models.genre.GenreData;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.util.AppUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {
    private Context context;
    private List<GenreData> data;
    private FragmentManager fragmentManager;
    private String path, type;
    private String categoryTitle;

    public GenreAdapter(Context context, List<GenreData> data, FragmentManager fragmentManager, String path, String categoryTitle, String type) {
        this.context = context;
        this.data = data;
        this.fragmentManager = fragmentManager;
        this.path = path;
        this.type = type;
        this.categoryTitle = categoryTitle;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // Loading through the application context ties the Glide request to the application's
        // lifecycle rather than to a screen's.
        Glide.with(ArtistAloud.applicationContext)
                .load(data.get(position).getHorizontalFilePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL) // cache both source and decoded data on disk
                .centerCrop() // fill the view, keeping the aspect ratio
                .thumbnail(0.25f) // quarter-size thumbnail shown while the full image loads
                .placeholder(R.drawable.placeholder) // displayed until the image is loaded
                .transition(DrawableTransitionOptions.withCrossFade()) // fade the loaded image in
                .error(R.drawable.error) // displayed if loading fails
                .into(holder.genreImage); // into the target
        holder.genreTitle.setText(data.get(position).getLabel());

        holder.genreContainer.setOnClickListener(view -> {
            ViewMoreFragment fragment = ViewMoreFragment.newInstance();
            Bundle bundle = new Bundle();
            // The genre's own title, path and type describe the screen. The path is stored twice,
            // under "path" and "genrePath", and isGenre marks where the screen was opened from.
            bundle.putString("title", data.get(position).getTitle());
            bundle.putString("path", data.get(position).getPath());
            bundle.putString("type", data.get(position).getType());
            bundle.putBoolean("isGenre",true);
            bundle.putString("genrePath",data.get(position).getPath());
            fragment.setArguments(bundle);
            // The same "Inner" string is passed for both of setup_Fragment_with_bundle's string
            // arguments.
            AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner","Inner",true);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //  Clears the RecyclerView
    public void clear() {
        // The size must be read before clearing; afterwards it is 0. With 5 items this reports
        // positions 0 through 4 as removed.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void add(ArrayList<GenreData> data) {
        // Appends to the same list object held by the adapter, then redraws every row.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.genre_image)
        ImageView genreImage;

        @BindView(R.id.genre_title)
        TextView genreTitle;

        @BindView(R.id.genre_container)
        LinearLayout genreContainer;

        @BindView(R.id.container)
        CardView container;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the @BindView fields from itemView and fails at this point if any id
            // is absent from row_genre.
            ButterKnife.bind(this, itemView);
        }
    }
}
