/*
 * Static helpers for checking whether a package is installed, opening the consent page and
 * building raw-resource URIs.
 */
package pl.garmerex.sudoku.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import java.util.List;

import pl.garmerex.sudoku.R;

public class AppUtils {

    public static boolean isPackageInstalled(Context ctx, String packageName) {

        // Scans the installed-application list and compares names, returning on the first match.
        List<ApplicationInfo> packages = ctx.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    public static void openConsentPage(Activity activity) {
        // The URL comes from the consent_url string; startActivity throws
        // ActivityNotFoundException if nothing can view it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.consent_url))));
    }

    public static String rawResourceUri(String fileName) {
        // The package is fixed in the URI, so it names a raw resource of this app, e.g. "music".
        return "android.resource://pl.garmerex.sudoku/raw/" + fileName;
    }
}
