// Stand-in for material's PasswordToggleEndIconDelegate (package-private in the served library): the field and its toggle.
package app.ui.click;

import android.text.method.PasswordTransformationMethod;
import android.widget.Checkable;
import android.widget.EditText;

public class PasswordFieldFragment {
    public EditText passwordField;
    public final Checkable toggle;

    public PasswordFieldFragment(EditText passwordField, Checkable toggle) {
        this.passwordField = passwordField;
        this.toggle = toggle;
    }

    /** The toggle is checked while the password shows as plain text. */
    public void refreshState() {
        toggle.setChecked(passwordField != null
                && !(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
