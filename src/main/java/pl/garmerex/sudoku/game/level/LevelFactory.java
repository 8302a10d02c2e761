/*
 * Maps a level number to a Level: 2 is medium, 3 is hard, and any other value, including 1, 0 or
 * negatives, is easy.
 */
package pl.garmerex.sudoku.game.level;

public class LevelFactory {

    public static Level create(int level) {
        switch (level) {
            case 2: return new MediumLevel();
            case 3: return new HardLevel();
            default: return new EasyLevel();
        }
    }
}
