/*
 * Dismisses the dialog whenever one of its buttons is clicked, whatever the button id.
 */
package com.lanvetro.dhammapiya.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
