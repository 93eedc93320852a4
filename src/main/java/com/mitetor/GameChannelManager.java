package com.mitetor;

/**
 * The game channel (7): the base channel's flow, with the order created for channel 7. Its
 * activity results (request code 10005) need nothing.
 */
public class GameChannelManager extends DefaultPayManager {
    public static GameChannelManager instance;

    public static GameChannelManager getInstance() {
        if (instance == null) {
            instance = new GameChannelManager();
        }
        return instance;
    }

    @Override
    public void initPayConfig() {
        super.initPayConfig();
        payType = "7";
    }
}
