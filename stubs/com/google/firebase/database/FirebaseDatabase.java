// Stand-in for Firebase Realtime Database's FirebaseDatabase: the entry to one in-memory tree (Repo)
// for the whole app, holding the sample in stubs/sample-catalog.json at the start.
package com.google.firebase.database;

import java.io.InputStream;
import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /**
     * Replaces the whole tree with a JSON document shaped like the service's export; the listeners
     * are told of the change.
     */
    public static void seed(InputStream json) {
        Repo.seed(json);
    }

    /**
     * For tests: the service's rules refuse reads and writes at path ('/' between names) and under
     * it from now on, as with permission denied. reset lifts it.
     */
    public static void deny(String path) {
        Repo.deny(INSTANCE.getReference().child(path).path);
    }

    /**
     * For tests: empties the tree and drops every listener and every callback not yet delivered.
     */
    public static void reset() {
        Repo.reset();
    }
}
