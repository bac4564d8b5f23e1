// Stand-in for material's ClearTextEndIconDelegate (package-private in the served library): the field and its clear icon.
package app.ui.click;

import android.view.View;
import android.widget.EditText;

public class SearchBoxFragment {
    public EditText searchEditText;
    public final View clearIcon;

    public SearchBoxFragment(EditText searchEditText, View clearIcon) {
        this.searchEditText = searchEditText;
        this.clearIcon = clearIcon;
    }

    /** Shows the clear icon only while the field has focus and text. */
    public void refreshSearch() {
        // Unlike material, which also counts focus on the clear icon itself, only the field's
        // focus counts here.
        boolean shown = searchEditText != null && searchEditText.hasFocus() && searchEditText.length() > 0;
        clearIcon.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
