/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError (see FirebaseDatabase). The
 * in-memory tree never fails a read, so nothing makes one.
 */
package com.google.firebase.database;

/**
 * Empty; the real class carries a code and a message.
 */
public class DatabaseError {
}
