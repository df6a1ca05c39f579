/*
 * Shows one past negotiation: its vendor name, address, date, subtotal, id and submission
 * coordinates, plus the list of products it covered. The contract comes in through the fragment
 * arguments under the key "result". When a contract is present, a placeholder progress adapter is
 * shown while a background task loads its products. When that task finishes, the real adapter
 * takes over. The detail fields and the product list are both filled only when a contract was
 * supplied.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.ContractHistoryDetailAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.RetrieveContractHistoryProductAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;
import com.alnotro.trueprocure.model.Product;

import java.util.ArrayList;

public class ContractHistoryDetailFragment extends Fragment {

    /**
     * The adapter is built over this same list instance, so the loaded products are added to it
     * rather than replacing it.
     */
    private ArrayList<Product> mProductList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private DashboardActivity mActivity;
    private ContractHistoryDetailAdapter mAdapter;
    /**
     * Stays null when the arguments are missing or lack the "result" key; the view then shows no
     * details and loads no products.
     */
    private Contracts mContract;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mActivity = ((DashboardActivity) getActivity());
        Bundle extras = getArguments();
        if (extras != null && extras.containsKey("result")) {
            mContract = extras.getParcelable("result");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides these activity menu actions for this screen; the other items keep their current
        // state.
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_history_detail, container, false);
        initView(view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view) {
        TextView contractStoreName = ((TextView) view.findViewById(R.id.contractDetailStoreNameTextView));
        TextView contractAddressName = ((TextView) view.findViewById(R.id.contractTargetLocationnTextView));
        TextView contractDate = ((TextView) view.findViewById(R.id.contractDetailDateTextView));
        TextView contractAmount = ((TextView) view.findViewById(R.id.contractDetailAmountTextView));
        TextView contractId = ((TextView) view.findViewById(R.id.submitContractIdTextView));
        TextView contractLatLng = ((TextView) view.findViewById(R.id.contractSubmitLocationTextView));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // Set properties of recycler View.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is created before any data arrives and is attached only after the load ends,
        // so the list first shows as empty or as a progress indicator.
        mAdapter = new ContractHistoryDetailAdapter(mProductList);

        if (mContract != null) {
            // This must run after the RecyclerView and adapter are set up above, because it
            // installs an adapter on the view and later swaps in mAdapter.
            getContractItems();
            contractStoreName.setText(mContract.getVendorName());
            contractAddressName.setText(mContract.getVendorAddress());
            contractDate.setText(mContract.getContractDate());
            contractAmount.setText(String.valueOf(mContract.getContractSubTotal()));
            contractId.setText("Negotiation Id : " + mContract.getContractId());
            // The coordinates are shown as "( lat,lng )", with no space after the comma.
            contractLatLng.setText("( " + mContract.getContractSubmissionLatitude() + "," + mContract.getContractSubmissionLongitude() + " )");
        }
    }

    private void getContractItems() {
        // A progress-only adapter fills the list until the product query calls back.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        new RetrieveContractHistoryProductAsynctask(mActivity.getApplicationContext(), mContract, new ResponseListener<ArrayList<Product>>() {
            @Override
            public void onResponseReceive(ArrayList<Product> result) {
                // A null or empty result leaves the list empty but still swaps in the real
                // adapter, so the spinner is always replaced.
                if (result != null && !result.isEmpty()) {
                    mProductList.addAll(result);
                }
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On error the real adapter is attached over the still-empty list, so the progress
                // indicator does not stay on screen.
                mRecyclerView.setAdapter(mAdapter);
            }
        }).execute();
    }
}
