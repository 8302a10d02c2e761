/*
 * Opens an app's store listing, trying the market: URI first and falling back to the web store
 * page.
 */
package pl.garmerex.sudoku.game.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreOpener {

    public static void openDraughtsStore(Context context) {
        openStorePage(context, "pl.garmerex.draughts");
    }

    public static void openSudokuStore(Context context) {
        openStorePage(context, "pl.garmerex.sudoku");
    }

    private static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri(packageName));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, webStoreUrl(packageName)));
        }
    }

    private static Uri webStoreUrl(String packageName) {
        return Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
    }

    private static Uri marketUri(String packageName) {
        return Uri.parse("market://details?id=" + packageName);
    }
}
