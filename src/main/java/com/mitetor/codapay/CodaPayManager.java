/*
 * Runs one purchase at a time through a web payment page. startPay stores the order, role and
 * listener, then queries the server for the order's product: a worker thread posts the raw reply
 * to the handler, which parses it on the handler's thread and, through this class's own
 * onQuerySuccess, builds a signed create-order request. CreateOrderTask then gets the server order
 * id and SubmitPaymentTask submits it and opens the payment page. Every step reads and writes this
 * singleton's fields, so init must run before startPay and a new purchase overwrites the previous
 * one's state.
 */
package com.mitetor.codapay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitetor.Bean.ULUOrder;
import com.mitetor.Bean.ULUProduct;
import com.mitetor.Bean.ULURole;
import com.mitetor.uluinterface.ULUGetProductListener;
import com.mitetor.uluinterface.ULUPayListenter;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.Logger;
import com.mitetor.utils.SignUtils;
import com.mitetor.utils.ResUtils;
import com.mitetor.view.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodaPayManager implements ULUGetProductListener {
   public static CodaPayManager instance;
   public Activity activity;
   public LoadingDialog loadingDialog;
   public List<ULUProduct> products;
   public ULUGetProductListener productListener;
   public ULUPayListenter payListener;
   public String orderId;
   public JSONObject requestParams;
   public String uluOrderId;
   public int resultCode;
   /**
    * Picks the sandbox or live payment page in SubmitPaymentTask; set only by init.
    */
   public boolean sandboxMode = false;
   public int counter = 0;
   /**
    * Amount and currency of the product being bought, copied from the query reply and sent in the
    * create-order request.
    */
   public BigDecimal payAmount;
   public String payCurrency;
   public ULURole role;
   public ULUOrder order;
   /**
    * Refreshed before each signed request and passed to SignUtils.sign together with the params.
    */
   public long timestamp;
   /**
    * Created with the field, so it binds to the looper of the thread that first calls getInstance;
    * the product reply is parsed on that thread.
    */
   @SuppressLint("HandlerLeak")
   public Handler handler = new PayHandler(this);

   /**
    * Returns the one shared manager, creating it on first call under the class lock.
    */
   public static CodaPayManager getInstance() {
      if (instance == null) {
         synchronized(CodaPayManager.class) {
            if (instance == null) {
               instance = new CodaPayManager();
            }
         }
      }

      return instance;
   }

   public void init(Activity activity, LoadingDialog loadingdialog) {
      this.loadingDialog = loadingdialog;
      this.activity = activity;
      // Sandbox only when the resource string is exactly "1"; any other value selects live.
      if (this.activity.getString(ResUtils.getStringId("coda_sanbox_mode")).equals("1")) {
         this.sandboxMode = true;
      } else {
         this.sandboxMode = false;
      }

   }

   public void notifyPaySuccess() {
      this.loadingDialog.dismiss();
      // Reports the order id returned by the server together with the order's extra data.
      this.payListener.onPaySuccess(this.orderId, this.order.getExtraData());
   }

   public void notifyPayFail(String msg) {
      this.loadingDialog.dismiss();
      // The dialog is dismissed even when no listener is set; order must be set because its extra
      // data is read.
      if (this.payListener == null) {
         return;
      }

      this.payListener.onPayFail(this.orderId, msg, this.order.getExtraData());
   }

   public void startPay(ULUOrder order, ULURole role, ULUPayListenter listener) {
      this.order = order;
      this.role = role;
      this.payListener = listener;
      // A one-item list with the order's product id; passing this manager as query listener makes
      // a successful reply continue into createOrder.
      List<String> productIds = new ArrayList();
      productIds.add(this.order.getUluProductId());
      this.queryProducts(productIds, this);
   }

   public void queryProducts(List<String> productIds, ULUGetProductListener productListener) {
      this.productListener = productListener;
      // Message 5 shows the loading dialog on the handler's thread before the network call starts.
      this.handler.sendEmptyMessage(5);
      // The query runs on a new plain thread and posts its reply back as message 10.
      Runnable runnable = new ProductQueryTask(this, productIds);
      (new Thread(runnable)).start();
   }

   public void handleProductResponse(Message msg) {
      String result = (String)msg.obj;

      try {
         // An empty response is the query's failure; startPay's own listener fails the pay.
         if (TextUtils.isEmpty(result)) {
            this.productListener.onQueryFail(this.activity.getResources().getString(ResUtils.getStringId("ulu_no_network")));
            return;
         }
         // The reply must be a JSON object; code defaults to 1, so a reply without code counts as
         // failure.
         JSONObject jsonObject = new JSONObject(result);
         this.products = new ArrayList();

         this.resultCode = JsonUtils.getInt(jsonObject, "code", 1);
         if (this.resultCode == 0) {
            JSONArray array = jsonObject.getJSONArray("data");

            for(int i = 0; i < array.length(); ++i) {
               JSONObject object = array.getJSONObject(i);
               ULUProduct product = new ULUProduct();
               product.setUluProductId(JsonUtils.getString(object, "productCode", ""));
               product.setUluProductName(JsonUtils.getString(object, "productName", ""));
               // The price is parsed through double. For example, price "9.90" with mark "$" gives
               // payAmount 9.9 and display "$9.9". An empty or non-numeric price throws
               // NumberFormatException, which fails the query in the catch below.
               product.setPayAmount(BigDecimal.valueOf(Double.parseDouble(JsonUtils.getString(object, "price", ""))));
               product.setDisplayPrice(JsonUtils.getString(object, "mark", "") + product.getPayAmount());
               product.setPayCurrency(JsonUtils.getString(object, "currency", ""));
               // With several products these end up from the last one, but onQuerySuccess then
               // resets them from the first.
               this.payAmount = product.getPayAmount();
               this.payCurrency = product.getPayCurrency();
               this.products.add(product);
            }

            this.productListener.onQuerySuccess(this.products);
         } else {
            this.productListener.onQueryFail(DeviceInfo.getErrorMessage(this.resultCode, this.activity));
         }
      } catch (Exception e) {
         e.printStackTrace();
         // Any parse error, including a missing data array, fails the query with the message for
         // code 0.
         this.productListener.onQueryFail(DeviceInfo.getErrorMessage(0, this.activity));
      }

   }

   @SuppressLint("StaticFieldLeak")
   public void requestOrderId(String body) {

      Logger.getInstance().log(CodaPayManager.class.getSimpleName(), "creatULUOrderId==");
      CreateOrderTask createOrderTask = new CreateOrderTask(this);
      // CreateOrderTask posts the body off the main thread and shows the loading dialog meanwhile.
      createOrderTask.execute(body);
   }

   public void createOrder() {

      Logger.getInstance().log(CodaPayManager.class.getSimpleName(), "initCreateOrderParam==");
      JSONObject params = new JSONObject();

      try {
         params.put("gameId", DeviceInfo.getGameId());
         // The same stored timestamp goes into the params and into SignUtils.sign.
         this.timestamp = System.currentTimeMillis();
         params.put("timestamp", this.timestamp);
         params.put("uid", DeviceInfo.getUid());
         params.put("roleId", this.role.getRoleId());
         params.put("roleName", this.role.getRoleName());
         params.put("gameVersion", DeviceInfo.getGameVersion(this.activity, false));
         params.put("serverId", this.role.getServerId());
         params.put("serverName", this.role.getServerName());
         params.put("extraData", this.order.getExtraData());
         params.put("uluProductId", this.order.getUluProductId());
         // toPlainString keeps the amount free of exponent notation, so 9.9 is sent as the text
         // 9.9.
         params.put("payAmount", this.payAmount.toPlainString());
         params.put("payCurrency", this.payCurrency);
         params.put("quantity", 1);
         params.put("channelId", 10);
         // Signed once every other field is in place; the signature itself is not yet in the
         // params it is computed from.
         params.put("signature", SignUtils.sign(params, this.timestamp));
         this.requestOrderId(params.toString());
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @SuppressLint("StaticFieldLeak")
   public void submitPayment() {
      SubmitPaymentTask submitPaymentTask = new SubmitPaymentTask(this);
      submitPaymentTask.execute();
   }

   @Override
   public void onQuerySuccess(List<ULUProduct> list) {
      // Only the first product drives the order; an empty list fails the pay with a fixed message.
      if (list.size() > 0) {
         this.payCurrency = list.get(0).getPayCurrency();
         this.payAmount = list.get(0).getPayAmount();
         this.createOrder();
      } else {
         this.notifyPayFail("商品信息错误");
      }

   }

   @Override
   public void onQueryFail(String msg) {
      // Query failures end the purchase through notifyPayFail, so the pay listener gets the
      // message.
      this.notifyPayFail(msg);
   }
}
