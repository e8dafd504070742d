package com.dalvevio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud server the app keeps its TCP link with (test classpath only). It listens
 * on 127.0.0.1, speaks the packet protocol ({@link CloudPacket}) and keeps users, sessions, device
 * relations, groups, automations, messages, IR appliances and their timings and the app version in
 * memory; every reply is computed from that state.
 * <p>
 * Contents (fields in order; str(n) = fixed n bytes, text = int length + UTF-8, numbers LE):
 * <pre>
 * 0x1109 account login   req: name str32, md5(password) str32, language str8
 * 0x110A visitor login   req: uid str32, password str32          (unknown pair: a visitor is made)
 *        reply of both:  uid i32, session i32, heartbeat s u16, server ip str32, port u16,
 *                        communication key str32, access token str32, nick name str32
 * 0x1104 heartbeat       reply empty
 * 0x1107 logout          reply empty, session dropped
 * 0x1323 device list     reply: count u16, count x 196-byte device record
 * 0x1321 add device      req: did i32, user type u8, name str32, main u8, sub u8, mac 6 bytes, password str32
 * 0x1325 delete device   req: did i32
 * 0x1326 rename device   req: did i32, name str32
 * 0x1327 set group       req: did i32, group id i32
 * 0x1331 group list      reply: count u16, count x (group id i32, sort i32, name str32, device ids text)
 * 0x1332 save group      req: group id i32 (0 = new), name str32, device ids text; reply: group id i32
 * 0x1333 delete group    req: group id i32
 * 0x1341 add automation  req: json text; reply: automation id i32
 * 0x1342 get automation  req: automation id i32; reply: json text
 * 0x1343 update automat. req: json text (with automationID)
 * 0x1344 automation list reply: json array text of the user's automations
 * 0x1351 message state   req: operation u8 (3 read, 4 delete), count u16, count x (id i32, result u8)
 * 0x1361 IR appliances   req: did i32; reply: json array text
 * 0x1362 delete IR appl. req: did i32, appliance id i32
 * 0x1363 add IR appl.    req: did i32, json text; reply: the appliance id i32 it gave
 * 0x1364 update IR appl. req: did i32, json text (with applianceID), kept in place of the old one
 * 0x1365 IR timings      req: did i32, appliance id i32; reply: json array text
 * 0x1366 IR timing op    req: did i32, appliance id i32, operation u8 (0 add, 1 delete, 2 update), json text;
 *                        reply: json array text of the appliance's timings
 * 0x1371 share devices   req: account str32, count u16, count x did i32
 * 0x1F01 app version     reply: json text of the newest version
 * 0x0103 (push)          message json text, sent to the user's link when a message is made
 * 0x1402 (push)          a device packet relayed by the server, whole packet as content
 * </pre>
 * Device commands (0x0201, 0x0202, 0x0209, 0x020A, 0x0301, 0x0E01, 0x0E02, 0x0F11; receiver id =
 * did) of a user's device are answered at once with an empty reply when a {@link DeviceRelay} is
 * set and the device is on line, and the device's own reply is then pushed as 0x1402; otherwise
 * error 11.
 * <p>
 * Errors: 2 no such user, 3 wrong password, 4 wrong visitor password, 10 no such object,
 * 11 device not reachable,
 * 5 share account unknown (DeviceShareActivity reads 5), 13 share to self, 34 group name taken, 100 not logged in.
 */
public class CloudStandInServer {

    public static final int ERR_NO_USER = 2;
    public static final int ERR_PASSWORD = 3;
    public static final int ERR_VISITOR = 4;
    public static final int ERR_NOT_FOUND = 10;
    public static final int ERR_DEVICE_OFFLINE = 11;
    public static final int ERR_SHARE_ACCOUNT = 5;
    public static final int ERR_SHARE_SELF = 13;
    public static final int ERR_GROUP_NAME = 34;
    public static final int ERR_NOT_LOGIN = 100;

    public static final int RECORD_LENGTH = 196;

    /** A user account. */
    public static class User {
        public int uid;
        public String name;
        public String passwordMd5;
        public String nickName;
        public boolean visitor;
        /** did -> relation of this user to the device. */
        public final Map<Integer, Relation> devices = new LinkedHashMap<>();
        public final Map<Integer, Group> groups = new LinkedHashMap<>();
        public final List<JsonObject> messages = new ArrayList<>();
    }

    /** A device as the server knows it. */
    public static class Device {
        public int did;
        public int mainType;
        public int subType;
        public byte[] mac = new byte[6];
        public String name;
        public boolean online = true;
        public byte[] workStatus = new byte[32];
        public int resetVersion;
        public String firmwareName = "";
        public int firmwareMajor = 1;
        public int firmwareMinor = 0;
        public byte[] productAttribute = new byte[8];
        public String apSsid = "";
        public String apPwd = "";
        public final Map<Integer, JsonObject> irAppliances = new LinkedHashMap<>();
        public final Map<Integer, List<JsonObject>> irTimings = new LinkedHashMap<>();
    }

    /** One user's access to one device. */
    public static class Relation {
        public int userType;
        public String password;
        public int groupId;
    }

    public static class Group {
        public int groupId;
        public int sortNum;
        public String name;
        public String deviceIds = "";
    }

    private final Map<String, User> usersByName = new LinkedHashMap<>();
    private final Map<Integer, User> usersByUid = new LinkedHashMap<>();
    private final Map<Integer, Device> devices = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> automations = new LinkedHashMap<>();
    private final Map<Integer, Integer> automationOwner = new LinkedHashMap<>();
    /** session -> its client. */
    private final Map<Integer, Client> sessions = new LinkedHashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private final Random random = new Random();
    private JsonObject appVersion;
    private int nextUid = 10001;
    private int nextGroupId = 1;
    private int nextAutomationId = 1;
    private int nextMessageId = 1;
    private int nextIrTimingId = 1;
    private int heartBeatSeconds = 30;
    private final List<Integer> received = new ArrayList<>();
    private final List<Integer> lostReplies = new ArrayList<>();

    private DeviceRelay deviceRelay;
    private ServerSocket serverSocket;
    private Thread acceptThread;

    // ----------------------------------------------------------------- lifecycle

    /**
     * Listens on 127.0.0.1 at port (0 = any free port).
     */
    public synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "CloudStandIn-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        for (Client c : new ArrayList<>(clients)) {
            c.close();
        }
    }

    /**
     * Passes device commands on to a device and gives back its reply packet (null: no reply).
     */
    public interface DeviceRelay {
        byte[] relay(int did, byte[] packet);
    }

    public synchronized void setDeviceRelay(DeviceRelay relay) {
        this.deviceRelay = relay;
    }

    // ----------------------------------------------------------------- state set-up

    public synchronized User addUser(String name, String password, String nickName) {
        User u = new User();
        u.uid = nextUid++;
        u.name = name;
        u.passwordMd5 = md5(password);
        u.nickName = nickName;
        usersByName.put(name.toLowerCase(), u);
        usersByUid.put(u.uid, u);
        return u;
    }

    public synchronized Device addDevice(int did, int mainType, int subType, String name) {
        Device d = new Device();
        d.did = did;
        d.mainType = mainType;
        d.subType = subType;
        d.name = name;
        d.mac = new byte[]{0x5C, (byte) 0xCF, 0x7F, (byte) (did >> 16), (byte) (did >> 8), (byte) did};
        // the product attribute a device of its type announces on the LAN
        d.productAttribute = DeviceStandIn.factoryAttribute(mainType);
        devices.put(did, d);
        return d;
    }

    /**
     * Gives a user access to a device; userType 1 = administrator, 2 = ordinary user.
     */
    public synchronized void bind(User user, Device device, int userType, String devicePassword) {
        Relation r = new Relation();
        r.userType = userType;
        r.password = devicePassword;
        user.devices.put(device.did, r);
    }

    public synchronized void setAppVersion(String version, String downloadAddress, String desp, boolean compulsion) {
        appVersion = new JsonObject();
        appVersion.addProperty("appVersion", version);
        appVersion.addProperty("downloadAddress", downloadAddress);
        appVersion.addProperty("versionDesc", desp);
        appVersion.addProperty("compulsionPush", compulsion);
    }

    /**
     * The apk of the version set: its size and hash (hex digits 8 to 24 of its MD5, as the app
     * checks a downloaded file) go with the version.
     */
    public synchronized void setAppFile(byte[] apk) throws Exception {
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        appVersion.addProperty("apkFileLength", apk.length);
        appVersion.addProperty("hash", md5.substring(8, 24));
    }

    /**
     * Makes a message for the user (as when a scene or automation runs) and pushes it to the
     * user's links at once; one made while the user is away follows the next login.
     */
    public synchronized JsonObject addMessage(User user, int messageType, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessageId++);
        m.addProperty("uid", user.uid);
        m.addProperty("messageType", messageType);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createDate", System.currentTimeMillis());
        m.addProperty("operateResult", 0);
        user.messages.add(m);
        for (Client c : clients) {
            if (c.uid == user.uid && c.session != 0) {
                pushLater(c, m);
            }
        }
        return m;
    }

    public synchronized void setHeartBeatSeconds(int seconds) {
        heartBeatSeconds = seconds;
    }

    /**
     * The next request with this code is handled but its reply is not sent, as when the reply is
     * lost on the way.
     */
    public synchronized void loseReply(int code) {
        lostReplies.add(code);
    }

    public synchronized void addIrAppliance(int did, int applianceId, String name, int listType) {
        JsonObject o = new JsonObject();
        o.addProperty("applianceID", applianceId);
        o.addProperty("applianceName", name);
        o.addProperty("listType", listType);
        o.addProperty("deviceID", did);
        devices.get(did).irAppliances.put(applianceId, o);
    }

    /**
     * Drops every session of the user, so its next request gets error 100.
     */
    public synchronized void dropSessions(int uid) {
        for (Map.Entry<Integer, Client> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue().uid == uid) {
                sessions.remove(e.getKey());
                e.getValue().session = 0;
            }
        }
    }

    /**
     * Closes every client link, as a server restart would; their sessions end with them.
     */
    public void closeClients() {
        List<Client> all;
        synchronized (this) {
            all = new ArrayList<>(clients);
        }
        for (Client c : all) {
            c.close();
        }
    }

    public synchronized User findUser(String name) {
        return usersByName.get(name.toLowerCase());
    }

    public synchronized Device findDevice(int did) {
        return devices.get(did);
    }

    public synchronized int getSessionCount() {
        return sessions.size();
    }

    /**
     * The user of a live session with this uid and access token (from its login reply), or null.
     */
    public synchronized User liveUser(int uid, String accessToken) {
        for (Client c : sessions.values()) {
            if (c.uid == uid && c.accessToken.equals(accessToken)) {
                return usersByUid.get(uid);
            }
        }
        return null;
    }

    public synchronized JsonObject getAutomation(int id) {
        return automations.get(id);
    }

    /**
     * Business codes of the requests received so far, in order.
     */
    public synchronized List<Integer> getReceivedCodes() {
        return new ArrayList<>(received);
    }

    // ----------------------------------------------------------------- connection

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                final Client client = new Client(socket);
                synchronized (this) {
                    clients.add(client);
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.loop();
                    }
                }, "CloudStandIn-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Client {
        final Socket socket;
        final OutputStream out;
        int session;
        int uid;
        String communicationKey;
        String accessToken;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void loop() {
            try {
                InputStream in = socket.getInputStream();
                CloudPacket p;
                while ((p = CloudPacket.read(in)) != null) {
                    CloudPacket reply;
                    synchronized (CloudStandInServer.this) {
                        received.add(p.code);
                        reply = handle(this, p);
                        if (lostReplies.remove(Integer.valueOf(p.code))) {
                            reply = null;
                        }
                    }
                    if (reply != null) {
                        send(reply);
                    }
                }
            } catch (IOException e) {
                // link closed
            } finally {
                close();
            }
        }

        synchronized void send(CloudPacket p) {
            try {
                out.write(p.toBytes());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (CloudStandInServer.this) {
                clients.remove(this);
                if (session != 0) {
                    sessions.remove(session);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    // ----------------------------------------------------------------- handling

    private CloudPacket handle(Client client, CloudPacket p) {
        CloudPacket r = new CloudPacket();
        r.request = false;
        r.code = p.code;
        r.serial = p.serial;
        r.session = p.session;
        r.toId = p.fromId;
        CloudPacket.Reader in = new CloudPacket.Reader(p.content);
        CloudPacket.Writer out = new CloudPacket.Writer();
        int err = 0;
        switch (p.code) {
            case 0x1109:
            case 0x110A:
                err = login(client, p.code, in, out);
                break;
            case 0x1107:
                if (client.session != 0) {
                    sessions.remove(client.session);
                    client.session = 0;
                    client.uid = 0;
                }
                break;
            default:
                User user = sessionUser(client, p);
                if (user == null) {
                    err = ERR_NOT_LOGIN;
                } else if (isDeviceCommand(p.code)) {
                    err = deviceCommand(client, user, p);
                } else {
                    err = handleLogged(client, user, p.code, in, out);
                }
                break;
        }
        r.errcode = err;
        r.content = err == 0 ? out.toBytes() : new byte[0];
        return r;
    }

    private User sessionUser(Client client, CloudPacket p) {
        if (p.session == 0 || client.session != p.session || sessions.get(p.session) != client) {
            return null;
        }
        return usersByUid.get(client.uid);
    }

    private int login(Client client, int code, CloudPacket.Reader in, CloudPacket.Writer out) {
        String name = in.str(32);
        String password = in.str(32);
        User user;
        if (code == 0x1109) {
            user = usersByName.get(name.toLowerCase());
            if (user == null || user.visitor) {
                return ERR_NO_USER;
            }
            if (!user.passwordMd5.equalsIgnoreCase(password)) {
                return ERR_PASSWORD;
            }
        } else {
            user = usersByName.get(name.toLowerCase());
            if (user == null) {
                user = addUser(name, password, "");
                user.passwordMd5 = password;
                user.visitor = true;
            } else if (!user.visitor || !user.passwordMd5.equals(password)) {
                return ERR_VISITOR;
            }
        }
        if (client.session != 0) {
            sessions.remove(client.session);
        }
        int session;
        do {
            session = random.nextInt(Integer.MAX_VALUE - 1) + 1;
        } while (sessions.containsKey(session));
        client.session = session;
        client.uid = user.uid;
        client.communicationKey = randomKey();
        client.accessToken = randomKey() + randomKey();
        sessions.put(session, client);
        out.i32(user.uid).i32(session).u16(heartBeatSeconds).str(getHost(), 32).u16(getPort())
                .str(client.communicationKey, 32).str(client.accessToken, 32).str(user.nickName, 32);
        // messages made while the user was away follow the login reply
        for (JsonObject m : user.messages) {
            if (!m.has("pushed") || !m.get("pushed").getAsBoolean()) {
                pushLater(client, m);
            }
        }
        return 0;
    }

    private int handleLogged(Client client, User user, int code, CloudPacket.Reader in, CloudPacket.Writer out) {
        switch (code) {
            case 0x1104:
                return 0;
            case 0x1323:
                return deviceList(client, user, out);
            case 0x1321: {
                int did = in.i32();
                int userType = in.u8();
                String name = in.str(32);
                int main = in.u8();
                int sub = in.u8();
                byte[] mac = in.bytes(6);
                String pwd = in.str(32);
                Device d = devices.get(did);
                if (d == null) {
                    d = addDevice(did, main, sub, name);
                    d.mac = mac;
                }
                bind(user, d, userType, pwd);
                return 0;
            }
            case 0x1325: {
                int did = in.i32();
                if (user.devices.remove(did) == null) {
                    return ERR_NOT_FOUND;
                }
                return 0;
            }
            case 0x1326: {
                int did = in.i32();
                Device d = devices.get(did);
                if (d == null || !user.devices.containsKey(did)) {
                    return ERR_NOT_FOUND;
                }
                d.name = in.str(32);
                return 0;
            }
            case 0x1327: {
                int did = in.i32();
                int groupId = in.i32();
                Relation rel = user.devices.get(did);
                if (rel == null || (groupId != 0 && !user.groups.containsKey(groupId))) {
                    return ERR_NOT_FOUND;
                }
                rel.groupId = groupId;
                return 0;
            }
            case 0x1331: {
                out.u16(user.groups.size());
                for (Group g : user.groups.values()) {
                    out.i32(g.groupId).i32(g.sortNum).str(g.name, 32).text(g.deviceIds);
                }
                return 0;
            }
            case 0x1332:
                return saveGroup(user, in, out);
            case 0x1333: {
                int groupId = in.i32();
                if (user.groups.remove(groupId) == null) {
                    return ERR_NOT_FOUND;
                }
                for (Relation rel : user.devices.values()) {
                    if (rel.groupId == groupId) {
                        rel.groupId = 0;
                    }
                }
                return 0;
            }
            case 0x1341: {
                JsonObject a = JsonParser.parseString(in.text()).getAsJsonObject();
                int id = nextAutomationId++;
                a.addProperty("automationID", id);
                automations.put(id, a);
                automationOwner.put(id, user.uid);
                out.i32(id);
                return 0;
            }
            case 0x1342: {
                int id = in.i32();
                JsonObject a = automations.get(id);
                if (a == null || automationOwner.get(id) != user.uid) {
                    return ERR_NOT_FOUND;
                }
                out.text(a.toString());
                return 0;
            }
            case 0x1343: {
                JsonObject a = JsonParser.parseString(in.text()).getAsJsonObject();
                int id = a.has("automationID") ? a.get("automationID").getAsInt() : 0;
                if (!automations.containsKey(id) || automationOwner.get(id) != user.uid) {
                    return ERR_NOT_FOUND;
                }
                automations.put(id, a);
                return 0;
            }
            case 0x1344: {
                JsonArray arr = new JsonArray();
                for (Map.Entry<Integer, JsonObject> e : automations.entrySet()) {
                    if (automationOwner.get(e.getKey()) == user.uid) {
                        arr.add(e.getValue());
                    }
                }
                out.text(arr.toString());
                return 0;
            }
            case 0x1351:
                return messageState(user, in);
            case 0x1361: {
                Device d = userDevice(user, in.i32());
                if (d == null) {
                    return ERR_NOT_FOUND;
                }
                JsonArray arr = new JsonArray();
                for (JsonObject o : d.irAppliances.values()) {
                    arr.add(o);
                }
                out.text(arr.toString());
                return 0;
            }
            case 0x1362: {
                Device d = userDevice(user, in.i32());
                if (d == null || d.irAppliances.remove(in.i32()) == null) {
                    return ERR_NOT_FOUND;
                }
                return 0;
            }
            case 0x1363:
            case 0x1364: {
                Device d = userDevice(user, in.i32());
                JsonObject o = JsonParser.parseString(in.text()).getAsJsonObject();
                if (d == null || (code == 0x1364 && !d.irAppliances.containsKey(o.get("applianceID").getAsInt()))) {
                    return ERR_NOT_FOUND;
                }
                if (code == 0x1363) {
                    int id = 1;
                    for (int used : d.irAppliances.keySet()) {
                        id = Math.max(id, used + 1);
                    }
                    o.addProperty("applianceID", id);
                    out.i32(id);
                }
                d.irAppliances.put(o.get("applianceID").getAsInt(), o);
                return 0;
            }
            case 0x1365:
            case 0x1366:
                return irTimings(user, code, in, out);
            case 0x1371:
                return share(user, in);
            case 0x1F01:
                if (appVersion == null) {
                    return ERR_NOT_FOUND;
                }
                out.text(appVersion.toString());
                return 0;
            default:
                return ERR_NOT_FOUND;
        }
    }

    private static boolean isDeviceCommand(int code) {
        return code == 0x0201 || code == 0x0202 || code == 0x0209 || code == 0x020A || code == 0x0301
                || code == 0x0E01 || code == 0x0E02 || code == 0x0F11;
    }

    /**
     * A device command: acknowledged now, the device's reply relayed as 0x1402 afterwards.
     */
    private int deviceCommand(final Client client, User user, final CloudPacket p) {
        final Device d = userDevice(user, p.toId);
        if (d == null) {
            return ERR_NOT_FOUND;
        }
        final DeviceRelay relay = deviceRelay;
        if (relay == null || !d.online) {
            return ERR_DEVICE_OFFLINE;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] reply = relay.relay(d.did, p.toBytes());
                if (reply != null) {
                    CloudPacket push = new CloudPacket();
                    push.request = true;
                    push.code = 0x1402;
                    push.session = client.session;
                    push.toId = client.uid;
                    push.content = reply;
                    client.send(push);
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return 0;
    }

    private Device userDevice(User user, int did) {
        return user.devices.containsKey(did) ? devices.get(did) : null;
    }

    private int deviceList(Client client, User user, CloudPacket.Writer out) {
        out.u16(user.devices.size());
        for (Map.Entry<Integer, Relation> e : user.devices.entrySet()) {
            Device d = devices.get(e.getKey());
            Relation rel = e.getValue();
            CloudPacket.Writer w = new CloudPacket.Writer();
            w.u8(d.mainType).u8(d.subType).i32(d.did).bytes(d.mac).u16(rel.groupId).u8(d.online ? 1 : 2)
                    .str(d.name, 32).bytes(d.workStatus).u8(rel.userType)
                    .bytes(aes(rel.password, client.communicationKey)).u16(d.resetVersion)
                    .str(d.firmwareName, 8).u8(d.firmwareMajor).u8(d.firmwareMinor).bytes(d.productAttribute)
                    .str(d.apSsid, 32).str(d.apPwd, 32);
            byte[] record = w.toBytes();
            if (record.length != RECORD_LENGTH) {
                throw new IllegalStateException("record length " + record.length);
            }
            out.bytes(record);
        }
        return 0;
    }

    private int saveGroup(User user, CloudPacket.Reader in, CloudPacket.Writer out) {
        int groupId = in.i32();
        String name = in.str(32);
        String deviceIds = in.text();
        for (Group g : user.groups.values()) {
            if (g.groupId != groupId && g.name.equals(name)) {
                return ERR_GROUP_NAME;
            }
        }
        Group g;
        if (groupId == 0) {
            g = new Group();
            g.groupId = nextGroupId++;
            g.sortNum = user.groups.size();
            user.groups.put(g.groupId, g);
        } else {
            g = user.groups.get(groupId);
            if (g == null) {
                return ERR_NOT_FOUND;
            }
        }
        g.name = name;
        g.deviceIds = deviceIds;
        // the listed devices move into the group, the others leave it
        for (Map.Entry<Integer, Relation> e : user.devices.entrySet()) {
            boolean listed = false;
            for (String id : deviceIds.split(",")) {
                if (id.trim().equals(String.valueOf(e.getKey()))) {
                    listed = true;
                }
            }
            if (listed) {
                e.getValue().groupId = g.groupId;
            } else if (e.getValue().groupId == g.groupId) {
                e.getValue().groupId = 0;
            }
        }
        out.i32(g.groupId);
        return 0;
    }

    private int messageState(User user, CloudPacket.Reader in) {
        int operation = in.u8();
        int count = in.u16();
        for (int i = 0; i < count; i++) {
            int id = in.i32();
            int result = in.u8();
            JsonObject found = null;
            for (JsonObject m : user.messages) {
                if (m.get("id").getAsInt() == id) {
                    found = m;
                }
            }
            if (found == null) {
                return ERR_NOT_FOUND;
            }
            if (operation == 4) {
                user.messages.remove(found);
            } else {
                found.addProperty("operateResult", result);
            }
        }
        return 0;
    }

    private int irTimings(User user, int code, CloudPacket.Reader in, CloudPacket.Writer out) {
        Device d = userDevice(user, in.i32());
        int applianceId = in.i32();
        if (d == null || !d.irAppliances.containsKey(applianceId)) {
            return ERR_NOT_FOUND;
        }
        List<JsonObject> timings = d.irTimings.get(applianceId);
        if (timings == null) {
            timings = new ArrayList<>();
            d.irTimings.put(applianceId, timings);
        }
        if (code == 0x1366) {
            int operation = in.u8();
            JsonObject t = JsonParser.parseString(in.text()).getAsJsonObject();
            int id = t.has("id") ? t.get("id").getAsInt() : 0;
            JsonObject old = null;
            for (JsonObject o : timings) {
                if (o.get("id").getAsInt() == id) {
                    old = o;
                }
            }
            if (operation == 0) {
                t.addProperty("id", nextIrTimingId++);
                t.addProperty("applianceID", applianceId);
                timings.add(t);
            } else if (old == null) {
                return ERR_NOT_FOUND;
            } else if (operation == 1) {
                timings.remove(old);
            } else {
                timings.set(timings.indexOf(old), t);
            }
        }
        JsonArray arr = new JsonArray();
        for (JsonObject o : timings) {
            arr.add(o);
        }
        out.text(arr.toString());
        return 0;
    }

    private int share(User user, CloudPacket.Reader in) {
        String account = in.str(32);
        int count = in.u16();
        User target = usersByName.get(account.toLowerCase());
        if (target == null) {
            try {
                target = usersByUid.get(Integer.parseInt(account.trim()));
            } catch (NumberFormatException e) {
                target = null;
            }
        }
        if (target == null) {
            return ERR_SHARE_ACCOUNT;
        }
        if (target == user) {
            return ERR_SHARE_SELF;
        }
        List<Integer> dids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int did = in.i32();
            if (!user.devices.containsKey(did)) {
                return ERR_NOT_FOUND;
            }
            dids.add(did);
        }
        for (int did : dids) {
            Relation own = user.devices.get(did);
            bind(target, devices.get(did), 2, own.password);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextMessageId++);
        m.addProperty("uid", target.uid);
        m.addProperty("messageType", 1);
        m.addProperty("title", user.nickName);
        m.addProperty("content", dids.toString());
        m.addProperty("deviceShareNickName", user.nickName);
        m.addProperty("deviceBeSharedNickName", target.nickName);
        m.addProperty("createDate", System.currentTimeMillis());
        m.addProperty("operateResult", 0);
        target.messages.add(m);
        for (Client c : clients) {
            if (c.uid == target.uid && c.session != 0) {
                pushLater(c, m);
            }
        }
        return 0;
    }

    /**
     * Sends a 0x0103 message push on its own thread, after the reply being made now.
     */
    private void pushLater(final Client client, final JsonObject message) {
        message.addProperty("pushed", true);
        final CloudPacket push = new CloudPacket();
        push.request = true;
        push.code = 0x0103;
        push.session = client.session;
        push.toId = client.uid;
        JsonObject copy = message.deepCopy();
        copy.remove("pushed");
        push.content = new CloudPacket.Writer().text(copy.toString()).toBytes();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                client.send(push);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    // ----------------------------------------------------------------- helpers

    private String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * The device password as the 0x1323 record carries it: 32 bytes, AES/ECB without padding,
     * key = the session's communication key.
     */
    static byte[] aes(String text, String key) {
        try {
            byte[] field = new byte[32];
            byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, field, 0, Math.min(32, bytes.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the stand-in: {@code java ... com.dalvevio.standin.CloudStandInServer [port]
     * [user:password ...]}. Each user gets one plug (did 1000 + n) bound as administrator. The HTTP
     * stand-in starts with it on its default port, handed this server (its users' sessions).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19799;
        CloudStandInServer server = new CloudStandInServer();
        int n = 1;
        for (int i = 1; i < args.length; i++) {
            String[] up = args[i].split(":", 2);
            User u = server.addUser(up[0], up.length > 1 ? up[1] : "", up[0]);
            Device d = server.addDevice(1000 + n, 1, 1, "Plug " + n);
            server.bind(u, d, 1, "12345678");
            n++;
        }
        server.setAppVersion("1.0", "", "", false);
        server.start(port);
        System.out.println("cloud stand-in listening on 127.0.0.1:" + server.getPort());
        HttpStandInServer http = new HttpStandInServer(System.getProperty("dalvevio.native.key", ""));
        http.setCloud(server);
        http.setTcpPorts(server.getPort(), server.getPort(), server.getPort());
        http.start(HttpStandInServer.DEFAULT_PORT);
        System.out.println("HTTP stand-in listening at " + http.baseUrl());
        Thread.currentThread().join();
    }
}
