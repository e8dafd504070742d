/*
 * Shared base for message screens: it holds the message list and its adapter. It provides helpers
 * that read messages of a type from local storage, turn a message into display text, mark
 * messages, and delete one or all. Subclasses fill mMessages and set mCommonAdapter, and the
 * delete helpers change mMessages and then call notifyDataSetChanged, which subclasses override to
 * update empty views. Deleting one message sends a server request before the local row is removed,
 * while deleting all removes only local rows, on a worker thread.
 */
package com.dalvevio.superapp.MessageModule;

import android.content.Context;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.constants.MessageType;
import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.data.task.MessageStateUpdateTask;
import com.dalvevio.superapp.CommonModule.BaseCompatActivity;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.ToastUtils;
import com.dalvevio.uilib.CustomBottomSheetDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageBaseActivity extends BaseCompatActivity {

	protected CommonAdapter<OgeUserMessage> mCommonAdapter;
	protected List<OgeUserMessage> mMessages = new ArrayList<>();
	/**
	 * Formats times as month-day and 24-hour hours:minutes, without the year.
	 */
	protected SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Returns the first entry of a combined list in which the results of the query with 0 come
	 * before those of findOtherAllMessageReaded. With no results it returns a new unsaved
	 * placeholder with operateResult 1, which is never checked.
	 */
	protected OgeUserMessage getMessageByType(int messageType) {
		List<OgeUserMessage> messagesUnread = OgeUserMessage.findUserMessageByUidAndType(SeeTimeSmartSDK.getInstance().getUid(), messageType, 0);
		List<OgeUserMessage> messagesReaded = OgeUserMessage.findOtherAllMessageReaded(SeeTimeSmartSDK.getInstance().getUid(), messageType);
		List<OgeUserMessage> all = new ArrayList<OgeUserMessage>();
		all.addAll(messagesUnread);
		all.addAll(messagesReaded);
		OgeUserMessage message = null;
		if (all.size() == 0) {
			message = new OgeUserMessage();
			message.setOperateResult(1);
			message.setMessageType(messageType);
		} else {
			message = all.get(0);
		}
		// Only a message whose operateResult is 0 gets checked, the same state that
		// dealUpdateMessageStatus selects for updating.
		if (message.getOperateResult() == 0) {
			message.setChecked(true);
		}
		return message;
	}

	/**
	 * Same combined order as getMessageByType, but returns the whole list, which may be empty.
	 */
	protected List<OgeUserMessage> getAllMessageByType(int messageType) {
		List<OgeUserMessage> messagesUnread = OgeUserMessage.findUserMessageByUidAndType(SeeTimeSmartSDK.getInstance().getUid(), messageType, 0);
		List<OgeUserMessage> messagesReaded = OgeUserMessage.findOtherAllMessageReaded(SeeTimeSmartSDK.getInstance().getUid(), messageType);
		List<OgeUserMessage> all = new ArrayList<OgeUserMessage>();
		all.addAll(messagesUnread);
		all.addAll(messagesReaded);
		return all;
	}

	/**
	 * Chooses the text by comparing the message type with each MessageType in turn, and any type
	 * not listed falls back to the stored content. Some branches format with the given context and
	 * others with this activity's resources.
	 */
	public String getContentStringByTypes(OgeUserMessage message, Context c) {
		String content = null;

		if (message.getMessageType() == MessageType.shareDevice.getMsgType()) {
			String nickName = message.getDeviceShareNickName();
			content = nickName + getString(R.string.share_device_to_you);
		} else if (message.getMessageType() == MessageType.shareDeviceAgree.getMsgType()) {
			String nickName = message.getDeviceBeSharedNickName();
			content = String.format(c.getString(R.string.share_dev_agree), nickName);
		} else if (message.getMessageType() == MessageType.shareDeviceRefuse.getMsgType()) {
			String nickName = message.getDeviceBeSharedNickName();
			content = String.format(c.getString(R.string.share_dev_refuse), nickName);
		} else if (message.getMessageType() == MessageType.kaliaoException.getMsgType()) {
			content = c.getString(R.string.msg2);
		} else if (message.getMessageType() == MessageType.todayTimesLimit.getMsgType()) {
			content = c.getString(R.string.msg1);
		} else if (message.getMessageType() == MessageType.feedNotEnough.getMsgType()) {
			content = c.getString(R.string.msg3);
		}

		else if (message.getMessageType() == MessageType.sceneMessage.getMsgType()) {
			content = String.format(getString(R.string.scene_message_format), message.getTitle());
		} else if (message.getMessageType() == MessageType.automatiomMessage.getMsgType()) {
			content = String.format(getString(R.string.auto_title_format), message.getTitle());
		} else if (message.getMessageType() == MessageType.sceneSettingMessage.getMsgType()) {
			try {
				// The content of a setting message is parsed as JSON into FailedMessage. A parse
				// error, or any exception while building the text, falls back to the generic
				// failure string.
				FailedMessage msg = mGson.fromJson(message.getContent(), FailedMessage.class);
				content = getMessageString(msg, message.getTitle());
			} catch (Exception e) {
				content = getString(R.string.set_scene_failed);
				e.printStackTrace();
			}
		} else if (message.getMessageType() == MessageType.automatiomSettingMessage.getMsgType()) {
			try {
				FailedMessage msg = mGson.fromJson(message.getContent(), FailedMessage.class);
				content = getMessageString(msg, message.getTitle());
			} catch (Exception e) {
				content = getString(R.string.set_scene_failed);
				e.printStackTrace();
			}
		}

		else if (message.getMessageType() == MessageType.automatiomErrorMessage.getMsgType()) {
			content = String.format(getString(R.string.format_msg_error), message.getTitle());
		} else {
			content = message.getContent();
		}
		return content;
	}

	/**
	 * Builds the text for a scene or automation setting result from its action and push status.
	 */
	public String getMessageString(FailedMessage msg, String title) {
		String str = "";
		// Actions 1 to 6 choose a prefix; any other action leaves it empty, so only the suffix
		// remains.
		switch (msg.getAction()) {
		case 1:
			str = getString(R.string.scene_message_1);
			break;
		case 2:
			str = getString(R.string.scene_message_2);
			break;
		case 3:
			str = getString(R.string.scene_message_3);
			break;
		case 4:
			str = getString(R.string.scene_message_4);
			break;
		case 5:
			str = getString(R.string.scene_message_5);
			break;
		case 6:
			str = getString(R.string.scene_message_6);
			break;
		default:
			break;
		}
		// A push status of 1 or 3 counts as success and anything else as failure. In both cases,
		// msgType 1 picks the scene wording.
		if (msg.getPushStatus() == 1 || msg.getPushStatus() == 3) {
			if (msg.getMsgType() == 1) {
				str += getString(R.string.scene_message_7);
			} else {
				str += getString(R.string.set_success);
			}
		} else {
			if (msg.getMsgType() == 1) {
				str += getString(R.string.scene_message_10);
			} else {
				str += getString(R.string.scene_message_11);
			}
		}
		// The joined template is formatted with the title first and the device name second, so its
		// placeholders must take them in that order. For example, action 2 with push status 3 and
		// msgType 0 gives scene_message_2 plus set_success, filled with the title and the device
		// name.
		str = String.format(str, title, msg.getDeviceName());
		return str;
	}

	/**
	 * Marks unread messages, except device share invitations, as read.
	 */
	public void dealUpdateMessageStatus(List<OgeUserMessage> messages) {
		List<OgeUserMessage> toUpdate = new ArrayList<>();
		for (int i = 0; i < messages.size(); i++) {
			OgeUserMessage msg = messages.get(i);
			// Share invitations are left out here, so they are not sent for updating.
			if (msg.getMessageType() != MessageType.shareDevice.getMsgType() && msg.getOperateResult() == 0) {
				toUpdate.add(msg);
			}
		}
		if (toUpdate.size() != 0) {
			// One result per selected message, each set to 1, matching toUpdate index by index.
			int[] results = new int[toUpdate.size()];
			for (int i = 0; i < results.length; i++) {
				results[i] = 1;
			}
			MessageStateUpdateTask task = new MessageStateUpdateTask(toUpdate, 3, results);
			// Runs on the SDK's executor, so the caller returns at once; when nothing was
			// selected, no task is created.
			SeeTimeSmartSDK.getInstance().getExecutorService().execute(task);
		}
	}

	/**
	 * 删除全部消息
	 */
	protected void deleteAllMessage() {
		// Deletes each stored message of a copy taken here on a worker thread, then clears the
		// list on the UI thread via handler. If any delete throws, the in-memory list is left
		// unchanged.
		final List<OgeUserMessage> toDelete = new ArrayList<>(mMessages);
		new Thread() {
			@Override
			public void run() {
				try {
					for (int i = 0; i < toDelete.size(); i++) {
						OgeUserMessage.delete(OgeUserMessage.class, toDelete.get(i).getId());
					}
					// Clearing and refreshing go through the handler because they touch the
					// adapter and views, which must happen on the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mMessages.clear();
							notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Always returns true so the long press is consumed, even when the position is out of range
	 * and the exception is only logged.
	 */
	protected boolean deleteMessage(final int position) {

		try {
			// Captures the message at long-press time, so the success path removes that object
			// even if positions shift before the reply arrives.
			final List<OgeUserMessage> selected = new ArrayList<>();
			selected.add(mMessages.get(position));
			CustomBottomSheetDialog dialog = new CustomBottomSheetDialog(activity, new int[] { R.string.del });
			dialog.setListener(new CustomBottomSheetDialog.ActionItemClickedListener() {
				@Override
				public void onActionItemClicked(int which) {
					switch (which) {
					case 0:
						// Sends the deletion to the server first with operation code 4. The local
						// list and the stored row change only on success; an error or a timeout
						// only shows a debug toast.
						SeeTimeSmartSDK.deleteMessage(selected, new int[] { 4 }, new DefaultResponseCallback() {

							@Override
							public void before(IRequest request) {
								super.before(request);
							}

							@Override
							public void error(IRequest request, IResponse response) {
								super.error(request, response);
								ToastUtils.showDebug(activity, R.string.op_error);
							}

							@Override
							public void timeout(IRequest request) {
								super.timeout(request);
								ToastUtils.showDebug(activity, R.string.op_timeout);
							}

							@Override
							public void success(IRequest request, IResponse response) {
								super.success(request, response);
								// Removes by object rather than by index, so OgeUserMessage's
								// equals decides which entry goes.
								mMessages.remove(selected.get(0));
								OgeUserMessage.delete(OgeUserMessage.class, selected.get(0).getId());
								notifyDataSetChanged();
								ToastUtils.showDebug(activity, R.string.op_success);
							}

							@Override
							public void after(IRequest request) {
								super.after(request);
							}
						});
						break;
					default:
						break;
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Refreshes the list; a screen with an empty state switches it here.
	 */
	protected void notifyDataSetChanged() {
		// The subclass must set mCommonAdapter before any refresh or delete calls this.
		mCommonAdapter.notifyDataSetChanged();
	}

}
