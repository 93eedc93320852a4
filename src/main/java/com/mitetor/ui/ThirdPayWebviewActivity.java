package com.mitetor.ui;

import android.app.Activity;

public class ThirdPayWebviewActivity extends Activity {
}
