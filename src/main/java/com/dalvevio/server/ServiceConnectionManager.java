/*
 * Keeps one long-lived TCP link to the server and, when it drops, dials again after a delay,
 * rotating through four address slots. doConnect picks a slot and runs a new TCPSocketConnect on
 * the executor that init creates, so init has to run first. The socket callbacks tcp_connected,
 * tcp_receive and tcp_disconnect update the shared state flags, start a background login and
 * schedule the next attempt. Incoming bytes are joined and cut into frames by getObjectByBytes,
 * then queued in a static deque that dataProcessRunnable drains into ServerDataHandler on a worker
 * thread. Outgoing requests go through send, and once checkServerInfo accepts the login reply, a
 * heartbeat timer keeps the link alive.
 */
package com.dalvevio.server;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.api.listener.OgeServerConnectionStateChangedListener;
import com.dalvevio.asyncsocket.TCPSocketCallback;
import com.dalvevio.asyncsocket.TCPSocketConnect;
import com.dalvevio.common.AESPaddingUtils;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.L;
import com.dalvevio.common.ObjectSaveUtils;
import com.dalvevio.common.Platform;
import com.dalvevio.common.SPUtils;
import com.dalvevio.common.constant.ProtocolConstants;
import com.dalvevio.common2.DefaultResponseCallback;
import com.dalvevio.common2.IConnection;
import com.dalvevio.common2.IRequest;
import com.dalvevio.common2.IResponse;
import com.dalvevio.common2.Request;
import com.dalvevio.common2.RequestBuilder;
import com.dalvevio.data.assembly.ServerDatagramFactory;
import com.dalvevio.data.bean.OgeLoginInfoBean;
import com.dalvevio.data.bean.OgeUserLoginBean;
import com.dalvevio.data.bll.DataManager;
import com.dalvevio.data.bll.ServerDataHandler;
import com.dalvevio.data.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 负责跟TCPServer建立长连接, 如果断开则重连
 *
 */
public class ServiceConnectionManager
        implements PhoneNetworkStatusManager.NetworkChangeObserver, TCPSocketCallback, IConnection {
    private static final String TAG = "ServiceConnectionMana";
    /**
     * Passed to L.v as a flag by both send methods.
     */
    public static boolean showLog = true;
    /**
     * Limit on consecutive failed attempts at the primary slot. Once connectServerTimes goes past
     * it, doConnect adds the other three slots to the rotation.
     */
    public static final int TIMEOUT_TIMES = 5;
    /**
     * Both delays are in milliseconds and are used by tcp_disconnect before the next dial: 3000
     * when the phone has no network, 1000 when it has one.
     */
    public static final int NETWORK_NO_CONNTECT_DELAY_TIME = 3000;
    public static final int NETWORK_CONNTECTED_DELAY_TIME = 1000;


    private static ServiceConnectionManager instance;

    /**
     * Static and unbounded. It is the hand-off between the thread that delivers socket data
     * (offerQueue) and the consumer loop in dataProcessRunnable, so offer never waits.
     */
    private static BlockingDeque<byte[]> sBlockingDeque = new LinkedBlockingDeque<>();

    /*无需session即可发送的指令*/
    private static List<Short> NO_NEED_SESSION_CMDS = new ArrayList<>();

    static {
        // The (short) casts matter: send boxes its short cmd to Short for contains, and a list of
        // Integer values would never match it.
        NO_NEED_SESSION_CMDS.add((short) 0x1101);
        NO_NEED_SESSION_CMDS.add((short) 0x1102);
        NO_NEED_SESSION_CMDS.add((short) 0x1105);
        NO_NEED_SESSION_CMDS.add((short) 0x1106);
        NO_NEED_SESSION_CMDS.add((short) 0x1107);
        NO_NEED_SESSION_CMDS.add((short) 0x1108);
        NO_NEED_SESSION_CMDS.add((short) 0x1109);
        NO_NEED_SESSION_CMDS.add((short) 0x110A);
        NO_NEED_SESSION_CMDS.add((short) 0x110B);
        NO_NEED_SESSION_CMDS.add((short) 0x110C);
        NO_NEED_SESSION_CMDS.add((short) 0x110D);
        NO_NEED_SESSION_CMDS.add((short) 0x110E);
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance. The delayed reconnect from tcp_disconnect runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Names the slot the next doConnect will dial: 0 primary, 1 standby, 2 gateway, 3 standby
     * gateway. doConnect advances it as it dials, and it stays 0 until the primary has failed
     * enough times.
     */
    public int mConnectCount = 0;
    /**
     * Failed attempts counted only while the slot is 0. It is reset by tcp_connected and by
     * doConnect when there is no network.
     */
    private int connectServerTimes = 0;
    private Timer mHeartTimer;
    private Timer mResponseCheckTimer;
    /**
     * Refreshed by every received chunk, every queued frame and every heartbeat reply. The
     * heartbeat timer measures silence against it.
     */
    public long mLastResonseTime;
    /**
     * Consecutive heartbeat failures. Timeouts and error replies add to the same count, and a
     * success resets it.
     */
    private int heratTimeoutTimes = 0;
    private ExecutorService mExecutorService;

    /**
     * Volatile because the flags are read and written from socket callbacks, timer threads and the
     * handler thread.
     */
    private volatile boolean isConnected = false;
    private volatile boolean isConnecting = false;

    /**
     * Set to null by tcp_disconnect until the next doConnect. While it is null, both send methods
     * skip the write without reporting it.
     */
    private volatile TCPSocketConnect mTCPSocketConnect;
    private volatile boolean isLoginSuccess;

    /**
     * isClickLoginBtn and isToConnectRedirect, together with isLoginSuccess, decide whether
     * tcp_connected logs in again.
     */
    private volatile boolean isClickLoginBtn;
    private volatile boolean isToConnectRedirect;
    /**
     * True while a delayed reconnect from tcp_disconnect is pending. connectToServer refuses to
     * dial during that time.
     */
    private volatile boolean isHandlerConnecting = false;
    /**
     * Login reply saved by checkServerInfo. The heartbeat reads its interval from it, so
     * startSendHeart needs it set first.
     */
    private OgeUserLoginBean mLBInfoModel;

    @Override
    public long getLastResonseTime() {
        return mLastResonseTime;
    }

    @Override
    public void setLastResonseTime(long lastResonseTime) {
        this.mLastResonseTime = lastResonseTime;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static ServiceConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ServiceConnectionManager.class) {
                if (instance == null) {
                    instance = new ServiceConnectionManager();
                }
            }
        }
        return instance;
    }

    private ServiceConnectionManager() {

    }

    /**
     * Starts the consumer loop and registers for network changes, so networkChange can start a
     * connection. Each call submits another dataProcessRunnable, and all of them take from the one
     * static deque.
     */
    @Override
    public void init() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(dataProcessRunnable);
        PhoneNetworkStatusManager.attach(this);
    }

    /**
     * Only stops the network callbacks. The socket, the timers and the consumer loop keep running
     * until disconnectServer, and the loop never ends.
     */
    @Override
    public void deInit() {
        PhoneNetworkStatusManager.detach(this);
    }


    /**
     * Dials only when no delayed retry is pending, no attempt is running and no link is up. It is
     * synchronized on this, like doConnect, so two callers cannot both pass the checks.
     */
    @Override
    public synchronized void connectToServer() {
        //1.  当前处于isHandlerConnecting状态
        if (isHandlerConnecting) {
            L.w(TAG, "-------connectToServer isHandlerConnecting \u9884\u5907\u8fde\u63a5\u4e2d \u4e0d\u8fde\u63a5\u670d\u52a1\u5668------" + isHandlerConnecting);
        }
        //2.  当前处于isConnecting 连接 中
        else if (isConnecting) {
            L.w(TAG, "-------connectToServer isConnecting \u8fde\u63a5\u4e2d \u4e0d\u8fde\u63a5\u670d\u52a1\u5668------" + isConnecting);
        }
        //3. 当前处于isConnected 已连接
        else if (isConnected) {
            L.w(TAG, "-------connectToServer isConnected \u5df2\u8fde\u63a5 \u4e0d\u8fde\u63a5\u670d\u52a1\u5668------" + isConnected);
        } else {
            doConnect();
        }
    }


    private synchronized void doConnect() {
        //执行连接的时候判断
        //1. 当前处于网络没有连接
        if (!PhoneNetworkStatusManager.getNetworkConnected()) {
            L.v(TAG, "-------\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u4e3afalse \u8fde\u63a5\u670d\u52a1\u5668------");
            // No `return` follows, so the attempt still goes ahead offline. It always goes to the
            // primary, with the failure count starting over.
            mConnectCount = 0;//如果网络没有连接
            connectServerTimes = 0;
        }

        // The flags are set before dialing so connectToServer refuses while this attempt runs.
        // isHandlerConnecting is cleared because this call may be the pending delayed run itself.
        isConnected = false;
        isConnecting = true;
        isHandlerConnecting = false;
        L.i(TAG, "mConnectCount==" + mConnectCount + " connectServerTimes=" + connectServerTimes);

        /*源服务器 ： 待机通道： 网关服务器： 待机网关*/
        if (mConnectCount == 0) {
            //连续多次连接主服务器不通 使用备用通道 数量改成1
            if (connectServerTimes > TIMEOUT_TIMES) {
                // Example: after six failed primary attempts connectServerTimes is 6, which is
                // greater than 5. This seventh attempt still dials the primary but moves the slot
                // to 1, so the next failures go to standby, gateway and standby gateway, then back
                // to the primary, which moves the slot to 1 again.
                mConnectCount = 1;
            }
            // A new connection object is built for every attempt. The previous one was dropped by
            // tcp_disconnect or closed by disconnectServer.
            mTCPSocketConnect = new TCPSocketConnect(this, 1);
            mTCPSocketConnect.setAddress(ServerConfig.serverIp, ServerConfig.serverPort);
        }
        //连接待机的服务器 数量改成2
        else if (mConnectCount == 1) {
            mConnectCount = 2;
            mTCPSocketConnect = new TCPSocketConnect(this, 1);
            mTCPSocketConnect.setAddress(ServerConfig.standyByServerIp, ServerConfig.standyByServerPort);
        }
        //连接主网关服务器
        else if (mConnectCount == 2) {
            mConnectCount = 3;
            mTCPSocketConnect = new TCPSocketConnect(this, 1);
            mTCPSocketConnect.setAddress(ServerConfig.gatewayServiceIp, ServerConfig.gatewayServicePortPort);
        }
        //连接待机网关服务器
        else if (mConnectCount == 3) {
            mConnectCount = 0;
            mTCPSocketConnect = new TCPSocketConnect(this, 1);
            mTCPSocketConnect.setAddress(ServerConfig.standBygatewayServiceIp, ServerConfig.standBygatewayServicePort);
        }

        //如果IP地址正常则启动连接, 否则尝试下一个地址
        // An empty address counts as a failed attempt: the next one follows tcp_disconnect's delay,
        // and failures of the main slot lead on to the standby server.
        if (!TextUtils.isEmpty(mTCPSocketConnect.getHost()) && mTCPSocketConnect.getPort() != 0) {
            L.i(TAG, "\u5f00\u59cb\u8fde\u63a5\u670d\u52a1\u5668----------" + mTCPSocketConnect.getHost() + " PORT=" + mTCPSocketConnect.getPort() + "isConnecting=" + isConnecting);
            // The connect runs on the pool thread, not on the caller's thread, and its outcome
            // arrives through tcp_connected or tcp_disconnect.
            mExecutorService.execute(mTCPSocketConnect);
        } else {
            tcp_disconnect();
        }
    }


    @Override
    public synchronized void disconnectServer() {
        // a reconnect that tcp_disconnect has scheduled is dropped with the link
        mHandler.removeCallbacksAndMessages(null);
        // Clearing every state flag lets the next connectToServer dial at once. It also means a
        // later connect triggers no automatic login unless a flag is set again.
        isConnected = false;
        isConnecting = false;
        isClickLoginBtn = false;
        isToConnectRedirect = false;
        isHandlerConnecting = false;
        // the server ends the session with the link: a request built with it before the next login
        // would come back with error 100, which logs the user out
        SeeTimeSmartSDK.getInstance().setSessionId(0);
        /*关闭连接*/
        if (mTCPSocketConnect != null) {
            mTCPSocketConnect.disconnectNoCallback();
        }
        // The timer is cancelled but the field is kept. Timer.cancel can be called again, so a
        // later stopSendHeart on it has no further effect.
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
        }
        if (mResponseCheckTimer != null) {
            mResponseCheckTimer.cancel();
        }
    }


    /**
     * Example: a heartbeat time of 30 gives a tick every 15000 ms, the first one immediately. A
     * 0x1104 frame is sent only if 30000 ms have passed since the last response, so steady inbound
     * traffic suppresses heartbeats. A heartbeat time of 0 gives period 0, which Timer.schedule
     * rejects with IllegalArgumentException.
     */
    private void startSendHeart() {
        // Cancelling first keeps at most one heartbeat timer when login succeeds more than once.
        stopSendHeart();
        mHeartTimer = new Timer();
        mHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - mLastResonseTime >= (mLBInfoModel.getHeartBeatTime() * 1000)) {
                    byte[] heartData = ServerDatagramFactory.build0x1104();
                    Request request = new RequestBuilder().requestBody(heartData)
                            .callback(new DefaultResponseCallback() {

                                @Override
                                public void error(IRequest request, IResponse response) {
                                    super.error(request, response);
                                    heratTimeoutTimes++;
                                    L.e(TAG, "-------------\u5fc3\u8df3\u8d85\u65f6 \u62a5\u9519--------------" + response.getErrorCode());
                                    // After two heartbeat failures in a row the heartbeat stops and
                                    // the counter resets. Timeouts and errors count together.
                                    if (heratTimeoutTimes >= 2) {
                                        stopSendHeart();
                                        heratTimeoutTimes = 0;
                                    }
                                }

                                @Override
                                public void success(IRequest request, IResponse response) {
                                    super.success(request, response);
                                    mLastResonseTime = System.currentTimeMillis();
                                    heratTimeoutTimes = 0;
                                    // A heartbeat reply also marks the SDK as logged in again,
                                    // after tcp_disconnect cleared that state.
                                    SeeTimeSmartSDK.getInstance().setLogin(true);
                                    L.e(TAG, "---------\u6536\u5230\u5fc3\u8df3\u56de\u590d--------");

                                }

                                @Override
                                public void timeout(IRequest request) {
                                    super.timeout(request);
                                    heratTimeoutTimes++;
                                    // Only the heartbeat timer stops here; the socket stays open
                                    // and no reconnect starts from this callback.
                                    if (heratTimeoutTimes >= 2) {
                                        L.e(TAG, "-------------\u5fc3\u8df3\u8d85\u65f6 \u65ad\u5f00\u91cd\u8fde--------------");
                                        stopSendHeart();
                                        heratTimeoutTimes = 0;
                                    }
                                }
                            })
                            .local(false)
                            .needAsyncResponse(false)
                            .local(false)
                            .build();

                    send(request);
                    L.e(TAG, "--------\u53d1\u9001\u5fc3\u8df3\u6307\u4ee4---------" + " HeartBeatTime" + mLBInfoModel.getHeartBeatTime());
                }
            }
        }, 0, (mLBInfoModel.getHeartBeatTime() * 1000) / 2);
    }

    @Override
    public void stopSendHeart() {
        // Clearing the field after cancel makes a repeat call do nothing.
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
            L.i(TAG, "-------------stopSendHeart exe---------------");
        }
    }

    /**
     * 登录,后台静默登录
     */
    private synchronized void loginBackgournd() {
        try {
            // The in-memory login info is preferred; the object saved under "LAST_USER" is the
            // fallback.
            OgeLoginInfoBean lastLoginBean = SeeTimeSmartSDK.getInstance().getLoginInfo();
            if (lastLoginBean == null) {
                lastLoginBean = (OgeLoginInfoBean) ObjectSaveUtils.readObject(SeeTimeSmartSDK.getInstance().getApplication(), "LAST_USER");
            }
            if (lastLoginBean != null && !TextUtils.isEmpty(lastLoginBean.getPassword())) {
                // Logs in again only when a stored password exists. It is decoded with
                // AESPaddingUtils first, and the empty callback keeps the default reactions.
                SeeTimeSmartSDK.userLogin(lastLoginBean.getUsername(), AESPaddingUtils.decode(lastLoginBean.getPassword()), LanguageUtils.getLanguageCountryCode(MyApplication.getInstance()), new DefaultResponseCallback() {

                });

            } else {
                // With no usable credentials, the saved key is removed and the login screen opens
                // unless it is already the current activity. A null current activity throws here,
                // and the catch below swallows it, so no screen opens.
                SPUtils.removeKey(MyApplication.getInstance(), "LAST_USER");
                if (SeeTimeSmartSDK.getInstance().getApplication() == null) {
                    SeeTimeSmartSDK.getInstance().setApplication(MyApplication.getInstance());
                }
                if (!"LoginActivity".equals(SeeTimeSmartSDK.getInstance().getActivity().getClass().getSimpleName())) {
                    // The activity is looked up by name. A ClassNotFoundException also ends up in
                    // the catch.
                    Class loginClazz = Class.forName("com.dalvevio.superapp.UserModule.LoginActivity");
                    Intent intent = new Intent(MyApplication.getInstance(), loginClazz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SeeTimeSmartSDK.getInstance().getApplication().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 网络状态发生改变
     */
    @Override
    public void networkChange(boolean connected) {
        L.e(TAG, "\u5f53\u524d\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u53d1\u751f\u6539\u53d8  \u662f\u5426\u8fde\u63a5=" + connected + " isConnecting=" + isConnecting + " isConnected=" + isConnected);
        // 网络状态发生改变
        if (connected) {
            // Only a change to connected acts; a loss of network is only logged here.
            connectToServer();
        }
    }


    /**
     * 发送数据到服务器
     */
    @Override
    public boolean send(IRequest request) {
        try {
            // The serial is read from the packet body and the request is registered with
            // DataManager before any write, so a reply carrying the same serial can be matched to
            // it.
            short serial = ByteUtils.getPackageSerial(request.getRequestBody());
            request.setSerial(serial);
            DataManager.addRequest(serial, (Request) request);
            L.v(TAG, "SEND IRequest -- " + ByteUtils.get16FromBytes(request.getRequestBody()) + " \u6d41\u6c34\u53f7=" + serial, showLog);

            if (request.getResponseCallback() != null) {
                //异步回调
                Platform.get().execute(new Runnable() {

                    @Override
                    public void run() {
                        // before() runs on the Platform executor only for requests flagged
                        // isBefore. A dropped request gets its timeout under the same flag.
                        if (((Request) request).isBefore()) {
                            request.getResponseCallback().before(request);
                        }
                    }
                });
            }

            short cmd = ByteUtils.getPackageCMD(request.getRequestBody());
            int session = ByteUtils.getPackageSession(request.getRequestBody());

            // Example: cmd 0x1101 with session 0 is written, because it is in the list. Any other
            // cmd with session 0, or any cmd 0, is not written and gets timeout() instead.
            if (cmd == 0 || (session == 0 && !NO_NEED_SESSION_CMDS.contains(cmd))) {
                L.w(TAG, "\u53d1\u9001\u7684\u6570\u636e\u4e3a\u65e0\u6548\u6570\u636e----\u4e22\u5f03" + ByteUtils.get16FromBytes(request.getRequestBody()) + " CMD=0x" + Integer.toHexString(cmd));
                if (request.getResponseCallback() != null) {
                    //如果session为0也是不能发送的
                    //异步回调
                    Platform.get().execute(new Runnable() {

                        @Override
                        public void run() {
                            if (((Request) request).isBefore()) {
                                request.getResponseCallback().timeout(request);
                            }
                        }
                    });
                }
            } else {
                if (mTCPSocketConnect != null) {
                    mTCPSocketConnect.write(request.getRequestBody());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true in every case: sent, dropped, no socket, or exception.
        return true;
    }


    /**
     * 发送数据到主机
     *
     * @param buffer
     */
    @Override
    public boolean send(byte[] buffer) {
        L.v(TAG, "SEND --" + ByteUtils.get16FromBytes(buffer), showLog);
        try {
            // Unlike send(IRequest), this path checks only for cmd 0. It does not register a
            // serial or check the session, so no callback follows.
            if (ByteUtils.getPackageCMD(buffer) == 0) {
                L.w(TAG, "\u53d1\u9001\u7684\u6570\u636e\u4e3a\u65e0\u6548\u6570\u636e----\u4e22\u5f03" + ByteUtils.get16FromBytes(buffer));
            } else {
                if (mTCPSocketConnect != null) {
                    mTCPSocketConnect.write(buffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * The login reply is accepted only if its TCP address equals ServerConfig.serverIp (ignoring
     * case) and its port equals the current socket's port; then the heartbeat starts and login
     * success is recorded. Otherwise the link is closed and dialed again. A null address or a null
     * socket throws and returns false.
     */
    @Override
    public boolean checkServerInfo(OgeUserLoginBean model) {
        try {
            this.isClickLoginBtn = false;
            this.mLBInfoModel = model;
            String serverIp = model.getTcpServerIp();
            if (serverIp.equalsIgnoreCase(ServerConfig.serverIp) && model.getTcpServerPort() == mTCPSocketConnect.getPort()) {
                /*开启发送心跳*/
                startSendHeart();
                /*是否需要调用 redirect*/
                this.isToConnectRedirect = false;
                setLoginSuccess(true);
            } else {
                L.e(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636eip\u4e0d\u4e00\u6837 \u9700\u8981\u91cd\u542f\u8fde\u63a5serverIp=" + serverIp + " ServerConfig.serverIp=" + ServerConfig.serverIp);
                disconnectServer();
                // Set after disconnectServer, because disconnectServer clears it. The next
                // tcp_connected then runs the login again.
                this.isToConnectRedirect = true;
                connectToServer();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 是否已连接到TCPServer
     */
    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public boolean isConnecting() {
        return isConnecting;
    }

    @Override
    public void setClickLoginBtn(boolean clickLoginBtn) {
        this.isClickLoginBtn = clickLoginBtn;
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    @Override
    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    /**
     * *********************************TCP回调*************************************************
     */
    @Override
    public void tcp_connected() {
        try {
            // A successful connect resets the failure count but not the slot, so the rotation
            // position is kept for the next failure.
            connectServerTimes = 0;
            isConnected = true;
            isConnecting = false;
            isHandlerConnecting = false;
            L.w(TAG, "tcp_connected =isConnected=" + isConnected);
            // Logs in again only when the user started a login, a redirect is pending or a login
            // had succeeded. The login type picks a visitor login or the stored-credential login.
            if ((isClickLoginBtn || isToConnectRedirect || isLoginSuccess) && SeeTimeSmartSDK.getInstance().getLoginType() != SeeTimeSmartSDK.LOGIN_TYPE_NONE) {
                if (SeeTimeSmartSDK.getInstance().getLoginType() == SeeTimeSmartSDK.LOGIN_TYPE_VISITOR) {
                    //游客登录
                    VistorLogin.vistorLogin(this);
                } else {
                    loginBackgournd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any received chunk, even a partial frame, counts as a response and postpones the next
     * heartbeat.
     */
    @Override
    public void tcp_receive(byte[] buffer) {
        mLastResonseTime = System.currentTimeMillis();
        getObjectByBytes(buffer);
        L.v(TAG, "\u6536\u5230\u6700\u539f\u59cb\u7684\u670d\u52a1\u5668\u7684\u5305 tcp_receive=" + ByteUtils.get16FromBytes(buffer));
    }


    @Override
    public void tcp_disconnect() {
        /*当前的尝试次数*/
        mTCPSocketConnect = null;
        // Only failures at the primary slot count toward TIMEOUT_TIMES; the other slots rotate
        // without counting.
        if (mConnectCount == 0) {
            connectServerTimes++;
        }
        try {
            // The listener is fetched from the SDK each time, and errors from it are logged, so
            // the cleanup below still runs.
            OgeServerConnectionStateChangedListener mStateChangedListener = (OgeServerConnectionStateChangedListener) SeeTimeSmartSDK.getInstance().getCommonListener(SeeTimeSmartSDK.KEY_SERVER_CONNECTION_LISTENER);
            if (mStateChangedListener != null) {
                mStateChangedListener.didReceiverServerConnectionStateChanged(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSendHeart();
        L.d(TAG, "----onDisconnected------" + "+NETWORK = " + PhoneNetworkStatusManager.getNetworkConnected());
        // The session ends with the link, so it is cleared before any request can be built with
        // the old value.
        SeeTimeSmartSDK.getInstance().setLogin(false);
        SeeTimeSmartSDK.getInstance().setSessionId(0);
        isConnected = false;
        isConnecting = false;
        isConnecting = true;
        int time;
        if (PhoneNetworkStatusManager.getNetworkConnected()) {
            time = NETWORK_CONNTECTED_DELAY_TIME;
        } else {
            time = NETWORK_NO_CONNTECT_DELAY_TIME;
        }
        // With this flag and isConnecting both left set, connectToServer and networkChange cannot
        // start a second dial while the delayed one waits. disconnectServer removes the pending
        // run.
        isHandlerConnecting = true;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Calls doConnect directly, which skips the guards in connectToServer.
                doConnect();

            }
        }, time);
    }




    /*用于拼接粘包的数组*/
    private byte[] left = new byte[0];

    /**
     * Joins the carried bytes in left with the new chunk, then cuts complete frames off the front.
     * A frame must carry the two start and two end flag bytes at the offsets set in
     * ProtocolConstants, and a two-byte length, low byte first. Example: length bytes 0x20 and
     * 0x01 give 32 + 1 × 256 = 288 bytes.
     */
    private void getObjectByBytes(byte[] buffer) {
        if (buffer != null) {
            byte[] _buffer;
            if (left != null && left.length > 0) {
                _buffer = new byte[left.length + buffer.length];
                int i = 0;
                for (i = 0; i < left.length; i++) {
                    _buffer[i] = left[i];
                }

                for (i = 0; i < buffer.length; i++) {
                    _buffer[left.length + i] = buffer[i];
                }
            } else {
                _buffer = buffer;
            }

            // Too short to read the header yet, so everything is kept in left for the next chunk.
            if (_buffer.length < ProtocolConstants.bufferMinLength) {
                left = _buffer;
            } else {
                if ((_buffer[ProtocolConstants.firstStartFlag] & 0xFF) == 0xFE
                        && (_buffer[ProtocolConstants.secondStartFlag] & 0xFF) == 0xF0
                        && (_buffer[ProtocolConstants.firstEndFlag] & 0xFF) == 0xF0
                        && (_buffer[ProtocolConstants.secondEndFlag] & 0xFF) == 0xFE) {
                    int cmdLen = ((_buffer[ProtocolConstants.firstLength] & 0xFF))
                            + ((_buffer[ProtocolConstants.secondLength] & 0xFF) * 256);
                    if (_buffer.length < ProtocolConstants.bufferMinLength) {
                        left = _buffer;
                    } else if (cmdLen > _buffer.length) {
                        left = _buffer;
                    } else {
                        byte[] firstBuffer = new byte[cmdLen];
                        int i = 0;
                        for (i = 0; i < cmdLen; i++) {
                            firstBuffer[i] = _buffer[i];
                        }
                        // Each whole frame is queued for the consumer thread, so parsing never
                        // blocks the receive path.
                        offerQueue(firstBuffer);
                        int secondLength = _buffer.length - cmdLen;
                        left = new byte[secondLength];
                        if (left.length > 0) {
                            for (i = 0; i < left.length; i++) {
                                left[i] = _buffer[cmdLen + i];
                            }
                            // The leftover becomes left and is parsed again through an empty
                            // chunk, so several frames in one read are each queued in order.
                            getObjectByBytes(new byte[0]);
                        }
                    }
                } else {
                    // Bad flag bytes throw away everything held; parsing starts fresh with the
                    // next chunk.
                    left = new byte[0];
                }
            }
        }
    }

    /**
     * 数据排队
     *
     * @param buffer
     */
    public void offerQueue(byte[] buffer) {
        // Each queued frame also refreshes the last-response time, as tcp_receive does for each
        // chunk.
        if (buffer != null) {
            mLastResonseTime = System.currentTimeMillis();
            sBlockingDeque.offer(buffer);
        }
    }


    /**
     * Runs on a pool thread for the life of the process. take blocks until a frame arrives, frames
     * are resolved one at a time in arrival order, and any exception, interrupts included, is
     * logged before the loop goes on.
     */
    Runnable dataProcessRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    //阻塞等待数据
                    byte[] buffer = sBlockingDeque.take();
                    if (buffer != null) {
                        ServerDataHandler.doResolve(buffer);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
