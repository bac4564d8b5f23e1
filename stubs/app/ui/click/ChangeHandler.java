// Stand-in for a Firebase event handler merged by the optimiser (not served); kind picks its role.
package app.ui.click;

public class ChangeHandler {
    public final int kind;

    public ChangeHandler(int kind) {
        this.kind = kind;
    }
}
