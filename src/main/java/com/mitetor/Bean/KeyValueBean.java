/*
 * Plain holder pairing a String key with a Long value through public fields plus matching getters
 * and setters.
 */
package com.mitetor.Bean;

public class KeyValueBean {
    public String key;
    public Long value;

    public String getKey() {
        return key;
    }

    public Long getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
