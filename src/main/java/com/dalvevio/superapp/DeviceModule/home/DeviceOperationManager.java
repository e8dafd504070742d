/*
 * Carries out device actions the user starts (factory restore, rename and delete) through
 * SeeTimeSmartSDK, showing dialogs and toasts on mContext and posting delayed cleanup to mHandler.
 * Restore and delete take the device off TCPCenter's connections, the SDK's device list and the
 * stored device row, then tell listeners it is gone. When the server cannot be reached,
 * addToDeleteList flags the user-device row so UploadDeviceListTask can send the delete later.
 * Restore and rename turn away offline devices with a toast. Static helpers check a name's byte
 * length and hide the soft keyboard.
 */
package com.dalvevio.superapp.DeviceModule.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.common.L;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.task.UploadDeviceListTask;
import com.dalvevio.superapp.AppConfigModule.AppConfig;
import com.dalvevio.superapp.R;
import com.dalvevio.superapp.utils.APHelper;
import com.dalvevio.udp.TCPCenter;
import com.dalvevio.uilib.CustomDialog;
import com.dalvevio.uilib.CustomRenameDialog;

import java.io.UnsupportedEncodingException;

public class DeviceOperationManager {
    private static final String TAG = "DeviceOperationManager";
    private Context mContext;
    /**
     * Cleanup is posted to this handler one second after a server reply, so it runs on the
     * handler's thread.
     */
    private Handler mHandler;

    public DeviceOperationManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void restoreDevice(final OgeCommonDeviceModel model) {
        // Offline devices only get a toast; no dialog is built.
        if (model.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            Toast.makeText(mContext, R.string.recovery_hint_online, Toast.LENGTH_SHORT).show();
        } else {
            final CustomDialog customDialog = new CustomDialog(mContext);
            customDialog.setMessage(mContext.getString(R.string.recovery_hint_continue));
            customDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the request goes out, so it is gone whether the
                    // request later succeeds or fails.
                    customDialog.dismisss();
                    SeeTimeSmartSDK.recoverDevice(model, new DefaultResponseCallback() {
                        @Override
                        public void error(IRequest request, IResponse response) {
                            Toast.makeText(mContext, R.string.op_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void timeout(IRequest request) {
                            Toast.makeText(mContext, R.string.op_timeout, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void success(IRequest request, IResponse response) {
                            // Local cleanup waits one second after the restore reply, then drops
                            // the connection, the cached model and the device row before asking
                            // the server to delete the device; the user-device row goes once the
                            // server has deleted it.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TCPCenter.getInstance().removeConnection(model.getDeviceID());
                                    SeeTimeSmartSDK.getInstance().getDeviceModels().remove(model);
                                    OgeCommonDeviceModel.deleteByDid(model.getDeviceID());
                                    // If the server delete fails or times out, addToDeleteList
                                    // marks the user-device row deleted so UploadDeviceListTask
                                    // can send it later.
                                    SeeTimeSmartSDK.deleteDevice(model, new DefaultResponseCallback() {
                                        @Override
                                        public void error(IRequest request, IResponse response) {
                                            super.error(request, response);
                                            addToDeleteList(model);
                                        }

                                        @Override
                                        public void timeout(IRequest request) {
                                            super.timeout(request);
                                            addToDeleteList(model);
                                        }

                                        @Override
                                        public void success(IRequest request, IResponse response) {
                                            try {
                                                super.success(request, response);
                                                OgeDeviceOfUser.deleteByDeviceAndUid(model.getDeviceID(),
                                                        SeeTimeSmartSDK.getInstance().getUid());
                                                L.e(TAG, "deleteDevice success---");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    // Listeners are told of the deletion right after the server
                                    // delete is sent, without waiting for its reply.
                                    SeeTimeSmartSDK.getInstance().notifyDeviceDeleted(model);
                                }
                            }, 1000);
                        }
                    });
                }
            });
        }

    }

    public void changeDeviceName(final OgeCommonDeviceModel model) {
        if (model.getOnLineState() == OgeCommonDeviceModel.OFF_LINE) {
            Toast.makeText(mContext, R.string.recovery_hint_online, Toast.LENGTH_SHORT).show();
        } else {
            final CustomRenameDialog customDialog = new CustomRenameDialog(mContext);
            // The rename box starts with the current name.
            customDialog.getEditText().setText(model.getDeviceName());
            customDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isInvalidHostName returns true when the name is rejected, so this branch runs
                    // only for a valid name.
                    if (!isInvalidHostName(mContext, customDialog.getEditText())) {
                        closeInputMethod(customDialog.getEditText());
                        final String name = customDialog.getEditText().getText().toString();
                        // The request carries a copy, so the cached model keeps its old name
                        // unless the server confirms; on error or timeout only a toast is shown.
                        OgeCommonDeviceModel copy = model.copy();
                        copy.setDeviceName(name);
                        SeeTimeSmartSDK.renameDevice(copy, new DefaultResponseCallback() {
                            @Override
                            public void error(IRequest request, IResponse response) {
                                Toast.makeText(mContext, R.string.op_error, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void timeout(IRequest request) {
                                Toast.makeText(mContext, R.string.op_timeout, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void success(IRequest request, IResponse response) {
                                // On success the cached model takes the new name, is saved under
                                // its own id, and the device-list and name-change listeners are
                                // notified.
                                model.setDeviceName(customDialog.getEditText().getText().toString());
                                model.update(model.getId());
                                SeeTimeSmartSDK.getInstance().notifyDeviceListChange();
                                SeeTimeSmartSDK.getInstance().notifyDeviceNameChanged(name);
                            }
                        });
                        // The dialog closes right after the request is sent, before any reply
                        // arrives.
                        customDialog.dismisss();
                    }
                }
            });
        }
    }

    public void deleteModel(final OgeCommonDeviceModel model) {
        // In AP state the server is skipped and the device is removed locally and flagged for
        // later upload.
        if (APHelper.isApState()) {
            addToDeleteList(model);
        } else {
            SeeTimeSmartSDK.deleteDevice(model, new DefaultResponseCallback() {
                @Override
                public void error(IRequest request, IResponse response) {
                    super.error(request, response);
                    addToDeleteList(model);
                }

                @Override
                public void timeout(IRequest request) {
                    addToDeleteList(model);
                }

                @Override
                public void success(IRequest request, IResponse response) {
                    try {
                        // After a confirmed server delete, the user-device row is removed outright
                        // instead of flagged, one second after the reply.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TCPCenter.getInstance().removeConnection(model.getDeviceID());
                                SeeTimeSmartSDK.getInstance().getDeviceModels().remove(model);
                                OgeCommonDeviceModel.deleteByDid(model.getDeviceID());
                                OgeDeviceOfUser.deleteByDeviceAndUid(model.getDeviceID(),
                                        SeeTimeSmartSDK.getInstance().getUid());
                                SeeTimeSmartSDK.getInstance().notifyDeviceDeleted(model);
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns true (after showing a toast) when the name is empty or longer than 32 bytes.
     */
    public static boolean isInvalidHostName(Context context, EditText changename) {
        // The name is trimmed and then counted in bytes of AppConfig.DEFAULT_CODE_TYPE, not in
        // characters; for example, 20 characters taking two bytes each count as 40 and are
        // rejected, and a name of only spaces counts as 0.
        byte[] nameBytes = null;
        try {
            nameBytes = changename.getText().toString().trim().getBytes(AppConfig.DEFAULT_CODE_TYPE);
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        // Exactly 32 bytes is still accepted.
        if (nameBytes.length > 32) {
            Toast.makeText(context, R.string.namelength, Toast.LENGTH_SHORT).show();
            return true;
        } else if (nameBytes.length == 0) {
            Toast.makeText(context, R.string.name_is_null, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static void closeInputMethod(View view) {
        // Hides the keyboard for the window holding the given view.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes the device locally just as a confirmed delete does, but keeps the user-device row
     * with deleted set and deletedUpload cleared so the delete can be sent to the server later.
     */
    private void addToDeleteList(OgeCommonDeviceModel model) {
        try {
            TCPCenter.getInstance().removeConnection(model.getDeviceID());
            SeeTimeSmartSDK.getInstance().getDeviceModels().remove(model);
            OgeCommonDeviceModel.deleteByDid(model.getDeviceID());
            OgeDeviceOfUser devicePhone = OgeDeviceOfUser.findByDeviceAndUid(model.getDeviceID(),
                    SeeTimeSmartSDK.getInstance().getUid());

            if (devicePhone != null) {
                devicePhone.setDeleted(true);
                devicePhone.setDeletedUpload(false);
                devicePhone.update(devicePhone.getId());
            }

            // Called whether or not a user-device row was found.
            UploadDeviceListTask.addDevicePhone(devicePhone);
            SeeTimeSmartSDK.getInstance().notifyDeviceDeleted(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
