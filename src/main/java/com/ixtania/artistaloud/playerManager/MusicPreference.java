/*
 * Holds the player's shared state. The playlists and the current song live in static fields for
 * the whole process. The last song, position, repeat mode and shuffle flag are written to the
 * private music_preference store.
 */
package com.ixtania.artistaloud.playerManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;

import java.util.ArrayList;

public class MusicPreference {

    /**
     * In-memory only, never written to the store; emptied when the process ends.
     */
    public static ArrayList<AssetDetailsData> playlist = new ArrayList<>();
    public static ArrayList<AssetDetailsData> shuffledPlaylist = new ArrayList<>();
    /**
     * Read by MusicPlayerService to fill the notification title; null means no song.
     */
    public static AssetDetailsData playingSongDetail;

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
    }

    public static void saveLastSong(Context context, AssetDetailsData songDetail) {
        // Gson stores the song as JSON text; a null song is stored as the text null.
        getPreferences(context).edit().putString("last_song", new Gson().toJson(songDetail)).apply();
    }

    public static void saveLastPosition(Context context, int position) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPreferences(context).edit().putInt("last_position", position).apply();
    }

    public static void setRepeat(Context context, int repeatMode) {
        getPreferences(context).edit().putInt("repeat", repeatMode).apply();
    }

    public static void setShuffle(Context context, boolean shuffle) {
        getPreferences(context).edit().putBoolean("shuffle", shuffle).apply();
    }
}
