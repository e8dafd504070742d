package com.dalvevio.common.entity;

import java.io.Serializable;

/**
 * The newest app version the server offers (reply to 0x1F01).
 */
public class NewAppVersionEntity implements Serializable {

    /**
     * Fixed, so instances written before fields are added still read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Version name, e.g. "1.2".
     */
    private String appVersion;
    /**
     * true: the user may not skip this version.
     */
    private boolean compulsionPush;
    private String downloadAddress;
    /**
     * Size of the apk in bytes.
     */
    private long apkFileLength;
    /**
     * What is new, as HTML.
     */
    private String versionDesc;
    /**
     * Hex digits 8 to 24 of the apk's MD5 (16 digits, either case), as the upgrade dialog checks
     * a downloaded file.
     */
    private String hash;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isCompulsionPush() {
        return compulsionPush;
    }

    public void setCompulsionPush(boolean compulsionPush) {
        this.compulsionPush = compulsionPush;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public long getApkFileLength() {
        return apkFileLength;
    }

    public void setApkFileLength(long apkFileLength) {
        this.apkFileLength = apkFileLength;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getHash() {
        return hash;
    }

    /**
     * MD5.getFileMD5 gives lowercase, so compare ignoring case: its substring(8, 24) is the 16
     * digits.
     */
    public void setHash(String hash) {
        this.hash = hash;
    }
}
