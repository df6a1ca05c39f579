/*
 * Runs camera work on a background looper thread and reports results to a caller-supplied handler
 * thread. Open requests from queueOpenCamera become CAMERA_OPEN messages; the looper opens the
 * camera through CameraAdapter and posts onCameraOpened. takePicture's image callback sends the
 * bytes back as SHOW_PICTURE, which writes them to a file named by setFileName and posts
 * onPictureReady. Once quit is called, callbacks already posted skip the listener.
 */
package com.alnotro.trueprocure.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.alnotro.trueprocure.interfaces.CameraListener;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public class CameraHandlerThread extends HandlerThread {
	
	private final String TAG = getClass().getSimpleName();
	
	private final static int CAMERA_OPEN = 0;
	private final static int SAVE_PICTURE = 1;
	private final static int SHOW_PICTURE = 2;
	
	private Context mContext;
	private Handler mRequestHandler;
	private Handler mResponseHandler;
	private CameraListener mCameraListener;
	private CameraAdapter mCameraAdapter;
	
	/**
	 * Written by quit and read inside the runnables posted to the response handler, so a result
	 * that arrives after quit never reaches the listener.
	 */
	private boolean mHasQuit = false;
	private byte[] imageData;
	private String fileName;
	
	/**
	 * Holds camera ids requested before onLooperPrepared has created mRequestHandler; both sides
	 * lock this instance, so each request is either queued or sent.
	 */
	private LinkedBlockingQueue<Integer> mRequestOpenCameraQueue = new LinkedBlockingQueue<Integer>();
	
	public CameraHandlerThread(String name, Context context, Handler responseHandler, CameraListener listener) {
		super(name);
		this.mContext = context;
		this.mResponseHandler = responseHandler;
		this.mCameraListener = listener;
		this.mCameraAdapter = CameraAdapter.getInstance(mContext);
	}
	
	@Override
	@SuppressLint("HandlerLeak")
	protected void onLooperPrepared() {

		// Created inside onLooperPrepared, which runs on this thread, so the no-argument Handler
		// binds to this thread's looper.
		mRequestHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case CAMERA_OPEN:
					int cameraId = msg.arg1;
					mCameraAdapter.openCamera(cameraId);
					if (mCameraAdapter.isValid()) {
						notifyCameraOpened();
					}
					break;
				case SHOW_PICTURE:
					// The name is read when the message is handled, so setFileName must be called
					// before the picture arrives; the bytes are kept for savePicture.
					String fileName = getFileName();
					imageData = (byte[]) msg.obj;
					final File file = PictureUtils.getCapturedFile(imageData, fileName);
					// A null file means PictureUtils could not write the image, and no callback is
					// posted.
					if (file != null) {
						notifiedPictureReady(file);
					}
					break;
				}
			}
		};
		
		// Deliver an open request that arrived before the handler existed
		synchronized (this) {
			// Only one queued id is taken and sent here, even if several were queued.
			if(mRequestOpenCameraQueue.size() > 0) {
				try {
					int cameraId = mRequestOpenCameraQueue.take();
					mRequestHandler.obtainMessage(CAMERA_OPEN, cameraId, 0).sendToTarget();
				} catch (InterruptedException e) {
					Log.e(TAG, "failed to take from mRequestOpenCameraQueue");
				}
			}
		}
	}
	
	@Override
	public boolean quit() {
		mHasQuit = true;
		return super.quit();
	}
	
	public synchronized void queueOpenCamera(int cameraId) {
		if(mRequestHandler == null) {
			mRequestOpenCameraQueue.add(cameraId);
		} else {
			mRequestHandler.obtainMessage(CAMERA_OPEN, cameraId, 0).sendToTarget();
		}
	}
	
	private void notifyCameraOpened() {
		mResponseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!mHasQuit) {
					mCameraListener.onCameraOpened();
				}
			}
		});
	}
	
	private void notifiedPictureReady(final File file) {
		mResponseHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (!mHasQuit) {
					mCameraListener.onPictureReady(file);
				}
			}
		});
	}
	
	public void takePicture() {
		if(mCameraAdapter.isValid()) {
			// Only the third callback forwards data; the camera is released after every capture,
			// so another queueOpenCamera is needed before the next picture.
			mCameraAdapter.takePicture(new Camera.ShutterCallback() {

				@Override
				public void onShutter() {

				}
			}, new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
				}
			}, new Camera.PictureCallback() {

				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					if(data != null) {
						mRequestHandler.obtainMessage(SHOW_PICTURE, data).sendToTarget();
					}
					mCameraAdapter.releaseCamera();
				}
			});
		}
		
	}
	
	/**
	 * Saves the bytes from the most recent SHOW_PICTURE; before any picture is handled imageData
	 * is still null.
	 */
	public void savePicture(String name) {
		PictureUtils.savePictureInPrivateStorage(mContext, name, imageData);
	}
	
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
