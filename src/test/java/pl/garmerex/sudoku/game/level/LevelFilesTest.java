package pl.garmerex.sudoku.game.level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.stream.Collectors;

import pl.garmerex.sudoku.game.board.Board;
import pl.garmerex.sudoku.game.board.BoardLoader;
import pl.garmerex.sudoku.game.board.BoardSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every puzzle of the three level files parses, holds a valid solution that keeps its givens, and
 * the harder the level, the fewer givens.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {

    private List<String> puzzles(Level level) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(level.getRawRes())))) {
            return reader.lines().collect(Collectors.toList());
        }
    }

    /** Checks each puzzle of the level and counts their givens. */
    private IntSummaryStatistics checkLevel(Level level) throws IOException {
        List<String> puzzles = puzzles(level);
        assertTrue(puzzles.size() >= 3);
        assertEquals(puzzles.size(), new HashSet<>(puzzles).size());
        IntSummaryStatistics givens = new IntSummaryStatistics();
        for (String puzzle : puzzles) {
            assertEquals(243, puzzle.length());
            givens.accept(81 - BoardLoader.parseBoard(puzzle, false).getSelectableCells().size());
            // Revealed, every empty cell holds its solution beside the givens.
            Board solved = BoardLoader.parseBoard(puzzle, true);
            assertTrue(level.getKey() + ": " + puzzle, new BoardSolver().isValidSolution(solved));
        }
        return givens;
    }

    @Test
    public void levelFilesHoldValidPuzzlesWithFewerGivensTheHarderTheLevel() throws IOException {
        IntSummaryStatistics easy = checkLevel(new EasyLevel());
        IntSummaryStatistics medium = checkLevel(new MediumLevel());
        IntSummaryStatistics hard = checkLevel(new HardLevel());
        assertTrue(medium.getMax() < easy.getMin());
        assertTrue(hard.getMax() < medium.getMin());

        // A cell the player already filled rightly keeps its digit when the solution is revealed.
        StringBuilder filled = new StringBuilder(puzzles(new EasyLevel()).get(0));
        int at = 0;
        while (filled.charAt(at) != '1') at += 3;
        filled.setCharAt(at + 1, filled.charAt(at + 2));
        assertTrue(new BoardSolver().isValidSolution(BoardLoader.parseBoard(filled.toString(), true)));
    }
}
