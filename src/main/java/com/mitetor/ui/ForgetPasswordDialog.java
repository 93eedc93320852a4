/*
 * Shows an input dialog for the account's mail and, when Send is pressed, posts the game id and
 * mail to the reset URL on a background task. The task's reply is read on the main thread: code 0
 * toasts the reset-sent text with the mail filled in. An empty reply, a nonzero code or an
 * unreadable reply is turned into error text for onLoginFail.
 */
package com.mitetor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.mitetor.uluinterface.ULUListener;
import com.mitetor.utils.DeviceInfo;
import com.mitetor.utils.HttpUtils;
import com.mitetor.utils.JsonUtils;
import com.mitetor.utils.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the account's mail, the saved account's to begin with, and has the backend send it a
 * password reset mail. Success shows a toast; a failure goes to the listener's onLoginFail.
 */
public class ForgetPasswordDialog {
    /**
     * Used for the dialog, the string lookups and the toast in ResetTask.
     */
    public final Activity activity;

    public ForgetPasswordDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final ULUListener listener, int loginType) {
        final EditText mail = new EditText(activity);
        mail.setText(DeviceInfo.getAccount().split("&")[0]);
        new AlertDialog.Builder(activity)
                .setTitle(ResUtils.getStringId("ulu_forget_password"))
                .setView(mail)
                .setPositiveButton(ResUtils.getStringId("ulu_send"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ResetTask(listener).execute(mail.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @SuppressLint("StaticFieldLeak")
    class ResetTask extends AsyncTask<String, Void, String> {
        final ULUListener listener;
        String mail;

        ResetTask(ULUListener listener) {
            this.listener = listener;
        }

        @Override
        public String doInBackground(String... params) {
            // Kept in a field so onPostExecute can put the mail into the sent toast.
            mail = params[0];
            JSONObject body = new JSONObject();
            try {
                body.put("gameId", DeviceInfo.getGameId());
                body.put("mail", mail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return HttpUtils.post(body.toString(), HttpUtils.resetPasswordUrl, false);
        }

        @Override
        public void onPostExecute(String result) {
            // The no-network text stays the error only when the reply is empty or null.
            String error = activity.getString(ResUtils.getStringId("ulu_no_network"));
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A reply without a code reads as -4 and so counts as a failure.
                    int code = JsonUtils.getInt(new JSONObject(result), "code", -4);
                    if (code == 0) {
                        Toast.makeText(activity, activity.getString(ResUtils.getStringId("ulu_reset_mail_sent"), mail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    error = DeviceInfo.getErrorMessage(code, activity);
                } catch (JSONException e) {
                    // An unreadable reply shows the message for code 0.
                    error = DeviceInfo.getErrorMessage(0, activity);
                }
            }
            // With a null listener a failure is dropped, and no message is shown.
            if (listener != null) {
                listener.onLoginFail(error);
            }
        }
    }
}
