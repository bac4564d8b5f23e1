// Stand-in for media3's LoudnessCodecController.LoudnessParameterUpdateListener (media3 1.5+, not served).
package loudness;

import android.os.Bundle;

public interface LoudnessListener {
    /** Leaves the parameters the platform proposes as they are. */
    LoudnessListener DEFAULT = parameters -> parameters;

    Bundle onLoudnessParameterUpdate(Bundle parameters);
}
