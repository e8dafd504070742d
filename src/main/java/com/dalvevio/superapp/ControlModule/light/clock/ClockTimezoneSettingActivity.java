/*
 * Shows and sets a device's time zone as a UTC offset. onCreate swaps in the SDK's device object
 * when it has one, builds a sorted list of every distinct raw offset the platform knows, and reads
 * the current value. Tapping a row writes that offset. The text view changes only after a
 * successful read or write, in both cases through the handler. format, toParam and fromParam
 * convert between minutes, labels and the two-byte parameter.
 */
package com.dalvevio.superapp.ControlModule.light.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 设备时区：读出设备参数0x504并显示，点选一个UTC偏移后写入设备。
 * 参数值两个字节：小时、分钟（同号），如UTC+05:30为{5, 30}，UTC-03:30为{-3, -30}。
 */
public class ClockTimezoneSettingActivity extends BaseCompatActivity {

    public static final int PARAM_TIMEZONE = 0x504;

    private OgeCommonDeviceModel device;
    private TextView tvCurrentZone;
    /**
     * 可选的偏移（分钟），升序
     */
    private final List<Integer> offsets = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_timezone_setting);
        setNavBarBackListener((NavigationBar) findViewById(R.id.nav_bar));
        device = (OgeCommonDeviceModel) getIntent().getSerializableExtra("OgeCommonDeviceModel");
        if (device == null) {
            finish();
            return;
        }
        // 用SDK中的设备对象，它带有当前的在线状态
        OgeCommonDeviceModel live = SeeTimeSmartSDK.getInstance().findDeviceModel(device.getDeviceID());
        if (live != null) {
            device = live;
        }
        tvCurrentZone = (TextView) findViewById(R.id.tv_current_zone);
        for (String id : TimeZone.getAvailableIDs()) {
            // getRawOffset is in milliseconds, so 19800000 becomes 330 minutes; daylight saving is
            // not part of the raw offset.
            int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
            // Many zone ids share an offset; the contains check keeps one row per offset.
            if (!offsets.contains(minutes)) {
                offsets.add(minutes);
            }
        }
        // Names are built after sorting, so list row i writes offsets.get(i).
        Collections.sort(offsets);
        List<String> names = new ArrayList<String>();
        for (int minutes : offsets) {
            names.add(format(minutes));
        }
        ListView lvZone = (ListView) findViewById(R.id.lv_zone);
        lvZone.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
        lvZone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                writeZone(offsets.get(position));
            }
        });
        readZone();
    }

    /**
     * "UTC+05:30"
     */
    public static String format(int offsetMinutes) {
        // The sign comes from the input and the digits from its absolute value: -210 gives
        // "UTC-03:30".
        int abs = Math.abs(offsetMinutes);
        return String.format("UTC%s%02d:%02d", offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60);
    }

    public static byte[] toParam(int offsetMinutes) {
        // Java division and remainder keep the sign of the dividend, so both bytes share the
        // offset's sign: -210 gives {-3, -30}.
        return new byte[]{(byte) (offsetMinutes / 60), (byte) (offsetMinutes % 60)};
    }

    public static int fromParam(byte[] value) {
        // Reverses toParam by adding the signed bytes: {-3, -30} gives -180 - 30 = -210 minutes.
        return value[0] * 60 + value[1];
    }

    private void showZone(int offsetMinutes) {
        tvCurrentZone.setText(getString(R.string.current_timezone, format(offsetMinutes)));
    }

    private void readZone() {
        List<Integer> keys = new ArrayList<Integer>();
        keys.add(PARAM_TIMEZONE);
        SeeTimeSmartSDK.readDeviceParams(device, keys, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                // A missing key, or a value shorter than two bytes, leaves the current zone text
                // as it was.
                final byte[] value = ((Map<Integer, byte[]>) response.getResult()).get(PARAM_TIMEZONE);
                if (value != null && value.length >= 2) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showZone(fromParam(value));
                        }
                    });
                }
            }
        });
    }

    private void writeZone(final int offsetMinutes) {
        // before opens the progress layer and after closes it; error and timeout only show a
        // toast.
        SeeTimeSmartSDK.writeSingleParams(device, PARAM_TIMEZONE, toParam(offsetMinutes), new DefaultResponseCallback() {
            @Override
            public void before(IRequest request) {
                showProgressLayer(R.string.hold_on);
            }

            @Override
            public void success(IRequest request, IResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the offset that was sent, without reading it back from the device.
                        showZone(offsetMinutes);
                        ToastUtils.show(R.string.op_success);
                    }
                });
            }

            @Override
            public void error(IRequest request, IResponse response) {
                ToastUtils.show(R.string.op_error);
            }

            @Override
            public void timeout(IRequest request) {
                ToastUtils.show(R.string.op_timeout);
            }

            @Override
            public void after(IRequest request) {
                closeProgressLayer();
            }
        });
    }
}
