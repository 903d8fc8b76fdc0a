/*
 * Runs audio playback for a playlist of AssetDetailsData through one shared controller. For each
 * track it makes a new MediaPlayer, waits on two background HTTP lookups (the like flag and the
 * playback URL), then prepares the player asynchronously. When a track completes or fails, it
 * moves through the plain or shuffled list according to the repeat and auto-play flags. Shared
 * state lives in MusicPreference's static playlist, shuffledPlaylist and playingSongDetail, and in
 * the static player and pause flag here. A 500 ms timer copies the player position into
 * playingSongDetail. Every change is broadcast through NotificationManager, and MusicPlayerService
 * is started or stopped alongside playback.
 */
package com.ixtania.artistaloud.playerManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.NotificationTarget;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers pick a track with setPlaylist or playAudioFromQueue, then steer it with pause, resume,
 * seek, next, previous and cleanup. Each of these reads or changes the static player fields and
 * MusicPreference's static lists.
 */
public class MediaController implements   NotificationManager.NotificationCenterDelegate, SensorEventListener {

    private final Object playerSync = new Object();
    /**
     * Held while the AudioTrack is paused, flushed and released in playNextSong, stopAudio and
     * cleanupPlayer.
     */
    private final Object playerSongDetailSync = new Object();
    /**
     * Guards creating and cancelling progressTimer, so startProgressTimer and stopProgressTimer
     * cannot interleave on the field.
     */
    private final Object progressTimerSync = new Object();
    /**
     * Locked by each timer tick while it posts its work to the UI thread.
     */
    private final Object sync = new Object();
    /**
     * When true, the completion and error handlers move on to another track instead of cleaning
     * up.
     */
    public static boolean isAutoPlay = true;

    /**
     * playNextSong resets this to 0 whenever it moves to another index, and setPlaylist resets it
     * when it loads a list.
     */
    public static int repeatMode = 0; //  1 - repeat One  0 - nothing

    /**
     * Counter behind generateObserverTag, shared by all callers.
     */
    private static int lastTag = 0;
    /**
     * Makes next and previous read MusicPreference.shuffledPlaylist instead of
     * MusicPreference.playlist.
     */
    public static boolean shuffleMusic = false;
    /**
     * Static, so it is shared across the single instance. It is cleared at the end of a successful
     * playAudio and set by pause, stop, cleanup and failures. The timer skips its ticks while it
     * is set.
     */
    private static boolean isPaused = true;
    /**
     * Index into whichever list shuffleMusic selects. Next and previous wrap it at both ends.
     */
    public int currentPlaylistNum = 0;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * When true, stopProximitySensor returns at once without touching the route, the listener or
     * the wake lock.
     */
    private boolean ignoreProximity;
    private PowerManager.WakeLock proximityWakeLock;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * controller.
     */
    private static volatile MediaController Instance = null;
    /**
     * A second kind of player. Each control method uses it only when audioPlayer is null.
     */
    private AudioTrack audioTrackPlayer = null;
    /**
     * Static and shared. A null value means no MediaPlayer exists, and most control methods test
     * for that first.
     */
    private static MediaPlayer audioPlayer = null;
    /**
     * Position in milliseconds from the last accepted tick. The timer drops any reading that does
     * not move past it.
     */
    private int lastProgress = 0;
    /**
     * Read by the next playAudio, which passes it negated to cleanupPlayer and then resets it to
     * false.
     */
    private boolean playMusicAgain = false;
    private Timer progressTimer = null;
    /**
     * The timer divides this by 48 to get its progress value. For example, 96000 gives 2000.
     */
    private long lastPlayPcm;
    /**
     * While this is nonzero, each timer tick decrements it and reports nothing.
     */
    private int ignoreFirstProgress = 0;
    /**
     * Divisor the timer uses with lastPlayPcm to get the played fraction for the AudioTrack path.
     */
    private long currentTotalPcmDuration;
    /**
     * stopProximitySensor sets this to false and broadcasts it with audioRouteChanged.
     */
    private boolean useFrontSpeaker;

    public static MediaController getInstance() {
        // The local copy means the volatile field is read once on the fast path when the instance
        // already exists.
        MediaController localInstance = Instance;
        if (localInstance == null) {
            synchronized (MediaController.class) {
                // Re-read under the class lock, so two threads that both saw null still create
                // only one controller.
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new MediaController();
                }
            }
        }
        return localInstance;
    }

    /**
     * Hands back the current counter, then increments it, so successive calls return 0, 1, 2 and
     * so on.
     */
    public static int generateObserverTag() {
        return lastTag++;
    }

    /**
     * Builds a shuffled copy only while MusicPreference.shuffledPlaylist is empty. The list passed
     * in is never reordered; callers that want a fresh order must clear the shuffled list first.
     */
    public static void shuffleList(ArrayList<AssetDetailsData> a) {
        if (MusicPreference.shuffledPlaylist.isEmpty()) {
            ArrayList<AssetDetailsData> list = new ArrayList<>(a);
            int n = list.size();
            Random random = new Random();
            // One value is drawn and thrown away before the shuffle starts.
            random.nextInt();
            for (int i = 0; i < n; i++) {
                // Picks a position from i up to n-1, so each slot swaps with itself or a later
                // one. With three items, i=0 can pick 0 to 2, i=1 can pick 1 to 2, and i=2 always
                // picks 2.
                int change = i + random.nextInt(n - i);
                swap(list, i, change);
            }
            MusicPreference.shuffledPlaylist = list;
        }
    }

    /**
     * Exchanges the items at positions i and change in place.
     */
    private static void swap(ArrayList<AssetDetailsData> a, int i, int change) {
        AssetDetailsData helper = a.get(i);
        a.set(i, a.get(change));
        a.set(change, helper);
    }

    /**
     * A user-requested skip. Because byStop is false, repeat-one is ignored and the end of the
     * list wraps to the first track instead of stopping.
     */
    public void playNextSong() {
        playNextSong(false);
    }

    /**
     * Steps back one track in the list selected by shuffleMusic. There is no replay of the current
     * track; the index always moves.
     */
    public void playPreviousSong() {
        ArrayList<AssetDetailsData> playlist;
        if (shuffleMusic) {
            playlist = MusicPreference.shuffledPlaylist;
        } else {
            playlist = MusicPreference.playlist;
        }

        currentPlaylistNum--;

        // Wraps from the first track to the last. For example, at index 0 with 5 tracks the index
        // becomes 4.
        if (currentPlaylistNum < 0) {
            currentPlaylistNum = playlist.size() - 1;
        }

        // With an empty list the index becomes -1, so this test fails and nothing plays.
        if (currentPlaylistNum >= 0 && currentPlaylistNum < playlist.size()) {
            playMusicAgain = true;
            // Zeroes the outgoing track's stored progress so it starts from the beginning if it is
            // picked again. Setting playMusicAgain makes the next playAudio call cleanupPlayer
            // with notify false.
            MusicPreference.playingSongDetail.audioProgress = 0.0f;
            MusicPreference.playingSongDetail.audioProgressSec = 0;
            playAudio(playlist.get(currentPlaylistNum));
        }
    }

    public AssetDetailsData getPlayingSongDetail() {
        return MusicPreference.playingSongDetail;
    }

    public void setPlayingSongDetails(AssetDetailsData songDetails) {
        MusicPreference.playingSongDetail = songDetails;
    }

    /**
     * Cancels and drops the 500 ms progress timer. It does nothing when no timer is running.
     */
    private void stopProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True whenever a player exists and the paths match, even while paused. Use isAudioPaused to
     * tell the two states apart.
     */
    public boolean isPlayingAudio(AssetDetailsData songDetail) {
        return (audioTrackPlayer != null || audioPlayer != null) && songDetail != null
                && MusicPreference.playingSongDetail != null && songDetail.getPath().equals(MusicPreference.playingSongDetail.getPath());
    }

    public boolean isAudioPaused() {
        return isPaused;
    }

    /**
     * Unless ignoreProximity is set, posts audioRouteChanged with false on every call. It then
     * unregisters the sensor listener and releases the wake lock if held. Any exception is printed
     * and swallowed.
     */
    private void stopProximitySensor() {
        if (ignoreProximity) {
            return;
        }
        try {
            useFrontSpeaker = false;
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioRouteChanged, useFrontSpeaker);
            if (sensorManager != null && proximitySensor != null) {
                sensorManager.unregisterListener(this);
            }
            if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the index from the plain playlist even when shuffle is on. The index becomes -1 if the
     * song is absent. It returns true whatever playAudio reports.
     */
    public boolean playAudioFromQueue(AssetDetailsData songDetails){
            currentPlaylistNum = MusicPreference.playlist.indexOf(songDetails);
            playAudio(songDetails);

        return  true;
    }

    /**
     * Starts a track. If the same path is already loaded, it only resumes a paused player.
     * Otherwise it releases the old player, blocks on the like-flag and playback-URL lookups, and
     * begins an async prepare whose listener starts playback. It then publishes the track as
     * playingSongDetail, fetches artwork and starts the service. It returns false for null input
     * or when player setup throws.
     */
    public boolean playAudio(final AssetDetailsData songDetail) {
        Log.d("myTag"," Play Audio ");

        // A null detail returns false before any shared state is touched.
        if (songDetail == null) {
            Log.d("myTag"," Play Audio Details Null ");
            return false;
        }

        Log.d("myTag"," Play Audio Song - "+songDetail.getLabel());

        // A loaded player with the same path is reused: a paused one is resumed, a playing one is
        // left alone. Neither lookup runs again.
        if ((audioTrackPlayer != null || audioPlayer != null) && MusicPreference.playingSongDetail != null
                && songDetail.getPath().equals(MusicPreference.playingSongDetail.getPath())) {
            Log.d("myTag"," Audio is Same song ");
            if (isPaused) {
                Log.d("myTag"," Audio was paused, trying to resume. ");
                resumeAudio(songDetail);
            }
            return true;
        }

        // Releases any previous player first. The pauseAudio inside cleanupPlayer may post
        // audioPlayStateChanged for the outgoing track.
        cleanupPlayer(!playMusicAgain, false);
        playMusicAgain = false;

        try {
            Log.d("myTag"," Initializing audio player ");
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Log.d("myTag"," Trying to get user is liked or not");
            // execute().get() blocks the calling thread until the background lookup finishes. The
            // task returns 0 for any failure, so the like flag is never null here.
            songDetail.setIsUserLikes(new getIsUserLikes().execute(songDetail.getPath()).get());
            Log.d("myTag"," Got User liked or not to audio - "+ (songDetail.getIsUserLikes().intValue() == 1 ? "true" : " false " ));
            Log.d("myTag"," Trying to get playback url");

            // Also blocks. A failed lookup yields an empty string, which goes to setDataSource
            // unchanged; any exception from here on lands in the catch below.
            String  playbackURL = ((String)(new getPlaybackUrl().execute(songDetail.getPath())).get());
            Log.d("myTag"," Got playback url = "+ playbackURL);
            audioPlayer.setDataSource(playbackURL);
            // Returns without waiting. Playback begins in the prepared listener set below, not at
            // this point.
            audioPlayer.prepareAsync();
            Log.d("myTag"," Trying to load song ");

            audioPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                Log.d("myTag"," audio is buffering ");
                // Stores the buffered percentage on the current detail before telling observers.
                MusicPreference.playingSongDetail.audioBufferProgress = percent;
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioBuffered, songDetail);

            });
            audioPlayer.setOnSeekCompleteListener(mp ->
                    Log.d("myTag"," audio seek is completed "));

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener for this failure.
            audioPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.d("myTag"," audio cant play error occurred -  WHAT - "+what+" - EXTRA - "+extra);
                MusicPreference.playingSongDetail.audioProgress = 0.0f;
                MusicPreference.playingSongDetail.audioProgressSec = 0;
                // Moves on only when there is more than one track, auto-play is on and the network
                // is reachable. Otherwise the player is cleaned up and the service stopped.
                if (!MusicPreference.playlist.isEmpty() && MusicPreference.playlist.size() > 1 && isAutoPlay && AppUtil.isInternetAvailable(ArtistAloud.applicationContext)) {
                    Log.d("myTag"," Trying to play next audio ");
                    // An end-of-track advance is used except with repeat-one on, so a failing
                    // track is skipped rather than replayed.
                    playNextSong(repeatMode != 1);
                } else {
                    //break cycle
                    Log.d("myTag"," Cleaning up player ");
                    cleanupPlayer(true, true);
                }
                return true;
            });
            // Runs once preparation finishes. The null check covers a player that a later
            // playAudio or cleanup has already released.
            audioPlayer.setOnPreparedListener(mp -> {
                Log.d("myTag"," Audio is prepared to play");
                if (audioPlayer != null){
                    audioPlayer.start();
                    Log.d("myTag"," Audio has started to play \n Starting timer \n setting up completion listener ");
                    // Converts milliseconds to whole seconds. For example, 215340 becomes 215.
                    MusicPreference.playingSongDetail.audioProgressTotalSec = audioPlayer.getDuration() / 1000;
                    startProgressTimer();
                    if (MusicPreference.playingSongDetail.audioProgressTotalSec != 0 && MusicPreference.playingSongDetail.audioProgress != 0) {
                        // Restores a saved fraction. For example, a total of 200 s at 0.25 seeks
                        // to 50000 ms.
                        audioPlayer.seekTo((int) (MusicPreference.playingSongDetail.audioProgressTotalSec * 1000 * MusicPreference.playingSongDetail.audioProgress));
                    }
                    // resumeAudio also restarts the timer and posts audioPlayStateChanged.
                    if (isPaused) {
                        Log.d("myTag","Audio was paused, trying to resume ");
                        resumeAudio(songDetail);
                    }
                    // The completion listener is set only after a successful prepare, so a track
                    // that never prepares can end only through the error listener.
                    audioPlayer.setOnCompletionListener(mp1 -> {
                        Log.d("myTag"," Audio Completed ");
                        MusicPreference.playingSongDetail.audioProgress = 0.0f;
                        MusicPreference.playingSongDetail.audioProgressSec = 0;
                        // Continues when repeat-one or auto-play is on, the list is not empty and
                        // the network is reachable. playNextSong(true) replays the same track
                        // under repeat-one.
                        if (!MusicPreference.playlist.isEmpty() && (repeatMode == 1 || isAutoPlay) && AppUtil.isInternetAvailable(ArtistAloud.applicationContext)) {
                            Log.d("myTag"," Trying to play next audio ");
                            playNextSong(true);
                        } else {
                            Log.d("myTag"," Cleaning up player ");
                            //break cycle
                            cleanupPlayer(true, true);
                        }
                    });
                }
            });
        }catch(Exception e) {
            // On failure the new player is released and marked paused. playingSongDetail still
            // points at the previous track, and the method returns false.
            e.printStackTrace();
            Log.d("myTag"," Some exception occurred  releasing player -  "+e.getLocalizedMessage()+" --- "+ e.getMessage()+" --- "+e);
            if(audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
                isPaused = true;
            }
            return false;
        }
        // Cleared as soon as the async prepare is queued, before any sound plays.
        isPaused = false;
        lastProgress = 0;
        // Published only now. The listeners above read MusicPreference.playingSongDetail when they
        // fire, so they act on whichever track is current at that moment.
        MusicPreference.playingSongDetail = songDetail;

        NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, songDetail);
        Log.d("myTag"," Notification sent for audio started ");

   
        Log.d("myTag"," Trying to fetch image ");
        // Fetches artwork in the background and draws it into the service's notification views.
        new ImageFromURL((songDetail)).execute();

        // This branch seeks only if the player already reports playing. The prepared listener
        // performs the same seek when preparation finishes.
        if(audioPlayer!=null && audioPlayer.isPlaying())

        {
            try
            {
                if (MusicPreference.playingSongDetail.audioProgressTotalSec !=0 && MusicPreference.playingSongDetail.audioProgress != 0) {
                    Log.d("myTag"," Audio is playing and progress was there, trying to seek ");
                    // The same conversion as in the prepared listener. For example, 180 s at 0.5
                    // gives 90000 ms.
                    int progress = (int ) (MusicPreference.playingSongDetail.audioProgressTotalSec * 1000 * MusicPreference.playingSongDetail.audioProgress);
                    audioPlayer.seekTo(progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("myTag"," Exception occurred while trying to seek - "+e+" --- "+e.getMessage()+" --- "+e.getLocalizedMessage());
                MusicPreference.playingSongDetail.audioProgress = 0;
                MusicPreference.playingSongDetail.audioProgressSec = 0;
            }
        }

        else if(audioTrackPlayer!=null)
        {
            Log.d("myTag"," Audio is not playing and checking audio progress ");
            // A stored fraction of exactly 1.0 means the track finished, so it restarts from zero.
            if (MusicPreference.playingSongDetail.audioProgress == 1.0f) {
                Log.d("myTag","  audio progress was 1 setting to 0");
                MusicPreference.playingSongDetail.audioProgress = 0.0f;
            }
        }

        // playingSongDetail was just set to a non-null detail, so the service is started here.
        if (MusicPreference.playingSongDetail != null) {
            Log.d("myTag"," "+" Audio is there, Trying to run audio service ");
            Intent intent = new Intent(ArtistAloud.applicationContext, MusicPlayerService.class);
            ArtistAloud.applicationContext.startService(intent);
        }else

        {
            Log.d("myTag"," "+" Audio is not there, Trying to stop audio service ");
            Intent intent = new Intent(ArtistAloud.applicationContext, MusicPlayerService.class);
            ArtistAloud.applicationContext.stopService(intent);
        }

        Log.d("myTag"," "+" Notifying system that audio is loaded ");
        NotificationManager.getInstance().notifyNewSongLoaded(NotificationManager.newaudioloaded,songDetail);

        return true;
    }


    /**
     * Moves to the next track. A true byStop means a natural end: repeat-one replays the track,
     * and reaching the end of the list stops playback. A false byStop means a user skip that wraps
     * around.
     */
    private void playNextSong(boolean byStop) {
        ArrayList<AssetDetailsData> currentPlayList;
        if (shuffleMusic) {
            currentPlayList = MusicPreference.shuffledPlaylist;
        } else {
            currentPlayList = MusicPreference.playlist;
        }

        // For repeat-one, cleanupPlayer nulls the player, so playAudio skips its same-song
        // shortcut and builds a new player for the same detail.
        if (repeatMode == 1 && byStop) {
            cleanupPlayer(false, false);
            playAudio(MusicPreference.playingSongDetail);
            return;
        }
        // Every other advance switches repeat off, saves the setting and broadcasts repeatChanged.
        currentPlaylistNum++;
        repeatMode = 0;
        MusicPreference.setRepeat(ArtistAloud.applicationContext, repeatMode);
        NotificationManager.getInstance().postNotificationName(NotificationManager.repeatChanged, false);
        if (currentPlaylistNum >= currentPlayList.size()) {
            currentPlaylistNum = 0;
            // repeatMode was just set to 0, so this depends on byStop alone. For example, with 3
            // tracks a natural end at index 2 becomes 3, then 0, and playback stops here.
            if (byStop && repeatMode == 0) {
                stopProximitySensor();
                if (audioPlayer != null || audioTrackPlayer != null) {
                    if (audioPlayer != null) {
                        try {
                            audioPlayer.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            audioPlayer.release();
                            audioPlayer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (audioTrackPlayer != null) {
                        synchronized (playerSongDetailSync) {
                            try {
                                audioTrackPlayer.pause();
                                audioTrackPlayer.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                audioTrackPlayer.release();
                                audioTrackPlayer = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // After release, the timer stops, progress is zeroed and audioPlayStateChanged
                    // is posted. The index stays at 0 and nothing new plays.
                    stopProgressTimer();
                    lastProgress = 0;
                    isPaused = true;
                    MusicPreference.playingSongDetail.audioProgress = 0.0f;
                    MusicPreference.playingSongDetail.audioProgressSec = 0;

                    NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged,
                            MusicPreference.playingSongDetail.getPath());
                }
                return;
            }
        }
        // With an empty list the index is 0, which is not below the size, so nothing plays.
        if (currentPlaylistNum >= 0 && currentPlaylistNum < currentPlayList.size()) {
            playMusicAgain = true;
            MusicPreference.playingSongDetail.audioProgress = 0.0f;
            MusicPreference.playingSongDetail.audioProgressSec = 0;
            playAudio(currentPlayList.get(currentPlaylistNum));
        }
    }

    /**
     * Always stops the proximity sensor first. It then pauses only when a player exists and both
     * details share a path. The timer stops before the player pauses, so no tick reports a stale
     * position. It returns false on a mismatch or an exception.
     */
    public boolean pauseAudio(AssetDetailsData songDetail) {
        stopProximitySensor();

        if (audioTrackPlayer == null && audioPlayer == null) {
            return false;
        }

        if (songDetail != null && MusicPreference.playingSongDetail != null && (MusicPreference.playingSongDetail == null || MusicPreference.playingSongDetail.getPath().equals(songDetail.getPath()))) {
            stopProgressTimer();
            try {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                } else if (audioTrackPlayer != null) {
                    audioTrackPlayer.pause();
                }
                isPaused = true;
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, MusicPreference.playingSongDetail.getPath());
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                isPaused = true;
            }
        }

        return false;
    }

    /**
     * Mirrors pauseAudio. The timer restarts before the player starts, and on an exception the
     * method returns false with isPaused left as it was.
     */
    public boolean resumeAudio(AssetDetailsData songDetail) {
        if (audioTrackPlayer == null && audioPlayer == null) {
            return false;
        }
        if (songDetail != null && MusicPreference.playingSongDetail != null && (MusicPreference.playingSongDetail == null ||
                MusicPreference.playingSongDetail.getPath().equals(songDetail.getPath()))) {
            try {
                startProgressTimer();
                if (audioPlayer != null) {
                    audioPlayer.start();
                } else if (audioTrackPlayer != null) {
                    audioTrackPlayer.play();
                }
                isPaused = false;
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, MusicPreference.playingSongDetail.getPath());
                return true;
            } catch (Exception da) {
                return false;
            }
        }
        return false;
    }

    /**
     * Stops and releases the player, stops the timer and stops the service. Unlike cleanupPlayer,
     * it does not reset the MediaPlayer first. It does nothing when no current detail exists, and
     * it leaves the stored progress as it was.
     */
    public void stopAudio() {
        stopProximitySensor();
        if ((audioTrackPlayer == null && audioPlayer == null) || MusicPreference.playingSongDetail == null) {
            return;
        }
        try {
            if (audioPlayer != null) {
                audioPlayer.stop();
            } else if (audioTrackPlayer != null) {
                audioTrackPlayer.pause();
                audioTrackPlayer.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
            } else if (audioTrackPlayer != null) {
                synchronized (playerSongDetailSync) {
                    audioTrackPlayer.release();
                    audioTrackPlayer = null;
                }
            }
        } catch (Exception e) {
        }
        stopProgressTimer();
        isPaused = true;
        Intent intent = new Intent(ArtistAloud.applicationContext, MusicPlayerService.class);
        ArtistAloud.applicationContext.stopService(intent);
    }

    /**
     * Removes the first element equal to the song. The shuffled copy is touched only while shuffle
     * is on and the copy is not empty.
     */
    public void removeSong(AssetDetailsData songDetails) {
        MusicPreference.playlist.remove(songDetails);
        if (!MusicPreference.shuffledPlaylist.isEmpty() && shuffleMusic) {
            MusicPreference.shuffledPlaylist.remove(songDetails);
        }
    }


    /**
     * Moves an existing song to the end rather than adding it twice. In shuffle mode it is
     * appended to an existing shuffled copy; shuffleList builds a copy only if none exists yet.
     */
    public void addSong(AssetDetailsData songDetails) {
        if (MusicPreference.playlist.contains(songDetails)) {
            removeSong(songDetails);
        }
        MusicPreference.playlist.add(songDetails);
        if (shuffleMusic) {
            if (!MusicPreference.shuffledPlaylist.isEmpty()) {
                MusicPreference.shuffledPlaylist.add(songDetails);
            }
            shuffleList(MusicPreference.playlist);
        }
    }

    /**
     * Replaces any running timer with one that ticks at once and then every 500 ms on its own
     * thread. Each tick posts its work to the UI thread, so the player is read there.
     */
    private void startProgressTimer() {
        synchronized (progressTimerSync) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (sync) {
                        PlayerUtility.runOnUIThread(() -> {
                            // No detail, no player, or a paused state means there is nothing to
                            // report.
                            if (MusicPreference.playingSongDetail == null ||
                                    (audioPlayer == null && audioTrackPlayer == null) || isPaused) {
                                return;
                            }
                            try {
                                if (ignoreFirstProgress != 0) {
                                    ignoreFirstProgress--;
                                    return;
                                }
                                int progress;
                                float value;
                                if (audioPlayer != null) {
                                    progress = audioPlayer.getCurrentPosition();
                                    // Played fraction of the whole track. For example, position
                                    // 30000 ms with a 200 s total gives 0.15.
                                    value = (float)progress / (float) (MusicPreference.playingSongDetail.audioProgressTotalSec * 1000);
                                    // A playAudio call resets lastProgress to 0, and
                                    // seekToProgress sets it to the seek target. After a backward
                                    // seek, updates therefore resume once playback passes that
                                    // point.
                                    if (progress <= lastProgress) {
                                        return;
                                    }
                                } else {
                                    progress = (int) (lastPlayPcm / 48.0f);
                                    value = (float)lastPlayPcm / (float) currentTotalPcmDuration;
                                    if (progress == lastProgress) {
                                        return;
                                    }
                                }
                                lastProgress = progress;
                                MusicPreference.playingSongDetail.audioProgress = value;
                                // Whole seconds from milliseconds. For example, 30500 gives 30.
                                MusicPreference.playingSongDetail.audioProgressSec = lastProgress / 1000;

                                NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged,
                                        MusicPreference.playingSongDetail.getPath(), value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }

            }, 0, 500);
        }
    }

    /**
     * Builds the shared playlist so the chosen song comes first, then plays it. It returns false
     * and empties both lists when the song ends up missing from the playlist.
     */
    public boolean setPlaylist(ArrayList<AssetDetailsData> emptyList, final AssetDetailsData songDetail) {
        // Compares object identity. The same detail object goes straight to playAudio, which
        // resumes or leaves playback alone.
        if (MusicPreference.playingSongDetail == songDetail) {
            return playAudio(songDetail);
        }
        // True when a playlist already existed, so the coming playAudio calls cleanupPlayer with
        // notify false.
        playMusicAgain = !MusicPreference.playlist.isEmpty();
        if (emptyList != null && emptyList.size() > 0) {
            int id = emptyList.indexOf(songDetail);

            // Lists over 100 keep a window of at most 100 starting at the chosen song. For 250
            // items, id 40 keeps 40 to 139, and id 200 keeps 200 to 249.
            if(emptyList.size()>100) {
                if (emptyList.size() - id > 100) {
                    emptyList = new ArrayList<>(emptyList.subList(id, id + 100));
                } else {
                    emptyList = new ArrayList<>(emptyList.subList(id, emptyList.size()));
                }

            }else {
                // Shorter lists are rotated so the chosen song leads. For example, [A,B,C,D] with
                // id 2 becomes [C,D,A,B].
                if (id != 0) {
                    ArrayList<AssetDetailsData> firstPart = new ArrayList<>(emptyList.subList(0, id));
                    ArrayList<AssetDetailsData> secondPart = new ArrayList<>(emptyList.subList(id, emptyList.size()));
                    secondPart.addAll(firstPart);
                    emptyList = secondPart;
                }
            }
            // addSongs places the new items in front of the existing playlist. The LinkedHashSet
            // then drops later equal entries while keeping order, and the result is capped at 100.
            MusicPreference.playlist = addSongs(emptyList);
            Set<AssetDetailsData> unique = new LinkedHashSet<AssetDetailsData>(MusicPreference.playlist);
            MusicPreference.playlist = new ArrayList<AssetDetailsData>(unique);

            if(MusicPreference.playlist.size()>100){
                MusicPreference.playlist = new ArrayList<AssetDetailsData>(MusicPreference.playlist.subList(0,100));
            }
            repeatMode = 0;
            MusicPreference.setRepeat(ArtistAloud.applicationContext, repeatMode);

            NotificationManager.getInstance().postNotificationName(NotificationManager.repeatChanged, false);

            // A shuffled copy is built only if none exists. Shuffle is then switched off and
            // saved, so after a non-empty list the check below is false.
            if (shuffleMusic) {
                shuffleList(MusicPreference.playlist);
            }
            shuffleMusic = false;
            MusicPreference.setShuffle(ArtistAloud.applicationContext, shuffleMusic);
            NotificationManager.getInstance().postNotificationName(NotificationManager.shuffleChanged, false);
        }
        // The index is taken from the plain list. -1 means the song is not there.
        currentPlaylistNum = MusicPreference.playlist.indexOf(songDetail);

        if (currentPlaylistNum == -1) {
            MusicPreference.playlist.clear();
            MusicPreference.shuffledPlaylist.clear();
            return false;
        }
        if (shuffleMusic) {
            currentPlaylistNum = 0;
        }

        return playAudio(songDetail);
    }

    /**
     * Walks the new songs from last to first and inserts each at the front, so they keep their own
     * order. For example, existing [X] plus [A,B] gives [B,X] and then [A,B,X]. An equal song
     * already in the list is removed first.
     */
    private ArrayList<AssetDetailsData> addSongs(ArrayList<AssetDetailsData> audios) {
        for (int i = audios.size()-1; i>=0; i--){
            if (MusicPreference.playlist.contains(audios.get(i))) {
                removeSong(audios.get(i));
            }
            MusicPreference.playlist.add(0,audios.get(i));
        }
        return MusicPreference.playlist;
    }
    /**
     * Seeks only while the MediaPlayer is playing. When paused or using the AudioTrack, it returns
     * true and changes nothing. The target comes from the given detail's total; for example, 200 s
     * at 0.5 gives 100000 ms.
     */
    public boolean seekToProgress(AssetDetailsData songDetail, float progress) {
        if (audioTrackPlayer == null && audioPlayer == null) {
            return false;
        }

        try {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                int seekTo = (int) (songDetail.audioProgressTotalSec * 1000 * progress);
                    audioPlayer.seekTo(seekTo);
                lastProgress = seekTo;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Saves the current song and index through MusicPreference before releasing the player.
     */
    public void cleanupPlayer(Context context, boolean notify, boolean stopService) {
        MusicPreference.saveLastSong(context, getPlayingSongDetail());
        MusicPreference.saveLastPosition(context, currentPlaylistNum);
        cleanupPlayer(notify,stopService);

    }

    /**
     * Pauses through pauseAudio, which posts a state change when the paths match. It then resets,
     * stops and releases the MediaPlayer, each step in its own try so one failure does not block
     * the next. Last it stops the timer and, if asked, the service.
     */
    public void cleanupPlayer(boolean notify, boolean stopService) {
        pauseAudio(getPlayingSongDetail());
        stopProximitySensor();
        if (audioPlayer != null) {
            try {
                audioPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                audioPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                audioPlayer.release();
                audioPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (audioTrackPlayer != null) {
            synchronized (playerSongDetailSync) {
                try {
                    audioTrackPlayer.pause();
                    audioTrackPlayer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    audioTrackPlayer.release();
                    audioTrackPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        stopProgressTimer();
        isPaused = true;
        if(stopService) {
            Intent intent = new Intent(ArtistAloud.applicationContext, MusicPlayerService.class);
            ArtistAloud.applicationContext.stopService(intent);
        }

    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Drops both channels to 10 %. A MediaPlayer must exist when this is called.
     */
    public void setDuckVolume(){
        audioPlayer.setVolume(0.1f, 0.1f);
    }

    public void setNormalVolume(){
        audioPlayer.setVolume(1.0f, 1.0f);
    }

    /**
     * Ducks to 10 % only on an exact "DUCK" match. Any other non-null string restores full volume.
     */
    public void setVolume(String event){
        if(event.equals("DUCK")){
            audioPlayer.setVolume(0.1f, 0.1f);
        }else {
            audioPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public void newSongLoaded(Object... args) {
    }

    /**
     * Returns the shared list itself, so changes made by the caller affect playback order.
     */
    public ArrayList<AssetDetailsData> getPlaylist() {
        return MusicPreference.playlist;
    }

    /**
     * Fetches one asset with a percent-encoded filter query that carries the stored user_id. It
     * returns the isUserLikes value of the first data element. It returns 0 when that key is
     * missing, the data is empty, the call is unsuccessful or anything throws.
     */
    public static class getIsUserLikes extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url("https://api.musicservice.example/v1/asset/" + params[0] + "?filter=%7B%22userId%22%3A%22"+ Prefs.getPrefInstance().getValue(ArtistAloud.applicationContext, "user_id", "")+"%22%7D").build();
                Response response = client.newCall(request).execute();
                // An unsuccessful response is closed here, and the next test then skips it.
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        JSONObject jObject = new JSONObject(response.body().string());
                        if (jObject.getBoolean("success")) {
                            JSONArray jArray = jObject.getJSONArray("data");
                            if (jArray.length() != 0) {
                                if(!jArray.getJSONObject(0).has("isUserLikes")){
                                    return 0;
                                }

                                Log.d("mytag"," -- "+jArray.getJSONObject(0).getInt("isUserLikes"));

                                return jArray.getJSONObject(0).getInt("isUserLikes");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return 0;
        }
    }

    /**
     * Requests the asset by path and returns the playbackUrl of the first data element. It returns
     * an empty string when the key is missing or blank, the response is unsuccessful, or anything
     * throws.
     */
    public static class getPlaybackUrl extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url("https://api.musicservice.example/v1/asset/" + params[0]).build();
                Log.d("myTag"," - request for play back url - https://api.musicservice.example/v1/asset/" + params[0]);
                Response response = client.newCall(request).execute();
                Log.d("myTag"," - response for play back url - "+response);
                if (!response.isSuccessful()) {
                    response.close();
                }
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        JSONObject jObject = new JSONObject(response.body().string());
                        Log.d("myTag"," - response for play back url - "+jObject);
                        if (jObject.getBoolean("success")) {
                            JSONArray jArray = jObject.getJSONArray("data");
                            if (jArray.length() != 0) {
                                if(!jArray.getJSONObject(0).has("playbackUrl") || jArray.getJSONObject(0).getString("playbackUrl").equals("")){
                                    return "";
                                }
                                return jArray.getJSONObject(0).getString("playbackUrl");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            return result;
        }
    }

    /**
     * Counts constructed ImageFromURL tasks. It is only ever incremented.
     */
    static int imageFromUrlCount = 0;
    /**
     * Downloads the horizontal artwork in the background, then loads it into both notification
     * layouts.
     */
    public static class ImageFromURL extends AsyncTask<Void, Void, Bitmap> {
        AssetDetailsData mSongDetail;
        public ImageFromURL(AssetDetailsData songDetail) {
            mSongDetail = songDetail;
            imageFromUrlCount+=1;
        }


        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;

            try {
                // With no horizontal file path the task yields null, so onPostExecute does
                // nothing.
                if (mSongDetail != null && mSongDetail.getHorizontalFilePath() != null && !mSongDetail.getHorizontalFilePath().isEmpty()) {
                    URL url = new URL(mSongDetail.getHorizontalFilePath());
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        // The finally block closes the stream and disconnects even when decoding
                        // throws.
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                        connection.disconnect();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // A missing bitmap or no current song skips the notification update.
            if (bitmap != null && MusicPreference.playingSongDetail != null) {
                // PNG is lossless, so the quality argument of 1 does not lower image quality.
                bitmap.compress(Bitmap.CompressFormat.PNG, 1, byteArrayBitmapStream);
                // Targets R.id.asset_image in the compact view. The trailing 5 is the notification
                // id that Glide passes on when it updates the notification.
                NotificationTarget notificationTarget = new NotificationTarget(
                        ArtistAloud.applicationContext,
                        R.id.asset_image,
                        MusicPlayerService.simpleContentView,
                        MusicPlayerService.notification,
                        5);
                Glide.with(ArtistAloud.applicationContext)
                        .asBitmap()
                        .load(byteArrayBitmapStream.toByteArray())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.error)
                        .into(notificationTarget);

                // The same bytes go into the expanded view, so both layouts show the same artwork.
                NotificationTarget notificationTarget1 = new NotificationTarget(
                        ArtistAloud.applicationContext,
                        R.id.asset_image,
                        MusicPlayerService.expandedView,
                        MusicPlayerService.notification,
                        5);
                Glide.with(ArtistAloud.applicationContext)
                        .asBitmap()
                        .load(byteArrayBitmapStream.toByteArray())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .thumbnail(0.25f)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.error)
                        .into(notificationTarget1);
            }
        }
    }

}
