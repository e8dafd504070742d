/*
 * Builds a three-row menu in the shared More layout and routes each tap by its row index to the
 * FAQ web page or the feedback screen. Labels are resolved once in initViews and handed to a
 * CommonAdapter. That adapter only draws text, while its item click listener does all the routing.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.server.ServerConfig;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.CommonModule.BaseH5Activity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Support menu that reuses the More layout. Rows are position-bound: 0 and 1 open the FAQ web
 * page, and 2 opens feedback.
 */
public class TechSupportActivity extends BaseCompatActivity {
    /**
     * Labels in row order; the click switch matches each row by its index, not its text.
     */
    List<String> mList = new ArrayList<>();
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv_senior)
    RecyclerView mRvSenior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_more);
        ButterKnife.bind(this);
        setNavBarBackListener(mNavBar);
        initViews();
    }

    private void initViews() {

        // The two FAQ rows show the same text and both open the FAQ web page; the click switch
        // reads only their index.
        int[] seniors = {
                R.string.faq,
                R.string.faq,
                R.string.s_feedback,
        };

        for (int i = 0; i < seniors.length; i++) {
            mList.add(getString(seniors[i]));
        }
        // A local adapter whose convert only sets the label, so the rows carry no flag and no
        // per-row listener.
        CommonAdapter<String> settingAdapter = new CommonAdapter<String>(this, R.layout.list_item_more, mList) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.tv_name, name);
            }
        };

        // Clicks go through the adapter's item listener rather than listeners set in convert.
        // onItemLongClick returns false, so long presses are not consumed.
        settingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position) {
                    case 0: {
                        // Labelled FAQ like row 1, so it opens the same FAQ web page.
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        // BaseH5Activity receives the page address from
                        // ServerConfig.getFormatUrl(1, null) and the FAQ title as extras.
                        intent.putExtra("url", ServerConfig.getFormatUrl(1, null));
                        intent.putExtra("title", getString(R.string.faq));
                        startActivity(intent);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra("url", ServerConfig.getFormatUrl(1, null));
                        intent.putExtra("title", getString(R.string.faq));
                        startActivity(intent);
                    }
                    break;
                    case 2: {
                        // Feedback opens with no extras.
                        Intent intent = new Intent(activity, FeedbackActivity.class);
                        startActivity(intent);
                    }
                    break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRvSenior.setAdapter(settingAdapter);
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
    }
}
