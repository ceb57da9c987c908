/*
 * Renders each cart product as a card and lets the user change its quantity in place. Binding
 * picks one of four deal layouts per product (buy-one-get-one, percentage, bundle, plain) and
 * prints its prices. The increment and decrement listeners change the shared Product object and
 * redraw the row. They then write the change to the cart kept through Shared_Preferences and ask
 * the CartFragment to recompute its total and item count. Decrementing to zero removes the product
 * from both the adapter list and the saved cart, and the last removal switches the fragment to its
 * empty state. The bundle button opens a fragment listing the bundle's items.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Bundles;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Fragments.BundleProductsFragment;
import com.alritec.caddycart.Fragments.CartFragment;
import com.alritec.caddycart.Helper_Classes.MyHtmlTagHandler;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.CustomViewHolder> {

    /**
     * The constructor keeps the caller's list object itself, so removals made by the decrement
     * listener shrink the caller's list too.
     */
    public List<Product> products;

    /**
     * Receives total and count updates, owns the empty-cart views, and supplies the activity used
     * for bundle navigation.
     */
    public CartFragment fragment;

    public Context context;

    public RVAdapter(List<Product> products, Context context, CartFragment fragment) {
        this.products = products;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_view_item, viewGroup, false);
        return new CustomViewHolder(v);
    }

    /**
     * Every value is read from the product at this position. The listeners below capture the same
     * position, and notifyDataSetChanged after a removal rebinds the rows so the captured
     * positions close up again.
     */
    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.productName.setText(products.get(position).productName);
        holder.productCategory.setText(products.get(position).productCategory);
        // Row numbers are one-based, so layout position 0 shows "1.".
        holder.numberTextView.setText((holder.getLayoutPosition() + 1) + ".");

        // The branches are checked in order, so a buy-one-get-one product shows only the free
        // badge even if it also has a percentage deal or a bundle name. Each branch sets the
        // visibility of all five views, so no view keeps a state from another case.
        if (products.get(position).isBuy1Get1) {
            holder.productFreePriceTextView.setVisibility(View.VISIBLE);
            holder.productPercentageDiscountTextView.setVisibility(View.GONE);
            holder.percentagePriceTextView.setVisibility(View.GONE);
            holder.viewBundleButton.setVisibility(View.GONE);
            holder.productCategory.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.productCategory.getLayoutParams();
            // Places the category text to the left of the free-price badge so that the two sit
            // side by side.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.productFreePriceTextView);
        } else if (products.get(position).percentageDiscount.minQuantity > 0) {
            holder.productPercentageDiscountTextView.setVisibility(View.VISIBLE);
            holder.percentagePriceTextView.setVisibility(View.VISIBLE);
            holder.productFreePriceTextView.setVisibility(View.GONE);
            holder.viewBundleButton.setVisibility(View.GONE);
            holder.productCategory.setVisibility(View.VISIBLE);
            // For example, minQuantity 3 and percentage 10 show "Buy 3 Save 10%".
            holder.percentagePriceTextView.setText("Buy " + products.get(position).percentageDiscount.minQuantity + " Save " + products.get(position).percentageDiscount.percentage + "%");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.productCategory.getLayoutParams();
            // Same placement as above, but next to the percentage badge.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.productPercentageDiscountTextView);
        } else if (products.get(position).bundle.bundleName.length() > 0) {
            holder.viewBundleButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the category's space in the layout while the bundle button takes its
            // place.
            holder.productCategory.setVisibility(View.INVISIBLE);
            holder.productFreePriceTextView.setVisibility(View.GONE);
            holder.productPercentageDiscountTextView.setVisibility(View.GONE);
            holder.percentagePriceTextView.setVisibility(View.GONE);
        } else {
            holder.productFreePriceTextView.setVisibility(View.GONE);
            holder.productPercentageDiscountTextView.setVisibility(View.GONE);
            holder.percentagePriceTextView.setVisibility(View.GONE);
            holder.viewBundleButton.setVisibility(View.GONE);
            holder.productCategory.setVisibility(View.VISIBLE);
        }

        // The saved amount is the percentage of the full price times quantity; the shown price is rounded up.
        if (products.get(position).productDiscountPrice == 0) {
            holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + products.get(position).productPrice + "</strike> ฿0 x " + products.get(position).quantity, null, new MyHtmlTagHandler()));
            if (products.get(position).percentageDiscount.minQuantity > 0) {
                // Example: price 33, quantity 2 and percentage 10 give 660 / 100 = 6.6, shown as
                // "You saved ฿6.6". Math.ceil lifts the saving to 7, and the price line shows 66 -
                // 7 = 59, a total for the whole quantity.
                double discountedPrice = products.get(position).productPrice * products.get(position).quantity * products.get(position).percentageDiscount.percentage;
                discountedPrice = discountedPrice / 100;
                holder.productPercentageDiscountTextView.setText("You saved ฿" + String.format("%.1f", discountedPrice));
                holder.productPrice.setText("฿" + ((products.get(position).productPrice * products.get(position).quantity) - (int) Math.ceil(discountedPrice)));
            } else holder.productPrice.setText("฿" + products.get(position).productPrice);
        } else {
            if (products.get(position).percentageDiscount.minQuantity > 0) {
                double discountedPrice = products.get(position).productPrice * products.get(position).quantity * products.get(position).percentageDiscount.percentage;
                discountedPrice = discountedPrice / 100;
                holder.productPercentageDiscountTextView.setText("You save ฿" + String.format("%.1f", discountedPrice));
                holder.productPrice.setText("฿" + ((products.get(position).productPrice * products.get(position).quantity) - (int) Math.ceil(discountedPrice)));
            } else {
                // With a discount price and no percentage deal, the price line shows the discount
                // price for one unit, not a total for the quantity, and the free-price text
                // strikes through that discount price.
                holder.productPrice.setText("฿" + products.get(position).productDiscountPrice);
                holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + products.get(position).productDiscountPrice + "</strike> ฿0 x " + products.get(position).quantity, null, new MyHtmlTagHandler()));
            }
        }

        holder.quantityTextView.setText(products.get(position).quantity + "");
        // The image address is the fixed remote folder plus the product's file name, scaled to fit
        // inside the view, with a placeholder shown until it loads.
        Picasso.get()
                .load("http://shop.example/Product%20Store/Admin%20Panel/html/ProductImages/" + products.get(position).productImage)
                .placeholder(R.drawable.progress_animation)
                .fit()
                .centerInside()
                .into(holder.productImageView);
        // The font is read from the app assets on every bind and applied to five text views.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.productName.setTypeface(myTypeface);
        holder.productCategory.setTypeface(myTypeface);
        holder.productPrice.setTypeface(myTypeface);
        holder.quantityTextView.setTypeface(myTypeface);
        holder.numberTextView.setTypeface(myTypeface);
        holder.incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is parsed back from the text view, which bind and earlier
                // clicks keep in step with the model.
                int quantity = Integer.parseInt(holder.quantityTextView.getText().toString());
                Product myProduct = products.get(position);
                // Buy-one-get-one rows step by one and redraw only the free-price line; their
                // price line is left as bound.
                if (myProduct.isBuy1Get1) {
                    quantity = quantity + 1;
                    myProduct.quantity = quantity;

                    if (myProduct.productDiscountPrice == 0) {
                        holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + myProduct.productPrice + "</strike> ฿0 x " + myProduct.quantity, null, new MyHtmlTagHandler()));
                    } else {
                        holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + myProduct.productDiscountPrice + "</strike> ฿0 x " + myProduct.quantity, null, new MyHtmlTagHandler()));
                    }
                } else if (myProduct.percentageDiscount.minQuantity > 0) {
                    // Percentage deals change the quantity in steps of the minimum quantity.
                    quantity = quantity + myProduct.percentageDiscount.minQuantity;
                    myProduct.quantity = quantity;

                    String discountText = holder.productPercentageDiscountTextView.getText().toString();

                    String[] priceParts = discountText.split("฿");
                    // The saving is recomputed for the new quantity with the same formula as bind,
                    // so a step from 2 to 4 doubles it.
                    double discountedPrice = myProduct.productPrice * myProduct.quantity * myProduct.percentageDiscount.percentage;
                    discountedPrice = discountedPrice / 100;
                    holder.productPercentageDiscountTextView.setText("You saved ฿" + String.format("%.1f", discountedPrice));
                    holder.productPrice.setText("฿" + ((products.get(position).productPrice * products.get(position).quantity) - (int) Math.ceil(discountedPrice)));

                } else {
                    quantity = quantity + 1;
                    myProduct.quantity = quantity;
                }

                holder.quantityTextView.setText(quantity + "");
                // The saved cart changes only when one exists. The saved copy is found with
                // indexOf, so the match depends on Product's equals. The whole list is written
                // back before the fragment recomputes its total and count.
                if (Shared_Preferences.getCartProducts(context) != null) {
                    List<Product> myProducts = Shared_Preferences.getCartProducts(context);
                    myProducts.set(myProducts.indexOf(myProduct), myProduct);
                    Shared_Preferences.saveCartProducts(context, myProducts);
                    fragment.calculateTotal(myProducts);
                    fragment.updateCartCountMethod(myProducts.size());
                }
            }
        });

        holder.decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = Integer.parseInt(holder.quantityTextView.getText().toString());
                Product myProduct = products.get(position);
                // Decrement mirrors increment: percentage deals that are not buy-one-get-one step
                // down by minQuantity, all others by 1.
                if (!myProduct.isBuy1Get1 && myProduct.percentageDiscount.minQuantity > 0) {
                    quantity = quantity - myProduct.percentageDiscount.minQuantity;
                    myProduct.quantity = quantity;
                } else {
                    quantity = quantity - 1;
                    myProduct.quantity = quantity;
                }

                // A positive result redraws and saves the row as increment does, and zero removes
                // the row. A result below zero takes neither branch, so nothing is redrawn or
                // saved.
                if (quantity > 0) {
                    if (myProduct.isBuy1Get1) {
                        if (myProduct.productDiscountPrice == 0) {
                            holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + myProduct.productPrice + "</strike> ฿0 x " + myProduct.quantity, null, new MyHtmlTagHandler()));
                        } else {
                            holder.productFreePriceTextView.setText(Html.fromHtml("<strike>฿" + myProduct.productDiscountPrice + "</strike> ฿0 x " + myProduct.quantity, null, new MyHtmlTagHandler()));
                        }
                    } else if (myProduct.percentageDiscount.minQuantity > 0) {
                        String discountText = holder.productPercentageDiscountTextView.getText().toString();
                        String[] priceParts = discountText.split("฿");
                        double discountedPrice = myProduct.productPrice * myProduct.quantity * myProduct.percentageDiscount.percentage;
                        discountedPrice = discountedPrice / 100;
                        holder.productPercentageDiscountTextView.setText("You saved ฿" + String.format("%.1f", discountedPrice));
                        holder.productPrice.setText("฿" + ((products.get(position).productPrice * products.get(position).quantity) - (int) Math.ceil(discountedPrice)));
                    }

                    holder.quantityTextView.setText(quantity + "");
                    if (Shared_Preferences.getCartProducts(context) != null) {
                        List<Product> myProducts = Shared_Preferences.getCartProducts(context);
                        int index = myProducts.indexOf(myProduct);
                        System.out.println("Index: " + index);
                        System.out.println("Contains: " + myProducts.contains(myProduct));
                        myProducts.set(index, myProduct);
                        Shared_Preferences.saveCartProducts(context, myProducts);
                        fragment.calculateTotal(myProducts);
                        fragment.updateCartCountMethod(myProducts.size());
                    }
                } else if (quantity == 0) {
                    holder.quantityTextView.setText(quantity + "");
                    myProduct.quantity = quantity;
                    // The adapter list is changed first, and notifyDataSetChanged rebinds every
                    // row, so the remaining rows are renumbered from 1.
                    products.remove(position);
                    notifyDataSetChanged();
                    if (Shared_Preferences.getCartProducts(context) != null) {
                        List<Product> myProducts = Shared_Preferences.getCartProducts(context);
                        // The saved copy is removed by equality, matching how indexOf finds it on
                        // the other clicks.
                        myProducts.remove(myProduct);
                        Shared_Preferences.saveCartProducts(context, myProducts);
                        fragment.calculateTotal(myProducts);
                        fragment.updateCartCountMethod(myProducts.size());
                    }
                    // Show the empty cart state once the last product is removed.
                    if (products.size() == 0) {
                        fragment.emptyCartImageView.setVisibility(View.VISIBLE);
                        fragment.emptyCartTextView.setVisibility(View.VISIBLE);
                        fragment.checkOutButton.setVisibility(View.INVISIBLE);
                        fragment.dividerImageView.setVisibility(View.INVISIBLE);
                        fragment.paymentOptionsRelativeLayout.setVisibility(View.INVISIBLE);
                        fragment.recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        holder.viewBundleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle name is checked again at click time. The new fragment gets the bundle
                // name as both of its category names and the bundle's items as its product list.
                // The host activity is cast to MainActivity, and its title is set before the
                // fragment is added.
                if (products.get(position).bundle.bundleName.length() > 0) {
                    Bundles bundle = products.get(position).bundle;
                    BundleProductsFragment bundleProductsFragment = new BundleProductsFragment();
                    bundleProductsFragment.categoryName = bundle.bundleName;
                    bundleProductsFragment.categoryNameAll = bundle.bundleName;
                    bundleProductsFragment.productList = bundle.bundleItems;

                    ((MainActivity) fragment.getActivity()).titleTextView.setText(bundle.bundleName);
                    ((MainActivity) fragment.getActivity()).addFragment(bundleProductsFragment);
                }
            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it shifts when an earlier product is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that binding does not
     * search the layout again.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        Button incrementButton;
        Button decrementButton;
        Button viewBundleButton;
        TextView productName;
        TextView productCategory;
        TextView productPrice;
        TextView productFreePriceTextView;
        TextView productPercentageDiscountTextView;
        TextView percentagePriceTextView;
        TextView quantityTextView;
        TextView numberTextView;
        ImageView productImageView;

        CustomViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cartCardView);
            incrementButton = itemView.findViewById(R.id.incrementButton);
            decrementButton = itemView.findViewById(R.id.decrementButton);
            viewBundleButton = itemView.findViewById(R.id.viewBundleButton);
            productName = (TextView) itemView.findViewById(R.id.productNameTextView);
            productCategory = itemView.findViewById(R.id.productCategoryTextView);
            productPrice = itemView.findViewById(R.id.productPriceTextView);
            productFreePriceTextView = itemView.findViewById(R.id.productFreePriceTextView);
            productPercentageDiscountTextView = itemView.findViewById(R.id.productPercentageDiscountTextView);
            percentagePriceTextView = itemView.findViewById(R.id.percentagePriceTextView);
            quantityTextView = itemView.findViewById(R.id.quantityTextView);
            numberTextView = itemView.findViewById(R.id.numberTextView);
            productImageView = itemView.findViewById(R.id.productImageView);
        }
    }

}
