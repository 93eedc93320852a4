/*
 * A plain bean with public fields and matching accessors. A store channel can overwrite the three
 * price fields with its own prices, matching its products on storeProductId, while the id and name
 * stay as the backend gave them.
 */
package com.mitetor.Bean;

import java.math.BigDecimal;

/**
 * A product with its price on the current channel. storeProductId is the id the store sells it under.
 */
public class ULUProduct {
    public String uluProductId;
    public String uluProductName;
    /**
     * This is the amount charged. ONE store replaces it with its micros price divided by one
     * million, so 1500000 micros becomes 1.5.
     */
    public BigDecimal payAmount;
    /**
     * This is the store's own price text. It is set together with payAmount and payCurrency when
     * the store knows the product.
     */
    public String displayPrice;
    public String payCurrency;
    /**
     * It must be non-null before ONE store pricing, which calls equals on it. It is also the id
     * that ONE store's purchase flow is launched with.
     */
    public String storeProductId;

    public String getUluProductId() {
        return uluProductId;
    }

    public void setUluProductId(String uluProductId) {
        this.uluProductId = uluProductId;
    }

    public String getUluProductName() {
        return uluProductName;
    }

    public void setUluProductName(String uluProductName) {
        this.uluProductName = uluProductName;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }
}
