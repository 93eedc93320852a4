/*
 * Records rewarded-ad callbacks as strings in the list itself, and lets a test run an action and
 * wait for the entries it causes.
 */
package support;

import com.mitetor.ad.ULURewardedAdCallbackWithRewardInfo;

import java.util.ArrayList;
import java.util.List;

/** Writes down each ad callback, as "name" or "name:detail". */
public class AdEvents extends ArrayList<String> implements ULURewardedAdCallbackWithRewardInfo {
    /**
     * Remembers the size, runs call, waits until at least count entries were added, and returns a
     * copy of every entry past the mark. Example: size 3, count 1, two callbacks by the check:
     * entries 3 and 4 are returned.
     */
    public List<String> next(Runnable call, int count) {
        int from = size();
        call.run();
        Wait.until(() -> size() >= from + count);
        return new ArrayList<>(subList(from, size()));
    }

    public void onAdInitSuccess() { add("initSuccess"); }
    public void onAdInitFailed(String msg) { add("initFailed:" + msg); }
    public void onRewardedAdLoaded() { add("loaded"); }
    public void onRewardedAdFailedToLoad(String msg) { add("loadFailed:" + msg); }
    public void onRewardedAdFailedToShow(String msg) { add("showFailed:" + msg); }
    public void onRewardedAdOpened() { add("opened"); }
    public void onRewardedAdClosed() { add("closed"); }
    public void onRewardedVideoAdPlayClicked() { add("clicked"); }
    public void onRewardedVideoAdPlayEnd() { add("playEnd"); }
    /**
     * The reward's id is not recorded.
     */
    public void onUserEarnedReward(String name, String number, Object id) { add("reward:" + name + ":" + number); }
}
