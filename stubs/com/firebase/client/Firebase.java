// Stand-in for the legacy Firebase client, as far as the app uses it: watching ".info/connected".
// Nothing goes over the network. The connection is up until setConnected(false) takes it down;
// each change reaches the listeners on the main thread. Other paths read as null.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Firebase {
    private static final List<Watcher> watchers = new ArrayList<>();
    private static boolean connected = true;

    private final boolean connectionRef;

    public Firebase(String url) {
        this.connectionRef = url.endsWith("/.info/connected");
    }

    public static void setAndroidContext(Context context) {
    }

    /** Takes the connection down (false) or brings it back (true). */
    public static synchronized void setConnected(boolean up) {
        if (connected != up) {
            connected = up;
            for (Watcher watcher : watchers) {
                watcher.tell();
            }
        }
    }

    /** For tests: drops every listener and brings the connection back up. */
    public static synchronized void reset() {
        watchers.clear();
        connected = true;
    }

    /** The listener gets the value now and after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (Firebase.class) {
            Watcher watcher = new Watcher(connectionRef, listener);
            watchers.add(watcher);
            watcher.tell();
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (Firebase.class) {
            watchers.removeIf(w -> w.listener == listener && w.connectionRef == connectionRef);
        }
    }

    private static final class Watcher {
        final boolean connectionRef;
        final ValueEventListener listener;

        Watcher(boolean connectionRef, ValueEventListener listener) {
            this.connectionRef = connectionRef;
            this.listener = listener;
        }

        /** Posts the current value to the listener; dropped if the listener is removed before then. */
        void tell() {
            DataSnapshot snapshot = new DataSnapshot(connectionRef ? (Object) connected : null);
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (Firebase.class) {
                    if (!watchers.contains(this)) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            });
        }
    }
}
