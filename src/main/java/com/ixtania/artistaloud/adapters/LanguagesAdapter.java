/*
 * Turns a list of LanguagesInnerData into card rows showing each language name. Tapping a row
 * opens ViewMoreFragment filtered by that language. The list is held by reference and changed in
 * place by clear and add.
 */
package com.ixtania.artistaloud.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.data.models.common.LanguagesInnerData;
import com.ixtania.artistaloud.fragments.ViewMoreFragment;
import com.ixtania.artistaloud.util.AppUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {
    private Context context;
    private List<LanguagesInnerData> data;
    private FragmentManager fragmentManager;
    private String path, type;
    private String categoryTitle;

    public LanguagesAdapter(Context context, List<LanguagesInnerData> data, FragmentManager fragmentManager, String path, String categoryTitle, String type) {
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_languages, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        holder.language.setText(data.get(position).getLanguageName());

        holder.container.setOnClickListener(view -> {
            ViewMoreFragment fragment = ViewMoreFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", data.get(position).getLanguageName());
            // The language id is converted to a string and used both as "path" and "languagePath".
            // Unlike GenreAdapter, the type comes from the constructor, not from the row.
            bundle.putString("path", data.get(position).getLanguageId().toString());
            bundle.putString("type", type);
            bundle.putBoolean("isLanguage",true);
            bundle.putString("languagePath",data.get(position).getLanguageId().toString());
            fragment.setArguments(bundle);
            // The constructor's type is also passed as both string arguments of
            // setup_Fragment_with_bundle.
            AppUtil.setup_Fragment_with_bundle(fragmentManager, fragment, type,type,true);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //  Clears the RecyclerView
    public void clear() {
        // The size is captured before clear so the removed range covers every old row, for example
        // 0 to 2 for three languages.
        int size = data.size();
        data.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void add(List<LanguagesInnerData> data) {
        // Appends to the adapter's own list, then refreshes every row.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.language)
        TextView language;

        @BindView(R.id.container)
        CardView container;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills language and container from row_languages and fails here if either id is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
