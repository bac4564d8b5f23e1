// Stand-in for media3's DefaultAudioSink.OnRoutingChangedListenerApi24 listener (private there).
package audiosink;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.common.util.concurrent.C_2;

public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    private final C_2 owner;

    public RoutingListener(C_2 owner) {
        this.owner = owner;
    }

    /** Tells the owner's capabilities receiver which device the track is now routed to. */
    @Override
    public void onRoutingChanged(AudioRouting router) {
        AudioDeviceInfo routedDevice = router.getRoutedDevice();
        if (routedDevice != null) {
            ((AudioCapabilitiesReceiver) owner.secondary).setRoutedDevice(routedDevice);
        }
    }
}
