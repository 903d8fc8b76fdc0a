// Stand-in for firebase-ui-database's SnapshotParser, given by the chat screens (VideoPlayerPotrait,
// LiveVideoBroadcasterActivity) to turn a message snapshot into a ChatModal.
package com.firebase.ui.database;

import com.google.firebase.database.DataSnapshot;

public interface SnapshotParser<T> {

    T parseSnapshot(DataSnapshot snapshot);
}
