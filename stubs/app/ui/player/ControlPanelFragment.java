// Stand-in for media3-ui's PlayerControlView.SettingViewHolder (private in the served library).
package app.ui.player;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ControlPanelFragment extends RecyclerView.ViewHolder {
    public final PlayerFragment playerFragment;

    public ControlPanelFragment(View itemView, PlayerFragment playerFragment) {
        // No click listener is set, unlike in media3.
        super(itemView);
        this.playerFragment = playerFragment;
    }

    public int selectedIndex() {
        return getBindingAdapterPosition();
    }
}
