/*
 * Lists the scene or automation messages stored locally for the current user; the TYPE extra
 * chooses which (0 for scene, 1 for automation). initViews sets the message type, the adapter and
 * the listeners, then loads the list, and pull-to-refresh reloads it. Tapping a row opens the
 * detail screen, a long press deletes one message, and the nav bar's right button deletes all of
 * them. It uses the list, adapter and delete helpers inherited from MessageBaseActivity.
 */
package com.dalvevio.superapp.MessageModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.data.constants.MessageType;
import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.superapp.R;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.NavigationBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessageAutomationActivity extends MessageBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.nav_bar)
	NavigationBar mNavBar;
	@Bind(R.id.rv)
	RecyclerView mRv;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout mSwipeContainer;
	@Bind(R.id.ll_no_dingshi)
	LinearLayout mLlNoDingshi;
	@Bind(R.id.tv_no_data)
	TextView mTvNoData;
	/**
	 * Stays 0 when TYPE is neither 0 nor 1, and no title is set in that case.
	 */
	private int messageType;

	private int type = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTranslucent();
		setContentView(R.layout.activity_s_message_list);
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * 初始化View控件
	 */
	private void initViews() {
		// Must be read before messageType is derived below and before getMessage queries with it.
		type = getIntent().getIntExtra("TYPE", 0);
		mSwipeContainer.setColorSchemeResources(R.color.main_blue);
		mSwipeContainer.setOnRefreshListener(this);
		mTvNoData.setText(R.string.No_Message);
		setNavBarBackListener(mNavBar);
		mNavBar.setOnDrawableRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog customDialog = new CustomDialog(activity);
				customDialog.setMessage(getString(R.string.delete_message_hint));
				customDialog.setPositiveButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismisss();
						deleteAllMessage();

					}
				});

			}
		});
		if (type == 0) {
			mNavBar.setText(getString(R.string.scene_message));
			messageType = MessageType.sceneMessage.getMsgType();
		} else if (type == 1) {
			mNavBar.setText(getString(R.string.auto_messsage));
			messageType = MessageType.automatiomMessage.getMsgType();
		}
		mCommonAdapter = new CommonAdapter<OgeUserMessage>(activity, R.layout.rv_item_scene_message, mMessages) {
			@Override
			protected void convert(ViewHolder holder, OgeUserMessage ogeUserMessage, int position) {
				holder.setText(R.id.tv_time, sdf.format(ogeUserMessage.getCreateDate()));
				// Any type other than 0 uses the automation title format.
				if (type == 0) {
					holder.setText(R.id.tv_title, String.format(getString(R.string.scene_message_format), ogeUserMessage.getTitle()));
				} else {
					holder.setText(R.id.tv_title, String.format(getString(R.string.auto_title_format), ogeUserMessage.getTitle()));
				}
			}
		};

		mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
				Intent intent = new Intent(activity, MessageDetailsActivity.class);
				// Sends the screen type with the tapped message so the detail screen can format it
				// the same way.
				intent.putExtra("TYPE", type);
				intent.putExtra("MESSAGE", mMessages.get(position));
				startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Returns what the base method returns, which is always true, so the long press is
				// consumed.
				return deleteMessage(position);
			}
		});
		mRv.setLayoutManager(new LinearLayoutManager(this));

		mRv.setAdapter(mCommonAdapter);

		// The first load happens here in onCreate, so the first onResume already has the list to
		// mark.
		getMessage(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the shown messages are processed each time the screen comes
		// back to the front.
		dealUpdateMessageStatus(mMessages);
	}

	@Override
	public void onRefresh() {
		getMessage(true);
	}

	private void getMessage(boolean isRefresh) {
		// Replaces the whole list with the stored messages of this type, passing -1 as the third
		// argument.
		List<OgeUserMessage> messages = OgeUserMessage.findUserMessageByUidAndType(SeeTimeSmartSDK.getInstance().getUid(), messageType, -1);
		mMessages.clear();
		mMessages.addAll(messages);
		notifyDataSetChanged();
		// Stops the pull-to-refresh spinner after both the first load and a refresh.
		mSwipeContainer.setRefreshing(false);

	}

	/**
	 * Overrides the base refresh. The base delete helpers call it, so a deletion also switches
	 * between the empty view and the list.
	 */
	protected void notifyDataSetChanged() {
		boolean empty = mMessages == null || mMessages.isEmpty();
		mLlNoDingshi.setVisibility(empty ? View.VISIBLE : View.GONE);
		mRv.setVisibility(empty ? View.GONE : View.VISIBLE);
		mCommonAdapter.notifyDataSetChanged();
	}
}
