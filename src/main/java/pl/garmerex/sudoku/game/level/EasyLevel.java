/*
 * Easy difficulty: level number 1, with its title string, raw puzzle resource and the key "easy".
 */
package pl.garmerex.sudoku.game.level;

import pl.garmerex.sudoku.R;

public class EasyLevel extends Level {

    public EasyLevel() {
        super(1);
    }

    @Override
    public int getTitleRes() {
        return R.string.level_easy;
    }

    @Override
    public int getRawRes() {
        return R.raw.level_easy;
    }

    @Override
    public String getKey() {
        return "easy";
    }
}
