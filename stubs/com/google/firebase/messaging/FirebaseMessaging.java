// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served): its app handle and a token task that completes.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final App a;
    private final String token = UUID.randomUUID().toString();

    public FirebaseMessaging(Context context) {
        a = new App(context.getApplicationContext());
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            try {
                // The application Firebase's init provider would have been given.
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new FirebaseMessaging(app);
            } catch (ReflectiveOperationException | NullPointerException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process", e);
            }
        }
        return instance;
    }

    /**
     * The token is a random UUID made once per instance and handed back in an already completed
     * task, unlike the SDK, which obtains a registration token from the FCM service.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** The Firebase app: a the application context, b() its not-deleted check, k() its data-collection default. */
    public static final class App {
        public final Context a;

        App(Context context) {
            a = context;
        }

        public void b() {
            // This app is never deleted, so there is nothing to refuse.
        }

        public boolean k() {
            try {
                ApplicationInfo info = a.getPackageManager()
                        .getApplicationInfo(a.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.containsKey("firebase_data_collection_default_enabled")) {
                    return info.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not configured.
            }
            return true;
        }
    }
}
