/*
 * Lists the products picked for a vendor and lets the user remove one, clear all, edit a row's
 * required quantity or assign the list to the vendor. When the vendor is already synced, assigning
 * first uploads the list to the server, which stamps server ids onto the products. It then runs a
 * background task whose sync type records whether that upload succeeded. Removals, clears and a
 * successful assignment are reported to the container fragment that is found by tag. The buttons
 * and the header track whether the list is empty, and a successful assignment pops the fragment
 * back stack.
 */
package com.alnotro.trueprocure.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.AssignedProductAdapter;
import com.alnotro.trueprocure.apirequest.UploadVendorProductData;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.AssignProductToVendorAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorProductData;
import com.alnotro.trueprocure.model.VendorProductSyncResponse;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the clicks of both buttons itself.
 */
public class AssignedVendorProductFragment extends Fragment implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private AssignedProductAdapter mAdapter;
    private Button assignProductButton,clearDataButton;
    private LinearLayout headerLayout;
    private DashboardActivity mActivity;
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    private AssignProductContainerFragment mParentFragment;
    /**
     * Starts empty and is replaced by the list passed in the arguments; the adapter, the upload
     * JSON and the assignment task all work from this field.
     */
    private List<Product> assignedProductList = new ArrayList<>();
    private Vendors mVendor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (DashboardActivity) getActivity();
        mPreference = SharedPreferenceController.getInstance(mActivity);
        mAppController  = (AppController)mActivity.getApplication();
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("mVendor")){
            mVendor = bundle.getParcelable("mVendor");
        }
        if(bundle != null && bundle.containsKey("ASSIGNPRODUCT_KEY")){
            assignedProductList  = bundle.getParcelableArrayList("ASSIGNPRODUCT_KEY");
        }
        if(mActivity != null){
           Fragment mFragment =  mActivity.getSupportFragmentManager().findFragmentByTag("STOREQTY_FRAGMENT");
            mParentFragment = (AssignProductContainerFragment)mFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignedproduct,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mAdapter != null){
            // Row clicks carry the adapter position; the delete button removes that product, and
            // the edit button switches between edit and save.
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View v, int position) {
                    switch (v.getId()){
                        case R.id.buttonDeleteAssignedItem:
                            if(assignedProductList != null) {
                                Product p = assignedProductList.get(position);
                                // Notify container fragment to update it
                                cartAction(1, p, position);
                            }
                            break;
                        case R.id.buttonEditItem:
                            ImageButton imageButton = (ImageButton)v;
                            Drawable drawable = imageButton.getDrawable();
                            // The adapter tags the row's text view onto the edit button; the row
                            // has no increase or decrease buttons.
                            TextView mTextView = (TextView) v.getTag(R.id.tag_textView);
                            if (drawable != null && drawable.getConstantState() != null) {
                                // Edit and save are told apart by comparing the button's drawable
                                // constant state with freshly loaded icons, each of which has a
                                // separate mobile variant. From an edit icon the button switches
                                // to the matching save icon, and the mobile variant also takes the
                                // approve background colour.
                                if (drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_edit_cart).getConstantState()) || drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_edit_cart_mobile).getConstantState())) {
                                    if (drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_edit_cart).getConstantState())) {
                                        imageButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_save));
                                    } else if (drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_edit_cart_mobile).getConstantState())) {
                                        imageButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_mobile));
                                        v.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.approvecolor));
                                    } else {
                                        imageButton.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_save));
                                    }
                                }
                                else if (drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_save).getConstantState()) || drawable.getConstantState().equals(ContextCompat.getDrawable(mActivity, R.drawable.ic_save_mobile).getConstantState())) {
                                    // From a save icon, the typed text is stored on the product as
                                    // its required quantity, as a string with no parsing here.
                                    Product mProduct = assignedProductList.get(position);
                                    String txt = mTextView.getText().toString();
                                    mProduct.setRequiredQty(txt);
                                    cartAction(4, mProduct, position);
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    private void initView(View view){
        mRecyclerView = (RecyclerView)view.findViewById(R.id.assignedProductRecyclerView);
        assignProductButton = (Button)view.findViewById(R.id.assignProductButton);
        clearDataButton  =(Button)view.findViewById(R.id.clearAssignedProductButton);
        headerLayout = (LinearLayout)view.findViewById(R.id.assignedProductHeaderLayout);
        // Tells the recycler that item changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        assignProductButton.setOnClickListener(this);
        clearDataButton.setOnClickListener(this);
        mAdapter = new AssignedProductAdapter(assignedProductList);
        setCartProductData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.assignProductButton:
                // Disable button to avoid multiple calls
                assignProductButton.setEnabled(false);
                // The dialog is skipped for a finishing activity; only the failure paths of the
                // assignment enable the button again.
                if(!mActivity.isFinishing()){
                    mActivity.showProgressDialog();
                }
                // Update Server
                initiateServerRequest();
                break;
            case R.id.clearAssignedProductButton:
                // Notify Parent
                cartAction(2,null,0);
                break;
        }
    }

    /**
     * Only a vendor already marked as synced gets an upload; any other vendor goes straight to
     * local assignment with sync type 0. After a successful upload the server ids are written onto
     * the products and the assignment runs with sync type 1, and a failed upload falls back to
     * sync type 0.
     */
    private void initiateServerRequest(){
        if(mVendor.getSyncStatus() == ApplicationConstant.SYNCED_STATUS){
            // Send Server Request
            String userId = mPreference.getString("SCM_USERID");
            String deviceId = mPreference.getString("scm_device_id");
            JsonParser parser = new JsonParser();
            JSONObject object = parser.genarateInstantVendorProductJson(mVendor,assignedProductList,deviceId,userId);
            UploadVendorProductData productData = new UploadVendorProductData(mActivity.getApplicationContext(),object, mAppController, new ResponseListener<VendorProductSyncResponse>() {
                @Override
                public void onResponseReceive(VendorProductSyncResponse data) {
                    // Applying the server ids first means the assignment task receives the
                    // filtered, stamped list.
                    updateVendorProductId(data.getData().getVendorProductList());
                    initiateProductAssignment(1);
                }

                @Override
                public void onError(int errorCode, String message) {
                    initiateProductAssignment(0);
                }
            });
            productData.uploadVendorProductData();
        }
        else{
            initiateProductAssignment(0);
        }
    }

    /**
     * A reply of "ok", in any letter case, finishes through cartAction(3). Any other reply, or an
     * error, enables the assign button again and hides the dialog so the user can retry, and shows
     * a toast.
     */
    private void initiateProductAssignment(final int syncType){
        // Execute asynctask
        AssignProductToVendorAsynctask asynctask = new AssignProductToVendorAsynctask(mActivity.getApplicationContext(), mVendor, syncType,assignedProductList, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String aBoolean) {
                if(aBoolean.equalsIgnoreCase("ok"))
                    cartAction(3,null,0);
                else{
                    assignProductButton.setEnabled(true);
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity,"unable to assign product",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(int errorCode, String message) {
                assignProductButton.setEnabled(true);
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity,message,Toast.LENGTH_SHORT).show();
            }
        });
        asynctask.execute();
    }

    /**
     * Both buttons are enabled only when there is something to assign or clear.
     */
    private void setCartProductData(){
        // Set Adapter to recycler View
        mRecyclerView.setAdapter(mAdapter);
        if (assignedProductList.isEmpty()) {
            assignProductButton.setEnabled(false);
            clearDataButton.setEnabled(false);
        } else {
            assignProductButton.setEnabled(true);
            clearDataButton.setEnabled(true);
        }
        updateHeaderView();
    }

    /**
     * Action codes: 1 removes the product at position, 2 clears the list, and 3 clears it after a
     * successful assignment. Each reports the products to the container with update action 2
     * before they leave the list.
     */
    private void cartAction(int action, Product product, int position){
        switch (action){
            case 1:
                if(mParentFragment != null){
                    List<Product> list = new ArrayList<>();
                    list.add(product);
                    mParentFragment.initiateUpdate(list,2);
                }
                // Removing by position shifts later rows up, and notifyItemRemoved keeps the
                // recycler's positions in step.
                assignedProductList.remove(position);
                mAdapter.notifyItemRemoved(position);
                updateHeaderView();
                if(assignedProductList.isEmpty()){
                    clearDataButton.setEnabled(false);
                    assignProductButton.setEnabled(false);
                }
                break;
            case 2:
                clearDataButton.setEnabled(false);
                assignProductButton.setEnabled(false);
                if(mParentFragment != null){
                    // The container gets the list object while it still holds the products, so
                    // this call has to come before the clear.
                    mParentFragment.initiateUpdate(assignedProductList,2);
                }
                assignedProductList.clear();
                mAdapter.notifyDataSetChanged();
                updateHeaderView();
                break;
                case 3:
                    clearDataButton.setEnabled(false);
                    assignProductButton.setEnabled(false);
                    if(mParentFragment != null){
                        mParentFragment.initiateUpdate(assignedProductList,2);
                        // Also asks the container to update its bottom sheet; after the clear, the
                        // dialog is hidden and the back stack is popped.
                        mParentFragment.updateBottomsheetState();
                    }
                    assignedProductList.clear();
                    mAdapter.notifyDataSetChanged();
                    updateHeaderView();
                    mActivity.hideProgressDialog();
                    mActivity.getSupportFragmentManager().popBackStack();
                    Toast.makeText(mActivity,"Succesfully Product is assigned ",Toast.LENGTH_SHORT).show();
                    break;
        }
    }

    /**
     * A null list is treated like an empty one and hides the header.
     */
    private void updateHeaderView(){
        if(assignedProductList !=  null){
            if(assignedProductList.isEmpty()){
                headerLayout.setVisibility(View.GONE);
            }
            else{
                headerLayout.setVisibility(View.VISIBLE);
            }
        }
        else{
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matches each assigned product to the server entries by product id, sets its vendor product
     * id and keeps only matched products, in list order. For example, with products A, B and C and
     * a response for A and C, the list becomes A and C with their ids, and a product matched by
     * two entries is kept twice. A null or empty response, or an empty list, leaves everything
     * unchanged.
     */
    private void updateVendorProductId(List<VendorProductData> productData){
        if(productData != null && !productData.isEmpty() && assignedProductList != null && !assignedProductList.isEmpty()){
            List<Product> newUpdatedList = new ArrayList<>();
            for(Product product : assignedProductList){
                for (VendorProductData data : productData){
                    // Logs every product and entry pair, so the log grows with the product count
                    // times the entry count.
                    Log.i("TAGG", "updateVendorProductId: "+product.getProductId());
                    Log.i("TAGG", "updateVendorProductId VendorProductData: "+data.getProductId());
                    if(product.getProductId().equals(data.getProductId())){
                        product.setVendorProductId(data.getId());
                        newUpdatedList.add(product);
                    }
                }
            }
            // The list is refilled in place rather than replaced, so the field keeps the same list
            // object.
            assignedProductList.clear();
            assignedProductList.addAll(newUpdatedList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
