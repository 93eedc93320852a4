/*
 * Records each callback the sdk makes to the game as one string in this list, so a test can
 * trigger a call and compare the strings that came back. next notes the list's size, runs the
 * call, then lets Wait pump the main looper until enough new entries exist, and returns just
 * those. The one object serves as every listener the sdk takes: login, pay, product query, order
 * check and share.
 */
package support;

import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULUUser;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.uluinterface.ULUShareListener;
import com.mitetor.uluinterface.ULUcheckOrderListenter;

import java.util.ArrayList;
import java.util.List;

/** Writes down each sdk callback, as "name" or "name:detail". */
public class SdkEvents extends ArrayList<String>
        implements ULUListener, ULUPayListenter, ULUGetProductListener, ULUcheckOrderListenter, ULUShareListener {
    /**
     * Returns at least count entries, and more if further callbacks landed before the last check;
     * e.g. with 3 entries already and count 2, it runs call, waits for size 5 or more, and copies
     * from index 3 on, so later adds leave the returned list unchanged.
     */
    public List<String> next(Runnable call, int count) {
        int from = size();
        call.run();
        Wait.until(() -> size() >= from + count);
        return new ArrayList<>(subList(from, size()));
    }

    public void onLoginSuccess(ULUUser user) { add("login:" + user.getUid()); }
    public void onLoginFail(String msg) { add("loginFail:" + msg); }
    public void onLogoutSuccess() { add("logout"); }
    public void onPaySuccess(String orderId, String extraData) { add("paid:" + orderId + ":" + extraData); }
    public void onPayFail(String orderId, String msg, String extraData) { add("payFail:" + orderId + ":" + msg + ":" + extraData); }
    public void onQueryFail(String error) { add("queryFail:" + error); }
    public void onCheckOrderSuccess(boolean hasOrder) { add("checked:" + hasOrder); }
    public void onCheckOrderFail(String msg) { add("checkFail:" + msg); }
    public void onShareSuccess() { add("shared"); }
    public void onShareCancel() { add("shareCancel"); }
    public void onShareFailed(String msg) { add("shareFailed:" + msg); }

    /**
     * The whole product list becomes one entry: "products", then ":id amount currency price" for
     * each product in order; an empty list gives plain "products".
     */
    public void onQuerySuccess(List<ULUProduct> products) {
        StringBuilder text = new StringBuilder("products");
        for (ULUProduct p : products) {
            text.append(':').append(p.getUluProductId()).append(' ').append(p.getPayAmount()).append(' ')
                    .append(p.getPayCurrency()).append(' ').append(p.getDisplayPrice());
        }
        add(text.toString());
    }
}
