package com.dalvevio.data.bean;

/**
 * 获取红外码库详情的请求参数
 */
public class GetInfraredCodeSetInfoBean {

    private int codeSetID;
    /**
     * May be null; getSpKey treats null as empty.
     */
    private String codeSetVersion;
    private int compressStyle;

    public int getCodeSetID() {
        return codeSetID;
    }

    public void setCodeSetID(int codeSetID) {
        this.codeSetID = codeSetID;
    }

    public String getCodeSetVersion() {
        return codeSetVersion;
    }

    public void setCodeSetVersion(String codeSetVersion) {
        this.codeSetVersion = codeSetVersion;
    }

    public int getCompressStyle() {
        return compressStyle;
    }

    public void setCompressStyle(int compressStyle) {
        this.compressStyle = compressStyle;
    }

    /**
     * Key of the cached answer for this request: the same code set, version and compress style
     * give the same key, e.g. "12__1" for code set 12, no version, style 1.
     */
    public String getSpKey() {
        // A null version and an empty version give the same key, so both requests share one cached
        // answer.
        return codeSetID + "_" + (codeSetVersion == null ? "" : codeSetVersion) + "_" + compressStyle;
    }
}
