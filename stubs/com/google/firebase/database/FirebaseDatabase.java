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
     * For tests: empties the tree and drops every listener and every callback not yet delivered.
     */
    public static void reset() {
        Repo.reset();
    }
}
