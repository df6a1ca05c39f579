/*
 * Lists visit history records with a three-way filter spinner, and shows a visit total in a text
 * view that belongs to the hosting activity. Creating the view wires up the spinner and list and
 * starts the count query; on first creation it also starts a history query. Later spinner picks
 * query again with a new filter code. Both queries run as async tasks whose ResponseListener
 * callbacks fill the shared visitList or the count text. Fields outlive the view, so a recreated
 * view reuses the loaded list.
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
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.adapter.VisitInfoAdapter;
import com.alnotro.trueprocure.asynctask.RetrieveVisitHistoryDataAsynctask;
import com.alnotro.trueprocure.asynctask.VisitCountAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.VisitHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisitInfoFragment extends Fragment implements AdapterView.OnItemSelectedListener {


    private TextView countTextView ;
    private DashboardActivity mActivity;
    private int spinnerLastSelectedPosition;
    private VisitInfoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Handed to each adapter this fragment builds, so it is changed in place and never reassigned;
     * replacing it would leave the adapter showing the old list.
     */
    private List<VisitHistoryData> visitList=new ArrayList<>();
    /**
     * False until the first view is destroyed; after that, onCreateView reattaches the adapter
     * instead of querying history again.
     */
    private boolean isViewCreated;
    /**
     * Swallows the first selection callback the spinner fires after its listener is attached, so a
     * fresh view does not query twice.
     */
    private boolean isSpinnerInitial=true;
    /**
     * Filter code passed to the history task, equal to spinner position plus one: position 2 sends
     * 3.
     */
    private int filterType=1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity type.
        mActivity = (DashboardActivity) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_visit_info,container,false);
        initView(view);
        if(!isViewCreated){
            getVisitData(filterType);
        }else{
            // initView has just built a new adapter over the existing visitList, so the previously
            // loaded rows show without a query.
            mRecyclerView.setAdapter(mAdapter);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the recreated spinner's initial callback is ignored again.
        isSpinnerInitial=true;
        isViewCreated=true;
    }

    private void initView(View view) {
        // Looked up in the activity rather than the inflated view, so this view must exist in the
        // activity's layout.
        countTextView=mActivity.findViewById(R.id.salesVisitCountTextView);
        Spinner visitHistorySpinner=view.findViewById(R.id.visitHistorySpinner);
        mRecyclerView=view.findViewById(R.id.recyclerView);
        // Restores the last chosen filter before the listener is attached.
        visitHistorySpinner.setSelection(spinnerLastSelectedPosition);
        visitHistorySpinner.setOnItemSelectedListener(this);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm=new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(llm);
        mAdapter= new VisitInfoAdapter(mActivity,visitList);
        getVisitDataCount();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId() == R.id.visitHistorySpinner){
            if(isSpinnerInitial) {
                isSpinnerInitial = false;
            }else{
                // Positions outside 0 to 2 change nothing and start no query.
                switch (position){
                    case 0:
                        filterType=1;
                        spinnerLastSelectedPosition=0;
                        getVisitData(filterType);
                        break;
                    case 1:
                        filterType=2;
                        spinnerLastSelectedPosition=1;
                        getVisitData(filterType);
                        break;
                    case 2:
                        filterType=3;
                        spinnerLastSelectedPosition=2;
                        getVisitData(filterType);
                        break;
                }
            }
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void getVisitData(int filter) {
        // A placeholder adapter shows progress until either callback swaps mAdapter back in.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        new RetrieveVisitHistoryDataAsynctask(mActivity.getApplicationContext(), filter, new ResponseListener<List<VisitHistoryData>>() {
            @Override
            public void onResponseReceive(List<VisitHistoryData> response) {
                // The list is cleared before the response is checked, so a null or empty response
                // leaves the list empty.
                if(visitList!= null){
                    visitList.clear();
                }
                if(response!=null && !response.isEmpty()){
                    visitList.addAll(response);
                    // Sorting uses the natural ordering of VisitHistoryData.
                    Collections.sort(visitList);
                }
               // Setting the adapter again makes the RecyclerView rebind every row from the
               // updated list.
               mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(int code, String error) {
                // On error the list keeps whatever it held before, because nothing was cleared.
                mRecyclerView.setAdapter(mAdapter);
            }
        }).execute();

    }

    private void getVisitDataCount() {
        new VisitCountAsynctask(mActivity.getApplicationContext(), new ResponseListener<Integer>() {
            @Override
            public void onResponseReceive(Integer response) {
                // A null count and any error both display 0.
                if (response != null) {
                    countTextView.setText(String.valueOf(response));
                } else {
                    countTextView.setText("0");
                }
            }

            @Override
            public void onError(int code, String error) {
                countTextView.setText("0");
            }
        }).execute();

    }
}
