// Stand-in for Firebase Realtime Database (not served): holds the JSON tree read from the file named by the system
// property firebase.database.file (empty when unset), serves child paths, and tells child-event listeners, on the
// main looper as the SDK does, of the existing children and of every change written through it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // Nodes are never changed once in the tree: a write copies the objects along its path, so snapshots stay as read.
    private volatile JSONObject root = new JSONObject();
    private DatabaseError loadError;
    private final Map<String, List<ChildEventListener>> listeners = new HashMap<>();

    /**
     * The tree is read from the named file on first use, rather than taken from a database of the
     * default FirebaseApp. A file that cannot be read leaves an empty tree, and each listener
     * added later is cancelled with that error.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database.file"));
        }
        return instance;
    }

    private FirebaseDatabase(String file) {
        if (file == null || file.isEmpty()) {
            return;
        }
        try {
            root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            loadError = new DatabaseError("Cannot read " + file + ": " + e);
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void addListener(String path, ChildEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        post(path, listener, () -> {
            if (loadError != null) {
                removeListener(path, listener);
                listener.onCancelled(loadError);
                return;
            }
            Object node = get(root, keys(path), keys(path).size());
            String previous = null;
            for (String key : sortedKeys(node)) {
                listener.onChildAdded(new DataSnapshot(((JSONObject) node).opt(key)), previous);
                previous = key;
            }
        });
    }

    synchronized void removeListener(String path, ChildEventListener listener) {
        List<ChildEventListener> list = listeners.get(path);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Writes value (converted to JSON; null removes) at path, then tells the listeners of each ancestor. */
    synchronized void write(String path, Object value) {
        List<String> keys = keys(path);
        JSONObject oldRoot = root;
        Object newRoot = put(root, keys, 0, toJson(value));
        root = newRoot instanceof JSONObject ? (JSONObject) newRoot : new JSONObject();
        for (int depth = 0; depth < keys.size(); depth++) {
            String parent = String.join("/", keys.subList(0, depth));
            String key = keys.get(depth);
            Object before = get(oldRoot, keys, depth + 1);
            Object after = get(root, keys, depth + 1);
            List<String> siblings = sortedKeys(get(root, keys, depth));
            String previous = siblings.indexOf(key) > 0 ? siblings.get(siblings.indexOf(key) - 1) : null;
            for (ChildEventListener listener : new ArrayList<>(listeners.getOrDefault(parent, Collections.emptyList()))) {
                if (before == null && after != null) {
                    post(parent, listener, () -> listener.onChildAdded(new DataSnapshot(after), previous));
                } else if (before != null && after == null) {
                    post(parent, listener, () -> listener.onChildRemoved(new DataSnapshot(before)));
                } else if (before != null && !before.toString().equals(after.toString())) {
                    post(parent, listener, () -> listener.onChildChanged(new DataSnapshot(after), previous));
                }
            }
        }
    }

    // Runs the event on the main looper if the listener is still attached at that time.
    private void post(String path, ChildEventListener listener, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!listeners.getOrDefault(path, Collections.emptyList()).contains(listener)) {
                    return;
                }
            }
            event.run();
        });
    }

    static List<String> keys(String path) {
        return path.isEmpty() ? Collections.emptyList() : Arrays.asList(path.split("/"));
    }

    // The node reached by the first count keys, or null.
    private static Object get(Object node, List<String> keys, int count) {
        for (int i = 0; i < count && node != null; i++) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(keys.get(i)) : null;
        }
        return node == JSONObject.NULL ? null : node;
    }

    /**
     * Keys are sorted as plain strings, so "10" comes before "9". The SDK orders keys that parse
     * as 32-bit integers first, in numeric order, and only then the other keys as strings.
     */
    static List<String> sortedKeys(Object node) {
        List<String> keys = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
        }
        return keys;
    }

    // A copy of node with value at keys from index i on; empty objects are dropped, as the server does.
    private static Object put(Object node, List<String> keys, int i, Object value) {
        if (i == keys.size()) {
            return value;
        }
        try {
            JSONObject copy = new JSONObject();
            for (String key : sortedKeys(node)) {
                copy.put(key, ((JSONObject) node).opt(key));
            }
            copy.put(keys.get(i), put(copy.opt(keys.get(i)), keys, i + 1, value));
            return copy.length() == 0 ? null : copy;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // Strings, numbers and booleans as they are; maps and objects (their fields by name) as JSON objects.
    static Object toJson(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject) {
            return value;
        }
        try {
            JSONObject json = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return json;
            }
            for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                            && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        json.put(field.getName(), toJson(field.get(value)));
                    }
                }
            }
            return json;
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot write " + value.getClass().getName(), e);
        }
    }
}
