/*
 * Static helpers used across the app: building and toggling a KProgressHUD spinner, applying a
 * saved locale to the app's resources, formatting dates as text, logging the app's signing-key
 * hashes, and broadcasting a boolean event inside the process. It also declares two callback
 * interfaces with overloaded onResult methods for passing results back from asynchronous work. The
 * date helpers format with the JVM default locale, which updateLocale replaces, so month names
 * follow the last locale applied.
 */
package com.alritec.caddycart.Helper_Classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utilities {

    /**
     * Implementers must supply all three overloads. Callers pick one by what they pass along with
     * the result: nothing, a message string, or a Double.
     */
    public interface Callback {
         void onResult(String result);
         void onResult(String result, String message);
         void onResult(String result, Double check);
    }

    /**
     * Two overloads: a bare result, or a result with an int value.
     */
    public interface CustomerCallback {
        void onResult(String result);
        void onResult(String result, int value);
    }

    /**
     * The hud argument is replaced by a newly created instance and the passed-in one is never
     * configured, so callers must keep the returned HUD.
     */
    public static KProgressHUD setUpHUD(Context context, KProgressHUD hud){
        hud = KProgressHUD.create(context);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(true);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        return hud;
    }

    public static void showHUD(KProgressHUD hud){
        hud.show();
    }

    public static void hideHUD(KProgressHUD hud){
        hud.dismiss();
    }

    /**
     * Reads the "locale" key from the default preferences, not from the file used by
     * Shared_Preferences, and uses defaultValue when that key is absent; a stored "en", for
     * example, becomes new Locale("en").
     */
    public static void updateLocale(Context context, String defaultValue){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = prefs.getString("locale", defaultValue);

        Locale locale = new Locale(lang);
        // Setting the JVM default makes later locale-dependent formatting, such as the
        // SimpleDateFormat helpers below, use this language as well as the resources.
        Locale.setDefault(locale);

        // updateConfiguration applies the locale to this Context's Resources, so later string
        // lookups resolve to the matching translations.
        Configuration config = new Configuration();
        config.locale = locale;

        Resources res =context.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static String getCurrentDate(){
        DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal = Calendar.getInstance();
        String dateToReturn = dateFormat.format(cal.getTime());
        return dateToReturn;
    }

    /**
     * Expects the same hyphenated month-day-year pattern that getCurrentDate produces. Text that
     * cannot be parsed is printed as a stack trace and null is returned.
     */
    public static String getDateInDesiredFormat(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy");
        Date convertedDate = null;
        String finalDate = null;
        try {
            convertedDate = inputFormat.parse(date);
            finalDate = outputFormat.format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    public static String getDateInDesiredFormat(Date date){
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy");
        String finalDate = outputFormat.format(date);
        return finalDate;
    }

    public static String getCurrentDateAndTimeInDesiredFormat(){
        // hh is the 12-hour clock and a adds the AM/PM marker, so the time part reads like "07:05
        // PM".
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy hh:mm a");
        Calendar cal = Calendar.getInstance();
        String dateToReturn = formatter.format(cal.getTime());
        return dateToReturn;
    }

    public static void getHashKey(Context context){
        // Logs the SHA key hash of each signature of the app package
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.example.caddycart", PackageManager.GET_SIGNATURES);
            // A package can carry more than one signature, so one hash line is logged per
            // signature. Either caught exception ends the method without logging anything further.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager for the action "custom-event-name" get
     * this broadcast. They read the boolean from the "message" extra.
     */
    public static void sendMessage(Context context, Boolean message) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
