// Stand-in for media3's MediaCodecAudioRenderer as far as its event dispatcher.
package app.render;

public class PlayerHolder {
    public final TimelineHolder dispatcher;

    public PlayerHolder(TimelineHolder dispatcher) {
        this.dispatcher = dispatcher;
    }
}
