// Stand-in for Ant Media's LiveVideoBroadcaster service, bound by LiveVideoBroadcasterActivity. It
// opens no camera and sends no stream: it offers fixed preview sizes, asks for the camera and audio
// permissions, and counts as connected from a start with an rtmp URL until stopBroadcasting.
package io.antmedia.android.broadcaster;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.antmedia.android.broadcaster.utils.Resolution;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * init must come first, since it stores the activity that the permission check and request use.
 * openCamera asks for permissions and returns null when either is missing; otherwise it records
 * the camera id and returns the current preview size.
 */
public class LiveVideoBroadcaster extends Service implements ILiveVideoBroadcaster {

    // The request code LiveVideoBroadcasterActivity.onRequestPermissionsResult handles.
    private static final int PERMISSIONS_REQUEST = 8954;

    private final IBinder binder = new LocalBinder();
    private final ArrayList<Resolution> previewSizes = new ArrayList<>(Arrays.asList(
            new Resolution(1280, 720), new Resolution(960, 540), new Resolution(640, 480)));
    private Activity activity;
    private Resolution previewSize = previewSizes.get(0);
    private int cameraId;
    private volatile boolean connected;

    public class LocalBinder extends Binder {
        public ILiveVideoBroadcaster getService() {
            return LiveVideoBroadcaster.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void init(Activity activity, GLSurfaceView glView) {
        this.activity = activity;
    }

    @Override
    public void setAdaptiveStreaming(boolean enable) {
    }

    @Override
    public boolean isPermissionGranted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST);
    }

    @Override
    public Resolution openCamera(int cameraId) {
        if (!isPermissionGranted()) {
            requestPermission();
            return null;
        }
        this.cameraId = cameraId;
        return previewSize;
    }

    @Override
    public Resolution changeCamera() {
        return openCamera(cameraId == 0 ? 1 : 0);
    }

    @Override
    public Resolution getSelectedPreviewSize(int cameraId) {
        return previewSize;
    }

    @Override
    public ArrayList<Resolution> getPreviewSizeList() {
        return previewSizes;
    }

    @Override
    public Resolution getPreviewSize() {
        return previewSize;
    }

    @Override
    public void setResolution(Resolution size) {
        previewSize = size;
    }

    @Override
    public void setDisplayOrientation() {
    }

    @Override
    public boolean startBroadcasting(String url) {
        connected = url != null && url.startsWith("rtmp://");
        return connected;
    }

    @Override
    public void stopBroadcasting() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void pause() {
    }
}
