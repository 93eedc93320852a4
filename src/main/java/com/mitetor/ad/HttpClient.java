/*
 * Blocking HTTP helper for the ad init task. Its single static method opens a connection, writes
 * the JSON body, and reads one line from either the success or the error stream. It logs the URL,
 * the request and the result along the way.
 */
package com.mitetor.ad;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    public static String sandboxUrl = "https://sandbox.adconfig.example/api/member/config/getAdvertConfig";
    public static String productionUrl = "https://sdk.adconfig.example/v2/api/member/config/getAdvertConfig";
    /**
     * Static, so each call overwrites the stream left by the previous one.
     */
    public static InputStream is;

    /**
     * 发送POST请求,此时发送的是json格式的数据
     * 返回服务器回复的第一行数据，出错时返回空字符串
     *
     * @param strJson : 需要发送的Json字符串
     * @param env     : "0" 为正式环境，其他为沙盒环境
     * @return String：服务器回复的信息
     */
    public static String sendJsonPost(String strJson, String env) {
        BufferedReader reader = null;
        String result = "";
        try {
            // A null env throws here and is caught below, so the result stays "".
            String url = (env.equals("0") ? productionUrl : sandboxUrl);

            Log.d("HttpUtlis", "sendJsonPost  url===" + url);
            Log.d("HttpUtlis", "sendJsonPost  Json===" + strJson);
            URL httpUrl = new URL(url);
            HttpURLConnection con = (HttpURLConnection) httpUrl.openConnection();

            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/json");

            // With a null or empty body nothing is written and no Content-Length is set.
            if (strJson != null && !TextUtils.isEmpty(strJson)) {
                // Length and payload both come from getBytes() in the platform default charset, so
                // they agree with each other.
                con.setRequestProperty("Content-Length", String.valueOf(strJson.getBytes().length));
                OutputStream outputStream = con.getOutputStream();
                outputStream.write(strJson.getBytes());
                outputStream.flush();
                outputStream.close();
            }

            // Non-200 replies are read from the error stream, so server error bodies are returned
            // too; if that stream is null, the reader constructor throws and the result stays "".
            if (con.getResponseCode() == 200) {
                is = con.getInputStream();
            } else {
                is = con.getErrorStream();
            }

            reader = new BufferedReader(new InputStreamReader(is));
            // Only the first line is kept; an empty body makes readLine return null, and that null
            // is returned.
            result = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HttpUtlis", "sendJsonPost  Exception===" + e.toString());

        } finally {
            try {
                if (reader != null) {
                    // Closing the reader also closes the response stream.
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("HttpUtlis", "sendJsonPost  result===" + result);
        return result;
    }


}
