/*
 * Holds actions in constructor order and runs only the first whose canShow returns true.
 */
package pl.garmerex.sudoku.game.ui.actions;

import java.util.ArrayList;
import java.util.Arrays;

import pl.garmerex.sudoku.game.ui.SudokuActivity;

public class ActionChain {
    private final ArrayList<? extends Action> actions;

    public ActionChain(Action ... actions) {
        this.actions = new ArrayList<Action>(Arrays.asList(actions));
    }

    /**
     * Returns false when no action applies; canShow is called on each earlier action even though
     * that action does not run.
     */
    public boolean runFirstApplicable(SudokuActivity activity) {
        for (Action action : actions) {
            if (action.canShow(activity)) {
                action.perform(activity);
                return true;
            }
        }
        return false;
    }
}
