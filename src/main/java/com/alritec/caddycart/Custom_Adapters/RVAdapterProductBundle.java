/*
 * Displays the products of a bundle as cards showing name, category, size, price, image and a
 * halal badge. Each bind fills these views from the Product at that position. The image is loaded
 * asynchronously by Picasso from a fixed base path plus the product's image file name. Item ids
 * and view types both equal the position. The file also declares the UpdateCartCount callback
 * interface, which exposes cart count updates, a progress HUD, a shop adapter and a favorites
 * flag.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVAdapterProductBundle extends RecyclerView.Adapter<RVAdapterProductBundle.CustomViewHolder> {

    List<Product> products;
    Context context;

    public RVAdapterProductBundle(List<Product> products, Context context) {
        this.products = products;
        this.context = context;
    }

    /**
     * An implementer receives the new cart count and supplies a KProgressHUD, an
     * RVAdapterShopProduct and whether the caller is the favorites screen.
     */
    public interface UpdateCartCount {
        void updateCartCountMethod(int count);

        KProgressHUD getHUD();

        RVAdapterShopProduct getAdapter();

        boolean fromFavoritesFragment();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_product_list_item, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        holder.productName.setText(products.get(position).productName);
        holder.productCategory.setText(products.get(position).productCategory);
        holder.productSize.setText(products.get(position).productSize);

        // The price gets the currency sign as a prefix, so 99 shows "฿99".
        holder.productPriceTextView.setText("฿" + products.get(position).productPrice);
        // A placeholder animation shows until the download finishes. fit() resizes to the
        // ImageView's measured bounds, and centerInside() scales without cropping.
        Picasso.get().load("http://store.example/Admin%20Panel/html/ProductImages/" + products.get(position).productImage)
                .placeholder(R.drawable.progress_animation)
                .fit()
                .centerInside()
                .into(holder.productImageView);

        // Only the exact, case-sensitive string "Yes" shows the badge. isHalal must not be null.
        // INVISIBLE keeps the badge's space, so card layouts stay aligned whether or not it shows.
        if (products.get(position).isHalal.equals("Yes")) {
            holder.productHalalImageView.setVisibility(View.VISIBLE);
        } else {
            holder.productHalalImageView.setVisibility(View.INVISIBLE);
        }
        // The font is loaded from assets per bind and applied to the name, category and size only.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.productName.setTypeface(face);
        holder.productCategory.setTypeface(face);
        holder.productSize.setTypeface(face);

        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions rather than particular products.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type. RecyclerView then reuses a
        // holder only for the same position and inflates a new card for every other one.
        return position;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView productName;
        TextView productCategory;
        TextView productSize;
        TextView productPriceTextView;
        ImageView productImageView;
        ImageView productHalalImageView;

        CustomViewHolder(View view) {
            super(view);

            cv = (CardView) view.findViewById(R.id.categoryCardView);
            productName = (TextView) view.findViewById(R.id.productNameTextView);
            productCategory = (TextView) view.findViewById(R.id.productCategoryTextView);
            productSize = (TextView) view.findViewById(R.id.productSizeTextView);
            productPriceTextView = (TextView) view.findViewById(R.id.productPriceTextView);
            productImageView = (ImageView) view.findViewById(R.id.productImageView);
            productHalalImageView = (ImageView) view.findViewById(R.id.productHalalImageView);
        }
    }
}
