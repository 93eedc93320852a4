/*
 * Stand-in for the TopOn ads SDK (com.anythink, not served by any registry here): a plain
 * stand-in that lets the rewarded-ad code run. See README.md.
 */
package com.anythink.core.api;

/** The shown ad's info: the scenario's reward name and reward amount. */
public class ATAdInfo {
    public String getScenarioRewardName() {
        return "Reward";
    }

    public int getScenarioRewardNumber() {
        return 1;
    }

    @Override
    public String toString() {
        return "{reward: " + getScenarioRewardName() + " x" + getScenarioRewardNumber() + "}";
    }
}
