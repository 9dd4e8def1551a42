// Stand-in for Firebase Realtime Database's ServerValue: a placeholder that a write turns into the
// server's time (see Repo).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public final class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
