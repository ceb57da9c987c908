/*
 * Inflates an order summary card for each entry in orders and caches its order, date, six product
 * and total text views in the holder. On bind it loads the Muli Regular font from assets and
 * applies it to each of those text views. The item count follows the size of the list passed in,
 * which is kept by reference.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Data_Models.Order;
import com.alritec.caddycart.R;

import java.util.List;

public class RVAdapterOrder extends RecyclerView.Adapter<RVAdapterOrder.CustomViewHolder> {

    public List<Order> orders;
    public Context context;

    /**
     * Stores the given list itself, so later changes are visible after the caller notifies the
     * adapter.
     */
    public RVAdapterOrder(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_item, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {

        // The font is created from assets on each bind, and the same Typeface is then set on all
        // ten cached text views.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.orderIDTextView.setTypeface(face);
        holder.dateTextView.setTypeface(face);
        holder.product1TextView.setTypeface(face);
        holder.product2TextView.setTypeface(face);
        holder.product3TextView.setTypeface(face);
        holder.product4TextView.setTypeface(face);
        holder.product5TextView.setTypeface(face);
        holder.product6TextView.setTypeface(face);
        holder.orderTotalTextView.setTypeface(face);
        holder.orderTotal2TextView.setTypeface(face);
    }

    @Override
    public int getItemCount() {
        // An empty orders list shows no cards.
        return orders.size();
    }

    /**
     * Holds the card and its text views, found once when the holder is created.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView orderIDTextView;
        TextView dateTextView;
        TextView product1TextView;
        TextView product2TextView;
        TextView product3TextView;
        TextView product4TextView;
        TextView product5TextView;
        TextView product6TextView;

        TextView orderTotalTextView;
        TextView orderTotal2TextView;

        CustomViewHolder(View view) {
            super(view);

            // The card view is looked up by the categoryCardView id.
            cv = (CardView) view.findViewById(R.id.categoryCardView);
            orderIDTextView = (TextView) view.findViewById(R.id.orderIDTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            product1TextView = (TextView) view.findViewById(R.id.product1TextView);
            product2TextView = (TextView) view.findViewById(R.id.product2TextView);
            product3TextView = (TextView) view.findViewById(R.id.product3TextView);
            product4TextView = (TextView) view.findViewById(R.id.product4TextView);
            product5TextView = (TextView) view.findViewById(R.id.product5TextView);
            product6TextView = (TextView) view.findViewById(R.id.product6TextView);
            orderTotalTextView = (TextView) view.findViewById(R.id.orderTotalTextView);
            orderTotal2TextView = (TextView) view.findViewById(R.id.orderTotal2TextView);

        }
    }
}
