/*
 * Stand-in for the Firebase Realtime Database client's DatabaseReference (see FirebaseDatabase):
 * a path into the in-memory tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    private static long lastPush;

    DatabaseReference(List<String> path) {
        super(path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(childPath);
    }

    /**
     * A child under a new key. Keys are the clock in microseconds, raised past the last one when
     * two pushes share a tick, so they stay unique and sort by creation time.
     */
    public DatabaseReference push() {
        long key;
        synchronized (DatabaseReference.class) {
            lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            key = lastPush;
        }
        // Real push keys are 20 characters long, not 16 hex digits.
        return child(String.format("%016x", key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores the value's bean properties, or the plain value, in place of what was there. */
    public void setValue(Object value) {
        // Writes at once and returns nothing; the real setValue returns a Task.
        FirebaseDatabase.getInstance().write(path,
                FirebaseDatabase.MAPPER.convertValue(value, Object.class));
    }
}
