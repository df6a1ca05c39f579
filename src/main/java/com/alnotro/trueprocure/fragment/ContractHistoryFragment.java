/*
 * Lists past negotiations and opens a detail screen for the one tapped. On first creation two
 * background tasks run: one loads and sorts the contracts into a shared list that the adapter
 * reads, and one fetches a count for a label that lives in the activity's layout. Tapping a row
 * passes that contract to a new detail fragment and sets a flag. When the view is rebuilt after
 * returning, that flag makes it reuse the loaded list instead of querying again.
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
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.ContractsHistoryAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.RetrieveContractHistoryDataAsynctask;
import com.alnotro.trueprocure.asynctask.VisitedVendorContractCountAsynctask;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.Contracts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one list instance for its whole life, and the adapter built in initView reads that same
 * list.
 */
public class ContractHistoryFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    private RecyclerView mRecyclerView;
    private ContractsHistoryAdapter mAdapter;
    private DashboardActivity mActivity;
    private List<Contracts> contractList = new ArrayList<>();
    private TextView countTextView;
    /**
     * Set only when a row is tapped, and never cleared afterwards, so once a detail screen has
     * been opened every later view rebuild reuses the cached list.
     */
    private boolean isViewCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = ((DashboardActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_history, container, false);
        initView(view);
        // After a return from the detail screen, the existing adapter and list are reattached.
        // Otherwise, including after a state restore, data is fetched.
        if (isViewCreated) {
            mRecyclerView.setAdapter(mAdapter);
        } else {
            getContractProduct();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mAdapter is always set by initView during onCreateView, which runs before this method.
        // Each rebuilt view gets a new adapter, so the click listener is attached again here every
        // time.
        if (mAdapter != null) {
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    // The position indexes the sorted list, so it matches the row order the
                    // adapter shows.
                    Contracts contract = contractList.get(position);
                    Bundle args = new Bundle();
                    args.putParcelable("result", contract);
                    ContractHistoryDetailFragment fragment = new ContractHistoryDetailFragment();
                    fragment.setArguments(args);
                    mActivity.switchFragments(fragment, R.id.fragmentContainer, true, true, "TAG_ORDER_HISTORY_DETAIL");
                    // Setting the flag after the replace transaction tells onCreateView, when the
                    // back stack brings this fragment back, to reattach instead of refetching.
                    isViewCreated = true;
                }
            });
        }
    }

    private void initView(View view) {
        // Looked up in the activity, not in this fragment's view, so the count label must exist in
        // the activity's layout or this field is null.
        countTextView = ((TextView) mActivity.findViewById(R.id.contractItemCountTextView));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on every view creation, wrapping the same contractList, which is
        // why a returning view can show the old data at once.
        mAdapter = new ContractsHistoryAdapter(mActivity, contractList);
    }

    private void getContractProduct() {
        // The placeholder adapter shows progress until the contracts query finishes.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        new RetrieveContractHistoryDataAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<Contracts>>() {
            @Override
            public void onResponseReceive(List<Contracts> result) {
                if (contractList != null) {
                    // The list is cleared before refilling, so repeated loads never duplicate
                    // rows.
                    contractList.clear();
                }
                if (result != null && !result.isEmpty()) {
                    contractList.addAll(result);
                    // Sorting uses the natural order of Contracts, which therefore must implement
                    // Comparable. Only a non-empty result is sorted and added.
                    Collections.sort(contractList);
                }
                // Both outcomes end by attaching the real adapter, so an empty or failed load
                // shows an empty list instead of a lasting spinner.
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mRecyclerView.setAdapter(mAdapter);
            }
        }).execute();

        // Runs at the same time as the contracts query and independently of it, so the count label
        // can update before or after the list does.
        new VisitedVendorContractCountAsynctask(mActivity.getApplicationContext(), new ResponseListener<Integer>() {
            @Override
            public void onResponseReceive(Integer result) {
                Log.i(TAG, "onResponseReceive count response: " + result);
                if (result != null) {
                    countTextView.setText(String.valueOf(result));
                } else {
                    // A null count and an error both show "0".
                    countTextView.setText("0");
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                countTextView.setText("0");
            }
        }).execute();
    }
}
