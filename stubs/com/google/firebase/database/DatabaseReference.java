// Stand-in for Firebase Realtime Database's DatabaseReference (not served): a path in the stand-in's tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(FirebaseDatabase.keys(path));
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(database, String.join("/", keys));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    /**
     * The write lands in memory at once and the returned task is already complete, unlike the SDK,
     * whose task completes only when the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
