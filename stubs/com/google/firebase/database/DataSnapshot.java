/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value of one node at the time it was
 * read, mapped back to a class with Gson; null where nothing is stored.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueType);
    }
}
