/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot (see FirebaseDatabase): the
 * data a query found, or null when it found none.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** A new object of the given class, built from the stored properties. */
    public <T> T getValue(Class<T> valueType) {
        // Converts with Jackson, where the real client uses its own mapper that honours
        // @PropertyName.
        return value == null ? null : FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }
}
