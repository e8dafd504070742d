/*
 * Shows the timings of one IR appliance in a list and lets the user add, edit, enable or disable,
 * and delete them. Two serializable models arrive in the launching intent and are forwarded to
 * IRAddTimingActivity for adding and editing. For a real device, a timer started in onResume
 * queries the timings every six seconds, and a shared callback clears and refills the adapter with
 * each result; toggles and deletes are sent to the SDK with that same callback. For a virtual
 * device nothing is queried, every change is applied to the adapter directly, and added or edited
 * timings come back through onActivityResult.
 */
package com.dalvevio.superapp.DeviceModule.ir.timing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.superapp.CommonModule.BaseControlActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.CustomBottomSheetDialog;
import com.dalvevio.uilib.NavigationBar;
import com.dalvevio.uilib.quickadapter.BaseAdapterHelper;
import com.dalvevio.uilib.quickadapter.QuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class IRTimingListActivity extends BaseControlActivity {
    private static String TAG = "IRTimingListActivity";
    //编辑时间请求
    public static final int REQUEST_CODE_MODIFY = 300;
    //新建时间请求
    public static final int REQUEST_CODE_ADD = 400;
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.lv_timing)
    ListView mLvTiming;
    @Bind(R.id.tv_no_dingshi)
    LinearLayout mTvNoDingshi;

    QuickAdapter<OgeIrApplianceTiming> mQuickAdapter;
    List<OgeIrApplianceTiming> mTimingList = new ArrayList<>();
    /**
     * Recreated in each onResume and cancelled in onPause; it stays null for a virtual device,
     * which is why onPause checks for null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private OgeSwitchModel device;

    /**
     * Shared by the polling query and by the toggle and delete operations, so a successful reply
     * from any of them refills the list.
     */
    private IResponseCallback queryTimingResonseCallback;
    private OgeIRDeviceModel mOgeIRDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarTranslucent();
        setContentView(R.layout.activity_plug_timing_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        // Neither extra is null-checked, yet device is used in onResume and in every click
        // handler, so the launching intent has to supply it.
        device = (OgeSwitchModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        mOgeIRDeviceModel = (OgeIRDeviceModel) getIntent().getSerializableExtra("OgeIRDeviceModel");
        mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 7 or fewer listed timings the add screen opens; at 8 or more only a toast
                // is shown.
                if (mQuickAdapter.getCount() > 7) {
                    Toast.makeText(activity, R.string.max_timings, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(IRTimingListActivity.this, IRAddTimingActivity.class);
                    // The add screen gets the same two models, under the same keys this screen
                    // read from its own intent.
                    intent.putExtra("OgeCommonDeviceModel", device);
                    intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
                    startActivityForResult(intent, REQUEST_CODE_ADD);
                }
            }
        });

        mNavBar.setOnNavBackListener(new NavigationBar.OnNavBackListener() {
            @Override
            public void onNavBackClick() {
                finish();
            }
        });

        mQuickAdapter = new QuickAdapter<OgeIrApplianceTiming>(this, R.layout.list_item_ir_timing, mTimingList) {
            @Override
            protected void convert(BaseAdapterHelper helper, final OgeIrApplianceTiming item) {
                // A new formatter is built for each row and prints the 24-hour time in the default
                // locale, for example 07:30.
                helper.setText(R.id.tv_time, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(item.getExecuteTimeDate()));
                helper.setText(R.id.tv_repeat, getString(R.string.timing_repeat) + ":" + item.getRepeatString(mLvTiming));
                helper.setText(R.id.tv_power, getString(R.string.POWER) + ":" + item.getPowerString(activity));

                // When the first element of the action struct is zero, the mode and temperature
                // rows are hidden. Both branches set visibility because ListView reuses row views,
                // and a reused row would otherwise keep the state of the previous row.
                if (item.getActionStruct()[0] == 0) {
                    helper.setVisible(R.id.tv_mode, false);
                    helper.setVisible(R.id.tv_temp, false);
                } else {
                    helper.setVisible(R.id.tv_mode, true);
                    helper.setVisible(R.id.tv_temp, true);
                    helper.setText(R.id.tv_mode, getString(R.string.MODE) + ":" + item.getModeString(activity));
                    helper.setText(R.id.tv_temp, getString(R.string.TEMP) + ":" + item.getTempString(activity) + "°C");
                }

                helper.setImageResource(R.id.iv_used, item.getEnabled() ? R.drawable.fish_on : R.drawable.fish_off);
                helper.setOnClickListener(R.id.iv_used, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OgeIrApplianceTiming timing = item.clone();
                        // getEnabled is a boolean while setEnabled takes an int, so true becomes 0
                        // and false becomes 1.
                        timing.setEnabled(item.getEnabled() ? 0 : 1);

                        // Virtual devices have no remote timings, so the flipped state is applied
                        // to the listed item and redrawn here.
                        if(device.isVirtualDevice()){
                            item.setEnabled(item.getEnabled() ? 0 : 1);
                            mQuickAdapter.notifyDataSetChanged();
                        }else {
                            // 2: modify
                            SeeTimeSmartSDK.operateIRTimings(device, 2, timing, queryTimingResonseCallback);
                        }
                    }
                });
            }
        };

        queryTimingResonseCallback = new DefaultResponseCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void success(IRequest request, IResponse response) {
                // The adapter's own backing list is what gets cleared and refilled.
                ArrayList<OgeIrApplianceTiming> timings = (ArrayList<OgeIrApplianceTiming>) response.getResult();
                // A failure while refilling is only printed, and the empty-state layout is still
                // updated from whatever count the adapter then holds.
                try {
                    mQuickAdapter.clear();
                    mQuickAdapter.addAll(timings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hiddenNoTimerLayout();
            }

        };
        mLvTiming.setAdapter(mQuickAdapter);
        mLvTiming.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Intent intent = new Intent(IRTimingListActivity.this, IRAddTimingActivity.class);
                intent.putExtra("OgeCommonDeviceModel", device);
                // The tapped timing is sent as the one to edit; the add path from the toolbar
                // sends no timing.
                intent.putExtra("OgeCommonTiming", mQuickAdapter.getItem(position));
                intent.putExtra("OgeIRDeviceModel", mOgeIRDeviceModel);
                // A virtual device's edit screen answers with this intent, so the row is found again.
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_MODIFY);
            }
        });

        mLvTiming.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int pos, long id) {
                // The dialog lists cancel at index 0 and delete at index 1. Only index 1 is
                // handled, and pos is the long-pressed row captured from the outer callback.
                CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(activity, new int[]{R.string.cancel, R.string.del});
                dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
                    @Override
                    public void onActionItemClicked(int position) {
                        switch (position) {
                            case 1:
                                if(device.isVirtualDevice()){
                                    // A virtual device's timing is removed from the adapter with
                                    // no SDK call.
                                    mQuickAdapter.remove(pos);
                                }else {
                                    // 1: delete
                                    SeeTimeSmartSDK.operateIRTimings(device, 1, mQuickAdapter.getItem(pos), queryTimingResonseCallback);
                                }
                                break;
                        }
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the item click that opens the edit
                // screen does not also fire.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A java.util.Timer cannot be scheduled again after cancel, so a new Timer and task are
        // created on each resume. A delay of 0 runs the first query at once, then every 6000 ms.
        if (!device.isVirtualDevice()) {
            mTimerTask = new QueryTimeTask();
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, 6000);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add or edit screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only a virtual device's added or edited timing is put into the list here; real devices
        // pick up changes through the polling query.
        if (device.isVirtualDevice()) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    mQuickAdapter.add((OgeIrApplianceTiming) data.getSerializableExtra("OgeCommonTiming"));
                    hiddenNoTimerLayout();
                    break;
                case REQUEST_CODE_MODIFY:
                    // The edited timing replaces the row at the position sent with the edit
                    // request; a missing position extra falls back to 0.
                    mQuickAdapter.set(data.getIntExtra("position", 0), (OgeIrApplianceTiming) data.getSerializableExtra("OgeCommonTiming"));
                    break;

            }
        }

    }

    /**
     * 隐藏没有定时的布局
     */
    private void hiddenNoTimerLayout() {
        // Shows the empty-state layout only when the adapter has no items, so it has to run after
        // the adapter's contents change.
        if (mQuickAdapter.getCount() != 0) {
            mTvNoDingshi.setVisibility(View.GONE);
        } else {
            mTvNoDingshi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询时更新的页面
     */
    class QueryTimeTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread and queries with the base class's
            // mCommonDevice and the appliance ID of the IR model taken from the intent.
            SeeTimeSmartSDK.queryIRTimings((OgeSwitchModel) mCommonDevice, mOgeIRDeviceModel.getApplianceID(), queryTimingResonseCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further polls while the screen is not in front; onResume starts a fresh timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
