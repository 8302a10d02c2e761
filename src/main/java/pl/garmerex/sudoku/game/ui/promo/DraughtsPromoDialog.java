package pl.garmerex.sudoku.game.ui.promo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;

import pl.garmerex.sudoku.R;
import pl.garmerex.sudoku.game.ui.SudokuActivity;

/**
 * The host must be a SudokuActivity, or the cast in onClick fails. Every button click is sent back
 * to the activity's DraughtsPromo.
 */
public class DraughtsPromoDialog extends h implements DialogInterface.OnClickListener {
    @Override
    public Dialog c(Bundle savedInstanceState) {
        final android.support.v7.app.b.a_2 builder
                = new android.support.v7.app.b.a_2(m());
        builder.a(R.string.play_draughts)
        .c(R.drawable.ic_draughts)
        .b(R.string.play_draughts_summary)
        .a(R.string.cross_promo_cta, this)
        .b(R.string.later, this);
        return builder.b();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SudokuActivity activity = (SudokuActivity) k();
        // Negative postpones. Positive stores the permanent dismissal and opens the store. Any
        // other button does nothing.
        switch (which) {
            case Dialog.BUTTON_NEGATIVE:
                activity.getDraughtsPromo().onRemindLater(activity);
                break;
            case Dialog.BUTTON_POSITIVE:
                activity.getDraughtsPromo().onDismissForever(activity);
                break;
            default:
                // no action
        }
    }
}
