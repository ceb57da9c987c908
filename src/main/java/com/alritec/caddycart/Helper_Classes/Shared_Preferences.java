/*
 * Persists app session state (the signed-in customer, chosen language, cart and favorite product
 * lists, applied voucher, changeable fields and an update flag) in one private SharedPreferences
 * file, with one key per item. Objects and lists are turned into JSON text with Gson on save and
 * parsed back with Gson on read, so a getter sees what the matching saver last wrote under its
 * key. Every saver calls commit, which writes synchronously before returning, so a read straight
 * after a save sees the new value. The object and list getters return null when their key was
 * never written.
 */
package com.alritec.caddycart.Helper_Classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Voucher;

import java.lang.reflect.Type;
import java.util.List;

public class Shared_Preferences {

    /**
     * Serializes the customer's fields to JSON and overwrites only the "Customer" key. Other keys
     * in the shared file stay as they are.
     */
    public static void saveCurrentCustomer(Context context, Customer customer) {
        SharedPreferences currentCustomerPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = currentCustomerPrefs.edit();
        Gson gson = new Gson();
        String customerJson = gson.toJson(customer);
        prefsEditor.putString("Customer", customerJson);
        prefsEditor.commit();
    }

    public static Customer getCurrentCustomer(Context context){
        SharedPreferences currentCustomerPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        // An absent key makes getString return null, which selects the null return below. The key
        // is then read a second time to get the text to parse.
        if(currentCustomerPrefs.getString("Customer", null) != null) {
            String customerJson = currentCustomerPrefs.getString("Customer", null);
            // The anonymous TypeToken subclass captures the target type for Gson. For a plain
            // class this works the same as passing Customer.class.
            Type type = new TypeToken<Customer>(){}.getType();
            Customer customer = new Gson().fromJson(customerJson, type);
            return customer;
        }
        return null;
    }

    public static void saveLanguage(Context context, String language) {
        SharedPreferences currentLanguagePref = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = currentLanguagePref.edit();
        prefsEditor.putString("Language", language);
        prefsEditor.commit();
    }

    /**
     * Falls back to "English" when no language is stored. Because putString with a null value
     * removes the key, saving null through saveLanguage brings this default back, so this method
     * never returns null.
     */
    public static String getLanguage(Context context){
        SharedPreferences currentLanguagePref = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        String language = "English";
        if(currentLanguagePref.getString("Language", null) != null) {
            language= currentLanguagePref.getString("Language", null);
        }
        return language;
    }

    /**
     * Stores the whole list as one JSON array string. Each call replaces the previous list instead
     * of appending to it, so callers must pass the full current cart.
     */
    public static void saveCartProducts(Context context, List<Product> cartProducts) {
        SharedPreferences cartProductsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = cartProductsPrefs.edit();
        Gson gson = new Gson();
        String cartProductsJson = gson.toJson(cartProducts);
        prefsEditor.putString("Cart Products", cartProductsJson);
        prefsEditor.commit();
    }

    /**
     * Returns null rather than an empty list when no cart was ever saved. A saved empty list comes
     * back as an empty list.
     */
    public static List<Product> getCartProducts(Context context){
        SharedPreferences cartProductsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        if(cartProductsPrefs.getString("Cart Products", null) != null) {
            String cartProductsJson = cartProductsPrefs.getString("Cart Products", null);
            // The generic list type must be captured here. Because of erasure, Gson would
            // otherwise not know the element type and would not build Product objects.
            Type type = new TypeToken<List<Product>>(){}.getType();
            List<Product> cartProducts = new Gson().fromJson(cartProductsJson, type);
            return cartProducts;
        }
        return null;
    }

    /**
     * Replaces the whole favorites list in the same way as the cart, but under its own "Favorite
     * Products" key, so cart and favorites never overwrite each other.
     */
    public static void saveFavoriteProducts(Context context, List<Product> favoriteProducts) {
        SharedPreferences favoriteProductsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = favoriteProductsPrefs.edit();
        Gson gson = new Gson();
        String favoriteProductsJson = gson.toJson(favoriteProducts);
        prefsEditor.putString("Favorite Products", favoriteProductsJson);
        prefsEditor.commit();
    }

    /**
     * Returns null, not an empty list, when favorites were never saved, so callers must check for
     * null before iterating.
     */
    public static List<Product> getFavoriteProducts(Context context){
        SharedPreferences favoriteProductsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        if(favoriteProductsPrefs.getString("Favorite Products", null) != null) {
            String favoriteProductsJson = favoriteProductsPrefs.getString("Favorite Products", null);
            Type type = new TypeToken<List<Product>>(){}.getType();
            List<Product> favoriteProducts = new Gson().fromJson(favoriteProductsJson, type);
            return favoriteProducts;
        }
        return null;
    }

    /**
     * Holds at most one applied voucher, because saving another one replaces it under the same
     * key.
     */
    public static void saveVoucherApplied(Context context, Voucher voucher) {
        SharedPreferences voucherPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = voucherPrefs.edit();
        Gson gson = new Gson();
        String voucherJson = gson.toJson(voucher);
        prefsEditor.putString("Voucher", voucherJson);
        prefsEditor.commit();
    }

    public static Voucher getVoucherApplied(Context context){
        SharedPreferences voucherPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        if(voucherPrefs.getString("Voucher", null) != null) {
            String voucherJson = voucherPrefs.getString("Voucher", null);
            Type type = new TypeToken<Voucher>(){}.getType();
            Voucher voucher = new Gson().fromJson(voucherJson, type);
            return voucher;
        }
        return null;
    }

    /**
     * Stored under the key "Fields". getChangeableFields reads that same key, so the two strings
     * must change together.
     */
    public static void saveChangeableFields(Context context, ChangeableFields changeableFields) {
        SharedPreferences changeableFieldsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = changeableFieldsPrefs.edit();
        Gson gson = new Gson();
        String changeableFieldsJson = gson.toJson(changeableFields);
        prefsEditor.putString("Fields", changeableFieldsJson);
        prefsEditor.commit();
    }

    public static ChangeableFields getChangeableFields(Context context){
        SharedPreferences changeableFieldsPrefs = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        if(changeableFieldsPrefs.getString("Fields", null) != null) {
            String changeableFieldsJson = changeableFieldsPrefs.getString("Fields", null);
            Type type = new TypeToken<ChangeableFields>(){}.getType();
            ChangeableFields changeableFields = new Gson().fromJson(changeableFieldsJson, type);
            return changeableFields;
        }
        return null;
    }

    /**
     * Only ever writes true. No method in this class sets the flag back to false.
     */
    public static void saveUpdate(Context context) {
        SharedPreferences updatePref = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = updatePref.edit();
        prefsEditor.putBoolean("Update", true);
        prefsEditor.commit();
    }

    /**
     * Returns the stored flag, or false when the key was never written. The branch re-reads the
     * value only when it is true, so the result always equals the stored boolean.
     */
    public static boolean getUpdate(Context context) {
        SharedPreferences updatePref = context.getSharedPreferences("com.example.caddycart", context.MODE_PRIVATE);
        boolean updateCartIcon = false;
        if(updatePref.getBoolean("Update", false)) {
            updateCartIcon = updatePref.getBoolean("Update", false);
        }
        return updateCartIcon;
    }
}
