/*
 * Turns on AppCompat vector drawables from resources, once when this class loads.
 */
package pl.garmerex.sudoku;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

public class SudokuApplication extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

}
