/*
 * Base for difficulties. It keeps the puzzle strings added through addPuzzle and hands out a
 * random one, while subclasses supply the number, title, raw resource and key.
 */
package pl.garmerex.sudoku.game.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class Level {

    private final List<String> puzzles = new ArrayList<>(30);

    private final Random random = new Random(System.currentTimeMillis());

    private final int levelNumber;

    public Level(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public void addPuzzle(String puzzle) {
        puzzles.add(puzzle);
    }

    /**
     * nextInt(size) throws IllegalArgumentException while the list is empty, so puzzles must be
     * added first. With 30 puzzles the index runs from 0 to 29.
     */
    public String randomPuzzle() {
        int index = random.nextInt(puzzles.size());
        return puzzles.get(index);
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public abstract int getTitleRes();
    public abstract int getRawRes();
    public abstract String getKey();
}
