// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree (Repo)
// to read, listen to and write.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(Collections.unmodifiableList(path), null, null, null);
    }

    /** path: child names with '/' between them. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(resolve(path));
    }

    /** A new child whose key is unique and sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    /** The last name of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    /** Stores value (an object as the map of its fields, see Mapper); null removes the node. */
    public void setValue(Object value, CompletionListener listener) {
        Repo.write(Collections.singletonMap(path, value), listener, this);
    }

    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    /** Writes each value at its path under this node, all as one change. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(resolve(e.getKey()), e.getValue());
        }
        Repo.write(writes, listener, this);
    }

    public void removeValue() {
        setValue(null);
    }

    private List<String> resolve(String relative) {
        List<String> full = new ArrayList<>(path);
        for (String name : relative.split("/")) {
            if (!name.isEmpty()) {
                full.add(name);
            }
        }
        return full;
    }

    @Override
    DatabaseReference ref() {
        return this;
    }
}
