// Stand-in for material's DropdownMenuEndIconDelegate (package-private in the served library): its dropdown toggle.
package app.ui.click;

import android.widget.AutoCompleteTextView;

public class ProgressFragment {
    public final AutoCompleteTextView dropdown;

    public ProgressFragment(AutoCompleteTextView dropdown) {
        this.dropdown = dropdown;
    }

    /** Hides the dropdown when it shows, else shows it. */
    public void dismissProgress() {
        if (dropdown.isPopupShowing()) {
            dropdown.dismissDropDown();
        } else {
            dropdown.requestFocus();
            dropdown.showDropDown();
        }
    }
}
