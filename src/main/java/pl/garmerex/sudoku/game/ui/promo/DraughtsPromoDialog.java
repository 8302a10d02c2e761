/*
 * Alert dialog for the draughts promo whose two buttons hand the choice back to the activity's
 * DraughtsPromo: install or remind later.
 */
package pl.garmerex.sudoku.game.ui.promo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.ui.SudokuActivity;

public class DraughtsPromoDialog extends DialogFragment implements DialogInterface.OnClickListener {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder
                = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.play_draughts)
        .setIcon(R.drawable.ic_draughts)
        .setMessage(R.string.play_draughts_summary)
        .setPositiveButton(R.string.cross_promo_cta, this)
        .setNegativeButton(R.string.later, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The host must be a SudokuActivity; any other context makes this cast throw.
        SudokuActivity activity = (SudokuActivity) getContext();
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                // Later sets status 2, which leaves the promo eligible, and notifies the activity.
                activity.getDraughtsPromo().onRemindLater(activity);
                break;
            case Dialog.BUTTON_POSITIVE:
                // Install sets status 3, which stops future offers, then logs and opens the store.
                activity.getDraughtsPromo().onInstall(activity);
                break;
            default:
                // no action
        }
    }
}
