package com.mitetor;

/**
 * The mycard channel (6): the base channel's flow, with the order created for channel 6. Its
 * activity results (request code 9999) need nothing.
 */
public class MycardManager extends DefaultPayManager {
    public static MycardManager instance;

    public static MycardManager getInstance() {
        if (instance == null) {
            instance = new MycardManager();
        }
        return instance;
    }

    @Override
    public void initPayConfig() {
        super.initPayConfig();
        payType = "6";
    }
}
