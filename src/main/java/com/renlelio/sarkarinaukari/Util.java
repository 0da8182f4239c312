/*
 * Static helpers shared by the app's screens, most of them reading or writing the private "mypref"
 * preferences file. The ad unit record is stored there as Gson JSON by setupAdUnits, and the ad
 * getters read it back, each falling back to a built-in value when nothing is stored. getAdUnit
 * therefore returns null before setupAdUnits has run and after logoutPref has wiped the file. The
 * same file also holds the base URL, the unique id, the user id and the last token sent. Boolean
 * flags live in the default preferences and the hash key in its own "hashpref" file. Network calls
 * go through the single Volley queue from getRequestQueue.
 */
package com.renlelio.sarkarinaukari;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.renlelio.sarkarinaukari.model.ItemAdUnit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TargetApi only tells lint to accept calls from API 11 in this class; it adds no runtime version
 * check.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Util {
    /**
     * These fields are process-wide state held in the class rather than in preferences, so they
     * return to these starting values whenever the process restarts.
     */
    public static int exit = 0;
    public static String balance = "0";
    public static final String KEY_AD_UNIT = "keyadobj";
    public static final String KEY_BASE_URL = "keybaseurlobj";

    // adUnits Start
    public static ItemAdUnit getAdUnit(Context context) {
        // Reads the JSON written by saveAdUnit. With no entry, the empty default makes Gson return
        // null, so every caller has to handle null.
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_AD_UNIT, "");
        return gson.fromJson(json, ItemAdUnit.class);
    }

    /**
     * Always returns true. apply() writes to disk in the background, but it updates the in-memory
     * preferences at once, so a getAdUnit call right after this already sees the new record.
     */
    public static boolean saveAdUnit(Context context, ItemAdUnit item) {
        Gson gson = new Gson();
        String json = gson.toJson(item);
        SharedPreferences mPrefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(KEY_AD_UNIT, json);
        prefsEditor.apply();
        return true;
    }

    /**
     * Picks the ad record to store. When nothing is stored, or when the stored app id equals the
     * literal app id compared below, it stores the ids from the string resources. Any other stored
     * record is replaced by the literal ids together with the test banner resource.
     */
    public static void setupAdUnits(Context context) {
        ItemAdUnit adUnit = getAdUnit(context);
        if (adUnit != null) {
            if (adUnit.getAppId().equals("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")) {
                adUnit = new ItemAdUnit(context.getString(R.string.admob_app_id), context.getString(R.string.native_ad_unit), context.getString(R.string.banner_home_footer), context.getString(R.string.interstitial_full_screen));
                saveAdUnit(context, adUnit);
                Log.d("savedAdUnit", adUnit.getAdUnit());
            } else {
                adUnit = new ItemAdUnit("ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX", "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVEUNIT", context.getString(R.string.banner_home_footer_test), "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIALUNIT");
                saveAdUnit(context, adUnit);
                Log.d("savedAdUnit", adUnit.getAdUnit());
            }
        } else {
            adUnit = new ItemAdUnit(context.getString(R.string.admob_app_id), context.getString(R.string.native_ad_unit), context.getString(R.string.banner_home_footer), context.getString(R.string.interstitial_full_screen));
            saveAdUnit(context, adUnit);
            Log.d("savedAdUnit", adUnit.getAdUnit());
        }
    }

    /**
     * Same lookup as getAdUnit, but returns the literal app id instead of null when nothing is
     * stored. The three getters below follow the same pattern, each for its own field.
     */
    public static String getSavedAppId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_AD_UNIT, "");
        ItemAdUnit adUnit = gson.fromJson(json, ItemAdUnit.class);
        if (adUnit != null) {
            return adUnit.getAppId();
        } else {
            return "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        }
    }

    public static String getNativeAdUnit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_AD_UNIT, "");
        ItemAdUnit adUnit = gson.fromJson(json, ItemAdUnit.class);
        if (adUnit != null) {
            return adUnit.getAdUnit();
        } else {
            return "ca-app-pub-XXXXXXXXXXXXXXXX/NATIVEUNIT";
        }
    }

    public static String getBannerAdUnit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_AD_UNIT, "");
        ItemAdUnit adUnit = gson.fromJson(json, ItemAdUnit.class);
        if (adUnit != null) {
            return adUnit.getAdUnitBanner();
        } else {
            // Unlike the other getters, the banner fallback comes from the test string resource
            // rather than a literal.
            return context.getString(R.string.banner_home_footer_test);
        }
    }

    public static String getInterstitialAdUnit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(KEY_AD_UNIT, "");
        ItemAdUnit adUnit = gson.fromJson(json, ItemAdUnit.class);
        if (adUnit != null) {
            return adUnit.getAdUnitInterstitial();
        } else {
            return "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIALUNIT";
        }
    }

    /**
     * Builds a new interstitial on every call and shows it as soon as it loads, so each call can
     * put one full-screen ad in front of the user. A failed load is ignored and nothing is shown.
     */
    public static void showInterstetial(Context context) {
        final InterstitialAd  mInterstitialAd = new InterstitialAd(context);
        String adUnit = getInterstitialAdUnit(context);
        Log.d("adUnit", " " + adUnit);
        mInterstitialAd.setAdUnitId(adUnit);
        AdRequest adRequest;

        // Requests coming from the two listed test devices are served test ads instead of live
        // ones.
        adRequest=new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF").build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again because show() only displays an ad that has finished
                // loading.
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }
    // adUnits End

    public static void saveBoolPreferences(Context context, String name, boolean value) {
        // Booleans go to the default preferences rather than "mypref", so logoutPref leaves them
        // in place. getBoolPreferences returns false for a name that was never saved.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBoolPreferences(Context mContext, String name) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        return (settings.getBoolean(name, false));
    }

    public static void saveIntPreferences(Context context, String name, Integer value) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(name, value);
        // commit() writes synchronously, so the value is on disk when this method returns; the
        // other commit-based savers below behave the same way.
        editor.commit();
    }

    public static int getIntPreferences(Context context, String name, int def) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return pref.getInt(name, def);
    }

    public static void saveBaseUrl(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_BASE_URL, name);
        editor.commit();
    }

    /**
     * Appends "webservices/" to the saved base, or to Constants.DefaultBaseUrl when none is saved,
     * so the base must end with a slash: a base of "host/app/" yields "host/app/webservices/".
     * getBaseUrlUploads builds the uploads path the same way.
     */
    public static String getBaseUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String name = prefs.getString(Util.KEY_BASE_URL, Constants.DefaultBaseUrl);
        return name + "webservices/";
    }

    public static String getBaseUrlUploads(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String name = prefs.getString(Util.KEY_BASE_URL, Constants.DefaultBaseUrl);
        return name + "uploads/";
    }

    public static void saveStringPreferences(Context context, String name, String value) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Every string helper shares "mypref", so a name passed in here can collide with the fixed
     * keys KEY_AD_UNIT, KEY_BASE_URL, "unique_id", "UserId" or "my_token".
     */
    public static String getStringPreferences(Context context, String name, String def) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return pref.getString(name, def);
    }

    /**
     * Clears every key in "mypref": the ad record, base URL, unique id, user id and last sent
     * token. Afterwards the getters fall back to their defaults, UniqueId makes a new id, and
     * sendTokenToServer sends the token again. The default preferences and "hashpref" are left
     * untouched.
     */
    public static void logoutPref(Context context) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) return true;
        return false;
    }

    /**
     * Inflates dialog_alert_message and fills both text views from HTML. An empty subject leaves
     * tvSubject as the layout defines it, and a null subject throws at the equals check. Both
     * buttons only close the dialog. mContext must be one that can show a dialog, such as an
     * Activity.
     */
    public static void ShowDialog(Context mContext, String subject, String detail) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_alert_message, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // set dialog content view
        alertDialogBuilder.setView(view);

        TextView tvSubject = (TextView) view.findViewById(R.id.tvSubject);
        TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);
        if (!subject.equals("")) {
            tvSubject.setText(Html.fromHtml(subject));
        }
        tvDetail.setText(Html.fromHtml(detail));
        alertDialogBuilder
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * A null view is ignored. Zero hides the badge; any other count is shown capped at 99, so 150
     * displays "99", while a negative count is shown as it is. Visibility is only set when it
     * actually changes.
     */
    public static void setupBadge(TextView mTextView, int count) {
        if (mTextView == null) {
            return;
        }
        if (count == 0) {
            if (mTextView.getVisibility() != View.GONE) {
                mTextView.setVisibility(View.GONE);
            }
        } else {
            mTextView.setText(String.valueOf(Math.min(count, 99)));
            if (mTextView.getVisibility() != View.VISIBLE) {
                mTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the upper-case MD5 hex of the ANDROID_ID setting, which is 32 characters for a
     * 16-byte digest; a result equal to "0" falls back to the stored UniqueId.
     */
    public static String deviceId(Context mContext) {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String Devid = md5(id).toUpperCase();
        if (Devid.equals("0"))
            return UniqueId(mContext);
        return Devid;
    }

    /**
     * Builds a candidate from a random UUID followed directly by the current epoch seconds, but
     * stores it only when "unique_id" is empty. Later calls return the stored value, so the id
     * stays the same until logoutPref clears it. The value is read back after commit, which has
     * already written it synchronously.
     */
    public static String UniqueId(Context mContext) {
        String val = UUID.randomUUID().toString();
        String timeStamp = val + System.currentTimeMillis() / 1000;
        String pref = Util.getStringPreferences(mContext, "unique_id", "");
        if (pref.equals("")) {
            Util.saveStringPreferences(mContext, "unique_id", timeStamp);
            return Util.getStringPreferences(mContext, "unique_id", "");
        } else {
            return pref;
        }
    }


    /**
     * Hashes the bytes of s in the platform default charset and writes each byte as two lower-case
     * hex digits, padding values below 16 with a zero (byte 0x0A gives "0a"). If MD5 is
     * unavailable, it returns the empty string.
     */
    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Created lazily by getRequestQueue, which is synchronized so that two threads cannot both
     * create a queue.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * The one request queue that the app's requests share, made on first use, so that no request
     * starts dispatcher threads of its own that nothing stops.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            // The application context keeps this long-lived queue from holding on to an Activity.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Returns without sending when the token equals the one stored under "my_token", the last one sent.
     */
    public static void sendTokenToServer(final Context context) {
        // Getting the saved device token
        final String token = SharedPrefManager.getInstance(context).getDeviceToken();
        final String loggedToken = Util.getStringPreferences(context, "my_token", "");
        // With no token yet, it retries 30 seconds later and keeps retrying every 30 seconds until
        // a token exists. new Handler() binds to the calling thread's Looper, so this method must
        // run on a thread that has one, such as the main thread.
        if (token == null) {
            Log.e("Firebase", "Token not generated");
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    sendTokenToServer(context);
                    Log.e("Firebase", "Token Retry");
                }
            };
            handler.postDelayed(r, (1000 * 30));
            return;
        } else {
            if (token.equals(loggedToken)) {
                Log.e("Firebase", "Already Sent To Server");
                return;
            }
        }

        // Falls back to user id "1" when no "UserId" is stored.
        final String Userid = Util.getStringPreferences(context, "UserId", "1");
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Util.getBaseUrl(context) + "update_token.php" + "?user_id=" + Userid + "&token=" + token,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jobj = new JSONObject(response);
                            // The token is recorded as sent only once the reply parses as JSON,
                            // and before "message" is read, so a reply without that key still
                            // counts as sent. A non-JSON reply or a network error leaves
                            // "my_token" unchanged, so the next call tries again.
                            Util.saveStringPreferences(context, "my_token", token);

                            String msg = jobj.getString("message");
                            Log.e("message", "msg : " + msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are shown as a long toast with the error message and
                        // are not retried here.
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                //returning parameter
                return params;
            }

        };

        //Adding the string request to the queue
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * The hash key lives in its own "hashpref" file, so logoutPref does not clear it. getHashKey
     * returns the empty string until a key is saved.
     */
    public static void saveHashKey(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("hashpref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("hashKey", name);
        editor.commit();
    }

    public static String getHashKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hashpref", Context.MODE_PRIVATE);
        return prefs.getString("hashKey", "");
    }
}
