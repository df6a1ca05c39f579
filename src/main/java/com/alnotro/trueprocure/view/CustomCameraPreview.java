package com.alnotro.trueprocure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alnotro.trueprocure.util.CameraAdapter;

/**
 * Surface that shows the camera held by CameraAdapter. The camera and the surface become ready in
 * either order: the preview starts when the surface is created with a camera open, or when
 * initCameraSurfaceHolder is called (after the camera opened) with the surface already there.
 */
public class CustomCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private boolean isSurfaceCreated = false;

    public CustomCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public void initCameraSurfaceHolder() {
        if (isSurfaceCreated) {
            CameraAdapter.getInstance(getContext()).startPreview(mHolder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
        CameraAdapter.getInstance(getContext()).startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // Restarted so the preview follows the new size and rotation.
        CameraAdapter cameraAdapter = CameraAdapter.getInstance(getContext());
        cameraAdapter.stopPreview();
        cameraAdapter.startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
        CameraAdapter.getInstance(getContext()).stopPreview();
    }
}
