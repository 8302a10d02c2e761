/*
 * The launcher runs as a JUnit test or through main. The test renders the decor view into an ARGB
 * bitmap and prints the board's text form. main runs this class with JUnitCore, prints any failure
 * traces, and exits with 0 on success or 1 on failure.
 */
package pl.garmerex.sudoku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.garmerex.sudoku.game.ui.SudokuActivity;

/**
 * The README's start: Robolectric, the host, starts SudokuApplication and SudokuActivity, a user
 * accepts the consent prompt, and the whole window is written as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameLauncher {

    @Test
    public void launch() throws IOException {
        SudokuActivity activity = GameHost.startConsented().get();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels in the bitmap.
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File file = new File("target/sudoku.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Game screen written to " + file);
        System.out.println("Board (row by row, . empty):\n" + GameHost.state(activity).getBoard());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameLauncher.class);
        // Traces are printed before the exit, because System.exit ends the JVM at once.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric leaves a non-daemon main looper thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
