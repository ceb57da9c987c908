/*
 * Backs a product search dropdown and the product dialog opened from it. The constructor keeps two
 * copies of the given list: mDepartments is what rows show, and mDepartmentsAll is the full source
 * the Filter matches against by case-insensitive name prefix. getView binds each row and wires its
 * plus and minus buttons. Tapping a row hides the dropdown and calls openEditDialog, a fullscreen
 * dialog with its own add-to-cart and quantity controls. Every cart change re-reads the stored
 * cart from Shared_Preferences, updates the Product held in mDepartments, saves the whole list
 * back and refreshes MainActivity's badge, so the context must be a MainActivity.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchArrayAdapter extends ArrayAdapter<Product> {

    /**
     * Cast to Activity for inflating rows and to MainActivity for badge and dropdown calls, so any
     * other kind of Context makes those casts throw.
     */
    private final Context mContext;
    private final int mLayoutResourceId;
    /**
     * The list the adapter actually shows. getCount and getItem read it instead of the list handed
     * to super, and publishResults replaces its contents on every filter pass.
     */
    private final List<Product> mDepartments;
    /**
     * Unfiltered copy that performFiltering scans and that publishResults restores for a null
     * constraint. The two ArrayList copies hold the same Product references, so a quantity set
     * through one is seen through the other.
     */
    private final List<Product> mDepartmentsAll;
    List<Product> storeList2 = new ArrayList<>();
    /**
     * Static, so it is shared by every instance: each constructor call replaces it, and
     * showProgressDialog and hideProgressDialog act on the most recently built HUD.
     */
    static KProgressHUD hud;

    /**
     * Copies the incoming list twice so that filtering can clear and refill mDepartments without
     * losing the full set, then builds the shared HUD.
     */
    public SearchArrayAdapter(final Context context, final int layoutResourceId, final List<Product> departments) {
        super(context, layoutResourceId, departments);

        mContext = context;
        mLayoutResourceId = layoutResourceId;
        mDepartments = new ArrayList<>(departments);
        mDepartmentsAll = new ArrayList<>(departments);

        progressDialog(mContext);
    }

    /**
     * Overridden so the row count follows the filtered list rather than the list passed to super.
     */
    @Override
    public int getCount() {
        return mDepartments.size();
    }

    @Override
    public Product getItem(final int position) {
        return mDepartments.get(position);
    }

    /**
     * Uses the position as the id, so a product's id changes whenever a filter changes the visible
     * list.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Only configures the HUD: it is non-cancellable, spins indeterminately and dims the screen to
     * half. It is shown later by showProgressDialog.
     */
    public static void progressDialog(Context context){
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    /**
     * Relies on progressDialog having run first, which the constructor guarantees for any
     * instance.
     */
    public void showProgressDialog(){
        hud.show();
    }

    public void hideProgressDialog(){
        hud.dismiss();
    }

    /**
     * Binds one product row. It reuses convertView when given one, sets visibility, image, texts,
     * price and quantity, and attaches plus and minus listeners that edit the stored cart. A click
     * listener on the whole row opens the product dialog. Any exception during binding is printed
     * and the row is returned as far as it got.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View result = convertView;

        try{
            if (convertView == null){
                // Rows are inflated through the Activity's inflater, which is one reason mContext
                // must be an Activity.
                result = ((Activity) mContext).getLayoutInflater().inflate(mLayoutResourceId, parent, false);
            } else{
                result = convertView;
            }

            final Product item = getItem(position);


            final ImageView productImageView = result.findViewById(R.id.productImageView);
            final TextView productNameTextView = result.findViewById(R.id.productNameTextView);
            final TextView productCategoryTextView = result.findViewById(R.id.productCategoryTextView);
            final TextView productSizeTextView = result.findViewById(R.id.productSizeTextView);
            final TextView productPriceTextView = result.findViewById(R.id.productPriceTextView);
            final Button quantityButton = result.findViewById(R.id.quantityButton);
            final Button plusButton = result.findViewById(R.id.plusButton);
            final Button minusButton = result.findViewById(R.id.minusButton);
            final LinearLayout quantityLinearLayout = result.findViewById(R.id.quantityLinearLayout);

            // A product whose name equals the noProductsFound string acts as a placeholder row:
            // only its name stays visible. The else branch restores everything because recycled
            // views may still carry the hidden state.
            if (item.productName.equals(mContext.getString(R.string.noProductsFound))){
                productImageView.setVisibility(View.INVISIBLE);
                productCategoryTextView.setVisibility(View.INVISIBLE);
                productSizeTextView.setVisibility(View.INVISIBLE);
                productPriceTextView.setVisibility(View.INVISIBLE);
                quantityLinearLayout.setVisibility(View.INVISIBLE);
            }else{
                productImageView.setVisibility(View.VISIBLE);
                productCategoryTextView.setVisibility(View.VISIBLE);
                productSizeTextView.setVisibility(View.VISIBLE);
                productPriceTextView.setVisibility(View.VISIBLE);
                quantityLinearLayout.setVisibility(View.VISIBLE);
            }

            // The image URL is a fixed base path with productImage appended. Picasso shows the
            // progress drawable until loading finishes and scales the image to fit inside the
            // view.
            Picasso.get()
                    .load("http://shop.example/Store%20Assets/Admin%20Panel/html/ProductImages/"+item.productImage)
                    .placeholder(R.drawable.progress_animation)
                    .fit().centerInside()
                    .into(productImageView);

            productNameTextView.setText(item.productName);
            productCategoryTextView.setText(item.productCategory);
            productSizeTextView.setText(item.productSize);

            // Only the exact value "No" counts as out of stock; "no" or an empty string leave the
            // row enabled. Both branches set alpha and enabled explicitly so a recycled row never
            // keeps another product's state.
            if (mDepartments.get(position).stock.equals("No")){
                quantityLinearLayout.setAlpha(0.5f);

                minusButton.setEnabled(false);
                minusButton.setAlpha(0.5f);

                plusButton.setEnabled(false);
                plusButton.setAlpha(0.5f);

                productPriceTextView.setText("Out of Stock");
            }else{
                quantityLinearLayout.setAlpha(1.0f);

                minusButton.setEnabled(true);
                minusButton.setAlpha(1.0f);

                plusButton.setEnabled(true);
                plusButton.setAlpha(1.0f);

                // A discount price of 0 means no discount. For example, price 50 with discount 0
                // shows "฿50", and price 50 with discount 45 shows "฿45".
                if (item.productDiscountPrice == 0) {
                    productPriceTextView.setText("฿"+item.productPrice);
                } else {
                    productPriceTextView.setText("฿"+item.productDiscountPrice);
                }
            }



            // The label shows the stored cart's quantity when the cart holds a matching product,
            // matched through Product's equals, and otherwise the product's own quantity field.
            // The badge is also refreshed on every row bind.
            if (Shared_Preferences.getCartProducts(mContext) != null){
                List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                ((MainActivity) mContext).createNotificationBadge(cartProductList.size());


                Product product = mDepartments.get(position);

                if (cartProductList.contains(product)){
                    int index = cartProductList.indexOf(product);

                    quantityButton.setText(""+cartProductList.get(index).quantity);

                }else{
                    quantityButton.setText(""+mDepartments.get(position).quantity);
                }

            }else{
                quantityButton.setText(""+mDepartments.get(position).quantity);
            }

            // The current quantity is parsed from the button text, so that text must always be a
            // plain integer. From "3" the count goes to 2, which is saved. From "1" it goes to 0
            // and the product is removed. From "0" the result is -1 and nothing happens. With no
            // stored cart, a positive count only changes the label and the product's field.
            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int quantity = Integer.parseInt(quantityButton.getText().toString());

                    quantity--;

                    if (quantity > 0){
                        quantityButton.setText(""+quantity);

                        // The Product inside mDepartments is changed in place, so the new quantity
                        // stays with it after filtering and reappears when the row is bound again.
                        Product product = mDepartments.get(position);
                        product.quantity = quantity;

                        if (Shared_Preferences.getCartProducts(mContext) != null){
                            List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                            if (cartProductList.contains(product)) {
                                //cart item exist in the list

                                int index = cartProductList.indexOf(product);
                                // The matched cart entry is replaced with the adapter's object so
                                // that the saved entry carries the new quantity.
                                cartProductList.set(index, product);

                                Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                            }else{
                                //cart item not exist

                                cartProductList.add(product);

                                Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                            }
                        }

                    }else if(quantity == 0){

                        // Removal goes through Product's equals, like the contains check before
                        // it.
                        quantityButton.setText("0");

                        Product product = mDepartments.get(position);
                        product.quantity = 0;

                        if (Shared_Preferences.getCartProducts(mContext) != null){
                            List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                            if (cartProductList.contains(product)) {
                                //cart item exist in the list

                                cartProductList.remove(product);

                                System.out.print("Cart Size: " + cartProductList.size());

                                Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                            }
                        }

                    }
                }
            });

            // Row plus button. It adds one unit but keeps restaurant and grocery products apart.
            // The cart counts as holding restaurant items if any entry has a non-empty restaurant
            // name, while the product counts as a restaurant item if its restaurant id is
            // non-empty. Example: with a cart from restaurant id "7", a product from "7" is
            // incremented, a product from "9" gets the alreadyAddedAnotherRestaurant toast, and a
            // grocery product gets groceryAndRestaurantNotAllowed. Toast paths leave the label and
            // the stored cart unchanged.
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Product product = mDepartments.get(position);
                    int quantity = Integer.parseInt(quantityButton.getText().toString());

                    if (Shared_Preferences.getCartProducts(mContext) != null){
                        List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                        if (Stream.of(cartProductList).filter(x -> x.restaurant.name.length() > 0).findFirst().isPresent()){
                            //restaurant product in cart
                            if (product.restaurant.id.length() > 0){
                                //allow add product if it belongs to same restaurant

                                if (Stream.of(cartProductList).filter(x -> x.restaurant.id.equals(product.restaurant.id)).findFirst().isPresent()){
                                    //restaurant product is already exist in cart

                                    quantity++;
                                    product.quantity = quantity;
                                    quantityButton.setText(""+quantity);

                                    if (cartProductList.contains(product)){
                                        int index = cartProductList.indexOf(product);
                                        cartProductList.set(index, product);

                                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                        System.out.print("Cart Size: "+cartProductList.size());

                                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                    }else{
                                        cartProductList.add(product);

                                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                    }
                                }else{
                                    //donot allow different restaurant products in cart

                                    TastyToast.makeText(mContext, mContext.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }
                            }else{
                                //donot allow add product when grocery product is in the cart

                                TastyToast.makeText(mContext, mContext.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }else{

                            // The cart has no restaurant items but is not empty, so it holds
                            // grocery items only, and only another grocery product may be added.
                            if (cartProductList.size() > 0){ //items contain in the cart

                                if (product.restaurant.id.length() > 0){
                                    //donot allow add product if the product belongs to restaurant

                                    TastyToast.makeText(mContext, mContext.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }else{
                                    //grocery product can be add in the cart containing grocery products

                                    quantity++;
                                    product.quantity = quantity;
                                    quantityButton.setText(""+quantity);

                                    if (cartProductList.contains(product)){
                                        int index = cartProductList.indexOf(product);
                                        cartProductList.set(index, product);

                                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                        System.out.print("Cart Size: "+cartProductList.size());

                                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                    }else{
                                        cartProductList.add(product);

                                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                    }
                                }

                            }else{//no item contain in the cart

                                // An empty stored cart accepts any product, restaurant or grocery,
                                // and the product becomes its first entry.
                                quantity++;
                                product.quantity = quantity;
                                quantityButton.setText(""+quantity);

                                if (cartProductList.contains(product)){
                                    int index = cartProductList.indexOf(product);
                                    cartProductList.set(index, product);

                                    Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                    System.out.print("Cart Size: "+cartProductList.size());

                                    ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                }else{
                                    cartProductList.add(product);

                                    Shared_Preferences.saveCartProducts(mContext, cartProductList);

                                    ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                                }
                            }
                        }
                    }else{
                        // First add with no stored cart: a new cart holding only this product is
                        // saved with quantity 1.
                        product.quantity = 1;
                        quantityButton.setText("1");

                        List<Product> cartProductList = new ArrayList<Product>();
                        cartProductList.add(product);

                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                    }
                }
            });

            // Fonts are loaded from assets on every bind. They are applied after all other
            // binding, so an exception earlier in the try skips them.
            Typeface type_regular = Typeface.createFromAsset(mContext.getAssets(),"fonts/Muli-Regular.ttf");
            Typeface type_bold = Typeface.createFromAsset(mContext.getAssets(),"fonts/Muli-Bold.ttf");

            productNameTextView.setTypeface(type_bold);
            productCategoryTextView.setTypeface(type_regular);
            productSizeTextView.setTypeface(type_regular);
            productPriceTextView.setTypeface(type_regular);
            quantityButton.setTypeface(type_regular);
            plusButton.setTypeface(type_regular);
            minusButton.setTypeface(type_regular);

        }catch (Exception e){
            e.printStackTrace();
        }

        // Set outside the try so that a row which failed part-way through binding still opens the
        // dialog.
        result.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getItem(position);


                ((MainActivity)mContext).hideSearchDropDown();


                // The dropdown is hidden before the dialog is built, so the dialog appears over a
                // closed search list.
                openEditDialog(position);
            }
        });

        return result;
    }

    /**
     * Builds and shows a fullscreen dialog for the product at the given position in the filtered
     * list. It sets the image pager, stock and halal markers, prices, and the initial enabled
     * state of add-to-cart versus the quantity controls. Its add-to-cart, minus and plus buttons
     * update both the dialog and the stored cart.
     */
    public void openEditDialog(int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fragment_product);

        Button addToCartButton = dialog.findViewById(R.id.addToCartButton);
        Button minusButton = dialog.findViewById(R.id.minusButton);
        Button quantityButton = dialog.findViewById(R.id.quantityButton);
        Button plusButton = dialog.findViewById(R.id.plusButton);
        TextView productNameTextView = dialog.findViewById(R.id.productNameTextView);
        TextView productSizeTextView = dialog.findViewById(R.id.productSizeTextView);
        TextView productPriceTextView = dialog.findViewById(R.id.productPriceTextView);
        TextView productPriceOldTextView = dialog.findViewById(R.id.productPriceOldTextView);
        TextView productDescriptionTitleTextView = dialog.findViewById(R.id.productDescriptionTitleTextView);
        TextView productDescriptionTextView = dialog.findViewById(R.id.productDescriptionTextView);
        ImageView productHalalImageView = dialog.findViewById(R.id.productHalalImageView);
        ImageView cancelImageView = dialog.findViewById(R.id.cancelImageView);
        LinearLayout quantityLinearLayout = dialog.findViewById(R.id.quantityLinearLayout);
        ViewPager viewPager = dialog.findViewById(R.id.productImageView);
        TabLayout tabLayout = dialog.findViewById(R.id.tabDots);

        // The front image is always listed and the back image only when its name is non-empty, so
        // the pager and its dot tabs have one or two pages.
        List<String> productImagesList = new ArrayList<>();
        productImagesList.add(mDepartments.get(position).productImage);

        if (mDepartments.get(position).productBackImage.length() > 0){
            productImagesList.add(mDepartments.get(position).productBackImage);
        }

        // An out-of-stock product gets a disabled add button with outOfStock text. Nothing in the
        // branches below re-enables it.
        if (mDepartments.get(position).stock.equals("No")){
            addToCartButton.setEnabled(false);

            addToCartButton.setText(R.string.outOfStock);
        }else{
            addToCartButton.setEnabled(true);

            addToCartButton.setText(R.string.addToCart);
        }

        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(mContext, productImagesList);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager, true);

        // Initial state rule: a quantity of 0 (from the cart entry if present, else from the
        // product) dims and disables the quantity controls and leaves add-to-cart as the entry
        // point. A non-zero quantity dims add-to-cart instead. The buttons are disabled one by one
        // because disabling a LinearLayout does not disable its children.
        if (Shared_Preferences.getCartProducts(mContext) != null){
            List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

            Product product = mDepartments.get(position);

            if (cartProductList.contains(product)){
                int index = cartProductList.indexOf(product);

                if (cartProductList.get(index).quantity == 0){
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
            }else{
                if (mDepartments.get(position).quantity == 0){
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
            }
        }else{
            if (mDepartments.get(position).quantity == 0){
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
        }

        // The quantity label is chosen the same way as in the row: cart entry first, then the
        // product's own field.
        if (Shared_Preferences.getCartProducts(mContext) != null){
            List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

            ((MainActivity) mContext).createNotificationBadge(cartProductList.size());


            Product product = mDepartments.get(position);

            if (cartProductList.contains(product)){
                int index = cartProductList.indexOf(product);

                quantityButton.setText(""+cartProductList.get(index).quantity);

            }else{
                quantityButton.setText(""+mDepartments.get(position).quantity);
            }

        }else{
            quantityButton.setText(""+mDepartments.get(position).quantity);
        }


        final Typeface type_regular = Typeface.createFromAsset(mContext.getAssets(),"fonts/Muli-Regular.ttf");
        final Typeface type_bold = Typeface.createFromAsset(mContext.getAssets(),"fonts/Muli-Bold.ttf");

        // Only the exact value "Yes" shows the halal icon.
        if (!mDepartments.get(position).isHalal.equals("Yes")){
            productHalalImageView.setVisibility(View.INVISIBLE);
        }else {
            productHalalImageView.setVisibility(View.VISIBLE);
        }


        // Dialog add-to-cart. It applies the same restaurant and grocery rules as the row's plus
        // button. On success it sets quantity 1, appends the product, saves the cart and swaps the
        // enabled state from this button to the quantity controls. Toast paths leave everything as
        // it was. The final badge update re-reads the stored cart, which is non-null here because
        // every path either found it or has just saved a new one.
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Shared_Preferences.getCartProducts(mContext) != null){
                    Product product = mDepartments.get(position);

                    List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                    if (Stream.of(cartProductList).filter(x -> x.restaurant.name.length() > 0).findFirst().isPresent()){
                        //restaurant product in cart
                        if (product.restaurant.id.length() > 0){
                            //allow add product if it belongs to same restaurant

                            if (Stream.of(cartProductList).filter(x -> x.restaurant.id.equals(product.restaurant.id)).findFirst().isPresent()){
                                //restaurant product is already exist in cart

                                addToCartButton.setEnabled(false);

                                addToCartButton.setAlpha(0.5f);

                                quantityButton.setText("1");

                                quantityLinearLayout.setEnabled(true);

                                quantityLinearLayout.setAlpha(1.0f);

                                minusButton.setEnabled(true);

                                minusButton.setAlpha(1.0f);

                                plusButton.setEnabled(true);

                                plusButton.setAlpha(1.0f);

                                System.out.print("Cart Size: "+cartProductList.size());

                                // The product is appended without a contains check, since this
                                // button is only left enabled while the product's quantity is 0.
                                product.quantity = 1;
                                cartProductList.add(product);

                                Shared_Preferences.saveCartProducts(mContext, cartProductList);
                            }else{
                                //donot allow different restaurant products in cart

                                TastyToast.makeText(mContext, mContext.getString(R.string.alreadyAddedAnotherRestaurant), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }
                        }else{
                            //donot allow add product when grocery product is in the cart

                            TastyToast.makeText(mContext, mContext.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        }
                    }else{

                        if (cartProductList.size() > 0){ //items contain in the cart

                            if (product.restaurant.id.length() > 0){
                                //donot allow add product if the product belongs to restaurant

                                TastyToast.makeText(mContext, mContext.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                            }else{
                                //grocery product can be add in the cart containing grocery products

                                addToCartButton.setEnabled(false);

                                addToCartButton.setAlpha(0.5f);

                                quantityButton.setText("1");

                                quantityLinearLayout.setEnabled(true);

                                quantityLinearLayout.setAlpha(1.0f);

                                minusButton.setEnabled(true);

                                minusButton.setAlpha(1.0f);

                                plusButton.setEnabled(true);

                                plusButton.setAlpha(1.0f);

                                System.out.print("Cart Size: "+cartProductList.size());

                                product.quantity = 1;
                                cartProductList.add(product);

                                Shared_Preferences.saveCartProducts(mContext, cartProductList);
                            }

                        }else{//no item contain in the cart

                            addToCartButton.setEnabled(false);

                            addToCartButton.setAlpha(0.5f);

                            quantityButton.setText("1");

                            quantityLinearLayout.setEnabled(true);

                            quantityLinearLayout.setAlpha(1.0f);

                            minusButton.setEnabled(true);

                            minusButton.setAlpha(1.0f);

                            plusButton.setEnabled(true);

                            plusButton.setAlpha(1.0f);

                            System.out.print("Cart Size: "+cartProductList.size());

                            product.quantity = 1;
                            cartProductList.add(product);

                            Shared_Preferences.saveCartProducts(mContext, cartProductList);
                        }
                    }
                }else{
                    // No stored cart yet: a new cart with only this product is saved.
                    Product product = mDepartments.get(position);
                    product.quantity = 1;

                    List<Product> cartProductList = new ArrayList<Product>();
                    cartProductList.add(product);

                    Shared_Preferences.saveCartProducts(mContext, cartProductList);

                    addToCartButton.setEnabled(false);
                    addToCartButton.setAlpha(0.5f);
                    quantityButton.setText("1");
                    quantityLinearLayout.setEnabled(true);
                    quantityLinearLayout.setAlpha(1.0f);
                    minusButton.setEnabled(true);
                    minusButton.setAlpha(1.0f);
                    plusButton.setEnabled(true);
                    plusButton.setAlpha(1.0f);
                }
                ((MainActivity) mContext).createNotificationBadge(Shared_Preferences.getCartProducts(mContext).size());
            }
        });

        // Dialog minus. Like the row version, a count above 0 is saved, and a count of 0 removes
        // the product from the stored cart and hands control back to add-to-cart. Pressing it
        // while the label reads "0" produces -1 and does nothing.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(quantityButton.getText().toString());

                quantity--;

                if (quantity > 0){
                    quantityButton.setText(""+quantity);

                    final Product product = mDepartments.get(position);
                    product.quantity = quantity;

                    if (Shared_Preferences.getCartProducts(mContext) != null){
                        List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                        if (cartProductList.contains(product)) {
                            //cart item exist in the list

                            cartProductList.set(cartProductList.indexOf(product), product);

                            Shared_Preferences.saveCartProducts(mContext, cartProductList);

                            ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                        }else{
                            //cart item not exist
                            cartProductList.add(product);

                            Shared_Preferences.saveCartProducts(mContext, cartProductList);

                            ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                        }
                    }

                }else if(quantity == 0){
                    // The quantity controls are dimmed and disabled again, so only add-to-cart
                    // puts the product back.
                    quantityButton.setText("0");

                    quantityLinearLayout.setEnabled(false);

                    quantityLinearLayout.setAlpha(0.5f);

                    minusButton.setEnabled(false);

                    minusButton.setAlpha(0.5f);

                    plusButton.setEnabled(false);

                    plusButton.setAlpha(0.5f);

                    addToCartButton.setEnabled(true);

                    addToCartButton.setAlpha(1.0f);

                    final Product product = mDepartments.get(position);
                    product.quantity = 0;

                    if (Shared_Preferences.getCartProducts(mContext) != null){
                        List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                        if (cartProductList.contains(product)) {
                            //cart item exists in the list

                            cartProductList.remove(product);

                            System.out.print("Cart Size: " + cartProductList.size());

                            Shared_Preferences.saveCartProducts(mContext, cartProductList);

                            ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                        }
                    }

                }
            }
        });

        // Dialog plus. It adds one unit with no restaurant or grocery check. It is dimmed and
        // disabled whenever the quantity drops to 0, so a new product reaches the cart only
        // through add-to-cart and its rules. With no stored cart, only the label and the product's
        // field change.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int quantity = Integer.parseInt(quantityButton.getText().toString());

                quantity++;

                quantityButton.setText(""+quantity);

                final Product product = mDepartments.get(position);

                product.quantity = quantity;

                if (Shared_Preferences.getCartProducts(mContext) != null){
                    List<Product> cartProductList = Shared_Preferences.getCartProducts(mContext);

                    if (cartProductList.contains(product)){
                        // Replacing the matched entry stores the new quantity. When no entry
                        // matches, the product is appended as a new cart line.
                        cartProductList.set(cartProductList.indexOf(product), product);

                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                        System.out.print("Cart Size: "+cartProductList.size());

                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                    }else{
                        cartProductList.add(product);

                        Shared_Preferences.saveCartProducts(mContext, cartProductList);

                        ((MainActivity) mContext).createNotificationBadge(cartProductList.size());
                    }
                }
            }
        });


        // The price views are filled first and then corrected below. The current price is red and
        // the old price is drawn with a strike-through.
        productNameTextView.setText(mDepartments.get(position).productName);
        productSizeTextView.setText(mDepartments.get(position).productSize);
        productPriceTextView.setText("฿"+mDepartments.get(position).productDiscountPrice);
        productPriceOldTextView.setText("฿"+mDepartments.get(position).productPrice);
        productDescriptionTextView.setText(mDepartments.get(position).productDescription);
        productPriceTextView.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        productPriceOldTextView.setPaintFlags(productPriceOldTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Example: price 50 with discount 0 shows "฿50" and hides the old price. Price 50 with
        // discount 45 shows "฿45" in red above a struck-through "฿50".
        if (mDepartments.get(position).productDiscountPrice == 0){
            productPriceTextView.setText("฿"+mDepartments.get(position).productPrice);
            productPriceOldTextView.setVisibility(View.GONE);
        }else{
            productPriceTextView.setText("฿"+mDepartments.get(position).productDiscountPrice);
            productPriceOldTextView.setVisibility(View.VISIBLE);
        }

        addToCartButton.setTypeface(type_bold);
        productNameTextView.setTypeface(type_regular);
        productSizeTextView.setTypeface(type_regular);
        productPriceTextView.setTypeface(type_regular);
        productPriceOldTextView.setTypeface(type_regular);
        productDescriptionTitleTextView.setTypeface(type_bold);
        productDescriptionTextView.setTypeface(type_regular);
        quantityButton.setTypeface(type_regular);
        plusButton.setTypeface(type_regular);
        minusButton.setTypeface(type_regular);

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // A transparent window background lets the layout's own background and shape show instead
        // of the theme's.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }



    /**
     * Returns a new Filter on each call. All three of its methods work on the adapter's two lists.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(final Object resultValue) {
                // A dropdown such as AutoCompleteTextView puts this text, the product name, into
                // the input when a suggestion is picked.
                return ((Product) resultValue).productName;
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                final List<Product> suggestions = new ArrayList<>();
                if (constraint != null) {
                    for (final Product product : mDepartmentsAll) {
                        if(product.productName.toLowerCase().startsWith(constraint.toString().toLowerCase())){
                            suggestions.add(product);
                        }
                    }
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Runs on the UI thread and clears the visible list first. Matches refill it. A
                // null constraint restores the full list. A constraint with no matches, for
                // example "zz", leaves the list empty and invalidates the data set.
                mDepartments.clear();

                if (results != null && results.count > 0) {
                    for (final Object object : (List<?>) results.values) {
                        if (object instanceof Product) {
                            mDepartments.add((Product) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    mDepartments.addAll(mDepartmentsAll);
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
