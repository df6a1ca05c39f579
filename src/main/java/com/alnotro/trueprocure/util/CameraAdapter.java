package com.alnotro.trueprocure.util;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

/**
 * Holds the one android.hardware.Camera of the app. CameraHandlerThread opens it on its own
 * thread, CustomCameraPreview shows it, and the UI thread releases it, so every member is
 * synchronized.
 */
public class CameraAdapter {

    private static final String TAG = "CameraAdapter";

    private static CameraAdapter sInstance;

    private Context mContext;
    private Camera mCamera;
    private int mCameraId;

    private CameraAdapter(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized CameraAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CameraAdapter(context);
        }
        return sInstance;
    }

    /**
     * A camera still open from before is released first. When the camera cannot be opened (in use,
     * no permission, no such id), isValid stays false.
     */
    public synchronized void openCamera(int cameraId) {
        releaseCamera();
        try {
            mCamera = Camera.open(cameraId);
            mCameraId = cameraId;
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "openCamera exception: ", e);
            mCamera = null;
        }
    }

    public synchronized boolean isValid() {
        return mCamera != null;
    }

    /**
     * Safe to call again: with no camera open it does nothing.
     */
    public synchronized void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.takePicture(shutter, raw, jpeg);
        } catch (RuntimeException e) {
            // Thrown when the preview is not running.
            Crashlytics.logException(e);
            Log.e(TAG, "takePicture exception: ", e);
        }
    }

    /**
     * Shows the open camera on the holder, turned to the current display rotation; the pictures
     * taken are turned the same way. Does nothing while no camera is open.
     */
    public synchronized void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            int degrees = getDisplayRotationDegrees();
            int displayOrientation;
            int pictureRotation;
            // The device orientation is the display rotation counted the other way round.
            int deviceOrientation = (360 - degrees) % 360;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
                pictureRotation = (info.orientation - deviceOrientation + 360) % 360;
            } else {
                displayOrientation = (info.orientation - degrees + 360) % 360;
                pictureRotation = (info.orientation + deviceOrientation) % 360;
            }
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setRotation(pictureRotation);
            mCamera.setParameters(parameters);

            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Crashlytics.logException(e);
            Log.e(TAG, "startPreview exception: ", e);
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    private int getDisplayRotationDegrees() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
