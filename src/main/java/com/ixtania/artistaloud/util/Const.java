package com.ixtania.artistaloud.util;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Const {

    /**
     * Root of the realtime database. Live chat messages are pushed under the stream key, the same
     * path the players read them from.
     */
    public static DatabaseReference myRef = FirebaseDatabase.getInstance().getReference();
}
