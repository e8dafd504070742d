/*
 * Shows the user's profile tab: nickname and avatar, an unread-message badge, and a fixed menu of
 * settings rows that open other screens. The row list is built once in onCreate, while views, the
 * adapter and event-bus registration are recreated in each onCreateView and torn down in
 * onDestroyView. Profile data is first taken from the copy cached on the SDK singleton. It is then
 * refreshed from the server on each resume, after a successful activity result, or on a
 * get_account_info event, and each successful fetch updates the views and replaces the cached
 * copy. Bus events also drive the badge and the new-version flag on the More row.
 */
package com.dalvevio.superapp.DeviceModule.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalvevio.api.DebugConfig;
import com.dalvevio.api.IDataCallBack;
import com.dalvevio.api.SeeTimeHttpSmartSDK;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.data.response.UserInfoResponse;
import com.dalvevio.data.task.AppVersionCheckTask;
import com.dalvevio.server.ServerConfig;
import com.dalvevio.superapp.CommonModule.BaseH5Activity;
import com.dalvevio.superapp.DeviceModule.automation.AutomationListActivity;
import com.dalvevio.superapp.DeviceModule.group.GroupListActivity;
import com.dalvevio.superapp.DeviceModule.home.BaseFragment;
import com.dalvevio.superapp.DeviceModule.my.settings.FeedbackActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.MoreActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.ProfileActivity;
import com.dalvevio.superapp.DeviceModule.my.settings.VirtualExperienceActivity;
import com.dalvevio.superapp.MessageModule.MessageTypeListActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.RoundImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ProfileFragment extends BaseFragment {
    private static final String TAG = "ProfileFragment";

    /**
     * Request code for the profile screen opened from the avatar or nickname; onActivityResult
     * does not check it.
     */
    public static final int REQUEST_CODE = 2000;
    @Bind(R.id.iv_msg)
    ImageView mIvMsg;
    @Bind(R.id.iv_avatars)
    RoundImageView mIvAvatars;
    @Bind(R.id.tv_nick_name)
    TextView mTvNickName;
    @Bind(R.id.rv_setting)
    RecyclerView mRvSetting;
    @Bind(R.id.iv_msg_flag)
    ImageView mIvMsgFlag;
    @Bind(R.id.tv_server)
    TextView mTvServer;


    /**
     * Filled once by initData and reused by every adapter that initViews creates.
     */
    List<Item> mSettingItems = new ArrayList<>();
    private CommonAdapter<Item> settingAdapter;
    /**
     * Read by the adapter whenever it binds row 6; seeded from AppVersionCheckTask in onCreateView
     * and set true by the new-version event.
     */
    private boolean hasNewVersion = false;


    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // Registered on every view creation and unregistered in onDestroyView, so no event reaches
        // the fragment while it has no views.
        EventBus.getDefault().register(this);
        initViews();

        // Shows the cached profile at once, if there is one, before onResume fetches a fresh copy.
        if (SeeTimeSmartSDK.getInstance().getUserInfoResponse() != null) {
            initWithResultBean(SeeTimeSmartSDK.getInstance().getUserInfoResponse());
        }
        if (DebugConfig.DEBUG) {
            mTvServer.setText(ServerConfig.serverIp + ":" + ServerConfig.serverPort);
        }
        // Set after the adapter is attached but before the list is laid out, so the first bind of
        // row 6 already sees this value.
        hasNewVersion = AppVersionCheckTask.existNewVerison;


        return view;
    }

    /**
     * Only sets the flag and rebinds the rows; nothing here sets it back to false, and
     * onCreateView reads AppVersionCheckTask again next time.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_EXIST_VERSION_NEW")
    public void eventExistNewAppVersion(int useless) {
        try {
            hasNewVersion = true;
            if (settingAdapter != null) {
                settingAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Pairs each string of profile_setting with the icon at the same index, so the two arrays must
     * keep the same order; the row position then picks the target screen in initViews.
     */
    private void initData() {
        if (mSettingItems.isEmpty()) {
            String[] settings = getResources().getStringArray(R.array.profile_setting);
            int[] resSettings = new int[]{R.drawable.s_icon_group, R.drawable.s_icon_auto, R.drawable.s_icon_device_share, R.drawable.s_virtual, R.drawable.s_icon_help, R.drawable.icon_feedback, R.drawable.s_icon_more};
            mSettingItems.clear();
            for (int i = 0; i < settings.length; i++) {
                Item item = new Item(resSettings[i], settings[i]);
                mSettingItems.add(item);
            }
        }
    }


    private void initViews() {
        settingAdapter = new CommonAdapter<Item>(getContext(), R.layout.list_item_profile_setting, mSettingItems) {
            @Override
            protected void convert(ViewHolder holder, final Item item, final int position) {
                holder.setImageResource(R.id.iv_icon, item.resId);
                holder.setText(R.id.tv_name, item.name);
                // Row 6, the More entry, is the only row that may show the new-version flag, and
                // it hides its divider line.
                if (position == 6) {
                    holder.setVisible(R.id.iv__flag, hasNewVersion);
                    holder.setVisible(R.id.tv_line,false);
                } else {
                    holder.setVisible(R.id.iv__flag, false);
                    holder.setVisible(R.id.tv_line, true);
                }
                // The listener captures the position at bind time. For example, a tap on row 4
                // opens the web page with the support title, and any position outside 0 to 6 falls
                // back to the device-share screen.
                holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        switch (position) {
                            //组
                            case 0:
                                intent = new Intent(getActivity(), GroupListActivity.class);
                                break;
                            //自动化
                            case 1:
                                intent = new Intent(getActivity(), AutomationListActivity.class);
                                break;
                            //设备共享
                            case 2:
                                intent = new Intent(getActivity(), DeviceShareActivity.class);
                                break;
                            //虚拟设备
                            case 3:
                                intent = new Intent(getActivity(), VirtualExperienceActivity.class);
                                break;
                            //帮助
                            case 4:
                                intent = new Intent(getActivity(), BaseH5Activity.class);
                                intent.putExtra("url", ServerConfig.getFormatUrl(1, null));
                                intent.putExtra("title", ProfileFragment.this.getString(R.string.support));
                                break;
                            //反馈
                            case 5:
                                intent = new Intent(getActivity(), FeedbackActivity.class);
                                break;
                            //更多
                            case 6:
                                intent = new Intent(getActivity(), MoreActivity.class);
                                break;
                            default:
                                intent = new Intent(getActivity(), DeviceShareActivity.class);
                                break;

                        }
                        startActivity(intent);
                    }
                });
            }
        };
        mRvSetting.setAdapter(settingAdapter);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Looks up stored messages for the current user whose operateResult is "0"; any match
            // shows the badge. The same boolean is posted under the DataParser0x1402 tag, which
            // also reaches hiddenBadge here and any other subscriber.
            List<OgeUserMessage> oumList = OgeUserMessage.where("operateResult=? and uid= ?", "0", SeeTimeSmartSDK.getInstance().getUid() + "").find(OgeUserMessage.class);
            if (!oumList.isEmpty()) {
                mIvMsgFlag.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(true, "DataParser0x1402");
            } else {
                mIvMsgFlag.setVisibility(View.GONE);
                EventBus.getDefault().post(false, "DataParser0x1402");
            }
            // Refreshes the profile on every resume; an exception from the query above skips this
            // call, since both share one try.
            getDataFromServer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so later callbacks see null views: hiddenBadge checks
        // for this, and initWithResultBean swallows the resulting exception.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_msg)
    public void onMIvMsgClicked() {
        Intent intent = new Intent(getActivity(), MessageTypeListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_avatars)
    public void onMIvAvatarsClicked() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.tv_nick_name)
    public void onMTvNickNameClicked() {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so an OK result from any activity started here triggers a
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            getDataFromServer();
        }
    }


    private void getDataFromServer() {
        // initWithResultBean catches its own exceptions, so a successful response is cached even
        // if the views could not be updated. On error nothing changes, and the last shown profile
        // stays.
        SeeTimeHttpSmartSDK.getPersonInfo(new IDataCallBack<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse resp) {
                try {
                    initWithResultBean(resp);
                    SeeTimeSmartSDK.getInstance().setUserInfoResponse(resp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }
        });
    }

    private void initWithResultBean(UserInfoResponse resultBean) {
        try {
            // With no nickname, any text set earlier is cleared so the hint shows.
            if (TextUtils.isEmpty(resultBean.getNickName())) {
                mTvNickName.setText("");
                mTvNickName.setHint(R.string.please_set_nickname);
            } else {
                mTvNickName.setText(resultBean.getNickName());
            }
            // A null URL becomes an empty string; if the load fails, the default avatar is drawn
            // instead.
            String url = resultBean.getHeadImgThumbnailURL();
            if (TextUtils.isEmpty(url)) {
                url = "";
            }
            Glide.with(getActivity()).load(url).error(R.drawable.default_avatar).into(mIvAvatars);
        } catch (Exception ex) {

        }
    }

    /**
     * The Integer value is ignored; the event only triggers a refetch.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "get_account_info")
    public void eventRefreshAvatar(Integer useless) {
        getDataFromServer();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DataParser0x1402")
    public void hiddenBadge(boolean visiable) {
        try {
            // Guards against an event arriving when the badge field is not bound.
            if (mIvMsgFlag != null) {
                mIvMsgFlag.setVisibility(visiable ? (View.VISIBLE) : (View.GONE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * One menu row: the drawable shown as its icon and its label text.
     */
    class Item {
        int resId;
        String name;

        public Item(int resId, String name) {
            this.resId = resId;
            this.name = name;
        }
    }
}
