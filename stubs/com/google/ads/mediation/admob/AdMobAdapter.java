// Stand-in for the Google Mobile Ads SDK's AdMobAdapter (not served by any registry here): only its class is used, as a key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
