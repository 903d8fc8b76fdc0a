/*
 * Shows a list of playlists in one of two modes, fixed by the canDelete flag given at
 * construction. In delete mode each row opens its playlist in a ViewMoreFragment and has a delete
 * icon. That icon asks for confirmation, checks connectivity, posts the playlist path as JSON to
 * the delete_playlist endpoint and, on success, drops the row from the shared list. In picker mode
 * each row is a button that closes the supplied dialog and hands the held asset details and the
 * chosen playlist path to the host's addSongsToPlaylist. The host context must implement
 * AppManageInterface, which also shows and hides the progress loader around the request.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.asset.ReactionsResponse;
import com.ixtania.artistaloud.data.models.user.ExistingPlaylistInnerData;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExistingPlaylistAdapter extends RecyclerView.Adapter<ExistingPlaylistAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so a successful delete also removes the entry from the
     * caller's list.
     */
    List<ExistingPlaylistInnerData> data;
    private FragmentManager fragmentManager;
    private ArrayList<AssetDetailsData> detailsData;
    private AlertDialog dialog;
    AppManageInterface appManageInterface;

    /**
     * Picks both the row layout and which holder fields get bound; viewType is never used, so this
     * must not change while rows exist.
     */
    private boolean canDelete;

    public ExistingPlaylistAdapter(Context context, FragmentManager fragmentManager, List<ExistingPlaylistInnerData> data, boolean canDelete, ArrayList<AssetDetailsData> detailsData, AlertDialog dialog) {
        this.context = context;
        this.data = data;
        this.fragmentManager = fragmentManager;
        this.canDelete = canDelete;
        this.detailsData = detailsData;
        this.dialog = dialog;
        // The cast runs at construction, so a context that lacks AppManageInterface fails here
        // with ClassCastException rather than on the first click.
        appManageInterface = (AppManageInterface) context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Every row gets the same layout, chosen by canDelete alone.
        if (canDelete)
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_existing_playlist_fragment, parent, false));
        else
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_existing_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        if (canDelete) {
            holder.playlistTitle.setText(data.get(position).getTitle());
            // Opening a row passes the playlist path as a string with the type "playlist" and the
            // playlist title to AppUtil.setup_Fragment.
            holder.container.setOnClickListener(view -> AppUtil.setup_Fragment(fragmentManager, ViewMoreFragment.newInstance(), data.get(position).getPath().toString(), "playlist", data.get(position).getTitle(), "Playlist", "Inner", true));
            holder.deletePlaylist.setOnClickListener(view -> {
                // setCancelable(false) below means only the two buttons can close this
                // confirmation dialog.
                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setView(dialogView).show();
                // getWindow can return null before the dialog is attached, so the alpha is set
                // only behind this guard; 255 makes the background fully opaque.
                if (alertDialog.getWindow() != null)
                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.delete_playlist));
                ((Button) dialogView.findViewById(R.id.dialog_ok)).setText(context.getResources().getString(R.string.yes));
                ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.cancel));

                dialogView.findViewById(R.id.dialog_ok).setOnClickListener(view3 -> {
                    // The confirmation closes first, so either the progress loader or the
                    // no-internet dialog takes its place.
                    alertDialog.dismiss();
                    if (AppUtil.isInternetAvailable(context)) {
                        appManageInterface.show_dismiss_ProgressLoader(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The request body is a one-field JSON object holding the playlist
                            // path under "id".
                            jsonObject.put("id", data.get(position).getPath());
                        } catch (JSONException e) {
                            appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                            e.printStackTrace();
                        }
                        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
                        // enqueue sends the request off the main thread, and Retrofit on Android
                        // delivers the callbacks back on the main thread, where the views below
                        // are touched.
                        APIUtils.getAPIService().delete_playlist(body).enqueue(new Callback<ReactionsResponse>() {
                            @Override
                            public void onResponse(Call<ReactionsResponse> call, Response<ReactionsResponse> response) {
                                // There are three outcomes: an HTTP success with success true
                                // removes the row, an HTTP success with success false shows the
                                // server message, and an HTTP error or empty body shows the
                                // message from the error body.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (response.body().getSuccess()) {
                                        // Removes the entry at the position captured when this row
                                        // was bound, then redraws the whole list. If the list
                                        // becomes empty, the ViewMoreFragment instance shows its
                                        // no-data state instead.
                                        data.remove(position);
                                        if (data.size() != 0) notifyDataSetChanged();
                                        else ViewMoreFragment.getInstance().setNoDataFound();
                                        // The snackbar is anchored on the delete icon that was
                                        // tapped.
                                        AppUtil.show_Snackbar(context, view, response.body().getMessage(), false);
                                        appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                    } else {
                                        appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                        // Reuses the two-button dialog layout as a one-button
                                        // notice: OK is hidden and the cancel button is relabelled
                                        // and closes it.
                                        View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                                .setCancelable(false)
                                                .setView(dialogView).show();
                                        if (alertDialog.getWindow() != null)
                                            alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);

                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(response.body().getMessage()));
                                        dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                        ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

                                        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view1 -> alertDialog.dismiss());
                                    }
                                } else {
                                    appManageInterface.show_dismiss_ProgressLoader(View.GONE);
                                    View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                                            .setCancelable(false)
                                            .setView(dialogView).show();
                                    if (alertDialog.getWindow() != null)
                                        alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);
                                    // The error body is read as JSON for its "message" field. A
                                    // read or parse failure, or a missing body, falls back to the
                                    // generic something_went_wrong text.
                                    if (response.errorBody() != null) {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(response.errorBody().string());

                                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(Html.fromHtml(jsonObject1.getString("message")));

                                        } catch (JSONException | IOException e) {
                                            ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                            e.printStackTrace();
                                        }
                                    } else {
                                        ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                    }
                                    dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                    ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

                                    dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
                                }
                            }

                            @Override
                            public void onFailure(Call<ReactionsResponse> call, Throwable t) {
                                // A network or conversion failure hides the loader and shows only
                                // the generic error notice.
                                t.printStackTrace();
                                appManageInterface.show_dismiss_ProgressLoader(View.GONE);

                                View dialogView = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                                AlertDialog alertDialog = new AlertDialog.Builder(context)
                                        .setCancelable(false)
                                        .setView(dialogView).show();
                                if (alertDialog.getWindow() != null)
                                    alertDialog.getWindow().getDecorView().getBackground().setAlpha(255);

                                ((TextView) dialogView.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.something_went_wrong));
                                dialogView.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                                ((Button) dialogView.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

                                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
                            }
                        });
                    } else {

                        // Without a connection no request is sent and the loader is never shown.
                        View dialogView3 = LayoutInflater.from(context).inflate(AppUtil.setLanguage(context, R.layout.simple_dialog_text_button), null);
                        AlertDialog alertDialog3 = new AlertDialog.Builder(context)
                                .setCancelable(false)
                                .setView(dialogView3).show();
                        if (alertDialog3.getWindow() != null)
                            alertDialog3.getWindow().getDecorView().getBackground().setAlpha(255);
                        ((TextView) dialogView3.findViewById(R.id.dialog_text)).setText(context.getResources().getString(R.string.no_internet_connection));

                        dialogView3.findViewById(R.id.dialog_ok).setVisibility(View.GONE);
                        ((Button) dialogView3.findViewById(R.id.dialog_cancel)).setText(context.getResources().getString(R.string.ok));

                        dialogView3.findViewById(R.id.dialog_cancel).setOnClickListener(view5 -> {
                            alertDialog3.dismiss();
                        });
                    }

                });
                dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(view2 -> alertDialog.dismiss());
            });
        } else {
            holder.playlistName.setText(data.get(position).getTitle());
            // Both divider views are hidden only on the last row. With three playlists, rows 0 and
            // 1 show view1 and view2, and row 2 hides both.
            holder.view1.setVisibility(position == (data.size() - 1) ? View.GONE : View.VISIBLE);
            holder.view2.setVisibility(position != (data.size() - 1) ? View.VISIBLE : View.GONE);

            holder.playlistName.setOnClickListener(view -> {
                // Closes the dialog passed to the constructor before handing the selection to the
                // host.
                dialog.dismiss();
                appManageInterface.addSongsToPlaylist(detailsData, data.get(position).getPath());
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declared as an inner class so the constructor can read the adapter's canDelete.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Button playlistName;
        TextView playlistTitle;
        View view1, view2;
        LinearLayout container;

        ImageView deletePlaylist;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Only the title field of the current mode is looked up. The other stays null, which
            // matches onBindViewHolder reading only the field of the same mode.
            if (canDelete) {
                playlistTitle = itemView.findViewById(R.id.playlist_title);
            } else
                playlistName = itemView.findViewById(R.id.playlist_name);

            // These lookups run in both modes and return null where the layout lacks the id;
            // picker mode never reads container or deletePlaylist.
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            container = itemView.findViewById(R.id.container);
            deletePlaylist = itemView.findViewById(R.id.delete_playlist);
        }
    }
}
