/*
 * Shows a list of CarouselData as RecyclerView rows, each loading its image with Glide. Tapping a
 * row's image picks an action from the item's type. "asset" or "cast" opens AssetDetailFragment
 * with arguments through AppUtil.setup_Fragment_with_bundle and the stored FragmentManager. Any
 * other type, or none, shows a one-button "content not available" dialog. The holder's views are
 * filled by ButterKnife through the generated binding class.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.carousel.CarouselData;
import com.ixtania.artistaloud.fragments.AssetDetailFragment;
import com.ixtania.artistaloud.util.AppUtil;

import java.util.List;

/**
 * Carousal Adapter
 */

public class CarousalAdapter extends RecyclerView.Adapter<CarousalAdapter.ViewHolder> {

    /**
     * Row data read by adapter position; getItemCount returns its size, so the list must be set
     * and not null before the RecyclerView lays out.
     */
    List<CarouselData> content;
    Context context;
    /**
     * Used only to open the detail fragment when an asset or cast image is tapped.
     */
    FragmentManager fragmentManager;

    public CarousalAdapter(Context context, List<CarouselData> content, FragmentManager fragmentManager) {
        this.context = context;
        this.content = content;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The row layout id goes through AppUtil.setLanguage first, and whatever id that returns
        // is the one inflated.
        return new ViewHolder(LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.row_carousal), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only the image gets a listener and a load here; the title, overflow, watch button and
        // container are left as the layout inflates them. The item is looked up from the list when
        // the tap happens.
        holder.assetImage.setOnClickListener(view -> {

            // The type is lower-cased before comparing, so "Asset" or "ASSET" also take this
            // branch. A null type skips both branches and falls through to the dialog.
            if (content.get(position).getType() != null && content.get(position).getType().toLowerCase().equals("asset")) {

                //passing fragment bundle
                AssetDetailFragment fragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("path", content.get(position).getPath());
                bundle.putString("type", content.get(position).getType());
                // Only the asset branch puts contentType; the cast branch leaves that key out and
                // flips isCast to true and isViewDetails to false.
                bundle.putString("contentType", "");
                bundle.putBoolean("isCast", false);
                bundle.putBoolean("isViewDetails", true);

                fragment.setArguments(bundle);

                //move to asset details fragment
                AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner", "Inner", false);

            } else if (content.get(position).getType() != null && content.get(position).getType().toLowerCase().equals("cast")) {
                //passing fragment bundle
                AssetDetailFragment fragment = AssetDetailFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("path", content.get(position).getPath());
                bundle.putString("type", content.get(position).getType());
                bundle.putBoolean("isCast", true);
                bundle.putBoolean("isViewDetails", false);

                fragment.setArguments(bundle);

                //move to asset details fragment
                AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, "Inner", "Inner", false);
            } else {
                //open dialog for content not available
                View dialog_View = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);

                // The dialog is not cancellable, so back or an outside tap will not close it; only
                // the cancel button's listener below dismisses it.
                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialog_View).show();

                if (dialog.getWindow() != null)
                    dialog.getWindow().getDecorView().getBackground().setAlpha(255);

                ((TextView) dialog_View.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.content_not_available));
                // The OK button is hidden so the dialog shows a single button, the cancel button
                // relabelled to the ok string.
                dialog_View.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                ((Button) dialog_View.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));
                dialog_View.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> {
                    //dismiss dialog
                    dialog.dismiss();

                });
            }

        });


        // Glide is bound to the application context, so the request follows the application
        // lifecycle rather than an activity's. The quarter-size thumbnail shows first, then the
        // full image crossfades in; the placeholder shows while loading and the error drawable on
        // failure.
        Glide.with(ArtistAloud.applicationContext)
                .load(content.get(position).getFilePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .thumbnail(0.25f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.placeholder_carousel)
                .error(R.drawable.error_carousel)
                .into(holder.assetImage);
    }

    @Override
    public int getItemCount() {
        return content.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.asset_overflow)
        ImageView assetOverflow;
        @BindView(R.id.asset_image)
        ImageView assetImage;
        @BindView(R.id.asset_title)
        TextView assetTitle;
        @BindView(R.id.watch_asset)
        Button watchAsset;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
