/*
 * Routes player events to listeners by integer id. Listeners register for an id with addObserver,
 * and postNotificationName or notifyNewSongLoaded then calls each listener registered for that id,
 * in registration order and on the calling thread. Delivery goes through a copy of the list, so a
 * listener may unregister during a call. One process-wide instance is created lazily by
 * getInstance.
 */
package com.ixtania.artistaloud.playerManager;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationManager {

    /**
     * Event ids used as keys; posting to an id reaches only the observers registered for that id.
     */
    public static final int audioProgressDidChanged = 1;
    public static final int audioPlayStateChanged = 2;
    public static final int audioDidStarted = 3;
    public static final int audioBuffered = 4;
    public static final int audioRouteChanged = 5;
    public static final int newaudioloaded = 6;
    public static final int repeatChanged = 7;
    public static final int shuffleChanged = 8;

    /**
     * One list per id; an id's list stays in the map even after its last observer is removed.
     */
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile NotificationManager Instance = null;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);

        void newSongLoaded(Object... args);
    }

    public static NotificationManager getInstance() {
        NotificationManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (NotificationManager.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NotificationManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Runs synchronously on the caller's thread; an id with no observers does nothing.
     */
    public void postNotificationName(int id, Object... args) {
        for (NotificationCenterDelegate observer : getObservers(id)) {
            observer.didReceivedNotification(id, args);
        }
    }

    /**
     * Delivers the same way as postNotificationName, but calls newSongLoaded and does not pass the
     * id.
     */
    public void notifyNewSongLoaded(int id, Object... args) {
        for (NotificationCenterDelegate observer : getObservers(id)) {
            observer.newSongLoaded(args);
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // An observer already in the list (by equals) is not added again, so one removeObserver
        // call unregisters it.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            // Removing an observer that is not in the list does nothing.
            list.remove(observer);
        }
    }

    // A copy, so an observer may remove itself while being notified.
    private ArrayList<NotificationCenterDelegate> getObservers(int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
