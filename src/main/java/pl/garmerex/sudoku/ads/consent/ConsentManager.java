/*
 * Keeps the user's ad-consent state as one of five integer codes saved in Preferences under
 * "consent_status". It maps Google's consent SDK status onto those codes and passes the decision
 * on to IronSource and to Unity ads metadata. The constructor restores the saved code, or
 * UNDEFINED if none was saved. requestConsentInfo asks the SDK for an update and, on success,
 * saves the mapped code and calls back into the activity. grantConsent is the path for the user
 * accepting explicitly. AdController reads isConsentGiven to decide whether to load the banner at
 * startup, and isNonPersonalized to tag ad requests.
 */
package pl.garmerex.sudoku.ads.consent;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import pl.garmerex.sudoku.game.ui.SudokuActivity;
import pl.garmerex.sudoku.game.util.AnalyticsTracker;
import pl.garmerex.sudoku.game.util.Preferences;

public class ConsentManager {

    public ConsentManager(Context context) {
        consentInfo = ConsentInformation.getInstance(context);
        status = Preferences.readInt(context, "consent_status",
                UNDEFINED);
    }

    /**
     * After this call isConsentGiven is true and isNonPersonalized is false, and the SDK,
     * IronSource and Unity metadata all see personalized consent.
     */
    public void grantConsent(Context context) {
        consentInfo.setConsentStatus(ConsentStatus.PERSONALIZED);
        saveStatus(ACCEPTED, context);
        IronSource.setConsent(true);
        saveMetaData(context, true);
    }

    /**
     * Sets the "gdpr.consent" key in Unity ads metadata; the value only takes effect once commit
     * is called.
     */
    private void saveMetaData(Context context, boolean personalized) {
        MetaData consentMetaData = new MetaData(context);
        consentMetaData.set("gdpr.consent", personalized);

        consentMetaData.commit();
    }

    public void requestConsentInfo(final SudokuActivity activity) {
        String[] publisherIds = {"pub-0000000000000000"};

        consentInfo.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                applyConsentStatus(activity, consentStatus, activity.getAnalyticsTracker());
                activity.onConsentStatusUpdated();
            }

            // On failure the saved code and the activity are left untouched, so the previous
            // status stays in force.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

    }

    private void applyConsentStatus(
            Context context, ConsentStatus consentStatus,
            AnalyticsTracker gaTracker) {

        // DENIED counts as settled for isConsentGiven yet still makes isNonPersonalized true, so
        // ads keep loading but carry the npa flag.
        switch (consentStatus) {
            case UNKNOWN:
                // UNKNOWN splits on consentInfo.isRequestLocationInEeaOrUnknown(). True records
                // REQUEST_SHOWN, which isConsentGiven treats as unsettled. False records
                // NOT_IN_EEA, which counts as settled.
                if (consentInfo.isRequestLocationInEeaOrUnknown()) {
                    saveStatus(REQUEST_SHOWN, context);
                } else {
                    saveStatus(NOT_IN_EEA, context);
                    gaTracker.logConsentNotNeeded();
                }

                break;
            case NON_PERSONALIZED:
                gaTracker.logConsentRevoked();
                saveStatus(DENIED, context);
                IronSource.setConsent(false);
                break;
            case PERSONALIZED:
                IronSource.setConsent(true);
                saveStatus(ACCEPTED, context);
                break;
        }
    }

    /**
     * Writes the field and the stored preference together, so the next ConsentManager constructor
     * restores the same code.
     */
    private void saveStatus(int aStatus, Context context) {
        status = aStatus;
        Preferences.saveInt(context, "consent_status", status);
    }

    /**
     * Example: a user in the EEA whose SDK status is UNKNOWN is saved as REQUEST_SHOWN, so this
     * returns false and the banner isn't loaded at startup.
     */
    public boolean isConsentGiven() {
        return status == ACCEPTED ||
                status == DENIED ||
                status == NOT_IN_EEA;
    }

    public boolean isNonPersonalized() {
        // UNDEFINED and REQUEST_SHOWN are included so ads requested before consent is known carry
        // npa.
        return status == DENIED || status == UNDEFINED || status == REQUEST_SHOWN;
    }

    private final ConsentInformation consentInfo;

    /**
     * stored status, related to the SDK's ConsentStatus:
     * UNDEFINED: default before any consent info update
     * REQUEST_SHOWN, NOT_IN_EEA: UNKNOWN
     * DENIED: NON_PERSONALIZED
     * ACCEPTED: PERSONALIZED
     */
    private int status;
    /**
     * These codes are saved in preferences, so changing their values would reinterpret codes
     * stored by earlier runs.
     */
    private static final int UNDEFINED = 1;
    private static final int REQUEST_SHOWN = 2;
    private static final int NOT_IN_EEA = 3;
    private static final int DENIED = 4;
    private static final int ACCEPTED = 5;
}
