// Stand-in for a Firebase Realtime Database reference (com.google.firebase.database; its server
// can't be had here): a path in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A new child under this path, after every child made before it. */
    public DatabaseReference push() {
        return new DatabaseReference(database, path + "/" + database.nextKey());
    }

    /**
     * Null is stored as a value here; Firebase deletes the data at that path.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** The values of the direct children, in key order. */
    public List<Object> children() {
        List<Object> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : database.values.tailMap(path + "/").entrySet()) {
            if (!entry.getKey().startsWith(path + "/")) {
                break;
            }
            if (entry.getKey().indexOf('/', path.length() + 1) < 0) {
                children.add(entry.getValue());
            }
        }
        return children;
    }

    /** Runs the listener whenever a child is set under this path. */
    public void addChildListener(Runnable listener) {
        database.listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
    }

    public void removeChildListener(Runnable listener) {
        database.listeners.getOrDefault(path, new ArrayList<>()).remove(listener);
    }
}
