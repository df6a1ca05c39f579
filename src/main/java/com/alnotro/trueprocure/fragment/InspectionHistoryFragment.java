/*
 * Lists past inspections and shows how many there are. Each load puts a progress adapter on the
 * RecyclerView. One async task then refills inspectionsList, sorts it and swaps in the history
 * adapter, while a second writes the count into a text view from the activity's layout. Tapping a
 * row opens InspectionHistoryDetailFragment with that inspection as its argument and sets
 * isViewCreated, which onCreateView checks when the view is built again.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.InspectionHistoryAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.InspectionCountAsynctask;
import com.alnotro.trueprocure.asynctask.RetrieveInspectionHistoryDataAsynctask;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.InspectionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InspectionHistoryFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    private DashboardActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter built in initView; the retrieve callback clears and refills this
     * list in place, so the adapter sees the new rows.
     */
    private List<InspectionData> inspectionsList = new ArrayList<>();
    private InspectionHistoryAdapter mAdapter;
    private TextView countTextView;
    /**
     * Set once a row opens the detail screen. onCreateView then attaches mAdapter directly instead
     * of calling getInspectionData itself.
     */
    private boolean isViewCreated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (DashboardActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspectionhistory, container, false);
        initView(view);
        if (isViewCreated)
            mRecyclerView.setAdapter(mAdapter);
        else
            getInspectionData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAdapter != null) {
            mAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    // position indexes inspectionsList, so it refers to the sorted order that the
                    // adapter shows.
                    InspectionData inspectionData = inspectionsList.get(position);
                    Bundle bundle=new Bundle();
                    // The detail fragment reads this exact key, "inspection_result", in its
                    // onCreate.
                    bundle.putParcelable("inspection_result",inspectionData);

                    InspectionHistoryDetailFragment inspectionHistoryDetailFragment=new InspectionHistoryDetailFragment();
                    inspectionHistoryDetailFragment.setArguments(bundle);

                    mActivity.switchFragments(inspectionHistoryDetailFragment, R.id.fragmentContainer, true,true,"INSPECTION_HISTORY_DETAIL");
                    isViewCreated=true;
                }
            });
        }
    }


    private void initView(View view) {
        // The count view is looked up in the activity, not in this fragment's inflated view, so it
        // must exist in the activity's layout.
        countTextView = (TextView) mActivity.findViewById(R.id.inspectionCountTextView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built here, before onViewCreated runs, so the click listener set there
        // always has an adapter to attach to.
        mAdapter = new InspectionHistoryAdapter(mActivity, inspectionsList);
        getInspectionData();
    }


    private void getInspectionData() {
        // A progress adapter fills the list until the retrieve task answers; both the success and
        // error callbacks replace it with mAdapter.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        new RetrieveInspectionHistoryDataAsynctask(mActivity.getApplicationContext(), new ResponseListener<List<InspectionData>>() {
            @Override
            public void onResponseReceive(List<InspectionData> inspectionsData) {
                if (inspectionsList != null) {
                    inspectionsList.clear();
                    // A null or empty result leaves the list cleared, so the adapter shows no
                    // rows.
                    if(inspectionsData!=null && !inspectionsData.isEmpty())
                    {
                        inspectionsList.addAll(inspectionsData);
                        // Collections.sort uses InspectionData's natural ordering, so the
                        // displayed order is whatever its compareTo defines.
                        Collections.sort(inspectionsList);
                    }
                }
                mRecyclerView.setAdapter(mAdapter);
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                mRecyclerView.setAdapter(mAdapter);
            }
        }).execute();

        new InspectionCountAsynctask(mActivity.getApplicationContext(), new ResponseListener<Integer>() {
            @Override
            public void onResponseReceive(Integer count) {
                // A null count and an error both show "0".
                if (count != null)
                    countTextView.setText(String.valueOf(count));
                else
                    countTextView.setText("0");
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                countTextView.setText("0");
            }
        }).execute();
    }
}
