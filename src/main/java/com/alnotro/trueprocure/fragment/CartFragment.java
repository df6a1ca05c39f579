/*
 * Shows one vendor's cart from local storage and lets the user edit or delete items, clear the
 * cart, or submit it as a negotiation. The field cartProductList is handed to CartAdapter and is
 * only changed in place (cleared, refilled, or an item removed), never reassigned. Every cart
 * change goes through cartAction, which runs DeleteOrUpdateCartProductAsynctask with a numeric
 * action code and, on success, updates the list, the adapter and the parent
 * VendorProductsContainerFragment's cart summary. Submitting first attempts a server contract sync
 * when the vendor is already synced, then saves the negotiation locally with sync status 1 or 0,
 * passes the result to the activity as a Receiver, and clears the cart.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.CartAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.apirequest.ContractSyncWebServiceHandler;
import com.alnotro.trueprocure.application.AppController;
import com.alnotro.trueprocure.asynctask.DeleteOrUpdateCartProductAsynctask;
import com.alnotro.trueprocure.asynctask.GetAllProductsInCartAsynctask;
import com.alnotro.trueprocure.asynctask.SubmitNegotiationAsynctask;
import com.alnotro.trueprocure.constant.ApplicationConstant;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.Receiver;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.ContractsResponse;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorContractedData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CartFragment extends Fragment implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private DashboardActivity mActivity;
    /**
     * Found in onCreate by the tag MENUCONTAINRE_FRAGMENT and may be null. When it is null, the
     * edit button does nothing and cart summaries are not refreshed.
     */
    private VendorProductsContainerFragment mParentFragment;
    private RecyclerView mRecyclerView;
    private CartAdapter mAdapter;
    /**
     * Backing list for CartAdapter. It is changed only with clear, addAll and remove, so the
     * object passed to the adapter stays the same.
     */
    private List<Product> cartProductList = new ArrayList<>();
    private AppController mAppController;
    private SharedPreferenceController mPreference;
    /**
     * Vendor whose cart is shown, read from the parcelable argument mVendor. The sync-status check
     * and every async task started here use it.
     */
    private Vendors mVendor;
    private Button submitNegotiationButton, clearAllCartDataButton;
    /**
     * Set to the activity itself in initView; that assignment compiles only because
     * DashboardActivity is a Receiver.
     */
    private Receiver mReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a DashboardActivity host. Preferences and AppController come from it
        // before any view exists.
        mActivity = (DashboardActivity) getActivity();
        mPreference = SharedPreferenceController.getInstance(mActivity);
        mAppController = (AppController) mActivity.getApplication();

        //getting argument
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("mVendor")) {
            mVendor = bundle.getParcelable("mVendor");
        }

        if (mActivity != null) {
            // The parent is looked up in the activity's fragment manager by tag, not through
            // getParentFragment, so it resolves only if it was added there under that exact tag.
            mParentFragment = (VendorProductsContainerFragment)
                    mActivity.getSupportFragmentManager().findFragmentByTag("MENUCONTAINRE_FRAGMENT");
        }

        Log.i(TAG, "onCreate get parent fragment: " + mParentFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_cart, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already built mAdapter in initView, so the row click listener is
        // attached here once the view exists.
        if (mAdapter != null) {
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View v, final int position) {
                    // Row clicks are told apart by the id of the tapped child view; any other id
                    // is ignored.
                    int id = v.getId();
                    switch (id) {
                        case R.id.buttonEditCartItem: {
                            Product mProduct = cartProductList.get(position);

                            if (mParentFragment != null) {
                                //sharedPrefernceController
                                String currency = mPreference.getString("scm_currency");
                                // Builds the dialog's data from the product and the currency
                                // stored as scm_currency; without a parent fragment the edit tap
                                // has no effect.
                                VendorContractedData mVendorContractedData = new VendorContractedData()
                                        .getData(mProduct, currency);

                                mParentFragment.showVendorProductNegotiationDialog(mProduct, mVendorContractedData,
                                        new ResponseListener<Product>() {
                                            // The dialog's updated product is saved with action 4
                                            // at the same row position. The error callback does
                                            // nothing, so the cart stays unchanged.
                                            @Override
                                            public void onResponseReceive(Product mProduct) {
                                                //update mProduct in cart
                                                cartAction(4, mProduct, position);
                                            }

                                            @Override
                                            public void onError(int errorcode, String errorMessage) {
                                            }
                                        });
                            }
                        }
                        break;
                        case R.id.buttonDeleteCartItem: {
                            // The progress dialog shown just below is hidden by cartAction's
                            // callbacks.
                            if (cartProductList == null)
                                return;

                            //showing progress dialog
                            if (!mActivity.isFinishing())
                                mActivity.showProgressDialog();

                            Product mProduct = cartProductList.get(position);
                            // Deleting the last remaining row is done as a full clear (action 2),
                            // so both buttons are disabled as well. With 3 rows, deleting row 1
                            // runs action 1 at position 1; with 1 row, it runs action 2 with no
                            // product and position 0.
                            if (cartProductList.size() > 1)
                                cartAction(1, mProduct, position);
                            else
                                cartAction(2, null, 0);
                        }
                        break;
                    }
                }
            });
        }
    }

    private void initView(View v) {
        mRecyclerView = (RecyclerView) v.findViewById(R.id.cartRecyclerView);
        submitNegotiationButton = (Button) v.findViewById(R.id.submitNegotiationDataButton);
        clearAllCartDataButton = v.findViewById(R.id.clearCartButton);

        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring on updates.
        mRecyclerView.setHasFixedSize(true);

        mReceiver = mActivity;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        submitNegotiationButton.setOnClickListener(this);
        clearAllCartDataButton.setOnClickListener(this);

        // The adapter is built around the list but not attached yet. getCartProduct shows a
        // progress adapter first and swaps this one in when loading finishes.
        mAdapter = new CartAdapter(cartProductList);

        getCartProduct();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitNegotiationDataButton: {
                // The submit button stays disabled for the whole submission and is re-enabled only
                // on a failure path. Without a tracked location, the dialog is hidden and the
                // button restored, with no message.
                submitNegotiationButton.setEnabled(false);
                //display the progress dialog
                if (!mActivity.isFinishing())
                    mActivity.showProgressDialog();

                //get current location
                if (mActivity.isLocationTracked()) {
                    // Coordinates come from the activity's tracked location and are passed
                    // unchanged through the server sync and the local save.
                    final double salesManLatitude = mActivity.getLocationData().getmLatitude();
                    final double salesManLongitude = mActivity.getLocationData().getmLongitude();
                    initiateServerRequest(salesManLatitude, salesManLongitude);
                } else {
                    mActivity.hideProgressDialog();
                    submitNegotiationButton.setEnabled(true);
                }
            }
            break;
            case R.id.clearCartButton: {
                if (!mActivity.isFinishing())
                    mActivity.showProgressDialog();

                // Clearing uses the same action code 2 as deleting the last row.
                cartAction(2, null, 0);
            }
            break;
        }
    }

    /**
     * Only a vendor whose syncStatus equals SYNCED_STATUS is sent to the server; any other vendor
     * goes straight to a local save with status 0. For a synced vendor, the saved status follows
     * the server outcome: 1 on a response, 0 on an error or on any exception while building or
     * sending the request.
     */
    private void initiateServerRequest(final double salesManLatitude, final double salesManLongitude) {

        //checking for vendor info here for syncStatus code
        if (mVendor.getSyncStatus() == ApplicationConstant.SYNCED_STATUS) {
            try {
                //preparing json for presenter to make request
                String mScmUrl = mPreference.getString("SCM_USERID");
                String scmDeviceId = mPreference.getString("scm_device_id");
                int scmBranchId = mPreference.getInt("scm_unit_id");
                int scmUserId = mPreference.getInt("scm_user_id");

                //building custom contract model
                Contracts mContract = new Contracts().buildContractData(mVendor, scmBranchId, scmUserId,
                        salesManLatitude, salesManLongitude, cartProductList);

                //making json request for web service
                JsonParser<Contracts> mJsonParser = new JsonParser<>();
                // The contract bundles vendor, branch, user, coordinates and the current cart
                // list, and is serialized with the device id and that SCM_USERID value.
                JSONObject json = mJsonParser.genarateContractJson(mContract, scmDeviceId, mScmUrl);

                // Both callbacks continue to the local save, so a failed sync still records the
                // negotiation, just with status 0.
                ContractSyncWebServiceHandler mContractSyncWebServiceHandler = new
                        ContractSyncWebServiceHandler(json, mActivity.getApplicationContext(),
                        mAppController,
                        new ResponseListener<Contracts>() {
                            @Override
                            public void onResponseReceive(Contracts scmResponse) {
                                //on response receive
                                submitNegotiation(salesManLatitude, salesManLongitude, 1);
                            }

                            @Override
                            public void onError(int errorcode, String errorMessage) {
                                submitNegotiation(salesManLatitude, salesManLongitude, 0);
                            }
                        });

                //invoking the contract sync request
                mContractSyncWebServiceHandler.submitContract();

            } catch (Exception e) {
                Crashlytics.logException(e);
                submitNegotiation(salesManLatitude, salesManLongitude, 0);
            }
        } else {
            submitNegotiation(salesManLatitude, salesManLongitude, 0);
        }
    }

    private void submitNegotiation(double salesManLatitude, double salesManLongitude, final int syncStatus) {
        // Saves the negotiation for mVendor locally with the given sync status and coordinates;
        // the cart is cleared only after this reports status ok.
        SubmitNegotiationAsynctask mSubmitNegotiationAsynctask = new SubmitNegotiationAsynctask(mActivity.getApplicationContext(),
                mVendor, syncStatus, salesManLatitude, salesManLongitude,
                new ResponseListener<ContractsResponse>() {
                    @Override
                    public void onResponseReceive(ContractsResponse mContractsResponse) {
                        if (mContractsResponse.getStatus().equalsIgnoreCase("ok")) {

                            // The result bundle carries the saved data under receiver and the sync
                            // status under status. The activity receives it through
                            // onReceiveResult with code 1, and then the cart is cleared with
                            // action 3, whose success path hides the progress dialog.
                            Bundle bundleData = new Bundle();
                            bundleData.putParcelable("receiver", mContractsResponse.getData());
                            bundleData.putInt("status", syncStatus);

                            //passing result back to receiver
                            mReceiver.onReceiveResult(1, bundleData);
                            //after sucess save, clear data from cart
                            cartAction(3, null, 0);
                        } else {
                            // A status other than ok re-enables submission so the user can retry;
                            // the cart is kept.
                            submitNegotiationButton.setEnabled(true);
                            mActivity.hideProgressDialog();
                            Toast.makeText(mActivity, "unable to submit negotiated data", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorcode, String errorMessage) {
                        // A failed save leaves the cart intact and shows the task's message.
                        submitNegotiationButton.setEnabled(true);
                        mActivity.hideProgressDialog();
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
        mSubmitNegotiationAsynctask.execute();

    }

    /*
     *loading the cart products of the vendor
     */
    private void getCartProduct() {
        // RecyclerProgressBarAdapter fills the list as a loading indicator until the task below
        // answers.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());

        GetAllProductsInCartAsynctask mGetAllProductsInCartAsynctask = new GetAllProductsInCartAsynctask
                (mActivity.getApplicationContext(), mVendor,
                        new ResponseListener<ArrayList<Product>>() {
                            @Override
                            public void onResponseReceive(ArrayList<Product> okResponse) {
                                //cart product list updated
                                cartProductList.clear();
                                // Clearing and then adding everything keeps the same list object;
                                // the cart adapter then replaces the progress adapter. Both
                                // buttons are enabled only when at least one product was loaded.
                                cartProductList.addAll(okResponse);

                                //setting adapter for loading cart
                                mRecyclerView.setAdapter(mAdapter);

                                if (cartProductList != null) {
                                    if (cartProductList.isEmpty()) {
                                        //disable sync-button and clear -button
                                        submitNegotiationButton.setEnabled(false);
                                        clearAllCartDataButton.setEnabled(false);
                                    } else {
                                        //enable sync-button and clear-button
                                        submitNegotiationButton.setEnabled(true);
                                        clearAllCartDataButton.setEnabled(true);
                                    }
                                }
                            }

                            // On a load failure, the cart adapter still replaces the loading
                            // indicator and shows whatever the list held, and both actions are
                            // disabled.
                            @Override
                            public void onError(int errorcode, String errorMessage) {
                                //setting adapter for loading cart
                                mRecyclerView.setAdapter(mAdapter);

                                //disable sync-button and clear-button
                                submitNegotiationButton.setEnabled(false);
                                clearAllCartDataButton.setEnabled(false);
                            }
                        });
        //execute here
        mGetAllProductsInCartAsynctask.execute();
    }

    /*
    below method perform some action on cart like, delete product from cart,
    edit cart product,
    delete all product from cart
     */
    private void cartAction(final int cartAction, final Product mProduct, final int position) {
        // Action codes: 1 removes one product, 2 clears the whole cart, 3 clears it after a
        // successful submission and shows a success toast, 4 saves an edited product. mProduct is
        // null for 2 and 3, and position matters only for 1 and 4.
        DeleteOrUpdateCartProductAsynctask
                mDeleteOrUpdateCartProductAsynctask = new DeleteOrUpdateCartProductAsynctask(
                mActivity.getApplicationContext(), mVendor, cartAction, mProduct,
                new ResponseListener<String>() {
                    @Override
                    public void onResponseReceive(String okResponse) {
                        // Only a reply equal to ok (in any case) counts as success. Any other
                        // reply hides the dialog, re-enables submit and shows a retry toast.
                        if (okResponse.equalsIgnoreCase("ok")) {
                            //progress dialog dismiss
                            mActivity.hideProgressDialog();

                            //cart action type
                            switch (cartAction) {
                                // Removes the row from the list at the clicked position once the
                                // store confirms, then animates just that row; the parent's cart
                                // summary is refreshed when a parent exists.
                                case 1: {
                                    //remove product from cart list
                                    cartProductList.remove(position);
                                    //notify on particular data changed here
                                    mAdapter.notifyItemRemoved(position);
                                    //list of the product removed from the cart
                                    List<Product> mProductList = new ArrayList<>();
                                    mProductList.add(mProduct);

                                    if (mParentFragment != null) {
                                        mParentFragment.populateCartInfo();
                                    }
                                }
                                break;
                                case 2: {
                                    clearAllCartDataButton.setEnabled(false);
                                    // Both buttons are disabled because the cart is now empty, and
                                    // notifyDataSetChanged redraws the whole list.
                                    submitNegotiationButton.setEnabled(false);
                                    //here product list clear by default cart method
                                    cartProductList.clear();
                                    mAdapter.notifyDataSetChanged();

                                    if (mParentFragment != null) {
                                        mParentFragment.populateCartInfo();
                                    }
                                }
                                break;
                                case 3: {
                                    // Same clearing as action 2, followed by the success toast for
                                    // the saved negotiation.
                                    clearAllCartDataButton.setEnabled(false);
                                    submitNegotiationButton.setEnabled(false);
                                    clearAllCartDataButton.setEnabled(false);
                                    submitNegotiationButton.setEnabled(false);
                                    cartProductList.clear();
                                    mAdapter.notifyDataSetChanged();

                                    if (mParentFragment != null) {
                                        mParentFragment.populateCartInfo();
                                    }

                                    //showing sucess message from here
                                    Toast.makeText(mActivity, "Succesfully Negotiation is submitted", Toast.LENGTH_SHORT).show();
                                }
                                break;
                                case 4: {
                                    // Only the edited row is redrawn, and the parent's summary is
                                    // refreshed.
                                    mAdapter.notifyItemChanged(position);

                                    if (mParentFragment != null) {
                                        mParentFragment.populateCartInfo();
                                    }
                                }
                                break;
                            }

                        } else {
                            mActivity.hideProgressDialog();
                            submitNegotiationButton.setEnabled(true);
                            Toast.makeText(mActivity, "something went wrong!please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorcode, String errorMessage) {
                        // A failed task leaves the list untouched and shows the task's error
                        // message.
                        mActivity.hideProgressDialog();
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
        mDeleteOrUpdateCartProductAsynctask.execute();
    }
}
