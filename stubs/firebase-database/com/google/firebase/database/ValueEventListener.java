// Stand-in for firebase-database's ValueEventListener, implemented by LiveVideoBroadcasterActivity
// and the FirebaseRecyclerAdapter stand-in.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
