/*
 * Hosts the visit history screen: four tabbed child pages in a ViewPager, plus the activity's
 * profile header filled from stored user preferences. The header belongs to DashboardActivity. It
 * is made visible when this view is built and hidden in onDestroyView, so it shows only while this
 * screen's view exists. The pages are added through getChildFragmentManager, so they are children
 * of this fragment. Three menu items are hidden while this fragment is shown.
 */
package com.alnotro.trueprocure.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnotro.trueprocure.R;
import com.alnotro.trueprocure.activity.DashboardActivity;
import com.alnotro.trueprocure.adapter.ViewPagerAdapter;
import com.alnotro.trueprocure.storage.SharedPreferenceController;

public class VisitHistoryBaseFragment extends Fragment {

    private DashboardActivity mActivity;
    private SharedPreferenceController mPreference;
    private LinearLayout profileHeaderLayout;

    public VisitHistoryBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mActivity = (DashboardActivity) getActivity();
        // Holds the stored user name and user id that initView shows in the header.
        mPreference = SharedPreferenceController.getInstance(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visit_history, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header is null if initView never ran, so the check avoids a crash.
        if (profileHeaderLayout != null) {
            profileHeaderLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.action_Refresh).setVisible(false);
        menu.findItem(R.id.action_visithistory).setVisible(false);
        menu.findItem(R.id.action_sync_permission).setVisible(false);
    }

    private void initView(View view) {
        // The header is looked up on the activity, so DashboardActivity's layout must contain it
        // and the two profile text views inside it.
        profileHeaderLayout = (LinearLayout) mActivity.findViewById(R.id.appbarProfileHeaderLayout);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.historyDatatabLayout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.visitHistoryViewpager);
        TextView userProfileNameTextView = (TextView) profileHeaderLayout.findViewById(R.id.userProfileNameTextView);
        TextView userProfileEmailTextView = (TextView) profileHeaderLayout.findViewById(R.id.userProfileEmailTextView);

        // A missing or empty stored value shows blank text instead of null. The user id below
        // follows the same rule.
        if (mPreference.getString("scm_user_name") != null && !mPreference.getString("scm_user_name").isEmpty()) {
            userProfileNameTextView.setText(mPreference.getString("scm_user_name"));
        } else {
            userProfileNameTextView.setText("");
        }
        if (mPreference.getString("SCM_USERID") != null && !mPreference.getString("SCM_USERID").isEmpty()) {
            userProfileEmailTextView.setText(mPreference.getString("SCM_USERID"));
        } else {
            userProfileEmailTextView.setText("");
        }

        setupViewPager(viewPager);
        // There are four pages, and any page is at most three away from the current one. With a
        // limit of 3, none are destroyed while swiping, so each page keeps its view and loaded
        // data.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        profileHeaderLayout.setVisibility(View.VISIBLE);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls sets the tab order, and the strings are the tab
        // titles.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new VisitInfoFragment(), "VISITED VENDOR");
        adapter.addFragment(new NonVisitedInfoFragment(), "NON VISITED");
        adapter.addFragment(new ContractHistoryFragment(), "NEGOTIATIONS");
        adapter.addFragment(new InspectionHistoryFragment(), "INSPECTIONS");
        viewPager.setAdapter(adapter);
    }


}
