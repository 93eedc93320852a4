package com.mitetor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitetor.unipinpay.UnipinPay;

/**
 * A web channel's pay page: shows the "url" extra in a WebView, links included. Closing it
 * (back) finishes the activity.
 */
public class ThirdPayWebviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Unipin asks the backend for the result once its page is closed.
     */
    @Override
    public void finish() {
        super.finish();
        UnipinPay.onPayPageClosed(getIntent().getStringExtra("url"));
    }
}
