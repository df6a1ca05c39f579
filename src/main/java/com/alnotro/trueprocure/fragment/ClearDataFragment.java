/*
 * Shows how many old visit, negotiation and inspection records are stored and lets the user delete
 * them. When the view is built, the counts are shown as zero and a background task loads the old
 * data. On success that task replaces the model and the three counts and redraws them. The clear
 * button passes the same model to a second background task. Its progress callbacks drive a
 * percentage label and a wheel. A three-state visibility switch moves the screen between idle,
 * in-progress and finished layouts.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.asynctask.RetrieveOldDataAsynctask;
import com.alnotro.trueprocure.asynctask.TrashOldDataAsynctask;
import com.alnotro.trueprocure.interfaces.ProgressCallback;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.model.ClearDataModel;

public class ClearDataFragment extends Fragment implements View.OnClickListener {
    /**
     * The three state codes are passed to changeVisibility, whose switch matches the literals 1, 2
     * and 3 rather than these constants, so their values must stay in step with those cases.
     */
    private final int PRE_ACTION_VISIBILITY = 1;
    private final int PROGRESS_VISIBILITY = 2;
    private final int POST_ACTION_VISIBILITY = 3;
    private TextView visitCountTextView, negotiationCountTextView, inspectionCountTextView, progressTextView;
    private LinearLayout preActionHolderLayout, postActionHolderLayout, buttonLayout;
    private RelativeLayout progressLayout;
    private DashboardActivity mActivity;
    private ProgressWheel mProgressbar;
    /**
     * Starts as an empty model so the clear task has a non-null object even if loading never
     * succeeds. It is replaced as a whole by the result of the retrieve task.
     */
    private ClearDataModel clearDataItems = new ClearDataModel();
    /**
     * These counts stay zero until the retrieve task succeeds, so a click before then takes the
     * "no junk" branch.
     */
    private int visitCount = 0, negotiationCount = 0, inspectionCount = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which hides the activity's menu actions
        // while this screen is shown.
        setHasOptionsMenu(true);
        mActivity = (DashboardActivity) getActivity();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_configuration).setVisible(false);
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cleardata, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearJunkButton:
                // Junk exists only if at least one of the three loaded lists was non-empty;
                // otherwise no delete task is started and the idle layout is kept.
                if (visitCount == 0 && negotiationCount == 0 && inspectionCount == 0) {
                    changeVisibility(PRE_ACTION_VISIBILITY);
                    Toast.makeText(mActivity, "Application does not contain any junk data", Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the button while the delete runs, so it cannot be pressed again and
                    // start a second task.
                    changeVisibility(PROGRESS_VISIBILITY);
                    new TrashOldDataAsynctask(mActivity.getApplicationContext(), clearDataItems, new ProgressCallback() {
                        @Override
                        public void onProgress(final float progressValue) {
                            // A callback value of 37.5 shows as "37.5 %" and sets the wheel to
                            // 0.375, because the wheel is given a fraction, not a percentage.
                            progressTextView.setText(String.format("%s %%", String.valueOf(progressValue)));
                            mProgressbar.setProgress(progressValue / 100);
                        }
                    }, new ResponseListener<String>() {
                        @Override
                        public void onResponseReceive(String result) {
                            // Switches to the finished layout. The counts and model are not reset
                            // here.
                            changeVisibility(POST_ACTION_VISIBILITY);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // On failure the idle layout comes back with the button, so the user
                            // can retry.
                            changeVisibility(PRE_ACTION_VISIBILITY);
                            Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }).execute();
                }
                break;
        }
    }

    private void initView(View view) {
        Button button = (Button) view.findViewById(R.id.clearJunkButton);
        visitCountTextView = (TextView) view.findViewById(R.id.oldVisitDataCountTextView);
        negotiationCountTextView = (TextView) view.findViewById(R.id.oldNegotiationDataCountTextView);
        inspectionCountTextView = (TextView) view.findViewById(R.id.oldInspectionCountTextView);
        mProgressbar = (ProgressWheel) view.findViewById(R.id.clearDataProgressBar);
        progressLayout = (RelativeLayout) view.findViewById(R.id.clearDataProgressHolderLayout);
        buttonLayout = (LinearLayout) view.findViewById(R.id.clearButtonHolderLayout);
        progressTextView = (TextView) view.findViewById(R.id.clearDataProgressTextView);
        preActionHolderLayout = (LinearLayout) view.findViewById(R.id.clearDataPreActionLayout);
        postActionHolderLayout = (LinearLayout) view.findViewById(R.id.clearDataPostActionLayout);
        // The visibility fields must all be assigned above before this call, because
        // changeVisibility dereferences four of them.
        changeVisibility(PRE_ACTION_VISIBILITY);
        button.setOnClickListener(this);
        // Shows the current counts (zero on first creation) before the asynchronous load finishes.
        setCountData();
        getOldData();
    }

    private void getOldData() {
        // The progress dialog is skipped for a finishing activity, yet both callbacks still call
        // hideProgressDialog.
        if (!mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
        new RetrieveOldDataAsynctask(mActivity.getApplicationContext(), new ResponseListener<ClearDataModel>() {
            @Override
            public void onResponseReceive(ClearDataModel result) {
                mActivity.hideProgressDialog();
                // The loaded model replaces the initial one, so a later clear works on exactly
                // these lists. Each count is that list's size, and a list of 4 visits shows "4".
                clearDataItems = result;
                visitCount = clearDataItems.getVisitList().size();
                negotiationCount = clearDataItems.getContractsList().size();
                inspectionCount = clearDataItems.getInspectionList().size();
                setCountData();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mActivity.hideProgressDialog();
                Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * State 1 is idle (counts and button), state 2 is deleting (counts and progress), and state 3
     * is done (result panel). Any other value changes nothing.
     */
    private void changeVisibility(int value) {
        switch (value) {
            case 1:
                preActionHolderLayout.setVisibility(View.VISIBLE);
                postActionHolderLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case 2:
                preActionHolderLayout.setVisibility(View.VISIBLE);
                postActionHolderLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            // Only the two holder layouts are toggled here; the button and progress layouts keep
            // whatever visibility they had before.
            case 3:
                preActionHolderLayout.setVisibility(View.GONE);
                postActionHolderLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Writes the three count fields into their labels and is called both at view creation and
     * after a successful load.
     */
    private void setCountData() {
        visitCountTextView.setText(String.valueOf(visitCount));
        negotiationCountTextView.setText(String.valueOf(negotiationCount));
        inspectionCountTextView.setText(String.valueOf(inspectionCount));
    }
}
