/*
 * Stand-in for the Kakao SDK (not served by any registry here). See README.md.
 */
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
