// Stand-in for media3-ui's PlayerView.SurfaceSyncGroupCompatV34 (private in the served library).
package app.sync;

import android.window.SurfaceSyncGroup;

public class SurfaceSyncHolder {
    public SurfaceSyncGroup syncGroup;
}
