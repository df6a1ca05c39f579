package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.ViewPagerAdapter;
import com.alnotro.trueprocure.asynctask.RetreieveCategoryAsynctask;
import com.alnotro.trueprocure.interfaces.MatchSerchedProductListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.Vendors;

import java.util.ArrayList;
import java.util.List;

/**
 * Assigns products to a vendor. One AssignProductListFragment per category that still has
 * unassigned products sits in the tabs, and the products picked in them are collected here. The
 * activity's vendor product bottom sheet shows the collected products in an
 * AssignedVendorProductFragment, which finds this fragment by its tag "STOREQTY_FRAGMENT".
 */
public class AssignProductContainerFragment extends Fragment {

    private DashboardActivity mActivity;
    private Vendors mVendor;
    private TabLayout tabLayout;
    private ViewPager pager;
    private View loader;
    private TextView selectedProductTextView;
    private List<DbProductCategory> categoryList = new ArrayList<>();
    /**
     * The products picked in any tab, in the order they were picked.
     */
    private ArrayList<Product> selectedProductList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mActivity = (DashboardActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("mVendor")) {
            mVendor = bundle.getParcelable("mVendor");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The refresh, configuration and sync actions belong to the store list, not this screen.
        MenuItem refreshItem = menu.findItem(R.id.action_Refresh);
        refreshItem.setVisible(false);
        MenuItem configurationItem = menu.findItem(R.id.action_configuration);
        configurationItem.setVisible(false);
        MenuItem syncItem = menu.findItem(R.id.action_sync_permission);
        syncItem.setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignproduct_container, container, false);
        intialize(view);
        // The categories are fetched once per fragment instance; a rebuilt view reuses them.
        if (categoryList.isEmpty()) {
            getCategoryList();
        } else {
            changeVisibility(false);
            setUpViewPager();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bottom sheet belongs to the activity and is shared with other screens, so it is
        // collapsed and hidden when this view goes away.
        LinearLayout bottomSheet = (LinearLayout) mActivity.findViewById(R.id.vendorProductBottomSheetLayout);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setVisibility(View.GONE);
    }

    private void intialize(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        loader = view.findViewById(R.id.loader_layout);
        selectedProductTextView = (TextView) mActivity.findViewById(R.id.vendorProductQtyTextView);
        // The bottom sheet stays visible for as long as this fragment's view exists.
        mActivity.findViewById(R.id.vendorProductBottomSheetLayout).setVisibility(View.VISIBLE);
        initiateBottomSheet();
        updateSelectedProductView();
    }

    private void initiateBottomSheet() {
        final LinearLayout bottomSheet = (LinearLayout) mActivity.findViewById(R.id.vendorProductBottomSheetLayout);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED && isAdded()) {
                    // A new fragment takes the products picked so far each time the sheet
                    // expands. It gets a copy, because it clears its list after handing it back
                    // through initiateUpdate.
                    AssignedVendorProductFragment fragment = new AssignedVendorProductFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mVendor", mVendor);
                    bundle.putParcelableArrayList("ASSIGNPRODUCT_KEY", new ArrayList<>(selectedProductList));
                    fragment.setArguments(bundle);
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragmentVendorProductContainer, fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }
        });
        View infoLayout = mActivity.findViewById(R.id.vendorProductInfoLayout);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only expands the sheet from the collapsed state.
                if (BottomSheetBehavior.from(bottomSheet).getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    private void getCategoryList() {
        changeVisibility(true);
        // Type 3: the categories in which the vendor still has unassigned products.
        new RetreieveCategoryAsynctask(mActivity.getApplicationContext(), 3, mVendor, new ResponseListener<ArrayList<DbProductCategory>>() {
            @Override
            public void onResponseReceive(ArrayList<DbProductCategory> categories) {
                changeVisibility(false);
                categoryList.clear();
                if (categories != null) {
                    categoryList.addAll(categories);
                }
                // The answer may arrive after the view is gone; the pager is then built when the
                // view is made again.
                if (pager != null && isAdded() && !categoryList.isEmpty()) {
                    setUpViewPager();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // A failed category fetch only hides the loader, and no pager is built.
                changeVisibility(false);
            }
        }).execute();
    }

    private void changeVisibility(boolean isLoader) {
        if (isLoader) {
            loader.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
        } else {
            loader.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
        }
    }

    private void setUpViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        tabLayout.setupWithViewPager(pager, true);
        // Every category page stays attached, so initiateUpdate reaches all of them.
        pager.setOffscreenPageLimit(Math.max(categoryList.size() - 1, 1));
        for (DbProductCategory category : categoryList) {
            Bundle args = new Bundle();
            args.putParcelable("CATEGORYLISTTRANSITION_KEY", category);
            args.putParcelable("mVendor", mVendor);
            AssignProductListFragment fragment = new AssignProductListFragment();
            fragment.setArguments(args);
            adapter.addFragment(fragment, category.getCategoryName());
        }
        pager.setAdapter(adapter);
    }

    /**
     * Called by the category pages: action 1 adds the products to the selection, 2 removes them.
     * A product already in the selection is not added twice.
     */
    public void processSelectedProduct(List<Product> productList, int action) {
        for (Product product : productList) {
            int index = indexOfSelectedProduct(product);
            switch (action) {
                case 1:
                    if (index < 0) {
                        selectedProductList.add(product);
                    }
                    break;
                case 2:
                    if (index >= 0) {
                        selectedProductList.remove(index);
                    }
                    break;
                default:
                    break;
            }
        }
        updateSelectedProductView();
    }

    /**
     * Called by AssignedVendorProductFragment when products leave the bottom sheet: applies the
     * action to the selection and passes it on to every category page, whose onUpdateInitiate
     * updates its own rows.
     */
    public void initiateUpdate(List<Product> productList, int action) {
        // A copy, because the caller may clear its list right after this call, and the pages
        // report back through processSelectedProduct while they go through it.
        List<Product> products = new ArrayList<>(productList);
        processSelectedProduct(products, action);
        if (isAdded()) {
            for (Fragment fragment : new ArrayList<>(getChildFragmentManager().getFragments())) {
                if (fragment instanceof MatchSerchedProductListener) {
                    ((MatchSerchedProductListener) fragment).onUpdateInitiate(products, action);
                }
            }
        }
    }

    /**
     * Collapses the bottom sheet, as after a successful assignment.
     */
    public void updateBottomsheetState() {
        LinearLayout bottomSheet = (LinearLayout) mActivity.findViewById(R.id.vendorProductBottomSheetLayout);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Products are matched by their natural ordering (menu product id), since the pages and the
     * bottom sheet may hold different Product objects for the same product.
     */
    private int indexOfSelectedProduct(Product product) {
        for (int i = 0; i < selectedProductList.size(); i++) {
            Product selected = selectedProductList.get(i);
            if (selected == product || selected.compareTo(product) == 0) {
                return i;
            }
        }
        return -1;
    }

    private void updateSelectedProductView() {
        if (selectedProductTextView == null) {
            return;
        }
        // Exactly one product shows "1 item selected"; more, such as 3, show "3 items selected".
        int count = selectedProductList.size();
        if (count > 1) {
            selectedProductTextView.setText(String.valueOf(count) + " items selected");
        } else {
            selectedProductTextView.setText(String.valueOf(count) + " item selected");
        }
    }
}
