/*
 * Runnable that sends a state change for a list of user messages through the SDK and, once the
 * server accepts it, applies the change to the stored messages. Operation 4 deletes each message
 * from storage; any other operation writes each message's result and updates its record. The same
 * list is then posted with the refresh tag.
 */
package com.dalvevio.data.task;

import com.dalvevio.api.EventBusTags;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeUserMessage;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * 修改消息状态: sends the new state of the messages to the server and, once it took them, keeps
 * the results on the stored messages.
 */
public class MessageStateUpdateTask implements Runnable {
    private static final String TAG = "MessageStateUpdateTask";

    private final List<OgeUserMessage> messages;
    private final int operation;
    private final int[] results;

    /**
     * @param operation 3 = results given (read, agree, refuse), 4 = delete
     * @param results   one result per message
     */
    public MessageStateUpdateTask(List<OgeUserMessage> messages, int operation, int[] results) {
        this.messages = messages;
        this.operation = operation;
        this.results = results;
    }

    @Override
    public void run() {
        SeeTimeSmartSDK.updateMessageState(messages, operation, results, new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                for (int i = 0; i < messages.size(); i++) {
                    OgeUserMessage message = messages.get(i);
                    if (operation == 4) {
                        OgeUserMessage.delete(OgeUserMessage.class, message.getId());
                    } else {
                        // When results is shorter than messages, later messages reuse the last
                        // result: 3 messages with results {2} all get 2. An empty array gives
                        // index -1 and throws.
                        message.setOperateResult(results[Math.min(i, results.length - 1)]);
                        message.update(message.getId());
                    }
                }
                // Posted for both operations, so after a delete the listeners get messages that
                // are no longer stored.
                EventBus.getDefault().post(messages, EventBusTags.MESSAGE_EVENT_TAG_REFRESH);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // On error no stored message is touched.
                L.e(TAG, "message state not saved, error " + response.getErrorCode());
            }
        });
    }
}
