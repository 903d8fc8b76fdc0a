/*
 * Runs the player as a foreground service. Each start command builds a notification whose
 * collapsed and expanded views both use notification_player, showing the title of
 * MusicPreference.playingSongDetail when one is set. The views and the notification are placed in
 * public static fields and replaced on every start.
 */
package com.ixtania.artistaloud.playerManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;

public class MusicPlayerService extends Service {

    private static final String CHANNEL_ID = "music_player";
    // MediaController's artwork targets update the notification under this id.
    private static final int NOTIFICATION_ID = 5;

    /**
     * Rebuilt on every onStartCommand, so a previously held instance goes stale after a restart.
     */
    public static RemoteViews simpleContentView;
    public static RemoteViews expandedView;
    public static Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AssetDetailsData songDetail = MusicPreference.playingSongDetail;
        simpleContentView = new RemoteViews(getPackageName(), R.layout.notification_player);
        expandedView = new RemoteViews(getPackageName(), R.layout.notification_player);
        // With no current song, the layout's own text stays in place.
        if (songDetail != null) {
            simpleContentView.setTextViewText(R.id.song_name, songDetail.getTitle());
            expandedView.setTextViewText(R.id.song_name, songDetail.getTitle());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance makes the notification appear without sound; on older versions no
            // channel is needed.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music player", android.app.NotificationManager.IMPORTANCE_LOW);
            getSystemService(android.app.NotificationManager.class).createNotificationChannel(channel);
        }
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_blue)
                .setCustomContentView(simpleContentView)
                .setCustomBigContentView(expandedView)
                .setOngoing(true)
                .build();
        // Moves the service to the foreground under the fixed id, so a later notify with that id
        // replaces this notification.
        startForeground(NOTIFICATION_ID, notification);
        // If the system kills the service, it is not recreated until it is started again.
        return START_NOT_STICKY;
    }
}
