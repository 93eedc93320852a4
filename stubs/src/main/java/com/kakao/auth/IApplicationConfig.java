/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
