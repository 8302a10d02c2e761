/*
 * Hard difficulty: level number 3, with its title string, raw puzzle resource and the key "hard".
 */
package pl.garmerex.sudoku.game.level;

import pl.garmerex.sudoku.R;

public class HardLevel extends Level {

    public HardLevel() {
        super(3);
    }

    @Override
    public int getTitleRes() {
        return R.string.level_hard;
    }

    @Override
    public int getRawRes() {
        return R.raw.level_hard;
    }

    @Override
    public String getKey() {
        return "hard";
    }

}
