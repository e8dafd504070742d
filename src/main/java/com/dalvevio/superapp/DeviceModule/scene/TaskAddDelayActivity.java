/*
 * Shows a list of preset delays plus a custom entry, and returns the chosen delay in seconds to
 * the caller as the activity result. initData builds the rows from the DELAY_TIME extra. initViews
 * binds the rows through two view delegates chosen by Item.custom. onActivityResult forwards a
 * value picked on the custom delay screen. Both paths end by setting RESULT_OK with a DELAY_TIME
 * extra and finishing.
 */
package com.dalvevio.superapp.DeviceModule.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.common.L;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskAddDelayActivity extends BaseCompatActivity {

    private static final String TAG = "TaskAddDelayActivity";
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv)
    RecyclerView mRv;

    List<Item> mDatas = new ArrayList<>();
    MultiItemTypeAdapter<Item> adapter;

    /**
     * Request code for the custom delay screen; onActivityResult forwards only the results that
     * carry it.
     */
    public static final int REQUEST_CODE = 10;


    /**
     * Current delay from the caller. It defaults to 0 when no DELAY_TIME extra is given, which
     * matches the 0-second preset.
     */
    private int delayTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_scene_add_delay);
        ButterKnife.bind(this);
        setNavBarBackListener(mNavBar);
        // initData must run first, because initViews hands mDatas to the adapter.
        initData();
        initViews();
    }


    private void initData() {
        delayTime = getIntent().getIntExtra("DELAY_TIME", 0);
        boolean isMatched = false;
        // Keeps 0 through 10 and 30, which gives twelve preset rows; 11 to 29 are skipped.
        for (int i = 0; i < 31; i++) {
            if (i <= 10 || i == 30) {
                Item item = new Item();
                item.custom = false;
                item.value = i;
                item.name = i + getString(R.string.s_second);
                // At most one preset can match, since each value appears only once.
                if (delayTime == i) {
                    item.checked = true;
                    isMatched = true;
                }
                mDatas.add(item);
            }
        }


        // The custom row is always appended last. Its value stays 0 and is never returned, because
        // tapping it opens the custom screen instead.
        Item item = new Item();
        item.custom = true;
        item.name = getString(R.string.custom_time);
        // When no preset matched, the custom row is checked and its label shows the current value.
        // For example, a delay of 15 gives the custom label followed by (15s).
        if (!isMatched) {
            item.checked = true;
            item.name += "(" + delayTime + "s)";
        }
        mDatas.add(item);


    }


    private void initViews() {

        adapter = new MultiItemTypeAdapter<>(this, mDatas);

        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_item_delay_1;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return !item.custom;
            }

            @Override
            public void convert(ViewHolder holder, final Item item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // 是否显示为勾选状态
                holder.setVisible(R.id.iv_icon, item.checked);
                // 设置点击监听
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 返回选择的时间给上个页面
                        getIntent().putExtra("DELAY_TIME", item.value);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }
                });
            }
        });


        // Delegate for the custom row. It draws no check icon, so the custom row's checked flag
        // never shows.
        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_item_delay_2;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                return item.custom;
            }

            @Override
            public void convert(ViewHolder holder, final Item item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // 设置点击监听
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到自定义时延页面
                        Intent intent = new Intent(activity, TaskAddCustomDelayActivity.class);
                        // 传递当前的时间
                        intent.putExtra("DELAY_TIME", delayTime);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        });


        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            L.i(TAG, "上一个页面返回的delayTime=" + data.getIntExtra("DELAY_TIME", 0));
            // 返回选择的时间
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Row model: custom picks the delegate, checked drives the check icon on preset rows, and
     * value is the number of seconds returned when a preset is tapped.
     */
    class Item {
        boolean custom;
        boolean checked;
        String name;
        int value;
    }


}
