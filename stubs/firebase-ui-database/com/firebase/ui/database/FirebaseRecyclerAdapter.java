// Stand-in for firebase-ui-database's FirebaseRecyclerAdapter, the chat list of VideoPlayerPotrait and
// LiveVideoBroadcasterActivity: lists the children of the query path, in key order, while listening.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private List<DataSnapshot> snapshots = new ArrayList<>();
    private boolean listening;

    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            List<DataSnapshot> old = snapshots;
            snapshots = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren())
                snapshots.add(child);
            // New children after unchanged ones are announced as inserted, anything else as a
            // whole change.
            boolean appended = old.size() <= snapshots.size();
            for (int i = 0; appended && i < old.size(); i++)
                appended = old.get(i).getKey().equals(snapshots.get(i).getKey())
                        && Objects.equals(old.get(i).getValue(), snapshots.get(i).getValue());
            if (!appended)
                notifyDataSetChanged();
            else if (snapshots.size() > old.size())
                notifyItemRangeInserted(old.size(), snapshots.size() - old.size());
        }

        // Errors are ignored here; the library passes them to the adapter's overridable onError.
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        if (!listening) {
            listening = true;
            options.query.addValueEventListener(listener);
        }
    }

    public void stopListening() {
        listening = false;
        options.query.removeEventListener(listener);
        snapshots = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return options.parser.parseSnapshot(snapshots.get(position));
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
