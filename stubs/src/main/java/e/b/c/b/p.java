/*
 * Stand-in for the TopOn ads SDK, under the names the callers use (not served by any registry
 * here): a plain stand-in that lets the rewarded-ad code run. See README.md.
 */
package e.b.c.b;

/** An ad error. */
public class p {
    private final String desc;

    public p(String desc) {
        this.desc = desc;
    }

    /** The error's description. */
    public String d() {
        return desc;
    }
}
