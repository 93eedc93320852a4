package com.mitetor.ui;

import android.os.AsyncTask;

public class LoginTask extends AsyncTask<String, Void, String> {
    public final ThirdPartyLogin login;

    public LoginTask(ThirdPartyLogin login) {
        this.login = login;
    }

    @Override
    public String doInBackground(String... params) {
        return "";
    }
}
