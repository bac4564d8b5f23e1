// Stand-in for Firebase Auth (not served): sign-in completes as not signed in; no credential is checked or stored.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // This stub always fails, whereas Firebase Auth checks the credentials and can sign in.
        return Tasks.forException(new IllegalStateException("Sign-in is not available: not signed in"));
    }
}
