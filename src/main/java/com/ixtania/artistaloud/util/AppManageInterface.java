package com.ixtania.artistaloud.util;

import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;

import java.util.ArrayList;

/**
 * What the fragments and adapters ask of the host activity (HomeScreen).
 */
public interface AppManageInterface {

    /**
     * 1 to 4 select that bottom menu item; 0 clears the selection.
     */
    void setBottomMenuSelection(int position);

    void show_dismiss_ProgressLoader(int visibility);

    void go_back();

    void lock_unlock_Drawer();

    /**
     * Brings back the home tab.
     */
    void showFragment();

    void addRemoveAudioToFavourites(String path, boolean add);

    void addSongsToPlaylist(ArrayList<AssetDetailsData> songs, Integer playlistPath);

    void getBackgroundLiveArtistList();

    void showAssetOptions(ArrayList<AssetDetailsData> songs);
}
