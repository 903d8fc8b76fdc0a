// Stand-in for firebase-database's DatabaseError, logged by LiveVideoBroadcasterActivity. The
// in-process tree never cancels a listener, so nothing creates one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
