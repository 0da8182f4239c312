/*
 * Checks Util's static helpers on the Robolectric application: the ad unit ids that setupAdUnits
 * switches between, an interstitial shown once its load arrives through the main looper,
 * preference storage and what logoutPref clears, the device and unique ids, token upload to a
 * JobsPortal with its retry timer, and the message dialog and count badge. Robolectric builds a
 * fresh application for each test, so values saved in one test do not reach another.
 */
package com.renlelio.sarkarinaukari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jobsportal.JobsPortal;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * The app id Util reports before setupAdUnits has run.
     */
    static final String LITERAL_APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Order: saved app id, native, banner, interstitial, matching both expected lists below.
     */
    String[] adUnits() {
        return new String[] {Util.getSavedAppId(app), Util.getNativeAdUnit(app), Util.getBannerAdUnit(app), Util.getInterstitialAdUnit(app)};
    }

    String[] resources(int... ids) {
        String[] strings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            strings[i] = app.getString(ids[i]);
        }
        return strings;
    }

    @Test
    public void adUnitsAreStoredByTheStoredAppIdAndReadBack() {
        List<String> literal = Arrays.asList(LITERAL_APP_ID, "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVEUNIT",
                app.getString(R.string.banner_home_footer_test), "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIALUNIT");
        assertEquals(literal, Arrays.asList(adUnits()));
        String[] fromResources = resources(R.string.admob_app_id, R.string.native_ad_unit, R.string.banner_home_footer, R.string.interstitial_full_screen);

        // Each call switches all four ids between the resource values and the starting set, so odd
        // calls give the resources and even calls bring the starting set back.
        Util.setupAdUnits(app);
        assertEquals(Arrays.asList(fromResources), Arrays.asList(adUnits()));
        Util.setupAdUnits(app);
        assertEquals(literal, Arrays.asList(adUnits()));
        Util.setupAdUnits(app);
        assertEquals(Arrays.asList(fromResources), Arrays.asList(adUnits()));
    }

    @Test
    public void showInterstetialShowsTheStoredUnitOnceLoaded() {
        Util.setupAdUnits(app);
        Util.showInterstetial(app);
        // Nothing is shown at once, because the load completes through a post to the main looper;
        // idling it delivers the load, and the show follows with the unit from resources.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown " + app.getString(R.string.interstitial_full_screen), ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void preferencesReadBackAndLogoutEmptiesOnlyMypref() {
        assertEquals("https://apps-panel.example/apps_panel/naukari/webservices/", Util.getBaseUrl(app));
        Util.saveBaseUrl(app, "http://127.0.0.1:8080/");
        // The saved root gets webservices/ appended for getBaseUrl and uploads/ for
        // getBaseUrlUploads.
        assertEquals("http://127.0.0.1:8080/webservices/", Util.getBaseUrl(app));
        assertEquals("http://127.0.0.1:8080/uploads/", Util.getBaseUrlUploads(app));
        Util.saveStringPreferences(app, "UserId", "7");
        Util.saveIntPreferences(app, "count", 3);
        Util.saveBoolPreferences(app, "seen", true);
        Util.saveHashKey(app, "hash");
        assertEquals("7", Util.getStringPreferences(app, "UserId", ""));
        assertEquals(3, Util.getIntPreferences(app, "count", 0));
        assertTrue(Util.getBoolPreferences(app, "seen"));
        assertEquals("hash", Util.getHashKey(app));

        // logoutPref clears the string, int and base URL values, which fall back to their
        // defaults, while the bool and the hash key survive, so those are kept somewhere it does
        // not clear; a bool never saved reads as false.
        Util.logoutPref(app);
        assertEquals("", Util.getStringPreferences(app, "UserId", ""));
        assertEquals(-1, Util.getIntPreferences(app, "count", -1));
        assertEquals("https://apps-panel.example/apps_panel/naukari/uploads/", Util.getBaseUrlUploads(app));
        assertTrue(Util.getBoolPreferences(app, "seen"));
        assertEquals("hash", Util.getHashKey(app));
        assertFalse(Util.getBoolPreferences(app, "other"));
    }

    @Test
    public void deviceIdIsTheMd5OfAndroidIdAndUniqueIdLastsUntilLogout() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Start.ANDROID_ID);
        // With ANDROID_ID fixed, deviceId gives the device_id that ScreensTest expects in every
        // portal request.
        assertEquals(ScreensTest.DEVICE, Util.deviceId(app));
        // Upper-casing makes the check independent of the case in which md5 returns its hex.
        assertEquals("0CC175B9C0F1B6A831C399E269772661", Util.md5("a").toUpperCase());

        String id = Util.UniqueId(app);
        assertEquals(id, Util.UniqueId(app));
        Util.logoutPref(app);
        // UniqueId is stored rather than recomputed: it stays the same until logoutPref and
        // differs after it.
        assertNotEquals(id, Util.UniqueId(app));
    }

    static void keepToken(Context context, String token) {
        // Writes the token straight into SharedPrefManager's preferences; commit writes at once,
        // so the next Util call already sees it.
        context.getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(SharedPrefManager.KEY_DEVICE_TOKEN, token).commit();
    }

    @Test
    public void aTokenIsSentOnceAndRetriedUntilThereIsOne() throws Exception {
        JobsPortal portal = new JobsPortal();
        Start.phone(app, portal);
        Util.sendTokenToServer(app);
        // Without a token nothing is sent, and a retry is queued on the main looper 30 s ahead.
        assertEquals(SystemClock.uptimeMillis() + 30000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        assertTrue(portal.requests.isEmpty());

        keepToken(app, "token-a");
        // Advancing the clock 30 s runs that retry, which now finds token-a; with no UserId saved,
        // it goes to user 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Start.idleUntil(() -> Util.getStringPreferences(app, "my_token", "").equals("token-a")));
        assertEquals("token-a", portal.tokens.get("1"));

        // The same token again sends nothing, as the request list ends with exactly two entries;
        // the saved UserId and a new token then send user 7 with token-b.
        Util.sendTokenToServer(app);
        Util.saveStringPreferences(app, "UserId", "7");
        keepToken(app, "token-b");
        Util.sendTokenToServer(app);
        assertTrue(Start.idleUntil(() -> Util.getStringPreferences(app, "my_token", "").equals("token-b")));
        assertEquals("token-b", portal.tokens.get("7"));
        assertEquals(Arrays.asList("update_token?user_id=1&token=token-a", "update_token?user_id=7&token=token-b"), portal.requests);
        portal.stop();
    }

    @Test
    public void dialogShowsSubjectAndDetailAndBadgeCapsAt99() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Util.ShowDialog(activity, "Exam <b>date</b>", "In March");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The subject is rendered from HTML, so the bold tags leave no trace in the text; an empty
        // subject is replaced by the app name.
        assertEquals("Exam date", ((TextView) dialog.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("In March", ((TextView) dialog.findViewById(R.id.tvDetail)).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("CANCEL", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        Util.ShowDialog(activity, "", "Later");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.tvSubject)).getText().toString());

        TextView badge = new TextView(activity);
        // Counts above 99 show as 99; zero hides the badge, and a later count shows it again.
        Util.setupBadge(badge, 150);
        assertEquals("99", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        Util.setupBadge(badge, 0);
        assertEquals(View.GONE, badge.getVisibility());
        Util.setupBadge(badge, 5);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
