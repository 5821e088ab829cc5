/*
 * Stand-in for Firebase Realtime Database's ValueEventListener: receives the value of a node, or
 * the error of a failed read.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
