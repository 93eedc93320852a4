/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Keeps each event logged, as "name {key=value, ...}", where tests and the example read it. */
public class AppEventsLogger {
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Map<String, Object> params = new TreeMap<>();
        for (String key : parameters.keySet()) params.put(key, parameters.get(key));
        logged.add(eventName + " " + params);
    }
}
