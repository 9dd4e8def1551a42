// Part of the Firebase Realtime Database stand-in: the one in-memory tree of the app, its value
// listeners, and the "server" that confirms writes or, where a test has denied a path, refuses them
// as the service's rules do. Safe across threads (one lock); callbacks are posted to the main thread
// in the order of the changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

final class Repo {
    /**
     * How long after a write carrying ServerValue.TIMESTAMP the server's confirmed time (and that
     * write's completion) reaches the main thread; listeners see the local estimate until then.
     */
    static final long SERVER_DELAY_MS = 100;
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Key order: keys that are 32-bit integers first, by number, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a);
        Integer y = asInt(b);
        if (x != null && y != null) {
            return Integer.compare(x, y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private static final Object LOCK = new Object();
    /** Nodes are TreeMaps in KEY_ORDER, copied on write, so a value once in the tree never changes. */
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();
    /** Paths whose reads and writes, at them and under them, are refused with permission denied. */
    private static final List<List<String>> denied = new ArrayList<>();
    /** Bumped by reset, so callbacks posted before it are dropped. */
    private static int generation;
    private static long lastPushTime;

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    static {
        InputStream sample = Repo.class.getResourceAsStream("/sample-catalog.json");
        if (sample != null) {
            seed(sample);
        }
    }

    private Repo() {
    }

    static void seed(InputStream json) {
        try (InputStream in = json) {
            Object document = fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (LOCK) {
                root = toTree(document, Collections.<String>emptyList(), 0, new ArrayList<List<String>>());
                changed();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Can't read the seed", e);
        }
    }

    static void reset() {
        synchronized (LOCK) {
            generation++;
            registrations.clear();
            denied.clear();
            root = null;
        }
    }

    static void deny(List<String> path) {
        synchronized (LOCK) {
            denied.add(path);
        }
    }

    private static boolean isDenied(List<String> path) {
        for (List<String> d : denied) {
            if (path.size() >= d.size() && path.subList(0, d.size()).equals(d)) {
                return true;
            }
        }
        return false;
    }

    static void listen(Query query, ValueEventListener listener, boolean once) {
        synchronized (LOCK) {
            if (isDenied(query.path)) {
                int gen = generation;
                post(() -> {
                    if (isCurrent(gen)) {
                        listener.onCancelled(new DatabaseError());
                    }
                });
                return;
            }
            Object value = query.view(get(query.path));
            Registration registration = null;
            if (!once) {
                registration = new Registration(query, listener, value);
                registrations.add(registration);
            }
            deliver(registration, listener, new DataSnapshot(query.ref(), value, query));
        }
    }

    static void unlisten(Query query, ValueEventListener listener) {
        synchronized (LOCK) {
            registrations.removeIf(r -> r.listener == listener && r.query.path.equals(query.path));
        }
    }

    /**
     * Writes each value at its absolute path as one change. ServerValue.TIMESTAMP becomes the local
     * time now and the server's time SERVER_DELAY_MS later; the completion follows the server's
     * answer. A write that touches a denied path changes nothing and completes with an error.
     */
    static void write(Map<List<String>, Object> writes, DatabaseReference.CompletionListener listener, DatabaseReference ref) {
        synchronized (LOCK) {
            int gen = generation;
            for (List<String> path : writes.keySet()) {
                if (isDenied(path)) {
                    post(() -> {
                        if (listener != null && isCurrent(gen)) {
                            listener.onComplete(new DatabaseError(), ref);
                        }
                    });
                    return;
                }
            }
            long estimate = System.currentTimeMillis();
            List<List<String>> stamps = new ArrayList<>();
            for (Map.Entry<List<String>, Object> e : writes.entrySet()) {
                root = put(root, e.getKey(), 0, toTree(e.getValue(), e.getKey(), estimate, stamps));
            }
            changed();
            Runnable answer = () -> confirm(gen, stamps, estimate, listener, ref);
            if (stamps.isEmpty()) {
                post(answer);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(answer, SERVER_DELAY_MS);
            }
        }
    }

    /** The server's answer: its time where the write left the estimate, then the completion. */
    private static void confirm(int gen, List<List<String>> stamps, long estimate, DatabaseReference.CompletionListener listener, DatabaseReference ref) {
        synchronized (LOCK) {
            if (gen != generation) {
                return;
            }
            Long serverTime = Math.max(System.currentTimeMillis(), estimate + 1);
            for (List<String> path : stamps) {
                if (Long.valueOf(estimate).equals(get(path))) {
                    root = put(root, path, 0, serverTime);
                }
            }
            changed();
            if (listener != null) {
                post(() -> {
                    if (isCurrent(gen)) {
                        listener.onComplete(null, ref);
                    }
                });
            }
        }
    }

    /** A key unique in this process that sorts after every key made before it. */
    static String pushKey() {
        synchronized (LOCK) {
            long time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            lastPushTime = time;
            char[] key = new char[20];
            for (int i = 7; i >= 0; i--, time >>>= 6) {
                key[i] = PUSH_CHARS.charAt((int) (time & 63));
            }
            for (int i = 8; i < key.length; i++) {
                key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
            }
            return new String(key);
        }
    }

    /** Value order: null, false, true, numbers, strings, then nodes with children. */
    static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0 || a == null || a instanceof Map) {
            return c;
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return ((String) a).compareTo((String) b);
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    private static Integer asInt(String key) {
        try {
            int i = Integer.parseInt(key);
            return String.valueOf(i).equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Tells each value listener whose view of the tree changed; call with LOCK held. */
    private static void changed() {
        for (Registration r : registrations) {
            Object value = r.query.view(get(r.query.path));
            if (!Objects.equals(value, r.last)) {
                r.last = value;
                deliver(r, r.listener, new DataSnapshot(r.query.ref(), value, r.query));
            }
        }
    }

    /** Posts the event; it is dropped if the listener is removed (or the tree reset) before it runs. */
    private static void deliver(Registration registration, ValueEventListener listener, DataSnapshot snapshot) {
        int gen = generation;
        post(() -> {
            synchronized (LOCK) {
                if (gen != generation || registration != null && !registrations.contains(registration)) {
                    return;
                }
            }
            listener.onDataChange(snapshot);
        });
    }

    private static boolean isCurrent(int gen) {
        synchronized (LOCK) {
            return gen == generation;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static Object get(List<String> path) {
        Object node = root;
        for (String name : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(name);
        }
        return node;
    }

    /** A copy of node with value at path[i..]; nodes left empty disappear. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((SortedMap<String, Object>) node) : new TreeMap<>(KEY_ORDER);
        Object child = put(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            copy.remove(path.get(i));
        } else {
            copy.put(path.get(i), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /**
     * A written value as a tree value: whole numbers as Long, objects as the maps of their fields,
     * ServerValue.TIMESTAMP as estimate (its path added to stamps).
     */
    @SuppressWarnings("unchecked")
    private static Object toTree(Object value, List<String> path, long estimate, List<List<String>> stamps) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return (value instanceof Double || value instanceof Float) && d != Math.rint(d) ? (Object) d : (Object) ((Number) value).longValue();
        } else if (!(value instanceof Map)) {
            return toTree(Mapper.toMap(value), path, estimate, stamps);
        } else if ("timestamp".equals(((Map<?, ?>) value).get(".sv"))) {
            stamps.add(path);
            return estimate;
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.add(e.getKey());
            Object child = toTree(e.getValue(), childPath, estimate, stamps);
            if (child != null) {
                node.put(e.getKey(), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** JSON as plain maps; an array as a map keyed by index, as the service stores it. */
    private static Object fromJson(Object json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                map.put(String.valueOf(i), fromJson(((JSONArray) json).get(i)));
            }
        } else {
            return json == JSONObject.NULL ? null : json;
        }
        return map;
    }
}
