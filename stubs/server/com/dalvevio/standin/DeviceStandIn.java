package com.dalvevio.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for one Wi-Fi device on the LAN (test classpath only): a plug (main type 1), a feeder
 * (2) or a lamp (8). It lives on a loopback address of this machine (127.0.0.x, one per device),
 * keeps its own state and speaks the packet protocol ({@link CloudPacket}):
 * <ul>
 * <li>Every announce interval it sends its state (business code 0x0002, sender id = did) by UDP to
 * the LAN address it was started with (the address the app's dalvevio.lan.address setting names),
 * ports 10003 (the app's multicast socket) and 20003 (its broadcast socket).</li>
 * <li>It accepts the app's TCP link on its own address, port 10000, and answers each request from
 * its state. Login first: 0x00A6 gives a 32-byte salt, 0x00A1 (uid i32, reset version u16, user
 * type u8, token 32) is accepted when the token starts with the CRC16 (LE) of uid + salt +
 * password; every other command before that gets {@link #ERR_NOT_LOGGED_IN}.</li>
 * <li>Commands that change it carry the password (str32, after the sub command for 0x0201); a
 * wrong one gets {@link #ERR_PASSWORD}. Unknown commands get {@link #ERR_UNKNOWN}.</li>
 * <li>A change of its state (by a command or by {@link #pressSwitch}) is reported to every
 * logged-in link as 0x0402 (request flag set): sub 0x01 (plug, feeder) or 0x41 (lamp) + work
 * status, and for lamps' timings sub 0x42 + count u8 + records.</li>
 * </ul>
 * State content (0x0002 and the 0x0301 answer): reset version u16, name str32, main type u8, sub
 * type u8, security u8, ip 4, mac 6, product attribute 8, work mode u8, AP ssid str32, config
 * status i32, status length u16, status. Work status: plug switch bits u8 + power i32 (mW) + 4
 * spare bytes; lamp switch u8 + RGBWT 10 + effect u8 + delay i32; feeder switch u8 + gear u8 +
 * feeds today u8 + most feeds u8 (gear and most feeds are its parameters 0xC02 and 0xC03).
 * <p>
 * Parameters from the factory (kept as written; a reset brings these back): all 0x901 safety rank
 * 0; a lamp 0xC01/0xC02 gradual on/off 1; a plug 0xC02 overload limit and 0xC05 its setting,
 * 3500 W each (mW, 8 bytes); a repeater plug ({@link #asRepeater}) also 0xC0D signal i16 0,
 * 0xC0E clients 0, 0xC0F on its router 0, 0x601 router SSID "", 0x801 its own SSID; a feeder
 * 0xC01 drying 0, 0xC02 gear 1, 0xC03 most feeds a day 3. Product attribute: a lamp's colour and
 * white share 50/50 (bytes 0, 1), a repeater plug's byte 4 = 1.
 * <p>
 * 0x0201 sub commands: 0x01 plug/feeder switch (mask u8, state bits u8), 0x02 lamp (type u8, on u8,
 * RGBWT, effect u8), 0x03 lamp delay (seconds i32), 0x04 query timings, 0x05 add / 0x06 change
 * (timing record, serial first; an add gets a free serial), 0x07 delete (serial u8), 0x08 lamp
 * stores its scenes (count u8 + records, kept as sent), 0x09 gives them back, 0x21 plug listens
 * for IR (seconds u8, see {@link #receiveIrSignal}), 0x22 stops listening, 0x23 plug sends an IR
 * code (the rest, UTF-8 text; see {@link #getSentIrCodes}). Answer: sub u8 + done
 * u8 (1), for 0x04..0x07 sub u8 + count u8 + timing records, for 0x09 sub u8 + the scenes. 0x0E01/0x0E02 write and read parameters
 * (count u8, key u16, length u16, value), 0x0202 renames, 0x00A5/0x00A4 read and set the work mode
 * (0x00A4 also the router), 0x0F11 resets it to factory state (reset version + 1, links closed,
 * and, having left the network, it announces itself no more).
 */
public class DeviceStandIn {
    public static final int PLUG = 1;
    public static final int FEEDER = 2;
    public static final int LIGHT = 8;
    public static final int TCP_PORT = 10000;
    public static final int MULTICAST_PORT = 10003;
    public static final int BROADCAST_PORT = 20003;

    public static final int ERR_PASSWORD = 1;
    public static final int ERR_LOGIN = 2;
    public static final int ERR_NOT_LOGGED_IN = 3;
    public static final int ERR_UNKNOWN = 4;

    private static final int ANNOUNCE_CODE = 0x0002;
    private static final int PASSWORD_LENGTH = 32;
    /** Power the plug draws while on, mW. */
    private static final int PLUG_POWER = 12000;

    private final int did;
    private final int mainType;
    private final int subType;
    private final String ip;
    private final String password;
    private final byte[] mac;
    private final SecureRandom random = new SecureRandom();

    private String name;
    private int resetVersion = 1;
    private int workMode = 1;
    /** 0 while it waits for a router (setup state, see {@link #waitForRouter}), then 1. */
    private int configStatus = 1;
    private String routerSsid = "";
    private String routerPassword = "";
    private int switchStates;
    private byte[] rgbwt = new byte[10];
    private int effect;
    private int delayTime;
    private int feedTimes;
    /** A plug that is also a Wi-Fi repeater. */
    private boolean repeater;
    /** Until when the plug listens for an IR signal (0x0201 sub 0x21), ms. */
    private long irUntil;
    /** The IR codes the plug was told to send (0x0201 sub 0x23), oldest first. */
    private final List<String> irSent = new CopyOnWriteArrayList<>();
    private final TreeMap<Integer, byte[]> timings = new TreeMap<>();
    /** The lamp's scenes as the app stored them (0x0201 sub 0x08): count u8 + records. */
    private byte[] scenes = new byte[1];
    private final Map<Integer, byte[]> params = new LinkedHashMap<>();

    private volatile boolean running;
    private volatile boolean announcing;
    private static final long ANNOUNCE_INTERVAL = 500;
    private String lanAddress;
    private ServerSocket server;
    private DatagramSocket udp;
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * @param ip       its own loopback address, e.g. "127.0.0.2"
     * @param password the device password the app must log in and command with
     */
    public DeviceStandIn(int did, int mainType, int subType, String ip, String name, String password) {
        this.did = did;
        this.mainType = mainType;
        this.subType = subType;
        this.ip = ip;
        this.name = name;
        this.password = password;
        this.mac = new byte[]{0x02, 0x00, (byte) (did >> 24), (byte) (did >> 16), (byte) (did >> 8), (byte) did};
        params.putAll(factoryParams());
    }

    /**
     * Makes the plug a Wi-Fi repeater, with a repeater's factory parameters.
     */
    public synchronized DeviceStandIn asRepeater() {
        repeater = true;
        params.putAll(factoryParams());
        return this;
    }

    /**
     * The product attribute a device of the main type announces (a lamp's colour/white share).
     */
    public static byte[] factoryAttribute(int mainType) {
        byte[] attribute = new byte[8];
        if (mainType == LIGHT) {
            attribute[0] = 50;
            attribute[1] = 50;
        }
        return attribute;
    }

    private Map<Integer, byte[]> factoryParams() {
        Map<Integer, byte[]> p = new LinkedHashMap<>();
        p.put(0x901, new byte[]{0});
        if (mainType == LIGHT) {
            p.put(0xC01, new byte[]{1});
            p.put(0xC02, new byte[]{1});
        } else if (mainType == FEEDER) {
            p.put(0xC01, new byte[]{0});
            p.put(0xC02, new byte[]{1});
            p.put(0xC03, new byte[]{3});
        } else {
            byte[] watts = new CloudPacket.Writer().i32(3500 * 1000).i32(0).toBytes();
            p.put(0xC02, watts);
            p.put(0xC05, watts.clone());
            if (repeater) {
                p.put(0xC0D, new byte[2]);
                p.put(0xC0E, new byte[]{0});
                p.put(0xC0F, new byte[]{0});
                p.put(0x601, new byte[0]);
                p.put(0x801, ("standin-" + did).getBytes(StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /**
     * Opens the TCP port and starts announcing to lanAddress (which must be a loopback address).
     */
    public synchronized void start(String lanAddress) throws IOException {
        if (!InetAddress.getByName(lanAddress).isLoopbackAddress() || !InetAddress.getByName(ip).isLoopbackAddress()) {
            throw new IllegalArgumentException("the stand-in device stays on this machine");
        }
        this.lanAddress = lanAddress;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(ip), TCP_PORT));
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ip), 0));
        running = true;
        announcing = true;
        Thread accept = new Thread(this::acceptLoop, "DeviceStandIn-accept-" + did);
        accept.setDaemon(true);
        accept.start();
        Thread announce = new Thread(this::announceLoop, "DeviceStandIn-announce-" + did);
        announce.setDaemon(true);
        announce.start();
    }

    /**
     * Switches the device off the network: no more announcements, links closed, port closed.
     */
    public synchronized void stop() {
        running = false;
        announcing = false;
        closeLinks();
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        if (udp != null) {
            udp.close();
        }
    }

    /**
     * The button on the device: switches it and reports the change.
     */
    public void pressSwitch(boolean on) {
        synchronized (this) {
            switchStates = on ? 1 : 0;
        }
        reportState();
    }

    /**
     * An air conditioner's remote pointed at the plug: while it listens (sub 0x21 and not yet
     * 0x22 or timed out) it reports the code sets the signal matches as 0x0406: uid i32, did i32,
     * time i32 (s), 0x01, count u8, code set ids i32.
     *
     * @return whether the plug was listening
     */
    public boolean receiveIrSignal(int... codesets) {
        synchronized (this) {
            if (System.currentTimeMillis() > irUntil) {
                return false;
            }
            irUntil = 0;
        }
        for (Link link : links) {
            if (link.loggedIn) {
                CloudPacket.Writer w = new CloudPacket.Writer().i32(link.uid).i32(did)
                        .i32((int) (System.currentTimeMillis() / 1000)).u8(0x01).u8(codesets.length);
                for (int codeset : codesets) {
                    w.i32(codeset);
                }
                link.send(packet(true, 0x0406, 0, (short) 0, link.uid, w.toBytes()));
            }
        }
        return true;
    }

    public synchronized boolean isOn() {
        return switchStates != 0;
    }

    public synchronized byte[] getRgbwt() {
        return rgbwt.clone();
    }

    public synchronized int getEffect() {
        return effect;
    }

    public synchronized int getDelayTime() {
        return delayTime;
    }

    public synchronized String getName() {
        return name;
    }

    /** How many scenes the lamp keeps. */
    public synchronized int getSceneCount() {
        return scenes[0] & 0xFF;
    }

    public synchronized int getTimingCount() {
        return timings.size();
    }

    public synchronized byte[] getParam(int key) {
        byte[] value = params.get(key);
        return value == null ? null : value.clone();
    }

    /**
     * The setup state of a new device (work mode 2, its own hotspot): it announces config status
     * 0 until a 0x00A4 gives it a router, then 1. A device in factory state has no password, so
     * construct it with "".
     */
    public synchronized void waitForRouter() {
        configStatus = 0;
        workMode = 2;
        routerSsid = "";
        routerPassword = "";
    }

    public synchronized String getRouterSsid() {
        return routerSsid;
    }

    public synchronized String getRouterPassword() {
        return routerPassword;
    }

    public synchronized int getResetVersion() {
        return resetVersion;
    }

    /** The IR codes sent so far (0x0201 sub 0x23), oldest first. */
    public List<String> getSentIrCodes() {
        return new ArrayList<>(irSent);
    }

    /**
     * The business codes received on the TCP links so far, as "0x0201_01" for 0x0201 sub 1 and
     * "0x00A6" for the others.
     */
    public List<String> getReceived() {
        return new ArrayList<>(received);
    }

    // ------------------------------------------------------------------ UDP

    private void announceLoop() {
        while (running) {
            if (announcing) {
                try {
                    byte[] packet = packet(true, ANNOUNCE_CODE, 0, (short) 0, 0, stateContent());
                    InetAddress to = InetAddress.getByName(lanAddress);
                    udp.send(new DatagramPacket(packet, packet.length, to, MULTICAST_PORT));
                    udp.send(new DatagramPacket(packet, packet.length, to, BROADCAST_PORT));
                } catch (IOException e) {
                    if (!running) {
                        return;
                    }
                }
            }
            try {
                Thread.sleep(ANNOUNCE_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized byte[] stateContent() {
        byte[] status = workStatus();
        byte[] ipBytes;
        try {
            ipBytes = InetAddress.getByName(ip).getAddress();
        } catch (IOException e) {
            ipBytes = new byte[4];
        }
        return new CloudPacket.Writer()
                .u16(resetVersion)
                .str(name, 32)
                .u8(mainType)
                .u8(subType)
                .u8(0)
                .bytes(ipBytes)
                .bytes(mac)
                .bytes(productAttribute())
                .u8(workMode)
                .str("standin-" + did, 32)
                .i32(configStatus)
                .u16(status.length)
                .bytes(status)
                .toBytes();
    }

    private byte[] productAttribute() {
        byte[] attribute = factoryAttribute(mainType);
        attribute[4] = (byte) (repeater ? 1 : 0);
        return attribute;
    }

    private synchronized byte[] workStatus() {
        CloudPacket.Writer w = new CloudPacket.Writer();
        if (mainType == LIGHT) {
            w.u8(switchStates != 0 ? 1 : 0).bytes(rgbwt).u8(effect).i32(delayTime);
        } else if (mainType == FEEDER) {
            w.u8(switchStates != 0 ? 1 : 0).u8(params.get(0xC02)[0]).u8(feedTimes).u8(params.get(0xC03)[0]);
        } else {
            w.u8(switchStates).i32(switchStates != 0 ? PLUG_POWER : 0).bytes(new byte[4]);
        }
        return w.toBytes();
    }

    // ------------------------------------------------------------------ TCP

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Link link = new Link(socket);
                links.add(link);
                Thread t = new Thread(link, "DeviceStandIn-link-" + did);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void closeLinks() {
        for (Link link : links) {
            link.close();
        }
        links.clear();
    }

    private class Link implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private byte[] salt;
        private volatile boolean loggedIn;
        private int uid;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                InputStream in = socket.getInputStream();
                CloudPacket request;
                while ((request = CloudPacket.read(in)) != null) {
                    handle(this, request);
                }
            } catch (IOException ignored) {
            } finally {
                close();
                links.remove(this);
            }
        }

        synchronized void send(byte[] packet) {
            try {
                out.write(packet);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Link link, CloudPacket request) {
        int code = request.code;
        byte[] c = request.content;
        received.add(code == 0x0201 && c.length > 0
                ? String.format("0x%04X_%02X", code, c[0] & 0xFF) : String.format("0x%04X", code));
        if (code == 0x00A6) {
            link.salt = new byte[32];
            random.nextBytes(link.salt);
            reply(link, request, 0, link.salt);
            return;
        }
        if (code == 0x00A1) {
            login(link, request);
            return;
        }
        if (!link.loggedIn) {
            reply(link, request, ERR_NOT_LOGGED_IN, new byte[0]);
            return;
        }
        switch (code) {
            case 0x0301:
                reply(link, request, 0, stateContent());
                return;
            case 0x00A5:
                reply(link, request, 0, new byte[]{(byte) workMode});
                return;
            default:
                break;
        }
        // The rest change or read the device and carry the password.
        int offset = code == 0x0201 ? 1 : 0;
        if (c.length < offset + PASSWORD_LENGTH || !password.equals(
                new CloudPacket.Reader(Arrays.copyOfRange(c, offset, offset + PASSWORD_LENGTH)).str(PASSWORD_LENGTH))) {
            reply(link, request, ERR_PASSWORD, new byte[0]);
            return;
        }
        byte[] body = Arrays.copyOfRange(c, offset + PASSWORD_LENGTH, c.length);
        CloudPacket.Reader r = new CloudPacket.Reader(body);
        switch (code) {
            case 0x0201:
                control(link, request, c[0] & 0xFF, body);
                break;
            case 0x0202:
                synchronized (this) {
                    name = r.str(32);
                }
                reply(link, request, 0, new byte[0]);
                break;
            case 0x00A4:
                // work mode u8, AP password str32, router ssid str32, router password str32
                synchronized (this) {
                    workMode = r.u8();
                    if (body.length >= 1 + 3 * 32) {
                        r.str(32);
                        routerSsid = r.str(32);
                        routerPassword = r.str(32);
                        configStatus = 1;
                    }
                }
                reply(link, request, 0, new byte[0]);
                break;
            case 0x0E01: {
                int count = r.u8();
                synchronized (this) {
                    for (int i = 0; i < count; i++) {
                        int key = r.u16();
                        params.put(key, r.bytes(r.u16()));
                    }
                }
                reply(link, request, 0, new byte[0]);
                break;
            }
            case 0x0E02: {
                int count = r.u8();
                CloudPacket.Writer w = new CloudPacket.Writer();
                List<Integer> known = new ArrayList<>();
                synchronized (this) {
                    for (int i = 0; i < count; i++) {
                        int key = r.u16();
                        if (params.containsKey(key)) {
                            known.add(key);
                        }
                    }
                    w.u8(known.size());
                    for (int key : known) {
                        byte[] value = params.get(key);
                        w.u16(key).u16(value.length).bytes(value);
                    }
                }
                reply(link, request, 0, w.toBytes());
                break;
            }
            case 0x0F11:
                synchronized (this) {
                    resetVersion++;
                    switchStates = 0;
                    rgbwt = new byte[10];
                    effect = 0;
                    delayTime = 0;
                    timings.clear();
                    scenes = new byte[1];
                    params.clear();
                    params.putAll(factoryParams());
                    announcing = false;
                }
                reply(link, request, 0, new byte[0]);
                closeLinks();
                break;
            default:
                reply(link, request, ERR_UNKNOWN, new byte[0]);
                break;
        }
    }

    private void login(Link link, CloudPacket request) {
        CloudPacket.Reader r = new CloudPacket.Reader(request.content);
        int uid = r.i32();
        int version = r.u16();
        r.u8();
        byte[] token = r.bytes(32);
        boolean ok = false;
        if (link.salt != null && version == resetVersion) {
            byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
            byte[] data = new CloudPacket.Writer().i32(uid).bytes(link.salt).bytes(pwd).toBytes();
            short crc = CloudPacket.crc(data);
            ok = token[0] == (byte) crc && token[1] == (byte) (crc >> 8);
        }
        link.loggedIn = ok;
        link.uid = uid;
        reply(link, request, ok ? 0 : ERR_LOGIN, new byte[0]);
    }

    private void control(Link link, CloudPacket request, int sub, byte[] body) {
        CloudPacket.Reader r = new CloudPacket.Reader(body);
        switch (sub) {
            case 0x01:
                if (mainType == LIGHT) {
                    setLight(body);
                } else {
                    int mask = r.u8();
                    int bits = r.u8();
                    synchronized (this) {
                        switchStates = mainType == FEEDER ? ((bits & mask) != 0 ? 1 : 0)
                                : (switchStates & ~mask) | (bits & mask);
                    }
                }
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                reportState();
                return;
            case 0x02:
                if (mainType != LIGHT) {
                    break;
                }
                setLight(body);
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                reportState();
                return;
            case 0x03:
                if (mainType != LIGHT) {
                    break;
                }
                synchronized (this) {
                    delayTime = r.i32();
                }
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                reportState();
                return;
            case 0x04:
                reply(link, request, 0, timingList(sub));
                return;
            case 0x21:
            case 0x22:
                if (mainType == LIGHT || mainType == FEEDER) {
                    break;
                }
                synchronized (this) {
                    irUntil = sub == 0x21 ? System.currentTimeMillis() + 1000L * r.u8() : 0;
                }
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                return;
            case 0x23:
                if (mainType == LIGHT || mainType == FEEDER) {
                    break;
                }
                irSent.add(new String(body, StandardCharsets.UTF_8));
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                return;
            case 0x05:
            case 0x06: {
                byte[] record = body.clone();
                synchronized (this) {
                    int serial = record.length > 0 ? record[0] & 0xFF : 0;
                    if (sub == 0x05 && (serial == 0 || serial == 0xFF || timings.containsKey(serial))) {
                        serial = timings.isEmpty() ? 1 : timings.lastKey() + 1;
                        record[0] = (byte) serial;
                    }
                    timings.put(serial, record);
                }
                reply(link, request, 0, timingList(sub));
                reportTimings();
                return;
            }
            case 0x07:
                synchronized (this) {
                    timings.remove(r.u8());
                }
                reply(link, request, 0, timingList(sub));
                reportTimings();
                return;
            case 0x08:
                if (mainType != LIGHT || body.length < 1) {
                    break;
                }
                synchronized (this) {
                    scenes = body.clone();
                }
                reply(link, request, 0, new byte[]{(byte) sub, 1});
                return;
            case 0x09:
                if (mainType != LIGHT) {
                    break;
                }
                synchronized (this) {
                    reply(link, request, 0, new CloudPacket.Writer().u8(sub).bytes(scenes).toBytes());
                }
                return;
            default:
                break;
        }
        reply(link, request, ERR_UNKNOWN, new byte[0]);
    }

    /**
     * Lamp values: type u8 (0 switch only), on u8, RGBWT (the rest but the last byte), effect u8.
     */
    private void setLight(byte[] body) {
        if (body.length < 2) {
            return;
        }
        synchronized (this) {
            switchStates = body[1] != 0 ? 1 : 0;
            if (body[0] != 0 && body.length > 3) {
                byte[] color = new byte[10];
                System.arraycopy(body, 2, color, 0, Math.min(10, body.length - 3));
                rgbwt = color;
                effect = body[body.length - 1] & 0xFF;
            }
        }
    }

    private synchronized byte[] timingList(int sub) {
        CloudPacket.Writer w = new CloudPacket.Writer().u8(sub).u8(timings.size());
        for (byte[] record : timings.values()) {
            w.bytes(record);
        }
        return w.toBytes();
    }

    // ------------------------------------------------------------------ reports and replies

    private void reportState() {
        int sub = mainType == LIGHT ? 0x41 : 0x01;
        byte[] content = new CloudPacket.Writer().u8(sub).bytes(workStatus()).toBytes();
        report(0x0402, content);
    }

    private void reportTimings() {
        if (mainType != LIGHT) {
            return;
        }
        report(0x0402, timingList(0x42));
    }

    private void report(int code, byte[] content) {
        for (Link link : links) {
            if (link.loggedIn) {
                link.send(packet(true, code, 0, (short) 0, link.uid, content));
            }
        }
    }

    private void reply(Link link, CloudPacket request, int errcode, byte[] content) {
        link.send(packet(false, request.code, errcode, request.serial, request.fromId, content));
    }

    private byte[] packet(boolean isRequest, int code, int errcode, short serial, int toId, byte[] content) {
        CloudPacket p = new CloudPacket();
        p.request = isRequest;
        p.code = code;
        p.errcode = errcode;
        p.serial = serial;
        p.fromId = did;
        p.toId = toId;
        p.content = content;
        return p.toBytes();
    }
}
