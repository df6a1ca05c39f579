/*
 * Shows one vendor's products for a single category in a grid and lets the user toggle them in and
 * out of a selection. The products are loaded once by a background task into vendorProductList and
 * sorted, and a progress adapter fills the list while they load. Each selection change is recorded
 * in selectedProductSet and sent to the parent container fragment when one exists, with action 1
 * for select and 2 for deselect. It also updates a spinner that shows the count and a select-all
 * or deselect-all entry. The container can push selections back in through onUpdateInitiate.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.AssignProductAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.RetrieveMenuProductAsynctask;
import com.alnotro.trueprocure.interfaces.MatchSerchedProductListener;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.util.RecyclerItemColumnCalculation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens both to the count spinner's selection and to selection updates that the container sends
 * through MatchSerchedProductListener.
 */
public class AssignProductListFragment extends Fragment implements AdapterView.OnItemSelectedListener, MatchSerchedProductListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Layout codes for togglelayoutManager: grid for loaded products, list for the progress row
     * and for an empty or failed result.
     */
    private final int LAYOUT_GRID =1, LAYOUT_LIST = 2;
    private DashboardActivity mActivity;
    private AssignProductContainerFragment fragment;
    private RecyclerView recycler;
    private AssignProductAdapter adapter;
    private DbProductCategory mCategory ;
    private Vendors mVendor;
    /**
     * Loaded products for the category, kept in a field so that a recreated view can reuse them
     * without fetching again; click callbacks index into this list by adapter position.
     */
    private List<Product> vendorProductList = new ArrayList<>();
    /**
     * Selected products; membership depends on Product's equals and hashCode, and its size is
     * compared with vendorProductList's to choose between select-all and deselect-all.
     */
    private Set<Product> selectedProductSet = new HashSet<>();
    private Spinner selectedProductsSpinner;
    /**
     * Swallows the first onItemSelected callback after the view is created; onDestroyView sets it
     * back to true.
     */
    private boolean isSpinnerInitial = true;
    /**
     * True from the start of a fetch until its response or error, so a view recreated mid-fetch
     * shows the progress row instead of starting a second fetch.
     */
    private boolean isFetching = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (DashboardActivity)getActivity();
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("CATEGORYLISTTRANSITION_KEY")){
            mCategory = bundle.getParcelable("CATEGORYLISTTRANSITION_KEY");
        }
        if(bundle != null && bundle.containsKey("mVendor")){
            mVendor = bundle.getParcelable("mVendor");
        }
        Fragment mFragment =getParentFragment();
        if(mFragment != null){
            fragment = (AssignProductContainerFragment)mFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_assignproduct,container,false);
        intialize(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize the  interface
        if(adapter != null) {
            // Tapping a card toggles that product: a selected one is unselected and sent to the
            // container with action 2, and an unselected one is selected and sent with action 1,
            // each as a single-item list.
            adapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    switch (view.getId()){
                        case R.id.productCardView:
                            Product product = vendorProductList.get(position);
                            if(selectedProductSet.contains(product)){
                                product.setSelected(false);
                                selectedProductSet.remove(product);
                                if(fragment != null){
                                    List<Product> list = new ArrayList<>();
                                    list.add(product);
                                    fragment.processSelectedProduct(list,2);
                                }
                            }
                            else{
                                product.setSelected(true);
                                selectedProductSet.add(product);
                                if(fragment != null){
                                    List<Product> list = new ArrayList<>();
                                    list.add(product);
                                    fragment.processSelectedProduct(list,1);
                                }
                            }
                            // Rebuild the spinner with the new count, then redraw only the tapped
                            // card.
                            updatespinnerData();
                            adapter.notifyItemChanged(position);
                            break;
                    }
                }

            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isSpinnerInitial = true;
    }

    /**
     * Chooses what the recycler shows each time the view is created: already loaded products go
     * straight back into the grid, a running fetch gets the progress row again, and only a first
     * visit builds the adapter and fetches.
     */
    private void intialize(View view){
        recycler = (RecyclerView)view.findViewById(R.id.menuProductsRecyclerView);
        selectedProductsSpinner = (Spinner) view.findViewById(R.id.selectedProductCountSpinner);
        selectedProductsSpinner.setOnItemSelectedListener(this);
        if(mCategory != null){
            if(!vendorProductList.isEmpty()){
                togglelayoutManager(LAYOUT_GRID);
                recycler.setAdapter(adapter);
            }
            else if(isFetching){
                togglelayoutManager(LAYOUT_LIST);
                recycler.setAdapter(new RecyclerProgressBarAdapter());
            }
            else{
                setUpRecycler();
            }
        }
        // Rebuild the spinner from selectedProductSet, which outlives the view, so a recreated
        // view shows the earlier count.
        updatespinnerData();
    }

    /**
     * The adapter is built before the fetch starts so that the response and error callbacks have
     * one to set.
     */
    private void setUpRecycler(){
        togglelayoutManager(LAYOUT_GRID);
        adapter = new AssignProductAdapter(vendorProductList);
        getMenuProducts();
    }

    private void getMenuProducts(){
        // Clearing first keeps a repeated fetch from appending duplicates to the list.
        vendorProductList.clear();
        isFetching = true;
        togglelayoutManager(LAYOUT_LIST);
        recycler.setAdapter(new RecyclerProgressBarAdapter());
        RetrieveMenuProductAsynctask asynctask = new RetrieveMenuProductAsynctask(mActivity,mVendor,mCategory.getCategoryId(), new ResponseListener<ArrayList<Product>>() {
            @Override
            public void onResponseReceive(ArrayList<Product> products) {
                // Cleared before anything else so that a later view creation does not treat this
                // fetch as still running.
                isFetching = false;
                vendorProductList.addAll(products);
                // Sorted by Product's natural ordering, which onUpdateInitiate's binarySearch needs.
                Collections.sort(vendorProductList);
                // An empty result uses the list layout, and the empty adapter replaces the
                // progress row.
                if(products.isEmpty()){
                    togglelayoutManager(LAYOUT_LIST);
                }
                else{
                    togglelayoutManager(LAYOUT_GRID);
                }
                recycler.setAdapter(adapter);
            }

            @Override
            public void onError(int errorCode, String message) {
                isFetching = false;
                // On failure the adapter is still set over the list that was cleared at the start
                // of the fetch, so the progress row goes away.
                togglelayoutManager(LAYOUT_LIST);
                recycler.setAdapter(adapter);
            }
        });
        asynctask.execute();
    }

    /**
     * The grid's span count comes from RecyclerItemColumnCalculation for the application context,
     * and each call installs a new layout manager.
     */
    private void togglelayoutManager(int layout){
        switch (layout){
                case LAYOUT_GRID:
                    int spanCount = new RecyclerItemColumnCalculation(mActivity.getApplicationContext()).calculateNoOfColumns();
                    recycler.setLayoutManager(new GridLayoutManager(mActivity,spanCount,GridLayoutManager.VERTICAL,false));
                    break;
                case LAYOUT_LIST:
                    recycler.setLayoutManager(new LinearLayoutManager(mActivity));
                    break;
        }
    }
    /**
     * With nothing selected, the spinner is hidden and emptied and the adapter is told that no
     * product is selected. Otherwise the spinner gets two entries, a count and an action: with 3
     * of 5 products selected it shows "3 item selected" and select all, and with 5 of 5 it shows
     * deselect all.
     */
    private void updatespinnerData(){
        if(selectedProductSet.isEmpty()){
            selectedProductsSpinner.setVisibility(View.GONE);
            selectedProductsSpinner.setAdapter(null);
            if(adapter != null)
                adapter.setProductSelected(false);
        }
        else{
            selectedProductsSpinner.setVisibility(View.VISIBLE);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(String.valueOf(selectedProductSet.size()) +" item selected");
            if(selectedProductSet.size() == vendorProductList.size()){
                arrayList.add(mActivity.getString(R.string.deselectall));
            }
            else{
                arrayList.add(mActivity.getString(R.string.selectall));
            }
            setUpSpinnerAdapter(arrayList);
            if(adapter != null)
                adapter.setProductSelected(true);
        }
    }

    private void setUpSpinnerAdapter(ArrayList<String> arrayList){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.simple_spinner_item,arrayList){
            @Override
            public View getDropDownView(int position, View convertView,@NonNull ViewGroup parent) {
                View view;
                if(position == 0){
                    // Hide the first item from the dropdown, it is used as a hint
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    view = tv;
                }
                else {
                    view = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        selectedProductsSpinner.setSelection(0);
        selectedProductsSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
         // The first callback is skipped. Later ones act only on position 1, the action entry, and
         // tell select-all from deselect-all by its text.
         if(isSpinnerInitial){
             isSpinnerInitial = false;
         }
         else{
             if(i == 1){
                 String data = adapterView.getSelectedItem().toString();
                 if(data.equalsIgnoreCase(mActivity.getString(R.string.selectall))){
                     for (Product product : vendorProductList){
                         product.setSelected(true);
                     }
                     // Every loaded product is added, and the set ignores ones already in it; the
                     // container receives the whole list with action 1.
                     selectedProductSet.addAll(vendorProductList);
                     // Notify adapter
                     adapter.notifyDataSetChanged();
                     // Notify fragment
                     if(fragment != null){
                         fragment.processSelectedProduct(vendorProductList,1);
                     }
                 }
                 else if(data.equalsIgnoreCase(mActivity.getString(R.string.deselectall))){
                     for (Product product : vendorProductList){
                         product.setSelected(false);
                     }
                     // The container receives the whole list with action 2, including products
                     // that were not selected.
                     selectedProductSet.clear();
                     // Notify adapter
                     adapter.notifyDataSetChanged();
                     // Notify fragment
                     if(fragment != null){
                         fragment.processSelectedProduct(vendorProductList,2);
                     }

                 }
                 // Rebuild the spinner so that the action entry flips to match the new count.
                 updatespinnerData();
             }
         }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Applies selections made elsewhere to products of this category. Each product found by binary
     * search is selected for action 1 or deselected for action 2, its card is redrawn, and the
     * change is echoed to the container as a single-item list. Null entries, products of other
     * categories and products not loaded here are skipped, and any other action code changes only
     * the spinner. It needs mCategory to be set.
     */
    @Override
    public void onUpdateInitiate(List<Product> productList, int action) {
        for (Product product : productList){
            if(product!= null && product.getMenuCategoryId().intValue() == mCategory.getCategoryId()){
                // vendorProductList is sorted by Product's natural ordering when it is loaded. A
                // negative index means the product is not loaded here, and it is skipped.
                int index = Collections.binarySearch(vendorProductList,product);
                if(index >= 0){
                    Product p = vendorProductList.get(index);
                    if(p != null){
                        switch (action) {
                            case 1:
                                p.setSelected(true);
                                selectedProductSet.add(p);
                                adapter.notifyItemChanged(index);

                                List<Product> list = new ArrayList<>();
                                list.add(p);
                                if (fragment != null) {
                                    fragment.processSelectedProduct(list, 1);
                                }
                                break;
                            case 2:
                                p.setSelected(false);
                                selectedProductSet.remove(p);
                                adapter.notifyItemChanged(index);

                                List<Product> list1 = new ArrayList<>();
                                list1.add(p);
                                if (fragment != null) {
                                    fragment.processSelectedProduct(list1, 2);
                                }
                                break;
                        }
                    }
                }
            }
        }
        // One spinner rebuild after the whole batch.
        updatespinnerData();
    }
}
