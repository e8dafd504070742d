package com.dalvevio.data.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 红外码库：按键名到红外码的对应表
 * <p>
 * codeSetType 1 is a code set keyed by full appliance states; keyCodeType says which key version
 * its keys follow (1 or 3).
 */
public class OgeInfraredCodeSet implements Serializable {

    private int codeSetID;
    private String codeSetVersion;
    private int codeSetType;
    private int keyCodeType;
    /**
     * May be null; the lookups below then return null instead of throwing.
     */
    private Map<String, String> codeSetValues;// 按键 -> 红外码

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

    public int getCodeSetType() {
        return codeSetType;
    }

    public void setCodeSetType(int codeSetType) {
        this.codeSetType = codeSetType;
    }

    public int getKeyCodeType() {
        return keyCodeType;
    }

    public void setKeyCodeType(int keyCodeType) {
        this.keyCodeType = keyCodeType;
    }

    public Map<String, String> getCodeSetValues() {
        return codeSetValues;
    }

    public void setCodeSetValues(Map<String, String> codeSetValues) {
        this.codeSetValues = codeSetValues;
    }

    /**
     * The code of exactly this key, null if the code set has none.
     */
    public String getCodeSetVauleByIrKey(String irKey) {
        if (codeSetValues == null || irKey == null) {
            return null;
        }
        return codeSetValues.get(irKey);
    }

    /**
     * The code of this key, else of the same key in other letter case, null if neither exists.
     */
    public String getCodeSetVauleByIrKeyNotStrict(String irKey) {
        String value = getCodeSetVauleByIrKey(irKey);
        // An exact match wins. A null map or key returns here, so the scan below never sees
        // either.
        if (value != null || codeSetValues == null || irKey == null) {
            return value;
        }
        // A linear scan over all keys. If several keys differ only in letter case, the map's
        // iteration order decides which code is returned.
        for (Map.Entry<String, String> entry : codeSetValues.entrySet()) {
            if (irKey.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
