// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of a node's value at
// the time of an event.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** Tree value (never changed once in the tree): Map, Long, Double, Boolean, String or null. */
    private final Object value;
    /** Orders the children; null orders them by key. */
    private final Query order;

    DataSnapshot(DatabaseReference ref, Object value, Query order) {
        this.ref = ref;
        this.value = value;
        this.order = order;
    }

    /** A fresh copy: maps for nodes with children, Long or Double for numbers. */
    public Object getValue() {
        return Mapper.convert(value, Object.class);
    }

    /** The value as a model (no-argument constructor, fields by name), Integer, Long, Boolean or String. */
    public <T> T getValue(Class<T> type) {
        return type.cast(Mapper.convert(value, type));
    }

    /** The children in the query's order. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
            if (order != null) {
                entries.sort(order::compare);
            }
            for (Map.Entry<String, Object> e : entries) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), null));
            }
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
