package com.mitetor.Bean;

/**
 * What the game pays for: the product and its own data, handed back with the result.
 */
public class ULUOrder {
    public String uluProductId;
    public String extraData;

    public String getUluProductId() {
        return uluProductId;
    }

    public void setUluProductId(String uluProductId) {
        this.uluProductId = uluProductId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
