/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the message of a failed read.
 */
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
