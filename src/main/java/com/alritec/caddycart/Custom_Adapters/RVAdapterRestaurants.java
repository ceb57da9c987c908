/*
 * Lists restaurants as cards showing name, logo and a closed label. Closed restaurants get a
 * disabled card. Tapping an open card creates a RestaurantProductFragment for that restaurant and
 * switches MainActivity from its main toolbar to toolbar2, titled with the restaurant name. It
 * then replaces the content of frame_container on the back stack. The context must be a
 * MainActivity, because the click handler casts it to reach the toolbars and the fragment manager.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Data_Models.Restaurant;
import com.alritec.caddycart.Fragments.RestaurantProductFragment;
import com.alritec.caddycart.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RVAdapterRestaurants extends RecyclerView.Adapter<RVAdapterRestaurants.CustomViewHolder> {

    List<Restaurant> restaurants;
    Context context;

    public RVAdapterRestaurants(List<Restaurant> restaurants, Context context) {
        this.restaurants = restaurants;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.shopName.setText(restaurants.get(position).name);

        // The logo is loaded asynchronously, scaled to the view's bounds and center-cropped to
        // fill them.
        Picasso.get().load("http://store.example/Admin%20Panel/html/RestaurantImages/" + restaurants.get(position).logo)
                .fit()
                .centerCrop()
                .into(holder.shopImageView);

        // The bold face is applied to the status label and name.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Bold.ttf");
        Typeface face2 = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.restaurantStatusTextView.setTypeface(face);
        holder.shopName.setTypeface(face);

        // Only the exact string "Closed" counts as closed, and status must not be null. A disabled
        // card does not deliver clicks, so a closed restaurant can't be opened. Both branches
        // reset the state because holders are reused.
        if (restaurants.get(position).status.equals("Closed")) {
            holder.restaurantStatusTextView.setVisibility(View.VISIBLE);
            holder.cv.setEnabled(false);
        }else{
            holder.restaurantStatusTextView.setVisibility(View.INVISIBLE);
            holder.cv.setEnabled(true);
        }

        // The listener reads the position captured when this row was bound.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected restaurant is handed to the fragment through its public field
                // before the transaction commits, so it is set before the fragment's lifecycle
                // starts.
                Fragment fragment = new RestaurantProductFragment();
                Restaurant restaurant = restaurants.get(position);
                ((MainActivity) context).toolbar.setVisibility(View.INVISIBLE);
                ((MainActivity) context).toolbar2.setVisibility(View.VISIBLE);
                ((RestaurantProductFragment) fragment).restaurant = restaurant;
                // toolbar2 is found by id on the activity to set its title text, then installed as
                // the support action bar with an up arrow and without the default title.
                Toolbar toolbar2 = (Toolbar) ((MainActivity) context).findViewById(R.id.toolbar2);
                TextView toolBarTitle2 = toolbar2.findViewById(R.id.toolBarTitle2TextView);
                toolBarTitle2.setText(restaurant.name);
                ((MainActivity) context).setSupportActionBar(toolbar2);
                ((MainActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                ((MainActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(false);

                // Replaces whatever occupies frame_container and records the transaction under the
                // fragment's class name, so Back pops it and returns to the restaurant list.
                FragmentTransaction transaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment, fragment.getClass().getName());
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    /**
     * Holds the card, name, logo and status label, found once per inflated card.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView shopName;
        ImageView shopImageView;
        TextView restaurantStatusTextView;

        CustomViewHolder(View view) {
            super(view);
            cv = (CardView) view.findViewById(R.id.shopCardView);
            // The id named restaurantStatusImageView is read into a TextView field; the generic
            // findViewById infers that type without a cast.
            restaurantStatusTextView = view.findViewById(R.id.restaurantStatusImageView);
            shopName = (TextView) view.findViewById(R.id.shopNameTextView);
            shopImageView = (ImageView) view.findViewById(R.id.shopImageView);
        }
    }
}
