/*
 * Medium difficulty: level number 2, with its title string, raw puzzle resource and the key
 * "medium".
 */
package pl.garmerex.sudoku.game.level;

import pl.garmerex.sudoku.R;

public class MediumLevel extends Level {

    public MediumLevel() {
        super(2);
    }

    @Override
    public int getTitleRes() {
        return R.string.level_medium;
    }

    @Override
    public int getRawRes() {
        return R.raw.level_medium;
    }

    @Override
    public String getKey() {
        return "medium";
    }
}
