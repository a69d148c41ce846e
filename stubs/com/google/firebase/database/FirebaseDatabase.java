/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: a working
 * replacement that keeps one JSON-like tree in memory per process, with no server behind it.
 */
package com.google.firebase.database;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Turns stored objects into maps of their bean properties and back. */
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Children sort by key, as the real database returns them. */
    private final Map<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp; the real getInstance throws when the default app was never
        // initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /** The value at the path, or null when nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Stores the value at the path, making the parents that are missing. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            Object next = node.get(segment);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(segment, next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(path.get(path.size() - 1), value);
    }
}
