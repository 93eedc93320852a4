/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): a plain stand-in that
 * lets the rewarded-ad code run. See README.md.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
