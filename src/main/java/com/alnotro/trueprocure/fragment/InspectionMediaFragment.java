/*
 * Runs the camera screen that captures one inspection photo and attaches it to the question passed
 * in the arguments. A background camera thread, created in onCreate, opens the camera on resume,
 * takes the picture when asked and reports back through the CameraListener callbacks. The camera
 * is released through the shared CameraAdapter on pause and after each capture. A finished picture
 * goes through SaveImageDataAsynctask. Only an "ok" result records the image on the question and
 * pops this fragment off the back stack. The two floating buttons alternate between capture and
 * refresh to track that cycle.
 */
package com.alnotro.trueprocure.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.asynctask.SaveImageDataAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.CameraListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.SubmittedQuestionImage;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.util.CameraAdapter;
import com.alnotro.trueprocure.util.CameraHandlerThread;
import com.alnotro.trueprocure.view.CustomCameraPreview;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class InspectionMediaFragment extends Fragment implements CameraListener, View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private FloatingActionButton mBtnTakePicture, mBtnRefresh;
    private CustomCameraPreview mPreview;
    private CameraHandlerThread mCameraHandlerThread;
    private CameraAdapter mCameraAdapter;
    private DashboardActivity mActivity;
    private String mFileName;
    File mFile;
    private Vendors mVendor;
    private InspectionQuestions mQuestion;

    private enum ButtonsState {
        TAKE_PICTURE, UPLOAD
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options menu is requested so onPrepareOptionsMenu can hide the host activity's items
        // while the camera is shown.
        setHasOptionsMenu(true);
        this.mActivity = (DashboardActivity) getActivity();
        Handler uiHandler = new Handler();
        // The UI-thread Handler and this fragment are passed in so camera events can be delivered
        // back as onCameraOpened and onPictureReady.
        mCameraHandlerThread = new CameraHandlerThread(TAG, mActivity, uiHandler, this);
        mCameraHandlerThread.start();
        mCameraHandlerThread.getLooper();
        mCameraAdapter = CameraAdapter.getInstance(mActivity);
        // ensure to get your arguments
        Bundle bundle = getArguments();
        // Both arguments are optional. Without "mQuestion" a saved picture is recorded nowhere,
        // and without "mVendor" the file name has no vendor prefix.
        if (bundle != null && bundle.containsKey("mVendor"))
            mVendor = bundle.getParcelable("mVendor");
        if (bundle != null && bundle.containsKey("mQuestion"))
            this.mQuestion = bundle.getParcelable("mQuestion");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Every id below must exist in the host's menu, because findItem returns null for a
        // missing id and setVisible would then throw.
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_configuration).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_logout).setVisible(false);
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camerainspection, container, false);
        initView(view);
        return view;
    }

    private void initView(View itemview) {
        this.mPreview = (CustomCameraPreview) itemview.findViewById(R.id.cameraPreview);
        mBtnTakePicture = (FloatingActionButton) itemview.findViewById(R.id.captureImageButton);
        mBtnRefresh = (FloatingActionButton) itemview.findViewById(R.id.refreshCameraButton);
        mBtnTakePicture.setOnClickListener(this);
        mBtnRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.captureImageButton: {
                // Disabled at once so repeated taps cannot queue several captures. It is enabled
                // again on permission failure or by setButtonsState(TAKE_PICTURE).
                mBtnTakePicture.setEnabled(false);
                boolean result = mActivity.checkUsesPermission(mActivity, ApplicationConstant.PERMISSION.CAMERAPERMISSION.ordinal());
                // check permission
                if (result) {
                    mFile = null;
                    // The name must be built and handed to the thread before takePicture so the
                    // capture is written under the new name.
                    buildFileName();
                    mCameraHandlerThread.setFileName(mFileName);
                    mCameraHandlerThread.takePicture();
                } else {
                    mBtnTakePicture.setEnabled(true);
                }
            }
            break;
            case R.id.refreshCameraButton: {
                obtainCamera();
                setButtonsState(ButtonsState.TAKE_PICTURE);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        Log.d(this.TAG, "onResume started.");
        super.onResume();
        obtainCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void obtainCamera() {
        // Opening is queued on the camera thread with camera id 0, keeping the open call off the
        // UI thread.
        mCameraHandlerThread.queueOpenCamera(0);
        setButtonsState(ButtonsState.TAKE_PICTURE);
    }

    private void releaseCamera() {
        mCameraAdapter.releaseCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the camera thread's looper. The thread is not restarted, so a new fragment
        // instance is needed afterwards.
        mCameraHandlerThread.quit();
    }

    private void refreshGallery(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mActivity.sendBroadcast(intent);
    }

    @Override
    public void onCameraOpened() {
        // The preview surface is initialised only after the camera reports it is open.
        mPreview.initCameraSurfaceHolder();
    }

    @Override
    public void onPictureReady(File file) {
        if (file != null) {
            mFile = file;
            String absolutePath = file.getAbsolutePath();
            String fileName = file.getName();
            // Swaps the file's own folder for an "Inspection" subfolder of it. For example,
            // "/sdcard/Pics/A_IMG_x.jpg" becomes "/sdcard/Pics/" and then
            // "/sdcard/Pics/Inspection/A_IMG_x.jpg".
            if (absolutePath.contains(fileName)) {
                absolutePath = absolutePath.replace(fileName, "");
            } else {
                absolutePath = "";
            }
            absolutePath += "Inspection" + File.separator + fileName;
            saveImageData(absolutePath, fileName);
        }
        // Runs even when file is null, so the camera is always released and the refresh button is
        // offered after a capture attempt.
        releaseCamera();
        setButtonsState(ButtonsState.UPLOAD);
    }

    private void updateSubmittedImageList(String filePath, String fileName) {
        if (mQuestion != null) {
            SubmittedQuestionImage imageInfo = new SubmittedQuestionImage();
            imageInfo.setImagePath(filePath);
            imageInfo.setImageName(fileName);
            ArrayList<SubmittedQuestionImage> questionImages = mQuestion.getCapturedQuestionImages();
            // A question without a list gets a new one. Images are appended with no duplicate
            // check, so each successful save adds one entry.
            if (questionImages == null) {
                questionImages = new ArrayList<>();
            }
            questionImages.add(imageInfo);
            mQuestion.setCapturedQuestionImages(questionImages);
        }
    }

    private void setButtonsState(ButtonsState state) {
        switch (state) {
            case TAKE_PICTURE: {
                mBtnTakePicture.setEnabled(true);
                // TAKE_PICTURE re-enables the capture button that onClick disabled. UPLOAD only
                // hides it.
                mBtnTakePicture.setClickable(true);
                mBtnTakePicture.show();
                mBtnRefresh.hide();
            }
            break;
            case UPLOAD: {
                mBtnTakePicture.setClickable(false);
                mBtnTakePicture.hide();
                mBtnRefresh.show();
            }
            break;
            default:
                break;
        }
    }

    private void saveImageData(final String filePath, final String fileName) {
        // The dialog is skipped while the activity is finishing. Both callbacks still call
        // hideProgressDialog.
        if (!mActivity.isFinishing())
            mActivity.showProgressDialog();

        new SaveImageDataAsynctask(mCameraHandlerThread, fileName, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                mActivity.hideProgressDialog();
                // The match ignores case. Any other result just closes the dialog with no message,
                // and the fragment stays open.
                if (result.equalsIgnoreCase("ok")) {
                    updateSubmittedImageList(filePath, fileName);
                    if (mActivity != null)
                        mActivity.getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity, "something went wrong!!please try after sometime", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void buildFileName() {
        mFileName = "";
        // Hyphens replace colons in the time, so the name holds no colon. With vendor "Acme Foods,
        // Ltd." the name is "AcmeFoodsLtd_IMG_<yyyy-MM-dd'T'HH-mm-ss>.jpg".
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss", Locale.getDefault());
        String strDate = simpleDate.format(new Date());
        String subString = "";
        if (mVendor != null) {
            if (mVendor.getVendorName() != null && !mVendor.getVendorName().isEmpty()) {
                subString = escapeMetaCharecter(mVendor.getVendorName());
                // A vendor name made only of stripped characters leaves an empty string, which
                // falls back to "Inspect".
                if (!subString.isEmpty())
                    subString = subString.trim();
                else
                    subString = "Inspect";
            } else
                subString = "Inspect";
            mFileName = subString + "_IMG_" + strDate + ".jpg";
        } else {
            // With no vendor the name starts directly with "_IMG_".
            mFileName = "_IMG_" + strDate + ".jpg";
        }
    }

    // strips punctuation and whitespace so the vendor name can be used in a file name
    private String escapeMetaCharecter(String inputString) {
        // Letters, digits and any character not in the class are kept unchanged.
        return inputString.replaceAll("[\"\\-{}\\s+_~!@#$%^&*():;|=<>?.,'/\\[\\]\\\\]", "");
    }
}
