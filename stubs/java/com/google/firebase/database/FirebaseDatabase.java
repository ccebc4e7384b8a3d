// Stand-in for Firebase Realtime Database (com.google.firebase.database; its server can't be had
// here): an in-memory tree of values by path, kept while the app runs. Adding a value tells the
// listeners on its parent's path.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** path -> value; push() keys sort in the order they were made. */
    final TreeMap<String, Object> values = new TreeMap<>();
    final Map<String, List<Runnable>> listeners = new HashMap<>();
    private long pushed;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    String nextKey() {
        return String.format("-%019d", pushed++);
    }

    void set(String path, Object value) {
        values.put(path, value);
        String parent = path.substring(0, Math.max(path.lastIndexOf('/'), 0));
        // Runs listeners at once; Firebase delivers events later, on the main thread.
        for (Runnable listener : listeners.getOrDefault(parent, new ArrayList<>())) {
            listener.run();
        }
    }
}
