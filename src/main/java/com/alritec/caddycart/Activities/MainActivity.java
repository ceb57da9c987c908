/*
 * Hosts the app's single-activity shell: two swappable toolbars, a navigation drawer, a floating
 * support button and one fragment container that every screen is swapped into. Drawer clicks,
 * toolbar icons and in-app message clicks all navigate through the two displayView overloads,
 * which build a fragment and pass it to showFragment. Each such transaction lands on the back
 * stack, and the back-stack listener then picks the visible toolbar and its layout from the shown
 * fragment's class name. Both search fields share one remote search routine that fills a
 * suggestion drop-down and cancels the previous request whenever a new one starts. At start-up the
 * activity also fetches pricing and delivery settings into shared preferences, draws the cart
 * badge, and listens on a local broadcast to rename the drawer's account section when the login
 * state changes.
 */
package com.alritec.caddycart.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alritec.caddycart.Custom_Adapters.SearchArrayAdapter;
import com.alritec.caddycart.Data_Models.ChangeableFields;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Data_Models.Restaurant;
import com.alritec.caddycart.Fragments.BundleFragment;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Fragments.CashRewardFragment;
import com.alritec.caddycart.Fragments.CategoryFragment;
import com.alritec.caddycart.Fragments.ContactUsFragment;
import com.alritec.caddycart.Fragments.FavoritesFragment;
import com.alritec.caddycart.Fragments.HomeFragment;
import com.alritec.caddycart.Fragments.RestaurantFragment;
import com.alritec.caddycart.Fragments.ShopFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.Interfaces.ChangeableFieldsInterface;
import com.alritec.caddycart.Network_APIs.Interfaces.SearchInterface;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.minibugdev.drawablebadge.BadgePosition;
import com.minibugdev.drawablebadge.DrawableBadge;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OneSignal;

import io.customerly.Customerly;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the home fragment's interaction listener, whose callback is left empty, and as the
 * OneSignal in-app message click handler, which onCreate registers through the init builder.
 */
public class MainActivity extends AppCompatActivity implements  HomeFragment.OnFragmentInteractionListener, OneSignal.InAppMessageClickHandler {
    private static final String TAG = "MainActivity";
    /**
     * These click names are compared with OSInAppMessageAction.clickName in inAppMessageClicked
     * using a case-sensitive equals, so they must match the names the in-app messages send
     * character for character.
     */
    private static final String ACTION_ID_RESTAURANTS = "show_restaurants";
    private static final String ACTION_ID_SHOPS = "show_shops";
    private static final String ACTION_ID_CATEGORIES = "show_categories";
    private static final String ACTION_ID_BUY1GET1FREE = "show_buy1get1";
    private static final String ACTION_ID_HOTSALE = "show_hotsale";
    private static final String ACTION_ID_BUNDLES = "show_bundles";
    /**
     * Rebuilt from scratch on every search response and bound to whichever search field is visible
     * at that moment.
     */
    SearchArrayAdapter adapter;
    /**
     * Progress HUD created and shown in onCreate. Either callback of the settings request hides
     * it, and the search callbacks hide it on a null body or a failure.
     */
    KProgressHUD hud;
    public ImageView searchImageView;
    public ImageView cartImageView;
    public ImageView cartImageView2;
    public ImageView searchImageView2;
    public FloatingActionButton floatingActionButton;
    private static final int PROFILE_SETTING = 100000;
    private AccountHeader headerResult = null;
    /**
     * The drawer built at the end of onCreate. The id-19 click branch, the account broadcast
     * receiver and inAppMessageClicked all dereference it, so they depend on onCreate having
     * finished the build.
     */
    public Drawer result = null;
    public Toolbar toolbar;
    public Toolbar toolbar2;
    /**
     * Backs the suggestion adapter. It is replaced with a new list when a search starts and again
     * on a failure response or a network failure, so earlier adapters keep their own older lists.
     */
    List<Product> productList = new ArrayList<>();
    /**
     * Holds the most recent search request, so the next call to getSearchProducts can cancel it
     * before a newer keyword's request is queued.
     */
    Call<JsonObject> searchCall;
    public TextView titleTextView;
    public TextView titleTextView2;
    public TextView cancelTextView;
    public TextView cancelTextView2;
    public AutoCompleteTextView autoCompleteTextView;
    public AutoCompleteTextView autoCompleteTextView2;

    //All Primary Navigation Drawer Items
    PrimaryDrawerItem primaryDrawerItem = new PrimaryDrawerItem();
    List<IDrawerItem> primaryList = new ArrayList<>();

    //Categories Navigation Drawer Item
    ExpandableDrawerItem categoriesDrawableItem = new ExpandableDrawerItem();
    /**
     * Receives, in display order, the eight expandable category groups plus the Pets leaf (nine
     * entries), and is then attached to categoriesDrawableItem through withSubItems.
     */
    List<IDrawerItem> categoriesSecondaryList = new ArrayList<>();

    //Promos Navigation Drawer Item
    ExpandableDrawerItem promosDrawableItem = new ExpandableDrawerItem();
    /**
     * Receives the three promotion leaves (ids 1134, 1121 and 1133), which are then attached to
     * promosDrawableItem.
     */
    List<IDrawerItem> promosSecondaryList = new ArrayList<>();

    //Grocery: Cupboard Navigation Drawer Item
    ExpandableDrawerItem cupboardDrawableItem = new ExpandableDrawerItem();
    /**
     * Receives seventeen third-level leaves under the grocery cupboard group (id 101), ranging
     * from Food Shelf (43) to Flavoring (157).
     */
    List<IDrawerItem> cupboardSecondaryList = new ArrayList<>();

    /**
     * Household group (id 100). Its list receives nine leaves: 39, 42, 40, 41, 200, 38, 117, 118
     * and 119.
     */
    ExpandableDrawerItem houseHoldDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> houseHoldSecondaryList = new ArrayList<>();

    /**
     * Beverages group (id 102). Its list receives seven leaves with consecutive ids 110 through
     * 116.
     */
    ExpandableDrawerItem beveragesDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> beveragesSecondaryList = new ArrayList<>();

    /**
     * Personal care group (id 103). Its list receives nine leaves: Beauty (37) and ids 120 to 127.
     */
    ExpandableDrawerItem personalCareDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> personalCareSecondaryList = new ArrayList<>();

    /**
     * Baby group (id 104). Its list receives eight leaves with ids 140 to 147; Maternity Care
     * (147) is added third.
     */
    ExpandableDrawerItem babyDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> babySecondaryList = new ArrayList<>();

    /**
     * Fruit and vegetables group (id 106). Its list receives four leaves, 160 to 163.
     */
    ExpandableDrawerItem fruitVegetablesDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> fruitVegetablesSecondaryList = new ArrayList<>();

    /**
     * Meat and seafood group (id 107). Its list receives three leaves, 170 to 172.
     */
    ExpandableDrawerItem meatSeafoodDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> meatSeafoodSecondaryList = new ArrayList<>();

    /**
     * Health group (id 105). Its list receives five leaves, 130 to 134.
     */
    ExpandableDrawerItem healthDrawableItem = new ExpandableDrawerItem();
    List<IDrawerItem> healthSecondaryList = new ArrayList<>();

    /**
     * Holds "first last" for the logged-in customer and stays empty when nobody is logged in; it
     * feeds the "Account: ..." title of drawer section 888888.
     */
    String customerName = "";

    /**
     * onCreate wires everything in a fixed order. Views are looked up before any listener is set.
     * The HUD is shown before the settings request that hides it. Drawer item models are
     * configured before the DrawerBuilder receives them. setSupportActionBar runs before the
     * drawer is attached to the toolbar. The home fragment is shown before the back-stack listener
     * is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utilities.getHashKey(getBaseContext());

        // Registering this activity as the in-app message click handler is what makes OneSignal
        // call inAppMessageClicked below.
        OneSignal.
                getCurrentOrNewInitBuilder().
                setInAppMessageClickHandler(this);

        // Set the locale language choice
        if (Shared_Preferences.getLanguage(getBaseContext()).equals("English")) {
            // Only a stored value exactly equal to "English" selects "en"; any other value,
            // including other casings, falls through to "th". The returned string is dereferenced,
            // so getLanguage must not return null.
            Utilities.updateLocale(getBaseContext(), "en");
        } else {
            // Then it is Thai
            Utilities.updateLocale(getBaseContext(), "th");
        }
        // Context.getColor(int) exists only from API 23, so on older devices Customerly is never
        // configured and only the verbose-logging switch below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Customerly.configure(this.getApplication(), "YOUR_CUSTOMERLY_APP_ID", this.getColor(R.color.colorRed));
        }

        Customerly.setVerboseLogging(false);
        // Initialising Toolbars (1)
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar2 = (Toolbar) findViewById(R.id.toolbar2);

        // Each view is looked up inside its own toolbar. The first toolbar's ids carry no suffix
        // and the second toolbar's ids end in 2, which keeps the two sets of search, cart, cancel
        // and title views apart.
        titleTextView = (TextView) toolbar.findViewById(R.id.toolBarTitleTextView);
        searchImageView = (ImageView) toolbar.findViewById(R.id.searchImageView);
        searchImageView2 = (ImageView) toolbar2.findViewById(R.id.searchImageView2);
        autoCompleteTextView = (AutoCompleteTextView) toolbar.findViewById(R.id.autoCompleteTextView);
        autoCompleteTextView2 = (AutoCompleteTextView) toolbar2.findViewById(R.id.autoCompleteTextView2);
        cancelTextView = (TextView) toolbar.findViewById(R.id.cancelTextView);
        cancelTextView2 = (TextView) toolbar2.findViewById(R.id.cancelTextView2);

        // Initialising Toolbar2 (2) (Used in categories, shops, search, cart etc)
        titleTextView2 = (TextView) toolbar2.findViewById(R.id.toolBarTitle2TextView);

        cartImageView = (ImageView) toolbar.findViewById(R.id.cartImageView);
        cartImageView2 = (ImageView) toolbar2.findViewById(R.id.cartImageView2);


        // The support button; the back-stack listener shows or hides it per fragment, and clicking
        // it opens Customerly support.
        floatingActionButton = (FloatingActionButton)findViewById(R.id.floatingButton);

        // Initialise Loading Spinner
        hud = Utilities.setUpHUD(this, hud);
        // The HUD shown here stays up until getChangeableFields receives a response or a failure.
        Utilities.showHUD(hud);

        // Getting changing fields like Minimum Order Amount, Free Delivery Amount, Delivery cost etc from server
        getChangeableFields();
        // Set Primary Drawable Items Names/Icons
        primaryList.add(categoriesDrawableItem);

        // Add Shops
        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.shopsTitle)).
                withIcon(R.drawable.shop).withIdentifier(22)
                .withSelectable(false).withParent(primaryDrawerItem));
        // Add Order History
        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.orderTitle)).withIcon(R.drawable.choices)
                .withSelectable(false).withIdentifier(15).withParent(primaryDrawerItem));

        // Add More section and Account
        primaryList.add(new SectionDrawerItem().withName(getString(R.string.moreTitle)).
                withParent(primaryDrawerItem));

        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.action_settings)).
                withIcon(R.drawable.account).
                withSelectable(false).withIdentifier(5).withParent(primaryDrawerItem));

        // Add E-Buddy Cash Rewards
        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.eBuddyCashRewardHeading)).
                withIcon(R.drawable.reward).
                withSelectable(false).withIdentifier(5555).withParent(primaryDrawerItem));

        // Add Favorites
        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.favorites)).
                withIcon(R.drawable.favorite).
                withSelectable(false).withIdentifier(5000).withParent(primaryDrawerItem));

        // Add Contact Us Items
        primaryList.add(new PrimaryDrawerItem().withName(getString(R.string.contactUs)).
                withIcon(R.drawable.phone).
                withSelectable(false).withIdentifier(6).
                withTag("Bullhorn").
                withParent(primaryDrawerItem));

        // Adding Secondary Promotions Items
        promosSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.promotionBuy1Get1)).withLevel(2).
                withIdentifier(1134).withSelectable(false)
                .withParent(promosDrawableItem));

        // In the click listener, 1134 and 1121 open a CategoryFragment with the keywords "Buy 1
        // Get 1" and "Percentage Discounts", while 1133 goes to the second displayView overload's
        // case 4 and opens a BundleFragment.
        promosSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.promotionPercentageDiscount)).
                withLevel(2)
                .withIdentifier(1121).withSelectable(false)
                .withParent(promosDrawableItem));

        promosSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.promotionBundles)).
                withLevel(2)
                .withIdentifier(1133).withSelectable(false)
                .withParent(promosDrawableItem));

        // The group items are added here before their names, levels and sub-items are set further
        // down. This works because the list holds references to the same objects that are
        // configured later.
        categoriesSecondaryList.add(cupboardDrawableItem);

        categoriesSecondaryList.add(beveragesDrawableItem);

        categoriesSecondaryList.add(fruitVegetablesDrawableItem);

        categoriesSecondaryList.add(meatSeafoodDrawableItem);

        categoriesSecondaryList.add(personalCareDrawableItem);

        categoriesSecondaryList.add(babyDrawableItem);

        categoriesSecondaryList.add(healthDrawableItem);

        categoriesSecondaryList.add(houseHoldDrawableItem);


        // Pets is a level-2 leaf placed directly under Categories rather than inside a group; its
        // id 34 maps to the "Pets" keyword.
        categoriesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPets)).
                withLevel(2)
                .withIdentifier(34).withSelectable(false)
                .withParent(categoriesDrawableItem));


        // Grocery: Cupboard Secondary Items
        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFoodShelf)).withLevel(3).withIdentifier(43).withSelectable(false)
                .withParent(cupboardDrawableItem));

        // withLevel(3) indents these leaves one step deeper than the level-2 groups. The
        // identifier is what the click listener switches on: Dairy (9) becomes displayView(2,
        // localized Dairy, "Dairy").
        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryDairy)).withLevel(3).withIdentifier(9).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBakery)).withLevel(3).withIdentifier(10).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPantry)).withLevel(3).withIdentifier(30).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCereals)).withLevel(3).withIdentifier(45).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categorySnacks)).withLevel(3).withIdentifier(11).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCannedFood)).withLevel(3).withIdentifier(158).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryReadyToEat)).withLevel(3).withIdentifier(32).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPasta)).withLevel(3).withIdentifier(150).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryDriedNuts)).withLevel(3).withIdentifier(44).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryOlives)).withLevel(3).withIdentifier(151).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryDesserts)).withLevel(3).withIdentifier(152).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryRice)).withLevel(3).withIdentifier(153).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categorySpices)).withLevel(3).withIdentifier(154).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBreakfast)).withLevel(3).withIdentifier(155).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCooking)).withLevel(3).withIdentifier(156).withSelectable(false)
                .withParent(cupboardDrawableItem));

        cupboardSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFlavoring)).withLevel(3).withIdentifier(157).withSelectable(false)
                .withParent(cupboardDrawableItem));

        // Beverage leaves take consecutive ids 110–116, and each has its own listener branch. For
        // example, 115 passes the keyword "Soda & Soft Drinks", which differs from the shorter
        // display string.
        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryJuices)).withLevel(3).withIdentifier(110).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryHealthDrinks)).withLevel(3).withIdentifier(111).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryEnergyDrinks)).withLevel(3).withIdentifier(112).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryDrinkingWater)).withLevel(3).withIdentifier(113).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCoconutWater)).withLevel(3).withIdentifier(114).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categorySoftDrinks)).withLevel(3).withIdentifier(115).withSelectable(false)
                .withParent(beveragesDrawableItem));

        beveragesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryChocolateMaltDrinks)).withLevel(3).withIdentifier(116).withSelectable(false)
                .withParent(beveragesDrawableItem));

        // Fruit and vegetable leaves 160–163 map to the keywords "Fresh Fruits", "Canned Fruits",
        // "Fresh Vegetables" and "Canned Vegetables".
        fruitVegetablesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFreshFruits)).withLevel(3).withIdentifier(160).withSelectable(false)
                .withParent(fruitVegetablesDrawableItem));

        fruitVegetablesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCannedFruits)).withLevel(3).withIdentifier(161).withSelectable(false)
                .withParent(fruitVegetablesDrawableItem));

        fruitVegetablesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFreshVegetables)).withLevel(3).withIdentifier(162).withSelectable(false)
                .withParent(fruitVegetablesDrawableItem));

        fruitVegetablesSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryCannedVegetables)).withLevel(3).withIdentifier(163).withSelectable(false)
                .withParent(fruitVegetablesDrawableItem));

        // Meat leaves 170–172 map to the keywords "Poultry", "Beef & Mutton" and "Fish & Seafood".
        meatSeafoodSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPoultry)).withLevel(3).withIdentifier(170).withSelectable(false)
                .withParent(meatSeafoodDrawableItem));

        meatSeafoodSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBeefMutton)).withLevel(3).withIdentifier(171).withSelectable(false)
                .withParent(meatSeafoodDrawableItem));

        meatSeafoodSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFishSeafood)).withLevel(3).withIdentifier(172).withSelectable(false)
                .withParent(meatSeafoodDrawableItem));

        // Beauty keeps the low id 37, while the other personal care leaves use 120–127. Skin Care
        // is added fourth but carries 127, so the order in the list and the id order differ.
        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBeauty)).withLevel(3).withIdentifier(37).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryHairCare)).withLevel(3).withIdentifier(120).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryOralCare)).withLevel(3).withIdentifier(121).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categorySkinCare)).withLevel(3).withIdentifier(127).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryMenCare)).withLevel(3).withIdentifier(122).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBodyCare)).withLevel(3).withIdentifier(123).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFacialCare)).withLevel(3).withIdentifier(124).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFemaleCare)).withLevel(3).withIdentifier(125).withSelectable(false)
                .withParent(personalCareDrawableItem));

        personalCareSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryHandWash)).withLevel(3).withIdentifier(126).withSelectable(false)
                .withParent(personalCareDrawableItem));

        // Baby leaves are added in the order 140, 141, 147, 142–146; the drawer shows them in this
        // list order, not in id order.
        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyPampers)).withLevel(3).withIdentifier(140).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyFood)).withLevel(3).withIdentifier(141).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryMaternityCare)).withLevel(3).withIdentifier(147).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyToilet)).withLevel(3).withIdentifier(142).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyFormula)).withLevel(3).withIdentifier(143).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyLaundry)).withLevel(3).withIdentifier(144).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyToys)).withLevel(3).withIdentifier(145).withSelectable(false)
                .withParent(babyDrawableItem));

        babySecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryBabyBodyCare)).withLevel(3).withIdentifier(146).withSelectable(false)
                .withParent(babyDrawableItem));

        // Health leaves 130–134. Nutrition (132) sends the keyword "Food & Nutrition", and Fitness
        // (134) sends "Health & Fitness Tools".
        healthSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFirstAid)).withLevel(3).withIdentifier(130).withSelectable(false)
                .withParent(healthDrawableItem));

        healthSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryMedicines)).withLevel(3).withIdentifier(131).withSelectable(false)
                .withParent(healthDrawableItem));

        healthSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryNutrition)).withLevel(3).withIdentifier(132).withSelectable(false)
                .withParent(healthDrawableItem));

        healthSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryHealthSupplements)).withLevel(3).withIdentifier(133).withSelectable(false)
                .withParent(healthDrawableItem));

        healthSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFitness)).withLevel(3).withIdentifier(134).withSelectable(false)
                .withParent(healthDrawableItem));

        // Household leaves mix low ids (38–42) with 117–119 and 200. Each id has a matching
        // listener branch, so adding a leaf here also needs a new branch there.
        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryToilet)).withLevel(3).withIdentifier(39).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryFloor)).withLevel(3).withIdentifier(42).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryKitchen)).withLevel(3).withIdentifier(40).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryLaundry)).withLevel(3).withIdentifier(41).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryAirCare)).withLevel(3).withIdentifier(200).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryHousehold)).withLevel(3).withIdentifier(38).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPapersTissues)).withLevel(3).withIdentifier(117).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryPestControl)).withLevel(3).withIdentifier(118).withSelectable(false)
                .withParent(houseHoldDrawableItem));

        houseHoldSecondaryList.add(new SecondaryDrawerItem().withName(getString(R.string.categoryUtensils)).withLevel(3).withIdentifier(119).withSelectable(false)
                .withParent(houseHoldDrawableItem));
        // Full primary and secondary lists done
        // Integrating to Views
        primaryDrawerItem
                .withName(R.string.homeTitle)
                .withIcon(R.drawable.house)
                .withIdentifier(12).
                withSelectable(false);

        // Categories (id 19) only expands in place. The listener's branch for 19 just checks the
        // expanded state, so no screen opens from this item itself.
        categoriesDrawableItem
                .withName(getString(R.string.categoriesTitle))
                .withIcon(R.drawable.carttwo)
                .withIdentifier(19).
                withSelectable(false).
                withSubItems(categoriesSecondaryList);

        // Promotions (id 1119) has no branch in the click listener; clicking it only toggles its
        // sub-items.
        promosDrawableItem
                .withName(getString(R.string.promosTitle))
                .withIcon(R.drawable.megaphone)
                .withIdentifier(1119).
                withSelectable(false).
                withSubItems(promosSecondaryList);

        // For Grocery: Cupboard
        cupboardDrawableItem
                .withName(getString(R.string.categoryFood))
                .withLevel(2)
                .withIdentifier(101).
                withSelectable(false).
                withSubItems(cupboardSecondaryList).
                withParent(categoriesDrawableItem);

        // Every group uses level 2 and setSelectable(false), so tapping a group expands it without
        // marking it selected. Its id, 100–107, has no listener branch.
        beveragesDrawableItem
                .withName(getString(R.string.categoryBeverages))
                .withIdentifier(102)
                .withLevel(2).
                withSelectable(false).
                withSubItems(beveragesSecondaryList).
                withParent(categoriesDrawableItem);

        fruitVegetablesDrawableItem
                .withName(getString(R.string.categoryFruit))
                .withIdentifier(106)
                .withLevel(2).
                withSelectable(false).
                withSubItems(fruitVegetablesSecondaryList).
                withParent(categoriesDrawableItem);

        meatSeafoodDrawableItem
                .withName(getString(R.string.categoryMeat))
                .withIdentifier(107)
                .withLevel(2).
                withSelectable(false).
                withSubItems(meatSeafoodSecondaryList).
                withParent(categoriesDrawableItem);

        personalCareDrawableItem
                .withName(getString(R.string.categoryPersonalCare))
                .withIdentifier(103)
                .withLevel(2)
                .withSelectable(false).
                        withSubItems(personalCareSecondaryList).
                        withParent(categoriesDrawableItem);

        babyDrawableItem
                .withName(getString(R.string.categoryBaby))
                .withIdentifier(104)
                .withLevel(2).
                withSelectable(false).
                withSubItems(babySecondaryList).
                withParent(categoriesDrawableItem);

        healthDrawableItem
                .withName(getString(R.string.categoryHealthBeauty))
                .withIdentifier(105)
                .withLevel(2)
                .withSelectable(false).
                        withSubItems(healthSecondaryList).
                        withParent(categoriesDrawableItem);

        houseHoldDrawableItem
                .withName(getString(R.string.categoryHouseholds))
                .withIdentifier(100)
                .withLevel(2)
                .withSelectable(false).
                        withSubItems(houseHoldSecondaryList).
                        withParent(categoriesDrawableItem);

        // Setup Toolbars, make toolbar(1) visible by default
        setupHomeToolBar();
        // Getting the number of items in the cart and showing it on notification
        if (Shared_Preferences.getCartProducts(getBaseContext()) != null) {
            //Getting the cart's size
            int cartItemCount = Shared_Preferences.getCartProducts(getBaseContext()).size();
            // The badge number is the size of the stored cart list, i.e. the count of entries, not
            // of summed quantities. When getCartProducts returns null, the plain icons from the
            // layout stay in place.
            createNotificationBadge(cartItemCount);
        }

        // Getting the current logged in customer's name from preferences
        if(Shared_Preferences.getCurrentCustomer(getBaseContext())!=null){
            // Assembled as firstname + " " + lastname from three separate preference reads; the
            // result is used at the end of onCreate to rename section 888888.
            customerName = Shared_Preferences.getCurrentCustomer(getBaseContext()).firstname+ " " + Shared_Preferences.getCurrentCustomer(getBaseContext()).lastname;
        }

        // Toolbar (1) cart image clicked executed
        cartImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the single-argument overload, which does not switch toolbars itself. The
                // back-stack listener later recognises CartFragment and applies toolbar2's cart
                // layout.
                displayView(1);
            }
        });

        // Toolbar (2) cart image clicked executed
        cartImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayView(1);
            }
        });

        // Toolbar (1) search image clicked
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles search mode on the first toolbar. When the field is hidden it is cleared
                // and shown, and the title, search icon and cart icon give way to Cancel.
                // Otherwise the normal title layout returns without clearing the text.
                if(autoCompleteTextView.getVisibility() == View.GONE) {
                    titleTextView.setVisibility(View.GONE);
                    // this removes any text in the autotextview(toolbar1)
                    autoCompleteTextView.setText("");
                    autoCompleteTextView.setVisibility(View.VISIBLE);
                    searchImageView.setVisibility(View.GONE);
                    cancelTextView.setVisibility(View.VISIBLE);
                    cartImageView.setVisibility(View.GONE);
                } else {
                    titleTextView.setVisibility(View.VISIBLE);
                    autoCompleteTextView.setVisibility(View.GONE);
                    searchImageView.setVisibility(View.VISIBLE);
                    cartImageView.setVisibility(View.VISIBLE);
                    cancelTextView.setVisibility(View.GONE);
                }
            }
        });

        // Toolbar (2) search image clicked
        searchImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the second toolbar; the two toolbars' search states are
                // independent of each other.
                if(autoCompleteTextView2.getVisibility() == View.GONE) {
                    titleTextView2.setVisibility(View.GONE);
                    // this removes any text in the autotextview(toolbar2)
                    autoCompleteTextView2.setText("");
                    autoCompleteTextView2.setVisibility(View.VISIBLE);
                    searchImageView2.setVisibility(View.GONE);
                    cancelTextView2.setVisibility(View.VISIBLE);
                    cartImageView2.setVisibility(View.GONE);
                } else {
                    titleTextView2.setVisibility(View.VISIBLE);
                    autoCompleteTextView2.setVisibility(View.GONE);
                    searchImageView2.setVisibility(View.VISIBLE);
                    cartImageView2.setVisibility(View.VISIBLE);
                    cancelTextView2.setVisibility(View.GONE);
                }
            }
        });

        // Toolbar(1) cancel tab
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves search mode without clearing the typed text. The next time the search
                // icon opens the field, it clears it.
                titleTextView.setVisibility(View.VISIBLE);
                autoCompleteTextView.setVisibility(View.GONE);
                searchImageView.setVisibility(View.VISIBLE);
                cartImageView.setVisibility(View.VISIBLE);
                cancelTextView.setVisibility(View.GONE);
            }
        });

        // Toolbar(2) cancel tab
        cancelTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleTextView2.setVisibility(View.VISIBLE);
                autoCompleteTextView2.setVisibility(View.GONE);
                searchImageView2.setVisibility(View.VISIBLE);
                cartImageView2.setVisibility(View.VISIBLE);
                cancelTextView2.setVisibility(View.GONE);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Customerly support screen over this activity.
                Customerly.openSupport(MainActivity.this);
            }
        });
        // Set the trigger for auto complete search text view
        // Starts suggesting after 1 characters
        autoCompleteTextView.setThreshold(1);
        // Setting width of drop down list
        autoCompleteTextView.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        // Only afterTextChanged does work. The threshold of 1 and the screen-wide drop-down set
        // just above affect only how the suggestion list is shown; this watcher decides when a
        // server request is made.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means surrounding spaces never count. For example, "  ab  " becomes
                // "ab" (length 2), which only dismisses the drop-down.
                String currentText = s.toString().trim();

                // A request is sent from three characters up. Typing "a", "ap", "app" sends one
                // request for "app", and each further keystroke sends another that cancels the one
                // before.
                if(currentText.length()>2){
                    System.out.println("Calling search method");
                    // if more than 2 characters are written then only find the suggestions
                    getSearchProducts(currentText);
                } else {
                    // dismissing the dropdown when 2 or fewer characters are written
                    autoCompleteTextView.dismissDropDown();
                }

            }
        });

        // Toolbar(2) search suggestions appear here
        autoCompleteTextView2.setThreshold(1);
        // Setting width of drop down list
        autoCompleteTextView2.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        // The second toolbar's search field is configured the same way and calls the same
        // getSearchProducts, which later picks the field to fill by checking which one is visible.
        autoCompleteTextView2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentText = s.toString().trim();

                // Same three-character rule; clearing the field, as onResume does, lands here with
                // length 0 and simply dismisses the drop-down.
                if(currentText.length()>2){
                    System.out.println("Calling search method");
                    // if more than 2 characters are written then only find the suggestions
                    getSearchProducts(currentText);
                } else {
                    // dismissing the dropdown when 2 or fewer characters are written
                    autoCompleteTextView2.dismissDropDown();
                }

            }
        });

        // setting up the fonts for all the title available on toolbars
        //Set Title Text View
        titleTextView.setText(getString(R.string.homeTitle));
        // Set Toolbar2 to hidden
        toolbar2.setVisibility(View.INVISIBLE);

        //Loading font
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Muli-Bold.ttf");
        // createFromAsset throws if the file is missing, so both font paths must exist under the
        // app's assets folder.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Muli-Regular.ttf");

        //setting font to the TextView
        titleTextView.setTypeface(font);
        titleTextView2.setTypeface(font);
        // Only the first toolbar's search field gets the regular face; the second toolbar's search
        // field keeps its layout font.
        autoCompleteTextView.setTypeface(font2);

        // if we use the Material Drawer and don't want an Actionbar we have to set the new toolbar (this has to be called so we have our own toolbar and are able to replace the drawer layout stuff)
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just run. The
        // built-in title is disabled so that the custom title TextView is what appears.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // register broadcast receiver to get info on name change
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver,
                        new IntentFilter("custom-event-name"));
        final ProfileDrawerItem profileDrawerItem = new ProfileDrawerItem().withName("Sherlock");
        //create the drawer item
        result = new DrawerBuilder()
                // This activity
                .withActivity(this)
                // Toolbar
                .withToolbar(toolbar)
                // Stable ids for the drawer items
                .withHasStableIds(true)
                // Setting Load Animation
                .withItemAnimator(new DefaultItemAnimator())
                // Adding Header
                .withAccountHeader(headerResult)
                // Add these items to the drawer
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.homeTitle)
                                .withIcon(R.drawable.house)
                                .withIdentifier(12)
                                .withSelectable(false),
                        categoriesDrawableItem,
                        new PrimaryDrawerItem().withName(getString(R.string.shopsTitle)).
                                withIcon(R.drawable.shop)
                                .withIdentifier(22)
                                .withSelectable(false),

                        promosDrawableItem,
                        // Restaurant Items
                        new PrimaryDrawerItem().withName(getString(R.string.restaurantTitle))
                                .withIcon(R.drawable.dish)
                                .withIdentifier(1222)
                                .withSelectable(false),
                        // Orders Item
                        new PrimaryDrawerItem().withName(getString(R.string.orderTitle))
                                .withIcon(R.drawable.choices)
                                .withSelectable(false)
                                .withIdentifier(15),

                        new SectionDrawerItem().withName("More").withIdentifier(888888)
                        ,
                        // Account Item
                        new PrimaryDrawerItem().withName(getString(R.string.action_settings)).
                                withIcon(R.drawable.account).
                                withSelectable(false).withIdentifier(5),
                        // E-Buddy Cash Rewards Items
                        new PrimaryDrawerItem().withName(getString(R.string.eBuddyCashRewardHeading)).
                                withIcon(R.drawable.reward2).
                                withSelectable(false).withIdentifier(5555),
                        new PrimaryDrawerItem().withName(getString(R.string.favorites)).
                                withIcon(R.drawable.favorite).
                                withSelectable(false)
                                .withIdentifier(5000),
                        // Contact Us Item
                                new PrimaryDrawerItem().withName(getString(R.string.contactUs)).
                                withIcon(R.drawable.phone).
                                withSelectable(false).
                                withIdentifier(6).withTag("Bullhorn")
                ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            // Dispatches on the clicked item's identifier through one long else-if chain. Screens
            // inside this activity open at once via displayView; screens in other activities are
            // only recorded in intent and started once after the chain. Identifiers must stay
            // unique, because the chain, the stable ids and updateName(888888) all look items up
            // by them.
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Fragment ids such as 12 map to displayView codes. For example, Home (12) becomes
                // displayView(0), Shops (22) becomes displayView(3), Restaurants (1222) becomes
                // displayView(6), and Contact Us (6) becomes displayView(4).
                if (drawerItem != null) {
                    Intent intent = null;
                    if (drawerItem.getIdentifier() == 12) {
                        // Home Fragment
                        displayView(0);
                    } else if (drawerItem.getIdentifier() == 5) {
                        // Account Activity
                        intent = new Intent(MainActivity.this, AccountActivity.class);
                    }else if (drawerItem.getIdentifier()==5555){
                        // E-Buddy Cash Reward
                        // Check to see if we already have a customer logged in
                        if(Shared_Preferences.getCurrentCustomer(getBaseContext())!= null){
                            // Cash rewards and favorites require a logged-in customer. Without
                            // one, the click is redirected to AccountActivity for login or sign-up
                            // instead of opening the fragment.
                            displayView(7);
                        } else {
                            intent = new Intent(MainActivity.this, AccountActivity.class);
                        }
                    } else if (drawerItem.getIdentifier() == 5000) {
                        // Check to see if the customer is logged in or not
                        if(Shared_Preferences.getCurrentCustomer(getBaseContext())!= null){
                            // Then we already have a customer
                            displayView(5);
                        } else {
                            // Switch to account activity for login/sign up
                            intent = new Intent(MainActivity.this, AccountActivity.class);
                        }
                    }  else if (drawerItem.getIdentifier() == 6) {
                        // Contact Us Fragment
                        displayView(4);
                    } else if (drawerItem.getIdentifier() == 7) {
                        // Fragment Any Fruit
                        // Category selcted is all fruits and categroy is Fruit & Vegetables
                            displayView(2,getString(R.string.categoryFruit),"Fruit & Vegetables");
                    }  else if (drawerItem.getIdentifier() == 8) {
                        // Fragment Any Meat
                        // Category selcted is all meats and categroy is Meat & Seafood
                            displayView(2,getString(R.string.categoryMeat),"Meat & Seafood");
                    } else if (drawerItem.getIdentifier() == 9) {
                        // Fragment Any Dairy
                        // Category selcted is all dairy and categroy is dairy
                        displayView(2,getString(R.string.categoryDairy),"Dairy");
                    } else if (drawerItem.getIdentifier() == 10) {
                        // Fragment Any Bakery
                        // Category selcted is all bakery and categroy is bakery
                        displayView(2,getString(R.string.categoryBakery),"Bakery");
                    } else if (drawerItem.getIdentifier() == 11) {
                        // Fragment Any Snacks
                        // Category selcted is all snacks and categroy is snacks
                        displayView(2,getString(R.string.categorySnacks),"Snacks");
                    }  else if (drawerItem.getIdentifier() == 158) {
                        // Fragment Any CannedFood
                        // Category selcted is canned food and categroy is Canned Food
                        displayView(2,getString(R.string.categoryCannedFood),"Canned Food");
                    } else if (drawerItem.getIdentifier() == 13) {
                        // Fragment with every beverage
                        // Category selcted is everything in beverages and categroy is choosen beverages
                        displayView(2,getString(R.string.categoryBeverages),"Beverages");
                    } else if (drawerItem.getIdentifier() == 14) {
                        // Fragment Any Health & Wellness
                        // Category selcted is Health & Wellness
                        displayView(2,getString(R.string.categoryHealthBeauty),"Health & Wellness");
                    } else if (drawerItem.getIdentifier() == 30) {
                        // Fragment Any Pantry
                        // Category selcted is all pantry and categroy is Pantry
                        displayView(2,getString(R.string.categoryPantry),"Pantry");
                    } else if (drawerItem.getIdentifier() == 110) {
                        // Fragment Any Juices
                        // Category selcted is Juices and categroy is Juices
                        displayView(2,getString(R.string.categoryJuices),"Juices");
                    } else if (drawerItem.getIdentifier() == 111) {
                        // Fragment Any Health Drinks
                        // Category selcted is all Health Drinks and categroy is Health Drinks
                        displayView(2,getString(R.string.categoryHealthDrinks),"Health Drinks");
                    } else if (drawerItem.getIdentifier() == 112) {
                        // Fragment Any Energy Drinks
                        // Category selcted is all engery drinks and categroy is engery drinks
                        displayView(2,getString(R.string.categoryEnergyDrinks),"Energy Drinks");
                    } else if (drawerItem.getIdentifier() == 113) {
                        // Fragment Any Drinking Water
                        // Category selcted is all drinking water and categroy is drinking water
                        displayView(2,getString(R.string.categoryDrinkingWater),"Drinking Water");
                    } else if (drawerItem.getIdentifier() == 114) {
                        // Fragment Any Coconut Water
                        // Category selcted is all coconut water and categroy is coconut water
                        displayView(2,getString(R.string.categoryCoconutWater),"Coconut Water");
                    } else if (drawerItem.getIdentifier() == 115) {
                        // Fragment Any Soft Drinks
                        // Category selcted is all soft drinks and categroy is soft drinks
                        displayView(2,getString(R.string.categorySoftDrinks),"Soda & Soft Drinks");
                    } else if (drawerItem.getIdentifier() == 116) {
                        // Fragment Any Chocolate Malt water
                        // Category selcted is all Chocolate Malt water and categroy is Chocolate Malt water
                        displayView(2,getString(R.string.categoryChocolateMaltDrinks),"Chocolate & Malt Drinks");
                    } else if(drawerItem.getIdentifier() == 200){
                        // Fragment Any Air Care
                        // Category selcted is all Air Care and categroy is Air Care
                        displayView(2,getString(R.string.categoryAirCare),"Air Care");
                    } else if(drawerItem.getIdentifier() == 117){
                        // Fragment Any Papers & Tissue
                        // Category selected is Papers & Tissue
                        displayView(2,getString(R.string.categoryPapersTissues),"Papers & Tissues");
                    }  else if(drawerItem.getIdentifier() == 118){
                        // Fragment Any Pest Control
                        // Category selected is Pest Control
                        displayView(2,getString(R.string.categoryPestControl),"Pest Control");
                    }  else if(drawerItem.getIdentifier() == 119){
                        // Fragment Any Utensils Care
                        // Category selected is Utensils Care
                        displayView(2,getString(R.string.categoryUtensils),"Utensils");
                    }  else if (drawerItem.getIdentifier() == 120) {
                        // Fragment Any Hair Care
                        // Category selected is Hair Care
                        displayView(2,getString(R.string.categoryHairCare),"Hair Care");
                    }   else if (drawerItem.getIdentifier() == 121) {
                        // Fragment Any Oral Care
                        // Category selected is  Oral Care
                        displayView(2,getString(R.string.categoryOralCare),"Oral Care");
                    }  else if(drawerItem.getIdentifier() == 122){
                        // Fragment Any Men Care
                        // Category selected is Men Care
                        displayView(2,getString(R.string.categoryMenCare),"Men Care");
                    }  else if(drawerItem.getIdentifier() == 123){
                        // Fragment Any Body Care
                        // Category selected is Body Care
                        displayView(2,getString(R.string.categoryBodyCare),"Body Care");
                    }  else if(drawerItem.getIdentifier() == 124){
                        // Fragment Any Facial Care
                        // Category selected is Facial Care
                        displayView(2,getString(R.string.categoryFacialCare),"Facial Care");
                    }  else if(drawerItem.getIdentifier() == 125){
                        // Fragment Any Female Care
                        // Category selected is   Female Care
                        displayView(2,getString(R.string.categoryFemaleCare),"Female Care");
                    }  else if (drawerItem.getIdentifier() == 126) {
                        // Fragment Any Hand Wash
                        // Category selected is Hand Wash
                        displayView(2,getString(R.string.categoryHandWash),"Soap & Hand Wash");
                    }  else if (drawerItem.getIdentifier() == 127) {
                        // Fragment Any Skin Care
                        // Category selected is Skin Care
                        displayView(2,getString(R.string.categorySkinCare),"Skin Care");
                    } else if(drawerItem.getIdentifier() == 130){
                        // Fragment Any first aid
                        // Category selected is first aid
                        displayView(2,getString(R.string.categoryFirstAid),"First Aid");
                    } else if(drawerItem.getIdentifier() == 131){
                        // Fragment Any Medicine
                        // Category selected is  medicine
                        displayView(2,getString(R.string.categoryMedicines),"Medicines");
                    }  else if(drawerItem.getIdentifier() == 132){
                        // Fragment Any nutrition
                        // Category selected is  nutrition
                        displayView(2,getString(R.string.categoryNutrition),"Food & Nutrition");
                    }   else if(drawerItem.getIdentifier() == 133){
                        // Fragment Any Health Suppliment
                        // Category selected is  Health Suppliment
                        displayView(2,getString(R.string.categoryHealthSupplements),"Health Supplements");
                    }  else if(drawerItem.getIdentifier() == 134){
                        // Fragment Any Fitness
                        // Category selected is  Fitness
                        displayView(2,getString(R.string.categoryFitness),"Health & Fitness Tools");
                    }   else if(drawerItem.getIdentifier() == 140){
                        // Fragment Any Baby pampers
                        // Category selected is  Pampers
                        displayView(2,getString(R.string.categoryBabyPampers), "Pampers");
                    }  else if(drawerItem.getIdentifier() == 141){
                        // Fragment Any Baby Food
                        // Category selected is  Baby food
                        displayView(2,getString(R.string.categoryBabyFood),"Baby Food");
                    }    else if(drawerItem.getIdentifier() == 142){
                        // Fragment Any Baby Toilet
                        // Category selected is  Baby Toilet
                        displayView(2,getString(R.string.categoryBabyToilet),"Baby Toiletries & Health");
                    }  else if(drawerItem.getIdentifier() == 143){
                        // Fragment Any Baby Formula
                        // Category selected is  Baby Formula
                        displayView(2,getString(R.string.categoryBabyFormula), "Baby Formula & Powders");
                    } else if(drawerItem.getIdentifier() == 144){
                        // Fragment Any Baby Laundry
                        // Category selected is  Baby Laundry
                        displayView(2,getString(R.string.categoryBabyLaundry), "Baby Laundry & Cleaning");
                    }  else if(drawerItem.getIdentifier() == 145){
                        // Fragment Any Baby Toy
                        // Category selected is  Baby Toys
                        displayView(2,getString(R.string.categoryBabyToys), "Baby Toys & Accessories");
                    } else if(drawerItem.getIdentifier() == 146){
                        // Fragment Any Baby Body Care
                        // Category selected is  Baby Body Care
                        displayView(2,getString(R.string.categoryBabyBodyCare), "Baby Body, Face & Hair Care");
                    } else if(drawerItem.getIdentifier() == 147){
                        // Fragment Any Maternity Care
                        // Category selected is  Maternity Care
                        displayView(2,getString(R.string.categoryMaternityCare), "Maternity Care");
                    }   else if(drawerItem.getIdentifier() == 150){
                        // Fragment Any Pasta
                        // Category selected is  Pasta
                        displayView(2,getString(R.string.categoryPasta), "Pasta & Noodles");
                    }  else if(drawerItem.getIdentifier() == 151){
                        // Fragment Any Pickles
                        // Category selected is  Pickles
                        displayView(2,getString(R.string.categoryOlives), "Olives, Pickles & Sauce");
                    }  else if(drawerItem.getIdentifier() == 152){
                        // Fragment Any Dessert
                        // Category selected is  Dessert
                        displayView(2,getString(R.string.categoryDesserts), "Desserts & Sweeteners");
                    } else if(drawerItem.getIdentifier() == 153){
                        // Fragment Any Rice
                        // Category selected is  Rice
                        displayView(2,getString(R.string.categoryRice), "Rice, Grains, Beans, Pulses & Flour");
                    } else if(drawerItem.getIdentifier() == 154){
                        // Fragment Any Spices
                        // Category selected is  Spices
                        displayView(2,getString(R.string.categorySpices), "Spices & Cooking Ingredients");
                    } else if(drawerItem.getIdentifier() == 155){
                        // Fragment Any Breakfast
                        // Category selected is  Breakfast
                        displayView(2,getString(R.string.categoryBreakfast), "Breakfast, Spreads & Dressings");
                    } else if(drawerItem.getIdentifier() == 156){
                        // Fragment Any Cooking
                        // Category selected is  Cooking
                        displayView(2,getString(R.string.categoryCooking), "Cooking Oil, Salad Oil & Vinegars");
                    } else if(drawerItem.getIdentifier() == 157){
                        // Fragment Any Falvoring
                        // Category selected is  Flavoring
                        displayView(2,getString(R.string.categoryFlavoring), "Artificial Flavors, Fillings & Toppings");
                    } else if(drawerItem.getIdentifier() == 160){
                        // Fragment Any Fresh Fruit
                        // Category selected is  Fresh Fruit
                        displayView(2,getString(R.string.categoryFreshFruits), "Fresh Fruits");
                    } else if(drawerItem.getIdentifier() == 161){
                        // Fragment Any Canned Fruit
                        // Category selected is  Canned Fruit
                        displayView(2,getString(R.string.categoryCannedFruits), "Canned Fruits");
                    } else if(drawerItem.getIdentifier() == 162){
                        // Fragment Any Fresh Vegetables
                        // Category selected is  Fresh Vegetables
                        displayView(2,getString(R.string.categoryFreshVegetables), "Fresh Vegetables");
                    }   else if(drawerItem.getIdentifier() == 163){
                        // Fragment Any Canned Vegetable
                        // Category selected is  Canned Vegetable
                        displayView(2,getString(R.string.categoryCannedVegetables), "Canned Vegetables");
                    }  else if(drawerItem.getIdentifier() == 170){
                        // Fragment Any Poultry
                        // Category selected is  Poultry
                        displayView(2,getString(R.string.categoryPoultry), "Poultry");
                    }  else if(drawerItem.getIdentifier() == 171){
                        // Fragment Any Beef & Mutton
                        // Category selected is  Beef & Mutton
                        displayView(2,getString(R.string.categoryBeefMutton), "Beef & Mutton");
                    } else if(drawerItem.getIdentifier() == 172){
                        // Fragment Any Fish & Seafood
                        // Category selected is  Fish & Seafood
                        displayView(2,getString(R.string.categoryFishSeafood), "Fish & Seafood");
                    } else if (drawerItem.getIdentifier() == 15) {
                        // Fragment Order History
                        // Check to see if we already have a customer logged in
                        if(Shared_Preferences.getCurrentCustomer(getBaseContext())!= null){
                            // Then show this customer's orders
                            intent = new Intent(MainActivity.this, OrderActivity.class);
                        } else {
                            // Switch to account activity for login/sign up
                            intent = new Intent(MainActivity.this, AccountActivity.class);
                        }
                    } else if (drawerItem.getIdentifier() == 32) {
                        // Fragment Ready to Eat
                        displayView(2,getString(R.string.categoryReadyToEat), "Ready to Eat");
                    }else if (drawerItem.getIdentifier() == 22) {
                        // Shops Fragment
                        displayView(3);
                    }

                    else if (drawerItem.getIdentifier() == 33) {
                        // Fragment Gems and Jewelleries
                        displayView(2,getString(R.string.categoryGems), "Gems & Jewellery");
                    }

                    else if (drawerItem.getIdentifier() == 34) {
                        // Fragment Pets
                        displayView(2,getString(R.string.categoryPets), "Pets");
                    } else if(drawerItem.getIdentifier() == 35) {
                        // Each category branch passes two strings. The localized name becomes the
                        // toolbar title, and a fixed English keyword is stored in
                        // CategoryFragment.categoryName, so the keyword stays the same whatever
                        // locale is active.
                        displayView(2,getString(R.string.categoryPersonalCare), "Personal Care");
                    } else if(drawerItem.getIdentifier() == 37) {
                        displayView(2,getString(R.string.categoryBeauty), "Beauty");
                    }

                    else if(drawerItem.getIdentifier() == 38) {
                        displayView(2,getString(R.string.categoryHousehold), "Household");
                    }   else if(drawerItem.getIdentifier() == 39) {
                        displayView(2,getString(R.string.categoryToilet), "Toilet");
                    }
                    else if(drawerItem.getIdentifier() == 40) {
                        displayView(2,getString(R.string.categoryKitchen), "Kitchen");
                    }    else if(drawerItem.getIdentifier() == 41) {
                        displayView(2,getString(R.string.categoryLaundry), "Laundry");
                    }   else if(drawerItem.getIdentifier() == 42) {
                        displayView(2,getString(R.string.categoryFloor), "Floor");
                    }

                    else if(drawerItem.getIdentifier() == 43) {
                        displayView(2,getString(R.string.categoryFoodShelf), "Food Shelf");
                    }   else if(drawerItem.getIdentifier() == 44) {
                        displayView(2,getString(R.string.categoryDriedNuts), "Dried Nuts & Fruits");
                    }   else if(drawerItem.getIdentifier() == 45) {
                        displayView(2,getString(R.string.categoryCereals), "Cereals");
                    }   else if (drawerItem.getIdentifier() == 17) {
                        // Fragment Babies
                        displayView(2,getString(R.string.categoryBaby), "Baby");
                    } else if (drawerItem.getIdentifier() == 21) {
                        // Fragment IT
                        displayView(2,getString(R.string.categoryIT), "Electronics & IT");
                    }   else if (drawerItem.getIdentifier() == 23) {
                        // Fragment Others
                        displayView(2,getString(R.string.categoryOthers), "Others");
                    } else if (drawerItem.getIdentifier() == 1133) {
                        // Category Promotions
                        // Category selected is Bundle Offers
                        displayView(4,getString(R.string.promotionBundles),"Bundle Offers");
                    }else if (drawerItem.getIdentifier() == 1134) {
                         // Category Promotions
                        // Category selected is Buy 1 Get 1
                        displayView(2,getString(R.string.promotionBuy1Get1),"Buy 1 Get 1");
                    }else if (drawerItem.getIdentifier() == 1121) {
                        // Category selected is Percentage Discounts
                        displayView(2,getString(R.string.promotionPercentageDiscount),"Percentage Discounts");
                    }

                    else if(drawerItem.getIdentifier() == 1222){
                        // Restaurants Fragment
                        displayView(6);
                    }  else if (drawerItem.getIdentifier() == 19) {
                        // Categories item

                        System.out.println("Clicked Categories");
                        // By the time any click arrives, build() has returned and result is
                        // assigned. getDrawerItem(19) looks the Categories group up by identifier
                        // to read its expansion state.
                        if(result.getDrawerItem(19).isExpanded()){
                            System.out.println("Categories is expanded");
                        }
                    }
                    // Only one activity start happens per click, because every branch that leaves
                    // this screen just sets intent.
                    if (intent != null) {
                        MainActivity.this.startActivity(intent);
                    }
                }
                // Returning false does not consume the click, so the library's default handling,
                // which closes the drawer, still runs.
                return false;
            }
        })
                // Setting Saved State
                .withSavedInstance(savedInstanceState)
                // Setting Show Drawer on first launch
                .withShowDrawerOnFirstLaunch(true)
                .withSelectedItem(-1)
                .withSliderBackgroundColorRes(R.color.material_drawer_dark_background).build();

        // Load home fragment
        displayView(0);
        final FragmentManager fm = getSupportFragmentManager();
        // Because showFragment adds every transaction to the back stack, this listener fires on
        // forward navigation and on back presses alike. That makes it the single place where the
        // toolbar arrangement and the support button are settled for the fragment now in the
        // container.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Reads the fragment currently in the container after the stack change has been
                // applied.
                Fragment fragment = fm.findFragmentById(R.id.frame_container);
                if (fragment != null) {
                    System.out.println("fragment: " + fragment.getClass().getSimpleName());
                    // Fragments are matched by simple class name strings, so renaming a fragment
                    // class requires updating its string here, or that fragment gets no toolbar
                    // setup.
                    if (fragment.getClass().getSimpleName().equals("ShopFragment")) {
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        // toolbar2 is made visible before toolbar is hidden, and INVISIBLE keeps
                        // each toolbar's space reserved in its parent layout.
                        toolbar.setVisibility(View.INVISIBLE);

                        // Setting title of Shop Fragment in Toolbar
                        titleTextView2.setText(getString(R.string.shopsTitle));
                    } else if (fragment.getClass().getSimpleName().equals("RestaurantFragment")) {
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);

                        // Setting title of Restaurant Fragment in Toolbar
                        titleTextView2.setText(getString(R.string.restaurantTitle));
                    }else if (fragment.getClass().getSimpleName().equals("HomeFragment")) {
                        // Making Toolbar(2) invisible and therefore Toolbar(1) available
                        toolbar2.setVisibility(View.INVISIBLE);
                        // Setting up Toolbar(1)
                        setupHomeToolBar();
                        // Show the floating support button
                        showFloatingButton();
                        // as hid before; displaying again
                        toolbar.setVisibility(View.VISIBLE);
                        // Restores the home title, since category and shop navigation may have
                        // overwritten titleTextView while toolbar1 was hidden.
                        titleTextView.setText(getString(R.string.homeTitle));
                    } else if (fragment.getClass().getSimpleName().equals("CategoryFragment")) {
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);

                    } else if (fragment.getClass().getSimpleName().equals("BundleFragment")) {
                        // Bundle screens share the ordinary toolbar2 layout and get a fixed
                        // promotion title. BundleProductsFragment, handled next, only shows the
                        // support button and keeps whatever toolbar is already up.
                        System.out.println("I am inside bundle fragment");
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);

                        // Setting title of Bundle Fragment in Toolbar
                        titleTextView2.setText(R.string.promotionBundles);
                    } else if (fragment.getClass().getSimpleName().equals("BundleProductsFragment")) {
                        // Show the floating support button
                        showFloatingButton();
                    }  else if (fragment.getClass().getSimpleName().equals("CartFragment")) {
                        // Setup Toolbar 2 for use
                        setupToolBar2ForCart();

                        // We don't want the floating action button here
                        hideFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        // The cart uses the centred-title layout, which hides search and cart
                        // icons; hiding the support button keeps it from sitting over the cart
                        // screen.
                        toolbar.setVisibility(View.INVISIBLE);
                        // Setting title of Cart Fragment in Toolbar
                        titleTextView2.setText(R.string.cartTitle);
                    } else if (fragment.getClass().getSimpleName().equals("CashRewardFragment")) {
                        // use the tool bar 2 for contact us tool bar design
                        setupToolBar2ForContactUs();

                        // We don't want the floating action button here
                        hideFloatingButton();

                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        // Cash rewards reuses the contact-us toolbar layout but sets no title
                        // here, so titleTextView2 keeps whatever text it last had.
                        toolbar.setVisibility(View.INVISIBLE);
                    }
                    else if (fragment.getClass().getSimpleName().equals("FavoritesFragment")) {
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);
                    }  else if (fragment.getClass().getSimpleName().equals("ContactUsFragment")) {
                            // use the tool bar 2 for contact us tool bar design
                            setupToolBar2ForContactUs();

                            // We don't want the floating action button here
                            hideFloatingButton();

                            // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                            toolbar2.setVisibility(View.VISIBLE);
                            // Contact Us also gets no title from this listener; displayView(4) has
                            // already switched the toolbars before the transaction lands.
                            toolbar.setVisibility(View.INVISIBLE);

                    } else if(fragment.getClass().getSimpleName().equals("ShopProductFragment")){
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);

                    } else if(fragment.getClass().getSimpleName().equals("RestaurantProductFragment")){
                        // Setup Toolbar 2 for use;
                        setupToolBar2();
                        // Show the floating support button
                        showFloatingButton();
                        // Making Toolbar(1) invisible and therefore making Toolbar(2) visible.
                        toolbar2.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);

                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    // An empty container with an empty back stack ends the activity. Example: the
                    // initial home screen is itself one back-stack entry, so pressing back on it
                    // pops to zero entries, leaves no fragment, and reaches finish().
                    finish();
                }
            }
        });

        if(Shared_Preferences.getCurrentCustomer(getBaseContext())!=null){
            // At start-up the section that the drawer first shows as "More" is renamed to
            // "Account: first last" when a customer is stored; later changes arrive through
            // mMessageReceiver.
            result.updateName(888888, new StringHolder("Account: "+customerName));
        }
    }

    @Override
    protected void onResume() {
        // Setting both fields to empty text fires their watchers with length 0, which dismisses
        // any open suggestion drop-down when the activity comes back to the front.
        super.onResume();
        // To remove any text in the autotextview(toolbar1)
        autoCompleteTextView.setText("");
        // To remove any text in the autotextview(toolbar2)
        autoCompleteTextView2.setText("");

    }

    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // The receiver is removed before super.onDestroy, matching the registration in onCreate,
        // so no broadcast reaches a destroyed activity's drawer.
        super.onDestroy();
    }

    /**
     * Builds a cart icon with a numeric badge in the bottom-right corner. maximumCounter(99) sets
     * the library's display ceiling for large counts. One drawable instance is set on both
     * toolbars' cart icons, so they always show the same count.
     */
    public void createNotificationBadge(int num) {
        Drawable drawable = new DrawableBadge.Builder(getBaseContext())
                .drawableResId(R.drawable.cart2)
                .badgeColor(R.color.colorNotification)
                .badgeSize(R.dimen.badge_size)
                .badgePosition(BadgePosition.BOTTOM_RIGHT)
                .textColor(R.color.colorWhite)
                .showBorder(true)
                .badgeBorderColor(R.color.colorNotification)
                .badgeBorderSize(R.dimen.badge_border_size)
                .maximumCounter(99)
                .build().get(num);

        cartImageView2.setImageDrawable(drawable);
        cartImageView.setImageDrawable(drawable);
    }

    /**
     * Puts the first toolbar into its normal state, with title, search icon and cart icon showing
     * and the search field and Cancel hidden, without clearing the field's text.
     */
    public void setupHomeToolBar(){
        titleTextView.setVisibility(View.VISIBLE);
        autoCompleteTextView.setVisibility(View.GONE);
        searchImageView.setVisibility(View.VISIBLE);
        cartImageView.setVisibility(View.VISIBLE);
        cancelTextView.setVisibility(View.GONE);
    }

    /**
     * Lays out toolbar2 for browsing screens, with a left-aligned title and visible search and
     * cart icons. Both the text gravity and the layout-param gravity are set, so the view's
     * position and its text alignment agree.
     */
    public void setupToolBar2(){
        titleTextView2.setVisibility(View.VISIBLE);
        titleTextView2.setGravity(Gravity.LEFT);
        // The cast to Toolbar.LayoutParams holds only while the title view is a direct child of
        // toolbar2; the same cast appears in the two centred variants below.
        Toolbar.LayoutParams params =(Toolbar.LayoutParams)titleTextView2.getLayoutParams();
        params.gravity = Gravity.LEFT;
        titleTextView2.setLayoutParams(params);
        autoCompleteTextView2.setVisibility(View.GONE);
        searchImageView2.setVisibility(View.VISIBLE);
        cartImageView2.setVisibility(View.VISIBLE);
        cancelTextView2.setVisibility(View.GONE);
    }
    /**
     * Centred title with search, cart and cancel hidden. This layout is identical to
     * setupToolBar2ForContactUs, so a change meant for both needs to be made in each.
     */
    public void setupToolBar2ForCart(){
        titleTextView2.setVisibility(View.VISIBLE);
        titleTextView2.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams params =(Toolbar.LayoutParams)titleTextView2.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        titleTextView2.setLayoutParams(params);
        autoCompleteTextView2.setVisibility(View.GONE);
        searchImageView2.setVisibility(View.GONE);
        cartImageView2.setVisibility(View.GONE);
        cancelTextView2.setVisibility(View.GONE);
    }
    /**
     * Used for Contact Us and cash rewards; it differs from the cart layout only by which listener
     * branch calls it.
     */
    public void setupToolBar2ForContactUs(){
        titleTextView2.setVisibility(View.VISIBLE);
        titleTextView2.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams params =(Toolbar.LayoutParams)titleTextView2.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        titleTextView2.setLayoutParams(params);
        autoCompleteTextView2.setVisibility(View.GONE);
        searchImageView2.setVisibility(View.GONE);
        cartImageView2.setVisibility(View.GONE);
        cancelTextView2.setVisibility(View.GONE);
    }

    /**
     * Closes only the first toolbar's suggestion list; the second field's list is left as it is.
     */
    public void hideSearchDropDown(){
        autoCompleteTextView.dismissDropDown();
    }

    /**
     * Diplaying fragment view for selected nav drawer list item
     * */
    public void displayView(int position) {
        // update the main content by replacing fragments
        switch (position) {
            // Codes for this overload: 0 home, 1 cart, 2 categories, 3 shops, 4 contact us, 5
            // favorites, 6 restaurants, 7 cash rewards. Any other value does nothing. Titles are
            // written to toolbar1's title even when toolbar2 will end up visible.
            case 0:
                titleTextView.setText(getString(R.string.homeTitle));

                showFragment(new HomeFragment());

                break;
            case 1:
                // Cart Fragment
                showFragment(new CartFragment());
                break;
            // This path creates a CategoryFragment without setting categoryName or
            // categoryNameAll, unlike the three-argument overload.
            case 2:
                // Categories Fragment
                titleTextView.setText(getString(R.string.categoriesTitle));
                showFragment(new CategoryFragment());
                break;

            case 3:
                // Shops Fragment
                titleTextView.setText(getString(R.string.shopsTitle));
                showFragment(new ShopFragment());
                break;

            // Contact Us switches to toolbar2 immediately instead of waiting for the back-stack
            // listener, which also applies the centred layout once the transaction commits.
            case 4:
                // Making toolbar1 invisible and therefore toolbar2 will occupy its place
                toolbar.setVisibility(View.INVISIBLE);
                toolbar2.setVisibility(View.VISIBLE);
                // Contact Us Fragment
                showFragment(new ContactUsFragment());

                break;
            case 5:
                // Favorites Fragment
                titleTextView.setText(getString(R.string.favorites));
                showFragment(new FavoritesFragment());
                break;
            case 6:
                titleTextView.setText(getString(R.string.restaurantTitle));
                showFragment(new RestaurantFragment());
                break;
            // Cash rewards switches toolbars right away, like case 4. The drawer only reaches this
            // case for a logged-in customer.
            case 7:
                // Making toolbar1 invisible and therefore toolbar2 will occupy its place
                toolbar.setVisibility(View.INVISIBLE);
                toolbar2.setVisibility(View.VISIBLE);
                // Cash Reward Fragment
                showFragment(new CashRewardFragment());
                break;

            default:
                break;
        }
    }

    /**
     * Codes here overlap the other overload but do not all mean the same. Code 4 opens
     * BundleFragment here, and Contact Us in displayView(int). textToShow becomes the title and
     * categoryNameAll, while keyword becomes categoryName.
     */
    public void displayView(int position, String textToShow, String keyword) {
        // update the main content by replacing fragments
        switch (position) {
            case 0:
                titleTextView.setText(getString(R.string.homeTitle));

                showFragment(new HomeFragment());

                break;
            // The cart switches to toolbar2 straight away, unlike case 1 of the single-argument
            // overload, which leaves the switch to the back-stack listener.
            case 1:
                // special case for case as in getting cart from toolbar2 as there we don't have this title
                toolbar.setVisibility(View.INVISIBLE);
                toolbar2.setVisibility(View.VISIBLE);
                showFragment(new CartFragment());

                break;
            // Example: Juices (id 110) arrives as (2, localized "Juices", "Juices"). The title is
            // set, and a new CategoryFragment receives keyword "Juices" and the localized name
            // before it replaces the container's content.
            case 2:
                titleTextView.setText(textToShow);
                CategoryFragment categoryFragment = new CategoryFragment();
                categoryFragment.categoryName = keyword;
                categoryFragment.categoryNameAll = textToShow;
                showFragment(categoryFragment);

                break;

            case 3:
                // Shops Fragment
                System.out.println("Got in 3rd case");

                // setting fragment
                titleTextView.setText(getString(R.string.shopsTitle));
                showFragment(new ShopFragment());

                break;

            // The fields are set on the new fragment before showFragment commits, so they are in
            // place before the fragment's own lifecycle starts.
            case 4:
                // setting fragment
                titleTextView.setText(textToShow);
                BundleFragment bundleFragment = new BundleFragment();
                bundleFragment.categoryName = keyword;
                bundleFragment.categoryNameAll = textToShow;
                showFragment(bundleFragment);

                break;
            default:
                break;
        }
    }

    /**
     * Toggles the up arrow on the first toolbar, which is the support action bar;
     * onSupportNavigateUp handles presses on it.
     */
    public void showBackButton(boolean value) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(value);
    }

    /**
     * Support-button visibility is switched only through these two methods and the back-stack
     * listener calls them per fragment.
     */
    public void showFloatingButton(){
        floatingActionButton.setVisibility(View.VISIBLE);
    }
    public void hideFloatingButton(){
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever is in the container and records a back-stack entry. As a result, back
     * restores the previous fragment, and the listener above re-runs for every navigation.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The full class name serves as both tag and back-stack name, so findFragmentByTag with a
        // class name finds the latest instance of that class.
        fragmentTransaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
        // Adding to the back stack so the transaction can be reversed with back
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        // commit() is asynchronous, so the back-stack listener, and any toolbar change it makes,
        // runs after this method has returned.
        fragmentTransaction.commit();
    }

    /**
     * Adds the fragment on top of the current one without removing it, so both stay in the
     * container until back pops this entry.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame_container, fragment, fragment.getClass().getName());
        // Adding to the back stack so the transaction can be reversed with back
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Keeps fragments alive and switches between them by hiding and showing. A fragment that is
     * already added is only shown, with no new back-stack entry. A new one is added with an entry.
     * Every other added fragment is hidden in the same transaction.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            Log.w(TAG, "Fragment " + fragment.getClass().getSimpleName() +" was already added so going to unhide it");
            fragmentTransaction.show(fragment);

        } else {
            Log.w(TAG, "Fragment " + fragment.getClass().getSimpleName() +" wasn't present so its going to get added");
            fragmentTransaction.add(R.id.frame_container, fragment, fragment.getClass().getName());
            // Adding to the back stack so the transaction can be reversed with back
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }

        // The fragment being shown is compared by reference, so only other instances are hidden,
        // including other instances of the same class.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != fragment && f.isAdded()) {
                fragmentTransaction.hide(f);
            }
        }

        fragmentTransaction.commit();
    }


    @Override
    public boolean onSupportNavigateUp() {
        System.out.println("Inside onSupportNavigationUp");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if(fragment instanceof HomeFragment) {
            System.out.println("Home Fragment");
            toolbar2.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.VISIBLE);

        }
        else if (fragment instanceof CategoryFragment){
            titleTextView.setText(getString(R.string.category));
        }
        // onBackPressed pops one back-stack entry, which triggers the back-stack listener to
        // rearrange the toolbars for the fragment underneath.
        onBackPressed();
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Fetches store-wide settings once per activity creation and persists them via
     * Shared_Preferences. The response must be a JSON object whose "status" is "success" and whose
     * "fields" array holds objects with ten integer keys and one string key.
     */
    public void getChangeableFields(){
        final ChangeableFields changeableFields = new ChangeableFields();
        // The lenient Gson lets the converter accept JSON that strict parsing would reject.
        Gson customGson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://grocery.example/Grocery%20Store/App Scripts/")
                .addConverterFactory(GsonConverterFactory.create(customGson))
                .build();
        ChangeableFieldsInterface request = retrofit.create(ChangeableFieldsInterface.class);
        Call<JsonObject> call = request.getChangeableFields();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The HUD is hidden before any check, so it goes away on every response path,
                // including a null body and a failure status.
                Utilities.hideHUD(hud);
                // Retrofit leaves the body null for non-2xx responses or an empty payload, so
                // those end here with nothing saved.
                if (response.body() == null) {
                    return;
                }
                System.out.println("Response: " + response.body().toString());
                // For getting result of status from json
                String result = response.body().getAsJsonPrimitive("status").getAsString();
                if (result.equals("success")) {
                    JsonArray fields = response.body().getAsJsonArray("fields");
                    // Each element is copied into the same ChangeableFields object and saved
                    // again, so with several elements the stored values are those of the last one;
                    // an empty array saves nothing.
                    for (int i = 0; i < fields.size(); i++) {
                        // Getting all fields from the response
                        int minimumOrderAmount = fields.get(i).getAsJsonObject().get("Minimum_Order_Amount").getAsInt();
                        int freeDeliveryAmount = fields.get(i).getAsJsonObject().get("Free_Delivery_Amount").getAsInt();
                        int pointsValidityDays = fields.get(i).getAsJsonObject().get("Points_Validity_Days").getAsInt();
                        int deliveryCost1_5 = fields.get(i).getAsJsonObject().get("Delivery_Cost_1_5").getAsInt();
                        int deliveryCost5_30 = fields.get(i).getAsJsonObject().get("Delivery_Cost_5_30").getAsInt();
                        int deliveryCost30 = fields.get(i).getAsJsonObject().get("Delivery_Cost_30").getAsInt();
                        int percentageDeliveryCost1_700 = fields.get(i).getAsJsonObject().get("Percentage_Delivery_Cost_1_700").getAsInt();
                        int percentageDeliveryCost701_1200 = fields.get(i).getAsJsonObject().get("Percentage_Delivery_Cost_701_1200").getAsInt();
                        int percentage_Delivery_Cost1201_2000 = fields.get(i).getAsJsonObject().get("Percentage_Delivery_Cost_1201_2000").getAsInt();
                        int percentageDeliveryCost2001 = fields.get(i).getAsJsonObject().get("Percentage_Delivery_Cost_2001").getAsInt();
                        String warehouseAddress = fields.get(i).getAsJsonObject().get("Warehouse_Address").getAsString();

                        // Populating changeable fields model class
                        changeableFields.minimumOrderAmount = minimumOrderAmount;
                        changeableFields.freeDeliveryAmount = freeDeliveryAmount;
                        changeableFields.pointsValidityDays = pointsValidityDays;
                        changeableFields.deliveryCost1_5 = deliveryCost1_5;
                        changeableFields.deliveryCost5_30 = deliveryCost5_30;
                        changeableFields.deliveryCost30 = deliveryCost30;
                        changeableFields.percentageDeliveryCost1_700 = percentageDeliveryCost1_700;
                        changeableFields.percentageDeliveryCost701_1200 = percentageDeliveryCost701_1200;
                        changeableFields.percentage_Delivery_Cost1201_2000 = percentage_Delivery_Cost1201_2000;
                        changeableFields.percentageDeliveryCost2001 = percentageDeliveryCost2001;
                        changeableFields.warehouseAddress = warehouseAddress;

                        // Storing changeable fields to shared preferences
                        Shared_Preferences.saveChangeableFields(getBaseContext(), changeableFields);
                    }
                } else if (result.equals("failure")) {

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network error or an unreadable body ends here. The HUD is removed, and any
                // previously saved settings stay as they were.
                Utilities.hideHUD(hud);
                System.out.println("Failed: "+t.getMessage());
            }
        });
    }

    /**
     * Runs a product search for the given keyword and shows the results as suggestions under
     * whichever search field is visible. The watchers call this only for trimmed text of three or
     * more characters, and each call cancels the search still in progress.
     */
    public void getSearchProducts(String searchKeyword){
        productList = new ArrayList<>();
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // Each search builds its own client with 40-second connect, write and read timeouts, so a
        // slow server can leave a request waiting up to that long before onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Adding "Connection: close" asks the server to close the connection after
                        // each response, so consecutive searches do not reuse a pooled connection.
                        Request request = chain.request().newBuilder().addHeader("Connection", "close").build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://grocery.example/Grocery%20Store/App Scripts/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        SearchInterface request = retrofit.create(SearchInterface.class);
        Call<JsonObject> call = request.getLikeProducts(searchKeyword);
        // A newer search replaces the one still in flight
        if (searchCall != null) {
            // A cancelled Retrofit call reports through onFailure, so rapid typing produces
            // failure callbacks for the superseded searches.
            searchCall.cancel();
        }
        // Stored before enqueue so that the next keystroke's call can cancel this one.
        searchCall = call;
        call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                        // A null body ends the search silently; the drop-down keeps whatever
                        // adapter it had before.
                        if (response.body() == null) {
                            Utilities.hideHUD(hud);
                            return;
                        }
                        System.out.println("Response: " + response.body().toString());
                        // For getting result of status from json
                        String result = response.body().getAsJsonPrimitive("status").getAsString();
                        if (result.equals("success")) {
                            JsonArray products = response.body().getAsJsonArray("products");
                            for (int i = 0; i < products.size(); i++) {
                                // Reading the product's fields from the response
                                String productID = products.get(i).getAsJsonObject().get("ID").getAsString();
                                String productName = products.get(i).getAsJsonObject().get("Name").getAsString();
                                String productShortDesp = products.get(i).getAsJsonObject().get("Description").getAsString();
                                String productHalalStatus = products.get(i).getAsJsonObject().get("Halal").getAsString();
                                // Converting price to int
                                int productPrice = Integer.parseInt(products.get(i).getAsJsonObject().get("Price").getAsString());

                                // Price and Discount are read as strings and parsed with
                                // Integer.parseInt, so they must be whole numbers. "120" parses,
                                // while "120.50" would throw. Buying_Price goes through
                                // Double.parseDouble and may have decimals.
                                int productDiscount = Integer.parseInt(products.get(i).getAsJsonObject().get("Discount").getAsString());

                                double productBuyingPrice = Double.parseDouble(products.get(i).getAsJsonObject().get("Buying_Price").getAsString());

                                String productSize = products.get(i).getAsJsonObject().get("Size").getAsString();

                                String productCategory = products.get(i).getAsJsonObject().get("Category").getAsString();

                                String productShop_Name = "";

                                // A Restaurant is created for every product. For shop products it
                                // stays with default fields, so product.restaurant is never null
                                // for results built here.
                                Restaurant restaurant = new Restaurant();

                                // Gson's get returns null for an absent key, so the presence of
                                // Shop_Name decides the branch. Without it, seven restaurant keys
                                // are required: Restaurant_ID, Restaurant_Name, Opening_Hour,
                                // Closing_Hour, Restaurant_Status, Email_1 and Email_2.
                                if(products.get(i).getAsJsonObject().get("Shop_Name")!=null){
                                    productShop_Name = products.get(i).getAsJsonObject().get("Shop_Name").getAsString();

                                } else {
                                    // Without a shop name the product belongs to a restaurant
                                    String restaurantID = products.get(i).getAsJsonObject().get("Restaurant_ID").getAsString();

                                    String restaurantName = products.get(i).getAsJsonObject().get("Restaurant_Name").getAsString();

                                    String restaurantOpeningHour = products.get(i).getAsJsonObject().get("Opening_Hour").getAsString();
                                    String restaurantClosingHour = products.get(i).getAsJsonObject().get("Closing_Hour").getAsString();

                                    String restaurantStatus = products.get(i).getAsJsonObject().get("Restaurant_Status").getAsString();

                                    String restaurantOrderEmail1 = products.get(i).getAsJsonObject().get("Email_1").getAsString();
                                    String restaurantOrderEmail2 = products.get(i).getAsJsonObject().get("Email_2").getAsString();

                                    restaurant.id = restaurantID;
                                    restaurant.name = restaurantName;
                                    restaurant.openingTime = restaurantOpeningHour;
                                    restaurant.closingTime = restaurantClosingHour;
                                    restaurant.status = restaurantStatus;
                                    restaurant.orderEmail1 = restaurantOrderEmail1;
                                    restaurant.orderEmail2 = restaurantOrderEmail2;
                                }

                                String productImage = products.get(i).getAsJsonObject().get("Image").getAsString();

                                String productBackImage = products.get(i).getAsJsonObject().get("Back_Image").getAsString();

                                String productStockStatus = products.get(i).getAsJsonObject().get("In_Stock").getAsString();

                                // Arguments are passed by position, so their order must match the
                                // Product constructor. The literal 0 fills the slot between the
                                // back image and the stock status.
                                Product product = new Product(productID,productName,productShortDesp,productHalalStatus,productPrice,
                                        productDiscount, productBuyingPrice,productSize, productCategory,
                                        productShop_Name, productImage, productBackImage,0,productStockStatus);
                                product.restaurant = restaurant;

                                productList.add(product);
                            }
                            // The adapter is built after the loop, so the drop-down appears only
                            // once all products have been read.
                            adapter = new SearchArrayAdapter(MainActivity.this, R.layout.search_adapter_layout, productList);
                            // Checking if autoCompleteTextView is visible
                            if(autoCompleteTextView.getVisibility()==View.VISIBLE){
                                // The first toolbar's field is filled when it is visible, and
                                // otherwise the second toolbar's field is. The check runs when the
                                // response arrives, not when the search was sent.
                                autoCompleteTextView.setAdapter(adapter);
                                autoCompleteTextView.showDropDown(); //display the drop down
                            } else {
                                autoCompleteTextView2.setAdapter(adapter);
                                autoCompleteTextView2.showDropDown();
                            }


                        } else if (result.equals("failure")) {
                            // Showing a single "no products found" entry
                            productList = new ArrayList<>();
                            // A failure status becomes a single placeholder product whose name is
                            // the localized "no products found" text, so the drop-down shows a
                            // message instead of closing.
                            Product product = new Product();
                            product.productName = getString(R.string.noProductsFound);
                            productList.add(product);
                            adapter = new SearchArrayAdapter(MainActivity.this, R.layout.search_adapter_layout, productList);

                            if(autoCompleteTextView.getVisibility()==View.VISIBLE){
                                autoCompleteTextView.setAdapter(adapter);
                                autoCompleteTextView.showDropDown(); //display the drop down
                            } else {
                                autoCompleteTextView2.setAdapter(adapter);
                                autoCompleteTextView2.showDropDown();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached on network errors and on cancellation by a newer search; the
                        // suggestion list is reset to empty but no adapter is changed.
                        Utilities.hideHUD(hud);
                        productList = new ArrayList<>();
                        // Checking if autoCompleteTextView is visible
                        if(autoCompleteTextView.getVisibility()==View.VISIBLE){
                            // Do nothing as product can't be fetched anyways
                        }
                        System.out.println("Failed: " + t.getMessage());
                    }
                }

        );
    }

    // Receives account changes to update the drawer's section name
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Handles local broadcasts with action "custom-event-name". The boolean extra "message",
        // false when absent, selects the path. True renames section 888888 to "Account: first
        // last" if a customer is stored, and false resets it to "More".
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            Boolean data = intent.getBooleanExtra("message", false);
            Log.d("receiver", "Got message: " + data);
            // When the flag is true but no customer is stored, nothing changes and the section
            // keeps its current title.
            if (data == true) {
                // Checking if customer is logged in or not
                if(Shared_Preferences.getCurrentCustomer(getBaseContext())!=null) {
                    // Then we have a customer and we can change his/her name
                    customerName = Shared_Preferences.getCurrentCustomer(getBaseContext()).firstname + " " + Shared_Preferences.getCurrentCustomer(getBaseContext()).lastname;
                    final SectionDrawerItem sectionDrawerItem = new SectionDrawerItem().withName("Account: "+customerName).withIdentifier(888888);
                    // updateName finds the section by its identifier 888888, which is the one
                    // given to the "More" section in the drawer builder.
                    result.updateName(888888, new StringHolder("Account: "+customerName));

                }
            } else {
                // Resetting the section name
                result.updateName(888888, new StringHolder("More"));

            }
        }
    };

    @Override
    public void inAppMessageClicked(OSInAppMessageAction action) {
        System.out.println("Got inside inAppMessageClicked");
        Log.w("OneSignal", "inAppMessageClicked");
        Log.w("OneSignal", "Message Action: " + action.clickName);
        // Calling equals on the constant keeps a null clickName from throwing; a null simply
        // matches no branch.
        if (ACTION_ID_CATEGORIES.equals(action.clickName)) {
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Categories screen");
            // The categories action opens the drawer instead of a screen, leaving the user to
            // choose from the Categories group.
            result.openDrawer();
        } else if(ACTION_ID_SHOPS.equals(action.clickName)){
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Shops screen");
            displayView(3);
        } else if(ACTION_ID_RESTAURANTS.equals(action.clickName)) {
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Restaurants screen");
            displayView(6);
        } else if(ACTION_ID_BUY1GET1FREE.equals(action.clickName)){
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Restaurants screen");
            displayView(2,getString(R.string.promotionBuy1Get1),"Buy 1 Get 1");
        } else if(ACTION_ID_HOTSALE.equals(action.clickName)){
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Restaurants screen");
            // The hot-sale action opens the same CategoryFragment as drawer item 1121, with the
            // "Percentage Discounts" keyword.
            displayView(2,getString(R.string.promotionPercentageDiscount),"Percentage Discounts");
        }else if(ACTION_ID_BUNDLES.equals(action.clickName)){
            Log.i("OneSignal", "Custom Action took place! Starting YourActivity!");
            System.out.println("We can now go to Restaurants screen");
            // Code 4 in this three-argument overload opens BundleFragment, matching drawer item
            // 1133, and not Contact Us.
            displayView(4,getString(R.string.promotionBundles),"Bundle Offers");
        }

    }
}
