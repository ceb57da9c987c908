/*
 * Shows a list of restaurant products as cards with name, size, price, image and a halal badge,
 * and lets the user add them to a cart, change the quantity and toggle favorites. The cart is kept
 * in Shared_Preferences: each handler reads the saved list, changes it, saves it back and passes
 * the new size to the UpdateCartCount callback. Tapping a card opens a full-screen dialog with the
 * same controls, and it writes its quantity and in-cart look back onto the card's own views so the
 * row and dialog agree. A product joins a non-empty cart only when an item from the same
 * restaurant is already there, and never when any cart item has an empty restaurant id. Favorite
 * changes need a logged-in customer and go through CustomerCalls while the callback's HUD is
 * shown.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Data_Models.Customer;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of products with cart and favorite controls.
 */
public class RVAdapterRestaurantProduct extends RecyclerView.Adapter<RVAdapterRestaurantProduct.CustomViewHolder> {

    ////////////////////////////////////////////////////////////////////////
    /// Variables
    ////////////////////////////////////////////////////////////////////////

    List<Product> products;
    /**
     * Used for every Shared_Preferences read and write, the asset fonts, string lookups, toasts,
     * the product dialog and starting AccountActivity, so it must stay valid as long as the list
     * is on screen.
     */
    Context context;
    public int[] layouts;

    /**
     * Receives the cart size after each cart change and on each bind that finds a saved cart, and
     * supplies the HUD, adapter and favorites-fragment flag that the favorite calls to
     * CustomerCalls take.
     */
    private UpdateCartCount updateCartCount;

    ////////////////////////////////////////////////////////////////////////
    /// Viewholder Class
    ////////////////////////////////////////////////////////////////////////

    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        /**
         * The card's background marks whether the product is in the cart: the cardview_border
         * drawable when it is, plain white when it is not.
         */
        CardView cv;
        /**
         * quantityButton's text is the quantity the plus, minus and dialog handlers parse with
         * Integer.parseInt, so it must always hold a whole number; "0" means not in the cart.
         */
        Button addToCartButton,plusButton,quantityButton,minusButton;
        SparkButton sparkButton;
        TextView percentagePriceTextView, productName,productCategory,productSize,productPrice,productPriceOld;
        ImageView productImageView,productHalalImageView;
        LinearLayout quantityLinearLayout;

        CustomViewHolder(View itemView) {
            super(itemView);

            cv = (CardView) itemView.findViewById(R.id.categoryCardView);
            addToCartButton    = (Button) itemView.findViewById(R.id.addToCartButton);
            plusButton   = (Button)    itemView.findViewById(R.id.plusButton);
            quantityButton   = (Button)    itemView.findViewById(R.id.quantityButton);
            minusButton      = (Button) itemView.findViewById(R.id.minusButton);
            sparkButton      = (SparkButton) itemView.findViewById(R.id.spark_button);
            percentagePriceTextView      = (TextView) itemView.findViewById(R.id.percentagePriceTextView);
            productName   = (TextView) itemView.findViewById(R.id.productNameTextView);
            productCategory   = (TextView) itemView.findViewById(R.id.productCategoryTextView);
            productSize = (TextView) itemView.findViewById(R.id.productSizeTextView);
            productPrice = (TextView) itemView.findViewById(R.id.productPriceTextView);
            productPriceOld = (TextView) itemView.findViewById(R.id.productPriceOldTextView);
            productImageView = (ImageView) itemView.findViewById(R.id.productImageView);
            productHalalImageView = (ImageView) itemView.findViewById(R.id.productHalalImageView);
            quantityLinearLayout = (LinearLayout) itemView.findViewById(R.id.quantityLinearLayout);

            // The category view is hidden for every row, although onBindViewHolder still sets its
            // text and font.
            productCategory.setVisibility(View.GONE);

        }


    }

    ////////////////////////////////////////////////////////////////////////
    /// Constructor
    ////////////////////////////////////////////////////////////////////////

    public RVAdapterRestaurantProduct(List<Product> Products, Context context, UpdateCartCount updateCartCount) {
        // The list is kept as passed in; the handlers write isFavorite and quantity directly onto
        // these Product objects, and the same list goes to the favorite-removal calls with the row
        // position.
        this.products = Products;
        this.context = context;
        this.updateCartCount = updateCartCount;
    }

    ////////////////////////////////////////////////////////////////////////
    /// Adapter Methods
    ////////////////////////////////////////////////////////////////////////

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever view type is asked for, even though
        // getItemViewType gives each position its own type.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);
        CustomViewHolder pvh = new CustomViewHolder(v);
        return pvh;
    }




    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int i) {

        holder.productName.setText(products.get(i).productName);
        holder.productCategory.setText(products.get(i).productCategory);
        holder.productSize.setText(products.get(i).productSize);
        // This first price text is replaced by the discount check below, which picks which price
        // to show.
        holder.productPrice.setText("฿" + products.get(i).productDiscountPrice);
        holder.productPriceOld.setText("฿" + products.get(i).productPrice);
        // OR-ing the strike-through flag into the existing paint flags keeps any flags already set
        // on the view.
        holder.productPriceOld.setPaintFlags(holder.productPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The product's image name is appended to a fixed base path; Picasso shows the progress
        // placeholder while loading and scales the image to fit inside the view.
        String productImage = "http://store.example/Store%20Files/Admin%20Panel/html/ProductImages/" + products.get(i).productImage;
        Picasso.get().load(productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(holder.productImageView);

        System.out.println("Product Name: "+products.get(i).productName + " / is Halal: "+products.get(i).isHalal);


        // Only the exact string "Yes" shows the halal badge; any other value hides it, and
        // INVISIBLE keeps the badge's space in the layout.
        if (!products.get(i).isHalal.equals("Yes")) {
            holder.productHalalImageView.setVisibility(View.INVISIBLE);
        } else {
            holder.productHalalImageView.setVisibility(View.VISIBLE);
        }


        // A discount price of zero means no discount. For example, price 120 with discount 0 shows
        // "฿120" and hides the old price; price 120 with discount 90 shows "฿90" next to a
        // struck-through "฿120".
        if (products.get(i).productDiscountPrice == 0) {
            holder.productPrice.setText("฿" + products.get(i).productPrice);
            holder.productPriceOld.setVisibility(View.INVISIBLE);
        } else {
            holder.productPrice.setText("฿" + products.get(i).productDiscountPrice);
            holder.productPriceOld.setVisibility(View.VISIBLE);
        }

        // If product is already favorited: Show it favorited and also set the flag to true
        if (Shared_Preferences.getFavoriteProducts(context) != null) {
            // The favorite flag is recomputed from the saved favorites on every bind, using
            // Product's own equality, so the heart always follows what is stored rather than what
            // was on this row before.
            if (Shared_Preferences.getFavoriteProducts(context).contains(products.get(i))) {
                products.get(i).isFavorite = true;
                holder.sparkButton.setChecked(true);
            } else { // else product is not favorited: Show it not favorited and also set the flag to false
                products.get(i).isFavorite = false;
                holder.sparkButton.setChecked(false);
            }
        } else {
            products.get(i).isFavorite = false;
            holder.sparkButton.setChecked(false);
        }


        // If there is a saved cart then assign already added value to quantity field so that customer
        // could see the latest value
        if (Shared_Preferences.getCartProducts(context)!=null) {
            List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
            // The cart badge is refreshed from the saved cart size each time a row is bound, not
            // only when a button is pressed.
            updateCartCount.updateCartCountMethod(cartProducts.size());
            Product product = products.get(i);
            if (cartProducts.contains(product)) {
                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);

                // The quantity shown comes from the saved cart's copy of the product, found by
                // index, not from the quantity field on this list's object.
                Product productFromCart = cartProducts.get(cartProducts.indexOf(product));
                holder.quantityButton.setText(""+productFromCart.quantity);
            } else {
                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);
                holder.quantityButton.setText("0");
            }
        }

        // Else show the product card according to the shown quantity
        else {
            // With no saved cart the row's look follows the quantity text already on the holder.
            // Since each position has its own view type, a holder is only reused at its own
            // position, so that text is this row's last shown quantity.
            if ((holder.quantityButton.getText().toString().equals("0"))) {
                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);
            }
            else {
                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);
            }
        }

        // If product is out of stock then show out of stock and disable all other functionality
        if (products.get(i).stock.equals("No")) {
            holder.addToCartButton.setEnabled(false);
            holder.addToCartButton.setText(R.string.outOfStock);
            holder.quantityLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.addToCartButton.setEnabled(true);
            holder.addToCartButton.setText(R.string.addToCart);
            holder.quantityLinearLayout.setVisibility(View.VISIBLE);
        }

        // Both fonts are loaded from the app assets each time a row is bound.
        Typeface boldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface regularTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");

        // The percentage label is hidden on every row.
        holder.percentagePriceTextView.setVisibility(View.INVISIBLE);
        holder.productName.setTypeface(boldTypeFace);
        holder.productCategory.setTypeface(regularTypeFace);
        holder.productSize.setTypeface(regularTypeFace);
        holder.productPrice.setTypeface(regularTypeFace);
        holder.productPriceOld.setTypeface(regularTypeFace);

        // Add product to cart
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding has three outcomes: no saved cart starts a new one holding this product,
                // an empty saved cart takes the product directly, and a non-empty cart is checked
                // against the restaurant rules first.
                if (Shared_Preferences.getCartProducts(context) != null) {
                    final Product product = products.get(i);
                    // The quantity is set to 1 on the list's product before any rule is checked,
                    // so the object keeps quantity 1 even when the add is refused.
                    product.quantity = 1;
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                    // There are products in the cart
                    if (cartProducts.size() > 0) {
                        // If we already have grocery products in cart then don't add restaurant product in cart
                        if (Stream.of(cartProducts).filter(cartItem ->
                                cartItem.restaurant.id.length() == 0).findFirst().isPresent()) {
                            // Any cart item whose restaurant id is empty blocks the add. For
                            // example, a cart holding one item with id "" rejects this product
                            // with the error toast and saves nothing.
                            TastyToast.makeText(context, context.getString(R.string
                                    .groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT,
                                    TastyToast.ERROR);
                        }
                        // Check if product belongs to the same restaurant of which we already have products in the cart
                        else if (Stream.of(cartProducts).filter(cartItem ->
                                cartItem.restaurant.id.equals(product.restaurant.id)).findFirst().isPresent()){
                            // Reached when some cart item shares this product's restaurant id. For
                            // example, a cart with two items from restaurant "7" takes a product
                            // from "7" and saves three items, while a product from "9" gets the
                            // other-restaurant toast instead.
                            holder.cv.setBackgroundResource(R.drawable.cardview_border);
                            holder.addToCartButton.setVisibility(View.INVISIBLE);

                            holder.quantityButton.setText("1");

                            System.out.print("Cart Size: " + cartProducts.size());

                            // The product is appended, the whole list is saved back to
                            // preferences, and only then is the new size reported.
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                        else {
                            TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT,
                                    TastyToast.ERROR);
                        }

                    }
                    // There are no products in the cart
                    else if (cartProducts.size() == 0) {
                        // An empty saved list is treated like a fresh cart, with no restaurant
                        // check.
                        holder.cv.setBackgroundResource(R.drawable.cardview_border);
                        holder.addToCartButton.setVisibility(View.INVISIBLE);

                        holder.quantityButton.setText("1");

                        System.out.print("Cart Size: " + cartProducts.size());

                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());

                    }
                    else {
                        TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }


                }
                // No products in the cart
                else {
                    // No saved cart at all: a new list is built with only this product, at
                    // quantity 1, and saved.
                    holder.cv.setBackgroundResource(R.drawable.cardview_border);
                    holder.addToCartButton.setVisibility(View.INVISIBLE);

                    holder.quantityButton.setText("1");

                    final Product product = products.get(i);
                    product.quantity = 1;
                    List<Product> cartProducts = new ArrayList<>();
                    cartProducts.add(product);

                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());

                }
            }
        });

        // Increase quantity of product
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is read from the button text, not the model. For example,
                // "2" becomes 3, which is shown, set on the product and written into the saved
                // cart.
                int q = Integer.parseInt(holder.quantityButton.getText().toString());
                q++;
                holder.quantityButton.setText(""+q);

                final Product product = products.get(i);
                product.quantity = q;

                // With no saved cart, only the shown text and the product's quantity change;
                // nothing is written to preferences.
                if (Shared_Preferences.getCartProducts(context)!=null) {
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    // If the product is already in the cart, its slot is replaced with this list's
                    // object so the saved copy takes the new quantity; otherwise it is appended.
                    if (cartProducts.contains(product)) {
                        int index = cartProducts.indexOf(product);
                        System.out.println("Index: " + index);
                        cartProducts.set(index, product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        System.out.println("Cart Size: " + cartProducts.size());
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    } else {
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });

        // Decrease quantity of product
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int q = Integer.parseInt(holder.quantityButton.getText().toString());
                // After the decrement, a positive result updates the quantity, exactly zero
                // removes the product, and a negative result (when the text was already "0") does
                // nothing.
                q--;

                if (q > 0) {
                    holder.quantityButton.setText(""+q);

                    final Product product = products.get(i);
                    product.quantity = q;
                    if (Shared_Preferences.getCartProducts(context)!=null) {
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {
                            int index = cartProducts.indexOf(product);
                            cartProducts.set(index, product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        } else {
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
                else if (q == 0){
                    // At zero the card goes back to its not-in-cart look: white background, add
                    // button visible, quantity "0".
                    holder.quantityButton.setText("0");

                    holder.cv.setBackgroundResource(R.color.colorWhite);
                    holder.addToCartButton.setVisibility(View.VISIBLE);

                    final Product product = products.get(i);

                    // Remove product from cart
                    if (Shared_Preferences.getCartProducts(context)!=null) {
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {
                            // Removal uses the same Product equality as contains, and the
                            // shortened list is saved and its size reported.
                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
            }
        });

        // Favorite animation
        final SparkButton finalSparkButton = holder.sparkButton;

        // onEvent gets the button's new state: true after it is checked, false after it is
        // unchecked.
        holder.sparkButton.setEventListener(new SparkEventListener(){
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    // If User is logged in then add product to favorites, else send it to AccountActivity
                    if (Shared_Preferences.getCurrentCustomer(context)!=null) {
                        System.out.println("Adding product to favorites");
                        Product product = products.get(i);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        // The HUD is shown before the favorite call, and the same HUD and the
                        // spark button are handed to CustomerCalls.addToFavorites.
                        Utilities.showHUD(updateCartCount.getHUD());
                        CustomerCalls.addToFavorites(context,customer,product,finalSparkButton,updateCartCount.getHUD());
                    }
                    else {
                        // Without a logged-in customer the heart is reset to unchecked and the
                        // account screen is opened.
                        finalSparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                } else {
                    // If User is logged in then remove product from favorites, else send it to AccountActivity
                    if (Shared_Preferences.getCurrentCustomer(context)!=null) {
                        System.out.println("Removing product from favorites");
                        Product product = products.get(i);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        // Removal also passes the adapter, the favorites-fragment flag, the
                        // product list and this row's position to CustomerCalls.deleteFavorite2.
                        CustomerCalls.deleteFavorite2(context,customer,product,finalSparkButton,updateCartCount.getAdapter(), updateCartCount.fromFavoritesFragment(), products,i,updateCartCount.getHUD());
                    } else {
                        finalSparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                }
            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) { }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) { }
        });

        // Open up product dialog
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog gets this row's quantity button, card, add button and spark button so
                // its own controls can mirror changes back onto the row.
                openEditDialog(i, holder.quantityButton, holder.cv,holder.addToCartButton,holder.sparkButton);
            }
        });

    }

    ////////////////////////////////////////////////////////////////////////
    /// Dialog
    ////////////////////////////////////////////////////////////////////////

    public void openEditDialog(final int i, final Button quantityCv2,final CardView cv, final Button addToCartButton2, final SparkButton sparkButton2) {


        // Opens a full-screen, untitled dialog for product i; the dialog's controls are set from
        // the row's current quantity text, and each cart change is saved at once and also written
        // back onto the row's views passed in.
        final Dialog builder = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        builder.setContentView(R.layout.fragment_product);


        final Button addToCartButton    = (Button) builder.findViewById(R.id.addToCartButton);
        final Button minusButton        = (Button) builder.findViewById(R.id.minusButton);
        final Button quantityButton     = (Button) builder.findViewById(R.id.quantityButton);
        final Button plusButton         = (Button) builder.findViewById(R.id.plusButton);
        SparkButton sparkButton         = (SparkButton) builder.findViewById(R.id.spark_button);
        TextView productName            = (TextView) builder.findViewById(R.id.productNameTextView);
        TextView productSize            = (TextView) builder.findViewById(R.id.productSizeTextView);
        TextView productPrice           = (TextView) builder.findViewById(R.id.productPriceTextView);
        TextView productPriceOld           = (TextView) builder.findViewById(R.id.productPriceOldTextView);
        TextView productDescriptionTitle= (TextView) builder.findViewById(R.id.productDescriptionTitleTextView);
        TextView productDescription     = (TextView) builder.findViewById(R.id.productDescriptionTextView);
        ImageView productHalalImageView        = (ImageView) builder.findViewById(R.id.productHalalImageView);
        final ImageView cancelView        = (ImageView) builder.findViewById(R.id.cancelImageView);
        final LinearLayout quantityLinearLayout = (LinearLayout) builder.findViewById(R.id.quantityLinearLayout);
        final ViewPager productImageViewPager = builder.findViewById(R.id.productImageView);
        final TabLayout tabLayout  = builder.findViewById(R.id.tabDots);

        // Create list of images for the product.
        ArrayList<String> images = new ArrayList<String>();
        // The front image is always the first page of the image pager; the back image is added as
        // a second page only when its name is not empty.
        images.add(products.get(i).productImage);

        // Check if the product is already favorited
        if (Shared_Preferences.getFavoriteProducts(context) != null) {
            if (Shared_Preferences.getFavoriteProducts(context).contains(products.get(i))) {
                products.get(i).isFavorite = true;
                sparkButton.setChecked(true);
            } else {
                products.get(i).isFavorite = false;
                sparkButton.setChecked(false);
            }
        } else {
            products.get(i).isFavorite = false;
            sparkButton.setChecked(false);
        }

        // Add Back image of product only if it exists
        if (products.get(i).productBackImage.length()>0) {
            images.add(products.get(i).productBackImage);
        }

        // If the product is out of stock then don't let user add the products
        if (products.get(i).stock.equals("No")) {
            // Out-of-stock products ("No") get a disabled Out of Stock button in the dialog; the
            // quantity controls are not hidden here.
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.outOfStock);
        } else {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(R.string.addToCart);
        }


        // The pager shows one page per image, and the tab layout is linked to it so its dots track
        // the current page.
        productImageViewPager.setAdapter(new MyViewPagerAdapter(context, images));
        tabLayout.setupWithViewPager(productImageViewPager, true);

        // If the product is not in the cart then disable the quantity controls.
        if (quantityCv2.getText().toString().equals("0")) {
            quantityLinearLayout.setEnabled(false);
            quantityLinearLayout.setAlpha(0.5f);
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5f);
            plusButton.setEnabled(false);
            plusButton.setAlpha(0.5f);
        }
        // Otherwise it is already in the cart, so disable add to cart.
        else {
            addToCartButton.setEnabled(false);
            addToCartButton.setAlpha(0.5f);
        }

        // The dialog starts with the same quantity the row shows.
        quantityButton.setText(quantityCv2.getText().toString());

        Typeface regularTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        Typeface boldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");

        if (!products.get(i).isHalal.equals("Yes")) {
            productHalalImageView.setVisibility(View.INVISIBLE);
        } else {
            productHalalImageView.setVisibility(View.VISIBLE);
        }

        // Add product to cart: Show plus minus button and also original quantity
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Product product = products.get(i);
                product.quantity = 1;
                // With no saved cart yet, the cart starts empty.
                List<Product> cartProducts = Shared_Preferences.getCartProducts(context) != null
                        ? Shared_Preferences.getCartProducts(context) : new ArrayList<>();

                // There are products in the cart
                if (cartProducts.size() > 0) {
                    // If we already have grocery products in cart then don't add restaurant product in cart
                    if (Stream.of(cartProducts).filter(cartItem ->
                            cartItem.restaurant.id.length() == 0).findFirst().isPresent()) {
                        TastyToast.makeText(context, context.getString(R.string
                                .groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }
                    // Check if product belongs to the same restaurant of which we already have products in the cart
                    else if (Stream.of(cartProducts).filter(cartItem ->
                            cartItem.restaurant.id.equals(product.restaurant.id)).findFirst().isPresent()){
                        // A successful add from the dialog enables the quantity controls at "1"
                        // and also sets the row's quantity, card border and add button, so the row
                        // matches when the dialog closes.
                        addToCartButton.setEnabled(false);
                        addToCartButton.setAlpha(0.5f);

                        quantityButton.setText("1");
                        quantityLinearLayout.setEnabled(true);
                        quantityLinearLayout.setAlpha(1.0f);

                        // quantityCv2 is the row's quantity button; writing it keeps the row's
                        // later plus and minus presses starting from the dialog's value.
                        quantityCv2.setText("1");
                        minusButton.setEnabled(true);
                        minusButton.setAlpha(1.0f);

                        plusButton.setEnabled(true);
                        plusButton.setAlpha(1.0f);

                        cv.setBackgroundResource(R.drawable.cardview_border);
                        addToCartButton2.setVisibility(View.INVISIBLE);

                        System.out.print("Cart Size: " + cartProducts.size());

                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                    else {
                        TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT,
                                TastyToast.ERROR);
                    }
                }
                // There are no products in the cart
                else if (cartProducts.size() == 0) {
                    // The empty-cart case does the same dialog and row updates as the
                    // same-restaurant case, with no restaurant check.
                    addToCartButton.setEnabled(false);
                    addToCartButton.setAlpha(0.5f);

                    quantityButton.setText("1");
                    quantityLinearLayout.setEnabled(true);
                    quantityLinearLayout.setAlpha(1.0f);

                    quantityCv2.setText("1");
                    minusButton.setEnabled(true);
                    minusButton.setAlpha(1.0f);

                    plusButton.setEnabled(true);
                    plusButton.setAlpha(1.0f);

                    cv.setBackgroundResource(R.drawable.cardview_border);
                    addToCartButton2.setVisibility(View.INVISIBLE);

                    System.out.print("Cart Size: " + cartProducts.size());

                    cartProducts.add(product);
                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());

                }
                else {
                    TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT,
                            TastyToast.ERROR);
                }
            }
        });

        // Decrease quantity of product
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's minus reads its own quantity text and mirrors every change into the
                // row's quantity button. Minus is disabled while the text is "0", so a press
                // normally starts from at least 1.
                int q = Integer.parseInt(quantityButton.getText().toString());
                q--;

                if (q > 0) {
                    quantityButton.setText(""+q);
                    quantityCv2.setText(""+q);

                    // The row's card border and hidden add button are set again on each decrement
                    // that stays above zero.
                    cv.setBackgroundResource(R.drawable.cardview_border);
                    addToCartButton2.setVisibility(View.INVISIBLE);

                    final Product product = products.get(i);
                    product.quantity = q;
                    if (Shared_Preferences.getCartProducts(context)!=null) {
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {
                            int index = cartProducts.indexOf(product);
                            cartProducts.set(index, product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        } else {
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
                // Remove product from cart: hide plus minus and show add to cart button with original quantity
                else if (q == 0){
                    // At zero the dialog goes back to its not-in-cart state: quantity controls
                    // dimmed and disabled, add re-enabled, and the row reset to white with its add
                    // button visible.
                    quantityButton.setText("0");
                    quantityCv2.setText("0");

                    quantityLinearLayout.setEnabled(false);
                    quantityLinearLayout.setAlpha(0.5f);
                    minusButton.setEnabled(false);
                    minusButton.setAlpha(0.5f);
                    plusButton.setEnabled(false);
                    plusButton.setAlpha(0.5f);

                    addToCartButton.setEnabled(true);
                    addToCartButton.setAlpha(1.0f);

                    cv.setBackgroundResource(R.color.colorWhite);
                    addToCartButton2.setVisibility(View.VISIBLE);

                    final Product product = products.get(i);

                    // Remove product from cart
                    if (Shared_Preferences.getCartProducts(context)!=null) {
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {
                            // The product is taken out of the saved cart only if it is there; the
                            // shortened list is saved and its size reported.
                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
            }
        });

        // Increase quantity of product
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's plus works like the row's plus but also copies the new quantity
                // into the row's quantity button. For example, "3" becomes 4 in both views.
                int q = Integer.parseInt(quantityButton.getText().toString());
                q++;
                quantityButton.setText(""+q);
                quantityCv2.setText(""+q);

                final Product product = products.get(i);
                product.quantity = q;

                // With no saved cart, only the shown texts and the product's quantity change;
                // nothing is saved.
                if (Shared_Preferences.getCartProducts(context)!=null) {
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    if (cartProducts.contains(product)) {
                        int index = cartProducts.indexOf(product);
                        cartProducts.set(index, product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        System.out.print("Cart Size: " + cartProducts.size());
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    } else {
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });

        // Favorite animation
        final SparkButton finalSparkButton = sparkButton;
        // finalSparkButton is the dialog's heart and finalSparkButton1 the row's; both go to the
        // dialog favorite calls.
        final SparkButton finalSparkButton1 = sparkButton2;

        sparkButton.setEventListener(new SparkEventListener(){
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    // If User is logged in then add product to favorites, else send it to AccountActivity
                    if (Shared_Preferences.getCurrentCustomer(context)!=null) {
                        System.out.println("Adding product to favorites");
                        Product product = products.get(i);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        // Adding from the dialog shows the HUD and passes both hearts and the HUD
                        // to CustomerCalls.addToFavoritesDialog.
                        CustomerCalls.addToFavoritesDialog(context,customer,product,finalSparkButton,finalSparkButton1, updateCartCount.getHUD());
                    }
                    else {
                        // Without a logged-in customer the dialog's heart is unchecked and the
                        // account screen is opened.
                        finalSparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                        
                    }
                } else {
                    // If User is logged in then remove product from favorites, else send it to AccountActivity
                    if (Shared_Preferences.getCurrentCustomer(context)!=null) {
                        System.out.println("Removing product from favorites");
                        Product product = products.get(i);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        // Removal from the dialog passes both hearts, the adapter, the
                        // favorites-fragment flag, the list, the position and the HUD to
                        // CustomerCalls.deleteFavoriteDialog2.
                        CustomerCalls.deleteFavoriteDialog2(context,customer,product,finalSparkButton,finalSparkButton1,updateCartCount.getAdapter(), updateCartCount.fromFavoritesFragment(), products,i,updateCartCount.getHUD());
                    } else {
                        finalSparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                }
            }

            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) { }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) { }
        });

        productName.setText(products.get(i).productName);
        productSize.setText(products.get(i).productSize);
        productPrice.setText("฿" + products.get(i).productDiscountPrice);
        productPriceOld.setText("฿" + products.get(i).productPrice);
        productDescription.setText(products.get(i).productDescription);

        // The current price is drawn in red in the dialog and the old price is struck through.
        productPrice.setTextColor(context.getResources().getColor(R.color.colorRed));
        productPriceOld.setPaintFlags(productPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Same price rule as the row, but GONE rather than INVISIBLE, so a missing old price takes
        // no space in the dialog. For example, discount 0 with price 150 shows only "฿150".
        if (products.get(i).productDiscountPrice == 0) {
            productPrice.setText("฿" + products.get(i).productPrice);
            productPriceOld.setVisibility(View.GONE);
        } else {
            productPrice.setText("฿" + products.get(i).productDiscountPrice);
            productPriceOld.setVisibility(View.VISIBLE);
        }

        // The dialog sets its fonts itself, bold for the add button and description title, regular
        // for the rest.
        addToCartButton.setTypeface(boldTypeFace);
        productName.setTypeface(regularTypeFace);
        productSize.setTypeface(regularTypeFace);
        productPrice.setTypeface(regularTypeFace);
        productPriceOld.setTypeface(regularTypeFace);
        productDescriptionTitle.setTypeface(boldTypeFace);
        productDescription.setTypeface(regularTypeFace);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog only dismisses it; every cart change was already saved and
                // copied onto the row when it was made.
                builder.dismiss();
            }
        });

        // The window background is made transparent before the dialog is shown, so the full-screen
        // theme's own background does not appear behind the layout.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.show();
    }


    ////////////////////////////////////////////////////////////////////////
    /// Interface
    ////////////////////////////////////////////////////////////////////////

    public interface UpdateCartCount {
        /**
         * Called with the cart's size after cart changes and on binds that find a saved cart.
         */
        void updateCartCountMethod(int cartCount);
        /**
         * Asked for again on each favorite action; the same HUD is shown here and passed to
         * CustomerCalls.
         */
        KProgressHUD getHUD();
        /**
         * The adapter returned here is passed to the favorite-removal calls.
         */
        RVAdapterRestaurantProduct getAdapter();
        /**
         * This flag is passed to the favorite-removal calls along with the list and position.
         */
        boolean fromFavoritesFragment();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and since RecyclerView keeps recycled holders per
        // view type, a holder is only reused at the position it was made for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids follow list order rather than the products
        // themselves.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor, which must not be null.
        return products.size();
    }
}
