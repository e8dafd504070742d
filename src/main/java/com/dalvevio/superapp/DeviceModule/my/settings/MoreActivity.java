/*
 * Shows a settings list with an about row and a check-updates row, plus a logout button. On
 * creation it silently asks the server for the latest app version. The callback compares that
 * version with the installed one and either raises the new-version flag on the update row or, when
 * the user tapped the row, opens the upgrade screen or shows a toast. The flag lives in
 * hasNewVersion, which the adapter reads on each bind, so every path that sets it also calls
 * notifyDataSetChanged. The activity stays registered on the default event bus from onCreate to
 * onDestroy, so a version event posted elsewhere can also raise the flag.
 */
package com.dalvevio.superapp.DeviceModule.my.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.appupdate.AppUpdateManager;
import com.dalvevio.common.L;
import com.dalvevio.common.VersionUtils;
import com.dalvevio.common.entity.NewAppVersionEntity;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.task.AppVersionCheckTask;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.SuperApplication;
import com.dalvevio.superapp.UserModule.LoginActivity;
import com.dalvevio.superapp.utils.DrawableUtils;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MoreActivity extends BaseCompatActivity {

    private final static String TAG = MoreActivity.class.getSimpleName();
    /**
     * Row labels in display order; the row index, not the text, picks the click action, so
     * reordering seniors changes what each row does.
     */
    List<String> mList = new ArrayList<>();
    @Bind(R.id.nav_bar)
    NavigationBar mNavBar;
    @Bind(R.id.rv_senior)
    RecyclerView mRvSenior;
    @Bind(R.id.btn_logout)
    Button mBtnLogout;
    /**
     * Kept as a field so the event handler and the network callback can refresh rows; it is null
     * until initViews runs.
     */
    private CommonAdapter<String> settingAdapter;
    /**
     * Read by convert for row 1 only. It starts false, takes the static flag in onCreate, and is
     * set true by the event or by a silent check; nothing here sets it back to false.
     */
    private boolean hasNewVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTranslucent();
        setContentView(R.layout.activity_s_more);
        ButterKnife.bind(this);
        // Registered before initViews builds the adapter, so an event can arrive while
        // settingAdapter is still null; the handler checks for that.
        EventBus.getDefault().register(this);
        setNavBarBackListener(mNavBar);
        initViews();
        // Silent check: false keeps the wait dialog and toasts hidden, so a newer version only
        // raises the row flag.
        onCheckUpdateClicked(false);
        // Copies the static flag that the success callback sets, so a newer version already found
        // by an earlier check shows on the update row.
        hasNewVersion = AppVersionCheckTask.existNewVerison;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for the tagged event; the int payload is ignored. The null check
     * covers an event that arrives before initViews has built the adapter.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_EXIST_VERSION_NEW")
    public void eventExistNewAppVersion(int useless) {
        try {
            hasNewVersion = true;
            if (settingAdapter != null) {
                settingAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {

        Drawable btnBg = DrawableUtils.createSelector(this);
        mBtnLogout.setBackground(btnBg);

        int[] seniors = {
                R.string.about_us,
                R.string.CheckUpdates,
        };

        // Resolves each string id once, so the labels follow the locale in effect when the screen
        // is created.
        for (int i = 0; i < seniors.length; i++) {
            mList.add(getString(seniors[i]));
        }
        settingAdapter = new CommonAdapter<String>(this, R.layout.list_item_more, mList) {
            @Override
            protected void convert(ViewHolder holder, String name, int position) {

                // Only the "check updates" row shows the new-version flag
                if (position == 1) {
                    holder.setVisible(R.id.iv__flag, hasNewVersion);
                } else {
                    holder.setVisible(R.id.iv__flag, false);
                }
                holder.setText(R.id.tv_name, name);
                // A new listener is set on each bind and captures this row's position, so the
                // switch sees the bound index: 0 opens AboutActivity, 1 runs a visible update
                // check.
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(activity, AboutActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                // true shows the wait dialog, opens the upgrade screen for a newer
                                // version, and shows a toast when the app is current or on error.
                                onCheckUpdateClicked(true);
                                break;
                        }
                    }
                });
            }
        };

        mRvSenior.setLayoutManager(new LinearLayoutManager(this));
        mRvSenior.setAdapter(settingAdapter);
    }

    /**
     * Builds the request body with build0x1F01 and the app's language code, then sends it through
     * the SDK. The anonymous callback captures showDialog, so one method serves both the silent
     * start-up check and the tapped row. Any exception while building or sending is printed and
     * swallowed.
     */
    public void onCheckUpdateClicked(final boolean showDialog) {
        try {

            String language = SuperApplication.getInstance().getLanguageArea().getLanguageCode();
            byte[] cmd = ServerDatagramFactory.build0x1F01((byte) 0, language, this);

            IResponseCallback callback = new DefaultResponseCallback() {

                @Override
                public void before(IRequest iRequest) {
                    // The wait dialog appears only for a tapped check; after() closes it either
                    // way.
                    if (showDialog) {
                        showDialogFragment(R.string.hold_on);
                    }
                }

                @Override
                public void success(IRequest iRequest, IResponse iResponse) {

                    try {
                        NewAppVersionEntity entity = (NewAppVersionEntity) iResponse.getResult();

                        // Versions are compared part by part as numbers ("1.9" < "1.10" < "1.10.1").
                        String versionServer = entity.getAppVersion();
                        String versionNow = VersionUtils.getVersionName(activity);
                        L.i(TAG, "versionServer=" + versionServer + "versionNow=" + versionNow);

                        if (VersionUtils.isNewer(versionServer, versionNow)) {
                            // Sets the shared static flag so the next onCreate of this screen
                            // starts with the row flagged.
                            AppVersionCheckTask.existNewVerison = true;
                            if (showDialog) {
                                //开始 Activity形式 升级
                                AppUpdateManager.startUpgradeDialogActivity(activity, (NewAppVersionEntity) iResponse.getResult(), false);


                            } else {
                                // Silent check path: raise the row flag and rebind so convert
                                // shows it on row 1.
                                hasNewVersion = true;
                                settingAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // When the server version is not newer, a toast appears only for a
                            // tapped check.
                            if (showDialog) {
                                Toast.makeText(activity, R.string.currenttothelatestversion, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void error(IRequest iRequest, IResponse iResponse) {
                    if (showDialog) {
                        // The toast shows the query-error text followed by the response's error
                        // code, and only for a tapped check; a silent check fails quietly.
                        Toast.makeText(activity, getString(R.string.query_error) + iResponse.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void timeout(IRequest iRequest) {
                }

                @Override
                public void after(IRequest iRequest) {
                    // Closes the dialog unconditionally, even when a silent check never showed
                    // one.
                    closeDialgFragment();
                }
            };

            Request request = new RequestBuilder()
                    .callback(callback)
                    .requestBody(cmd)
                    .local(false)
                    .needAsyncResponse(false)
                    .build();
            SeeTimeSmartSDK.sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs out at the application level first, then opens LoginActivity with fromLogout set and
     * stops the SDK's UDP listener. finish runs even if those steps throw, so this screen closes
     * in every case.
     */
    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        MyApplication.getInstance().logout();
        try {
            Intent intentLogout = new Intent(this, LoginActivity.class);
            intentLogout.putExtra("fromLogout", true);
            startActivity(intentLogout);
            SeeTimeSmartSDK.getInstance().unregisterUDPListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
