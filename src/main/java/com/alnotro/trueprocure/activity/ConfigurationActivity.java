/*
 * Runs first-time configuration as one chain of asynchronous steps, then hands over to the
 * dashboard. Local configuration data is reset first. App configuration, outlet details,
 * inspection questions, menu products and vendor PJP records are then downloaded and saved in that
 * order, and each step's success callback starts the next one. Menu products and vendor PJP
 * records are fetched page by page until the server's reported count is reached. A failure records
 * its step in retryRequest and shows an error panel, so Retry resumes from that step rather than
 * from the start. At the end the menu card id and a configured flag are stored in preferences.
 */
package com.alnotro.trueprocure.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.apirequest.AppConfigWebServiceHandler;
import com.alnotro.trueprocure.apirequest.OutletDataWebServiceHandler;
import com.alnotro.trueprocure.apirequest.ProductDownloadWebServiceHandler;
import com.alnotro.trueprocure.apirequest.QuestionDownloadWebserviceHandler;
import com.alnotro.trueprocure.apirequest.VendorPjpDownloadWebServiceHandler;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.ProductSaveAsynctask;
import com.alnotro.trueprocure.asynctask.ResetConfigurationDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveOutletDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveQuestionDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveVendorPjpAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.MenuProductResponse;
import com.alnotro.trueprocure.model.OutletDetail;
import com.alnotro.trueprocure.model.OutletDetailsResponse;
import com.alnotro.trueprocure.model.VendorPjpData;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.view.CustomOverflowButton;

import java.sql.SQLException;
import java.util.List;

public class ConfigurationActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    /**
     * View types pick the branch in populateView, and retry codes name the step that onClick
     * resumes. The two groups share values (VIEW_TYPE_DASHBOARD and RETRY_APPCONFIGURATION are
     * both 1), but the code never compares one group with the other.
     */
    private final int VIEW_TYPE_DUMMY = 0,VIEW_TYPE_DASHBOARD=1,RETRY_APPCONFIGURATION=1,RETRY_OUTLET_CONFIGURATION=2,RETRY_QUESTIONS=3,RETRY_VENDORDATA=4,RETRY_MENU_PRODUCT=5;
    private LinearLayout loaderLayout;
    private RelativeLayout container;
    private TextView msgTextView,errorTextView;
    private ImageView errorImageView;
    private Button retryButton;
    private ProgressWheel progress;
    private SharedPreferenceController mPreference;
    private AppController mAppController;
    /**
     * retryRequest stays 0 until a step fails, and 0 matches no retry code, so onClick then falls
     * back to a full reset. menuCardId comes from the saved outlet data and is used by both the
     * product download and the stored preference. PAGE_NO and VENDOR_PJP_PAGENO are 1-based page
     * cursors. DATA_COUNT and VENDOR_DATA_COUNT are the page sizes.
     */
    private int retryRequest,menuCardId,PAGE_NO =1,VENDOR_PJP_PAGENO=1,DATA_COUNT=200,VENDOR_DATA_COUNT=5;
    /**
     * Each flag is set from a page response before that page is saved. The save callback reads it
     * to decide whether another page follows.
     */
    private boolean dataAvailable=false,vendorDataAvailable=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retainFontSize();
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Portrait is locked only on API 23 and below; later versions are not locked here.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_configuration);
        // initView must run first because it assigns mAppController, which the next line
        // dereferences.
        initView();
        // Registers this activity as the app's current one, which ManageSpaceActivity later
        // finishes.
        mAppController.setkCurrentActivity(this);
        getIntent().getExtras();
        // Starts the chain; every later step runs from a callback.
        refreshAndDownloadData();
        CustomOverflowButton.setOverflowButtonColor(this, ContextCompat.getColor(this,R.color.white));
    }

    private void initView() {
        loaderLayout = findViewById(R.id.dummyLayout);
        msgTextView = findViewById(R.id.msgTextView);
        errorTextView = findViewById(R.id.errorMsgTextView);
        errorImageView = findViewById(R.id.errorImageView);
        progress = findViewById(R.id.progressWheel);
        container = findViewById(R.id.fragmentContainer);
        // The preference and application objects are fetched here, so every later method depends
        // on initView having run.
        mPreference = SharedPreferenceController.getInstance(getApplicationContext());
        mAppController = (AppController) getApplication();
        Toolbar viewCartToolbar = findViewById(R.id.configToolbar);
        retryButton = findViewById(R.id.reloadButton);
        if (viewCartToolbar != null){
            setSupportActionBar(viewCartToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The retry button also serves as a login button. showProgressLayout labels it LOG IN only
        // for the session-expired message, and that label sends the user through logOutRequest
        // instead of a retry.
        if (view.getId()==R.id.reloadButton){
            if (retryButton.getText().equals("LOG IN")){
                logOutRequest(this,mPreference, mAppController,null);
            }else{
                // Each branch shows the spinner again and reruns only the failed step. It reuses
                // stored state such as menuCardId and the page cursors, so earlier steps are not
                // repeated.
                if (retryRequest == RETRY_APPCONFIGURATION){
                    showProgressLayout(true,true,"please wait.downloading menu....","",0);
                    getAppConfigData();
                }
                else if(retryRequest == RETRY_OUTLET_CONFIGURATION){
                    showProgressLayout(true,true,"please wait.downloading menu....","",0);
                    downloadOutletData();
                }else if(retryRequest == RETRY_QUESTIONS){
                    showProgressLayout(true,true,"please wait.downloading menu....","",0);
                    downloadQuestions();
                }else if(retryRequest == RETRY_MENU_PRODUCT){
                    showProgressLayout(true,true,"Please wait..downloading menu product","",0);
                    downLoadMenuProduct();
                }else if(retryRequest == RETRY_VENDORDATA){
                    showProgressLayout(true,true,"please wait.downloading menu....","",0);
                    downloadVendorPjp();
                }else{
                    // With no recorded step, the whole sequence restarts from the reset. The
                    // dialog is skipped if the activity is finishing, and the reset's callbacks
                    // hide it again.
                    if (!ConfigurationActivity.this.isFinishing())
                        showProgressDialog();
                    refreshAndDownloadData();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the task is sent to the background and this activity is
        // finished.
        moveTaskToBack(true);
        finish();
    }

    private void refreshAndDownloadData() {
        // Clears stored configuration before any download. On success,
        // populateView(VIEW_TYPE_DUMMY) shows the loader and starts the chain. On failure there is
        // only a toast; no retry step is set.
        new ResetConfigurationDataAsynctask(getApplicationContext(),true, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String status) {
                hideProgressDialog();
                populateView(VIEW_TYPE_DUMMY);
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgressDialog();
                Toast.makeText(ConfigurationActivity.this,"oops!something went wrong please do clear data",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void getAppConfigData(){
        new AppConfigWebServiceHandler(this,new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String isSuccess) {
                // Only an "ok" status, in any letter case, moves on to the outlet download. Any
                // other status ends the chain here without changing the screen.
                if (isSuccess.equalsIgnoreCase("ok"))
                    downloadOutletData();
            }

            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_APPCONFIGURATION;
                // Codes 1 and 2 show the message alone, and code 3 adds the error image. Any other
                // code records the retry step but leaves the screen unchanged.
                switch (errorCode){
                    case 1:
                        showProgressLayout(true,false,"",message,0);
                        break;

                    case 2:
                        showProgressLayout(true,false,"",message,0);
                        break;
                    case 3:
                        showProgressLayout(true,false,"",message,R.drawable.ic_error);
                        break;
                }
            }
        }).getAppConfigurationInfo();
    }

    private void downloadOutletData() {
        new OutletDataWebServiceHandler(ConfigurationActivity.this, new ResponseListener<OutletDetailsResponse>() {
            @Override
            public void onResponseReceive(OutletDetailsResponse data) {
                OutletDetail resultData = data.getData();
                // Saving runs asynchronously and continues the chain from its own callback. The
                // catch covers only a SQLException thrown while starting the save.
                try {
                    saveOutletData(resultData);
                } catch (SQLException e) {
                    retryRequest = RETRY_OUTLET_CONFIGURATION;
                    Log.e(TAG, "onResponseReceive: ",e);
                    showProgressLayout(true,false,"","something went wrong!please try again",0);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_OUTLET_CONFIGURATION;
                // Same code handling as the app configuration step; code 3 is also logged.
                switch (errorCode){
                    case 1:
                        showProgressLayout(true,false,"",message,0);
                        break;

                    case 2:
                        showProgressLayout(true,false,"",message,0);
                        break;
                    case 3:
                        Log.i(TAG, "network onError msg : "+message);
                        showProgressLayout(true,false,"",message,R.drawable.ic_error);
                        break;
                }
            }
        }).getOutletInfo();
    }

    private void saveOutletData(OutletDetail outletDetail) throws SQLException {
        new SaveOutletDataAsynctask(ConfigurationActivity.this, outletDetail, new ResponseListener<Integer>() {
            @Override
            public void onResponseReceive(Integer id) {
                // Keeps the id from the saved outlet data. downLoadMenuProduct sends it, and
                // populateView stores it as scm_menucard_id.
                menuCardId = id;
                downloadQuestions();
            }

            @Override
            public void onError(int errorCode, String message) {
                // A save failure maps to the outlet retry, so Retry downloads the outlet data
                // again before saving it.
                retryRequest = RETRY_OUTLET_CONFIGURATION;
                showProgressLayout(true,false,"",message,0);
            }
        }).execute();
    }

    private void downloadQuestions() {
        new QuestionDownloadWebserviceHandler(this, new ResponseListener<List<InspectionQuestions>>() {
            @Override
            public void onResponseReceive(List<InspectionQuestions> result) {
                // An empty question list skips saving and goes straight to the product download.
                if (!result.isEmpty()){
                    saveQuestions(result);
                }else{
                    showProgressLayout(true,true,"Please wait..downloading menu product","",0);
                    downLoadMenuProduct();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_QUESTIONS;
                // Only codes 1 and 2 change the screen here, and code 2 adds the error image.
                switch (errorCode){
                    case 1:
                        showProgressLayout(true,false,"",message,0);
                        break;

                    case 2:
                        Log.i(TAG, "network onError msg : "+message);
                        showProgressLayout(true,false,"",message,R.drawable.ic_error);
                        break;
                }
            }
        }).getAllQuestions();
    }

    private void saveQuestions(List<InspectionQuestions> result) {
        new SaveQuestionDataAsynctask(getApplicationContext(), result, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String status) {
                // With the questions saved, the product download starts at the current PAGE_NO.
                showProgressLayout(true,true,"Please wait..downloading menu product","",0);
                downLoadMenuProduct();
            }

            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_QUESTIONS;
                showProgressLayout(true,false,"",message,0);
            }
        }).execute();
    }

    @SuppressLint("SetTextI18n")
    private void downLoadMenuProduct() {
        new ProductDownloadWebServiceHandler(ConfigurationActivity.this, PAGE_NO, DATA_COUNT, menuCardId, new ResponseListener<MenuProductResponse>() {
            @Override
           public void onResponseReceive(final MenuProductResponse result) {
                // Progress is estimated as page number times page size, and the message caps it at
                // the server count. Example with DATA_COUNT 200 and a count of 450: page 1 gives
                // 200 < 450 ("200 of 450"); page 2 gives 400 < 450; page 3 gives 600, so the
                // message shows "450 of 450" and dataAvailable becomes false.
                int downloadedData = PAGE_NO * DATA_COUNT;
                String msgWithCount = (downloadedData < result.getData().getMenuProductCount()) ? String.valueOf(downloadedData) + " of "+String.valueOf(result.getData().getMenuProductCount())+" product downloaded" : String.valueOf(result.getData().getMenuProductCount()) + " of "+String.valueOf(result.getData().getMenuProductCount())+" product downloaded";
                showProgressLayout(true, true, msgWithCount, "", 0);
                dataAvailable = downloadedData < result.getData().getMenuProductCount();
                // Each page is saved before the next one is requested, so pages are fetched
                // strictly one at a time.
                new ProductSaveAsynctask(getApplicationContext(),result.getData(),new ResponseListener<String>() {
                   @Override
                  public void onResponseReceive(String isSuccess) {
                        Log.i(TAG, "onResponseReceive status: "+isSuccess);
                        if (isSuccess.equalsIgnoreCase("ok")) {
                            // The cursor moves only after a successful save, so a retry requests
                            // the same page again.
                            PAGE_NO++;
                            if (dataAvailable) {
                                downLoadMenuProduct();
                            } else {
                                showProgressLayout(true,true,"Please wait..downloading vendor pjp","",0);
                                downloadVendorPjp();
                            }
                       } else {
                            // A non-ok save status is handled the same way as a save error.
                            retryRequest = RETRY_MENU_PRODUCT;
                            showProgressLayout(true,false,"","something went wrong!please try again..",0);
                        }
                    }
                    @Override
                    public void onError(int errorCode, String message) {
                        retryRequest = RETRY_MENU_PRODUCT;
                        showProgressLayout(true,false,"","something went wrong!please try again..",0);
                    }
                }).execute();

            }
            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_MENU_PRODUCT;
                showProgressLayout(true,false,"",message,0);
            }
        }).getMenuProduct();
    }


    private void downloadVendorPjp() {
        new VendorPjpDownloadWebServiceHandler(ConfigurationActivity.this,VENDOR_PJP_PAGENO,VENDOR_DATA_COUNT, new ResponseListener<VendorPjpData>() {
            @Override
            public void onResponseReceive(VendorPjpData data) {
                // Paging works as for products, with pages of 5. For a count of 12, pages 1 and 2
                // give 5 and 10, so more remain. Page 3 gives 15, which ends the loop and opens
                // the dashboard.
                int downloadedData = VENDOR_PJP_PAGENO * VENDOR_DATA_COUNT;
                vendorDataAvailable = downloadedData < data.getCount();
                new SaveVendorPjpAsynctask(getApplicationContext(),data,new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String isSuccess) {
                        if (isSuccess.equalsIgnoreCase("ok")) {
                            // The cursor advances only on success, so a retry resumes at the
                            // failed page.
                            VENDOR_PJP_PAGENO ++;
                            if (vendorDataAvailable){
                                downloadVendorPjp();
                            }else{
                                populateView(VIEW_TYPE_DASHBOARD);
                            }
                        } else {
                            retryRequest = RETRY_VENDORDATA;
                            showProgressLayout(true, false, "", "something went wrong!please try again..", 0);
                        }
                    }
                    @Override
                    public void onError(int errorCode, String message) {
                        retryRequest = RETRY_VENDORDATA;
                        showProgressLayout(true,false,"","something went wrong!please try again..",0);
                    }
                }).execute();
            }

            @Override
            public void onError(int errorCode, String message) {
                retryRequest = RETRY_VENDORDATA;
                showProgressLayout(true,false,"",message,0);
            }
        }).getVendorPjp();
    }

    /**
     * With show true, the content container is hidden and the loader panel is shown. Each part of
     * the panel appears only when given: the spinner when isProgressVisible is true, msg when it
     * is non-empty, the error text and retry button when errorMsg is non-empty, and the image when
     * drawableId is non-zero. An empty errorMsg therefore also hides the retry button, which is
     * why progress calls pass "".
     */
    @SuppressLint("SetTextI18n")
    private void showProgressLayout(boolean show,boolean isProgressVisible,String msg,String errorMsg,int drawableId){
        if (show){
            loaderLayout.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            if (isProgressVisible){
                progress.setVisibility(View.VISIBLE);
            }else{
                progress.setVisibility(View.GONE);
            }

            if (msg!=null && !msg.isEmpty()){
                msgTextView.setVisibility(View.VISIBLE);
                msgTextView.setText(msg);
            }else{
                msgTextView.setText("");
                msgTextView.setVisibility(View.GONE);
            }

            if (errorMsg!=null && !errorMsg.isEmpty()){
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText("");
                errorTextView.setText(errorMsg);
                // The exact session-expired text switches the button to LOG IN, and onClick checks
                // for that label.
                if (errorMsg.equals("oops!session expired.please login")){
                    retryButton.setText("LOG IN");
                }else {
                    retryButton.setText("Retry");
                }
                retryButton.setVisibility(View.VISIBLE);
            }else{
                errorTextView.setText("");
                errorTextView.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }

            if (drawableId!=0){
                errorImageView.setVisibility(View.VISIBLE);
                errorImageView.setImageDrawable(ContextCompat.getDrawable(this,drawableId));
            }else{
                errorImageView.setVisibility(View.GONE);
            }
        }else{
            // With show false the panels are reversed, but the spinner and retry button keep their
            // last visibility. populateView uses this just before it opens the dashboard.
            loaderLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            msgTextView.setText("");
            errorTextView.setText("");
            errorImageView.setVisibility(View.GONE);
        }

    }

    /**
     * VIEW_TYPE_DUMMY starts the download chain behind the loader. VIEW_TYPE_DASHBOARD is reached
     * only after the last vendor page is saved.
     */
    private void populateView(int viewType){
        switch (viewType){
            case VIEW_TYPE_DUMMY:
                showProgressLayout(true,true,"please wait.downloading menu....","",0);
                getAppConfigData();
                break;
            case VIEW_TYPE_DASHBOARD:
                // Stores the menu card id and marks configuration as done (a flag
                // ManageSpaceActivity clears). The dashboard then replaces this screen, and finish
                // keeps this screen off the back stack.
                mPreference.addOrUpdateInt("scm_menucard_id",menuCardId);
                mPreference.addOrUpdateBoolean("IS_SCM_BRANCHDETAILCONFIGURED",true);
                showProgressLayout(false,false,"","",0);
                startActivity(new Intent(ConfigurationActivity.this,DashboardActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                break;
        }
    }
}
