/*
 * Shows shops as cards with a name and a remote logo, and opens a shop's product screen when its
 * card is tapped. A tap copies the shop's id, name, logo and description into a new
 * ShopProductFragment. It then switches MainActivity from its first toolbar to the second one,
 * titled with the shop name, and replaces the main frame container with the fragment on the back
 * stack. The context must be a MainActivity, since the click path casts it and reads its toolbars.
 * A separate method builds a product-style dialog with fonts and a close button.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Shop;
import com.alritec.caddycart.Fragments.ShopProductFragment;
import com.alritec.caddycart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVAdapterShops extends RecyclerView.Adapter<RVAdapterShops.CustomViewHolder>{
    /**
     * Backing data; the positions RecyclerView passes in index straight into this list.
     */
    List<Shop> shops;

    Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public RVAdapterShops(List<Shop> shops,Context context) {
        this.shops = shops;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RVAdapterShops.CustomViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_list_item, parent, false);
        return new RVAdapterShops.CustomViewHolder(view);

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RVAdapterShops.CustomViewHolder holder, final int position) {


        // The logo field is appended to a fixed image path, so it must hold the image's file name.
        // fit and centerCrop scale the image to fill the ImageView without distorting it.
        holder.shopName.setText(shops.get(position).name);
        Picasso.get().load("http://images.example/Admin%20Panel/html/ShopImages/" + shops.get(position).logo).fit().centerCrop().into(holder.shopImageView);
        Typeface Bold = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface RegularType = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.shopName.setTypeface(Bold);
        // The listener captures the bound position, so the shop read on tap is whichever one sits
        // at that index in the list at tap time.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShopProductFragment shopProductFragment = new ShopProductFragment();

                String selectedShopID = shops.get(position).id;
                String selectedShopName = shops.get(position).name;

                ((MainActivity) context).toolbar.setVisibility(View.INVISIBLE);
                ((MainActivity) context).toolbar2.setVisibility(View.VISIBLE);
                // These fields are set on the fragment object before the transaction commits, so
                // they are in place when the fragment is created and shown.
                shopProductFragment.shopID = selectedShopID;
                shopProductFragment.shopName = selectedShopName;
                shopProductFragment.shopLogo = shops.get(position).logo;
                shopProductFragment.shopDescription = shops.get(position).description;


                // toolbar2 is looked up again by id from the activity's views. The shop name goes
                // into its own TextView, and the built-in title is turned off below so only that
                // name shows, next to an enabled up arrow.
                Toolbar toolbar2 =  ((MainActivity) context).findViewById(R.id.toolbar2);

                TextView toolBarTitle = (TextView) toolbar2.findViewById(R.id.toolBarTitle2TextView);
                toolBarTitle.setText(selectedShopName);
                ((MainActivity) context).setSupportActionBar(toolbar2);
                ((MainActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((MainActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(false);
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // The replace and the back-stack entry are both tagged with the fragment's class
                // name, so pressing back pops this transaction and returns the container to its
                // previous fragment.
                fragmentTransaction.replace(R.id.frame_container, shopProductFragment, shopProductFragment.getClass().getName());
                fragmentTransaction.addToBackStack(shopProductFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
    }

    public void openEditDialog() {

        // Creates a device-default dialog with no action bar, using the product layout. Its window
        // background is made transparent below, so only what the layout itself draws shows.
        final Dialog d = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        d.setTitle("Edit Ingredient");
        d.setContentView(R.layout.fragment_product);
        Button addToCartButton = (Button) d.findViewById(R.id.addToCartButton);
        TextView productNameTextView = (TextView) d.findViewById(R.id.productNameTextView);
        TextView productSizeTextView = (TextView) d.findViewById(R.id.productSizeTextView);
        TextView productPriceTextView = (TextView) d.findViewById(R.id.productPriceTextView);
        ImageView cancelImageView = (ImageView) d.findViewById(R.id.cancelImageView);

        Typeface RegularType = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        Typeface BoldType = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");

        addToCartButton.setTypeface(BoldType);
        productNameTextView.setTypeface(RegularType);
        productSizeTextView.setTypeface(RegularType);
        productPriceTextView.setTypeface(RegularType);


        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();  // closing the dialog
            }
        });
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        d.show();
    }
    /**
     * The row count follows the list size, so an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * Caches the card, name and logo views, which are found once for each inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView shopName;
        ImageView shopImageView;

        CustomViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.shopCardView);
            shopName = (TextView)itemView.findViewById(R.id.shopNameTextView);
            shopImageView = (ImageView)itemView.findViewById(R.id.shopImageView);
        }
    }
}
