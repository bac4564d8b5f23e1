// Stand-in for firebase-messaging's EnhancedIntentService (not served): handles one intent.
package app.dispatch2;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(Intent intent);

    /** The same handling under the name DispatchRunnable calls. */
    default void handle(Intent intent) {
        handleIntent(intent);
    }
}
