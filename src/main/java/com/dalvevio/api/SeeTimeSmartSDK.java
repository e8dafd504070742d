package com.dalvevio.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalvevio.HttpResponse.VirtualDeviceType;
import com.dalvevio.MyApplication;
import com.dalvevio.api.listener.OgeDeviceListChangeListener;
import com.dalvevio.api.listener.OgeDeviceStateChangeListener;
import com.dalvevio.api.listener.OgeServerConnectionStateChangedListener;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.MD5;
import com.dalvevio.common.ObjectSaveUtils;
import com.dalvevio.common.Platform;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IConnection;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.IResponseCallback;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.AbstractDatagramFactory;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.bean.OgeLoginInfoBean;
import com.dalvevio.data.bll.ServerDataHandler;
import com.dalvevio.data.model.OgeAutomationModel;
import com.dalvevio.data.model.OgeCommonDeviceModel;
import com.dalvevio.data.model.OgeCommonTiming;
import com.dalvevio.data.model.OgeDeviceOfUser;
import com.dalvevio.data.model.OgeIRDeviceModel;
import com.dalvevio.data.model.OgeInfraredCodeSet;
import com.dalvevio.data.model.OgeIrApplianceTiming;
import com.dalvevio.data.model.OgeLightModel;
import com.dalvevio.data.model.OgeLightScene;
import com.dalvevio.data.model.OgeSwitchModel;
import com.dalvevio.data.model.OgeUserGroupModel;
import com.dalvevio.data.model.OgeUserMessage;
import com.dalvevio.data.parser.DataParser0x110A;
import com.dalvevio.data.response.UserInfoResponse;
import com.dalvevio.data.task.AppVersionCheckTask;
import com.dalvevio.data.task.GetUserDeviceListTask;
import com.dalvevio.server.ServiceConnectionManager;
import com.dalvevio.udp.TCPCenter;
import com.dalvevio.udp.UDPDelayModel;
import com.dalvevio.udp.UDPManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's SDK: login and session on the cloud server, the user's device list, listeners, and
 * the requests to the server and to the devices. Server requests are packets made by
 * {@link ServerDatagramFactory} and sent over {@link ServiceConnectionManager}; device requests go
 * to the device on the LAN when it was found there ({@link TCPCenter}), otherwise through the
 * server, whose reply then comes back relayed (0x1402).
 */
public class SeeTimeSmartSDK {
    private static final String TAG = "SeeTimeSmartSDK";

    /**
     * Login types: none, visitor (account kept on this phone), user account.
     */
    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_VISITOR = 1;
    public static final int LOGIN_TYPE_ACCOUNT = 2;

    /**
     * Listener keys, as the screens register them.
     */
    public static final String KEY_DEVICE_LIST_LISTENER = "OgeDeviceListChangeList";
    public static final String KEY_SERVER_CONNECTION_LISTENER = "OgeServerConnectionStateChangedListener";

    /**
     * Sub commands of the device control command 0x0201 that the SDK sends. Content: sub command
     * (1), device password (32), then the values named at each.
     */
    public static final int SUB_SET_SWITCH = 0x01;
    public static final int SUB_SET_LIGHT = 0x02;
    public static final int SUB_SET_DELAY_LIGHT = 0x03;
    public static final int SUB_SET_LIGHT_SCENES = 0x08;
    public static final int SUB_QUERY_LIGHT_SCENES = 0x09;
    public static final int SUB_START_IR_RECEIVE = 0x21;
    public static final int SUB_STOP_IR_RECEIVE = 0x22;
    /** R, G, B, W, T as 16-bit values. */
    private static final int RGBWT_LENGTH = 10;

    /**
     * The visitor account lives only in SP under these keys. Once they are gone, the next
     * visitorLogin makes a new account.
     */
    private static final String SP_VISITOR_UID = "macLoginUID";
    private static final String SP_VISITOR_PWD = "macLoginPWD";
    /**
     * The last account login, saved by onLogined, read by init for the automatic login, and
     * cleared by userLogout.
     */
    private static final String LAST_USER = "LAST_USER";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built object.
     */
    private static volatile SeeTimeSmartSDK instance;
    /**
     * Shared by all threads; Gson instances keep no per-call state.
     */
    private static final Gson sGson = new Gson();

    // configuration from the application
    private int deviceListQueryInterval = 6000;
    private int singleDeviceStateQueryInterval = 6000;
    private int udpOfflineTime = 6000;
    private boolean log = true;
    private int serverType = ServerType.PRODUCT;
    /**
     * Empty until withSupportDeviceTypes is called, so no type counts as supported.
     */
    private int[] supportDeviceTypes = new int[0];
    private String productProperty;
    private String companyCode;
    private String loginActivityClassFullName;
    private String appId;

    // session
    private Context mApplication;
    /**
     * volatile: login callbacks write these, and the list timer and other threads read them.
     */
    private volatile boolean isLogin;
    private volatile int mLoginType = LOGIN_TYPE_NONE;
    /**
     * 0 means no user; isLogined and userLogout depend on it.
     */
    private volatile int mUid;
    /**
     * 0 means no session, and userLogout then skips telling the server.
     */
    private volatile int mSessionId;
    /**
     * Seconds. It stays 30 until a login reply gives a value above 0.
     */
    private volatile int mHeartTime = 30;
    private String mAccessToken;
    private String mCommunicationkey;
    private OgeLoginInfoBean mLoginInfo;
    private UserInfoResponse mUserInfoResponse;
    /**
     * Callback of a login asked for while the link was down. LoginCallback also calls it, and
     * clears it in after.
     */
    private IResponseCallback mPendingLoginCallback;

    // data
    private final List<OgeCommonDeviceModel> mDeviceModels = new CopyOnWriteArrayList<>();
    /**
     * A plain HashMap; every access locks the map itself.
     */
    private final Map<String, Object> mCommonListeners = new HashMap<>();
    /**
     * Copy-on-write, so a listener may add or remove itself while being called.
     */
    private final List<OgeDeviceStateChangeListener> mStateChangeListeners = new CopyOnWriteArrayList<>();
    private List<VirtualDeviceType> mVirtualDeviceTypes = new ArrayList<>();
    private List<OgeInfraredCodeSet> mMatchedResult;
    /**
     * Cached pool: threads are made as needed and idle ones reused, with no upper bound.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Set by the first startGetUserDeviceListTask and never cancelled in this class; later calls
     * keep that timer.
     */
    private Timer mDeviceListTimer;
    /**
     * Made once and kept, so addObserver and removeObserver always get the same object.
     */
    private UDPManager.UDPReceiverObserver mUDPObserver;

    public static SeeTimeSmartSDK getInstance() {
        // Checked again inside the lock, so two threads arriving together still make only one
        // instance.
        if (instance == null) {
            synchronized (SeeTimeSmartSDK.class) {
                if (instance == null) {
                    instance = new SeeTimeSmartSDK();
                }
            }
        }
        return instance;
    }

    private SeeTimeSmartSDK() {
    }

    // ------------------------------------------------------------------ configuration

    public SeeTimeSmartSDK withDeviceListQueryInterval(int interval) {
        // Milliseconds. It is read only when the list timer starts, so set it before
        // startGetUserDeviceListTask.
        this.deviceListQueryInterval = interval;
        return this;
    }

    public SeeTimeSmartSDK withSingleDeviceStateQueryInterval(int interval) {
        this.singleDeviceStateQueryInterval = interval;
        return this;
    }

    /**
     * A device not heard on the LAN for this many milliseconds counts as gone from it.
     */
    public SeeTimeSmartSDK withUDPOfflineTime(int time) {
        this.udpOfflineTime = time;
        // Passed on to UDPDelayModel at once; the other settings are applied later.
        UDPDelayModel.setOfflineTime(time);
        return this;
    }

    public SeeTimeSmartSDK withLog(boolean log) {
        this.log = log;
        return this;
    }

    public SeeTimeSmartSDK withServerType(int serverType) {
        this.serverType = serverType;
        return this;
    }

    /**
     * The device main types this app shows.
     */
    public SeeTimeSmartSDK withSupportDeviceTypes(int[] types) {
        // null becomes an empty array, so isSupportDeviceType needs no null check. The caller's
        // array is kept as given.
        this.supportDeviceTypes = types == null ? new int[0] : types;
        return this;
    }

    public SeeTimeSmartSDK withProductProperty(String productProperty) {
        this.productProperty = productProperty;
        return this;
    }

    public SeeTimeSmartSDK withCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    /**
     * The screen opened when the server ends the session (error 100).
     */
    public SeeTimeSmartSDK withLoginActivityClassFullName(String className) {
        this.loginActivityClassFullName = className;
        return this;
    }

    /**
     * Ends the configuration: keeps the app id and applies the log switch and login screen.
     */
    public void startWithAppId(String appId) {
        this.appId = appId;
        // The log switches take effect here, not in withLog.
        L.isDebug = log;
        ServiceConnectionManager.showLog = log;
        // Without a class name, the LOGIN_ACTIVITY already set is kept.
        if (loginActivityClassFullName != null) {
            ServerDataHandler.LOGIN_ACTIVITY = loginActivityClassFullName;
        }
    }

    // ------------------------------------------------------------------ start

    /**
     * Starts the server link. A user saved by the last login (or the visitor account of this
     * phone) is logged in again as soon as the link is up.
     */
    public void init(Context context) {
        // Keeps the application context, so no activity is held by the singleton.
        setApplication(context);
        OgeLoginInfoBean last = null;
        try {
            // A missing or unreadable saved user leaves last null, so no account login is
            // replayed.
            last = (OgeLoginInfoBean) ObjectSaveUtils.readObject(context, LAST_USER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IConnection connection = getServerService();
        // The connection is set up before it is told to log in or connect.
        connection.init();
        // Only a saved login with a password is replayed. Otherwise the visitor account is used,
        // if this phone has one.
        if (last != null && last.getPassword() != null && last.getPassword().length() > 0) {
            mLoginInfo = last;
            mLoginType = LOGIN_TYPE_ACCOUNT;
            connection.setClickLoginBtn(true);
        } else if (((String) SPUtils.get(context, SP_VISITOR_UID, "")).length() > 0) {
            mLoginType = LOGIN_TYPE_VISITOR;
            connection.setClickLoginBtn(true);
        }
        connection.connectToServer();
        // The LAN listener starts even before any login, so devices heard now are marked as soon
        // as the list names them.
        registerUDPListener();
    }

    /**
     * Fetches the device list now and then every deviceListQueryInterval while logged in.
     */
    public synchronized void startGetUserDeviceListTask() {
        // Calling this again does nothing while the first timer exists.
        if (mDeviceListTimer != null) {
            return;
        }
        // A daemon thread, so the timer never keeps the process alive.
        mDeviceListTimer = new Timer("GetUserDeviceListTask", true);
        // First run at once, then every deviceListQueryInterval ms with a floor of 1000: 500 gives
        // 1000. Ticks while logged out do nothing but keep the timer running.
        mDeviceListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isLogin()) {
                    GetUserDeviceListTask.doTask();
                }
            }
        }, 0, Math.max(1000, deviceListQueryInterval));
    }

    public static IConnection getServerService() {
        return ServiceConnectionManager.getInstance();
    }

    // ------------------------------------------------------------------ login

    /**
     * Logs in with name and password. Without a link the login waits for the connection, and
     * callback hears the result then.
     *
     * @param language language code sent to the server, e.g. "en-US"
     */
    public static void userLogin(String username, String password, String language, IResponseCallback callback) {
        final SeeTimeSmartSDK sdk = getInstance();
        // mLoginInfo keeps the password AES-encoded. onLogined saves it as LAST_USER, and init's
        // replay reads it.
        sdk.mLoginInfo = new OgeLoginInfoBean(username, AESPaddingUtils.encode(password));
        sdk.mLoginType = LOGIN_TYPE_ACCOUNT;
        IConnection connection = getServerService();
        if (!connection.isConnected()) {
            // tcp_connected replays the login from mLoginInfo (loginBackgournd)
            sdk.mPendingLoginCallback = callback;
            connection.setClickLoginBtn(true);
            connection.connectToServer();
            return;
        }
        // The server gets the upper-case MD5 of the password; a null language is sent as "".
        byte[] cmd = ServerDatagramFactory.build0x1109(username, MD5.MD5Encode(password).toUpperCase(),
                language == null ? "" : language);
        // Passing mLoginInfo makes a successful login saved for the next start.
        sendServer(cmd, new LoginCallback(callback, sdk.mLoginInfo));
    }

    /**
     * Logs in with the visitor account of this phone, made on first use.
     */
    public void visitorLogin(IResponseCallback callback) {
        Context context = getApplication();
        // SPUtils.get gives the default "" when nothing is stored.
        String uid = (String) SPUtils.get(context, SP_VISITOR_UID, "");
        String pwd = (String) SPUtils.get(context, SP_VISITOR_PWD, "");
        // If either part is missing, a new pair is made and stored, and the old visitor account is
        // no longer used from this phone.
        if (uid.length() == 0 || pwd.length() == 0) {
            // 32 hex characters: a random UUID without its dashes.
            uid = UUID.randomUUID().toString().replace("-", "");
            // The password is the upper-case MD5 of a second random UUID.
            pwd = MD5.MD5Encode(UUID.randomUUID().toString()).toUpperCase();
            SPUtils.put(context, SP_VISITOR_UID, uid);
            SPUtils.put(context, SP_VISITOR_PWD, pwd);
        }
        mLoginType = LOGIN_TYPE_VISITOR;
        // loginInfo is null, so a visitor login never becomes LAST_USER; init finds the visitor by
        // the SP keys.
        sendServer(ServerDatagramFactory.build0x110A(uid, pwd), new LoginCallback(callback, null));
    }

    /**
     * Ends the session: tells the server, forgets the user and its devices and keeps the link.
     */
    public static void userLogout() {
        SeeTimeSmartSDK sdk = getInstance();
        IConnection connection = getServerService();
        // The server is told only when a session exists.
        if (sdk.mSessionId != 0) {
            connection.send(ServerDatagramFactory.build0x1107());
        }
        // The link stays open; only the heartbeat and the automatic login are stopped.
        connection.stopSendHeart();
        connection.setLoginSuccess(false);
        connection.setClickLoginBtn(false);
        sdk.isLogin = false;
        sdk.mLoginType = LOGIN_TYPE_NONE;
        sdk.mUid = 0;
        sdk.mSessionId = 0;
        sdk.mAccessToken = null;
        sdk.mCommunicationkey = null;
        sdk.mLoginInfo = null;
        sdk.mUserInfoResponse = null;
        if (sdk.mApplication != null) {
            // Clears both places LAST_USER could be read from.
            ObjectSaveUtils.saveObject(sdk.mApplication, LAST_USER, null);
            SPUtils.removeKey(sdk.mApplication, LAST_USER);
        }
        // Cleared before the notice, so the list screen shows no devices.
        sdk.mDeviceModels.clear();
        sdk.notifyDeviceListChange();
    }

    /**
     * Applies a login reply: session, user, heartbeat, and the devices kept from the last time.
     */
    private void onLogined(DataParser0x110A.LoginResult result, OgeLoginInfoBean loginInfo) {
        mUid = result.getUid();
        mSessionId = result.getSessionId();
        mCommunicationkey = result.getCommunicationKey();
        mAccessToken = result.getAccessToken();
        // A reply with 0 or less keeps the previous heartbeat.
        if (result.getHeartBeatTime() > 0) {
            mHeartTime = result.getHeartBeatTime();
        }
        // Set before any listener is told, so they see the user logged in.
        isLogin = true;
        if (loginInfo != null && mApplication != null) {
            ObjectSaveUtils.saveObject(mApplication, LAST_USER, loginInfo);
        }
        // Devices of any earlier user are cleared before this user's stored ones are loaded.
        mDeviceModels.clear();
        try {
            // The user's devices as last stored in the local database; the server list comes later
            // from GetUserDeviceListTask.
            List<OgeDeviceOfUser> relations = OgeDeviceOfUser.where("uid = ?", String.valueOf(mUid))
                    .find(OgeDeviceOfUser.class);
            mDeviceModels.addAll(OgeCommonDeviceModel.findByDids(relations));
            // stored as they were last seen: a device is local again only when the LAN hears it
            for (OgeCommonDeviceModel model : mDeviceModels) {
                model.setOnLineState(model.getServerState() == OgeCommonDeviceModel.REMOTE_LINE
                        ? OgeCommonDeviceModel.REMOTE_LINE : OgeCommonDeviceModel.OFF_LINE);
            }
        } catch (Exception e) {
            // A database failure leaves the list empty, but the login still completes.
            e.printStackTrace();
        }
        // a log out (MoreActivity) may have taken the LAN listener away
        registerUDPListener();
        getServerService().checkServerInfo(result);
        // Listeners hear the link and the stored list first, before the server list and the
        // version check start.
        notifyServerConnectionState(true);
        notifyDeviceListChange();
        GetUserDeviceListTask.doTask();
        AppVersionCheckTask.doTask();
    }

    /**
     * Passes each step of a login to the caller's callback and to a login that waited for the
     * link. On success the session is applied first.
     */
    private static class LoginCallback extends DefaultResponseCallback {
        private final IResponseCallback callback;
        private final OgeLoginInfoBean loginInfo;

        LoginCallback(IResponseCallback callback, OgeLoginInfoBean loginInfo) {
            this.callback = callback;
            this.loginInfo = loginInfo;
        }

        @Override
        public void before(IRequest request) {
            forEach(new Call() {
                @Override
                public void on(IResponseCallback c, IRequest r) {
                    c.before(r);
                }
            }, request);
        }

        @Override
        public void success(final IRequest request, final IResponse response) {
            // onLogined runs before any caller hears success, so callers already see isLogin and
            // the uid set.
            getInstance().onLogined((DataParser0x110A.LoginResult) response.getResult(), loginInfo);
            forEach(new Call() {
                @Override
                public void on(IResponseCallback c, IRequest r) {
                    c.success(r, response);
                }
            }, request);
        }

        @Override
        public void error(IRequest request, final IResponse response) {
            SeeTimeSmartSDK sdk = getInstance();
            // Only a first login that fails resets the login type and stops automatic login; a
            // failed login of a logged-in user keeps both.
            if (!sdk.isLogin) {
                sdk.mLoginType = LOGIN_TYPE_NONE;
                getServerService().setClickLoginBtn(false);
            }
            forEach(new Call() {
                @Override
                public void on(IResponseCallback c, IRequest r) {
                    c.error(r, response);
                }
            }, request);
        }

        @Override
        public void timeout(IRequest request) {
            forEach(new Call() {
                @Override
                public void on(IResponseCallback c, IRequest r) {
                    c.timeout(r);
                }
            }, request);
        }

        @Override
        public void after(IRequest request) {
            forEach(new Call() {
                @Override
                public void on(IResponseCallback c, IRequest r) {
                    c.after(r);
                }
            }, request);
            // Cleared after every callback has heard after, so a later login does not call the
            // waiting callback again.
            getInstance().mPendingLoginCallback = null;
        }

        private interface Call {
            void on(IResponseCallback c, IRequest r);
        }

        /**
         * The caller's callback, and the one of a login that waited for the link.
         */
        private void forEach(Call call, IRequest request) {
            IResponseCallback pending = getInstance().mPendingLoginCallback;
            if (callback != null) {
                call.on(callback, request);
            }
            // When the waiting callback is the caller's own, it is called once, not twice.
            if (pending != null && pending != callback) {
                call.on(pending, request);
            }
        }
    }

    // ------------------------------------------------------------------ state

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        this.isLogin = login;
    }

    /**
     * Whether a user (or visitor) is logged in, even while the link is down and being restored.
     */
    public boolean isLogined() {
        // Stays true while the link is down, as long as the uid is kept; userLogout zeroes both.
        return mLoginType != LOGIN_TYPE_NONE && mUid != 0;
    }

    /**
     * Whether a logged-in user is on a screen other than the login screen.
     */
    public boolean isLoginedPage() {
        if (mLoginType == LOGIN_TYPE_NONE) {
            return false;
        }
        Activity activity = getActivity();
        // With no activity in front, this counts as not the login screen.
        return activity == null || !activity.getClass().getName().equals(ServerDataHandler.LOGIN_ACTIVITY);
    }

    public int getLoginType() {
        return mLoginType;
    }

    /**
     * Heartbeat interval in seconds, as the server gave it at login.
     */
    public int getHeartTime() {
        return mHeartTime;
    }

    public int getUid() {
        return mUid;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public void setSessionId(int sessionId) {
        this.mSessionId = sessionId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Key of this session, with which the server encrypts the device passwords it sends.
     */
    public String getCommunicationkey() {
        return mCommunicationkey;
    }

    public OgeLoginInfoBean getLoginInfo() {
        return mLoginInfo;
    }

    public UserInfoResponse getUserInfoResponse() {
        return mUserInfoResponse;
    }

    public void setUserInfoResponse(UserInfoResponse userInfoResponse) {
        this.mUserInfoResponse = userInfoResponse;
    }

    public Context getApplication() {
        return mApplication;
    }

    public void setApplication(Context context) {
        // When getApplicationContext gives null, the given context itself is kept.
        this.mApplication = context == null ? null : context.getApplicationContext();
        if (mApplication == null) {
            mApplication = context;
        }
    }

    /**
     * The screen in front, or null.
     */
    public Activity getActivity() {
        // The activity comes from MyApplication's lifecycle callbacks, most recently created or
        // resumed.
        return MyApplication.getInstance().getActivityLifecycleCallbacks().getCurrentActivity();
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }

    public void setMatchedResult(List<OgeInfraredCodeSet> matchedResult) {
        this.mMatchedResult = matchedResult;
    }

    /**
     * The code sets of the last one-key match, for the screen that lets the user choose one.
     */
    public List<OgeInfraredCodeSet> getMatchedResult() {
        return mMatchedResult;
    }

    public void setVirtualDeviceTypes(List<VirtualDeviceType> virtualDeviceTypes) {
        this.mVirtualDeviceTypes = virtualDeviceTypes;
    }

    public boolean isSupportDeviceType(int type) {
        for (int supported : supportDeviceTypes) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ devices

    /**
     * The user's devices; the list itself, shared with the screens.
     */
    public List<OgeCommonDeviceModel> getDeviceModels() {
        // The live list, not a copy: changes by the screens reach the SDK. Looping over it while
        // it changes never throws.
        return mDeviceModels;
    }

    /**
     * A linear search; null when no device has the id.
     */
    public OgeCommonDeviceModel findDeviceModel(int did) {
        for (OgeCommonDeviceModel model : mDeviceModels) {
            if (model.getDeviceID() == did) {
                return model;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ listeners

    public void registerListener(String key, Object listener) {
        synchronized (mCommonListeners) {
            // One listener per key: registering again replaces the earlier one.
            mCommonListeners.put(key, listener);
        }
    }

    public void unregisterListener(String key) {
        synchronized (mCommonListeners) {
            mCommonListeners.remove(key);
        }
    }

    public Object getCommonListener(String key) {
        synchronized (mCommonListeners) {
            return mCommonListeners.get(key);
        }
    }

    public void addOgeDeviceStateChangeListener(OgeDeviceStateChangeListener listener) {
        // null and a listener already added are ignored, so each is called once per notice.
        if (listener != null && !mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
        }
    }

    public void removeOgeDeviceStateChangeListener(OgeDeviceStateChangeListener listener) {
        mStateChangeListeners.remove(listener);
    }

    public void notifyDeviceListChange() {
        Object listener = getCommonListener(KEY_DEVICE_LIST_LISTENER);
        // A missing listener, or one of another type, is skipped without error.
        if (listener instanceof OgeDeviceListChangeListener) {
            ((OgeDeviceListChangeListener) listener).didReceiveDeviceListChange();
        }
    }

    public void notifyDeviceDeleted(OgeCommonDeviceModel model) {
        // Removed before the listeners hear, so they already see the list without it.
        mDeviceModels.remove(model);
        for (OgeDeviceStateChangeListener listener : mStateChangeListeners) {
            listener.didReceiverDeviceDeleted(model);
        }
        notifyDeviceListChange();
    }

    public void notifyDeviceNameChanged(String name) {
        for (OgeDeviceStateChangeListener listener : mStateChangeListeners) {
            listener.didReceiverDeviceNameChanged(name);
        }
    }

    public void notifyDeviceWorkStateChange(OgeCommonDeviceModel model) {
        for (OgeDeviceStateChangeListener listener : mStateChangeListeners) {
            listener.didReceiveDeviceWorkStateChange(model);
        }
    }

    /**
     * The device screens hear that a device went on or off line.
     */
    public void notifyDeviceOnLineStateChange(OgeCommonDeviceModel model, boolean online) {
        for (OgeDeviceStateChangeListener listener : mStateChangeListeners) {
            listener.didReceiveDeviceOnLineStateChange(model, online);
        }
    }

    private void notifyServerConnectionState(boolean connected) {
        Object listener = getCommonListener(KEY_SERVER_CONNECTION_LISTENER);
        if (listener instanceof OgeServerConnectionStateChangedListener) {
            ((OgeServerConnectionStateChangedListener) listener).didReceiverServerConnectionStateChanged(connected);
        }
    }

    // ------------------------------------------------------------------ LAN

    /**
     * Marks the devices heard on the LAN as local, and back to their server state when they go
     * quiet. It hears every packet: a device heard before the device list named it turns local
     * at its next announcement.
     */
    private void registerUDPListener() {
        if (mUDPObserver == null) {
            // Made once and kept; later calls only add the same observer again.
            mUDPObserver = new UDPManager.UDPReceiverObserver() {
                @Override
                public boolean notifyAllTime() {
                    return true;
                }

                @Override
                public int filterDeviceType() {
                    return 0;
                }

                // called on UDPManager's threads: the model and the screens change on the main one
                @Override
                public void receiver(final byte[] buffer, String ip) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Packets of a device not in the list are ignored.
                            OgeCommonDeviceModel model = findDeviceModel(UDPManager.getInstance().getDid(buffer));
                            // Only a change to local is reported. Further announcements from a
                            // local device do nothing.
                            if (model != null && model.getOnLineState() != OgeCommonDeviceModel.LOCAL_LINE) {
                                model.setOnLineState(OgeCommonDeviceModel.LOCAL_LINE);
                                // from the packet: a replayed one comes without the sender's address
                                // (UDPManager only passes packets whose sender matches it)
                                model.setDeviceIp(UDPManager.getInstance().getIp(buffer));
                                notifyDeviceOnLineStateChange(model, true);
                                notifyDeviceListChange();
                            }
                        }
                    });
                }

                @Override
                public void localOffLine(final int did) {
                    Platform.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            OgeCommonDeviceModel model = findDeviceModel(did);
                            if (model != null && model.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE) {
                                // Falls back to the server's state: remote if the server sees the
                                // device, otherwise off line.
                                int state = model.getServerState() == OgeCommonDeviceModel.REMOTE_LINE
                                        ? OgeCommonDeviceModel.REMOTE_LINE : OgeCommonDeviceModel.OFF_LINE;
                                model.setOnLineState(state);
                                // online is true only when the device is still reachable through
                                // the server.
                                notifyDeviceOnLineStateChange(model, state == OgeCommonDeviceModel.REMOTE_LINE);
                                notifyDeviceListChange();
                            }
                        }
                    });
                }
            };
        }
        try {
            // A failure to add the observer is only printed; the login or init still goes on.
            UDPManager.getInstance().addObserver(mUDPObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterUDPListener() {
        if (mUDPObserver != null) {
            UDPManager.getInstance().removeObserver(mUDPObserver);
        }
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends a built request: to its device on the LAN when it is local, otherwise to the server.
     */
    public static void sendRequest(Request request) {
        // Local only when the request asks for it and carries a device model; everything else goes
        // to the server.
        if (request.isLocal() && request.getDevice() instanceof OgeCommonDeviceModel) {
            TCPCenter.getInstance().send((OgeCommonDeviceModel) request.getDevice(), request);
        } else {
            getServerService().send(request);
        }
    }

    private static void sendServer(byte[] cmd, IResponseCallback callback) {
        // needAsyncResponse false: the server's own reply is the answer.
        Request request = new RequestBuilder().requestBody(cmd).callback(callback).local(false)
                .needAsyncResponse(false).build();
        getServerService().send(request);
    }

    /**
     * A device command: straight to the device when it is on the LAN, otherwise through the server,
     * which answers at once and relays the device's reply later.
     */
    private static void sendDevice(OgeCommonDeviceModel device, byte[] cmd, IResponseCallback callback) {
        sendDevice(device, cmd, callback, null);
    }

    /**
     * @param tag handed back to the callback as the request's tag
     */
    private static void sendDevice(OgeCommonDeviceModel device, byte[] cmd, IResponseCallback callback, Object tag) {
        // The route is chosen from the device's state at the moment of sending.
        boolean local = device.getOnLineState() == OgeCommonDeviceModel.LOCAL_LINE;
        // Through the server, needAsyncResponse is true, because the device's relayed reply comes
        // after the server's first answer.
        Request request = new RequestBuilder().device(device).requestBody(cmd).callback(callback).local(local)
                .needAsyncResponse(!local).tag(tag).build();
        sendRequest(request);
    }

    /**
     * A 0x0201 control command: sub command, the user's device password, values.
     */
    private static byte[] buildControl(OgeCommonDeviceModel device, int sub, byte[] values) {
        // The device password comes from this user's relation row, not from the device model.
        OgeDeviceOfUser relation = OgeDeviceOfUser.findByDeviceAndUid(device.getDeviceID(), getInstance().getUid());
        if (relation == null) {
            L.e(TAG, "用户与设备的对应关系不存在 did=" + device.getDeviceID());
            // Without a relation, a zero-filled packet of bufferMinLength bytes is returned, and
            // callers send it as it is.
            return new byte[ProtocolConstants.bufferMinLength];
        }
        // With the 32-byte password, setSwitch's two values give 1 + 32 + 2 = 35 bytes.
        byte[] content = new byte[1 + ProtocolConstants.PASSWORD_LENGTH + values.length];
        BytesIO io = new BytesIO(content);
        io.put((byte) sub);
        io.put(relation.getPasswrodDecrypt(), ProtocolConstants.PASSWORD_LENGTH);
        io.put(values);
        return AbstractDatagramFactory.buildRequest(0x0201, device.getDeviceID(), content);
    }

    private static String toJson(Object object) {
        return sGson.toJson(object);
    }

    // ------------------------------------------------------------------ devices (server)

    public static void deleteDevice(OgeCommonDeviceModel device, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1325(device.getDeviceID()), callback);
    }

    /**
     * Gives the device the model's (new) name (0x0202) when it is reachable, then saves it on the
     * server; callback hears the server's answer, or the device's failure.
     */
    public static void renameDevice(final OgeCommonDeviceModel device, final IResponseCallback callback) {
        final byte[] cmd = ServerDatagramFactory.build0x1326(device.getDeviceID(), device.getDeviceName());
        // A device that is neither local nor remote only gets its name changed on the server.
        if (device.getOnLineState() != OgeCommonDeviceModel.LOCAL_LINE
                && device.getOnLineState() != OgeCommonDeviceModel.REMOTE_LINE) {
            sendServer(cmd, callback);
            return;
        }
        // The device first, then the server, so the server name changes only after the device took
        // it.
        sendDevice(device, device.getChangeHostNameCMD(), new DefaultResponseCallback() {
            @Override
            public void success(IRequest request, IResponse response) {
                sendServer(cmd, callback);
            }

            @Override
            public void error(IRequest request, IResponse response) {
                // If the device fails, the server is not asked. The callback gets error and then
                // after.
                callback.error(request, response);
                callback.after(request);
            }

            @Override
            public void timeout(IRequest request) {
                callback.timeout(request);
            }
        });
    }

    public static void setDeviceGroup(int did, int groupId, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1327(did, groupId), callback);
    }

    // ------------------------------------------------------------------ groups

    /**
     * The result is the user's groups, List&lt;OgeUserGroupModel&gt;.
     */
    public static void getGroupListByUserId(int uid, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1331(), callback);
    }

    /**
     * Saves the group (group id 0 makes a new one) with its name and device ids. Error 34: the name
     * is taken.
     */
    public static void updateUserGroup(OgeUserGroupModel group, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1332(group.getGroupId(), group.getGroupName(), group.getDeviceIds()),
                callback);
    }

    public static void deleteUserGroup(OgeUserGroupModel group, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1333(group.getGroupId()), callback);
    }

    // ------------------------------------------------------------------ automation

    public static void addAutomation(OgeAutomationModel automation, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1341(toJson(automation)), callback);
    }

    /**
     * The result is the OgeAutomationModel kept by the server.
     */
    public static void getAutomationDetails(int automationId, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1342(automationId), callback);
    }

    public static void updateAutomation(OgeAutomationModel automation, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1343(toJson(automation)), callback);
    }

    /**
     * The result is the user's automations, List&lt;OgeAutomationModel&gt;.
     */
    public static void getAutomationList(IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1344(), callback);
    }

    // ------------------------------------------------------------------ messages

    /**
     * Sets the state of the messages on the server: operation 3 = results given (read, agree,
     * refuse), 4 = delete. results holds one value per message, or one for all.
     */
    public static void deleteMessage(List<OgeUserMessage> messages, int[] results, IResponseCallback callback) {
        updateMessageState(messages, 4, results, callback);
    }

    public static void updateMessageState(List<OgeUserMessage> messages, int operation, int[] results,
                                          IResponseCallback callback) {
        // ids follow the list's order; a results array with one value per message must follow the
        // same order.
        int[] ids = new int[messages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages.get(i).getId();
        }
        sendServer(ServerDatagramFactory.build0x1351(operation, ids, results), callback);
    }

    // ------------------------------------------------------------------ sharing

    /**
     * Shares the devices with another account (name or uid). Errors: 5 unknown account, 13 own
     * account.
     */
    public static void shareDevices(int[] dids, String account, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1371(account, dids), callback);
    }

    // ------------------------------------------------------------------ IR

    /**
     * The result is the IR appliances learnt by the device, List&lt;OgeIRDeviceModel&gt;.
     */
    public static void getIRDeviceList(int did, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1361(did), callback);
    }

    public static void deleteIRDevice(OgeIRDeviceModel irDevice, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1362(irDevice.getDeviceID(), irDevice.getApplianceID()), callback);
    }

    /**
     * Adds the appliance to its device's IR appliances; the result is the applianceID the server
     * gave it, Integer.
     */
    public static void addIRDevice(OgeIRDeviceModel irDevice, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1363(irDevice.getDeviceID(), toJson(irDevice)), callback);
    }

    /**
     * Saves the appliance's (new) name, brand and model on the server.
     */
    public static void updateIRDevice(OgeIRDeviceModel irDevice, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1364(irDevice.getDeviceID(), toJson(irDevice)), callback);
    }

    /**
     * The result is the appliance's timings, ArrayList&lt;OgeIrApplianceTiming&gt;.
     */
    public static void queryIRTimings(OgeSwitchModel device, int applianceId, IResponseCallback callback) {
        sendServer(ServerDatagramFactory.build0x1365(device.getDeviceID(), applianceId), callback);
    }

    /**
     * @param operation 0 add, 1 delete, 2 modify; the result is the appliance's timings after it
     * @param timing    an OgeIrApplianceTiming
     */
    public static void operateIRTimings(OgeSwitchModel device, int operation, Object timing,
                                        IResponseCallback callback) {
        int applianceId = 0;
        // Any other kind of timing sends appliance id 0.
        if (timing instanceof OgeIrApplianceTiming) {
            applianceId = ((OgeIrApplianceTiming) timing).getApplianceID();
        }
        sendServer(ServerDatagramFactory.build0x1366(device.getDeviceID(), applianceId, operation, toJson(timing)),
                callback);
    }

    /**
     * Opens the device's IR receiver for learning, for seconds.
     */
    public static void startIRReceive(OgeSwitchModel device, int seconds, IResponseCallback callback) {
        // seconds is cut to one byte: 300 is sent as 44.
        sendDevice(device, buildControl(device, SUB_START_IR_RECEIVE, new byte[]{(byte) seconds}), callback);
    }

    public static void stopIRReceive(OgeSwitchModel device, IResponseCallback callback) {
        sendDevice(device, buildControl(device, SUB_STOP_IR_RECEIVE, new byte[0]), callback);
    }

    /**
     * Has the device send an IR code (an appliance's code set value).
     */
    public static void sendIRCode(OgeSwitchModel device, String code, IResponseCallback callback) {
        // The code goes as its UTF-8 bytes.
        sendDevice(device, buildControl(device, ProtocolConstants.SUB_SEND_IR_CODE,
                code.getBytes(java.nio.charset.Charset.forName("UTF-8"))), callback);
    }

    // ------------------------------------------------------------------ device commands

    /**
     * Switches the plug's sockets to the model's switch states. Values: channel mask (1), state bits
     * (1). The request's tag is the state asked for, 1 on (any socket) or 0 off.
     */
    public static void setSwitch(OgeSwitchModel device, IResponseCallback callback) {
        // The mask covers the channels in OPEN_SERIAL; state keeps only the bits inside it.
        byte mask = (byte) OgeCommonDeviceModel.OPEN_SERIAL;
        byte state = (byte) (device.getSwitchStates() & mask);
        // The tag is an Integer, 1 or 0.
        sendDevice(device, buildControl(device, SUB_SET_SWITCH, new byte[]{mask, state}), callback,
                device.isSwitchState() ? 1 : 0);
    }

    /**
     * Sets the lamp to the model's state. Values: type (1; 0 switch, 1 colour, 2 white, 3 effect,
     * 4 scene preview), on (1), RGBWT (10), effect (1).
     *
     * @param type what changed; handed back to the callback as the request's tag
     */
    public static void setLight(OgeLightModel device, int type, IResponseCallback callback) {
        // 1 type + 1 on + 10 RGBWT + 1 effect = 13 bytes.
        byte[] values = new byte[2 + RGBWT_LENGTH + 1];
        BytesIO io = new BytesIO(values);
        io.put((byte) type);
        io.put((byte) (device.isSwitchState() ? 1 : 0));
        io.put(rgbwt(device.getRGBWT()));
        io.put((byte) device.getSpecialWay());
        sendDevice(device, buildControl(device, SUB_SET_LIGHT, values), callback, type);
    }

    /**
     * Turns the lamp off after the model's delay time. Values: seconds (4).
     */
    public static void setDelayLight(OgeLightModel device, IResponseCallback callback) {
        byte[] values = new byte[4];
        // A 4-byte field holding the delay time.
        new BytesIO(values).put(device.getDelayTime());
        sendDevice(device, buildControl(device, SUB_SET_DELAY_LIGHT, values), callback);
    }

    /**
     * Stores the lamp's scenes. Values: count (1), then per scene serial (1), style (1), RGBWT (10),
     * name (32).
     */
    public static void operateLightScene(OgeLightModel device, List<OgeLightScene> scenes,
                                         IResponseCallback callback) {
        // For example, 3 scenes take 1 + 3 × 44 = 133 bytes.
        byte[] values = new byte[1 + scenes.size() * (1 + 1 + RGBWT_LENGTH + 32)];
        BytesIO io = new BytesIO(values);
        // The count is one byte, so more than 255 scenes wraps around.
        io.put((byte) scenes.size());
        for (OgeLightScene scene : scenes) {
            io.put((byte) scene.getSerial());
            io.put((byte) scene.getStyle());
            io.put(rgbwt(scene.getRGBWT()));
            // Each name goes into a fixed 32-byte field.
            io.put(scene.getName(), 32);
        }
        sendDevice(device, buildControl(device, SUB_SET_LIGHT_SCENES, values), callback);
    }

    /**
     * The result is the lamp's scenes, List&lt;OgeLightScene&gt;.
     */
    public static void queryLightScenes(OgeLightModel device, IResponseCallback callback) {
        sendDevice(device, buildControl(device, SUB_QUERY_LIGHT_SCENES, new byte[0]), callback);
    }

    /**
     * @param operation 0 add, 1 delete, 2 modify; the result is the device's timings after it
     */
    public static void operateTimings(OgeCommonDeviceModel device, int operation, OgeCommonTiming timing,
                                      IResponseCallback callback) {
        byte[] cmd;
        // Any operation other than 0 or 1 is sent as a modify.
        if (operation == 0) {
            cmd = timing.getAddTimingCMD(device);
        } else if (operation == 1) {
            cmd = timing.getDeleteTimingCMD(device);
        } else {
            cmd = timing.getUpdateTimingCMD(device);
        }
        sendDevice(device, cmd, callback);
    }

    /**
     * The result is the device's timings: a lamp's List&lt;OgeLightTiming&gt;, a plug's
     * ArrayList&lt;OgeSwitchTiming&gt;.
     */
    public static void queryTimings(OgeCommonDeviceModel device, IResponseCallback callback) {
        sendDevice(device, device.getQueryTimingCMD(), callback);
    }

    /**
     * The result is Map&lt;Integer, byte[]&gt; of the keys asked.
     */
    public static void readDeviceParams(OgeCommonDeviceModel device, List<Integer> keys, IResponseCallback callback) {
        sendDevice(device, device.getReadParamsCMD(keys), callback);
    }

    public static void writeDeviceParams(OgeCommonDeviceModel device, List<Integer> keys, List<byte[]> values,
                                         IResponseCallback callback) {
        sendDevice(device, device.getWriteParamsCMD(keys, values), callback);
    }

    public static void writeSingleParams(OgeCommonDeviceModel device, int key, byte[] value,
                                         IResponseCallback callback) {
        writeDeviceParams(device, Collections.singletonList(key), Collections.singletonList(value), callback);
    }

    /**
     * Resets the device to factory state.
     */
    public static void recoverDevice(OgeCommonDeviceModel device, IResponseCallback callback) {
        sendDevice(device, device.getRecoveryCMD(), callback);
    }

    /**
     * Copies at most 10 bytes into a zeroed field. A shorter value is padded with zeros, a longer
     * one is cut, and null gives all zeros.
     */
    private static byte[] rgbwt(byte[] value) {
        byte[] field = new byte[RGBWT_LENGTH];
        if (value != null) {
            System.arraycopy(value, 0, field, 0, Math.min(RGBWT_LENGTH, value.length));
        }
        return field;
    }
}
