package com.dalvevio.HttpResponse;

import java.util.List;

/**
 * The data part of a GetAreaList reply: the list version, sent back as DataVersion on the next
 * request, and the language areas.
 */
public class LanguageAreaListResponse {

    /**
     * Field names match the reply's JSON keys exactly, capitals included.
     */
    private String DataVersion;
    /**
     * Null when the reply has no LanguageAreaList key.
     */
    private List<LanguageArea> LanguageAreaList;

    public String getDataVersion() {
        return DataVersion;
    }

    public List<LanguageArea> getLanguageAreaList() {
        return LanguageAreaList;
    }
}
