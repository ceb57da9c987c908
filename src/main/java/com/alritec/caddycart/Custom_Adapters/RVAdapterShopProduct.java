/*
 * Binds a list of shop products into cards and keeps a cart and favorites in step with taps on
 * them. onBindViewHolder fills each card from its Product, then reads the favorites and cart lists
 * from Shared_Preferences to set the heart, the card border and the quantity. Every add, plus or
 * minus tap follows the same order: read the stored cart, change it, save it back, then report the
 * cart's size to the host through the UpdateCartCount callback. Tapping a card opens a full-screen
 * dialog from openEditDialog. The dialog does the same cart and favorite work and copies each
 * change back onto the card's views, so the card matches when the dialog closes.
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
 * RecyclerView adapter. The host passes in the product list and an UpdateCartCount callback, which
 * receives every cart-size change and also supplies the progress HUD used by the favorite calls.
 */
public class RVAdapterShopProduct  extends RecyclerView.Adapter<RVAdapterShopProduct.CustomViewHolder> {

    public int[] layouts;
    /**
     * The product list shared with the host. deleteFavorite and deleteFavoriteDialog receive this
     * same list and a position, so rows can be changed from there.
     */
    List<Product> products;
    Context context;
    /**
     * Chooses which rule guards adding to the cart. True uses the stricter rule, which matches
     * restaurant ids; false only refuses when the cart already holds a restaurant item.
     */
    boolean fromFavorites;
    /**
     * Receives the cart size after every cart change. It also supplies the adapter, the
     * favorites-screen flag and the HUD that the network calls need.
     */
    private RVAdapterShopProduct.UpdateCartCount updateCartCount;


    public RVAdapterShopProduct(List<Product> products, Context context, boolean fromFavorites, RVAdapterShopProduct.UpdateCartCount updateCartCount) {
        this.products = products;
        this.context = context;
        this.fromFavorites = fromFavorites;
        this.updateCartCount = updateCartCount;
    }

    @Override
    public RVAdapterShopProduct.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. Every
        // position uses the same card layout, even though getItemViewType returns a different type
        // for each position.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        RVAdapterShopProduct.CustomViewHolder vh = new RVAdapterShopProduct.CustomViewHolder(itemView);
        return vh;
    }

    /**
     * Redraws the whole card from the product at this position and stored preferences, then sets
     * up fresh listeners. The listeners capture this position and this holder, so each tap acts on
     * that row's Product.
     */
    @Override
    public void onBindViewHolder( RVAdapterShopProduct.CustomViewHolder holder, final int position) {

        // The percentage label in the layout is hidden on every bind, so it never shows on this
        // screen.
        holder.percentagePriceTextView.setVisibility(View.INVISIBLE);
        holder.productName.setText(products.get(position).productName);


        holder.productCategory.setText(products.get(position).productCategory);
        holder.productSize.setText(products.get(position).productSize);

        // Sets both price texts first. The discount check below may replace the main price and
        // hide the old one.
        holder.productPrice.setText("฿" + (products.get(position).productDiscountPrice));
        holder.productPriceOld.setText("฿" + (products.get(position).productPrice));

        // Adds the strike-through flag to the flags already on the view, so other paint flags stay
        // as they were.
        holder.productPriceOld.setPaintFlags(holder.productPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // productImage is only a file name, appended to a fixed base path. Picasso shows the
        // placeholder until loading finishes, then fits the image inside the view.
        String product_image_url = "http://images.example/store/Admin%20Panel/html/ProductImages/" + products.get(position).productImage;
        Picasso.get().load(product_image_url).placeholder(R.drawable.progress_animation).fit().centerInside().into(holder.productImageView);

        System.out.println("Product Name: " + products.get(position).productName + " / is Halal: " + products.get(position).isHalal);
        // Only the exact string "Yes" shows the halal badge. Any other value, including different
        // letter case, hides it. The view stays INVISIBLE, not GONE, so the layout does not shift.
        if(!products.get(position).isHalal.equals("Yes")){

            holder.productHalalImageView.setVisibility(View.INVISIBLE);

        }else{

            holder.productHalalImageView.setVisibility(View.VISIBLE);
        }
        // A discount price of 0 means no discount. Example: price 50, discount 0 shows "฿50" with
        // the struck-out price hidden. With discount 40, it shows "฿40" and a struck-out "฿50".
        if (products.get(position).productDiscountPrice == 0){
            holder.productPrice.setText("฿" + (products.get(position).productPrice));
            holder.productPriceOld.setVisibility(View.INVISIBLE);
        } else{
            holder.productPrice.setText("฿" + (products.get(position).productDiscountPrice));
            holder.productPriceOld.setVisibility(View.VISIBLE);
        }

        // Setting up initial fav icon
        if(Shared_Preferences.getFavoriteProducts(context) != null) {

            if (Shared_Preferences.getFavoriteProducts(context).contains(products.get(position))) {
                products.get(position).isFavorite = true;
                holder.sparkButton.setChecked(true);

            } else {
                products.get(position).isFavorite = false;
                holder.sparkButton.setChecked(false);
            }
        }else{
            products.get(position).isFavorite = false;
            holder.sparkButton.setChecked(false);
        }

        // Setting up initial cart count and shift product in cart
        if(Shared_Preferences.getCartProducts(context) != null) {
            List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
            updateCartCount.updateCartCountMethod(cartProducts.size());

            Product product = products.get(position);

            // In the cart, the card gets the border and the add button is hidden. The quantity
            // shown comes from the stored cart entry found by indexOf, not from the list's own
            // Product.
            if (cartProducts.contains(product)){

                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);

                int index = cartProducts.indexOf(product);
                Product updatedProduct = cartProducts.get(index);
                holder.quantityButton.setText(updatedProduct.quantity + "");

            } else{
                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);
                holder.quantityButton.setText("0");

            }
        }else{

            // With no stored cart, the card style follows whatever quantity text the holder
            // already shows. Because each position has its own view type, RecyclerView reuses a
            // holder only for the same position, so this text belongs to this row.
            if(holder.quantityButton.getText().toString().equals("0")) {

                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);

            }else{
                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);

            }
        }


        // Only the exact string "No" marks a product out of stock. It then disables the add
        // button, relabels it, and hides the quantity controls.
        if(products.get(position).stock.equals("No")){

            holder.addToCartButton.setEnabled(false);
            holder.addToCartButton.setText(R.string.outOfStock);
            holder.quantityLinearLayout.setVisibility(View.INVISIBLE);
        }else{

            holder.addToCartButton.setEnabled(true);
            holder.addToCartButton.setText(R.string.addToCart);
            holder.quantityLinearLayout.setVisibility(View.VISIBLE);
        }

        // Both fonts are loaded from assets again on every bind.
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");

        holder.productName.setTypeface(tfBold);
        holder.productCategory.setTypeface(tfRegular);
        holder.productSize.setTypeface(tfRegular);
        holder.productPrice.setTypeface(tfRegular);
        holder.productPriceOld.setTypeface(tfRegular);

        // Setting listeners

        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A stored cart exists, so the mixing rules apply. The product's quantity is set
                // to 1 before any check, even if the add is then refused.
                if(Shared_Preferences.getCartProducts(context) != null){

                    Product product = products.get(position);
                    product.quantity = 1;

                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    // Grocery and restaurant products cannot be mixed in one cart

                    if (fromFavorites){


                        // A cart item counts as a restaurant item when its restaurant name is
                        // non-empty. findFirst().isPresent() is true as soon as one such item
                        // exists.
                        boolean restaurantProductInCart = Stream.of(cartProducts)
                                .filter(p -> p.restaurant.name.length() > 0)
                                .findFirst()
                                .isPresent();

                        if(restaurantProductInCart){


                            // The product being added is judged by its restaurant id, not its
                            // name. An empty id means a grocery product, which is refused when the
                            // cart holds restaurant items.
                            if(product.restaurant.id.length() > 0){

                                // The add goes ahead only if some cart item has the same
                                // restaurant id. Example: cart holds items from restaurant "7", so
                                // a "7" product is added and a "9" product shows the
                                // other-restaurant toast.
                                boolean sameRestaurantProduct = Stream.of(cartProducts)
                                        .filter(p -> p.restaurant.id.equals(product.restaurant.id))
                                        .findFirst()
                                        .isPresent();

                                if(sameRestaurantProduct){

                                    holder.cv.setBackgroundResource(R.drawable.cardview_border);
                                    holder.addToCartButton.setVisibility(View.INVISIBLE);
                                    holder.quantityButton.setText("" + 1);

                                    cartProducts.add(product);
                                    System.out.println("Add to Cart Button's Cart Size: " + cartProducts.size());
                                    Shared_Preferences.saveCartProducts(context, cartProducts);
                                    updateCartCount.updateCartCountMethod(cartProducts.size());

                                }else {

                                    TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }

                            }else{
                                TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }


                        }else {


                            // The cart has no restaurant items. If it is non-empty, it holds only
                            // groceries, so a product with a restaurant id is refused. An empty
                            // cart accepts either kind.
                            if (cartProducts.size() > 0){

                                if(product.restaurant.id.length() > 0){

                                    TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                                }else {

                                    holder.cv.setBackgroundResource(R.drawable.cardview_border);
                                    holder.addToCartButton.setVisibility(View.INVISIBLE);
                                    holder.quantityButton.setText("" + 1);

                                    cartProducts.add(product);
                                    System.out.println("Add to Cart Button's Cart Size: " + cartProducts.size());
                                    Shared_Preferences.saveCartProducts(context, cartProducts);
                                    updateCartCount.updateCartCountMethod(cartProducts.size());
                                }

                            }else {

                                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                                holder.addToCartButton.setVisibility(View.INVISIBLE);
                                holder.quantityButton.setText("" + 1);

                                cartProducts.add(product);
                                System.out.println("Add to Cart Button's Cart Size: " + cartProducts.size());
                                Shared_Preferences.saveCartProducts(context, cartProducts);
                                updateCartCount.updateCartCountMethod(cartProducts.size());
                            }
                        }

                    }else{

                        // Outside favorites mode the only check is whether the cart holds a
                        // restaurant item. If it does, every add is refused. If not, the product
                        // is added whatever its own restaurant fields.
                        boolean restaurantProductInCart = Stream.of(cartProducts)
                                .filter(p -> p.restaurant.name.length() > 0)
                                .findFirst()
                                .isPresent();


                        if (restaurantProductInCart){

                            TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }else{

                            holder.cv.setBackgroundResource(R.drawable.cardview_border);
                            holder.addToCartButton.setVisibility(View.INVISIBLE);
                            holder.quantityButton.setText("" + 1);

                            cartProducts.add(product);
                            System.out.println("Add to Cart Button's Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }

                    }
                }else {

                    // No stored cart yet, so a new list holding just this product with quantity 1
                    // is saved. The count becomes 1.
                    holder.cv.setBackgroundResource(R.drawable.cardview_border);
                    holder.addToCartButton.setVisibility(View.INVISIBLE);
                    holder.quantityButton.setText("" + 1);

                    Product product = products.get(position);
                    product.quantity = 1;
                    List<Product> cartProducts = new ArrayList<>();
                    cartProducts.add(product);
                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());
                }
            }
        });





        // Adds one to the quantity shown on the card and writes it into the product, then updates
        // the stored cart. With no stored cart, only the view and the product change.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button text is the running count. Example: "2" is parsed and becomes "3",
                // and product.quantity is set to 3.
                int count = Integer.parseInt(holder.quantityButton.getText().toString());
                holder.quantityButton.setText( "" + (count + 1));
                Product product = products.get(position);
                product.quantity = count + 1;

                if(Shared_Preferences.getCartProducts(context) != null){

                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                    // The stored entry is replaced with the list's Product, which carries the new
                    // quantity. A product not yet in the cart is appended instead.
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

        // Takes one off the shown quantity. Above zero it updates the cart entry. At exactly zero
        // it removes the product and resets the card.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = Integer.parseInt(holder.quantityButton.getText().toString());
                // Starting from "0", count becomes -1. Neither branch below runs, so nothing
                // changes.
                count = count - 1;

                // Same update as the plus button: replace the matching entry with the new
                // quantity, or append it if it is missing.
                if (count > 0) {

                    holder.quantityButton.setText("" + count);
                    Product product = products.get(position);
                    product.quantity = count;

                    if(Shared_Preferences.getCartProducts(context) != null) {

                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                        if (cartProducts.contains(product)) {

                            int index = cartProducts.indexOf(product);
                            cartProducts.set(index, product);

                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());

                        } else{
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }

                } else if (count == 0) {

                    // Example: the text is "1" and minus gives 0. The card loses its border, the
                    // add button shows again, and the product is removed from the stored cart if
                    // it was there.
                    holder.quantityButton.setText("" + 0);
                    holder.cv.setBackgroundResource(R.color.colorWhite);
                    holder.addToCartButton.setVisibility(View.VISIBLE);

                    Product product = products.get(position);

                    if(Shared_Preferences.getCartProducts(context) != null){

                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {

                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());

                        }
                    }
                }
            }
        });


        // Consume the on click event for favorite button

        holder.sparkButton.setEventListener(new SparkEventListener() {
            // The button state after the tap picks the action: checked adds a favorite, unchecked
            // removes one. Both need a signed-in customer.
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {

                    // The HUD is shown here. CustomerCalls receives the same HUD and the spark
                    // button, so the request code can handle the button and the HUD once it
                    // finishes.
                    if(Shared_Preferences.getCurrentCustomer(context) != null) {

                        System.out.println("Adding product to favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        CustomerCalls.addToFavorites(context, customer, product, holder.sparkButton, updateCartCount.getHUD());

                    }else {

                        // No customer is stored, so the heart is reset to unchecked and the
                        // account screen opens instead.
                        holder.sparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                } else {

                    if(Shared_Preferences.getCurrentCustomer(context) != null) {

                        System.out.println("Removing product from favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());

                        // Removal also passes the host's adapter, the favorites-screen flag, the
                        // shared list and this position to CustomerCalls.
                        CustomerCalls.deleteFavorite(context, customer, product, holder.sparkButton, updateCartCount.getAdapter(), updateCartCount.fromFavoritesFragment(), products, position, updateCartCount.getHUD());
                    }else {
                        holder.sparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                }
            }
            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }
        });
        // A tap anywhere on the card opens the detail dialog. It receives this row's quantity
        // button, card, add button and heart so it can update them.
        holder.cv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                openEditDialog(position, holder.quantityButton, holder.cv, holder.addToCartButton, holder.sparkButton);
            }
        });
    }

    /**
     * Shows the product in a full-screen dialog with its own cart and favorite controls. The
     * passed-in card views are written to after each change, so the row matches the dialog. The
     * dialog's starting state is taken from the card's quantity text.
     */
    public void openEditDialog(final int position, final Button previousQuantityButton, final CardView cv, final Button previousAddToCartButton, final SparkButton previousSparkButton){

        // A full-screen theme without a title. The window background is made transparent just
        // before show().
        final Dialog dialog = new Dialog(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fragment_product);

        final Button addToCartButton = (Button) dialog.findViewById(R.id.addToCartButton);
        Button minusButton = (Button) dialog.findViewById(R.id.minusButton);
        final Button quantityButton = (Button) dialog.findViewById(R.id.quantityButton);
        Button plusButton = (Button) dialog.findViewById(R.id.plusButton);
        final SparkButton sparkButton = (SparkButton) dialog.findViewById(R.id.spark_button);

        TextView productNameTextView = (TextView) dialog.findViewById(R.id.productNameTextView);
        TextView productSizeTextView = (TextView) dialog.findViewById(R.id.productSizeTextView);
        TextView productPriceTextView = (TextView) dialog.findViewById(R.id.productPriceTextView);
        TextView productPriceOldTextView = (TextView) dialog.findViewById(R.id.productPriceOldTextView);
        TextView productDescriptionTitleTextView = (TextView) dialog.findViewById(R.id.productDescriptionTitleTextView);
        TextView productDescriptionTextView = (TextView) dialog.findViewById(R.id.productDescriptionTextView);

        ImageView productHalalImageView = (ImageView) dialog.findViewById(R.id.productHalalImageView);
        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        LinearLayout quantityLinearLayout = (LinearLayout) dialog.findViewById(R.id.quantityLinearLayout);
        ViewPager productImageViewPager = (ViewPager)dialog.findViewById(R.id.productImageView);
        TabLayout tabDots = (TabLayout) dialog.findViewById(R.id.tabDots);

        // The front image always comes first. The back image is added second, only when its name
        // is non-empty, so the pager has one or two pages.
        List<String> images = new ArrayList<>();
        images.add(products.get(position).productImage);

        // Same favorite lookup as in binding, so the dialog's heart reflects the stored favorites
        // when it opens.
        if(Shared_Preferences.getFavoriteProducts(context) != null) {

            if (Shared_Preferences.getFavoriteProducts(context).contains(products.get(position))) {
                products.get(position).isFavorite = true;
                sparkButton.setChecked(true);

            } else {
                products.get(position).isFavorite = false;
                sparkButton.setChecked(false);
            }
        }else{
            products.get(position).isFavorite = false;
            sparkButton.setChecked(false);
        }


        if (products.get(position).productBackImage.length() > 0) {

            images.add(products.get(position).productBackImage);
        }

        // Out of stock only disables and relabels the add button. The quantity controls are
        // handled separately below.
        if(products.get(position).stock.equals("No")){
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.outOfStock);

        } else{

            addToCartButton.setEnabled(true);
            addToCartButton.setText(R.string.addToCart);
        }

        // The tab dots follow the pager. The true argument lets the tabs update when the adapter's
        // pages change.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(context, images);
        productImageViewPager.setAdapter(myViewPagerAdapter);
        tabDots.setupWithViewPager(productImageViewPager, true);


        // A card showing "0" is not in the cart: plus, minus and their row are disabled and
        // dimmed. Any other value disables the add button instead, since the item is already in
        // the cart.
        if (previousQuantityButton.getText().toString().equals("0")){

            quantityLinearLayout.setEnabled(false);
            quantityLinearLayout.setAlpha(0.5f);
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5f);
            plusButton.setEnabled(false);
            plusButton.setAlpha(0.5f);

        } else {

            addToCartButton.setEnabled(false);
            addToCartButton.setAlpha(0.5f);

        }

        // The dialog starts from the card's current quantity, so the first plus or minus continues
        // from that number.
        quantityButton.setText(previousQuantityButton.getText().toString());

        Typeface tfRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");

        if(!products.get(position).isHalal.equals("Yes")){

            productHalalImageView.setVisibility(View.INVISIBLE);

        }else{

            productHalalImageView.setVisibility(View.VISIBLE);
        }

        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same cart checks as the card's add button. On success the dialog switches to
                // quantity mode and updates the card as well.
                if(Shared_Preferences.getCartProducts(context) != null){

                    // The quantity is reset to 1 before the mixing checks, as on the card.
                    Product product = products.get(position);
                    product.quantity = 1;

                    final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    System.out.print("Cart Size: " + cartProducts.size());

                    // Grocery and restaurant products cannot be mixed in one cart

                    if (fromFavorites){

                        boolean restaurantProductInCart = Stream.of(cartProducts)
                                .filter(p -> p.restaurant.name.length() > 0)
                                .findFirst()
                                .isPresent();

                        if(restaurantProductInCart){

                            if(product.restaurant.id.length() > 0){

                                boolean sameRestaurantProduct = Stream.of(cartProducts)
                                        .filter(p -> p.restaurant.id.equals(product.restaurant.id))
                                        .findFirst()
                                        .isPresent();

                                if(sameRestaurantProduct){

                                    // On success the add button is dimmed and the quantity
                                    // controls are enabled. Then the card gets its border and
                                    // loses its add button, so the row matches.
                                    addToCartButton.setEnabled(false);
                                    addToCartButton.setAlpha(0.5f);

                                    quantityButton.setText("" + 1);
                                    quantityLinearLayout.setEnabled(true);
                                    quantityLinearLayout.setAlpha(1.0f);
                                    // Copying the text back to the card keeps the card's plus and
                                    // minus buttons counting from the same value as the dialog.
                                    previousQuantityButton.setText(quantityButton.getText());

                                    minusButton.setEnabled(true);
                                    minusButton.setAlpha(1.0f);
                                    plusButton.setEnabled(true);
                                    plusButton.setAlpha(1.0f);

                                    cv.setBackgroundResource(R.drawable.cardview_border);
                                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                                    cartProducts.add(product);
                                    Shared_Preferences.saveCartProducts(context, cartProducts);
                                    updateCartCount.updateCartCountMethod(cartProducts.size());

                                }else {

                                    TastyToast.makeText(context, context.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }


                            }else{
                                TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }

                        }else {

                            if (cartProducts.size() > 0){

                                if(product.restaurant.id.length() > 0){

                                    TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }else {

                                    addToCartButton.setEnabled(false);
                                    addToCartButton.setAlpha(0.5f);

                                    quantityButton.setText("" + 1);
                                    quantityLinearLayout.setEnabled(true);
                                    quantityLinearLayout.setAlpha(1.0f);
                                    previousQuantityButton.setText(quantityButton.getText());

                                    minusButton.setEnabled(true);
                                    minusButton.setAlpha(1.0f);
                                    plusButton.setEnabled(true);
                                    plusButton.setAlpha(1.0f);

                                    cv.setBackgroundResource(R.drawable.cardview_border);
                                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                                    cartProducts.add(product);
                                    Shared_Preferences.saveCartProducts(context, cartProducts);
                                    updateCartCount.updateCartCountMethod(cartProducts.size());
                                }

                            }else {

                                addToCartButton.setEnabled(false);
                                addToCartButton.setAlpha(0.5f);

                                quantityButton.setText("" + 1);
                                quantityLinearLayout.setEnabled(true);
                                quantityLinearLayout.setAlpha(1.0f);
                                previousQuantityButton.setText(quantityButton.getText());

                                minusButton.setEnabled(true);
                                minusButton.setAlpha(1.0f);
                                plusButton.setEnabled(true);
                                plusButton.setAlpha(1.0f);

                                cv.setBackgroundResource(R.drawable.cardview_border);
                                previousAddToCartButton.setVisibility(View.INVISIBLE);

                                cartProducts.add(product);
                                Shared_Preferences.saveCartProducts(context, cartProducts);
                                updateCartCount.updateCartCountMethod(cartProducts.size());
                            }
                        }

                    } else {

                        boolean restaurantProductInCart = Stream.of(cartProducts)
                                .filter(p -> p.restaurant.name.length() > 0)
                                .findFirst()
                                .isPresent();

                        if (restaurantProductInCart){

                            TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);

                        } else {

                            addToCartButton.setEnabled(false);
                            addToCartButton.setAlpha(0.5f);

                            quantityButton.setText("" + 1);
                            quantityLinearLayout.setEnabled(true);
                            quantityLinearLayout.setAlpha(1.0f);
                            previousQuantityButton.setText(quantityButton.getText());

                            minusButton.setEnabled(true);
                            minusButton.setAlpha(1.0f);
                            plusButton.setEnabled(true);
                            plusButton.setAlpha(1.0f);

                            cv.setBackgroundResource(R.drawable.cardview_border);
                            previousAddToCartButton.setVisibility(View.INVISIBLE);

                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }



                } else {

                    // No stored cart: a new one-item cart is saved after the dialog and the card
                    // both switch to quantity mode.
                    addToCartButton.setEnabled(false);
                    addToCartButton.setAlpha(0.5f);

                    quantityButton.setText("" + 1);
                    quantityLinearLayout.setEnabled(true);
                    quantityLinearLayout.setAlpha(1.0f);
                    previousQuantityButton.setText(quantityButton.getText());

                    minusButton.setEnabled(true);
                    minusButton.setAlpha(1.0f);
                    plusButton.setEnabled(true);
                    plusButton.setAlpha(1.0f);

                    cv.setBackgroundResource(R.drawable.cardview_border);
                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                    Product product = products.get(position);
                    product.quantity = 1;

                    List<Product> cartProducts = new ArrayList<>();
                    cartProducts.add(product);
                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());
                }
            }
        });

        // Minus inside the dialog. Both quantity texts are kept equal. Reaching zero puts the
        // dialog back into add mode and removes the product from the cart.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = Integer.parseInt(quantityButton.getText().toString());
                count = count - 1;
                // Above zero the card keeps its border and hidden add button, and the cart entry
                // gets the lower quantity or is appended if it is missing.
                if (count > 0) {

                    quantityButton.setText("" + count);
                    previousQuantityButton.setText("" + count);

                    cv.setBackgroundResource(R.drawable.cardview_border);
                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                    Product product = products.get(position);
                    product.quantity = count;

                    if(Shared_Preferences.getCartProducts(context) != null) {
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                        if (cartProducts.contains(product)) {

                            int index = cartProducts.indexOf(product);
                            cartProducts.set(index, product);

                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());

                        } else{
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }

                } else if (count == 0) {

                    // Zero disables and dims the quantity controls, re-enables the add button, and
                    // gives the card back its white background and add button. A negative count,
                    // starting from "0", changes nothing.
                    quantityButton.setText("" + count);
                    previousQuantityButton.setText("" + count);

                    quantityLinearLayout.setEnabled(false);
                    quantityLinearLayout.setAlpha(0.5f);
                    minusButton.setEnabled(false);
                    minusButton.setAlpha(0.5f);
                    plusButton.setEnabled(false);
                    plusButton.setAlpha(0.5f);

                    addToCartButton.setEnabled(true);
                    addToCartButton.setAlpha(1.0f);

                    cv.setBackgroundResource(R.color.colorWhite);
                    previousAddToCartButton.setVisibility(View.VISIBLE);

                    Product product = products.get(position);

                    if(Shared_Preferences.getCartProducts(context) != null){

                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(product)) {

                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }

                }
            }
        });

        // Plus inside the dialog. It raises both the dialog's and the card's quantity text and
        // updates the stored cart only when one exists.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = Integer.parseInt(quantityButton.getText().toString());
                count = count + 1;
                quantityButton.setText( "" + count);
                // Example: the dialog shows "4", so both buttons show "5" and product.quantity
                // becomes 5.
                previousQuantityButton.setText( "" + count);

                Product product = products.get(position);
                product.quantity = count;
                if(Shared_Preferences.getCartProducts(context) != null) {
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

        // Consume the on click event for favorite button

        sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {

                    if(Shared_Preferences.getCurrentCustomer(context) != null) {

                        System.out.println("Adding product to favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        // The dialog variants receive both the dialog's heart and the card's
                        // heart, so the request code can reach both.
                        CustomerCalls.addToFavoritesDialog(context, customer, product, sparkButton, previousSparkButton, updateCartCount.getHUD());

                    }else {

                        sparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                } else {

                    if(Shared_Preferences.getCurrentCustomer(context) != null) {

                        System.out.println("Removing product from favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);
                        Utilities.showHUD(updateCartCount.getHUD());
                        // Removal from the dialog passes the same adapter, flag, list and position
                        // as the card's removal, plus the card's heart.
                        CustomerCalls.deleteFavoriteDialog(context, customer, product, sparkButton, previousSparkButton, updateCartCount.getAdapter(), updateCartCount.fromFavoritesFragment(), products, position, updateCartCount.getHUD());

                    }else {

                        sparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                }
            }
            @Override
            public void onEventAnimationEnd(ImageView button, boolean buttonState) {

            }

            @Override
            public void onEventAnimationStart(ImageView button, boolean buttonState) {

            }

        });

        productNameTextView.setText(products.get(position).productName);
        productSizeTextView.setText(products.get(position).productSize);
        productPriceTextView.setText("฿" + (products.get(position).productDiscountPrice));
        productPriceOldTextView.setText("฿" + (products.get(position).productPrice));
        productDescriptionTextView.setText(products.get(position).productDescription);

        // The dialog shows the main price in red. Its old price uses strike-through and the same
        // zero-discount rule as the card.
        productPriceTextView.setTextColor(context.getResources().getColor(R.color.colorRed));
        productPriceOldTextView.setPaintFlags( productPriceOldTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Unlike the card, the dialog hides the old price with GONE, so it takes no space when
        // there is no discount.
        if (products.get(position).productDiscountPrice == 0){
            productPriceTextView.setText("฿" + (products.get(position).productPrice));
            productPriceOldTextView.setVisibility(View.GONE);
        } else{
            productPriceTextView.setText("฿" + (products.get(position).productDiscountPrice));
            productPriceOldTextView.setVisibility(View.VISIBLE);
        }

        addToCartButton.setTypeface(tfBold);
        productNameTextView.setTypeface(tfRegular);
        productSizeTextView.setTypeface(tfRegular);
        productPriceTextView.setTypeface(tfRegular);
        productPriceOldTextView.setTypeface(tfRegular);
        productDescriptionTitleTextView.setTypeface(tfBold);
        productDescriptionTextView.setTypeface(tfRegular);

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        // With the background transparent, only the content from fragment_product is visible
        // around its edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }



    /**
     * The item id is the position, so ids move with the list whenever rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returns the position as the view type, so each row has its own type. Holders are therefore
     * reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the card's views, looked up once when the holder is created. The bind step and the
     * listeners read and change them directly.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        Button addToCartButton;
        Button plusButton;
        Button quantityButton;
        Button minusButton;
        SparkButton sparkButton;

        TextView percentagePriceTextView;
        TextView productName;
        TextView productCategory;
        TextView productSize;
        TextView productPrice;
        TextView productPriceOld;

        ImageView productImageView;
        ImageView productHalalImageView;

        LinearLayout quantityLinearLayout;

        CustomViewHolder( View itemView) {
            super(itemView);

            cv = (CardView) itemView.findViewById(R.id.categoryCardView);
            addToCartButton = (Button) itemView.findViewById(R.id.addToCartButton);

            plusButton = (Button) itemView.findViewById(R.id.plusButton);
            quantityButton = (Button) itemView.findViewById(R.id.quantityButton);
            minusButton = (Button) itemView.findViewById(R.id.minusButton);
            sparkButton = (SparkButton) itemView.findViewById(R.id.spark_button);

            percentagePriceTextView = (TextView) itemView.findViewById(R.id.percentagePriceTextView);
            productName = (TextView) itemView.findViewById(R.id.productNameTextView);
            productCategory = (TextView) itemView.findViewById(R.id.productCategoryTextView);
            productSize = (TextView) itemView.findViewById(R.id.productSizeTextView);
            productPrice = (TextView) itemView.findViewById(R.id.productPriceTextView);
            productPriceOld = (TextView) itemView.findViewById(R.id.productPriceOldTextView);

            productImageView = (ImageView) itemView.findViewById(R.id.productImageView);
            productHalalImageView = (ImageView) itemView.findViewById(R.id.productHalalImageView);
            quantityLinearLayout = (LinearLayout) itemView.findViewById(R.id.quantityLinearLayout);

            // The category text is set on bind but hidden here with GONE, so it never shows or
            // takes space.
            productCategory.setVisibility(View.GONE);
        }
    }

    /**
     * What the host provides to the adapter: a cart-count receiver and the objects the favorite
     * network calls need.
     */
    public interface UpdateCartCount{

        /**
         * Receives the number of entries in the stored cart after a change, and on every bind
         * while a cart exists.
         */
        void updateCartCountMethod(int count);
        /**
         * The adapter passed to the favorite-removal calls.
         */
        RVAdapterShopProduct getAdapter();
        /**
         * Passed with removals so the request code knows whether the favorites screen hosts this
         * list.
         */
        boolean fromFavoritesFragment();
        /**
         * The progress HUD shown before each favorite request. It is passed to CustomerCalls with
         * the request.
         */
        KProgressHUD getHUD();
    }
}
