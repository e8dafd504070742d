package com.dalvevio.data.model;

import java.io.Serializable;

/**
 * 家电品牌
 */
public class OgeBrandModel implements Serializable {

    /** No brand chosen: the match runs over every brand. */
    public static final int ALL_BRANDS = 0;

    private int brandID;
    private String brandName;

    /**
     * Resets the model to "no brand chosen".
     */
    public void init() {
        // Uses "" rather than null for the name. A new model without init has a null name.
        brandID = ALL_BRANDS;
        brandName = "";
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
