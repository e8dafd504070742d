/*
 * Listens for device status packets on a multicast socket and a broadcast socket, validates them,
 * and forwards them to registered observers filtered by device type. A per-device cache keeps the
 * last packet of each device id. Observers hear a device's first packet and any packet whose
 * status bytes differ from the cached one. Each cached entry is also held in a DelayQueue, and
 * every new packet for that device pushes its expiry back. When an entry expires, TimeoutThread
 * reports the device offline to all observers and drops it from the cache. The instance is created
 * and started on the first getInstance call.
 */
package com.dalvevio.udp;

import android.content.Context;
import android.util.SparseArray;

import com.dalvevio.MyApplication;
import com.dalvevio.api.SeeTimeSmartSDK;
import com.dalvevio.asyncsocket.UDPMulticastSocketCallback;
import com.dalvevio.asyncsocket.UDPMulticastSocketConnect;
import com.dalvevio.asyncsocket.UDPSocketCallback;
import com.dalvevio.asyncsocket.UDPSocketConnect;
import com.dalvevio.common.ByteUtils;
import com.dalvevio.common.BytesIO;
import com.dalvevio.common.L;
import com.dalvevio.common.constant.ProtocolConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.DelayQueue;

public class UDPManager implements UDPSocketCallback, UDPMulticastSocketCallback {
    private static final String TAG = "UDPManager";
    public static boolean printLog = false;
    private Context mContext;
    private UDPMulticastSocketConnect udp;
    private UDPSocketConnect broadcastUdp;
    public static final String HOST = "239.145.145.145";
    public static final int PORT = 10003;
    public static final String BROADCAST_HOST = "255.255.255.255";
    public static final int BROADCAST_PORT = 20003;
    private static UDPManager instance;
    private TimeoutThread thread;
    private static List<UDPReceiverObserver> mObservers = new ArrayList<>();
    /**
     * Holds one entry per cached device; take blocks until an entry's delay, as reported by
     * UDPDelayModel, has run out.
     */
    private static DelayQueue<UDPDelayModel> mQueue = new DelayQueue<>();
    /**
     * Last valid packet per device id, read and changed under this object's lock by the
     * dispatcher, the replay in addObserver and the timeout thread.
     */
    private static SparseArray<UDPDelayModel> mLastReceiverData = new SparseArray<>();

    /**
     * Does not empty the expiry queue, so devices cleared here are still reported offline when
     * their queued entries expire.
     */
    public synchronized void clearLastRecevierData() {
        try {
            mLastReceiverData.clear();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Adding the same observer twice keeps one copy, but each call still replays every cached
     * packet to it on the SDK executor, with an empty IP string; a filterDeviceType of 0 accepts
     * every type.
     */
    public synchronized void addObserver(final UDPReceiverObserver observer) {
        if (observer != null) {
            if (!mObservers.contains(observer)){
                mObservers.add(observer);
            }
            SeeTimeSmartSDK.getInstance().getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Locks the manager so the cache cannot change while it is walked.
                        synchronized (UDPManager.this) {
                            for (int i = 0; i < mLastReceiverData.size(); i++) {
                                byte[] buffer=mLastReceiverData.valueAt(i).getData();
                                int type = buffer[74] & 0xff;
                                if (observer.filterDeviceType() == 0
                                        || observer.filterDeviceType() == type) {
                                    observer.receiver(buffer, "");
                                }
                            }
                        }
                    }catch (Exception e){e.printStackTrace();}

                }
            });
        }
    }

    public synchronized void removeObserver(UDPReceiverObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }

    private UDPManager() {

    }

    /**
     * Starts the multicast listener, the broadcast listener and the expiry thread, each on its own
     * thread.
     */
    private void init(Context context, String host, int port, String broadcastHost, int broadcastPort) {
        this.mContext = context;
        udp = new UDPMulticastSocketConnect(mContext);
        udp.setBindAddress(host, port);
        udp.setCallback(this);
        new Thread(udp).start();

        broadcastUdp = new UDPSocketConnect(mContext);
        broadcastUdp.setBindAddress(broadcastHost, broadcastPort);
        broadcastUdp.setUDPSocketCallback(this);
        new Thread(broadcastUdp).start();
        //启动处理类
        thread = new TimeoutThread();
        thread.start();
    }

    /**
     * Rebuilds only the two sockets, always with the default addresses and ports; the expiry
     * thread, observers and cache are kept.
     */
    public void restart() {
        if (udp != null)
            udp.stop();
        if (broadcastUdp != null)
            broadcastUdp.stop();

        udp = new UDPMulticastSocketConnect(mContext);
        udp.setBindAddress(HOST, PORT);
        udp.setCallback(this);
        new Thread(udp).start();

        broadcastUdp = new UDPSocketConnect(mContext);
        broadcastUdp.setBindAddress(BROADCAST_HOST, BROADCAST_PORT);
        broadcastUdp.setUDPSocketCallback(this);
        new Thread(broadcastUdp).start();
    }

    private void init(Context context) {
        init(context, HOST, PORT, BROADCAST_HOST, BROADCAST_PORT);
    }

    /**
     * Stops both listeners and the expiry thread; restart brings back only the listeners.
     */
    public void destory() {
        if (udp != null)
            udp.stop();
        if (broadcastUdp != null)
            broadcastUdp.stop();

        if (thread != null)
            thread.stopDeal();

    }


    /**
     * The Context passed in is the application instance, so no Activity is held.
     */
    public static UDPManager getInstance() {
        if (instance == null) {
            synchronized (UDPManager.class) {
                if (instance == null) {
                    instance = new UDPManager();
                    instance.init(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void udp_receive(byte[] buffer, String ip) {
        dispatchData(buffer,ip);
    }

    @Override
    public void multicastReceive(byte[] buffer, String ip) {
        dispatchData(buffer,ip);
    }

    // Both sockets' threads come here, one at a time, so a device's first packet is cached and
    // queued for expiry once. The observer list and the cache are only touched under this lock.
    private synchronized void dispatchData(byte[] buffer, String ip) {
        try {
            String baoIp=getIp(buffer);
            int did=getDid(buffer);
            L.e(TAG,"did="+did+" baoIp="+baoIp+" 发送ip="+ip+"Buffer="+ ByteUtils.get16FromBytes(buffer),false);
            // The sender's IP must match the IP carried inside the packet at offset 77, compared
            // without regard to case.
            if (ip.equalsIgnoreCase(baoIp)){
                //判断报文的长度是否满足
                if (buffer.length >= ProtocolConstants.bufferMinLength) {
                    // 是否为包头
                    if (buffer[ProtocolConstants.firstStartFlag] == ProtocolConstants.START_FLAG_1 && buffer[ProtocolConstants.secondStartFlag] == ProtocolConstants.START_FLAG_2) {
                        // 是否为包尾
                        if (buffer[ProtocolConstants.firstEndFlag] == ProtocolConstants.END_FLAG_1 && buffer[ProtocolConstants.secondEndFlag] == ProtocolConstants.END_FLAG_2) {
                            //判断协议版本是否满足
                            if (buffer[ProtocolConstants.VERSION_INDEX] >= ProtocolConstants.PROTOCOL_VERSION) {
                                // At least 134 bytes are required because getStatus reads a
                                // two-byte length at offset 132.
                                if (buffer.length >= 134){
                                    int mainType=getMainType(buffer);
                                    int subType=getSubType(buffer);
                                    if (did==0){
                                        L.e(TAG, "------------多播包中的关联id的DID为0------------", printLog);
                                    }else {
                                        // The mainType 1 with subType 0xA1 pair is dropped before
                                        // any observer or the cache sees it.
                                        if (mainType==1&&subType==0xA1){
                                            //S201(手机中转型智能开关)
                                            L.e(TAG, "------------不处理S201的设备数据------------", printLog);
                                        }else {
                                            // type is the unsigned byte at offset 74 and mainType
                                            // is its signed form: 0x83 gives type 131 but mainType
                                            // -125, so the two agree only for values up to 127.
                                            int type=buffer[74]&0xff;
                                            //通知
                                            for (int i = 0; i < mObservers.size(); i++) {
                                                UDPReceiverObserver observer=mObservers.get(i);
                                                // Observers whose notifyAllTime is true get every
                                                // valid packet here, and may get the same packet
                                                // again below when it is new or changed.
                                                if (observer.notifyAllTime()){
                                                    if (observer.filterDeviceType()==0||observer.filterDeviceType()==type){
                                                        mObservers.get(i).receiver(buffer,ip);
                                                    }
                                                }
                                            }
                                            UDPDelayModel model=new UDPDelayModel(did,buffer);
                                            UDPDelayModel last=mLastReceiverData.get(did);
                                            // First packet from this device: it is cached, queued
                                            // for expiry and always forwarded.
                                            if (last==null){
                                                mQueue.offer(model);
                                                mLastReceiverData.put(did,model);
                                                notifyObserver(buffer,ip,type);
                                            }else {
                                                byte[] lastData=last.getData();
                                                // Both status slices are cut using the new packet's
                                                // types, so a change is detected only in the status
                                                // bytes.
                                                byte[] lastState=getStatus(lastData,mainType,subType);
                                                byte[] nowState=getStatus(buffer,mainType,subType);
                                                boolean isEqual=Arrays.equals(lastState,nowState);
                                                //处理last
                                                if (!isEqual){
                                                    notifyObserver(buffer,ip,type);
                                                }

                                                // The cached entry is updated in place, then removed
                                                // and re-added so the queue reorders it by its new
                                                // remove time; without the re-add its old expiry
                                                // would still report the device offline.
                                                last.setData(model.getData());
                                                last.setLastReceiverTime(model.getLastReceiverTime());
                                                last.setRemoveTime(model.getRemoveTime());
                                                mQueue.remove(last);
                                                mQueue.add(last);
                                            }
                                        }
                                    }
                                }else {
                                    L.e(TAG, "------------长度内容不对------------", printLog);
                                }
                            }else {
                                L.e(TAG, "------------协议版本标志不对------------", printLog);
                            }
                        }else {
                            L.e(TAG, "------------结束标志不对------------", printLog);
                        }
                    }else {
                        L.e(TAG, "------------开始标志不对------------", printLog);
                    }
                }else {
                    L.e(TAG, "------------长度内容不对 <40------------");
                }
            }else {
                L.e(TAG,"严重警告---- ip不相符"+ " did="+did+" baoIp="+baoIp+" 发送ip="+ip);
            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Offset 74 is a signed byte here; offset 75, like the type used for filtering, is read
     * unsigned.
     */
    private int getSubType(byte[] buffer) {
        return buffer[75] & 0xff;
    }

    private int getMainType(byte[] buffer) {
        return buffer[74];
    }

    /**
     * Skips the first 77 bytes and reads an IP string from offset 77; returns an empty string if
     * reading fails.
     */
    public String getIp(byte[] buffer) {
        String ip="";
        try {
            BytesIO io=new BytesIO(buffer);
            io.getBytes(77);
            ip=io.getIPString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return ip;
    }


    /**
     * A filter of 0 means every device type; no status or change check happens here.
     */
    public void notifyObserver(byte[] buffer,String ip,int type) {
        //通知
        for (int i = 0; i < mObservers.size(); i++) {
            UDPReceiverObserver observer=mObservers.get(i);
            if (observer.filterDeviceType()==0||observer.filterDeviceType()==type){
                mObservers.get(i).receiver(buffer,ip);
            }
        }
    }

    /**
     * 获取关联ID
     */
    public int getDid(byte[] buffer) {
        // The device id is the four bytes at offsets 18 to 21, combined by ByteUtils.bytesToInt.
        return ByteUtils.bytesToInt(new byte[]{buffer[18], buffer[19],buffer[20],buffer[21]});
    }
    /**
     * Returns the bytes after the first bufferMinLength bytes: 103 of them for main type 1 or 3,
     * otherwise 94 plus the short at offset 132, so a length of 10 gives 104 bytes. Only used to
     * compare two packets from the same device.
     */
    public byte[] getStatus(byte[] buffer,int mainType,int subType) {
        BytesIO io=new BytesIO(buffer);
        io.getBytes(132);
        short len=io.getShort();
        BytesIO statusIo=new BytesIO(buffer);
        byte[] status;
        statusIo.getBytes(ProtocolConstants.bufferMinLength);
        if (mainType==1||mainType==3){
            status=statusIo.getBytes(103);
        }else {
            status=statusIo.getBytes(94+len);
        }
        return status;
    }

    /**
     * notifyAllTime selects every-packet delivery, filterDeviceType of 0 accepts any type, and
     * localOffLine receives the id of an expired device.
     */
    public interface UDPReceiverObserver {
        boolean notifyAllTime();
        int filterDeviceType();
        void receiver(byte[] buffer, String ip);
        void localOffLine(int did);
    }

    class TimeoutThread extends Thread {

        /**
         * Cleared by stopDeal and checked once per loop pass.
         */
        public boolean deal = true;

        public void run() {
            while (deal) {
                try {
                    // Blocks until an entry's delay has run out; the interrupt from stopDeal ends
                    // the wait with an exception that the catch absorbs, after which the loop sees
                    // deal is false and exits.
                    UDPDelayModel model = mQueue.take();  //一个阻塞的获取元素的方法
                    //通知
                    synchronized (UDPManager.this) {
                        for (int i = 0; i < mObservers.size(); i++) {
                            // Every observer hears the offline event, regardless of its type
                            // filter.
                            mObservers.get(i).localOffLine(model.getDid());
                        }
                        mLastReceiverData.delete(model.getDid());
                    }
                    // Paces handling to at most one expiry per 100 ms.
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopDeal() {
            deal = false;
            interrupt();
        }
    }
}
