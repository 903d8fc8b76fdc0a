// Stand-in for firebase-database's DataSnapshot, read by the chat parsers of VideoPlayerPotrait and
// LiveVideoBroadcasterActivity and by the FirebaseRecyclerAdapter stand-in: a copy of the value at a
// path at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String k : FirebaseDatabase.segments(path))
            snapshot = new DataSnapshot(k, snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(k) : null);
        return snapshot;
    }

    public Object getValue() {
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot(e.getKey().toString(), e.getValue()));
        return children;
    }

    public String getKey() {
        return key;
    }
}
