/*
 * Shows each bundle as a card with up to three product slots, a crossed-out original price and a
 * rounded-up discounted price, and keeps the card's add, plus and minus controls in sync with the
 * cart in Shared_Preferences. onBindViewHolder fills the card and reads the stored cart to decide
 * whether it shows the add button or the bordered, quantity-controlled state. Each click handler
 * re-reads the cart, turns the bundle into a single cart Product through generateBundleProduct,
 * writes the list back and reports the new size through UpdateCartCount. The "see all" link hands
 * the bundle's items to a BundleProductsFragment through MainActivity.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Bundles;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.BundleFragment;
import com.alritec.caddycart.Fragments.BundleProductsFragment;
import com.alritec.caddycart.Helper_Classes.MyHtmlTagHandler;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RVAdapterBundle extends RecyclerView.Adapter<RVAdapterBundle.CustomViewHolder>{

    /**
     * Used for Shared_Preferences reads and writes, font assets, toasts and the dialog, so it must
     * stay valid for as long as the adapter binds rows.
     */
    Context context;

    /**
     * Caches the views of bundle_list_item once per holder; the card has three fixed product
     * slots, and binding shows or hides them according to how many items a bundle has.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView seeAllTextView, bundleNameTextView, product1Name, product1Category, product1Size, product2Name, product2Category, product2Size, product3Name, product3Category, product3Size, product1Price, product2Price, product3Price, bundlePriceTextView, product1PriceOld, product2PriceOld, product3PriceOld;
        Button addToCartButton, plusButton, quantityButton, minusButton;
        ImageView product1ImageView, productHalal1ImageView, product2ImageView, productHalal2ImageView, product3ImageView, productHalal3ImageView;
        LinearLayout linearLayout, quantityLinearLayout;
        RelativeLayout product1RelativeLayout, product2RelativeLayout, product3RelativeLayout;

        CustomViewHolder(View v){
            super(v);
            cv = (CardView)v.findViewById(R.id.categoryCardView);
            seeAllTextView = (TextView)v.findViewById(R.id.seeAllTextView);
            bundleNameTextView = (TextView)v.findViewById(R.id.bundleNameTextView);
            bundlePriceTextView = (TextView)v.findViewById(R.id.bundlePriceTextView);
            product1Name = (TextView)v.findViewById(R.id.productName1TextView);
            product1Category = (TextView)v.findViewById(R.id.productCategory1TextView);
            product1Size = (TextView)v.findViewById(R.id.productSize1TextView);
            product2Name = (TextView)v.findViewById(R.id.productName2TextView);
            product2Category = (TextView)v.findViewById(R.id.productCategory2TextView);
            product2Size = (TextView)v.findViewById(R.id.productSize2TextView);
            product3Name = (TextView)v.findViewById(R.id.productName3TextView);
            product3Category = (TextView)v.findViewById(R.id.productCategory3TextView);
            product3Size = (TextView)v.findViewById(R.id.productSize3TextView);
            addToCartButton = (Button)v.findViewById(R.id.addToCartButton);
            plusButton = (Button) v.findViewById(R.id.plusButton);
            quantityButton = (Button)v.findViewById(R.id.quantityButton);
            minusButton = (Button)v.findViewById(R.id.minusButton);
            product1ImageView = (ImageView) v.findViewById(R.id.product1ImageView);
            productHalal1ImageView = (ImageView) v.findViewById(R.id.productHalal1ImageView);
            product2ImageView = (ImageView) v.findViewById(R.id.product2ImageView);
            productHalal2ImageView = (ImageView) v.findViewById(R.id.productHalal2ImageView);
            product3ImageView = (ImageView) v.findViewById(R.id.product3ImageView);
            productHalal3ImageView = (ImageView) v.findViewById(R.id.productHalal3ImageView);
            linearLayout = (LinearLayout)v.findViewById(R.id.linearLayout);
            quantityLinearLayout = (LinearLayout)v.findViewById(R.id.quantityLinearLayout);
            product1RelativeLayout = (RelativeLayout)v.findViewById(R.id.product1RelativeLayout);
            product2RelativeLayout = (RelativeLayout)v.findViewById(R.id.product2RelativeLayout);
            product3RelativeLayout = (RelativeLayout)v.findViewById(R.id.product3RelativeLayout);
        }
    }

    /**
     * Held by reference, so changes to this list are only drawn after the adapter is notified; the
     * position passed to every click handler is an index into it.
     */
    List<Bundles> bundles;
    /**
     * Supplies the hosting activity for the "see all" navigation and the context for the dialog's
     * grid; its activity is cast to MainActivity.
     */
    BundleFragment fragment;
    /**
     * Receives the cart size after each bind and each cart change; this adapter calls only
     * updateCartCountMethod on it.
     */
    private UpdateCartCount updateCartCount;

    public RVAdapterBundle(List<Bundles> Bundles, BundleFragment fragment, Context context, UpdateCartCount updateCartCount){
        this.bundles = Bundles;
        this.fragment = fragment;
        this.context = context;
        this.updateCartCount = updateCartCount;
    }
    @Override
    public int getItemCount() {
        return bundles.size();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bundle_list_item, viewGroup, false);
        CustomViewHolder pvh = new CustomViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        customViewHolder.bundleNameTextView.setText(bundles.get(i).bundleName);
        // For a price of 250 and a discount of 15, the discount is 3750 / 100 = 37.5, so the label
        // shows a struck-through ฿250 followed by ceil(212.5) = ฿213.
        Double discountDouble = (double) ((bundles.get(i).bundlePrice * bundles.get(i).bundleDiscount)) / 100;
        customViewHolder.bundlePriceTextView.setText(Html.fromHtml(" ( <strike>฿" + bundles.get(i).bundlePrice + "</strike> ฿"+(int) Math.ceil(bundles.get(i).bundlePrice - discountDouble) + " )", null, new MyHtmlTagHandler()));

        // Only the first three items are drawn even if a bundle holds more; the weight sum of 3
        // splits the row evenly among the visible slots.
        if (bundles.get(i).bundleItems.size() >= 3) {
            customViewHolder.product1RelativeLayout.setVisibility(View.VISIBLE);
            customViewHolder.product2RelativeLayout.setVisibility(View.VISIBLE);
            customViewHolder.product3RelativeLayout.setVisibility(View.VISIBLE);
            customViewHolder.linearLayout.setWeightSum(3);

            customViewHolder.product1Name.setText(bundles.get(i).bundleItems.get(0).productName);
            customViewHolder.product1Category.setText(bundles.get(i).bundleItems.get(0).productCategory);
            customViewHolder.product1Size.setText(bundles.get(i).bundleItems.get(0).productSize);
            Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + bundles.get(i).bundleItems.get(0).productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(customViewHolder.product1ImageView);
            // The halal badge shows only for the exact string "Yes"; isHalal must be non-null or
            // equals throws.
            if (!bundles.get(i).bundleItems.get(0).isHalal.equals("Yes")) {
                customViewHolder.productHalal1ImageView.setVisibility(View.INVISIBLE);
            } else {
                customViewHolder.productHalal1ImageView.setVisibility(View.VISIBLE);
            }

            customViewHolder.product2Name.setText(bundles.get(i).bundleItems.get(1).productName);
            customViewHolder.product2Category.setText(bundles.get(i).bundleItems.get(1).productCategory);
            customViewHolder.product2Size.setText(bundles.get(i).bundleItems.get(1).productSize);
            Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + bundles.get(i).bundleItems.get(1).productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(customViewHolder.product2ImageView);
            if (!bundles.get(i).bundleItems.get(1).isHalal.equals("Yes")) {
                customViewHolder.productHalal2ImageView.setVisibility(View.INVISIBLE);
            } else {
                customViewHolder.productHalal2ImageView.setVisibility(View.VISIBLE);
            }

            customViewHolder.product3Name.setText(bundles.get(i).bundleItems.get(2).productName);
            customViewHolder.product3Category.setText(bundles.get(i).bundleItems.get(2).productCategory);
            customViewHolder.product3Size.setText(bundles.get(i).bundleItems.get(2).productSize);
            Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + bundles.get(i).bundleItems.get(2).productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(customViewHolder.product3ImageView);
            if (!bundles.get(i).bundleItems.get(2).isHalal.equals("Yes")) {
                customViewHolder.productHalal3ImageView.setVisibility(View.INVISIBLE);
            } else {
                customViewHolder.productHalal3ImageView.setVisibility(View.VISIBLE);
            }
        } else if (bundles.get(i).bundleItems.size() == 2) {
            customViewHolder.product1RelativeLayout.setVisibility(View.VISIBLE);
            customViewHolder.product2RelativeLayout.setVisibility(View.VISIBLE);
            customViewHolder.product3RelativeLayout.setVisibility(View.GONE);
            customViewHolder.linearLayout.setWeightSum(2);

            customViewHolder.product1Name.setText(bundles.get(i).bundleItems.get(0).productName);
            customViewHolder.product1Category.setText(bundles.get(i).bundleItems.get(0).productCategory);
            customViewHolder.product1Size.setText(bundles.get(i).bundleItems.get(0).productSize);
            Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + bundles.get(i).bundleItems.get(0).productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(customViewHolder.product1ImageView);
            if (!bundles.get(i).bundleItems.get(0).isHalal.equals("Yes")) {
                customViewHolder.productHalal1ImageView.setVisibility(View.INVISIBLE);
            } else {
                customViewHolder.productHalal1ImageView.setVisibility(View.VISIBLE);
            }

            customViewHolder.product2Name.setText(bundles.get(i).bundleItems.get(1).productName);
            customViewHolder.product2Category.setText(bundles.get(i).bundleItems.get(1).productCategory);
            customViewHolder.product2Size.setText(bundles.get(i).bundleItems.get(1).productSize);
            Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + bundles.get(i).bundleItems.get(1).productImage).placeholder(R.drawable.progress_animation).fit().centerInside().into(customViewHolder.product2ImageView);
            if (!bundles.get(i).bundleItems.get(1).isHalal.equals("Yes")) {
                customViewHolder.productHalal2ImageView.setVisibility(View.INVISIBLE);
            } else {
                customViewHolder.productHalal2ImageView.setVisibility(View.VISIBLE);
            }
        }
        // Opening a bundle reuses the category product screen: the bundle name serves as both
        // category names and the title, and its item list is handed over by reference.
        customViewHolder.seeAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundles currentBundle = bundles.get(i);
                BundleProductsFragment bundleProductsFragment = new BundleProductsFragment();
                bundleProductsFragment.categoryName = currentBundle.bundleName;
                bundleProductsFragment.categoryNameAll = currentBundle.bundleName;
                bundleProductsFragment.productList = currentBundle.bundleItems;
                ((MainActivity)fragment.getActivity()).titleTextView.setText(currentBundle.bundleName);
                ((MainActivity)fragment.getActivity()).addFragment(bundleProductsFragment);
            }
        });

        // Reflects the stored cart on the card and pushes the current cart size to the listener on
        // every bind, even when this bundle isn't in the cart.
        if (Shared_Preferences.getCartProducts(context) != null) {
            final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
            Product bundleProduct = generateBundleProduct(i);
            updateCartCount.updateCartCountMethod(cartProducts.size());
            // contains and indexOf rely on Product.equals to match the freshly built bundle
            // product against the stored entry, whose quantity is then shown.
            if (cartProducts.contains(bundleProduct)) {
                customViewHolder.cv.setBackgroundResource(R.drawable.cardview_border);
                customViewHolder.addToCartButton.setVisibility(View.INVISIBLE);
                Product cartProduct = cartProducts.get(cartProducts.indexOf(bundleProduct));
                customViewHolder.quantityButton.setText(cartProduct.quantity + "");
            } else {
                customViewHolder.cv.setBackgroundResource(R.color.colorWhite);
                customViewHolder.addToCartButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With no stored cart the state is taken from the label left on this holder by earlier
            // clicks: "0" means not added, anything else keeps the bordered, added look.
            if (customViewHolder.quantityButton.getText().toString().equals("0")) {
                customViewHolder.cv.setBackgroundResource(R.color.colorWhite);
                customViewHolder.addToCartButton.setVisibility(View.VISIBLE);
            } else {
                customViewHolder.cv.setBackgroundResource(R.drawable.cardview_border);
                customViewHolder.addToCartButton.setVisibility(View.INVISIBLE);
            }
        }

        // Both fonts are loaded from assets on every bind; the three slot-3 labels get the font
        // even when that slot is hidden.
        Typeface muli_bold = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface muli_regular = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        customViewHolder.bundleNameTextView.setTypeface(muli_bold);
        customViewHolder.bundlePriceTextView.setTypeface(muli_bold);
        customViewHolder.seeAllTextView.setTypeface(muli_regular);
        customViewHolder.product1Name.setTypeface(muli_regular);
        customViewHolder.product1Category.setTypeface(muli_regular);
        customViewHolder.product1Size.setTypeface(muli_regular);
        customViewHolder.product2Name.setTypeface(muli_regular);
        customViewHolder.product2Category.setTypeface(muli_regular);
        customViewHolder.product2Size.setTypeface(muli_regular);
        customViewHolder.product3Name.setTypeface(muli_regular);
        customViewHolder.product3Category.setTypeface(muli_regular);
        customViewHolder.product3Size.setTypeface(muli_regular);

        // Adding always starts the bundle at quantity 1; the card only switches to the bordered
        // state once the add is allowed.
        customViewHolder.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Shared_Preferences.getCartProducts(context) != null) {
                    Product bundleProduct = generateBundleProduct(i);
                    bundleProduct.quantity = 1;
                    // The stored cart is read again here rather than reused from bind time, so
                    // changes made from other screens are seen.
                    final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    // Grocery bundles can't share the cart with restaurant items
                    if (Stream.of(cartProducts).filter(p -> p.restaurant.name.length() > 0).findFirst().isPresent()) {
                        TastyToast.makeText(context, context.getString(R.string.groceryAndRestaurantNotAllowed), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    } else {
                        customViewHolder.cv.setBackgroundResource(R.drawable.cardview_border);
                        customViewHolder.addToCartButton.setVisibility(View.INVISIBLE);
                        customViewHolder.quantityButton.setText("1");
                        cartProducts.add(bundleProduct);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                } else {
                    // When no cart is stored, a new list holding just this bundle becomes the
                    // cart, so the listener then receives 1.
                    customViewHolder.cv.setBackgroundResource(R.drawable.cardview_border);
                    customViewHolder.addToCartButton.setVisibility(View.INVISIBLE);
                    customViewHolder.quantityButton.setText("1");
                    Product bundleProduct = generateBundleProduct(i);
                    bundleProduct.quantity = 1;
                    final List<Product> cartProducts = new ArrayList<Product>();
                    cartProducts.add(bundleProduct);
                    Shared_Preferences.saveCartProducts(context, cartProducts);
                    updateCartCount.updateCartCountMethod(cartProducts.size());
                }
            }
        });

        // The new quantity comes from the label, not the stored cart: a label of "2" becomes 3, is
        // written to the label, then replaces the matching cart entry or is appended if none
        // matches.
        customViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qnty = Integer.parseInt(customViewHolder.quantityButton.getText().toString());
                qnty = qnty + 1;
                customViewHolder.quantityButton.setText(qnty + "");
                Product bundleProduct = generateBundleProduct(i);
                bundleProduct.quantity = qnty;
                // When no cart is stored only the label changes; nothing is saved and the listener
                // isn't called.
                if (Shared_Preferences.getCartProducts(context) != null) {
                    final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                    if (cartProducts.contains(bundleProduct)) {
                        int prodIndex = cartProducts.indexOf(bundleProduct);
                        System.out.println("Index: " + prodIndex);
                        cartProducts.set(prodIndex, bundleProduct);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        System.out.println("Cart Size: " + cartProducts.size());
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    } else {
                        cartProducts.add(bundleProduct);
                        Shared_Preferences.saveCartProducts(context, cartProducts);
                        updateCartCount.updateCartCountMethod(cartProducts.size());
                    }
                }
            }
        });
        // The label decides the branch: "3" becomes 2 and is saved, "1" becomes 0 and the bundle
        // is removed, and "0" gives -1, which matches neither branch, so nothing changes.
        customViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int qnty = Integer.parseInt(customViewHolder.quantityButton.getText().toString());
                qnty = qnty - 1;
                // A positive quantity replaces the matching entry in place, keeping the cart's
                // order, or appends the bundle if no entry matches.
                if (qnty > 0) {
                    customViewHolder.quantityButton.setText(qnty + "");
                    Product bundleProduct = generateBundleProduct(i);
                    bundleProduct.quantity = qnty;
                    if (Shared_Preferences.getCartProducts(context) != null) {
                        final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(bundleProduct)) {
                            int prodIndex = cartProducts.indexOf(bundleProduct);
                            cartProducts.set(prodIndex, bundleProduct);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        } else {
                            cartProducts.add(bundleProduct);
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                } else if (qnty == 0) {
                    customViewHolder.quantityButton.setText("0");
                    customViewHolder.cv.setBackgroundResource(R.color.colorWhite);
                    customViewHolder.addToCartButton.setVisibility(View.VISIBLE);
                    // Remove from Cart
                    Product bundleProduct = generateBundleProduct(i);
                    if (Shared_Preferences.getCartProducts(context) != null) {
                        final List<Product> cartProducts = Shared_Preferences.getCartProducts(context);
                        if (cartProducts.contains(bundleProduct)) {
                            // remove(Object) uses Product.equals as well, so the quantity on the
                            // built product doesn't have to match the stored one for the removal
                            // to succeed.
                            cartProducts.remove(bundleProduct);
                            System.out.print("Cart Size: " + cartProducts.size());
                            Shared_Preferences.saveCartProducts(context, cartProducts);
                            updateCartCount.updateCartCountMethod(cartProducts.size());
                        }
                    }
                }
            }
        });

        customViewHolder.cv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds the single cart line for a bundle: the bundle id and name become the product's id and
     * name, and the whole bundle is copied into the product's bundle field, which the Product
     * constructor is expected to have created.
     */
    public Product generateBundleProduct(int index) {
        Product bundleProduct = new Product();
        Bundles bundle = bundles.get(index);
        bundleProduct.productID = bundle.bundleID;
        bundleProduct.productName = bundle.bundleName;
        bundleProduct.productPrice = bundle.bundlePrice;
        // Uses the same rounding as the price label, so the stored discount price always equals
        // the displayed one; for 250 at 15 percent both are 213.
        double discountDouble = (double) (bundle.bundlePrice * bundle.bundleDiscount) / 100;
        bundleProduct.productDiscountPrice = (int) (Math.ceil(bundle.bundlePrice - discountDouble));
        // The cart shows the first item's image for the bundle, so bundleItems must not be empty
        // or this get(0) throws.
        bundleProduct.productImage = bundle.bundleItems.get(0).productImage;
        bundleProduct.bundle.bundleID = bundle.bundleID;
        bundleProduct.bundle.bundleName = bundle.bundleName;
        bundleProduct.bundle.bundleDiscount = bundle.bundleDiscount;
        bundleProduct.bundle.bundlePrice = bundle.bundlePrice;
        // Sub-products are added by reference to the copy's item list, and their buying prices are
        // summed onto whatever buying price a new Product starts with; items priced 40, 55 and 30
        // on a zero start give 125.
        for (Product product : bundle.bundleItems) {
            bundleProduct.bundle.bundleItems.add(product);
            System.out.println("Buying Price of Sub Product: " + product.productBuyingPrice);
            bundleProduct.productBuyingPrice = bundleProduct.productBuyingPrice + product.productBuyingPrice;
        }
        System.out.println("Total Buying Price of Bundle Product is: " + bundleProduct.productBuyingPrice);
        return bundleProduct;
    }

    /**
     * Lists the given products full screen in a one-column grid through RVAdapterProductBundle;
     * the dialog builds its list from the fragment_bundle_products layout and is shown straight
     * away.
     */
    public void openAllProductsDialog(List<Product> products) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.fragment_bundle_products);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        GridLayoutManager gl = new GridLayoutManager(fragment.getContext(), 1);

        RVAdapterProductBundle rvAdapter = new RVAdapterProductBundle(products, context);
        rv.setAdapter(rvAdapter);
        rv.setLayoutManager(gl);
        dialog.show();
    }

    /**
     * Implemented by the host screen; besides the cart-size callback it exposes a favourites flag,
     * a progress HUD and a shop-product adapter, none of which this adapter uses.
     */
    public interface UpdateCartCount {
        void updateCartCountMethod(int size);
        boolean fromFavoritesFragment();
        KProgressHUD getHUD();
        RVAdapterShopProduct getAdapter();
    }
}
