/*
 * Shows the automations the server returns, in a list whose adapter is built once in onCreate over
 * mAutomations. Every onResume queries again and refills that same list, so changes made in
 * AutomationEditActivity show when the user comes back. The right button opens the editor in mode
 * 1 with no model; a row opens it in mode 2 with that row's model.
 */
package com.dalvevio.superapp.DeviceModule.automation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's automations as the server keeps them, queried again whenever the screen shows. A
 * row opens AutomationEditActivity in edit mode, the right button in add mode.
 */
public class AutomationListActivity extends BaseCompatActivity {
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * The adapter holds this list object itself. Callbacks must clear and refill it in place,
     * because assigning a new list would leave the adapter showing the old one.
     */
    private List<OgeAutomationModel> mAutomations = new ArrayList<>();
    private CommonAdapter<OgeAutomationModel> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_automation_list);
        ButterKnife.bind(this);
        mNavBar.setText(R.string.automation_list);
        setNavBarBackListener(mNavBar);
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AutomationEditActivity.class);
                // Mode 1 is sent with no model, unlike the row click, which sends mode 2 together
                // with the model.
                intent.putExtra(AutomationEditActivity.MODE, 1);
                startActivity(intent);
            }
        });
        mAdapter = new CommonAdapter<OgeAutomationModel>(this, R.layout.list_item_automation, mAutomations) {
            @Override
            protected void convert(ViewHolder holder, final OgeAutomationModel model, int position) {
                holder.setText(R.id.tv_name, model.getName());
                // The second line is the main device name and the condition text, with a space
                // between them.
                holder.setText(R.id.tv_desp, model.getMainDeviceName() + " " + model.getConditionDesp());
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AutomationEditActivity.class);
                        intent.putExtra(AutomationEditActivity.MODE, 2);
                        intent.putExtra("OgeAutomationModel", model);
                        startActivity(intent);
                    }
                });
            }
        };
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and again on each return, so a query runs every
        // time the screen comes to the front.
        SeeTimeSmartSDK.getAutomationList(new DefaultResponseCallback() {
            @Override
            public void error(IRequest request, IResponse response) {
                // The default handling in the base callback runs first, then the toast.
                super.error(request, response);
                ToastUtils.show(activity, R.string.query_error);
            }

            @Override
            public void timeout(IRequest request) {
                super.timeout(request);
                ToastUtils.show(activity, R.string.query_timeout);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                super.success(request, response);
                // On error or timeout this never runs, so the previous list and empty state stay
                // on screen.
                mAutomations.clear();
                // The result is cast unchecked, so the call must return a List of
                // OgeAutomationModel.
                mAutomations.addAll((List<OgeAutomationModel>) response.getResult());
                // The empty text is shown only when the server answers with no automations.
                mTvEmpty.setVisibility(mAutomations.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
