/*
 * Binds a list of Product objects to RecyclerView rows. Each row shows name, category, size,
 * prices, image, halal mark, a discount badge or favorite toggle, and add-to-cart and quantity
 * controls. Every cart change reads the saved cart from Shared_Preferences, edits it, saves it
 * back, then reports the new size through the UpdateCartCount callback. Tapping a row card opens a
 * full-screen detail dialog. The dialog has its own cart and favorite controls, and it writes each
 * change back onto that row's quantity label, card background, add button and favorite button so
 * the two stay in step.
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

public class RVAdapterCategory extends RecyclerView.Adapter<RVAdapterCategory.CustomViewHolder> {

    /**
     * Shared with the caller and edited in place: binding and the click handlers write isFavorite
     * and quantity onto these entries. The same list and a position are also handed to the
     * favorite-removal calls.
     */
    List<Product> products;
    Context context;
    /**
     * Host-supplied hooks: the cart-count sink, the favorites-screen flag, the adapter and the
     * progress HUD that the favorite calls need.
     */
    private UpdateCartCount updateCartCount;

    /**
     * Implemented by the host screen; every cart change ends with updateCartCountMethod(size) so
     * the host can refresh its count.
     */
    public interface UpdateCartCount{
        void updateCartCountMethod(int size);
        boolean fromFavoritesFragment();
        RVAdapterShopProduct getAdapter();
        KProgressHUD getHUD();
    }

    public RVAdapterCategory(List<Product> products, Context context, UpdateCartCount updateCartCount){
        this.products = products;
        this.context = context;
        this.updateCartCount = updateCartCount;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);
        CustomViewHolder pvh = new CustomViewHolder(v);
        return pvh;
    }

    /**
     * Holds one row's views. isClickable gates both the add-to-cart handler and the card tap that
     * opens the dialog.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView percentagePriceTextView;
        TextView productName;
        TextView productCategory;
        TextView productSize;
        TextView productPrice, productPriceOld;
        Button addToCartButton, plusButton, quantityButton, minusButton;
        SparkButton sparkButton;
        ImageView productImageView, productHalalImageView;
        LinearLayout quantityLinearLayout;
        boolean isClickable = true;

        CustomViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.categoryCardView);
            percentagePriceTextView = (TextView) itemView.findViewById(R.id.percentagePriceTextView);
            productName = (TextView) itemView.findViewById(R.id.productNameTextView);
            productCategory = (TextView) itemView.findViewById(R.id.productCategoryTextView);
            productSize = (TextView) itemView.findViewById(R.id.productSizeTextView);
            productPrice = (TextView) itemView.findViewById(R.id.productPriceTextView);
            productPriceOld = (TextView) itemView.findViewById(R.id.productPriceOldTextView);
            addToCartButton = (Button) itemView.findViewById(R.id.addToCartButton);
            plusButton = (Button) itemView.findViewById(R.id.plusButton);
            quantityButton = (Button) itemView.findViewById(R.id.quantityButton);
            minusButton = (Button) itemView.findViewById(R.id.minusButton);
            sparkButton = (SparkButton) itemView.findViewById(R.id.spark_button);
            productImageView = (ImageView) itemView.findViewById(R.id.productImageView);
            productHalalImageView = (ImageView) itemView.findViewById(R.id.productHalalImageView);
            quantityLinearLayout = itemView.findViewById(R.id.quantityLinearLayout);
        }
    }

    /**
     * Fills the row from products.get(position), then wires its listeners. Every listener captures
     * the position passed here, so it always acts on products.get(position) for that bound
     * position.
     */
    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        holder.productName.setText(products.get(position).productName);
        holder.productCategory.setText(products.get(position).productCategory);
        holder.productSize.setText(products.get(position).productSize);
        // Both price texts are set first and then replaced by the price rules below; the old price
        // is drawn struck through.
        holder.productPrice.setText("฿" + products.get(position).productDiscountPrice);
        holder.productPriceOld.setText("฿" + products.get(position).productPrice);
        holder.productPriceOld.setPaintFlags(holder.productPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The image file name from the product is appended to a fixed base path; a placeholder
        // animation shows until Picasso loads the image, which is then fitted inside the view.
        Picasso
                .get()
                .load("http://store.example/Admin%20Panel/html/ProductImages/" + products.get(position).productImage)
                .placeholder(R.drawable.progress_animation)
                .fit()
                .centerInside()
                .into(holder.productImageView);

        // Only the exact string "Yes" shows the halal mark. INVISIBLE keeps its space, so the row
        // layout does not shift.
        if(!products.get(position).isHalal.equals("Yes")){
            holder.productHalalImageView.setVisibility(View.INVISIBLE);
        }else{
            holder.productHalalImageView.setVisibility(View.VISIBLE);
        }

        // Badge rules: buy-one-get-one hides both the favorite toggle and the badge. A quantity
        // discount hides the toggle and shows the badge, e.g. minQuantity 3 and percentage 10 give
        // "Buy 3 Save 10%". Otherwise the favorite toggle shows.
        if(products.get(position).isBuy1Get1){
            holder.sparkButton.setVisibility(View.INVISIBLE);
            holder.percentagePriceTextView.setVisibility(View.INVISIBLE);
            holder.isClickable = true;
        }else {
            if (products.get(position).percentageDiscount.minQuantity > 0) {
                holder.sparkButton.setVisibility(View.INVISIBLE);

                Product.PercentageDiscount percentageDiscount = products.get(position).percentageDiscount;
                String text = "Buy " + percentageDiscount.minQuantity + " Save " + percentageDiscount.percentage + "%";
                holder.percentagePriceTextView.setText(text);
                holder.percentagePriceTextView.setVisibility(View.VISIBLE);
                holder.isClickable = true;
            } else {
                holder.sparkButton.setVisibility(View.VISIBLE);
                holder.percentagePriceTextView.setVisibility(View.INVISIBLE);
            }
        }

        // Price rules: a zero discount price shows the regular price alone. A quantity discount
        // also shows the regular price alone, since the saving depends on how many are bought.
        // Otherwise the discount price shows next to the struck-through regular price.
        if(products.get(position).productDiscountPrice == 0){
            holder.productPrice.setText("฿" +products.get(position).productPrice);
            holder.productPriceOld.setVisibility(View.INVISIBLE);
        }else{
            if(products.get(position).percentageDiscount.minQuantity > 0){
                holder.productPrice.setText("฿" + products.get(position).productPrice);
                holder.productPriceOld.setVisibility(View.INVISIBLE);
            }else{
                holder.productPrice.setText("฿" +products.get(position).productDiscountPrice);
                holder.productPriceOld.setVisibility(View.VISIBLE);
            }
        }

        // Favorite state is re-read from the saved favorites on each bind and copied onto both the
        // product and the toggle. Matching uses List.contains, so it follows Product.equals.
        if(Shared_Preferences.getFavoriteProducts(context) != null){
            if(Shared_Preferences.getFavoriteProducts(context).contains(products.get(position))){
                products.get(position).isFavorite = true;
                holder.sparkButton.setChecked(true);
            }else{
                products.get(position).isFavorite = false;
                holder.sparkButton.setChecked(false);
            }
        }else{
            products.get(position).isFavorite = false;
            holder.sparkButton.setChecked(false);
        }

        // When a cart is saved, the host count is refreshed on every bind. The row then shows the
        // bordered card and the saved quantity if the product is in the cart, or the plain card,
        // the add button and "0" if it is not.
        if(Shared_Preferences.getCartProducts(context) != null) {

            List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
            Product listProduct = this.products.get(position);
            updateCartCount.updateCartCountMethod(cartProducts.size());
            if(cartProducts.contains(listProduct)){
                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);
                // The quantity comes from the cart's copy found through indexOf, not from the list
                // entry, so it reflects what was last saved.
                Product product = cartProducts.get(cartProducts.indexOf(listProduct));
                holder.quantityButton.setText(product.quantity + "");
            }else{
                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);
                holder.quantityButton.setText("0");
            }
        }else{

            // With no saved cart, the row falls back on the quantity text already on this holder.
            // Because getItemViewType gives every position its own type, a holder is only reused
            // for the same position, so that text belongs to this row.
            if(holder.quantityButton.getText().toString().equals("0")){
                holder.cv.setBackgroundResource(R.color.colorWhite);
                holder.addToCartButton.setVisibility(View.VISIBLE);
            }else{
                holder.cv.setBackgroundResource(R.drawable.cardview_border);
                holder.addToCartButton.setVisibility(View.INVISIBLE);
            }
        }

        // A stock value of exactly "No" disables the add button, relabels it out of stock and
        // hides the quantity controls; any other value restores them.
        if(products.get(position).stock.equals("No")){
            holder.addToCartButton.setEnabled(false);
            holder.addToCartButton.setText(R.string.outOfStock);
            holder.quantityLinearLayout.setVisibility(View.INVISIBLE);
        }else {
            holder.addToCartButton.setEnabled(true);
            holder.addToCartButton.setText(R.string.addToCart);
            holder.quantityLinearLayout.setVisibility(View.VISIBLE);
        }

        // Both fonts are loaded from the app assets on every bind.
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");

        holder.percentagePriceTextView.setTypeface(boldTypeface);
        holder.productName.setTypeface(regularTypeface);
        holder.productCategory.setTypeface(regularTypeface);
        holder.productSize.setTypeface(regularTypeface);
        holder.productPrice.setTypeface(regularTypeface);

        // Adds the product at the discount's minimum quantity, or at 1 if there is no quantity
        // discount. The card switches to the bordered look before the cart is saved.
        holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.isClickable) {
                    if (Shared_Preferences.getCartProducts(context) != null) {
                        final Product currentProduct = products.get(position);
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                        // The cart refuses a grocery item when any item already in it has a
                        // non-empty restaurant name; only an error toast is shown and nothing is
                        // saved.
                        boolean isRestaurant = Stream.of(cartProducts).filter(r -> r.restaurant.name.length() > 0).findFirst().isPresent();

                        if (isRestaurant) {
                            TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed),
                                    TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        } else {
                            holder.cv.setBackgroundResource(R.drawable.cardview_border);
                            holder.addToCartButton.setVisibility(View.INVISIBLE);

                            // Starting quantity: with minQuantity 3 the label and product.quantity
                            // become 3; without a quantity discount they become 1.
                            if(currentProduct.percentageDiscount.minQuantity > 0){
                                holder.quantityButton.setText(currentProduct.percentageDiscount.minQuantity + "");
                                currentProduct.quantity = currentProduct.percentageDiscount.minQuantity;
                            }else {
                                holder.quantityButton.setText("1");
                                currentProduct.quantity = 1;
                            }

                            // The entry is appended without checking for an existing match, then
                            // the whole list is saved and its size reported.
                            cartProducts.add(currentProduct);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    } else {
                        // No saved cart yet, so a new one-item list is created and saved.
                        holder.cv.setBackgroundResource(R.drawable.cardview_border);
                        holder.addToCartButton.setVisibility(View.INVISIBLE);

                        Product product = products.get(position);

                        if(product.percentageDiscount.minQuantity > 0){
                            holder.quantityButton.setText(product.percentageDiscount.minQuantity + "");
                            product.quantity = product.percentageDiscount.minQuantity;
                        }else {
                            holder.quantityButton.setText("1");
                            product.quantity = 1;
                        }

                        List<Product> cartProducts = new ArrayList<>();
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });

        // Raises the quantity in steps of the discount minimum, or by one if there is none, and
        // writes it to the label and product.quantity.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the running quantity, so it must always hold a plain integer.
                int value = Integer.parseInt(holder.quantityButton.getText().toString());
                Product product = products.get(position);

                // Example: minQuantity 3 and a label of 3 give 6; with no quantity discount, 3
                // gives 4.
                if(product.percentageDiscount.minQuantity > 0){
                    value = value + product.percentageDiscount.minQuantity;
                }else{
                    value++;
                }

                holder.quantityButton.setText(value + "");
                product.quantity = value;

                // The change is saved only when a cart exists. An existing entry found by equals
                // is replaced, otherwise the product is appended; the new size is reported either
                // way.
                if(Shared_Preferences.getCartProducts(context) != null){
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                    if(cartProducts.contains(product)){
                        int index = cartProducts.indexOf(product);
                        System.out.println("Index: " + index);
                        cartProducts.set(index, product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        System.out.println("Cart Size: " + cartProducts.size());
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }else{
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });

        // Lowers the quantity by the same step as plus. The result decides whether the product is
        // updated, removed, or left alone.
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = Integer.parseInt(holder.quantityButton.getText().toString());
                Product product = products.get(position);

                if(product.percentageDiscount.minQuantity > 0){
                    value = value - product.percentageDiscount.minQuantity;
                }else{
                    value--;
                }


                // A positive result is saved like plus. Zero removes the product and resets the
                // row. A negative result, such as 2 minus a step of 3, matches neither branch, so
                // nothing changes.
                if(value > 0){
                    holder.quantityButton.setText(value + "");
                    product.quantity = value;
                    if(Shared_Preferences.getCartProducts(context) != null){
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                        if(cartProducts.contains(product)){
                            int index = cartProducts.indexOf(product);
                            cartProducts.set(index, product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }else{
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }else if(value == 0){
                    // Back to the not-in-cart look: label "0", plain card, add button visible.
                    holder.quantityButton.setText("0");
                    holder.cv.setBackgroundResource(R.color.colorWhite);
                    holder.addToCartButton.setVisibility(View.VISIBLE);

                    if(Shared_Preferences.getCartProducts(context) != null){
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if(cartProducts.contains(product)){
                            // Removal matches by equals; the shorter list is saved and its size
                            // reported.
                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
            }
        });

        // Favorite toggle for the row. buttonState is the state the button has just switched to:
        // true adds a favorite, false removes one.
        holder.sparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    // Button is active
                    if (Shared_Preferences.getCurrentCustomer(context) != null) {
                        System.out.println("Adding product to favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);

                        // The HUD is shown before the server call, and the same HUD is passed on
                        // to that call.
                        Utilities.showHUD(updateCartCount.getHUD());
                        CustomerCalls.addToFavorites(context, customer, product, holder.sparkButton, updateCartCount.getHUD());
                    } else {
                        // With no signed-in customer, the toggle is unchecked again and the
                        // account screen opens.
                        holder.sparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                } else {
                    // Button is inactive
                    if (Shared_Preferences.getCurrentCustomer(context) != null) {
                        System.out.println("Removing product from favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);

                        Utilities.showHUD(updateCartCount.getHUD());
                        // Removal also gets the adapter, the favorites-screen flag, the list and
                        // the position, so the call can act on this list entry.
                        CustomerCalls.deleteFavorite(context, customer, product, holder.sparkButton, updateCartCount.getAdapter(),
                                updateCartCount.fromFavoritesFragment(), products, position, updateCartCount.getHUD());
                    } else {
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

        // Opens the detail dialog, passing this row's views so the dialog can update them.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.isClickable)
                    openEditDialog(position, holder.quantityButton, holder.cv, holder.addToCartButton, holder.sparkButton);
            }
        });
    }

    /**
     * Builds and shows a full-screen product dialog for products.get(position). The previous*
     * views and cv belong to the row that opened it; every dialog cart action writes the same
     * quantity and in-cart look back onto them. previousSparkButton is passed to the favorite
     * calls.
     */
    public void openEditDialog(final int position, final Button previousQuantityButton, final CardView cv, final Button previousAddToCartButton,
                               final SparkButton previousSparkButton){

        // A full-screen theme without a title bar; the window background is made transparent just
        // before the dialog is shown.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fragment_product);

        final Button addToCartButton = (Button) dialog.findViewById(R.id.addToCartButton);
        final Button minusButton = (Button) dialog.findViewById(R.id.minusButton);
        final Button quantityButton = (Button) dialog.findViewById(R.id.quantityButton);
        final Button plusButton = (Button) dialog.findViewById(R.id.plusButton);
        final SparkButton favoriteSparkButton = (SparkButton) dialog.findViewById(R.id.spark_button);

        TextView productNameView = (TextView) dialog.findViewById(R.id.productNameTextView);
        TextView productSizeView = (TextView) dialog.findViewById(R.id.productSizeTextView);
        TextView productPriceView = (TextView) dialog.findViewById(R.id.productPriceTextView);
        TextView productPriceOldView = (TextView) dialog.findViewById(R.id.productPriceOldTextView);
        TextView productDescriptionTitleView = (TextView) dialog.findViewById(R.id.productDescriptionTitleTextView);
        TextView productDescriptionView = (TextView) dialog.findViewById(R.id.productDescriptionTextView);

        ImageView productHalalView = (ImageView) dialog.findViewById(R.id.productHalalImageView);
        ImageView cancelView = (ImageView) dialog.findViewById(R.id.cancelImageView);

        final LinearLayout quantityLinearLayout = dialog.findViewById(R.id.quantityLinearLayout);

        ViewPager productPager = dialog.findViewById(R.id.productImageView);
        TabLayout dotsTabLayout = dialog.findViewById(R.id.tabDots);

        // The front image always comes first; a back image is added below only if its name is
        // non-empty, giving one or two pages.
        List<String> productImages = new ArrayList<>();
        productImages.add(products.get(position).productImage);

        // Same favorite sync as in binding, applied to the dialog's own toggle.
        if(Shared_Preferences.getFavoriteProducts(context) != null){
            if(Shared_Preferences.getFavoriteProducts(context).contains(products.get(position))){
                products.get(position).isFavorite = true;
                favoriteSparkButton.setChecked(true);
            }else{
                products.get(position).isFavorite = false;
                favoriteSparkButton.setChecked(false);
            }
        }else{
            products.get(position).isFavorite = false;
            favoriteSparkButton.setChecked(false);
        }

        // Same visibility rule as the row: buy-one-get-one or a quantity discount hides the
        // favorite toggle.
        if (products.get(position).isBuy1Get1){
            favoriteSparkButton.setVisibility(View.INVISIBLE);
        }else {
            if (products.get(position).percentageDiscount.minQuantity > 0) {
                favoriteSparkButton.setVisibility(View.INVISIBLE);
            } else {
                favoriteSparkButton.setVisibility(View.VISIBLE);
            }
        }
        if(products.get(position).productBackImage.length() > 0){
            productImages.add(products.get(position).productBackImage);
        }

        // Out-of-stock handling here only disables and relabels the add button; the quantity
        // controls are handled by the state mirroring below.
        if(products.get(position).stock.equals("No")){
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.outOfStock);
        }else {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(R.string.addToCart);
        }

        // The image pager is paired with a dot indicator, one dot per image.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(context, productImages);
        productPager.setAdapter(myViewPagerAdapter);
        dotsTabLayout.setupWithViewPager(productPager, true);

        // The dialog mirrors the row. A row quantity of "0" greys out and disables the quantity
        // controls; any other value greys out and disables the add button instead.
        if(previousQuantityButton.getText().toString().equals("0")){
            quantityLinearLayout.setEnabled(false);
            quantityLinearLayout.setAlpha(0.5f);
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5f);
            plusButton.setEnabled(false);
            plusButton.setAlpha(0.5f);
        }else{
            addToCartButton.setEnabled(false);
            addToCartButton.setAlpha(0.5f);
        }
        quantityButton.setText(previousQuantityButton.getText().toString());

        final Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");

        if(!products.get(position).isHalal.equals("Yes")){
            productHalalView.setVisibility(View.INVISIBLE);
        }else{
            productHalalView.setVisibility(View.VISIBLE);
        }

        // Dialog add: the same restaurant check and starting quantity as the row handler. On
        // success it also enables the dialog quantity controls, disables its own add button, and
        // updates the row's card, add button and label.
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Shared_Preferences.getCartProducts(context) != null) {
                    Product product = products.get(position);
                    // Set to 1 before the restaurant check, so the list entry is changed even when
                    // the add is refused.
                    product.quantity = 1;
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                    boolean isRestaurant = Stream.of(cartProducts).filter(r -> r.restaurant.name.length() > 0).findFirst().isPresent();

                    if (isRestaurant) {
                        TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed),
                                TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    } else {

                        addToCartButton.setEnabled(false);
                        addToCartButton.setAlpha(0.5f);

                        quantityLinearLayout.setEnabled(true);
                        quantityLinearLayout.setAlpha(1);
                        // The row label is set to 1 here and replaced with the minimum quantity
                        // when a quantity discount applies, e.g. "3".
                        previousQuantityButton.setText("1");
                        minusButton.setEnabled(true);
                        minusButton.setAlpha(1);
                        plusButton.setEnabled(true);
                        plusButton.setAlpha(1);

                        cv.setBackgroundResource(R.drawable.cardview_border);
                        previousAddToCartButton.setVisibility(View.INVISIBLE);

                        if(product.percentageDiscount.minQuantity > 0) {
                            quantityButton.setText(product.percentageDiscount.minQuantity + "");
                            previousQuantityButton.setText(product.percentageDiscount.minQuantity + "");
                            product.quantity = product.percentageDiscount.minQuantity;
                        }else{
                            quantityButton.setText("1");
                            product.quantity = 1;
                        }

                        // Appended without a duplicate check, saved, then the size is reported.
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                } else {

                    // No saved cart yet: same UI changes, then a new one-item cart is saved.
                    addToCartButton.setEnabled(false);
                    addToCartButton.setAlpha(0.5f);

                    quantityLinearLayout.setEnabled(true);
                    quantityLinearLayout.setAlpha(1);
                    previousQuantityButton.setText("1");
                    minusButton.setEnabled(true);
                    minusButton.setAlpha(1);
                    plusButton.setEnabled(true);
                    plusButton.setAlpha(1);

                    cv.setBackgroundResource(R.drawable.cardview_border);
                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                    Product product = products.get(position);

                    if(product.percentageDiscount.minQuantity > 0) {
                        quantityButton.setText(product.percentageDiscount.minQuantity + "");
                        previousQuantityButton.setText(product.percentageDiscount.minQuantity + "");
                        product.quantity = product.percentageDiscount.minQuantity;
                    }else{
                        quantityButton.setText("1");
                        product.quantity = 1;
                    }

                    List<Product> cartProducts = new ArrayList<>();
                    cartProducts.add(product);
                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());
                }
            }
        });

        // Dialog minus: the same step and three outcomes as the row's minus, with each change
        // written to both labels.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = Integer.parseInt(quantityButton.getText().toString());
                Product product = products.get(position);

                if(product.percentageDiscount.minQuantity > 0){
                    value = value - product.percentageDiscount.minQuantity;
                }else{
                    value--;
                }

                // A positive result updates both labels and keeps the row in the in-cart look,
                // then replaces or appends the product in the saved cart.
                if(value > 0){
                    quantityButton.setText(value + "");
                    previousQuantityButton.setText(value + "");

                    cv.setBackgroundResource(R.drawable.cardview_border);
                    previousAddToCartButton.setVisibility(View.INVISIBLE);

                    product.quantity = value;

                    if(Shared_Preferences.getCartProducts(context) != null){
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                        if(cartProducts.contains(product)){
                            cartProducts.set(cartProducts.indexOf(product),product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }else{
                            cartProducts.add(product);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }else if(value == 0){
                    // Zero disables the dialog quantity controls, re-enables its add button,
                    // resets the row to the plain look, and removes the product if it is in the
                    // saved cart.
                    quantityButton.setText("0");
                    previousQuantityButton.setText("0");

                    quantityLinearLayout.setEnabled(false);
                    quantityLinearLayout.setAlpha(0.5f);
                    minusButton.setEnabled(false);
                    minusButton.setAlpha(0.5f);
                    plusButton.setEnabled(false);
                    plusButton.setAlpha(0.5f);

                    addToCartButton.setEnabled(true);
                    addToCartButton.setAlpha(1);

                    cv.setBackgroundResource(R.color.colorWhite);
                    previousAddToCartButton.setVisibility(View.VISIBLE);

                    if(Shared_Preferences.getCartProducts(context) != null){
                        List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if(cartProducts.contains(product)){
                            cartProducts.remove(product);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
            }
        });

        // Dialog plus: the same step as the row's plus, e.g. 3 to 6 with minQuantity 3, shown on
        // both labels.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = Integer.parseInt(quantityButton.getText().toString());
                Product product = products.get(position);

                if(product.percentageDiscount.minQuantity > 0){
                    value = value + product.percentageDiscount.minQuantity;
                }else{
                    value++;
                }

                quantityButton.setText(value + "");
                previousQuantityButton.setText(value + "");
                product.quantity = value;

                // As in the row handler, the change is saved only when a cart already exists.
                if(Shared_Preferences.getCartProducts(context) != null){
                    List<Product> cartProducts = Shared_Preferences.getCartProducts(context);

                    if(cartProducts.contains(product)){
                        int index = cartProducts.indexOf(product);
                        System.out.println("Index: " + index);
                        cartProducts.set(index, product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        System.out.println("Cart Size: " + cartProducts.size());
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }else{
                        cartProducts.add(product);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });

        // Dialog favorite toggle: the same sign-in rule as the row toggle, but the dialog variants
        // of the calls also get the row's toggle so it can be updated too.
        favoriteSparkButton.setEventListener(new SparkEventListener() {
            @Override
            public void onEvent(ImageView button, boolean buttonState) {
                if (buttonState) {
                    // Button is active
                    if (Shared_Preferences.getCurrentCustomer(context) != null) {
                        System.out.println("Adding product to favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);

                        Utilities.showHUD(updateCartCount.getHUD());
                        CustomerCalls.addToFavoritesDialog(context, customer, product, favoriteSparkButton, previousSparkButton, updateCartCount.getHUD());
                    } else {
                        favoriteSparkButton.setChecked(false);
                        context.startActivity(new Intent(context, AccountActivity.class));
                    }
                } else {
                    // Button is inactive
                    if (Shared_Preferences.getCurrentCustomer(context) != null) {
                        System.out.println("Removing product from favorites");
                        Product product = products.get(position);
                        Customer customer = Shared_Preferences.getCurrentCustomer(context);

                        Utilities.showHUD(updateCartCount.getHUD());
                        CustomerCalls.deleteFavoriteDialog(context, customer, product, favoriteSparkButton, previousSparkButton,
                                updateCartCount.getAdapter(), updateCartCount.fromFavoritesFragment(), products, position,
                                updateCartCount.getHUD());
                    } else {
                        favoriteSparkButton.setChecked(false);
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

        // The detail texts are filled; the price text and its visibility are then set by the rules
        // below.
        productNameView.setText(products.get(position).productName);
        productSizeView.setText(products.get(position).productSize);
        productPriceView.setText("฿" + products.get(position).productDiscountPrice);
        productPriceOldView.setText("฿" + products.get(position).productPrice);
        productDescriptionView.setText(products.get(position).productDescription);
        // The current price is shown in red in the dialog.
        productPriceView.setTextColor(context.getResources().getColor(R.color.colorRed));

        productPriceOldView.setPaintFlags(productPriceOldView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Same price rules as the row, but the old price uses GONE here, so it takes no space when
        // hidden.
        if(products.get(position).productDiscountPrice == 0){
            productPriceView.setText("฿" +products.get(position).productPrice);
            productPriceOldView.setVisibility(View.GONE);
        }else{
            if(products.get(position).percentageDiscount.minQuantity > 0){
                productPriceView.setText("฿" + products.get(position).productPrice);
                productPriceOldView.setVisibility(View.GONE);
            }else{
                productPriceView.setText("฿" +products.get(position).productDiscountPrice);
                productPriceOldView.setVisibility(View.VISIBLE);
            }
        }

        addToCartButton.setTypeface(boldTypeface);
        productNameView.setTypeface(regularTypeface);
        productSizeView.setTypeface(regularTypeface);
        productPriceView.setTypeface(regularTypeface);
        productPriceOldView.setTypeface(regularTypeface);
        productDescriptionTitleView.setTypeface(boldTypeface);
        productDescriptionView.setTypeface(regularTypeface);

        // Closing only dismisses the dialog; cart changes were already saved and pushed to the row
        // as they happened.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // One row per product; the list is read live, so the caller must notify the adapter after
        // changing it.
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }
}
