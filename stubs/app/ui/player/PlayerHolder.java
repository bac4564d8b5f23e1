// Stand-in for media3-ui's PlayerControlView track-selection adapters (private in the served library).
package app.ui.player;

public class PlayerHolder {
    public final PlayerFragment playerFragment;

    public PlayerHolder(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }
}
