/*
 * Stand-in for Firebase Analytics, which cannot run here (it needs Google Play services on the
 * device). It logs each event with its parameters and keeps it for the start command and the
 * tests to read.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private static final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /** Keeps the event as "name {key=value, ...}". */
    public void logEvent(String name, Bundle params) {
        StringJoiner text = new StringJoiner(", ", name + " {", "}");
        // A null params throws NullPointerException here, unlike Firebase, which accepts null;
        // event names are also not checked against Firebase's naming rules.
        for (String key : params.keySet()) {
            text.add(key + "=" + params.get(key));
        }
        String event = text.toString();
        Log.d("FirebaseAnalytics", "logEvent " + event);
        synchronized (events) {
            events.add(event);
        }
    }

    /** Every event logged so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
