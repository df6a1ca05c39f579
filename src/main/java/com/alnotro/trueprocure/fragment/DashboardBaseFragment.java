/*
 * Acts as the dashboard's home entry point and puts nothing of its own on screen apart from
 * inflating an empty container layout. While building its view it hides the activity's tab bar and
 * replaces the shared fragment container with the salesman target store list, without adding that
 * change to the back stack.
 */
package com.alnotro.trueprocure.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;

public class DashboardBaseFragment extends Fragment {

    private DashboardActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = ((DashboardActivity) getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboardbase, container, false);
        initView();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        final TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
        // The tab layout is looked up in the activity, because it belongs to the activity layout
        // and is shared by other screens.
        tabLayout.setVisibility(View.GONE);
        // The two false flags are passed to switchFragments, and the tag identifies this fragment
        // in the container.
        mActivity.switchFragments(new SalesmanTargetStoreListFragment(), R.id.fragmentContainer, false, false, "DASHBOARDHOME_FRAGMENT");
    }
}
