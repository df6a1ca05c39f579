/*
 * Shows a horizontal strip of weeks and, below it, the vendors not visited in the selected week.
 * The pending count goes into a text view that belongs to the hosting DashboardActivity. On the
 * first view build the weeks load asynchronously, the week that contains today is selected, and
 * that week's vendors are fetched; each later week tap fetches again for the tapped week. The
 * lists and the selection live in fields, so when the view is rebuilt after onDestroyView, new
 * adapters are attached over the kept lists instead of reloading. Both adapters wrap these same
 * list objects, so the lists are cleared and refilled in place.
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
import com.alnotro.trueprocure.adapter.NonVisitedInfoAdapter;
import com.alnotro.trueprocure.adapter.NonVisitedWeekAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.PopulateWeekData;
import com.alnotro.trueprocure.asynctask.RetrieveNonVisitHistoryDataAsynctask;
import com.alnotro.trueprocure.interfaces.OnItemClickListener;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.NonVisitedWeekData;
import com.alnotro.trueprocure.model.PendingVisitModel;
import com.alnotro.trueprocure.model.Vendors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NonVisitedInfoFragment extends Fragment  {

    /**
     * Captured in onCreate and used both as context and to find views outside this fragment's
     * layout.
     */
    private DashboardActivity mActivity;
    private TextView countTextView;
    private List<Vendors> nonVisitedVendorList = new ArrayList<>();
    private NonVisitedInfoAdapter mAdapter;
    private List<NonVisitedWeekData> weekDataList = new ArrayList<>();
    private RecyclerView mRecyclerView, mWeekRecyclerView;
    private NonVisitedWeekAdapter mWeekAdapter;
    /**
     * Index into weekDataList of the selected week. It is used to clear the old selection by
     * index, so it must stay in step with the list's order.
     */
    private int previousPosition = -1;
    private NonVisitedWeekData mSelectedWeekData;
    /**
     * False until the first view is destroyed. After that, onCreateView reuses the loaded data
     * instead of requesting weeks again.
     */
    private boolean isViewCreated;

    public NonVisitedInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a DashboardActivity, or this cast throws.
        mActivity = (DashboardActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_nonvisited_info,container,false);
        initView(view);

        // The first build loads the weeks. A rebuilt view only attaches the adapters that initView
        // has just made over the lists kept from before.
        if(!isViewCreated){
            populateNonVisitWeek();
        }else{
            mWeekRecyclerView.setAdapter(mWeekAdapter);
            mRecyclerView.setAdapter(mAdapter);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has already created a new week adapter in onCreateView, so the click listener
        // is attached to the adapter of every new view.
        if(mWeekAdapter != null){
            mWeekAdapter.setmOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClicked(View view, int position) {
                    // Tapping the selected week does nothing. Otherwise the tapped week is
                    // selected, the previous one is cleared by index, and vendors for the new week
                    // are fetched. previousPosition is -1 until some week is selected.
                    if(previousPosition != position){
                        weekDataList.get(position).setSelected(true);
                        mSelectedWeekData = weekDataList.get(position);
                        if(previousPosition >= 0)
                            weekDataList.get(previousPosition).setSelected(false);
                        mWeekAdapter.notifyDataSetChanged();
                        previousPosition = position;
                        getNonVisitedData(mSelectedWeekData);
                    }

                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view is destroyed here; the fragment instance and its lists survive, so the
        // next onCreateView can skip the reload.
        isViewCreated = true;
    }

    private void initView(View view) {
        // This view is looked up on the activity, not in the inflated layout, so the count appears
        // in the activity's own layout.
        countTextView = (TextView) mActivity.findViewById(R.id.pendingVisitCountTextView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mWeekRecyclerView = (RecyclerView)view.findViewById(R.id.weekRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mWeekRecyclerView.setHasFixedSize(true);
        mWeekRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        // Both adapters hold the fragment's lists. The callbacks mutate these lists and then
        // attach or notify the adapters.
        mAdapter = new NonVisitedInfoAdapter(nonVisitedVendorList);
        mWeekAdapter = new NonVisitedWeekAdapter(mActivity,weekDataList);

    }

    private void populateNonVisitWeek() {
        new PopulateWeekData(mActivity, new ResponseListener<List<NonVisitedWeekData>>() {
            @Override
            public void onResponseReceive(List<NonVisitedWeekData> response) {
                weekDataList.clear();
                weekDataList.addAll(response);
                // The adapter is attached only after the list is filled, so the strip first
                // appears with all weeks.
                mWeekRecyclerView.setAdapter(mWeekAdapter);

                // Today at midnight. A week matches if this instant lies between its start and
                // end, both included.
                Date mCurrentDate = getCurrentDate();
                for (NonVisitedWeekData mWeekData : response) {
                    if(mWeekData.getWeekStartDate() != null && mWeekData.getWeekEndDate() != null){
                        if (checkCurrentDateStatus(mCurrentDate, mWeekData.getWeekStartDate(),
                                mWeekData.getWeekEndDate())) {
                            mWeekData.setSelected(true);
                            mSelectedWeekData = mWeekData;
                            // weekDataList was just filled from response in the same order, so
                            // indexOf gives this week's adapter position.
                            previousPosition = weekDataList.indexOf(mWeekData);

                            weekDataList.get(previousPosition).setSelected(true);
                            if (mWeekAdapter != null)
                                mWeekAdapter.notifyItemChanged(previousPosition);
                            mWeekRecyclerView.smoothScrollToPosition(previousPosition);
                            // The first week that contains today wins; later matches are not
                            // checked.
                            break;
                        }
                    }
                }
                // If no week contains today, nothing is selected, previousPosition stays -1, and
                // no vendors load until a week is tapped.
                if (mSelectedWeekData != null) {
                    getNonVisitedData(mSelectedWeekData);

                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        }).getWeekData();

    }
    /* Api Calling */
    private void getNonVisitedData(NonVisitedWeekData currentData) {
        // A progress adapter stands in while the request runs; both callbacks put the vendor
        // adapter back.
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());

        new RetrieveNonVisitHistoryDataAsynctask(mActivity.getApplicationContext(), currentData,weekDataList, new ResponseListener<PendingVisitModel>() {
            @Override
            public void onResponseReceive(PendingVisitModel response) {
                nonVisitedVendorList.clear();
                // A null response shows an empty vendor list and a count of 0.
                if(response != null){
                    nonVisitedVendorList.addAll(response.getPendingVisitList());
                    countTextView.setText(String.valueOf(response.getPendingCount()));
                }else{
                    countTextView.setText("0");
                }

                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error the vendor list is not cleared here; only the adapter is restored and
                // the count is set to 0.
                mRecyclerView.setAdapter(mAdapter);
                countTextView.setText("0");
            }
        }).execute();

    }
    /**
     * Milliseconds are reset too. For example, 14:35:12.345 becomes 00:00:00.000.
     */
    private Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Both bounds are inclusive, so on a week's first day today's midnight, equal to the week's
     * start, is inside the week.
     */
    private boolean checkCurrentDateStatus(Date mCurrentDate, Date mStartDate, Date mEndDate) {
        return !mCurrentDate.before(mStartDate) && !mCurrentDate.after(mEndDate);
    }

}
