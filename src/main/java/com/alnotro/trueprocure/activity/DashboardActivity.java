/*
 * Runs the main dashboard screen. It hosts the dashboard fragments, starts the background sync and
 * reminder work, tracks the device location, and drives the toolbar menu actions. Results from the
 * intent services and from scheduled jobs both go through postJobTask. That method updates a
 * notification badge holding one entry per contract and forwards updates to whichever listener
 * fragments are present. Location fixes land in the shared locationData field; the remarks flow
 * and other callers read it back. onCreate must run startLocationTracking before onStart, because
 * that method builds the fused client and the request that onStart's startLocationUpdates uses.
 */
package com.alnotro.trueprocure.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.RetrieveDayByDayAsyncTask;
import com.alnotro.trueprocure.asynctask.RetrieveExceptionStatusAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveUnsyncedDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveOrUpdateTargetAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.dialogs.ExceptionDialog;
import com.alnotro.trueprocure.dialogs.LoginDialog;
import com.alnotro.trueprocure.fragment.ClearDataFragment;
import com.alnotro.trueprocure.fragment.DashboardBaseFragment;
import com.alnotro.trueprocure.fragment.ManualSyncFragment;
import com.alnotro.trueprocure.fragment.NotificationFragment;
import com.alnotro.trueprocure.fragment.VisitHistoryBaseFragment;
import com.alnotro.trueprocure.interfaces.InitialSync;
import com.alnotro.trueprocure.interfaces.JobCallback;
import com.alnotro.trueprocure.interfaces.Receiver;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.interfaces.RetrieveLocation;
import com.alnotro.trueprocure.interfaces.UpdateData;
import com.alnotro.trueprocure.interfaces.UpdateTarget;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.model.UnsyncedData;
import com.alnotro.trueprocure.resultreceiver.ServiceResultReceiver;
import com.alnotro.trueprocure.service.DataSyncJobService;
import com.alnotro.trueprocure.service.DataSyncService;
import com.alnotro.trueprocure.service.ReminderJobService;
import com.alnotro.trueprocure.service.ReminderService;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.HideKeyboard;
import com.alnotro.trueprocure.view.CustomOverflowButton;
import com.alnotro.trueprocure.view.MaterialSearchView;

import java.util.List;

public class DashboardActivity extends BaseActivity implements Receiver,JobCallback,
                                             FragmentManager.OnBackStackChangedListener,View.OnClickListener{

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * The toolbar's menu supplies the notification action view in onPrepareOptionsMenu. Its
     * navigation click pops the back stack while the up arrow is shown.
     */
    private Toolbar mTopToolBar;

    /**
     * Reassigned on every startLocationTracking call. The location callbacks use it to check
     * whether the GPS or network provider is on, which decides the message sent to mListener.
     */
    private LocationManager lm;

    /**
     * Shared receiver instance that is put into the intent-service intents, so service results
     * come back through onReceiveResult.
     */
    private ServiceResultReceiver mReceiver;

    /**
     * Fragment that receives each location result plus a status message. It stays null until
     * onAttachFragment finds the tagged fragment, which is why every call site checks it first.
     */
    private RetrieveLocation mListener;

    /**
     * Gets updateTarget(1) when a service result carries a "vendor" key, and updateTarget(3) after
     * a target save succeeds.
     */
    private UpdateTarget mTargetListener;

    /**
     * Recreated on each startLocationTracking call after the old one is removed.
     * startLocationUpdates and stopLocationUpdates always act on the current instance.
     */
    private LocationCallback mLocationCallback;

    /**
     * Rebuilt on each startLocationTracking call with a 100 ms interval and high accuracy.
     * startLocationUpdates reuses it.
     */
    private LocationRequest locationRequest;

    /**
     * Latest fix, written by both the fused callback and the last-location success listener. It is
     * reset to null when GPS stops. isLocationTracked, the remarks dialog and getLocationData read
     * it, so it can be null at any time.
     */
    private LocationServiceData locationData;

    private AppController appController;

    private View actionView;

    private TextView notificationTextView;

    /**
     * Mirrors the size of notificationCountData after each type-1 result. Zero means the badge is
     * not made visible.
     */
    private int notificationCount = 0;

    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * At most one listener is registered at a time, because startLocationTracking removes the old
     * one before adding the new one.
     */
    private GpsStatus.Listener mGpsStatusListener;

    /**
     * Keyed by contract id, so repeated results for one contract count once. For example, results
     * for contracts 7, 7 and 9 give a size of 2, and the badge shows "2".
     */
    private SparseArray<Contracts> notificationCountData = new SparseArray<>();

    private ReminderJobService mReminderJobService;

    /**
     * Kept so stopScheduleJobService can cancel through the instance that scheduled the job.
     */
    private DataSyncJobService mDataSyncJobService;

    private SharedPreferenceController mPreference;

    /**
     * Re-requests updates with the client and request that startLocationTracking set up in
     * onCreate. A missing location permission raises SecurityException. Any exception here is
     * reported to Crashlytics and logged, so the activity still starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        try{

            startLocationUpdates();

        }catch(SecurityException securityException){

            Crashlytics.logException(securityException);

            Log.e(TAG,"onStart security exception: ",securityException);

        }catch (Exception e){

            Crashlytics.logException(e);

            Log.e(TAG,"onStart exception: ",e);

        }
    }


    /**
     * The order matters here. The receiver is pointed at this activity before startService puts it
     * into intents, and location tracking is set up before onStart requests updates.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        retainFontSize();

        // Devices at API level 23 or lower are locked to portrait; newer ones keep the default
        // orientation.
        if (Build.VERSION.SDK_INT <= 23) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        setContentView(R.layout.activity_dashboard);

        mPreference = SharedPreferenceController.getInstance(this);

        appController = (AppController)getApplication();

        mTopToolBar = findViewById(R.id.toolbar);

        mReceiver = ServiceResultReceiver.getInstance();

        // From here on, results delivered to the shared receiver reach onReceiveResult on this
        // activity.
        mReceiver.setReceiver(this);

        // Every back-stack change now runs onBackStackChanged, which refreshes the up arrow and
        // the badge.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        if(mTopToolBar != null){

            setSupportActionBar(mTopToolBar);

            if(getSupportActionBar() != null){

                getSupportActionBar().setDisplayShowTitleEnabled(false);

            }
        }

        appController.setkCurrentActivity(this);

        startService();

        try{

            this.startLocationTracking();

        }catch (SecurityException securityException){

            Log.e(TAG,"onResume exception...: ",securityException);

        }

        // The home fragment is passed false, false, unlike the menu destinations below, which pass
        // true, true.
        switchFragments(new DashboardBaseFragment(), R.id.fragmentContainer,false,false,"DASHBOARDHOMEBASE_FRAGMENT");

        // Forces the toolbar overflow icon to white.
        CustomOverflowButton.setOverflowButtonColor(this, ContextCompat.getColor(this,R.color.white));

    }

    /**
     * Each call builds a new fused client and callback and replaces the GPS status listener.
     * The earlier callback is removed first, so onStop removes updates for the only callback.
     */
    @Override
    protected void onResume() {

        super.onResume();

        try{

            this.startLocationTracking();

        }catch (SecurityException securityException){

            Log.e(TAG,"onResume exception...: ",securityException);

        }

        // Restores the badge after returning to the screen. notificationTextView exists only once
        // onPrepareOptionsMenu has run, hence the null check.
        if(notificationCount != 0
                                           && notificationTextView != null){

            notificationTextView.setVisibility(View.VISIBLE);

            notificationTextView.setText(String.valueOf(notificationCount));

        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        Log.i(TAG,"onStop is calling: ");

        try{

            this.stopLocationUpdates();

        }catch (Exception securityException){

            Crashlytics.logException(securityException);

            Log.e(TAG,"onStop security exception: ",securityException);

        }
    }

    /**
     * Each attach refreshes the up arrow and looks the listeners up again. A fragment tagged
     * DASHBOARDHOME_FRAGMENT must implement both RetrieveLocation and UpdateTarget, or the casts
     * throw. A listener that was set earlier is kept when no such fragment is found.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {

        super.onAttachFragment(fragment);

        shouldDisplayHomeUp();

        Fragment dashboardFragment = getSupportFragmentManager()
                .findFragmentByTag("DASHBOARDHOME_FRAGMENT");

        Log.i(TAG,"onAttachFragment dashboardFragment: " + dashboardFragment);
        if(dashboardFragment != null){

            mListener = (RetrieveLocation)dashboardFragment;

        }

        Fragment targetFragment = getSupportFragmentManager()
                .findFragmentByTag("DASHBOARDHOME_FRAGMENT");

        if(targetFragment != null){

            mTargetListener = (UpdateTarget)targetFragment;

        }

    }

    /**
     * Back is handled in priority order. An open search view is closed first. Otherwise expanded
     * bottom sheets are collapsed. Otherwise one back-stack entry is popped.
     */
    @Override
    public void onBackPressed() {

        MaterialSearchView searchView = findViewById(R.id.search_view);

        LinearLayout cartLayout = findViewById(R.id.cartBottomSheetLayout);

        LinearLayout vendorLayout = findViewById(R.id.vendorProductBottomSheetLayout);

        if (searchView.isSearchOpen()) {

            searchView.closeSearch();

        }else{

            FragmentManager fragmentManager = getSupportFragmentManager();

            Log.i(TAG,"backstck entry onBackPressed: " + fragmentManager.getBackStackEntryCount());

            // If either sheet is expanded, both are collapsed, and this press does nothing else.
            if(BottomSheetBehavior.from(cartLayout).getState() == BottomSheetBehavior.STATE_EXPANDED
                 || BottomSheetBehavior.from(vendorLayout).getState() == BottomSheetBehavior.STATE_EXPANDED){

                BottomSheetBehavior.from(cartLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);

                BottomSheetBehavior.from(vendorLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);

            }else{

                // popBackStack is asynchronous, so the count checked below still shows the pre-pop
                // value. With one entry the pop is queued and the activity stays; only with zero
                // entries does it finish.
                if (fragmentManager.getBackStackEntryCount() > 0) {

                    fragmentManager.popBackStack();

                }

                if(fragmentManager.getBackStackEntryCount() == 0){

                    super.onBackPressed();

                    finish();

                }
            }
        }
    }

    /**
     * Uses a Handler on the calling (main) thread to reapply the badge 500 ms after the change
     * instead of at once. It then hides the soft keyboard on every stack change.
     */
    @Override
    public void onBackStackChanged() {

        this.shouldDisplayHomeUp();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.i(TAG,"onBackStackChanged: " + notificationCount);

                Log.i(TAG,"onBackStackChanged: " + notificationTextView);

                if(notificationCount != 0
                                   && notificationTextView != null){

                    notificationTextView.setVisibility(View.VISIBLE);

                    notificationTextView.setText(String.valueOf(notificationCount));

                }

            }
        },500);

        HideKeyboard.hideKeyboard(this);

    }

    // back arrow in the toolbar while fragments are on the back stack
    private void shouldDisplayHomeUp(){

        //Enable Up button only  if there are entries in the back stack
        if(getSupportActionBar() != null){

           if(getSupportFragmentManager().getBackStackEntryCount() > 0) {

              getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_button);

              getSupportActionBar().setDisplayHomeAsUpEnabled(true);

              getSupportActionBar().setDisplayShowHomeEnabled(true);

              // Set again each time the arrow is enabled. One tap pops a single entry, and the
              // resulting back-stack change runs this check again.
              mTopToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      getSupportFragmentManager().popBackStack();

                  }
              });

            }else{

             //Remove up button since the stack is empty
               getSupportActionBar().setDisplayHomeAsUpEnabled(false);

               getSupportActionBar().setDisplayShowHomeEnabled(false);

           }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the menu; the notification action view inside it is wired up later in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Looks up the action view and badge text again each time the menu is prepared. The click
        // goes to onClick, which only reacts when the clicked view's id is
        // notificationCountHolderLayout.
        actionView = mTopToolBar.getMenu().findItem(R.id.action_notification).getActionView();

        notificationTextView = actionView.findViewById(R.id.notificationCountTextView);

        actionView.setOnClickListener(this);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch(menuItem.getItemId()){

            case R.id.action_configuration:

                // After confirmation, clears the branch-configured preference so configuration is
                // required again. It then opens ConfigurationActivity with OUTLET_KEY set to
                // RECONFIGURE and finishes this activity.
                AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle)
                                                                                  .setTitle("Reconfigure")
                                                               .setMessage("Are you sure! you want to reconfigure application?")
                                                     .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialogInterface, int i) {

                                                              dialogInterface.dismiss();

                                                              mPreference.addOrUpdateBoolean("IS_SCM_BRANCHDETAILCONFIGURED",
                                                                                                                                         false);

                                                              Intent intent = new Intent(new Intent(DashboardActivity.this, ConfigurationActivity.class));

                                                              intent.putExtra("OUTLET_KEY","RECONFIGURE");

                                                              startActivity(intent);

                                                              overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                                                              finish();

                                                                      }
                                                          }).setNegativeButton("IGNORE", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialogInterface, int i) {

                                                               dialogInterface.dismiss();

                                                                           }
                                                              }).show();
                                              break;

            // Opens ClearDataFragment.
            case R.id.action_cleardata:

                switchFragments(new ClearDataFragment(),R.id.fragmentContainer,true,true,"CLEAR_DATA_FRAGMENT");

                break;

            case R.id.action_logout:
                 //perform track unsynced data
                if(!isFinishing()){

                    showProgressDialog();

                }

                // Status "ok" means the user agreed to drop unsynced data, so logout receives that
                // data. Status "empty" logs out with null. Status "ignore", set when the user
                // picks IGNORE, matches neither branch, so no logout happens. Any error still logs
                // out with null.
                this.trackunsyncedData(new ResponseListener<UnsyncedData>() {
                    @Override
                    public void onResponseReceive(UnsyncedData unsyncedData) {

                        hideProgressDialog();

                        if(unsyncedData.getStatus().equalsIgnoreCase("ok")){

                            logOutRequest(DashboardActivity.this, mPreference, appController,unsyncedData);

                        }else if(unsyncedData.getStatus().equalsIgnoreCase("empty")){

                            logOutRequest(DashboardActivity.this, mPreference, appController,null);

                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                        hideProgressDialog();

                        logOutRequest(DashboardActivity.this, mPreference, appController,null);

                    }
                });

                break;


            case R.id.action_remarks:
                // isLocationTracked shows its own toast explaining why it failed, so nothing more
                // is shown here.
                if(isLocationTracked()){

                    if(!isFinishing()){

                        showProgressDialog();

                    }

                    // Two lookups run in a chain. If today's status is not yet submitted, the
                    // day-by-day list is fetched. A non-empty list opens the remarks dialog with
                    // the current locationData. Every path hides the progress dialog.
                    new RetrieveExceptionStatusAsynctask(getApplicationContext(),
                                                                     new ResponseListener<Boolean>() {
                        @Override
                        public void onResponseReceive(Boolean isExceptionSubmitted) {

                            if(!isExceptionSubmitted){

                                new RetrieveDayByDayAsyncTask(getApplicationContext(),
                                                                     new ResponseListener<List<String>>() {
                                    @Override
                                    public void onResponseReceive(List<String> dayByDayList) {

                                        hideProgressDialog();

                                        // A null list and an empty list both mean no status is
                                        // configured and get the same toast.
                                        if(dayByDayList != null){

                                            if(!dayByDayList.isEmpty()){

                                                new ExceptionDialog(DashboardActivity.this,
                                                                             dayByDayList,locationData)
                                                        .openGeneralRemarksDialog();

                                            }else{

                                                Toast.makeText(DashboardActivity.this,"Status not configured",Toast.LENGTH_SHORT).show();

                                            }
                                        }else{

                                            Toast.makeText(DashboardActivity.this,"Status not configured",Toast.LENGTH_SHORT).show();

                                        }

                                    }

                                    @Override
                                    public void onError(int code, String details) {

                                        hideProgressDialog();
                                    }
                                }).execute();

                            }else{

                                hideProgressDialog();

                                Toast.makeText(DashboardActivity.this,"Today's status already submitted",Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onError(int code, String details) {

                            hideProgressDialog();

                            Toast.makeText(DashboardActivity.this,details,Toast.LENGTH_SHORT).show();

                        }
                    }).execute();

                }

                break;


            case R.id.action_visithistory:

                // Opens the visit history fragment.
                switchFragments(new VisitHistoryBaseFragment(), R.id.fragmentContainer, true, true, "VISIT_HISTORY_FRAGMENT");

                break;

            case R.id.action_sync_permission:

                // A successful login that is granted opens the manual sync fragment; a refused one
                // shows a toast. On error, code 1 is silent and any other code shows the details
                // text.
                LoginDialog loginDialog = new LoginDialog(this, new ResponseListener<Boolean>() {
                    @Override
                    public void onResponseReceive(Boolean isPermitted) {

                        if(isPermitted){

                            switchFragments(new ManualSyncFragment(),R.id.fragmentContainer,true,true, "SYNC_FRAGMENT");

                        }else{

                            Toast.makeText(DashboardActivity.this,"permission not granted!!",Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(int code, String details) {

                        if(code != 1){

                            Toast.makeText(DashboardActivity.this,details,Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                loginDialog.showLogindialog();

                break;

            default:
        }

        // Handled items also fall through to the superclass; its return value is the result.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {

        // Opening notifications resets both the count and the per-contract map and hides the
        // badge, so only later results count again.
        int componentId = view.getId();

        if(componentId == R.id.notificationCountHolderLayout){

            notificationCount = 0;

            notificationCountData.clear();

            notificationTextView.setVisibility(View.GONE);

            switchFragments(new NotificationFragment(),R.id.fragmentContainer,true,true,"NOTIFICATION_FRAGMENT");

        }
    }

    /**
     * Picks how the background work runs. Below API 21 it uses intent services. On API 21 and 22
     * it uses intent services for the three manufacturers named in the checks and scheduled jobs
     * for all others. From API 23 it always uses jobs. For example, an API 22 device from another
     * maker takes scheduleJobService.
     */
    public void startService(){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            this.startIntentService();

        } else {

            switch (Build.VERSION.SDK_INT) {

                case Build.VERSION_CODES.LOLLIPOP:

                    if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("oppo")
                            || Build.MANUFACTURER.equalsIgnoreCase("vivo")){

                        this.startIntentService();

                    } else {

                        this.scheduleJobService();

                    }

                    break;

                case Build.VERSION_CODES.LOLLIPOP_MR1:

                    if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("oppo")
                            || Build.MANUFACTURER.equalsIgnoreCase("vivo")){

                        this.startIntentService();

                    } else {

                        this.scheduleJobService();

                    }

                    break;

                default:

                    this.scheduleJobService();

                    break;
            }
        }
    }

    /**
     * Both services get the shared receiver, under "result" and "inspection_result", so they
     * report back to onReceiveResult. A terminate value of 0 goes with a normal start, as opposed
     * to stopIntentService's 1.
     */
    private void startIntentService(){

        Intent intent = new Intent(DashboardActivity.this,DataSyncService.class);

        intent.putExtra("result",mReceiver);

        intent.putExtra("terminate",0);

        startService(intent);

        Intent reminderIntent = new Intent(this,ReminderService.class);

        reminderIntent.putExtra("inspection_result",mReceiver);

        startService(reminderIntent);

    }

    /**
     * Creates fresh instances on every call; the sync instance is kept for a later cancel.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJobService(){

        mDataSyncJobService = new DataSyncJobService();

        mDataSyncJobService.scheduleJob(this);

        mReminderJobService = new ReminderJobService();

        mReminderJobService.scheduleJob(this);

    }

    /**
     * Mirrors the branches of startService, so stopping uses the same mechanism the work was
     * started with on this device.
     */
    public void stopService(){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            this.stopIntentService();

        } else {

            switch (Build.VERSION.SDK_INT) {

                case Build.VERSION_CODES.LOLLIPOP:

                    if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("oppo")
                            || Build.MANUFACTURER.equalsIgnoreCase("vivo")){

                        this.stopIntentService();

                    } else {

                        this.stopScheduleJobService();

                    }

                    break;

                case Build.VERSION_CODES.LOLLIPOP_MR1:

                    if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("oppo")
                            || Build.MANUFACTURER.equalsIgnoreCase("vivo")){

                        this.stopIntentService();

                    } else {

                        this.stopScheduleJobService();

                    }

                    break;

                default:

                    this.stopScheduleJobService();

                    break;
            }
        }

    }

    /**
     * Sends DataSyncService another start intent with terminate set to 1 rather than calling
     * stopService. What happens with the flag is up to the service.
     */
    private void stopIntentService(){

        Intent intent = new Intent(DashboardActivity.this,DataSyncService.class);

        intent.putExtra("result",mReceiver);

        intent.putExtra("terminate",1);

        startService(intent);
    }

    /**
     * If this activity never scheduled the job (the field is null), a new instance is made only to
     * call cancelJob. Only the data sync job is cancelled here.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopScheduleJobService(){

        if (mDataSyncJobService == null) {

            mDataSyncJobService = new DataSyncJobService();

        }

        mDataSyncJobService.cancelJob(this);

    }

    /**
     * Intent-service results arrive here through the ResultReceiver. Job results arrive through
     * onJobComplete. Both use the same result codes in postJobTask.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        postJobTask(resultCode,resultData);

    }

    @Override
    public void onJobComplete(int resultCode, Bundle resultData) {

        postJobTask(resultCode,resultData);
    }

    /**
     * Code 1 means a contract notification: the contract is added if its id is new, the badge is
     * recounted, the open notification fragment is refreshed, and a "vendor" key triggers
     * updateTarget(1). Code 3 logs the rejected contract number. Code 10 enables or disables
     * manual sync. Any other code is ignored.
     */
    private void postJobTask(int resultCode, Bundle resultData){

        switch (resultCode) {

            case 1:

                Log.i(TAG,"onReceiveResult receiver status: " + resultData);

                if (resultData.containsKey("receiver")) {

                    Contracts contracts = (Contracts) resultData.get("receiver");

                    if (contracts != null) {

                        if (notificationCountData.get(contracts.getContractId()) == null) {

                            notificationCountData.put(contracts.getContractId(), contracts);

                        }
                    }

                    // Recounts even when the contract was null or already present, so duplicates
                    // leave the badge unchanged.
                    notificationCount = notificationCountData.size();

                    if (notificationCount != 0 && notificationTextView != null) {

                        notificationTextView.setVisibility(View.VISIBLE);

                        notificationTextView.setText(String.valueOf(notificationCount));

                    }
                }

                // A fragment tagged NOTIFICATION_FRAGMENT must implement UpdateData, or the cast
                // throws.
                Fragment notificationFragment = getSupportFragmentManager().findFragmentByTag("NOTIFICATION_FRAGMENT");

                if (notificationFragment != null) {

                    ((UpdateData) notificationFragment).updateNotification();

                }

                if (resultData.containsKey("vendor") && mTargetListener != null) {

                    mTargetListener.updateTarget(1);

                }

                break;

            case 3:

                String rejectedContractNumber = resultData.getString("error");

                Log.i(TAG,"onReceiveResult result receiver error: " + rejectedContractNumber);

                break;

            case 10:

                if (resultData.containsKey("enable")) {

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

                    // Only acts when ManualSyncFragment is the fragment currently in the
                    // container; it must implement InitialSync.
                    if (fragment != null && fragment instanceof ManualSyncFragment) {

                        InitialSync initialSync = (InitialSync) fragment;

                        int status = resultData.getInt("enable");

                        Log.i(TAG, "postJobTask status: " + status);

                        // An "enable" value of 1 calls initiate(true); any other value, such as 0,
                        // calls initiate(false).
                        if (status == 1) {

                            initialSync.initiate(true);

                        } else {

                            initialSync.initiate(false);

                        }
                    }
                }

                break;

            default:
        }
    }

    /**
     * Saves the target in a background task. On success the target listener gets code 3. Errors
     * are ignored.
     */
    public void saveAccomplishedTarget(TargetFulfillData targetFulfillData) {

        new SaveOrUpdateTargetAsynctask(getApplicationContext(), targetFulfillData,new ResponseListener<String>() {
                                        @Override
                                        public void onResponseReceive(String result) {


                                           if(mTargetListener != null){

                                              mTargetListener.updateTarget(3);

                                         }

                                        }

                                        @Override
                                        public void onError(int code, String details) {

                                        }
                                   }).execute();

    }

    /**
     * Clears the count and the per-contract map but leaves the badge view as it is.
     */
    public void updateNotificationCount(){

        notificationCount = 0;

        if(notificationCountData != null){

           notificationCountData.clear();

        }

    }

    /**
     * Code 14 handles location and code 15 handles the camera. Only the first grant result is
     * checked, and an empty array means the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        Log.i(TAG,"onRequestPermissionResult");

        switch (requestCode) {

            // location permission
            case 14:

                if (grantResults.length <= 0) {

                    Log.i(TAG, "User interaction was cancelled.");

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try{

                        // Requests updates with the current client and request.
                        // startLocationTracking then removes that callback and builds a new setup,
                        // which re-requests updates once the last-location lookup succeeds.
                        startLocationUpdates();

                        startLocationTracking();

                    }catch (SecurityException securityException){

                        Log.e(TAG,"onRequestPermissionsResult exception: ",securityException);
                    }

                }else{

                    Log.i(TAG,"onRequestPermissionsResult permission denied: ");

                }

                break;

            // camera permission
            case 15:

               Log.i(TAG,"onRequestPermissionsResult for camera: ");

                if (grantResults.length <= 0) {

                    Log.i(TAG, "User interaction was cancelled.");

                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG,"onRequestPermissionsResult permission granted: ");

                }else{

                    Log.i(TAG,"onRequestPermissionsResult permission denied: ");

                }

                break;

            default:
        }
    }

    /**
     * Sets up three parts in order: a GPS status listener, a fused-location callback, and a
     * last-location lookup that starts periodic updates. A SecurityException is caught here:
     * mListener is told that the permission is missing and gets a null location. Other exceptions
     * are reported to Crashlytics.
     */
    private void startLocationTracking() throws SecurityException{

        try {

            lm = (LocationManager) getSystemService(this.LOCATION_SERVICE);

            if(lm != null){

               if(mGpsStatusListener != null){
                   lm.removeGpsStatusListener(mGpsStatusListener);
               }
               mGpsStatusListener = new GpsStatus.Listener() {
                   @Override
                   public void onGpsStatusChanged(int event) {

                       switch(event){

                           case GpsStatus.GPS_EVENT_STARTED:

                             Log.i(TAG,"onGpsStatusChanged started: ");

                               // When GPS starts and no fix is held yet, the whole setup runs
                               // again, replacing this listener and the fused callback.
                               if(locationData == null){

                                   startLocationTracking();

                               }


                             break;

                           case GpsStatus.GPS_EVENT_STOPPED:

                               // Clears the fix so isLocationTracked fails until a new result
                               // arrives.
                               locationData = null;

                               if(mListener != null){

                                  mListener.locationRetrieved(null,"gps is not enabled!Please turn on gps service");

                              }

                             Log.i(TAG,"onGpsStatusChanged stopped: ");

                       }
                   }
               };
               lm.addGpsStatusListener(mGpsStatusListener);
        }

        if(mFusedLocationClient != null && mLocationCallback != null){
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // locationData changes only when the result carries a last location. Otherwise the
                // previous value, possibly null, is reported again.
                if (locationResult != null && locationResult.getLastLocation() != null) {

                    locationData = new LocationServiceData()
                            .getLocationData(
                                       locationResult.getLastLocation().getLatitude(),
                                               locationResult.getLastLocation().getLongitude());

                }

                // The message depends only on whether the GPS or network provider is enabled, not
                // on whether a fix exists.
                if(mListener != null){
                    if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                 || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){

                        mListener.locationRetrieved(locationData,"Retrieving your location");

                    }else{

                        mListener.locationRetrieved(locationData,"gps is not enabled!Please turn on gps service");

                    }
                }
            }
        };

            // Create the location request to start receiving updates
           locationRequest = LocationRequest.create();
           // 1000 / 10 gives 100 ms for both the normal and the fastest interval.
           locationRequest.setInterval(1000 / 10);
           locationRequest.setFastestInterval(1000 / 10);
           locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

           // Get last known recent location

           mFusedLocationClient.getLastLocation().addOnSuccessListener(this,
                                         new OnSuccessListener<Location>() {
               // Registered with this activity, so the Tasks API drops the listener when the
               // activity stops. Periodic updates start only inside this success path, on the
               // calling thread's looper (the main thread here).
               @Override
               public void onSuccess(Location location) {

                 Log.i(TAG,"onSuccess location data: " + location);

                 mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback,
                                                          Looper.myLooper());

                 // A null last location leaves locationData unchanged; the listener is still
                 // notified below.
                 if(location != null){

                    // Logic to handle location object
                   locationData = new LocationServiceData().getLocationData(location.getLatitude(),location.getLongitude());

                 }

                if(mListener != null){
                    if(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                     || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){

                          mListener.locationRetrieved(locationData,"Retrieving your location");

                    }else{

                          mListener.locationRetrieved(locationData,"gps is not enabled!Please turn on gps service");

                    }
                 }
               }

           });

            Log.i(TAG,"startLocationTracking: " + mListener);

        }catch (SecurityException securityException){

            if(mListener != null){

               mListener.locationRetrieved(null,"gps permission not granted!");

            }

            Log.e(TAG,"startLocationTracking security exception: ",securityException);

        }catch (Exception e){

            Crashlytics.logException(e);

            Log.e(TAG,"startLocationTracking exception: ",e);
        }
    }

    private void stopLocationUpdates() throws SecurityException {

        // Removes the current callback only; earlier callbacks were already removed by
        // startLocationTracking.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    private void startLocationUpdates() throws SecurityException {

        // Uses the caller's looper, so results are delivered on the thread that calls this, the
        // main thread from onStart.
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                  mLocationCallback, Looper.myLooper());
    }

    /**
     * On any result other than SUCCESS, shows the Play services error dialog with request code 0
     * and returns false.
     */
    public boolean isGooglePlayServicesAvailable() {

        GoogleApiAvailability api = GoogleApiAvailability.getInstance();

        int code = api.isGooglePlayServicesAvailable(this);

        if (code == ConnectionResult.SUCCESS) {

            return true;

        } else {

            GoogleApiAvailability.getInstance().getErrorDialog(this, 0, 0).show();

        }

        return false;
    }

    /**
     * Checks, in order, Play services, location permission and a held fix with both coordinates
     * non-zero. Each failed check shows its own toast and returns false. For example, latitude
     * 12.5 with longitude 0.0 is rejected with "unable to get location".
     */
    public boolean isLocationTracked(){

        boolean isLatitudeAndLognitude = false;

        if(this.isGooglePlayServicesAvailable()){

            if(checkUsesPermission(this,
                                            ApplicationConstant.PERMISSION.LOCATIONPERMISSTION.ordinal())){

                   if(locationData != null){

                      double latitude = locationData.getmLatitude();

                      double longnitude = locationData.getmLongitude();

                      if(latitude != 0.0
                                            && longnitude != 0.0){

                          isLatitudeAndLognitude = true;

                      }else{

                          Toast.makeText(this,"unable to get location",Toast.LENGTH_SHORT).show();

                      }

                  }else{

                      Toast.makeText(this,"unable to get location!!",Toast.LENGTH_SHORT).show();

                  }

               }else{

                     Toast.makeText(this,"please grant location permission",Toast.LENGTH_SHORT).show();

               }

          }else{

                Toast.makeText(this,"please update google play service",Toast.LENGTH_SHORT).show();

          }

          return isLatitudeAndLognitude;
    }

    /**
     * May return null until a fix arrives or after GPS stops.
     */
    public LocationServiceData getLocationData(){

        return locationData;
    }

    /**
     * Status "ok" shows a confirmation. YES passes the data on unchanged, and IGNORE changes its
     * status to "ignore" before passing it on. Status "empty" is passed on at once. Any other
     * status gets no callback. Errors are forwarded as they are.
     */
    public void trackunsyncedData(final ResponseListener<UnsyncedData> responseListener){

           new RetrieveUnsyncedDataAsynctask(getApplicationContext(), new ResponseListener<UnsyncedData>() {
               @Override
               public void onResponseReceive(final UnsyncedData unsyncedData) {

                  if(unsyncedData.getStatus().equalsIgnoreCase("ok")){

                      AlertDialog alertDialog = new AlertDialog.Builder(DashboardActivity.this,R.style.AppCompatAlertDialogStyle)
                                .setTitle("Sync Alert")
                      .setMessage("Seems like you may lose some unsync data !Do you want to continue ?")
                                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                             responseListener.onResponseReceive(unsyncedData);

                                                }
                                            }).setNegativeButton("IGNORE", new DialogInterface.OnClickListener() {
                                                  @Override
                                                 public void onClick(DialogInterface dialogInterface, int i) {

                                                          unsyncedData.setStatus("ignore");

                                                          responseListener.onResponseReceive(unsyncedData);

                                                          dialogInterface.dismiss();

                                                  }
                                              }).show();

                      // Applied after show but still in effect: back or outside taps cannot
                      // dismiss the dialog, so the user must pick one of the two buttons.
                      alertDialog.setCancelable(false);

                  }else if(unsyncedData.getStatus().equalsIgnoreCase("empty")){

                      responseListener.onResponseReceive(unsyncedData);

                  }

               }

               @Override
               public void onError(int code, String details) {

                    responseListener.onError(code,details);

               }
           }).execute();

    }

}
