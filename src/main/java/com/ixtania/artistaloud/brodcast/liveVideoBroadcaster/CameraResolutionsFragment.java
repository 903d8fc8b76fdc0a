/*
 * Builds a single-choice dialog of camera sizes, each labelled as "width x height", such as "1280
 * x 720". setCameraResolutions must run before the dialog is created, because onCreateDialog reads
 * the list at once and a null list throws there. A tap hands the chosen entry back to the host
 * activity and then closes the dialog, so the host must be a LiveVideoBroadcasterActivity or the
 * cast fails.
 */
package com.ixtania.artistaloud.brodcast.liveVideoBroadcaster;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.antmedia.android.broadcaster.utils.Resolution;

import java.util.ArrayList;

/**
 * Lists the camera's preview sizes with the current one checked. The picked size is handed to
 * LiveVideoBroadcasterActivity.setResolution and the dialog closes.
 */
public class CameraResolutionsFragment extends DialogFragment {

    private ArrayList<Resolution> cameraResolutions;
    private Resolution selectedResolution;

    public void setCameraResolutions(ArrayList<Resolution> cameraResolutions, Resolution selectedResolution) {
        this.cameraResolutions = cameraResolutions;
        this.selectedResolution = selectedResolution;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[cameraResolutions.size()];
        // Stays -1 when no size is selected or none matches, and -1 leaves every row unchecked.
        // With two equal sizes in the list, the later one is checked.
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            Resolution resolution = cameraResolutions.get(i);
            items[i] = resolution.width + " x " + resolution.height;
            if (selectedResolution != null && resolution.width == selectedResolution.width && resolution.height == selectedResolution.height) {
                checked = i;
            }
        }

        // The "which" index is the same for items and cameraResolutions, because both were filled
        // in one loop in the same order.
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    ((LiveVideoBroadcasterActivity) requireActivity()).setResolution(cameraResolutions.get(which));
                    dismiss();
                })
                .create();
    }
}
