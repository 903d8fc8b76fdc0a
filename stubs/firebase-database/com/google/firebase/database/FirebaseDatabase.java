// Stand-in for Firebase Realtime Database (firebase-database), used by the live chat of
// VideoPlayerPotrait and LiveVideoBroadcasterActivity (and util.Const.myRef): one in-process tree of
// values; value listeners are called on the main looper with the value at their path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/"))
            if (!s.isEmpty())
                list.add(s);
        return list;
    }

    // Deep copy of a value: maps become sorted maps of copies, null children are dropped.
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map))
            return value;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
            Object v = copy(e.getValue());
            if (v != null)
                map.put(e.getKey().toString(), v);
        }
        return map.isEmpty() ? null : map;
    }

    // Keys made of the time and a counter, so children created later sort after earlier ones.
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format(Locale.US, "-%013d%06d", now, pushCount);
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        List<String> keys = segments(path);
        Object v = copy(value);
        if (keys.isEmpty()) {
            root.clear();
            if (v instanceof Map)
                root.putAll((Map<String, Object>) v);
        } else {
            Map<String, Object> node = root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                if (!(node.get(key) instanceof Map))
                    node.put(key, new TreeMap<String, Object>());
                node = (Map<String, Object>) node.get(key);
            }
            if (v == null)
                node.remove(keys.get(keys.size() - 1));
            else
                node.put(keys.get(keys.size() - 1), v);
        }
        for (Map.Entry<ValueEventListener, String> e : listeners.entrySet())
            if (within(path, e.getValue()) || within(e.getValue(), path))
                post(e.getKey(), e.getValue());
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        post(listener, path);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    // Called with the lock held: the snapshot is the value as it is now, delivered later in order.
    private void post(ValueEventListener listener, String path) {
        Object value = root;
        for (String key : segments(path))
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        List<String> keys = segments(path);
        DataSnapshot snapshot = new DataSnapshot(keys.isEmpty() ? null : keys.get(keys.size() - 1), copy(value));
        handler.post(() -> {
            synchronized (this) {
                if (!path.equals(listeners.get(listener)))
                    return;
            }
            listener.onDataChange(snapshot);
        });
    }
}
