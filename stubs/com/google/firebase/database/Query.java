// Stand-in for Firebase Realtime Database's Query: a node's children ordered by key or by a named
// child, optionally bounded by startAt, endAt or equalTo on the ordered value.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final List<String> path;
    /** The child the children are ordered by; null orders them by key. */
    private final String orderChild;
    private final String start;
    private final String end;

    Query(List<String> path, String orderChild, String start, String end) {
        this.path = path;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String name) {
        return new Query(path, name, start, end);
    }

    public Query orderByKey() {
        return new Query(path, null, start, end);
    }

    public Query startAt(String value) {
        return new Query(path, orderChild, value, end);
    }

    public Query endAt(String value) {
        return new Query(path, orderChild, start, value);
    }

    public Query equalTo(String value) {
        return new Query(path, orderChild, value, value);
    }

    /** The listener gets the value now and again after each change under the node. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.unlisten(this, listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(path);
    }

    /** Order of two children: by the ordered value, ties by key. */
    int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        int c = orderChild == null ? 0 : Repo.compareValues(orderValue(a), orderValue(b));
        return c != 0 ? c : Repo.KEY_ORDER.compare(a.getKey(), b.getKey());
    }

    /** The node as this query sees it: only the children within the bounds. */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (start == null && end == null || !(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> children = new TreeMap<>(Repo.KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            if ((start == null || compareBound(e, start) >= 0) && (end == null || compareBound(e, end) <= 0)) {
                children.put(e.getKey(), e.getValue());
            }
        }
        return children.isEmpty() ? null : children;
    }

    private int compareBound(Map.Entry<String, Object> child, String bound) {
        return orderChild == null ? Repo.KEY_ORDER.compare(child.getKey(), bound) : Repo.compareValues(orderValue(child), bound);
    }

    @SuppressWarnings("unchecked")
    private Object orderValue(Map.Entry<String, Object> child) {
        return child.getValue() instanceof Map ? ((Map<String, Object>) child.getValue()).get(orderChild) : null;
    }
}
