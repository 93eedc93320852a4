/*
 * Runs a single post of the string held in url and hands the reply string to MiteTor's handler in
 * a message with what 6. The target address depends on payType, and the non-14 path may first
 * switch the shared base address to a sandbox one.
 */
package com.mitetor;

import android.os.Message;
import android.text.TextUtils;

import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.ResUtils;

public class ChannelRequestRunnable implements Runnable {

    public final MiteTor sdk;
    public final int payType;
    public final String url;

    public ChannelRequestRunnable(MiteTor sdk, int payType, String url) {
        this.sdk = sdk;
        this.payType = payType;
        this.url = url;
    }

    @Override
    public void run() {
        String result;
        // payType 14 posts to the /sumChannel path under baseUrl and leaves baseUrl unchanged.
        // Every other value may replace baseUrl and then posts to baseUrl itself.
        if (payType == 14) {
            result = HttpUtils.post(this.url, HttpUtils.baseUrl + "/sumChannel", false);
        } else {
            // a configured sandbox url replaces the base url
            String initUrl = ResUtils.getString(sdk.activity, "sandbox_new_init_config_url");
            // The replacement is written to the static HttpUtils.baseUrl, so any later request
            // that reads it, a later payType 14 run included, uses the sandbox address too.
            HttpUtils.baseUrl = TextUtils.isEmpty(initUrl) ? HttpUtils.baseUrl : initUrl;
            result = HttpUtils.post(this.url, HttpUtils.baseUrl, false);
        }
        // ResultMessageHandler takes what 6 as the signal to dismiss the progress dialog and pass
        // obj to parseInitResponse.
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = result;
        MiteTor.getHandler(sdk).sendMessage(msg);
    }
}
