/*
 * Shows one vendor's products in one category. Tapping a product's menu view opens the parent
 * container's negotiation dialog. The category and the vendor arrive as parcelable arguments, and
 * the parent fragment must be a VendorProductsContainerFragment. The first view build creates the
 * adapter and starts RetrieveVendorProductAsynctask. A rebuilt view reuses the adapter when
 * products are already loaded, and fetches again when the list is empty. The layout switches
 * between a single-column list, used for progress, empty and error states, and a grid whose column
 * count is computed for the device.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.adapter.VendorProductAdapter;
import com.alnotro.trueprocure.asynctask.RetrieveVendorProductAsynctask;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.VendorContractedData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.util.RecyclerItemColumnCalculation;

import java.util.ArrayList;
import java.util.List;

public class VendorProductFragment extends Fragment  {

    /**
     * Class name for this fragment.
     */
    private final String TAG = getClass().getSimpleName();

    private DashboardActivity mActivity;

    private DbProductCategory mCategory;
    private RecyclerView recycler;

    private final int LAYOUT_GRID = 1;
    private final int LAYOUT_LIST = 2;

    private List<Product> vendorProductList = new ArrayList<>();
    private VendorProductAdapter adapter;

    private Vendors mVendor;

    private SharedPreferenceController mPreference;

    public VendorProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (DashboardActivity)getActivity();

        mPreference = SharedPreferenceController.getInstance(mActivity);

        Bundle bundle = getArguments();

        // Both arguments are optional. Without a category, intialize sets up nothing and no
        // products are requested.
        if(bundle != null && bundle.containsKey("CATEGORYLISTTRANSITION_KEY")){
            mCategory = bundle.getParcelable("CATEGORYLISTTRANSITION_KEY");

        }
        if (bundle != null && bundle.containsKey("mVendor")) {
            mVendor = bundle.getParcelable("mVendor");
        }

        // The cast throws if the parent is another type. With no parent, fragment stays null and
        // product taps do nothing.
        if(getParentFragment() != null){
            fragment = (VendorProductsContainerFragment)getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendorproduct,container,false);
        intialize(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter is null when no category was given, so no click listener is set.
        if(adapter != null){
            adapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View v, int position) {
                    if(v.getId() == R.id.menuProductView){
                        // Taps within 1000 ms of the last accepted tap are ignored. For example,
                        // an accepted tap at 5000 ms followed by one at 5600 ms gives 600, which
                        // is below 1000, so the second tap returns early.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        Product vendorProduct = vendorProductList.get(position);
                    /* Set the preset state */
                        if(fragment != null){
                            String mCurrency = mPreference.getString("scm_currency");
                            Product mClonedProduct =  vendorProduct.getPresetedSateProduct(vendorProduct);

                            // The preset product and the currency stored in preferences build the
                            // contracted data that is passed to the dialog.
                            VendorContractedData mVendorContractedData = new VendorContractedData().getData(mClonedProduct,mCurrency);

                            fragment.showVendorProductNegotiationDialog(mClonedProduct,mVendorContractedData,null);
                        }
                    }
                }
            });
        }

    }

    private void intialize(View view) {

        recycler = (RecyclerView)view.findViewById(R.id.vendorProductsRecyclerView);

        if(mCategory != null){

            // Products left from an earlier view are shown again with the existing adapter, and no
            // request is made.
            if (vendorProductList == null || !vendorProductList.isEmpty()) {
                togglelayoutManager(LAYOUT_GRID);
                recycler.setAdapter(adapter);
            } else {
                setUpRecycler();
            }
        }
    }

    private void setUpRecycler(){

        togglelayoutManager(LAYOUT_GRID);
        adapter = new VendorProductAdapter(vendorProductList);

        getMenuProducts();

    }
    /**
     * Realtime of the last accepted menu tap, used by the debounce in the click listener.
     */
    private long mLastClickTime = 0;
    private void getMenuProducts(){
        // The list is cleared before the request because the response is appended with addAll.
        vendorProductList.clear();
        // The list layout holds the progress row while loading.
        togglelayoutManager(LAYOUT_LIST);
        recycler.setAdapter( new RecyclerProgressBarAdapter());

        // mCategory is non-null here, because this method is reached only through intialize's
        // category check.
        RetrieveVendorProductAsynctask mLoad = new RetrieveVendorProductAsynctask(mActivity,mVendor,mCategory.getCategoryId(),new ResponseListener<ArrayList<Product>>() {
            @Override
            public void onResponseReceive(ArrayList<Product> response) {
                vendorProductList.addAll(response);
                // An empty result stays in the list layout; any products switch to the grid.
                if(response.isEmpty()){
                    togglelayoutManager(LAYOUT_LIST);
                }else{
                    togglelayoutManager(LAYOUT_GRID);
                }
                recycler.setAdapter(adapter);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the list is empty after the earlier clear; the adapter is attached over
                // it in the list layout.
                togglelayoutManager(LAYOUT_LIST);
                recycler.setAdapter(adapter);
            }
        });

        mLoad.execute();
    }
    private void togglelayoutManager(int mode){
        switch (mode){
            case LAYOUT_GRID:
                // The column count is recomputed each time the grid is chosen.
                int columns = new RecyclerItemColumnCalculation(mActivity.getApplicationContext()).calculateNoOfColumns();
                recycler.setLayoutManager(new GridLayoutManager(mActivity, columns, GridLayoutManager.VERTICAL, false));
                break;

            case LAYOUT_LIST:
                recycler.setLayoutManager(new LinearLayoutManager(mActivity));
                break;
        }
    }

    /* Parent container fragment, used to show the negotiation dialog */
    private VendorProductsContainerFragment fragment;

}
