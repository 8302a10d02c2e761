/*
 * Represents a player-editable cell holding an entered digit (0 when empty), its solution, a
 * sorted list of note digits and a candidate list that Board recomputes. Digit input toggles:
 * entering the current digit clears it, and adding a note first clears any entered digit.
 * Selection sets state 1 and a selected flag that getStyle reads, and BoardSolver sets the
 * inherited error field. The save code is 1, then the value, then the solution.
 */
package pl.garmerex.sudoku.game.board.cell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pl.garmerex.sudoku.game.DigitInput;
import pl.garmerex.sudoku.game.util.Preferences;

public class ValueCell extends BaseCell {
    /**
     * Indexed by digit 1..9; clearExcluded never touches index 0.
     */
    private final int[] excluded;
    private int value;
    private List<Integer> pencilMarks;
    private boolean selected;
    private List<Integer> candidates;

    public ValueCell(int row, int col, int initial, int solution, List<Integer> candidates) {
        super(row, col, solution);

        excluded = new int[10];

        value = initial;
        // The list is stored by reference, not copied.
        this.candidates = candidates;
        pencilMarks = new LinkedList<>();
    }

    public ValueCell(int row, int col, int initial, int solution) {
        this(row, col, initial, solution, new ArrayList<>());
    }

    @Override
    public String getDisplayText() {
        return value == 0 ? "" : String.valueOf(value);
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void applyInput(DigitInput input) {
        inputDigit(input.getDigit(), input.isNote());
    }

    @Override
    public void inputDigit(int value, boolean isNote) {
        if (isNote) {
            toggleNote(value);
        } else {
            toggleValue(value);
        }
    }

    private void toggleNote(int value) {
        // Digit 0 is ignored for notes.
        if (value == 0) {
            return;
        }
        // A cell never holds notes and an entered value together; adding or removing a note clears
        // the value.
        if (!isEmpty()) {
            clearValue();
        }
        // Boxed so that contains and remove act on the digit rather than on an index.
        Integer val = value;
        if (notes.contains(val)) {
            notes.remove(val);
        } else {
            notes.add(val);
            // Sorted after each addition; notes [2, 7] plus 4 become [2, 4, 7].
            Collections.sort(notes);
        }
    }

    private void toggleValue(int value) {
        // Entering the same digit toggles it off: value 5 with input 5 becomes 0, and input 3
        // becomes 3. Notes stay as they are.
        if (this.value == value) {
            clearValue();
        } else {
            this.value = value;
        }
    }

    @Override
    public void setValue(int value) {
        // Uses the same toggle rule as toggleValue.
        if (this.value == value) {
            clearValue();
        } else {
            this.value = value;
        }
    }

    @Override
    public boolean hasNotes() {
        return !notes.isEmpty();
    }

    @Override
    public boolean hasValue(int value) {
        return this.value == value;
    }

    @Override
    public int getStyle() {
        // Error style 3 only applies while Preferences.showErrors is on. Otherwise it is 2 when the
        // cell is selected and 1 when not.
        if (error && Preferences.showErrors) {
            return 3;
        }
        return isSelected() ? 2 : 1;
    }

    /**
     * Selection sets the selected flag, so a selected cell reports style 2 unless marked as an error.
     */
    @Override
    public void select() {
        state = 1;
        setSelected(true);
    }

    @Override
    public void deselect() {
        state = 0;
        setSelected(false);
    }

    @Override
    public void clearEntry() {
        clearValue();
        notes.clear();
    }

    @Override
    public void clearValue() {
        value = 0;
        // Also drops the highlight state to 0, while the selected flag stays as it was.
        state = 0;
    }

    @Override
    public boolean isEmpty() {
        return value == 0;
    }

    @Override
    public boolean hasError() {
        return error;
    }

    @Override
    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public String toSaveString() {
        // Value 0 with solution 7 gives "107".
        return String.format(Locale.ENGLISH, "1%d%d", value, solution);
    }

    @Override
    public String toString() {
        return value == 0 ? "." : "[" + value + "]";
    }

    public void markExcluded() {
        // Candidate digits index the array directly, so they must lie in 0..9. Flags set earlier
        // are not cleared here; recalculateCandidates clears them first.
        for (Integer candidate : candidates) {
            excluded[candidate] = 1;
        }
    }

    @Override
    public List<Integer> getCandidates() {
        return candidates;
    }

    @Override
    public void setCandidates(List<Integer> candidates) {
        this.candidates = candidates;
    }

    public void clearExcluded() {
        for (int i = 1; i <= 9; i++) {
            excluded[i] = 0;
        }
    }

    @Override
    public void revealSolution() {
        // Overwrites any entered digit but leaves the notes in place.
        value = solution;
    }

    public boolean setSelected(boolean selected) {
        this.selected = selected;
        // Returns the argument unchanged.
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
