// Stand-in for Ant Media's ILiveVideoBroadcaster, the broadcaster interface LiveVideoBroadcasterActivity
// drives (members as that activity calls them).
package io.antmedia.android.broadcaster;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import io.antmedia.android.broadcaster.utils.Resolution;

import java.util.ArrayList;

/**
 * Declares the camera, permission and streaming calls a bound broadcaster service answers.
 */
public interface ILiveVideoBroadcaster {

    void init(Activity activity, GLSurfaceView glView);

    void setAdaptiveStreaming(boolean enable);

    boolean isPermissionGranted();

    void requestPermission();

    Resolution openCamera(int cameraId);

    Resolution changeCamera();

    Resolution getSelectedPreviewSize(int cameraId);

    ArrayList<Resolution> getPreviewSizeList();

    Resolution getPreviewSize();

    void setResolution(Resolution size);

    void setDisplayOrientation();

    boolean startBroadcasting(String url);

    void stopBroadcasting();

    boolean isConnected();

    void pause();
}
