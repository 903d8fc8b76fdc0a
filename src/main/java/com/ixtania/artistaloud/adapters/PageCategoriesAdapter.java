/*
 * Builds a vertical list of page-category sections, each a titled horizontal carousel backed by
 * PageCategoriesListingAdapter. A section with asset-group classifications shows one or two tabs,
 * and each selection fetches its items over the network through callPageCategoryListing. A section
 * with inline items shows at most ten of them, and a section with neither collapses to zero
 * height. Every holder keeps its original height and margins so a recycled row is restored before
 * rebinding. A per-request token in the listing's tag makes late responses from an earlier bind or
 * tap do nothing.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.data.models.pageCategory.AssetGroupClassification;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryData;
import com.ixtania.artistaloud.data.models.pageCategory.PageCategoryResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.MySnapHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PageCategoriesAdapter extends RecyclerView.Adapter<PageCategoriesAdapter.ViewHolder> {

    private Context context;
    private FragmentManager fragmentManager;
    private ArrayList<PageCategoryData> content;
    /**
     * Holds the last no-connection dialog, so that a new one is not stacked while it is still
     * showing.
     */
    private AlertDialog noInternetDialog;

    public PageCategoriesAdapter(Context context, ArrayList<PageCategoryData> content, FragmentManager fragmentManager) {
        this.context = context;
        this.content = content;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Using the position as the id means ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same index;
     * onCreateViewHolder ignores viewType because every row uses one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.row_page_categories_listing), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These resets undo whatever the previous bind of this holder left behind: visible loader,
        // message or tabs, a pending request, or a collapsed size.
        holder.loader.setVisibility(View.GONE);
        holder.noDataFound.setVisibility(View.GONE);
        holder.tabContainer.setVisibility(View.GONE);
        // Clearing the tag invalidates any request still in flight for this holder, because its
        // callback compares the tag against its own token and returns.
        holder.listing.setTag(null);
        RecyclerView.LayoutParams rowParams = (RecyclerView.LayoutParams) holder.listingContainer.getLayoutParams();
        // The empty-section branch below sets height and margins to zero, so they are restored
        // here from the values captured in the holder's constructor.
        rowParams.height = holder.originalHeight;
        rowParams.setMargins(holder.originalMargins.left, holder.originalMargins.top, holder.originalMargins.right, holder.originalMargins.bottom);
        holder.listingContainer.setLayoutParams(rowParams);

        if (content.get(position).getAssetGroupClassification() != null && !content.get(position).getAssetGroupClassification().isEmpty()) {
            holder.listingTitle.setText(content.get(position).getTitle());
            // With exactly one classification, the tab row stays hidden. tab1 is marked selected
            // here, so its click handler fetches only after something has deselected it.
            if (content.get(position).getAssetGroupClassification().size() == 1) {

                holder.tab1.setText(content.get(position).getAssetGroupClassification().get(0).getClassificationName());
                holder.tab1.setSelected(true);
                holder.tabContainer.setVisibility(View.GONE);

                holder.tab1.setOnClickListener(view -> {

                    if (!holder.tab1.isSelected()) {
                        holder.tab1.setSelected(true);
                        holder.tab2.setSelected(false);

                        holder.listing.setVisibility(View.INVISIBLE);
                        holder.noDataFound.setVisibility(View.GONE);

                        callPageCategoryListing(content.get(position).getAssetGroupClassification().get(0), holder.noDataFound, holder.loader, holder.listing, holder.tab1, holder.tab2);
                    }

                });


            } else {
                // Only the first two classifications become tabs; with three, the third is never
                // shown or fetched.
                holder.tab1.setText(content.get(position).getAssetGroupClassification().get(0).getClassificationName());
                holder.tab2.setText(content.get(position).getAssetGroupClassification().get(1).getClassificationName());

                holder.tab1.setSelected(true);
                holder.tab2.setSelected(false);
                holder.tabContainer.setVisibility(View.VISIBLE);

                holder.tab1.setOnClickListener(view -> {

                    if (!holder.tab1.isSelected()) {
                        holder.tab1.setSelected(true);
                        holder.tab2.setSelected(false);

                        holder.listing.setVisibility(View.INVISIBLE);
                        holder.noDataFound.setVisibility(View.GONE);

                        // Both tabs are disabled before the fetch so that a second tap cannot
                        // start an overlapping request; callPageCategoryListing enables them again
                        // on every outcome.
                        holder.tab1.setEnabled(false);
                        holder.tab1.setClickable(false);
                        holder.tab2.setEnabled(false);
                        holder.tab2.setClickable(false);
                        callPageCategoryListing(content.get(position).getAssetGroupClassification().get(0), holder.noDataFound, holder.loader, holder.listing, holder.tab1, holder.tab2);
                    }
                });

                // Mirrors tab1's handler but selects tab2 and fetches classification index 1.
                holder.tab2.setOnClickListener(view -> {
                    if (!holder.tab2.isSelected()) {
                        holder.tab1.setSelected(false);
                        holder.tab2.setSelected(true);

                        holder.listing.setVisibility(View.INVISIBLE);
                        holder.noDataFound.setVisibility(View.GONE);

                        holder.tab1.setEnabled(false);
                        holder.tab1.setClickable(false);
                        holder.tab2.setEnabled(false);
                        holder.tab2.setClickable(false);
                        callPageCategoryListing(content.get(position).getAssetGroupClassification().get(1), holder.noDataFound, holder.loader, holder.listing, holder.tab1, holder.tab2);
                    }
                });
            }

            holder.listing.setHasFixedSize(true);
            holder.listing.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Clears any fling listener left from an earlier bind of this holder before a new snap
            // helper is attached to the same RecyclerView.
            holder.listing.setOnFlingListener(null);
            MySnapHelper pagerSnapHelper = new MySnapHelper();
            pagerSnapHelper.attachToRecyclerView(holder.listing);
            // An empty placeholder adapter, carrying the first classification's path, fills the
            // carousel until the fetch below replaces it.
            holder.listing.setAdapter(new PageCategoriesListingAdapter(context, new ArrayList<>(), "", fragmentManager, "", "", "page_category", false, false, content.get(position).getAssetGroupClassification().get(0).getPath()));

            // Only index 0 is removed, which works because each bind adds exactly one decoration;
            // without this, offsets from repeated binds would pile up.
            if (holder.listing.getItemDecorationCount() != 0) {
                holder.listing.removeItemDecorationAt(0);
            }

            // Adds sdp_5 of space to the right of the last item and to the left of the first item;
            // a single item gets both.
            RecyclerView.ItemDecoration recyclerItemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    if (childAdapterPosition == state.getItemCount() - 1) {
                        outRect.right = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                    }
                    if (childAdapterPosition == 0) {
                        outRect.left = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                    }
                }
            };
            holder.listing.addItemDecoration(recyclerItemDecoration);

            // The first bind always loads classification 0, which matches tab1 being selected,
            // with the tabs disabled until the request ends.
            holder.tab1.setEnabled(false);
            holder.tab1.setClickable(false);
            holder.tab2.setEnabled(false);
            holder.tab2.setClickable(false);
            callPageCategoryListing(content.get(position).getAssetGroupClassification().get(0), holder.noDataFound, holder.loader, holder.listing, holder.tab1, holder.tab2);

        } else {
            if (content.get(position).getData() != null && !content.get(position).getData().isEmpty()) {
                holder.listingTitle.setText(content.get(position).getTitle());

                holder.listing.setHasFixedSize(true);
                holder.listing.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                holder.listing.setOnFlingListener(null);
                MySnapHelper pagerSnapHelper = new MySnapHelper();
                pagerSnapHelper.attachToRecyclerView(holder.listing);

                // Ten or fewer items are passed as they are, with the last flag set to false. With
                // 25 items, subList(0, 10) keeps indexes 0 to 9, is copied into a new list and is
                // passed with the flag set to true.
                if (content.get(position).getData().size() < 11) {
                    holder.listing.setAdapter(new PageCategoriesListingAdapter(context, content.get(position).getData(), content.get(position).getDisplayType(), fragmentManager, content.get(position).getPath(), content.get(position).getTitle(), "page_category_inner", false, false));
                } else {
                    // subList returns a view backed by the section's list, so it is copied into a
                    // separate ArrayList.
                    java.util.ArrayList<com.ixtania.artistaloud.data.models.asset.AssetDetailsData> subData = new java.util.ArrayList<>(content.get(position).getData().subList(0, 10));
                    holder.listing.setAdapter(new PageCategoriesListingAdapter(context, subData, content.get(position).getDisplayType(), fragmentManager, content.get(position).getPath(), content.get(position).getTitle(), "page_category_inner", false, true));
                }

                // Removes the single decoration added by an earlier bind, for the same reason as
                // in the classification branch.
                if (holder.listing.getItemDecorationCount() != 0) {
                    holder.listing.removeItemDecorationAt(0);
                }

                holder.listing.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int childAdapterPosition = parent.getChildAdapterPosition(view);
                        if (childAdapterPosition == state.getItemCount() - 1) {
                            outRect.right = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                        }
                        if (childAdapterPosition == 0) {
                            outRect.left = AppUtil.convertDpToPixel((int) context.getResources().getDimension(R.dimen.sdp_5), context);
                        }
                    }
                });
            } else {
                // With neither classifications nor items, the row collapses to zero height with no
                // margins. The next bind of this holder restores the original values first.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.listingContainer.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                holder.listingContainer.setLayoutParams(params);
                holder.listingContainer.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Every path of the latest request, whether offline, failed, unsuccessful, or empty, ends with both tabs enabled and
     * the loader hidden. Callers rely on this after disabling the tabs.
     */
    private void callPageCategoryListing(AssetGroupClassification assetGroupClassification, TextView noDataFound, ContentLoadingProgressBar loader, RecyclerView listing, TextView tab1, TextView tab2) {
        // A new token is made on each call, and callbacks compare it by identity. Only the latest
        // request for this listing updates the views, and only while the holder has not been
        // rebound, since binding resets the tag to null.
        Object requestToken = new Object();
        listing.setTag(requestToken);
        if (AppUtil.isInternetAvailable(context)) {

            loader.setVisibility(View.VISIBLE);

            // The body sends the page category id as "path" and the classification's own path as a
            // one-element array. If a put throws, the partly filled object is still sent.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("path", assetGroupClassification.getPageCategoryId());
                jsonObject.put("type", "page_category");
                jsonObject.put("deviceTypeId", "2");

                org.json.JSONArray assetGroupClassificationArray = new org.json.JSONArray();
                assetGroupClassificationArray.put(assetGroupClassification.getPath());
                jsonObject.put("assetGroupClassification", assetGroupClassificationArray);
                jsonObject.put("uniqueCast", false);

            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            String requestBody = jsonObject.toString();

            // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
            // main thread, so they can touch the views directly.
            APIUtils.getAPIService().get_page_categories_listing_internal(requestBody).enqueue(new Callback<PageCategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<PageCategoryResponse> call, @NonNull Response<PageCategoryResponse> response) {
                    // Drops any response that belongs to a request replaced by a later tap or a
                    // rebind.
                    if (listing.getTag() != requestToken) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                                // Only the first returned section is used, with the same limit of
                                // ten items as inline sections; the classification path is passed
                                // on to the new adapter.
                                if (response.body().getData().get(0).getData().size() < 11) {
                                    listing.setAdapter(new PageCategoriesListingAdapter(context, response.body().getData().get(0).getData(), response.body().getData().get(0).getDisplayType(), fragmentManager, response.body().getData().get(0).getPath(), response.body().getData().get(0).getTitle(), "page_category_inner", false, false, assetGroupClassification.getPath()));
                                } else {
                                    java.util.ArrayList<com.ixtania.artistaloud.data.models.asset.AssetDetailsData> subData = new java.util.ArrayList<>(response.body().getData().get(0).getData().subList(0, 10));
                                    listing.setAdapter(new PageCategoriesListingAdapter(context, subData, response.body().getData().get(0).getDisplayType(), fragmentManager, response.body().getData().get(0).getPath(), response.body().getData().get(0).getTitle(), "page_category_inner", false, true, assetGroupClassification.getPath()));
                                }

                                tab1.setEnabled(true);
                                tab1.setClickable(true);
                                tab2.setEnabled(true);
                                tab2.setClickable(true);
                                listing.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.GONE);
                                loader.setVisibility(View.GONE);
                            } else {
                                tab1.setEnabled(true);
                                tab1.setClickable(true);
                                tab2.setEnabled(true);
                                tab2.setClickable(true);
                                loader.setVisibility(View.GONE);
                                noDataFound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tab1.setEnabled(true);
                            tab1.setClickable(true);
                            tab2.setEnabled(true);
                            tab2.setClickable(true);
                            loader.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tab1.setEnabled(true);
                        tab1.setClickable(true);
                        tab2.setEnabled(true);
                        tab2.setClickable(true);
                        loader.setVisibility(View.GONE);
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PageCategoryResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // The failure is logged before the token check, so failures of replaced
                    // requests are still printed while leaving the views alone.
                    if (listing.getTag() != requestToken) return;
                    tab1.setEnabled(true);
                    tab1.setClickable(true);
                    tab2.setEnabled(true);
                    tab2.setClickable(true);
                    loader.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);

                }
            });
        } else {
            // Offline, the UI is reset at once, and a dialog is shown unless the previous one is
            // still on screen.
            tab1.setEnabled(true);
            tab1.setClickable(true);
            tab2.setEnabled(true);
            tab2.setClickable(true);
            loader.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            if (noInternetDialog != null && noInternetDialog.isShowing()) return;
            View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context,R.layout.simple_dialog_text_button), null);
            // The dialog cannot be cancelled by tapping outside or pressing back, so the
            // relabelled cancel button is the only way to close it.
            AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView).show();
            noInternetDialog = dialog;
            if (dialog.getWindow() != null) {
                // Alpha 255 makes the window's background fully opaque.
                dialog.getWindow().getDecorView().getBackground().setAlpha(255);
            }
            TextView dialogText = dialogView.findViewById(R.id.dialog_text);
            dialogText.setText(context.getResources().getString(R.string.no_internet_connection));

            View dialogOk = dialogView.findViewById(R.id.dialog_ok);
            // The OK button is hidden, and the cancel button takes the "ok" label and closes the
            // dialog.
            dialogOk.setVisibility(View.GONE);
            Button dialogCancel = dialogView.findViewById(R.id.dialog_cancel);
            dialogCancel.setText(context.getResources().getString(R.string.ok));
            dialogCancel.setOnClickListener(view -> dialog.dismiss());
        }
    }

    @Override
    public int getItemCount() {
        return content.size();
    }

    public void clear() {
        // The size is read before clearing, so that the removed range covers every former item; an
        // empty list notifies a range of zero.
        int size = content.size();
        content.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void add(ArrayList<PageCategoryData> contentItems) {
        int previousDataSize = content.size();
        content.addAll(contentItems);
        // The whole list is refreshed, not just the appended range, so every visible row rebinds
        // and refetches its classifications.
        notifyDataSetChanged();
    }

    /**
     * Holds one section row; because each position has its own view type, a holder is rebound only
     * to its own position.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.listing_title)
        TextView listingTitle;
        @BindView(R.id.tab1)
        TextView tab1;
        @BindView(R.id.tab2)
        TextView tab2;
        @BindView(R.id.no_data_found)
        TextView noDataFound;
        @BindView(R.id.tab_container)
        LinearLayout tabContainer;
        @BindView(R.id.listing)
        RecyclerView listing;
        @BindView(R.id.loader)
        ContentLoadingProgressBar loader;

        @BindView(R.id.listing_container)
        LinearLayout listingContainer;

        /**
         * Captured once, right after the views are bound. The cast needs listingContainer to be
         * the row's root view, because only the root gets RecyclerView layout params when inflated
         * into the list.
         */
        final int originalHeight;
        final Rect originalMargins;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) listingContainer.getLayoutParams();
            originalHeight = params.height;
            originalMargins = new Rect(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        }
    }
}
