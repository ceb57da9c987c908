/*
 * Shows each Order as a card with its header, charges, voucher or reward, delivery date and
 * status, followed by a numbered product list. The product list is built in code for each bind and
 * appended to the holder's verticalLinearLayout. Each product becomes a horizontal row, followed
 * by at most one detail block: a promotion label or the bundle's items. onViewRecycled empties
 * that layout so a reused holder starts with no product rows. The adapter reads orderList by
 * reference, so changes to it show only after a RecyclerView notify call.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.caddycart.Data_Models.Order;
import com.alritec.caddycart.Data_Models.Product;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RVAdapterCurrentOrder extends RecyclerView.Adapter<RVAdapterCurrentOrder.CustomViewHolder> {

    public List<Order> orderList;
    public Context context;
    public RecyclerView recyclerView;

    private Set<CustomViewHolder> mBoundViewHolders = new HashSet<>();

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and every bind read
     * whatever the list holds at that moment.
     */
    public RVAdapterCurrentOrder(List<Order> orderList, RecyclerView recyclerView, Context context) {
        this.orderList = orderList;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_current_order, parent, false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // For example, orderID 1024 gives "Order #1024".
        holder.orderIDTextView.setText("Order #" + orderList.get(position).orderID);
        holder.dateTextView.setText(Utilities.getDateInDesiredFormat(orderList.get(position).orderDate));
        holder.orderTotalTextView.setText("฿" + orderList.get(position).orderAmount);

        // A delivery charge of exactly 0 shows "Free"; any other value gets the currency sign, so
        // 40 gives "฿40".
        if (orderList.get(position).deliveryCharges == 0) {
            holder.deliveryTextView.setText("Free");
        } else {
            holder.deliveryTextView.setText("฿" + orderList.get(position).deliveryCharges);
        }

        // Both branches set visibility explicitly because holders are reused, and a row without a
        // surcharge must not keep a previous row's visible label. GONE removes the label and value
        // from the layout entirely.
        if (orderList.get(position).surcharge > 0) {
            holder.surchargeTextView.setText("฿" + orderList.get(position).surcharge);
            holder.surchargeTextView.setVisibility(View.VISIBLE);
            holder.surcharge2TextView.setVisibility(View.VISIBLE);
        } else {
            holder.surchargeTextView.setVisibility(View.GONE);
            holder.surcharge2TextView.setVisibility(View.GONE);
        }

        // A voucher takes precedence over reward points, and only one of them is shown. The label
        // text switches to match. For example, voucher 0 with points 50 shows "Reward Applied:"
        // and "฿50". When both are 0 the pair is hidden.
        if (orderList.get(position).voucher > 0) {
            holder.voucherTextView.setText("฿" + orderList.get(position).voucher);
            holder.voucher2TextView.setText("Voucher:");
            holder.voucherTextView.setVisibility(View.VISIBLE);
            holder.voucher2TextView.setVisibility(View.VISIBLE);
        } else if (orderList.get(position).points > 0) {
            holder.voucherTextView.setText("฿" + orderList.get(position).points);
            holder.voucher2TextView.setText("Reward Applied:");
            holder.voucherTextView.setVisibility(View.VISIBLE);
            holder.voucher2TextView.setVisibility(View.VISIBLE);
        } else {
            holder.voucherTextView.setVisibility(View.GONE);
            holder.voucher2TextView.setVisibility(View.GONE);
        }


        // Calls length() directly, so orderExpectedDelivery must not be null. An empty string
        // falls back to "NA".
        if (orderList.get(position).orderExpectedDelivery.length() > 0) {
            holder.orderExpectedDeliveryTextView.setText("Delivery By: " + orderList.get(position).orderExpectedDelivery);
        } else {
            holder.orderExpectedDeliveryTextView.setText("Delivery By: NA");
        }

        holder.orderStatusTextView.setText("Order Status: " + orderList.get(position).orderStatus);
        // The font is loaded from assets on every bind and is shared by the fixed views and by
        // every product view created below.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.orderIDTextView.setTypeface(face);
        holder.dateTextView.setTypeface(face);
        holder.orderTotalTextView.setTypeface(face);
        holder.orderTotal2TextView.setTypeface(face);
        holder.orderStatusTextView.setTypeface(face);
        holder.orderExpectedDeliveryTextView.setTypeface(face);

        holder.deliveryTextView.setTypeface(face);
        holder.delivery2TextView.setTypeface(face);
        holder.surchargeTextView.setTypeface(face);
        holder.surcharge2TextView.setTypeface(face);
        holder.voucherTextView.setTypeface(face);
        holder.voucher2TextView.setTypeface(face);

        //product
        List<View> linearLayouts = new ArrayList<View>();
        // linearLayouts collects each product's row and its optional detail block in display
        // order. They are attached to the holder only after the loop finishes.
        List<View> imageviews = new ArrayList<View>();

        List<Product> products = orderList.get(position).orderItems;
        // An empty orderItems list adds nothing, leaving the product area blank.
        for (int i = 0; i < products.size(); i++) {

            // Holds the single promotion label and is indented 40px, past the row's 30px margin.
            LinearLayout linearLayout3 = new LinearLayout(context);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp3.setMargins(40, 5, 0, 0);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            linearLayout3.setLayoutParams(lp3);

            // Holds the bundle item lines and is indented further, to 80px, so they read as
            // sub-items.
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(80, 5, 0, 0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(lp);

            Product product = products.get(i);

            TextView textView = new TextView(context);
            // The number shown is 1-based, so i = 0 displays "1.".
            int j = i + 1;
            textView.setText(j + ".");
            textView.setTextSize(14f);
            textView.setTypeface(face);
            textView.setTextColor(context.getResources().getColor(R.color.colorBlack));
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f));
            textView.setWidth(20);

            TextView textView2 = new TextView(context);
            textView2.setText(product.productName);
            textView2.setTextSize(14f);
            textView2.setTypeface(face);
            textView2.setTextColor(context.getResources().getColor(R.color.colorBlack));
            // Name, quantity and price have zero width and split the row by weight: 2.5, 1.5 and
            // 1. The number keeps its wrapped width and adds a 0.2 share on top. The name is cut
            // to one line with an ellipsis so long names don't push the quantity and price out of
            // line.
            textView2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.5f));
            textView2.setSingleLine(true);
            textView2.setEllipsize(TextUtils.TruncateAt.END);

            // Checked in priority order: buy-one-get-one, then percentage discount, then bundle.
            // percentageDiscount is read only when isBuy1Get1 is false, and bundle only when
            // minQuantity is not positive, so those objects must be non-null whenever their check
            // is reached.
            if (product.isBuy1Get1) {
                TextView detailTextView = new TextView(context);
                detailTextView.setText(("Buy1 Get1 Free"));
                detailTextView.setTextSize(12f);
                detailTextView.setTypeface(face);
                detailTextView.setTextColor(context.getResources().getColor(R.color.colorRed));
                detailTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
                detailTextView.setSingleLine(true);
                linearLayout3.addView(detailTextView);
            } else if (product.percentageDiscount.minQuantity > 0) {
                TextView detailTextView = new TextView(context);
                // For example, minQuantity 3 and percentage 10 give "Buy 3 Save 10%".
                detailTextView.setText(("Buy " + product.percentageDiscount.minQuantity + " Save " + product.percentageDiscount.percentage + "%"));
                detailTextView.setTextSize(12f);
                detailTextView.setTypeface(face);
                detailTextView.setTextColor(context.getResources().getColor(R.color.colorRed));
                detailTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
                detailTextView.setSingleLine(true);
                linearLayout3.addView(detailTextView);
            } else if (product.bundle.bundleItems.size() > 0) {
                for (int k = 0; k < product.bundle.bundleItems.size(); k++) {
                    TextView detailTextView = new TextView(context);
                    // Nested numbering follows the parent product, so the first item of product
                    // 2's bundle reads "2.1. " followed by its name.
                    detailTextView.setText(j + "." + (k + 1) + ". " + product.bundle.bundleItems.get(k).productName);
                    detailTextView.setTextSize(12f);
                    detailTextView.setTypeface(face);
                    detailTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    detailTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
                    detailTextView.setSingleLine(true);
                    linearLayout.addView(detailTextView);
                }
            }
            TextView textView3 = new TextView(context);
            textView3.setText("Qty " + product.quantity);
            textView3.setTextSize(14f);
            textView3.setTypeface(face);
            textView3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView3.setTextColor(context.getResources().getColor(R.color.colorBlack));
            textView3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));

            TextView textView4 = new TextView(context);
            textView4.setText("฿" + product.totalPrice);
            textView4.setTextSize(14f);
            textView4.setTypeface(face);
            textView4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView4.setTextColor(context.getResources().getColor(R.color.colorBlack));
            textView4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            // The row uses LinearLayout's default horizontal orientation, so the four text views
            // sit side by side and their weights apply across its width.
            LinearLayout linearLayout4 = new LinearLayout(context);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp4.setMargins(30, 5, 0, 0);
            linearLayout4.setLayoutParams(lp4);
            linearLayout4.addView(textView);
            linearLayout4.addView(textView2);
            linearLayout4.addView(textView3);
            linearLayout4.addView(textView4);
            linearLayouts.add(linearLayout4);

            // The same priority chain picks which prepared container follows the row. A container
            // not picked stays detached, so each product contributes its row plus at most one
            // block.
            if (product.isBuy1Get1) {
                linearLayouts.add(linearLayout3);
            } else if (product.percentageDiscount.minQuantity > 0) {
                linearLayouts.add(linearLayout3);
            } else if (product.bundle.bundleItems.size() > 0) {
                linearLayouts.add(linearLayout);
            }

            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.color.colorRed);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500);
            lp2.setMargins(0, 25, 0, 0);
            imageviews.add(imageView);
        }
        // Rows and detail blocks are appended in the order they were collected, below whatever the
        // layout already holds.
        for (int i = 0; i < linearLayouts.size(); i++) {
            holder.verticalLinearLayout.addView(linearLayouts.get(i));
        }
    }

    @Override
    public void onViewRecycled(@NonNull CustomViewHolder holder) {
        super.onViewRecycled(holder);
        // Removing the dynamic product views here stops a reused holder from showing the previous
        // order's items above the new ones.
        holder.verticalLinearLayout.removeAllViews();
        mBoundViewHolders.remove(holder);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the RecyclerView default, which reports no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default single view type, so all order rows share one holder pool.
        return super.getItemViewType(position);
    }

    /**
     * Caches the row's views once per inflation so binds avoid repeated lookups.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView orderIDTextView;
        TextView dateTextView;
        TextView deliveryTextView;
        TextView delivery2TextView;
        TextView surchargeTextView;
        TextView surcharge2TextView;
        TextView voucherTextView;
        TextView voucher2TextView;
        TextView orderTotalTextView;
        TextView orderTotal2TextView;
        TextView orderStatusTextView;
        TextView orderExpectedDeliveryTextView;
        LinearLayout verticalLinearLayout;

        CustomViewHolder(View view) {
            super(view);

            orderIDTextView = (TextView) view.findViewById(R.id.orderIDTextView);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            // The layout ids for the delivery, surcharge and voucher values end in "1", while the
            // fields holding them carry no number.
            deliveryTextView = (TextView) view.findViewById(R.id.delivery1TextView);
            delivery2TextView = (TextView) view.findViewById(R.id.delivery2TextView);
            surchargeTextView = (TextView) view.findViewById(R.id.surcharge1TextView);
            surcharge2TextView = (TextView) view.findViewById(R.id.surcharge2TextView);
            voucherTextView = (TextView) view.findViewById(R.id.voucher1TextView);
            voucher2TextView = (TextView) view.findViewById(R.id.voucher2TextView);
            orderTotalTextView = (TextView) view.findViewById(R.id.orderTotalTextView);
            orderTotal2TextView = (TextView) view.findViewById(R.id.orderTotal2TextView);
            orderStatusTextView = (TextView) view.findViewById(R.id.orderStatusTextView);
            orderExpectedDeliveryTextView = (TextView) view.findViewById(R.id.orderExpectedDeliveryTextView);
            verticalLinearLayout = (LinearLayout) view.findViewById(R.id.verticalLinearLayout);
        }
    }
}
