// Stand-in for firebase-database's DatabaseReference, used by VideoPlayerPotrait,
// LiveVideoBroadcasterActivity, util.Const and the FirebaseRecyclerAdapter stand-in: a path in
// FirebaseDatabase's in-process tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null)
            throw new NullPointerException("child() needs a path");
        return new DatabaseReference(database, String.join("/", FirebaseDatabase.segments(path + "/" + pathString)));
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /**
     * Returns nothing here, while the library returns a Task for the write.
     */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }
}
