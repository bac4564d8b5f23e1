// Stand-in for the root-view lookup's pair of a window's root view and its layout params (library internal).
package app.windows;

import android.view.View;
import android.view.WindowManager;

public final class RootViewEntry {
    public final View view;
    public final WindowManager.LayoutParams params;

    public RootViewEntry(View view, WindowManager.LayoutParams params) {
        this.view = view;
        this.params = params;
    }
}
