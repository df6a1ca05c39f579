/*
 * Shows one past inspection read-only. onCreate takes an InspectionData from the
 * "inspection_result" argument, and initView fills the header views and lists its submitted
 * question data in a RecyclerView. Without that argument every text view stays empty and no
 * adapter is set. Three menu actions are hidden while this screen is shown.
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
import com.alnotro.trueprocure.adapter.InspectionHistoryDetailAdapter;
import com.alnotro.trueprocure.model.InspectionData;
import com.alnotro.trueprocure.model.InspectionQuestions;

import java.util.ArrayList;

public class InspectionHistoryDetailFragment extends Fragment  {

    private DashboardActivity mActivity;
    private InspectionData mInspectionData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The cast ties this fragment to DashboardActivity as its host.
        mActivity = (DashboardActivity) getActivity();
        Bundle arguments=getArguments();
        if(arguments!=null && arguments.containsKey("inspection_result"))
        {
          // InspectionHistoryFragment supplies this key with the inspection behind the tapped row.
          mInspectionData=arguments.getParcelable("inspection_result");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Each of these three items must be present in the menu the activity inflates, since
        // findItem's result is used directly.
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspectionhistory_detail, container, false);
        initView(view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView(View view)
    {
        TextView storeName = (TextView) view.findViewById(R.id.inspectionDetailStoreNameTextView);
        TextView targetAddress = (TextView) view.findViewById(R.id.inspectionTargetLocationTextView);
        TextView locationInspected = (TextView) view.findViewById(R.id.inspectedLocationTextView);
        TextView inspectionDate = (TextView) view.findViewById(R.id.inspectionDetailDateTextView);
        TextView inspectionReason = (TextView) view.findViewById(R.id.inspectionReasonTextView);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        if (mInspectionData != null) {
            storeName.setText(mInspectionData.getVendorName());
            targetAddress.setText(mInspectionData.getVendorAddress());
            // Coordinates appear inside parentheses, joined by a comma with no space.
            locationInspected.setText("( " + mInspectionData.getLatitude() + "," + mInspectionData.getLongitude() + " )");
            inspectionReason.setText(mInspectionData.getPurpose());
            // Shows the recorded day and the inspection date joined by " , ".
            inspectionDate.setText(mInspectionData.getRecordedDay()+" , "+mInspectionData.getInspectionDate());
            if(mInspectionData.getSubmittedQuestionData()!=null)
            {
                // The submitted question data is copied into a new ArrayList for the adapter. When
                // it is null no adapter is set and the list stays empty.
                ArrayList<com.alnotro.trueprocure.model.SubmittedQuestionData> questionsList=new ArrayList<>(mInspectionData.getSubmittedQuestionData());
                mRecyclerView.setAdapter(new InspectionHistoryDetailAdapter(mActivity, questionsList));
            }
        }
    }
}
