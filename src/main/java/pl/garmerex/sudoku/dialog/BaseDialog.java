/*
 * Wraps a title-less Android Dialog whose layout and cancelability come from subclass hooks, and
 * reports its visibility to a DialogListener. show notifies onDialogShown right after displaying
 * the dialog. Every dismissal, whether through dismiss or cancellation, reaches onDialogDismissed
 * through the dismiss listener.
 */
package pl.garmerex.sudoku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

public abstract class BaseDialog implements DialogInterface.OnDismissListener {

    /**
     * getLayoutId and isCancelable run here, before any subclass fields are assigned, so overrides
     * must not depend on them.
     */
    public BaseDialog(Context context, DialogListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        // Android requires requestWindowFeature before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable());
        dialog.setContentView(getLayoutId());

        dialog.setOnDismissListener(this);
    }

    public void show() {
        dialog.show();
        listener.onDialogShown();
    }

    public void dismiss() {
        // onDismiss below reports this dismissal.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        listener.onDialogDismissed();
    }

    protected boolean isCancelable() {
        return true;
    }

    protected abstract int getLayoutId();

    protected final Dialog dialog;
    private final DialogListener listener;

    public interface DialogListener {
        void onDialogShown();

        void onDialogDismissed();
    }
}
