/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
