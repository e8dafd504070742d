package com.dalvevio.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Packet frame of the cloud stand-in: a 40-byte header and the content, numbers little-endian.
 * Start flags FE F0 at 0, length at 2, version at 4, request flag at 5, business code at 6,
 * errcode at 8, CRC16/CCITT-FALSE of the content at 10, serial at 12, session at 14, sender id at
 * 18, receiver id at 22, end flags F0 FE at 38.
 */
public class CloudPacket {
    public static final int HEADER = 40;

    public boolean request;
    public int code;
    public int errcode;
    public short serial;
    public int session;
    public int fromId;
    public int toId;
    public byte[] content = new byte[0];

    /**
     * Reads one packet from the stream, or returns null at its end.
     */
    public static CloudPacket read(InputStream in) throws IOException {
        byte[] header = readFully(in, HEADER);
        if (header == null) {
            return null;
        }
        if (header[0] != (byte) 0xFE || header[1] != (byte) 0xF0 || header[38] != (byte) 0xF0
                || header[39] != (byte) 0xFE) {
            throw new IOException("bad packet flags");
        }
        int length = u16(header, 2);
        byte[] content = readFully(in, length - HEADER);
        if (content == null) {
            return null;
        }
        if ((short) u16(header, 10) != crc(content)) {
            throw new IOException("bad packet crc");
        }
        CloudPacket p = new CloudPacket();
        p.request = header[5] == 1;
        p.code = u16(header, 6);
        p.errcode = u16(header, 8);
        p.serial = (short) u16(header, 12);
        p.session = i32(header, 14);
        p.fromId = i32(header, 18);
        p.toId = i32(header, 22);
        p.content = content;
        return p;
    }

    public byte[] toBytes() {
        byte[] packet = new byte[HEADER + content.length];
        packet[0] = (byte) 0xFE;
        packet[1] = (byte) 0xF0;
        put16(packet, 2, packet.length);
        packet[4] = 3;
        packet[5] = (byte) (request ? 1 : 0);
        put16(packet, 6, code);
        put16(packet, 8, errcode);
        put16(packet, 10, crc(content));
        put16(packet, 12, serial);
        put32(packet, 14, session);
        put32(packet, 18, fromId);
        put32(packet, 22, toId);
        packet[38] = (byte) 0xF0;
        packet[39] = (byte) 0xFE;
        System.arraycopy(content, 0, packet, HEADER, content.length);
        return packet;
    }

    static short crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return (short) crc;
    }

    private static byte[] readFully(InputStream in, int len) throws IOException {
        byte[] buf = new byte[len];
        int off = 0;
        while (off < len) {
            int n = in.read(buf, off, len - off);
            if (n < 0) {
                return null;
            }
            off += n;
        }
        return buf;
    }

    static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    static int i32(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8) | ((b[i + 2] & 0xFF) << 16) | ((b[i + 3] & 0xFF) << 24);
    }

    static void put16(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
    }

    static void put32(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >> 8);
        b[i + 2] = (byte) (v >> 16);
        b[i + 3] = (byte) (v >> 24);
    }

    /**
     * Reads content fields in order.
     */
    public static class Reader {
        private final byte[] b;
        private int pos;

        public Reader(byte[] b) {
            this.b = b;
        }

        public int u8() {
            return b[pos++] & 0xFF;
        }

        public int u16() {
            int v = CloudPacket.u16(b, pos);
            pos += 2;
            return v;
        }

        public int i32() {
            int v = CloudPacket.i32(b, pos);
            pos += 4;
            return v;
        }

        public byte[] bytes(int len) {
            byte[] r = new byte[len];
            System.arraycopy(b, pos, r, 0, len);
            pos += len;
            return r;
        }

        /** A fixed field of len bytes, text up to the first 0. */
        public String str(int len) {
            byte[] f = bytes(len);
            int end = 0;
            while (end < f.length && f[end] != 0) {
                end++;
            }
            return new String(f, 0, end, StandardCharsets.UTF_8);
        }

        /** A text with an int length before it. */
        public String text() {
            int len = i32();
            return new String(bytes(len), StandardCharsets.UTF_8);
        }

        public boolean more() {
            return pos < b.length;
        }
    }

    /**
     * Writes content fields in order.
     */
    public static class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        public Writer u8(int v) {
            out.write(v);
            return this;
        }

        public Writer u16(int v) {
            out.write(v);
            out.write(v >> 8);
            return this;
        }

        public Writer i32(int v) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
            return this;
        }

        public Writer bytes(byte[] v) {
            out.write(v, 0, v.length);
            return this;
        }

        public Writer str(String v, int len) {
            byte[] f = new byte[len];
            if (v != null) {
                byte[] s = v.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(s, 0, f, 0, Math.min(len, s.length));
            }
            return bytes(f);
        }

        public Writer text(String v) {
            byte[] s = (v == null ? "" : v).getBytes(StandardCharsets.UTF_8);
            i32(s.length);
            return bytes(s);
        }

        public byte[] toBytes() {
            return out.toByteArray();
        }
    }
}
