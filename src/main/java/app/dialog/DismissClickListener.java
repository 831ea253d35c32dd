package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    public DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every button dismisses the dialog; the button index is ignored.
        dialogInterface.dismiss();
    }
}
