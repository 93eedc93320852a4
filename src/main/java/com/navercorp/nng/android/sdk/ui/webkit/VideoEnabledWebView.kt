package com.navercorp.nng.android.sdk.ui.webkit

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The lounge's web view. */
class VideoEnabledWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
