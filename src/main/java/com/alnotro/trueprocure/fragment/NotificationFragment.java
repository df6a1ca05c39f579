/*
 * Lists notifications, lets the user clear all of them, and reloads when updateNotification is
 * called. The first load starts as soon as the view is built. A progress adapter fills the list
 * until GetAllNotificationAsynctask answers, and the request type decides whether the real adapter
 * is attached (first load) or only notified (later updates). The clear button is enabled only
 * while notificationList has items, and it stays disabled during a clear request until a callback
 * calls toggleClearButton.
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.NotificationAdapter;
import com.alnotro.trueprocure.adapter.RecyclerProgressBarAdapter;
import com.alnotro.trueprocure.asynctask.ClearNotificationAsynctask;
import com.alnotro.trueprocure.asynctask.GetAllNotificationAsynctask;
import com.alnotro.trueprocure.interfaces.ResponseListener;
import com.alnotro.trueprocure.interfaces.UpdateData;
import com.alnotro.trueprocure.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationFragment extends Fragment implements View.OnClickListener, UpdateData {

    private DashboardActivity mActivity;
    private Button clearButton;
    private RecyclerView mRecyclerView;
    private List<Notification> notificationList = new ArrayList<>();
    private NotificationAdapter mAdapter;
    /**
     * Request types passed to getNotification. They choose between attaching the adapter and
     * refreshing it.
     */
    private final int INITIAL_LOADING = 1;
    private final int UPDATE_DATA = 2;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        mActivity = (DashboardActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem's result is used without a null check, so every one of these ids must exist in
        // the activity's menu.
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_configuration).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clearNotificationButton){
            // The button is disabled first so repeated taps cannot start a second clear while one
            // is running.
            clearButton.setEnabled(false);
            clearNotificationData();
        }
    }

    private void initView(View view) {
        clearButton = (Button) view.findViewById(R.id.clearNotificationButton);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter wraps notificationList, which is cleared and refilled in place.
        mAdapter = new NotificationAdapter(mActivity, notificationList);
        clearButton.setOnClickListener(this);

        showAllNotification();
    }

    private void showAllNotification() {
        mRecyclerView.setAdapter(new RecyclerProgressBarAdapter());
        getNotification(INITIAL_LOADING);

    }

    /* Api Calling */
    private void getNotification(final int reqType) {
        new GetAllNotificationAsynctask(mActivity, new ResponseListener<List<Notification>>() {
            @Override
            public void onResponseReceive(List<Notification> response) {
                notificationList.clear();
                notificationList.addAll(response);
                if (!notificationList.isEmpty()) {
                    // The sort uses Notification's natural ordering.
                    Collections.sort(notificationList);
                }
                toggleClearButton();
                // On the first load the progress adapter is still attached and must be replaced.
                // On an update the real adapter is already in place and only needs notifying.
                if (reqType == INITIAL_LOADING) {
                    mRecyclerView.setAdapter(mAdapter);
                }
                if (reqType == UPDATE_DATA) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed first load shows an empty list. A failed update keeps what is already
                // shown.
                if (reqType == INITIAL_LOADING) {
                    notificationList.clear();
                    mRecyclerView.setAdapter(mAdapter);
                }
                toggleClearButton();
            }
        }).execute();
    }
    /* Api Calling */
    private void clearNotificationData() {
        // The dialog is shown only if the activity is still alive; both callbacks hide it either
        // way.
        if (!mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
        new ClearNotificationAsynctask(mActivity.getApplicationContext(), new ResponseListener<String>() {
            @Override
            public void onResponseReceive(String response) {
                mActivity.hideProgressDialog();
                // The local list is emptied only after the clear succeeds, which also disables the
                // button.
                notificationList.clear();
                toggleClearButton();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mActivity.hideProgressDialog();
                // On failure the list is kept, so the button is enabled again if items remain.
                toggleClearButton();
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }


    private void toggleClearButton() {
        if (!notificationList.isEmpty()) {
            clearButton.setEnabled(true);
        } else {
            clearButton.setEnabled(false);
        }
    }

    @Override
    public void updateNotification() {
        Log.i("TAG", "onReceiveResult:::::::::::: ");
        getNotification(UPDATE_DATA);
    }
}
