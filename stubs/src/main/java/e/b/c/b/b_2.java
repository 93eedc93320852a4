/*
 * Stand-in for the TopOn ads SDK, under the names the callers use (not served by any registry
 * here): a plain stand-in that lets the rewarded-ad code run. See README.md.
 */
package e.b.c.b;

/** The shown ad's info: a() the reward name, b() the reward amount. */
public class b_2 {
    public String a() {
        return "Reward";
    }

    public int b() {
        return 1;
    }

    @Override
    public String toString() {
        return "{reward: " + a() + " x" + b() + "}";
    }
}
