// Stand-in for media3-ui's PlayerControlView full-screen flag and settings popup (private in the served library).
package app.ui.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerFragment extends FrameLayout {
    public boolean controlsVisible;
    public Object player;
    public final Labels labels = new Labels(new String[2]);
    public final PopupWindow dialog;
    public final View anchorView = this;
    public RecyclerView.Adapter<?> primaryOptions;
    public RecyclerView.Adapter<?> secondaryOptions;
    private final RecyclerView list;

    public PlayerFragment(Context context) {
        super(context);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        dialog = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }

    /** Shows the popup with the given settings list under the anchor. */
    public void showPopup(RecyclerView.Adapter<?> adapter, View anchor) {
        list.setAdapter(adapter);
        dialog.dismiss();
        dialog.showAsDropDown(anchor);
    }

    /** The settings rows' subtexts (speed, audio track). */
    public static final class Labels {
        public final String[] values;

        public Labels(String[] values) {
            this.values = values;
        }
    }
}
