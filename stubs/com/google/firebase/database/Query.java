/*
 * Stand-in for the Firebase Realtime Database client's Query (see FirebaseDatabase): reads the
 * in-memory tree and answers on the main thread, after the caller has returned.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final List<String> path;
    private final String orderBy;
    private final String equalValue;

    Query(List<String> path, String orderBy, String equalValue) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, equalValue);
    }

    /** Keeps the children whose orderByChild value equals this one. */
    public Query equalTo(String value) {
        // Takes a String only; the real Query also has equalTo for double and boolean values.
        return new Query(path, orderBy, value);
    }

    /**
     * Never calls onCancelled, which the real client does when a read is refused, for example by
     * security rules.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(select());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object select() {
        Object node = FirebaseDatabase.getInstance().read(path);
        if (orderBy == null || !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> matches = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
            if (child.getValue() instanceof Map
                    && Objects.equals(((Map<?, ?>) child.getValue()).get(orderBy), equalValue)) {
                matches.put((String) child.getKey(), child.getValue());
            }
        }
        return matches.isEmpty() ? null : matches;
    }
}
