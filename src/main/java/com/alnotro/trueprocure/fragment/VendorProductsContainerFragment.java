/*
 * Shows one vendor's products as one tab per category, and lets the user add a searched product to
 * that vendor's cart through a negotiation dialog. getCategoryList fetches categories and then
 * stores before setUpMenuPages builds the pager. The activity's search view feeds suggestions;
 * picking one loads that product and opens showVendorProductNegotiationDialog. Pressing Done there
 * validates the entered terms, copies them onto the Product and either hands it to a caller's
 * listener or posts it through updateCart, which then refreshes the cart summary in the activity's
 * bottom sheet. The flag isViewCreated decides whether a recreated view reuses the cached
 * categories or fetches them again.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.StoreListAdapter;
import com.alnotro.trueprocure.adapter.ViewPagerAdapter;
import com.alnotro.trueprocure.asynctask.AddToCartAsynctask;
import com.alnotro.trueprocure.asynctask.GetCartProductsAsynctask;
import com.alnotro.trueprocure.asynctask.GetSearchedProductInfo;
import com.alnotro.trueprocure.asynctask.RetreieveCategoryAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveAllStoreAsynctask;
import com.alnotro.trueprocure.asynctask.SearchProductAsynctask;
import com.alnotro.trueprocure.databinding.DialogProductNegotiationBinding;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.interfaces.UpdateCart;
import com.alnotro.trueprocure.model.CartProduct;
import com.alnotro.trueprocure.model.DbProductCategory;
import com.alnotro.trueprocure.model.Product;
import com.alnotro.trueprocure.model.SearchedProductData;
import com.alnotro.trueprocure.model.Stores;
import com.alnotro.trueprocure.model.VendorContractedData;
import com.alnotro.trueprocure.model.Vendors;
import com.alnotro.trueprocure.storage.SharedPreferenceController;
import com.alnotro.trueprocure.view.MaterialSearchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements UpdateCart so the dialog's Done path can post a product, and View.OnClickListener
 * only for the notification badge in the options menu.
 */
public class VendorProductsContainerFragment extends Fragment implements UpdateCart, View.OnClickListener {

    private TextView cartItemTextView, cartPriceTextView;
    private TabLayout tabLayout;
    private ViewPager pager;
    private MaterialSearchView searchView;
    /**
     * Stays null until the first cart fetch returns. After that the same list instance is cleared
     * and refilled.
     */
    private List<CartProduct> cartProducts;
    /**
     * Filled by getCategoryList and kept across view recreation, so setUpViewPager can rebuild the
     * tabs from it without another fetch.
     */
    private List<DbProductCategory> categoryList = new ArrayList<>();
    private DashboardActivity activity;
    private View loader;
    private Vendors mVendor;
    /**
     * Replaced with a new CartFragment each time the cart sheet expands.
     */
    private CartFragment fragment;
    /**
     * Set true when leaving for visit history or notifications, or when the cart sheet expands,
     * and set false when the sheet collapses. onCreateView reads it to skip refetching categories.
     */
    private boolean isViewCreated;
    /**
     * Working state for the negotiation dialog. showVendorProductNegotiationDialog seeds these
     * from the product, the spinners update them, and Done writes them back to the product.
     */
    private boolean isTaxInclusive;
    private boolean isdeliveryInclusive;
    private String deliveryInterval;
    /**
     * Holds either nothing or a placeholder at index 0 followed by the real stores, so
     * drop-location spinner positions index straight into this list.
     */
    private List<Stores> storeList = new ArrayList<>();
    private SharedPreferenceController mPreference;
    /**
     * Spinner position into storeList. A value of 0 means the placeholder, not a real store.
     */
    private int selectedDropLocationPosition;

    public VendorProductsContainerFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be a DashboardActivity; another host would fail this cast.
        activity = (DashboardActivity) getActivity();
        Bundle bundle = getArguments();
        // If no vendor argument is present, mVendor stays null and is passed as null to every task
        // and child fragment.
        if (bundle != null && bundle.containsKey("mVendor")) {
            mVendor = bundle.getParcelable("mVendor");
        }
        mPreference = SharedPreferenceController.getInstance(activity);
    }

    /**
     * Uses searchView, which is assigned in intialize, so this relies on onCreateView having
     * already run.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        searchView.setMenuItem(item);
        MenuItem refreshItem = menu.findItem(R.id.action_Refresh);
        refreshItem.setVisible(false);
        MenuItem configurationItem = menu.findItem(R.id.action_configuration);
        configurationItem.setVisible(false);
        MenuItem syncItem = menu.findItem(R.id.action_sync_permission);
        syncItem.setVisible(false);
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        // The notification item's action view is treated as a RelativeLayout, and its clicks go to
        // onClick, which acts only on the notificationCountHolderLayout id.
        View view = notificationItem.getActionView();
        RelativeLayout notificationCountHolderLayout = (RelativeLayout) view;
        notificationCountHolderLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Marks the view as already built, so coming back from visit history rebuilds tabs from
        // categoryList instead of fetching again.
        if (item.getItemId() == R.id.action_visithistory) {
            isViewCreated = true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignproduct_container, container, false);
        intialize(view);
        // The saved state is absent and the flag is set only when returning from the back stack
        // after navigating away, and categoryList then still holds the earlier result. Example:
        // after opening notifications, coming back rebuilds the tabs with no network call. A fresh
        // start or a restore from saved state fetches again.
        if (savedInstanceState == null && isViewCreated) {
            setUpViewPager();
        } else {
            getCategoryList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cart sheet lives in the activity layout, so it has to be hidden here; otherwise it
        // would stay on screen under the next fragment. intialize shows it again.
        activity.findViewById(R.id.cartBottomSheetLayout).setVisibility(View.GONE);
        searchView.closeSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cart labels are activity views shared with other screens, so their text is cleared
        // when this fragment goes away.
        activity.findViewById(R.id.cartBottomSheetLayout).setVisibility(View.GONE);
        cartItemTextView.setText("");
        cartPriceTextView.setText("");
    }

    /**
     * Finds views first, because the listeners and populateCartInfo's callback write into them.
     * The search view and cart labels come from the activity, while the tabs, pager and loader
     * come from this fragment's layout.
     */
    private void intialize(View view) {
        searchView = (MaterialSearchView) activity.findViewById(R.id.search_view);
        cartItemTextView = (TextView) activity.findViewById(R.id.cartQtyTextView);
        cartPriceTextView = (TextView) activity.findViewById(R.id.cartTotalPrice);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        loader = view.findViewById(R.id.loader_layout);
        activity.findViewById(R.id.cartBottomSheetLayout).setVisibility(View.VISIBLE);
        initiateSearchListener();
        initiateBottomSheetCart();
        populateCartInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.notificationCountHolderLayout) {
            isViewCreated = true;
            if (activity != null) {
                activity.updateNotificationCount();
                activity.switchFragments(new NotificationFragment(), R.id.fragmentContainer, true, true, "NOTIFICATION_FRAGMENT");
            }
        }
    }

    /**
     * Each expansion creates and commits a fresh CartFragment for this vendor.
     * commitAllowingStateLoss avoids an exception if the activity has already saved its state.
     */
    private void initiateBottomSheetCart() {
        final LinearLayout bottomSheet = (LinearLayout) activity.findViewById(R.id.cartBottomSheetLayout);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        fragment = new CartFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("mVendor", mVendor);
                        fragment.setArguments(bundle);
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentCartContainer, fragment).commitAllowingStateLoss();
                        // Expanding the cart counts as having a built view, so a recreated view
                        // will not refetch. Collapsing clears the flag.
                        isViewCreated = true;
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        isViewCreated = false;
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }
        });
        View cartInfoLayout = activity.findViewById(R.id.cartInfoLayout);
        cartInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cart strip only expands a collapsed sheet. The state callback above
                // then loads the cart fragment.
                if (BottomSheetBehavior.from(bottomSheet).getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    private void initiateSearchListener() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Every non-empty text change starts a new SearchProductAsynctask for this text. Its
            // result either fills the suggestion list or, when null or empty, dismisses it.
            // Returning true tells the search view the change was handled.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText != null && !newText.isEmpty()) {
                    SearchProductAsynctask asynctask = new SearchProductAsynctask(activity, newText, 2, new ResponseListener<ArrayList<String>>() {
                        @Override
                        public void onResponseReceive(ArrayList<String> result) {
                            if (result != null && !result.isEmpty()) {
                                searchView.setSuggestions(result.toArray(new String[result.size()]));
                            } else {
                                searchView.dismissSuggestions();
                            }
                        }

                        @Override
                        public void onError(int errrorCode, String msg) {

                        }
                    });
                    asynctask.execute();
                } else {
                    searchView.dismissSuggestions();
                }
                return true;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Makes the search view at least the display height and hides the fragment
                // container, so search takes over the screen. onSearchViewClosed reverses both
                // steps.
                searchView.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                searchView.setMinimumHeight(height);
                activity.findViewById(R.id.fragmentContainer).setVisibility(View.GONE);
            }

            @Override
            public void onSearchViewClosed() {
                activity.findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });

        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Acts only when the suggestion list exists and has an adapter. The search closes
                // before the detail fetch, and the clicked suggestion string is used as the
                // product name.
                if (searchView.findViewById(R.id.suggestion_list) != null &&
                        ((ListView) searchView.findViewById(R.id.suggestion_list)).getAdapter() != null) {
                    searchView.closeSearch();
                    String productNmae = (String) adapterView.getAdapter().getItem(position);
                    if (productNmae != null && !productNmae.isEmpty()) {
                        getSearchedProductDetail(productNmae);
                    }
                }
            }
        });
    }

    /**
     * Chains two tasks: categories first, then stores, then setUpMenuPages. A store error still
     * builds the pages, with storeList left as it was. A category error only hides the loader,
     * which leaves an empty tab strip and pager.
     */
    private void getCategoryList() {
        changeVisibility(true);
        new RetreieveCategoryAsynctask(activity.getApplicationContext(), 1, mVendor, new ResponseListener<ArrayList<DbProductCategory>>() {
            @Override
            public void onResponseReceive(ArrayList<DbProductCategory> categories) {
                categoryList.clear();
                categoryList.addAll(categories);
                new RetrieveAllStoreAsynctask(activity.getApplicationContext(), new ResponseListener<ArrayList<Stores>>() {
                    @Override
                    public void onResponseReceive(ArrayList<Stores> stores) {
                        if (stores != null && !stores.isEmpty()) {
                            storeList.clear();
                            // The placeholder goes first so that real stores start at position 1.
                            // It is added only when stores were returned, so storeList is never
                            // the placeholder alone.
                            storeList.add(getDummyData());
                            storeList.addAll(stores);
                        }
                        setUpMenuPages();
                    }

                    @Override
                    public void onError(int errrorCode, String msg) {
                        setUpMenuPages();
                    }
                }).execute();

            }

            @Override
            public void onError(int errrorCode, String msg) {
                changeVisibility(false);
            }
        }).execute();
    }

    /**
     * The loader is hidden before the check, so an empty category list still shows the empty tab
     * layout and pager.
     */
    private void setUpMenuPages() {
        changeVisibility(false);
        if (categoryList != null && !categoryList.isEmpty()) {
            setUpViewPager();
        }
    }

    /**
     * true shows only the loader; false hides the loader and shows the tabs and pager.
     */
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

    /**
     * Builds one VendorProductFragment per category, passing the category and vendor as arguments
     * and using the category name as the tab title.
     */
    private void setUpViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Passing true lets the TabLayout follow adapter changes, so tabs appear once setAdapter
        // is called below even though the adapter is set afterwards.
        tabLayout.setupWithViewPager(pager, true);
        // Keeps every page alive. With 4 categories the limit is 3, so all four fragments stay
        // loaded. ViewPager raises any limit below 1 to 1, which covers zero or one category.
        pager.setOffscreenPageLimit(categoryList.size() - 1);
        for (DbProductCategory category : categoryList) {
            Bundle args = new Bundle();
            args.putParcelable("CATEGORYLISTTRANSITION_KEY", category);
            args.putParcelable("mVendor", mVendor);
            VendorProductFragment fragment = new VendorProductFragment();
            fragment.setArguments(args);
            adapter.addFragment(fragment, category.getCategoryName());
        }
        pager.setAdapter(adapter);
    }

    /**
     * Shows a progress dialog unless the activity is finishing, then loads details for the chosen
     * name. On "ok" with products, the first product is passed through getPresetedSateProduct and
     * wrapped with the saved currency into VendorContractedData. The dialog opens with a null
     * listener, so Done adds the product to the cart. "empty" and "unassigned" show toasts;
     * "assigned" and other messages do nothing.
     */
    private void getSearchedProductDetail(String productName) {
        if (!activity.isFinishing()) {
            activity.showProgressDialog();
        }
        GetSearchedProductInfo asynctask = new GetSearchedProductInfo(activity.getApplicationContext(), mVendor, productName, 4, new ResponseListener<SearchedProductData>() {
            @Override
            public void onResponseReceive(SearchedProductData result) {
                activity.hideProgressDialog();
                switch (result.getMsg()) {
                    case "ok":
                        if (result.getProducts() != null && !result.getProducts().isEmpty()) {
                            Product product = result.getProducts().get(0);
                            product = product.getPresetedSateProduct(result.getProducts().get(0));
                            String currency = mPreference.getString("scm_currency");
                            VendorContractedData vendorContractedData = new VendorContractedData().getData(product, currency);
                            showVendorProductNegotiationDialog(product, vendorContractedData, null);
                        }
                        break;

                    case "empty":
                        Toast.makeText(activity, "product details not found", Toast.LENGTH_SHORT).show();
                        break;

                    case "unassigned":
                        Toast.makeText(activity, "product not assigned", Toast.LENGTH_SHORT).show();
                        break;

                    case "assigned":
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(int errrorCode, String msg) {
                activity.hideProgressDialog();
            }
        });
        asynctask.execute();
    }

    @SuppressLint("InflateParams")
    public void showVendorProductNegotiationDialog(final Product product, final VendorContractedData data, final ResponseListener<Product> listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(activity);
        DialogProductNegotiationBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_product_negotiation, null, false);
        binding.setData(data);
        final TextInputLayout contractRemarksInputLayout = (TextInputLayout) binding.getRoot().findViewById(R.id.contractRemarksInputLayout);
        final TextInputEditText contractRemarksEditText = (TextInputEditText) binding.getRoot().findViewById(R.id.contractRemarksEditText);
        final TextView startTimeTextView = (TextView) binding.getRoot().findViewById(R.id.startTimeTextView);
        final TextView endTimeTextView = (TextView) binding.getRoot().findViewById(R.id.endTimeTextView);
        final TextInputLayout deliveryChargeEditText = (TextInputLayout) binding.getRoot().findViewById(R.id.deliveryRateInputLayout);
        LinearLayout dropLocationLayout = (LinearLayout) binding.getRoot().findViewById(R.id.dropLocationLayout);
        final Spinner inclusiveTaxSpinner = (Spinner) binding.getRoot().findViewById(R.id.includeTaxSpinner);
        final Spinner inclusiveDeliverySpinner = (Spinner) binding.getRoot().findViewById(R.id.includeDeliveryChargeSpinner);
        final Spinner deliveryIntervalSpinner = (Spinner) binding.getRoot().findViewById(R.id.supplyIntervalSpinner);
        final Spinner dropLocationSpinner = (Spinner) binding.getRoot().findViewById(R.id.dropLocationSpinner);
        // Seeds the shared fields from the product, so choices the user never touches are written
        // back unchanged.
        isTaxInclusive = product.isInclusiveTax();
        isdeliveryInclusive = product.isInclusiveDeliveryRate();
        deliveryInterval = product.getRequiredQtySupplyInterval();
        selectedDropLocationPosition = product.getSelectedStorePosition();
        // The drop-location row appears only when stores were loaded, and the product's saved
        // position is preselected.
        if (storeList != null && !storeList.isEmpty()) {
            dropLocationLayout.setVisibility(View.VISIBLE);
            dropLocationSpinner.setAdapter(new StoreListAdapter(activity, storeList));
            dropLocationSpinner.setSelection(selectedDropLocationPosition);
        } else {
            dropLocationLayout.setVisibility(View.GONE);
        }

        // For both inclusive spinners, position 0 means inclusive and 1 means exclusive; the
        // listeners below use the same mapping.
        if (isTaxInclusive) {
            inclusiveTaxSpinner.setSelection(0);
        } else {
            inclusiveTaxSpinner.setSelection(1);
        }
        if (isdeliveryInclusive) {
            inclusiveDeliverySpinner.setSelection(0);
        } else {
            inclusiveDeliverySpinner.setSelection(1);
        }
        // The saved interval is matched case-insensitively against the monthly string (position 0)
        // or the day string (position 1). Any other value leaves the spinner at its default.
        if (deliveryInterval != null && !deliveryInterval.isEmpty()) {
            if (deliveryInterval.equalsIgnoreCase(activity.getString(R.string.monthlysupply))) {
                deliveryIntervalSpinner.setSelection(0);
            } else if (deliveryInterval.equalsIgnoreCase(activity.getString(R.string.daysupply))) {
                deliveryIntervalSpinner.setSelection(1);
            }
        }

        // Spinners also report their initial selection once laid out, so these listeners run for
        // the preselected values as well as for user changes.
        inclusiveTaxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        isTaxInclusive = true;
                        break;

                    case 1:
                        isTaxInclusive = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        inclusiveDeliverySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                    case 0:
                        isdeliveryInclusive = true;
                        // Inclusive delivery hides the delivery-rate input and exclusive delivery
                        // shows it. Because of the initial callback, the field matches the
                        // preselected option when the dialog opens.
                        deliveryChargeEditText.setVisibility(View.GONE);
                        break;

                    case 1:
                        isdeliveryInclusive = false;
                        deliveryChargeEditText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        deliveryIntervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed item text, so the saved interval is whatever string the
                // spinner shows.
                deliveryInterval = (String) parent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        dropLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as a storeList index, since the spinner's adapter
                // was built from that list.
                selectedDropLocationPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (listener != null) {
            builder.setTitle("Edit Detail");
        } else {
            builder.setTitle("Collect Detail Info");
        }
        // The remarks field is shown only when the preference flag is set. Remarks are still read
        // on Done either way.
        if (mPreference.getBoolean("scm_contract_remarks")) {
            contractRemarksInputLayout.setVisibility(View.VISIBLE);
        } else {
            contractRemarksInputLayout.setVisibility(View.GONE);
        }

        builder.setView(binding.getRoot());
        // Null listeners here, real ones attached after show: getButton only returns buttons once
        // the dialog is shown. Attaching the real handler there also stops the dialog from
        // auto-dismissing when validation fails.
        builder.setPositiveButton("Done", null);
        builder.setNegativeButton("Cancel", null);

        final AlertDialog dialog = builder.create();
        // If the activity is gone, the dialog is never shown and none of the listeners below are
        // attached.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog.show();

        final Window dialogWindow = dialog.getWindow();
        // Mode 2 clears the not-focusable and alt-focusable-IM window flags so the edit fields can
        // take input, and asks for the keyboard to stay visible.
        resetInputMode(2, dialogWindow);

        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 hides the keyboard before the date picker opens. Type 1 stores the start
                // date and type 2 stores the end date.
                resetInputMode(1, dialogWindow);
                openCalenderDialog(data, startTimeTextView, 1);
            }
        });

        endTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetInputMode(1, dialogWindow);
                openCalenderDialog(data, endTimeTextView, 2);
            }
        });

        final Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so a second tap cannot post twice while this runs. Every path that
                // keeps the dialog open enables it again.
                buttonPositive.setEnabled(false);
                if (validate(data)) {
                    // Discount is optional but may not exceed the subtotal. Example: subtotal 100
                    // with discount 120 is rejected with a toast; discount 80 is stored. A blank
                    // discount is stored as "0.0".
                    if (data.getDiscount() != null && !data.getDiscount().isEmpty()) {
                        if (data.getSubtotal() < Double.parseDouble(data.getDiscount())) {
                            buttonPositive.setEnabled(true);
                            Toast.makeText(activity, "discount price is exceeding total price", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        product.setDiscount(data.getDiscount());
                    } else {
                        product.setDiscount("0.0");
                    }

                    // A blank agreed quantity defaults to the required quantity, so required 50
                    // with nothing agreed stores 50. Otherwise it is checked again with the same
                    // rule validate already applied.
                    if (data.getAgreedQuantity() == null || data.getAgreedQuantity().isEmpty()) {
                        product.setAgreedQuantity(data.getRequiredQty());
                    } else if (validateQuantity(data, 2)) {
                        product.setAgreedQuantity(data.getAgreedQuantity());
                    } else {
                        buttonPositive.setEnabled(true);
                        return;
                    }

                    String mSupplyQuantity = data.getRequiredQty();
                    // This price string already parsed in validateContractRate, so it holds a
                    // positive number by now.
                    double price = Double.parseDouble(data.getContractedPrice());
                    product.setRequiredQty(mSupplyQuantity);
                    product.setContractPrice(price);
                    product.setValidityStartDate(data.getValidityStartTime());
                    product.setValidityEndDate(data.getValidityEndTime());
                    product.setInclusiveTax(isTaxInclusive);
                    product.setInclusiveDeliveryRate(isdeliveryInclusive);
                    product.setRequiredQtySupplyInterval(deliveryInterval);
                    product.setSelectedStorePosition(selectedDropLocationPosition);
                    product.setSourceLocation(data.getSourceLocation());
                    // position 0 is the placeholder entry, not a real store
                    if (storeList != null && !storeList.isEmpty() && selectedDropLocationPosition != 0) {
                        Stores mDropLocation = storeList.get(selectedDropLocationPosition);
                        product.setDropLocation(mDropLocation);
                    } else if (selectedDropLocationPosition == 0) {
                        product.setDropLocation(null);
                    }
                    if (contractRemarksEditText.getText() != null) {
                        product.setRemarks(contractRemarksEditText.getText().toString());
                    }
                    // The delivery rate is set only when one was entered, so a blank field keeps
                    // the product's previous rate.
                    if (data.getDeliveryRate() != null && !data.getDeliveryRate().isEmpty()) {
                        product.setDeliveryRate(Double.parseDouble(data.getDeliveryRate()));
                    }
                    // An editing caller gets the updated product back. Otherwise the product goes
                    // to the cart through updateCart.
                    if (listener != null) {
                        listener.onResponseReceive(product);
                    } else {
                        updateCart(product);
                    }
                    dialog.dismiss();
                } else {
                    buttonPositive.setEnabled(true);
                }
            }
        });
        Button buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void updateCart(Product product) {
        if (!activity.isFinishing()) {
            activity.showProgressDialog();
        }
        AddToCartAsynctask asynctask = new AddToCartAsynctask(activity.getApplicationContext(), mVendor, product, new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String result) {
                activity.hideProgressDialog();
                populateCartInfo();
            }

            @Override
            public void onError(int errrorCode, String msg) {
                activity.hideProgressDialog();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
        asynctask.execute();
    }

    /**
     * Refetches the whole cart and redraws the summary. On error a toast is shown and the labels
     * keep their old text.
     */
    public void populateCartInfo() {
        new GetCartProductsAsynctask(activity.getApplicationContext(), mVendor, new ResponseListener<ArrayList<CartProduct>>() {
            @Override
            public void onResponseReceive(ArrayList<CartProduct> cartData) {
                if (cartProducts != null) {
                    cartProducts.clear();
                    cartProducts.addAll(cartData);
                } else {
                    cartProducts = new ArrayList<>(cartData);
                }
                updateCartView();
            }

            @Override
            public void onError(int errrorCode, String msg) {
                Toast.makeText(activity, "somethig went wrong! unable to update cart", Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void updateCartView() {
        if (cartProducts != null && !cartProducts.isEmpty()) {
            String cartItemSize = String.valueOf(cartProducts.size());
            if (cartProducts.size() > 1) {
                cartItemTextView.setText(cartItemSize + " items");
            } else {
                cartItemTextView.setText(cartItemSize + " item");
            }
            Double totalPrice = 0.0;
            for (CartProduct products : cartProducts) {
                if (products.getProductSubtotal() != 0) {
                    totalPrice += products.getProductSubtotal();
                }
            }
            cartPriceTextView.setText(String.format("%.2f", totalPrice));
        } else {
            cartItemTextView.setText(" 0 item");
            cartPriceTextView.setText(" 0" + ".0");
        }
    }

    /**
     * Opens a date picker that cannot go before today. The chosen date is formatted by the
     * activity, shown in the given text view and stored on data as the start date (type 1) or end
     * date (type 2). Other types only update the text.
     */
    private void openCalenderDialog(final VendorContractedData data, final TextView timeTextView, final int type) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                String date = activity.getContractDateString(year, monthOfYear, dayOfMonth);
                timeTextView.setText(date);
                switch (type) {
                    case 1:
                        data.setValidityStartTime(date);
                        break;
                    case 2:
                        data.setValidityEndTime(date);
                        break;
                    default:
                        break;
                }

            }
        });
        datePickerDialog.setCancelColor(ContextCompat.getColor(activity, R.color.dividerColor));
        datePickerDialog.setOkColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        datePickerDialog.setOkText("confirm");
        datePickerDialog.setMinDate(Calendar.getInstance());
        if (activity != null && !activity.isFinishing()) {
            datePickerDialog.show(activity.getFragmentManager(), "datepicker");
        }
    }

    /**
     * Checks in order: price, required quantity, agreed quantity, dates. The chain stops at the
     * first failure, so only one toast appears. Any number that fails to parse produces one
     * generic toast instead.
     */
    private boolean validate(VendorContractedData data) {
        try {
            return validateContractRate(data) && validateQuantity(data, 1) && validateQuantity(data, 2) && validateDate(data);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "please enter valid number", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Type 1 needs a required quantity above 0. Type 2 passes when the agreed quantity is blank;
     * otherwise it must be above 0 and at least the required quantity. Example: required 50 with
     * agreed 40 fails; agreed 60 passes. Unknown types return false.
     */
    private boolean validateQuantity(VendorContractedData data, int type) {
        switch (type) {
            case 1:
                if (data.getRequiredQty() != null && !data.getRequiredQty().isEmpty()) {
                    double quantity = Double.parseDouble(data.getRequiredQty());
                    if (Double.compare(quantity, 0) > 0) {
                        return true;
                    } else {
                        Toast.makeText(activity, "please enter valid quantity", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "please enter supply capacity", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                if (data.getAgreedQuantity() != null && !data.getAgreedQuantity().isEmpty()) {
                    double agreedQuantity = Double.parseDouble(data.getAgreedQuantity());
                    if (Double.compare(agreedQuantity, 0) > 0) {
                        if (data.getRequiredQty() != null && !data.getRequiredQty().isEmpty()) {
                            if (Double.compare(agreedQuantity, Double.parseDouble(data.getRequiredQty())) >= 0) {
                                return true;
                            } else {
                                Toast.makeText(activity, "agreed quantity cannot be less than supply capacity", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "please enter supply capacity", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "please enter agreed quantity", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The contracted price must be present and above 0. For example, "0" or "-5" show the
     * valid-price toast.
     */
    private boolean validateContractRate(VendorContractedData data) {
        if (data.getContractedPrice() != null && !data.getContractedPrice().isEmpty()) {
            double price = Double.parseDouble(data.getContractedPrice());
            if (Double.compare(price, 0) > 0) {
                return true;
            } else {
                Toast.makeText(activity, "please enter valid price", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "please enter contracted price", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Null dates, or the "Valid from" / "Valid till" placeholder text, count as not chosen.
     * Otherwise both dates are parsed with the yyyy-MM-dd pattern and activity.checkDates decides
     * whether the range is acceptable. Dates that do not parse in that pattern fail with the
     * validity toast.
     */
    private boolean validateDate(VendorContractedData data) {
        if (data.getValidityStartTime() == null || data.getValidityEndTime() == null) {
            Toast.makeText(activity, "contracted price validity required", Toast.LENGTH_SHORT).show();
        } else if (data.getValidityStartTime().equalsIgnoreCase("Valid from") || data.getValidityEndTime().equalsIgnoreCase("Valid till")) {
            Toast.makeText(activity, "contracted price validity required", Toast.LENGTH_SHORT).show();
        } else {
            Date startDate = activity.getDate("yyyy-MM-dd", data.getValidityStartTime());
            Date endDate = activity.getDate("yyyy-MM-dd", data.getValidityEndTime());
            if (startDate != null && endDate != null) {
                if (activity.checkDates(startDate, endDate)) {
                    return true;
                } else {
                    Toast.makeText(activity, "please enter valid duration ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "contracted price validity required", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Both modes clear the same two window flags. Mode 1 hides the soft keyboard and mode 2 keeps
     * it visible. A null window or any other type changes nothing.
     */
    private void resetInputMode(int type, Window window) {
        switch (type) {
            case 1:
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
                break;
            case 2:
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;
        }
    }

    /**
     * Placeholder store with id 0 and the label "Drop Location", kept at storeList index 0.
     * Choosing it leads Done to clear the product's drop location.
     */
    private Stores getDummyData() {
        Stores store = new Stores();
        store.setName("Drop Location");
        store.setId(0);
        return store;
    }

}
