/*
 * Shows the salesman's target vendors in a RecyclerView and runs the visit workflow that starts
 * when a vendor is tapped or picked from search. getVendorInfo fills targetStoreList for the
 * spinner's filter; a tap or search pick sets mVendor and assignmentStatus, then
 * showStoreDetailDialog offers contract, inspection, remarks and product-assignment actions, each
 * routed through retrieveReminderData, trackVisitInfo and populateRemarksDialog before
 * switchToView opens the next fragment. In-time and out-time records are saved locally, and an
 * out-time is first posted to the server when its vendor is already synced. The Refresh menu item
 * runs a chain of callbacks: unsynced-data check, outlet download, paged vendor PJP download,
 * question download, configuration reset, then saves of outlet, PJP and questions, ending with a
 * list and target-percentage reload. Fields such as mVendor, assignmentStatus, dialog, filterType,
 * updateType and isSpinnerInitial carry state between these asynchronous steps.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.adapter.SalesmanTargetStoreAdapter;
import com.alnotro.trueprocure.apirequest.OutletDataWebServiceHandler;
import com.alnotro.trueprocure.apirequest.QuestionDownloadWebserviceHandler;
import com.alnotro.trueprocure.apirequest.StaticMapRequestWebServiceHandler;
import com.alnotro.trueprocure.apirequest.SyncVisitHistoryData;
import com.alnotro.trueprocure.apirequest.VendorPjpDownloadWebServiceHandler;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.AssignedVendorSatusAsynctask;
import com.alnotro.trueprocure.asynctask.DetermineVendorProductExistanceAsyncTask;
import com.alnotro.trueprocure.asynctask.ResetConfigurationDataAsynctask;
import com.alnotro.trueprocure.asynctask.RetreieveCategoryAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveAllocatedDayAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveFulfilledTargetByDateAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveReminderDataAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveSingleVendorInfoAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveVendorInfoAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveVisitStatusAsynctask;
import com.alnotro.trueprocure.asynctask.SaveOrUpdateVisitRemarksAsynctask;
import com.alnotro.trueprocure.asynctask.SaveOutletDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveQuestionDataAsynctask;
import com.alnotro.trueprocure.asynctask.SaveVendorPjpAsynctask;
import com.alnotro.trueprocure.asynctask.SearchVendorAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.dialogs.AddVendorDialog;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.interfaces.RetrieveLocation;
import com.alnotro.trueprocure.interfaces.UpdateTarget;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.InspectionQuestions;
import com.alnotro.trueprocure.model.LocationServiceData;
import com.alnotro.trueprocure.model.OutletDetail;
import com.alnotro.trueprocure.model.OutletDetailsResponse;
import com.alnotro.trueprocure.model.TargetFulfillData;
import com.alnotro.trueprocure.model.UnsyncedData;
import com.alnotro.trueprocure.model.VendorPjpData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.model.VisitHistoryData;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;
import com.alnotro.trueprocure.util.RecyclerItemColumnCalculation;
import com.alnotro.trueprocure.view.MaterialSearchView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives target updates and location results from outside through UpdateTarget and
 * RetrieveLocation, and handles every button, popup entry and FAB click in the one onClick switch,
 * so each clickable id must have a case there.
 */
public class SalesmanTargetStoreListFragment extends Fragment implements UpdateTarget, View.OnClickListener,AdapterView.OnItemSelectedListener,RetrieveLocation{
    /**
     * Log tag, also used when logging exceptions caught while filling the detail dialog or
     * cancelling the notification.
     */
    private final String TAG=getClass().getSimpleName();
    private SharedPreferenceController mPreference;
    /**
     * Cast once in onCreate; almost every step calls DashboardActivity methods such as
     * showProgressDialog, getLocationData and switchFragments on it.
     */
    private DashboardActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Wraps targetStoreList itself, so clearing and refilling that list and re-setting this
     * adapter is how new results reach the screen.
     */
    private SalesmanTargetStoreAdapter mAdapter;
    private FloatingActionButton mFab;
    private AppController mAppController;
    /**
     * Holds the store detail dialog from the latest showStoreDetailDialog call; onClick dismisses
     * it for the dialog and popup actions, and populateRemarksDialog uses its own local dialog
     * instead.
     */
    private AlertDialog dialog;
    private TextView userTargetTextView,alertTextView;
    private LinearLayout headerLayout;
    /**
     * Assigned each time the store detail dialog is built and used as the anchor when the popup
     * menu is shown from it.
     */
    private ImageButton menuImageButton;
    /**
     * Vendor currently being worked on, set by a list tap or a search pick and read by the
     * dialogs, the visit records and the fragments opened afterwards.
     */
    private Vendors mVendor;
    /**
     * Either LAYOUT_GRID or LAYOUT_LIST; kept so onResume can reapply the same layout manager
     * after the view is rebuilt.
     */
    private int layoutManagerType;
    private final int LAYOUT_GRID=1;
    private final int LAYOUT_LIST=2;
    /**
     * Request codes MENU_REQUEST to VISIT_REMARKS_REQUEST travel through the reminder,
     * visit-status and remarks steps so switchToView and updateVisitRemarks know which screen to
     * open at the end.
     */
    private final int MENU_REQUEST=3;
    private final int INSPECTION_REQUEST=4;
    private final int ASSIGN_VENDOR_PRODUCT_REQUEST=5;
    private final int VISIT_REMARKS_REQUEST=6;
    /**
     * Modes of the remarks dialog: INTIME_ACCESS enables only the in-time controls, OUTTIME_ACCESS
     * only the out-time controls and the remarks field.
     */
    private final int INTIME_ACCESS=0;
    private final int OUTTIME_ACCESS=1;
    /**
     * Set to 1 when the vendor is handled directly and 2 when the assignment check runs first; it
     * shows or hides the assignment alert in the detail dialog and is written into new visit
     * records.
     */
    private int assignmentStatus;
    /**
     * While true, the next spinner selection callback is swallowed instead of reloading the list;
     * it is set back to true whenever this fragment's view goes away or another screen is opened.
     */
    private boolean isSpinnerInitial=true;
    /**
     * Restored onto the spinner in initView so a rebuilt view shows the last chosen filter.
     */
    private int spinnerLastSelectedPosition;
    /**
     * Filter passed to RetrieveVendorInfoAsynctask; spinner positions 0, 1 and 2 map to 1, 2 and
     * 3.
     */
    private int filterType=1;
    /**
     * A value of 3 makes updateTarget reload the fulfilled-target percentage; a value of 1 makes
     * the next initView reload the list, after which it is set to 0.
     */
    private int updateType;
    /**
     * Holds the latest search results in the same order as the suggestion strings, so a
     * suggestion's click index picks the matching vendor.
     */
    private List<Vendors> searchedStoreList =new ArrayList<>();
    private MaterialSearchView searchView;
    private List<Vendors> targetStoreList =new ArrayList<>();
    /**
     * Time of the last accepted list tap, in elapsedRealtime milliseconds, for the two-second tap
     * debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Last location alert message, kept so onResume can show it again on a rebuilt view.
     */
    private String alertMsg;
    /**
     * Page number and page size for the vendor PJP download; the page number advances with each
     * page and goes back to 1 when paging ends or fails.
     */
    private int  VENDOR_PJP_PAGENO = 1;
    private int  VENDOR_DATA_COUNT = 5;
    /**
     * Whether another PJP page is still to be fetched, worked out from the server's total count
     * after each page.
     */
    private boolean vendorDataAvailable = false;

    public SalesmanTargetStoreListFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so mActivity, mPreference and mAppController are ready when
     * initView reads them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onPrepareOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mActivity = (DashboardActivity) getActivity();
        mPreference=SharedPreferenceController.getInstance(mActivity);
        mAppController =(AppController)mActivity.getApplication();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_salesman_target_store, container,false);
        // Views are looked up and the list is loaded or reused here on each view creation.
        initView(mView);
        return mView;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Refresh item is handled here; other items fall through to the superclass.
        int id = item.getItemId();
        if(id==R.id.action_Refresh){
            // The progress dialog opened here stays up for the whole refresh chain, and each
            // failure point and the final save hide it.
            if(!mActivity.isFinishing())
               mActivity.showProgressDialog();
            // On status "ok" the unsynced data are handed to trancateUnsyncData and the download
            // starts once that answers; on "empty" the download starts at once; any other status,
            // a null result or an error just hides the progress dialog.
            mActivity.trackunsyncedData(new ResponseListener<UnsyncedData>() {
                @Override
                public void onResponseReceive(UnsyncedData result) {
                    if(result!=null){
                        if(result.getStatus().equalsIgnoreCase("ok")){
                            mActivity.trancateUnsyncData(false,null,null,result, new ResponseListener<String>() {
                                @Override
                                public void onResponseReceive(String status) {
                                    downloadOutletData();
                                }

                                @Override
                                public void onError(int ecode, String emsg) {
                                    mActivity.hideProgressDialog();
                                }
                            });
                        }else if(result.getStatus().equalsIgnoreCase("empty")){
                            downloadOutletData();
                        }else{
                            mActivity.hideProgressDialog();
                        }
                    }else{
                        mActivity.hideProgressDialog();
                    }
                }

                @Override
                public void onError(int ecode, String emsg) {
                    mActivity.hideProgressDialog();
                }
            });

        }
        // Returns the superclass result, so the item is not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after initView, which sets searchView; the search item is handed to it so the item
        // opens and closes the search view.
        MenuItem Item = menu.findItem(R.id.action_search);
        Item.setVisible(true);
        searchView.setMenuItem(Item);
        menu.findItem(R.id.action_cleardata).setVisible(true);
        menu.findItem(R.id.action_remarks).setVisible(true);
    }

    private void initView(View view){
        // These widgets come from the activity layout, not the fragment's, so they are shared with
        // other fragments; onDestroyView hides the header and FAB again.
        searchView=(MaterialSearchView)mActivity.findViewById(R.id.search_view);
        headerLayout=(LinearLayout)mActivity.findViewById(R.id.appbarDashboardHeaderLayout);
        mFab=(FloatingActionButton)mActivity.findViewById(R.id.fab);
        TextView nameTextView=(TextView)headerLayout.findViewById(R.id.salesmanNameTextView);
        TextView emailTextView=(TextView)headerLayout.findViewById(R.id.salesmanEmailTextView);
        userTargetTextView=(TextView)headerLayout.findViewById(R.id.salesmanTargetTextView);
        TextView allowanceTextView=(TextView)headerLayout.findViewById(R.id.salesmanAllowanceTextView);
        alertTextView=(TextView)view.findViewById(R.id.locationAlertTextView);
        Spinner spinner=(Spinner)view.findViewById(R.id.targetFilterSpinner);
        mRecyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Set before the listener is attached; the first selection callback that still arrives is
        // skipped through isSpinnerInitial.
        spinner.setSelection(spinnerLastSelectedPosition);
        spinner.setOnItemSelectedListener(this);
        headerLayout.setVisibility(View.VISIBLE);
        // The allowance figure is always shown as "0" here.
        allowanceTextView.setText("0");
        // The add-vendor FAB is offered only when the "scm_assign_customer" preference is true.
        if(mPreference.getBoolean("scm_assign_customer")){
            mFab.show();
        }else{
            mFab.hide();
        }

        initiateSearchListener();
        mFab.setOnClickListener(this);
        // Missing or empty name and id preferences give blank header text rather than a stale
        // value.
        if(mPreference.getString("scm_user_name")!=null&&!mPreference.getString("scm_user_name").isEmpty())
            nameTextView.setText(mPreference.getString("scm_user_name"));
        else
            nameTextView.setText("");
        if(mPreference.getString("SCM_USERID")!=null&&!mPreference.getString("SCM_USERID").isEmpty())
            emailTextView.setText(mPreference.getString("SCM_USERID"));
        else
            emailTextView.setText("");
        // A new adapter over the same targetStoreList, so a list kept from an earlier view is
        // shown again without reloading.
        mAdapter =new SalesmanTargetStoreAdapter(targetStoreList);
        // Three cases: an empty list loads vendors and sets updateType 3 so onResume refreshes the
        // percentage; updateType 1 forces a reload and then clears it to 0; otherwise the cached
        // list is shown in a grid at once.
        if(targetStoreList.isEmpty()){
            getVendorInfo(filterType);
            updateType=3;
        }else if(updateType==1){
            getVendorInfo(filterType);
            updateType=0;
        }else{
            layoutManagerType=LAYOUT_GRID;
            togglelayoutManager(layoutManagerType);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the layout chosen by initView or by the last load, since a rebuilt
        // RecyclerView has none.
        togglelayoutManager(layoutManagerType);
        // Replays the activity's current location and the stored message so the alert banner
        // matches the present state.
        locationRetrieved(mActivity.getLocationData(),alertMsg);
        // With updateType 3 this reloads the target percentage; other values do nothing.
        updateTarget(updateType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the spinner callback on the next created view be ignored, so coming back does not
        // trigger an extra load.
        isSpinnerInitial=true;
        // Header and FAB belong to the activity and would stay visible over the next fragment if
        // not hidden here.
        if(headerLayout!=null)
          headerLayout.setVisibility(View.GONE);
        if(mFab!=null)
          mFab.hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mAdapter is created in initView during onCreateView, which runs before this callback.
        if(mAdapter !=null){
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View v, int position) {
                    // Only taps on the card layout itself start the visit flow; other views in the
                    // item are ignored.
                    if(v.getId()==R.id.targetStoreHolderLayout){
                        // Drops taps that come within 2000 ms of the last accepted one: a tap at
                        // 10000 ms followed by one at 11500 ms is ignored, one at 12100 ms is
                        // handled.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // The position indexes targetStoreList, the list backing the adapter.
                        mVendor =targetStoreList.get(position);
                        // The item's tag TextView is stored on the clicked view as a view tag; its
                        // visibility decides the path below.
                        final TextView tag=( TextView)v.getTag(R.id.tag_textView);
                        // Nothing happens without a tracked location, because the dialogs need the
                        // salesman's coordinates.
                        if(mActivity.isLocationTracked()){
                            double latitude=mActivity.getLocationData().getmLatitude();
                            double longitude=mActivity.getLocationData().getmLongitude();
                            // A visible tag sets assignmentStatus 2 and checks whether the vendor
                            // is already assigned today before the dialog opens; a hidden tag sets
                            // 1 and opens the dialog directly.
                            if(tag.getVisibility()==View.VISIBLE){
                                assignmentStatus=2;
                                checkAssignedVendorStatus(mVendor,latitude,longitude);
                            }else{
                                assignmentStatus=1;
                                showStoreDetailDialog(latitude,longitude);
                            }
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // One dispatcher for the store detail dialog, its popup menu, the contact text and the
        // FAB.
        switch(v.getId()){
            case R.id.dismissDialogButton:
                dialog.dismiss();
                break;
            // Dismisses the dialog, then runs the reminder check with MENU_REQUEST so a product
            // menu opens once visit timing is settled.
            case R.id.makeContractButton:
                dialog.dismiss();
                if(mVendor!=null){
                    LocationServiceData locationData=mActivity.getLocationData();
                    if(locationData!=null){
                        retrieveReminderData(locationData,MENU_REQUEST);
                    }else{
                        Toast.makeText(mActivity,"unable to get location!!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The camera permission is checked first; the dialog is dismissed only when a location
            // is available, so it stays open behind the toast otherwise.
            case R.id.inspectButton:
                if(mActivity.checkUsesPermission(mActivity,ApplicationConstant.PERMISSION.CAMERAPERMISSION.ordinal())){
                    LocationServiceData locationData=mActivity.getLocationData();
                    if(locationData!=null){
                        dialog.dismiss();
                        retrieveReminderData(locationData,INSPECTION_REQUEST);
                    }else{
                        Toast.makeText(mActivity,"unable to get location!!",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mActivity,"please grant camera permission",Toast.LENGTH_SHORT).show();
                }
                break;
            // Builds a new popup on each press and drops it down from the dialog's menu button,
            // shifted 100 pixels left and 60 up.
            case R.id.exploreVendorMenuImageButton:
                PopupWindow popupWindow=storeDetailPopupWindowDisplay();
                popupWindow.showAsDropDown(menuImageButton,-100,-60);
                break;
            // The FAB is made unclickable until the add-vendor dialog reports back or the attempt
            // fails, so repeated taps cannot open several dialogs.
            case R.id.fab:
                mFab.setClickable(false);
                if(!mActivity.isFinishing())
                    mActivity.showProgressDialog();
                if(mActivity.isLocationTracked()){
                    LocationServiceData locationData=mActivity.getLocationData();
                    if (locationData != null) {
                        mActivity.hideProgressDialog();
                        // On success the list is reloaded with the current filter so the new
                        // vendor appears; on error the FAB is only re-enabled.
                        AddVendorDialog addVendorDialog = new AddVendorDialog(mActivity, locationData, new ResponseListener<String>() {
                            @Override
                            public void onResponseReceive(String status) {
                                mFab.setClickable(true);
                                getVendorInfo(filterType);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                mFab.setClickable(true);
                            }
                        });
                        addVendorDialog.openNewCustomerDialog();
                    }else{
                        mFab.setClickable(true);
                        mActivity.hideProgressDialog();
                        Toast.makeText(mActivity,"unable to get location!!",Toast.LENGTH_SHORT).show();
                    }
                }else{
                  mFab.setClickable(true);
                  mActivity.hideProgressDialog();
                }
                break;
            // Opens the phone's dialer for the selected vendor's number; isSpinnerInitial is reset
            // first so the next spinner callback does not reload the list.
            case R.id.storeContactTextView:
                if(mVendor!=null){
                    if(mVendor.getVendorContactNo()!=null&&!mVendor.getVendorContactNo().isEmpty()){
                        isSpinnerInitial=true;
                        Uri number = Uri.parse("tel:" + mVendor.getVendorContactNo());
                        // ACTION_VIEW on a tel: URI shows the number in the dialer without placing
                        // the call.
                        Intent callIntent = new Intent(Intent.ACTION_VIEW, number);
                        startActivity(callIntent);
                    }else{
                        Toast.makeText(mActivity,"Customer contact no not available!!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.storeNavigationImageButton:
                Toast.makeText(mActivity,"currently navigation service not available",Toast.LENGTH_SHORT).show();
                break;
            // Popup entries dismiss the store dialog and start the reminder check with their own
            // request code, but only when a location is tracked.
            case R.id.visitRemarksTextView:
                if(mActivity.isLocationTracked()){
                    dialog.dismiss();
                    retrieveReminderData(mActivity.getLocationData(),VISIT_REMARKS_REQUEST);
                }
                break;
            case R.id.assignVendorProductTextView:
                if(mActivity.isLocationTracked()){
                    dialog.dismiss();
                    retrieveReminderData(mActivity.getLocationData(),ASSIGN_VENDOR_PRODUCT_REQUEST);
                }
                break;
            // Ignore just closes the store dialog with no other effect.
            case R.id.ignoreTargetStoreTextView:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the filter spinner is handled; any other AdapterView selection is ignored.
        switch(parent.getId()){
            case R.id.targetFilterSpinner:
                // The first callback after isSpinnerInitial is set only clears the flag; later
                // ones reload with filter position plus one, e.g. position 2 gives filterType 3.
                if(!isSpinnerInitial){
                    switch(position){
                        case 0:
                            filterType=1;
                            spinnerLastSelectedPosition=0;
                            getVendorInfo(filterType);
                            break;
                        case 1:
                            filterType=2;
                            spinnerLastSelectedPosition=1;
                            getVendorInfo(filterType);
                            break;
                        case 2:
                            filterType=3;
                            spinnerLastSelectedPosition=2;
                            getVendorInfo(filterType);
                            break;
                    }
                }else{
                    isSpinnerInitial=false;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    private void initiateSearchListener(){
        // Wires the shared search view: text changes query vendors, showing and closing swap it
        // with the fragment container, and a suggestion click opens that vendor's flow.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view; results come only
                // from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each non-empty change starts its own search task; an empty text just removes the
                // suggestions.
                if(newText!=null&&!newText.isEmpty()){
                    new SearchVendorAsynctask(mActivity,newText,new ResponseListener<ArrayList<Vendors>>() {
                        @Override
                        public void onResponseReceive(ArrayList<Vendors> list) {
                            if (list != null && !list.isEmpty()) {
                                // Refilled in place so its order matches the suggestion strings
                                // built just below.
                                if (searchedStoreList != null) {
                                    searchedStoreList.clear();
                                    searchedStoreList.addAll(list);
                                } else {
                                    searchedStoreList = new ArrayList<Vendors>(list);
                                }
                                // Lists.transform gives a view that calls each vendor's toString
                                // for the suggestion text; toArray copies it out.
                                List<String> suggestionList= Lists.transform(list, new Function<Object, String>() {
                                    @Override
                                    public String apply(@NonNull Object o) {
                                        return o.toString();
                                    }
                                });
                                searchView.setSuggestions(suggestionList.toArray(new String[suggestionList.size()]));
                            }else{
                                searchView.dismissSuggestions();
                            }
                        }

                        // Search errors are ignored, leaving the current suggestions as they are.
                        @Override
                        public void onError(int ecode, String emsg) {

                        }
                    }).execute();
                }else{
                    searchView.dismissSuggestions();
                }

                // Returning true marks the text change as handled.
                return true;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // While searching, the fragment container, header and FAB are hidden and the
                // search view is stretched to the full screen height in pixels.
                searchView.setHint("Search shop name");
                searchView.setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.fragmentContainer).setVisibility(View.GONE);
                mActivity.findViewById(R.id.appbarDashboardHeaderLayout).setVisibility(View.GONE);
                mActivity.findViewById(R.id.fab).setVisibility(View.GONE);
                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                searchView.setMinimumHeight(height);
                // The soft keyboard is asked for only when the search view is not focusable.
                if(!searchView.isFocusable()){
                    mActivity.showSoftKeyboard(mActivity);
                }
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search shows the container, header and FAB again and hides the
                // search view.
                mActivity.findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.appbarDashboardHeaderLayout).setVisibility(View.VISIBLE);
                mActivity.findViewById(R.id.fab).setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Acts only once the suggestion list and its adapter exist, and only with a
                // tracked location.
                if(searchView.findViewById(R.id.suggestion_list)!=null&&((ListView)searchView.findViewById(R.id.suggestion_list)).getAdapter()!=null){
                    if(mActivity.isLocationTracked()){
                        searchView.closeSearch();
                        double latitude=mActivity.getLocationData().getmLatitude();
                        double longitude=mActivity.getLocationData().getmLongitude();
                        if(searchedStoreList!=null&&!searchedStoreList.isEmpty()){
                            // Index i of the clicked suggestion is used directly in
                            // searchedStoreList, which was filled in the same order.
                            Vendors vendor= searchedStoreList.get(i);
                            getSearchedVendorDetail(vendor,latitude,longitude);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resolves which day the searched vendor is allocated to, then takes the same two paths as a
     * list tap.
     */
    private void getSearchedVendorDetail(Vendors vendor,final double salesmanLatitude,final double salesmanLongitude){
        mVendor =vendor;
        if(!mActivity.isFinishing())
          mActivity.showProgressDialog();
        new RetrieveAllocatedDayAsynctask(mActivity.getApplicationContext(),mVendor,new ResponseListener<Vendors>() {
            @Override
            public void onResponseReceive(Vendors vendor) {
                mActivity.hideProgressDialog();
                if(vendor!=null){
                    mVendor=vendor;
                    // A missing allocated day or a null vendor ends the flow with an error toast.
                    if(mVendor.getmAvailableDay()!=null){
                        // An allocated day matching the activity's current day, compared ignoring
                        // case, gives status 1 and the dialog at once; any other day gives status
                        // 2 and the assignment check first.
                        if(mVendor.getmAvailableDay().getName().equalsIgnoreCase(mActivity.getCurrentDay())){
                            assignmentStatus=1 ;
                            showStoreDetailDialog(salesmanLatitude,salesmanLongitude);
                        }else{
                            assignmentStatus=2;
                            checkAssignedVendorStatus(mVendor,salesmanLatitude,salesmanLongitude);
                        }
                    }else{
                        Toast.makeText(mActivity,"oops!something went wrong.please try after sometime",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(mActivity,"oops!something went wrong.please try after sometime",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"oops!something went wrong.please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Asks whether the vendor is already assigned for the day; if so only a toast is shown,
     * otherwise the store detail dialog opens.
     */
    private void checkAssignedVendorStatus(Vendors vendor,final double salesmanLatitude,final double salesmanLongitude){
        if(!mActivity.isFinishing())
           mActivity.showProgressDialog();
        // A vendor without an id skips the check and only hides the progress dialog.
        if(vendor.getVendorId()!=null){
            new AssignedVendorSatusAsynctask(mActivity.getApplicationContext(),vendor.getVendorId(),1, new ResponseListener<Boolean>() {
                // The parameter named assignmentStatus hides the field of the same name; only the
                // task's Boolean answer is read here.
                @Override
                public void onResponseReceive(Boolean assignmentStatus) {
                    mActivity.hideProgressDialog();
                    if(assignmentStatus){
                        // The toast names mVendor, which is also the vendor both callers pass in.
                        if(mVendor.getVendorName()!=null&&!mVendor.getVendorName().isEmpty())
                          Toast.makeText(mActivity,mVendor.getVendorName()+" already assigned for the the day",Toast.LENGTH_SHORT).show();
                        else
                          Toast.makeText(mActivity,"already assigned for the the day",Toast.LENGTH_SHORT).show();
                    }else{
                        showStoreDetailDialog(salesmanLatitude,salesmanLongitude);
                    }

                }

                @Override
                public void onError(int ecode, String emsg) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity,"something went wrong wrong!please try after sometime",Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else{
            mActivity.hideProgressDialog();
        }
    }
    @SuppressLint("InflateParams")
    private PopupWindow storeDetailPopupWindowDisplay() {
        final PopupWindow popupWindow = new PopupWindow(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater!=null) {
            View popupWindowView = inflater.inflate(R.layout.popup_menu_targetstore, null);
            TextView visitRemarksTextView=(TextView)popupWindowView.findViewById(R.id.visitRemarksTextView);
            TextView ignoreTextView=(TextView)popupWindowView.findViewById(R.id.ignoreTargetStoreTextView);
            TextView assignVendorProductTextView=(TextView)popupWindowView.findViewById(R.id.assignVendorProductTextView);
            // Focusable with a background drawable set, so a touch outside or the back key closes
            // the popup.
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.alertdialogAnimation);
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,R.color.transparent));
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(popupWindowView);
            visitRemarksTextView.setOnClickListener(this);
            ignoreTextView.setOnClickListener(this);
            assignVendorProductTextView.setOnClickListener(this);
        }
        return popupWindow;
    }
    /**
     * Looks up the reminder visit list before any action; if its first record belongs to another
     * vendor, that vendor's out-time must be given first, e.g. a record for vendor 12 while vendor
     * 30 is selected opens the out-time dialog for vendor 12.
     */
    private void retrieveReminderData(final LocationServiceData locationServiceData, final int request){
        new RetrieveReminderDataAsynctask(mActivity.getApplicationContext(),new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> list) {
                if(list!=null&&!list.isEmpty()){
                    VisitHistoryData data=list.get(0);
                    // Compares the record's vendor id with mVendor's id unboxed to int.
                    if(data.getVendorId()!=mVendor.getVendorId().intValue()){
                        // The alert flag true here tells updateVisitRemarks to run trackVisitInfo
                        // for the selected vendor after this out-time is saved.
                        populateRemarksDialog(locationServiceData.getmLatitude(),locationServiceData.getmLongitude(),locationServiceData,data,OUTTIME_ACCESS,request,true);
                    }else{
                        trackVisitInfo(locationServiceData,request);
                    }
                }else{
                    trackVisitInfo(locationServiceData,request);
                }
            }

            @Override
            public void onError(int ecode, String emsg) {
                Toast.makeText(mActivity,"oops!something went wrong!please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * Reads mVendor's visit status: with no record, or a record that is not open, the in-time
     * dialog is shown; a record with an in-time but no out-time skips the dialog and goes to
     * switchToView.
     */
    private void trackVisitInfo(final LocationServiceData locationServiceData, final int request){
        new RetrieveVisitStatusAsynctask(mActivity.getApplicationContext(),mVendor,new ResponseListener<VisitHistoryData>() {
            @Override
            public void onResponseReceive(VisitHistoryData visitHistoryData) {
                if(visitHistoryData==null){
                    populateRemarksDialog(locationServiceData.getmLatitude(),locationServiceData.getmLongitude(),locationServiceData,null,INTIME_ACCESS,request,false);
                }else{
                    if(visitHistoryData.getInTime()!=null&&visitHistoryData.getOutTime()==null){
                        // The -1 access time matches no mode, so a VISIT_REMARKS_REQUEST goes to
                        // the default branch in switchToView and reopens the remarks flow for the
                        // out-time.
                        switchToView(locationServiceData,-1,request);
                    }else{
                        populateRemarksDialog(locationServiceData.getmLatitude(),locationServiceData.getmLongitude(),locationServiceData,null,INTIME_ACCESS,request,false);
                    }
                }
            }
            @Override
            public void onError(int ecode, String emsg) {
                Toast.makeText(mActivity,"something went wrong!please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Used by the visit remarks action: a vendor with no visit or a finished one gets the in-time
     * dialog, an open visit gets the out-time dialog with that record.
     */
    private void retrieveRemarksData(final Double latitude, final Double longitude) {
        if(!mActivity.isFinishing())
           mActivity.showProgressDialog();
        new RetrieveVisitStatusAsynctask(mActivity.getApplicationContext(),mVendor,new ResponseListener<VisitHistoryData>() {
            @Override
            public void onResponseReceive(VisitHistoryData visitHistoryData) {
                mActivity.hideProgressDialog();
                if(visitHistoryData==null){
                    // Request 0 matches none of the request codes, so after saving from these
                    // dialogs no screen is opened; the location data is also null here.
                    populateRemarksDialog(latitude,longitude,null,null,INTIME_ACCESS,0,false);
                }else{
                    if(visitHistoryData.getOutTime()!=null)
                        populateRemarksDialog(latitude,longitude,null,null,INTIME_ACCESS,0,false);
                     else
                        populateRemarksDialog(latitude,longitude,null,visitHistoryData,OUTTIME_ACCESS,0,false);
                }
            }
            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"something went wrong!please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void populateRemarksDialog(final Double latitude,final Double longitude,final LocationServiceData locationServiceData, final VisitHistoryData visitHistoryData,final int accessTime, final int request, final boolean alertVisibility){
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity,R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) mActivity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater!=null) {
            View Dialogview = inflater.inflate(R.layout.dialog_visit_remarks, null);
            ImageButton dismissButton=(ImageButton)Dialogview.findViewById(R.id.dismissRemarksDialogButton);
            LinearLayout inTimeLayout=(LinearLayout)Dialogview.findViewById(R.id.inTimeLayoutHolder);
            LinearLayout outTimeLayout=(LinearLayout)Dialogview.findViewById(R.id.outTimeLayoutHolder);
            Button inTimeButton=(Button)Dialogview.findViewById(R.id.inTimeButton);
            Button outTimeButton=(Button)Dialogview.findViewById(R.id.outTimeButton);
            final TextInputLayout remarksInputLayout=(TextInputLayout)Dialogview.findViewById(R.id.visitRemarksInputLayout);
            final EditText remarksEditText=(EditText)Dialogview.findViewById(R.id.visitRemarksEditText);
            TextView reminderAlertTextView=(TextView)Dialogview.findViewById(R.id.reminderAlertTextView);
            // The reminder line is only touched when alertVisibility is true; otherwise the
            // layout's own visibility stays.
            if(alertVisibility){
                if(visitHistoryData!=null){
                    reminderAlertTextView.setVisibility(View.VISIBLE);
                    reminderAlertTextView.setText("Prodive out time for "+visitHistoryData.getVendorName());
                }else{
                    reminderAlertTextView.setVisibility(View.GONE);
                    reminderAlertTextView.setText("");
                }
            }
            builder.setView(Dialogview);
            builder.setTitle("");
            // Local dialog hiding the field of the same name, so the store detail dialog reference
            // stays as it was.
            final AlertDialog dialog = builder.create();
            if(mActivity!=null&&!mActivity.isFinishing())
               dialog.show();
            // INTIME_ACCESS and the default enable only the in-time controls and hide the remarks
            // field; OUTTIME_ACCESS enables only the out-time controls and shows the remarks
            // field.
            switch(accessTime){
                case INTIME_ACCESS:
                    mActivity.disableEnableControls(true,inTimeLayout);
                    mActivity.disableEnableControls(false,outTimeLayout);
                    outTimeButton.setTextColor(ContextCompat.getColor(mActivity,R.color.textColorsecondary));
                    remarksInputLayout.setVisibility(View.GONE);
                    break;
                case OUTTIME_ACCESS:
                    mActivity.disableEnableControls(false,inTimeLayout);
                    mActivity.disableEnableControls(true,outTimeLayout);
                    inTimeButton.setTextColor(ContextCompat.getColor(mActivity,R.color.textColorsecondary));
                    remarksInputLayout.setVisibility(View.VISIBLE);
                    Window window = dialog.getWindow();
                    if(window!=null) {
                        // AlertDialog windows carry these flags by default, which keeps the
                        // keyboard from an EditText inside; clearing them and forcing the input
                        // state shows the keyboard for the remarks.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                    break;
                    default:
                        mActivity.disableEnableControls(true,inTimeLayout);
                        mActivity.disableEnableControls(false,outTimeLayout);
                        outTimeButton.setTextColor(ContextCompat.getColor(mActivity,R.color.textColorsecondary));
                        remarksInputLayout.setVisibility(View.GONE);
                        break;
            }
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Records a new in-time for mVendor with the current assignmentStatus, the given
            // coordinates and the "scm_user_id" preference, saves it, then cancels the
            // notification.
            inTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int userId=mPreference.getInt("scm_user_id");
                    VisitHistoryData visitHistoryData = new VisitHistoryData().buildVisitData(assignmentStatus, latitude, longitude, mVendor,userId);
                    saveVisitRemarks(locationServiceData,visitHistoryData,accessTime,request);
                    dismissNotification();
                }
            });
            outTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or whitespace-only remark keeps the dialog open with a toast.
                    if(remarksEditText.getText()!=null&&!remarksEditText.getText().toString().trim().isEmpty()){
                        dialog.dismiss();
                        final int userId=mPreference.getInt("scm_user_id");
                        // The out-time updates the record passed in, which in out-time mode comes
                        // from the reminder or visit-status lookup and may belong to a vendor
                        // other than mVendor.
                        final VisitHistoryData visitData= new VisitHistoryData().updateVisitData(visitHistoryData,latitude,longitude,remarksEditText.getText().toString());
                        if(!mActivity.isFinishing())
                           mActivity.showProgressDialog();
                        // Looks up the visit's own vendor: if it is synced, the out-time goes to
                        // the server before the local update; otherwise, or if the lookup fails,
                        // it is only updated locally.
                        new RetrieveSingleVendorInfoAsynctask(mActivity.getApplicationContext(), visitHistoryData.getVendorId(), new ResponseListener<Vendors>() {
                            @Override
                            public void onResponseReceive(Vendors vendor) {
                                mActivity.hideProgressDialog();
                                if(vendor!=null&&vendor.getSyncStatus()==ApplicationConstant.SYNCED_STATUS){
                                    initiateVisitHistoryServerRequest(visitData,alertVisibility,locationServiceData,accessTime,request);
                                }else{
                                    updateVisitRemarks(visitData,alertVisibility,locationServiceData,accessTime,request);
                                }
                                //check asssginment then save fullfill data
                                if(visitData.getAllocationStatus()==1){
                                    TargetFulfillData targetFulfillData=new TargetFulfillData().getData(visitData,userId);
                                    mActivity.saveAccomplishedTarget(targetFulfillData);
                                }
                                dismissNotification();
                            }

                            @Override
                            public void onError(int ecode, String emsg) {
                                mActivity.hideProgressDialog();
                                updateVisitRemarks(visitData,alertVisibility,locationServiceData,accessTime,request);
                                //check asssginment then save fullfill data
                                if(visitData.getAllocationStatus()==1){
                                    TargetFulfillData targetFulfillData=new TargetFulfillData().getData(visitData,userId);
                                    mActivity.saveAccomplishedTarget(targetFulfillData);
                                }
                                dismissNotification();
                            }
                        }).execute();

                    }else{
                      Toast.makeText(mActivity,"please provide visit remarks",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Posts the visit record to the server and then always updates it locally, marked synced only
     * when the post succeeded.
     */
    private void initiateVisitHistoryServerRequest(final VisitHistoryData visitHistoryData, final boolean alertVisibility, final LocationServiceData locationServiceData, final int accessTime, final int request) {
        if(!mActivity.isFinishing())
            mActivity.showProgressDialog();
        // Reads the "scm_unit_id" preference, held in a variable called userId, and sends it with
        // the device id in the JSON.
        int userId=mPreference.getInt("scm_unit_id");
        String device_id=mPreference.getString("scm_device_id");
        JsonParser<VisitHistoryData> visitParser = new JsonParser<>();
        final JSONObject postJson = visitParser.genarateVisitHistoryJson(visitHistoryData,device_id, userId);
        SyncVisitHistoryData visitHistory=new SyncVisitHistoryData(mActivity.getApplicationContext(), postJson, mAppController, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                mActivity.hideProgressDialog();
                visitHistoryData.setSyncStatus(ApplicationConstant.SYNCED_STATUS);
                updateVisitRemarks(visitHistoryData,alertVisibility,locationServiceData,accessTime,request);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mActivity.hideProgressDialog();
                // On a failed post the record keeps its earlier sync status and is still saved
                // locally.
                updateVisitRemarks(visitHistoryData,alertVisibility,locationServiceData,accessTime,request);
            }
        });
        visitHistory.syncVisitData();
    }

    /**
     * Saves a new in-time record, passing 1 where updateVisitRemarks passes 2, and on success goes
     * to switchToView with the request and access time.
     */
    private void saveVisitRemarks(final LocationServiceData locationServiceData,final VisitHistoryData visitData, final int accessTime, final int request){
        if(!mActivity.isFinishing())
          mActivity.showProgressDialog();
        new SaveOrUpdateVisitRemarksAsynctask( mActivity.getApplicationContext(),visitData, 1,new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String status) {
                mActivity.hideProgressDialog();
                switchToView(locationServiceData,accessTime,request);
                Toast.makeText(mActivity,"successfully submit intime",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"something went wrong!please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Updates an existing record with its out-time; afterwards a reminder-driven update re-runs
     * trackVisitInfo for the selected vendor, and any other update goes straight to the screen for
     * the request.
     */
    private void updateVisitRemarks(final VisitHistoryData visitData, final boolean alertVisibility, final LocationServiceData locationServiceData, final int accessTime, final int request){
        if(!mActivity.isFinishing())
          mActivity.showProgressDialog();
        new SaveOrUpdateVisitRemarksAsynctask(mActivity.getApplicationContext(), visitData, 2,new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String status) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"visit status updated successfully",Toast.LENGTH_SHORT).show();
                switch(request){
                    case MENU_REQUEST:
                        if(alertVisibility){
                            trackVisitInfo(locationServiceData,request);
                        }else{
                            switchToMenu();
                        }
                        break;
                    case INSPECTION_REQUEST:
                        if(alertVisibility){
                            trackVisitInfo(locationServiceData,request);
                        }else{
                            switchToInspection(locationServiceData);
                        }
                         break;
                    case ASSIGN_VENDOR_PRODUCT_REQUEST:
                        if(alertVisibility){
                            trackVisitInfo(locationServiceData,request);
                        }else{
                            switchToAssignVendorProductView();
                        }
                        break;
                    // With no reminder, VISIT_REMARKS_REQUEST goes through switchToView with
                    // OUTTIME_ACCESS, which reaches retrieveRemarksData and shows the in-time
                    // dialog for the now finished visit.
                    case VISIT_REMARKS_REQUEST:
                        if(alertVisibility){
                            trackVisitInfo(locationServiceData,request);
                        }else{
                            switchToView(locationServiceData,accessTime,request);
                        }
                        break;
                }
            }
            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"something went wrong!please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * Clears the list and shows a progress adapter in a linear layout while the vendors for
     * assignmentType load.
     */
    private void getVendorInfo(int assignmentType){
        targetStoreList.clear();
        layoutManagerType=LAYOUT_LIST;
        togglelayoutManager(layoutManagerType);
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        new RetrieveVendorInfoAsynctask(mActivity.getApplicationContext(), assignmentType, new ResponseListener<ArrayList<Vendors>>() {
            @Override
            public void onResponseReceive(ArrayList<Vendors> list) {
                // Cleared here too: two loads in flight (a filter picked again before the last one
                // answered) would otherwise both append.
                targetStoreList.clear();
                targetStoreList.addAll(list);
                // A non-empty result is shown in the grid; an empty one uses the linear layout.
                if(list.isEmpty())
                     layoutManagerType=LAYOUT_LIST;
                else
                     layoutManagerType=LAYOUT_GRID;
                togglelayoutManager(layoutManagerType);
                mRecyclerView.setAdapter(mAdapter);
            }
            @Override
            public void onError(int ecode, String emsg) {
                // On failure the real adapter is set back over the already cleared list in the
                // linear layout.
                layoutManagerType=LAYOUT_LIST;
                togglelayoutManager(layoutManagerType);
                mRecyclerView.setAdapter(mAdapter);
            }
        }).execute();
    }

    @SuppressLint("InflateParams")
    private void showStoreDetailDialog(Double latitude,Double longitude){
        AlertDialog.Builder builder=new AlertDialog.Builder(mActivity,R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) mActivity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater!=null) {
            View view = inflater.inflate(R.layout.dialog_target_store_detail, null);
            Button dismissButton=(Button)view.findViewById(R.id.dismissDialogButton);
            Button inspectButton=(Button)view.findViewById(R.id.inspectButton);
            Button makeContractButton=(Button)view.findViewById(R.id.makeContractButton);
            menuImageButton=(ImageButton)view.findViewById(R.id.exploreVendorMenuImageButton);
            ImageButton navigationButton=(ImageButton)view.findViewById(R.id.storeNavigationImageButton);
            ImageView mapImageView=(ImageView)view.findViewById(R.id.storeLocationMapImageView);
            // A failure while filling the text, such as a coordinate string Double.parseDouble
            // cannot read, is logged and the dialog still opens.
            try {
                setTakeContractDialogData(view,latitude, longitude);
            } catch (Exception e) {
                Crashlytics.logException(e);
                Log.e(TAG,"showStoreDetailDialog set data exception: ",e);
            }
            menuImageButton.setOnClickListener(this);
            dismissButton.setOnClickListener(this);
            makeContractButton.setOnClickListener(this);
            inspectButton.setOnClickListener(this);
            navigationButton.setOnClickListener(this);
            builder.setView(view);
            builder.setTitle("");
            dialog = builder.create();
            // Requests a static map image for the salesman's coordinates, loaded into the dialog's
            // image view.
            new StaticMapRequestWebServiceHandler(mActivity,mapImageView,latitude,longitude).getMapBitmap();
            if(mActivity!=null&&!mActivity.isFinishing())
               dialog.show();
        }
    }
    @SuppressLint("SetTextI18n")
    private void setTakeContractDialogData(View view,Double latitude,Double longitude) throws Exception {
        TextView nameTextView=(TextView)view.findViewById(R.id.tagetStoreNameTextView);
        TextView distanceTextView=(TextView)view.findViewById(R.id.tagetStoreDistanceTextView);
        TextView addressTextView=(TextView)view.findViewById(R.id.storeAddressTextView);
        TextView salesmanAddressTextView=(TextView)view.findViewById(R.id.salesmanAddressTextView);
        TextView contactTextView=(TextView)view.findViewById(R.id.storeContactTextView);
        TextView assignmentAlertTextView=(TextView)view.findViewById(R.id.assignmentAlertTextView);
        contactTextView.setOnClickListener(this);
        // Status 1 hides the assignment alert, 2 shows it; any other value leaves the layout
        // default.
        switch(assignmentStatus){
            case 1:
                assignmentAlertTextView.setVisibility(View.GONE);
              break;
            case 2:
                assignmentAlertTextView.setVisibility(View.VISIBLE);
                break;
        }

        if(mVendor!=null){

            if (mVendor.getVendorName() != null && !mVendor.getVendorName().isEmpty()) {
                nameTextView.setText(mVendor.getVendorName());
            }else{
                nameTextView.setText("");
            }

            // Missing vendor coordinates count as 0.0 in the distance calculation.
            Double vendorLatitude=0.0;
            Double vendorLongitude=0.0;
            if (mVendor.getLatitude() != null && !mVendor.getLatitude().isEmpty()) {
                vendorLatitude = Double.parseDouble(mVendor.getLatitude());
            }
            if (mVendor.getLongitude() != null && !mVendor.getLongitude().isEmpty()) {
                vendorLongitude = Double.parseDouble(mVendor.getLongitude());
            }
            // A zero distance leaves the text blank; a distance of 3.2 shows "3.2 KM (APPROX)".
            if(mActivity.distance(vendorLatitude,vendorLongitude,latitude,longitude)!=0.0){
                distanceTextView.setText(String.valueOf(mActivity.distance(vendorLatitude,vendorLongitude,latitude,longitude)) +" KM (APPROX)");
            }else{
                distanceTextView.setText("");
            }


            if (mVendor.getVendorAddress() != null && !mVendor.getVendorAddress().isEmpty()) {
                addressTextView.setText(mVendor.getVendorAddress());
            }else{
                addressTextView.setText("customer address not available");
            }
            // The salesman's position is shown as raw coordinates, e.g. "Your
            // Location(22.5,88.3)".
            salesmanAddressTextView.setText("Your Location("+latitude+","+longitude+")");
            if(mVendor.getVendorContactNo()!=null&&!mVendor.getVendorContactNo().isEmpty()){
                contactTextView.setText(mVendor.getVendorContactNo());
            }else{
                contactTextView.setText("not available");
            }
        }
    }

    /**
     * First download of the refresh chain; the outlet details are carried through each later step
     * until saveData stores them.
     */
    private void downloadOutletData(){
        OutletDataWebServiceHandler outletDataWebServiceHandler = new OutletDataWebServiceHandler(mActivity, new ResponseListener<OutletDetailsResponse>() {
            @Override
            public void onResponseReceive(final OutletDetailsResponse response) {

                final OutletDetail outletDetail = response.getData();
                // An empty VendorPjpData that collects the vendors from every PJP page.
                final VendorPjpData vendorPjpData = new VendorPjpData();

                downloadVendorPjp(outletDetail, vendorPjpData);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
               mActivity.hideProgressDialog();
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });
        outletDataWebServiceHandler.getOutletInfo();
    }
    /**
     * Fetches one page of vendor PJP data per call and calls itself until the server count is
     * reached, then moves on to the question download.
     */
    private void downloadVendorPjp(final OutletDetail outletDetail, final VendorPjpData vendorPjpData) {
        VendorPjpDownloadWebServiceHandler vendorPjpDownloadWebService = new VendorPjpDownloadWebServiceHandler(mActivity, VENDOR_PJP_PAGENO, VENDOR_DATA_COUNT, new ResponseListener<VendorPjpData>() {

            @Override
            public void onResponseReceive(VendorPjpData response) {
                // Each page's allocated vendors are merged into the same VendorPjpData, so it
                // holds every page by the time the questions are downloaded. A date already there
                // gets this page's vendors added to its list.
                for (Map.Entry<String, List<Vendors>> pageDate : response.getAllocatedVendor().entrySet()) {
                    List<Vendors> dateVendors = vendorPjpData.getAllocatedVendor().get(pageDate.getKey());
                    if (dateVendors == null)
                        vendorPjpData.getAllocatedVendor().put(pageDate.getKey(), pageDate.getValue());
                    else
                        dateVendors.addAll(pageDate.getValue());
                }

                // Uses the page number before it is advanced: with count 12 and page size 5, page
                // 1 gives 5 and page 2 gives 10, both below 12, so page 3 is fetched and then
                // gives 15 and stops; with count 10 it stops after page 2.
                int fetchedSoFar = VENDOR_PJP_PAGENO * VENDOR_DATA_COUNT;
                vendorDataAvailable = fetchedSoFar < response.getCount();
                VENDOR_PJP_PAGENO = VENDOR_PJP_PAGENO + 1;
                if (vendorDataAvailable) {
                    downloadVendorPjp(outletDetail, vendorPjpData);
                } else {
                    // Paging state is reset so the next refresh starts again from page 1.
                    VENDOR_PJP_PAGENO = 1;
                    vendorDataAvailable = false;
                    downloadQuestions(outletDetail, vendorPjpData);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed page also resets paging and ends the refresh with the server's message.
                VENDOR_PJP_PAGENO = 1;
                vendorDataAvailable = false;
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });

        vendorPjpDownloadWebService.getVendorPjp();

    }

    /**
     * Downloads all inspection questions, then hands outlet, PJP and questions to resetData.
     */
    private void downloadQuestions(final OutletDetail outletDetail, final VendorPjpData vendorPjpData) {

        QuestionDownloadWebserviceHandler downloadQuestionHandler = new QuestionDownloadWebserviceHandler(mActivity, new ResponseListener<List<InspectionQuestions>>() {

            @Override
            public void onResponseReceive(List<InspectionQuestions> response) {
                resetData(outletDetail,vendorPjpData,response);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }

        });

        downloadQuestionHandler.getAllQuestions();
    }

    /**
     * Runs the configuration reset task with false before anything is saved, so stored
     * configuration data is replaced only after every download has succeeded.
     */
    private void resetData(final OutletDetail detail, final VendorPjpData vendorPjpData, final List<InspectionQuestions> questionsList) {
        new ResetConfigurationDataAsynctask(mActivity.getApplicationContext(), false, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                try {
                    saveData(detail, vendorPjpData, questionsList);
                } catch (SQLException e) {
                    Toast.makeText(mActivity,"something went wrong please try later",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * Saves the outlet details; only its success moves on to the PJP save, which in turn leads to
     * the question save.
     */
    private void saveData(OutletDetail detail, final VendorPjpData vendorPjpData, final List<InspectionQuestions> questionsList) throws SQLException {

        SaveOutletDataAsynctask saveOutletData = new SaveOutletDataAsynctask(mActivity, detail, new ResponseListener<Integer>() {
            @Override
            public void onResponseReceive(Integer result) {
                saveVendorPjp(vendorPjpData, questionsList);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
              mActivity.hideProgressDialog();
              Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });
       saveOutletData.execute();

    }

    private void saveVendorPjp(VendorPjpData data, final List<InspectionQuestions> questionsList) {
        new SaveVendorPjpAsynctask(mActivity.getApplicationContext(),data, new ResponseListener<String>() {

            @Override
            public void onResponseReceive(String result) {
                // Only a result equal to "ok", ignoring case, goes on to save the questions.
                if (result.equalsIgnoreCase("ok")) {
                    saveQuestions(questionsList);
                } else {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity,"something went wrong!please try again..",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,errorMessage,Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Last step of the refresh: after the questions are saved the progress dialog closes, the list
     * reloads with the current filter and the target percentage is refreshed.
     */
    private void saveQuestions(List<InspectionQuestions> list) {
        new SaveQuestionDataAsynctask(mActivity.getApplicationContext(),list,new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
              mActivity.hideProgressDialog();
              getVendorInfo(filterType);
              updateType=3;
              updateTarget(updateType);
            }

            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,emsg,Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }


    @Override
    public void locationRetrieved(LocationServiceData locationServiceData, String message) {
        alertMsg=message;
        if(alertTextView!=null){
           if(locationServiceData!=null){
               alertMsg="";
               alertTextView.setVisibility(View.GONE);
            }else{
               alertTextView.setVisibility(View.VISIBLE);
               alertTextView.setText(alertMsg);
           }
        }
    }

    @Override
    public void updateTarget(final int updateType) {
        this.updateType=updateType;
        if(this.updateType==3){
            new RetrieveFulfilledTargetByDateAsynctask(mActivity.getApplicationContext(),new ResponseListener<Double>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponseReceive(Double percentage) {
                    if(percentage!=null){
                        userTargetTextView.setText(percentage+" %");
                    }else{
                        userTargetTextView.setText(0+" %");
                    }
                }
                // A failed percentage lookup leaves the header text unchanged.
                @Override
                public void onError(int ecode, String emsg) {

                }
            }).execute();
        }
    }
    /**
     * Grid uses the column count from RecyclerItemColumnCalculation; list uses a vertical
     * LinearLayoutManager; any other value leaves the current layout manager.
     */
    private void togglelayoutManager(int layoutIndex){
        switch(layoutIndex){
            case LAYOUT_GRID:
                RecyclerItemColumnCalculation recyclerItemColumnCalculation=new RecyclerItemColumnCalculation(mActivity.getApplicationContext());
                int columnCount=recyclerItemColumnCalculation.calculateNoOfColumns();
                mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,columnCount,GridLayoutManager.VERTICAL, false));
                break;
            case LAYOUT_LIST:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                break;
        }
    }

    /**
     * Routes a finished visit step to the screen for its request; request 0 or any other code does
     * nothing.
     */
    private void switchToView(LocationServiceData locationServiceData, int accessTime, int request){
        switch(request){
            case MENU_REQUEST:
                switchToMenu();
                break;
            case INSPECTION_REQUEST:
                switchToInspection(locationServiceData);
                break;
            case VISIT_REMARKS_REQUEST:
                // An in-time just saved for visit remarks ends here; any other access time reopens
                // the remarks flow for the current visit state.
                switch(accessTime){
                    case INTIME_ACCESS:
                        break;
                    default:
                        retrieveRemarksData(locationServiceData.getmLatitude(),locationServiceData.getmLongitude());
                        break;
                }
                break;
            case ASSIGN_VENDOR_PRODUCT_REQUEST:
                switchToAssignVendorProductView();
                break;
        }
    }
    /**
     * Opens the vendor product container only when the vendor has products; otherwise a toast asks
     * for products to be assigned.
     */
    private void switchToMenu() {
        if(!mActivity.isFinishing())
           mActivity.showProgressDialog();
        new DetermineVendorProductExistanceAsyncTask(mActivity,mVendor,new ResponseListener<Boolean>() {
            @Override
            public void onResponseReceive(Boolean hasProduct) {
                mActivity.hideProgressDialog();
                if(hasProduct){
                    // Reset before leaving so the spinner callback on return does not reload the
                    // list.
                    isSpinnerInitial=true;
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("mVendor",mVendor);
                    VendorProductsContainerFragment containerFragment=new VendorProductsContainerFragment();
                    containerFragment.setArguments(bundle);
                    mActivity.switchFragments(containerFragment,R.id.fragmentContainer,true,true,"MENUCONTAINRE_FRAGMENT");
                }else{
                    Toast.makeText(mActivity,"please assign product to vendor",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,emsg,Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    /**
     * Opens inspection at once, passing the vendor and the salesman's location under "mVendor" and
     * "location_result".
     */
    private void switchToInspection(LocationServiceData locationServiceData) {
        isSpinnerInitial=true;
        Bundle bundle=new Bundle();
        bundle.putParcelable("mVendor",mVendor);
        bundle.putParcelable("location_result",locationServiceData);
        InspectionFragment inspectionFragment=new InspectionFragment();
        inspectionFragment.setArguments(bundle);
        mActivity.switchFragments(inspectionFragment,R.id.fragmentContainer,true,true,"INSPECTION_FRAGMENT");
    }
    /**
     * Loads product categories for mVendor and opens the assignment screen only if some remain; an
     * empty list shows that all products are assigned.
     */
    private void switchToAssignVendorProductView(){
        if(!mActivity.isFinishing())
          mActivity.showProgressDialog();
        new RetreieveCategoryAsynctask(mActivity.getApplicationContext(), 3, mVendor, new ResponseListener<ArrayList<DbProductCategory>>() {
            @Override
            public void onResponseReceive(ArrayList<DbProductCategory> list) {
                mActivity.hideProgressDialog();
                if(!list.isEmpty()){
                    isSpinnerInitial=true;
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("mVendor",mVendor);
                    AssignProductContainerFragment assignProductContainerFragment=new AssignProductContainerFragment();
                    assignProductContainerFragment.setArguments(bundle);
                    mActivity.switchFragments(assignProductContainerFragment,R.id.fragmentContainer,true,true,"STOREQTY_FRAGMENT");
                }else{
                    Toast.makeText(mActivity,"All products are assigned to vendor",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int ecode, String emsg) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,"oops!something went wrong..please try after sometime",Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * Cancels the notification posted with id 1 after a visit time is recorded; any exception is
     * logged instead of thrown.
     */
    private void dismissNotification() {
        try {
            Context appContext=mActivity.getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            Log.e(TAG,"onClick notification cancel exception: ",e);
        }
    }
}
