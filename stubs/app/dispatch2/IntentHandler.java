// Stand-in for firebase-messaging's EnhancedIntentService intent handling (not served).
package app.dispatch2;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
