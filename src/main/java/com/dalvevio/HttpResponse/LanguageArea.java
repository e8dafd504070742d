package com.dalvevio.HttpResponse;

import java.io.Serializable;

/**
 * One language area the user can pick. Names and codes are written "language-country", for
 * example "English-United States" and "en-US"; ServiceNodeCode names the server region it uses.
 */
public class LanguageArea implements Serializable {

    /**
     * Field names match the reply's JSON keys exactly; Gson leaves a missing one null.
     */
    private String LanguageCode;
    private String LanguageAreaCode;
    private String LanguageName;
    /**
     * Compared with the ServiceNodeCode of a region node in the server list.
     */
    private String ServiceNodeCode;

    public String getLanguageCode() {
        return LanguageCode;
    }

    public String getLanguageAreaCode() {
        return LanguageAreaCode;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public String getServiceNodeCode() {
        return ServiceNodeCode;
    }
}
