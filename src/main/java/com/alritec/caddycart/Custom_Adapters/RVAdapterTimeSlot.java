/*
 * Shows delivery time slots as selectable cards and reports the picked slot to a
 * DeliveryTimeSlotFragment by writing its deliveryTime and lateNightSurcharge fields. When the
 * stored cart holds a product with a non-empty restaurant name, each slot's hour is parsed, and
 * slots outside 7 to 19 get an extra, smaller surcharge line. Taps toggle a row, and selecting one
 * clears the others through a set of the holders currently bound, which bind and recycle maintain.
 * A shared formatter switches between the slot pattern and an hour pattern during each bind.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.alritec.caddycart.Fragments.DeliveryTimeSlotFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RVAdapterTimeSlot extends RecyclerView.Adapter<RVAdapterTimeSlot.CustomViewHolder>{
    public List<String> timeSlotList;
    public Context context;
    public RecyclerView recyclerView;
    public DeliveryTimeSlotFragment fragent;

    /**
     * Holders that are bound and not yet recycled. The selection loop walks this set to reset
     * every other visible row.
     */
    private Set<CustomViewHolder> mBoundViewHolders = new HashSet<>();
    /**
     * One formatter serves all binds. Since a bind leaves it on the hour pattern, each bind resets
     * it to this pattern before parsing.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa", Locale.US);


    public RVAdapterTimeSlot(List<String> timeSlotList, RecyclerView recyclerView, Context context, DeliveryTimeSlotFragment fragent) {
        this.timeSlotList = timeSlotList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.fragent = fragent;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {


        /**
         * Selection state lives on the holder rather than on the slot, so it is lost whenever the
         * holder is rebound.
         */
        boolean isSelected = false;
        CardView timeSlotCardView;
        TextView timeSlotTextView;

        CustomViewHolder(View itemView) {
            super(itemView);
            timeSlotTextView = (TextView) itemView.findViewById(R.id.timeSlotTextView);
            timeSlotCardView = (CardView) itemView.findViewById(R.id.timeSlotCardView);
        }
    }

    @Override
    public RVAdapterTimeSlot.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.timeslot_list_item, viewGroup, false);

        return new RVAdapterTimeSlot.CustomViewHolder(view);
    }




    @Override
    public void onBindViewHolder(@NonNull RVAdapterTimeSlot.CustomViewHolder holder, int position) {

        Typeface RegularType = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");

        holder.timeSlotTextView.setTypeface(RegularType);
        // The cart is read from preferences twice on each bind. Surcharge text applies only when
        // some cart product has a non-empty restaurant name; otherwise the slot shows as given.
        if(Shared_Preferences.getCartProducts(context) != null){
            if(Stream.of(Shared_Preferences.getCartProducts(context)).filter(product -> product.restaurant.name.length()>0).findFirst().isPresent()){
                try {
                    formatter.applyPattern("hh:mm aa");
                    Date date = formatter.parse(timeSlotList.get(position));
                    formatter.applyPattern("HH");
                    // Example: "09:00 PM" parses and formats as "21", so the hour is 21 and the
                    // surcharge branch runs. "07:00 AM" gives 7 and shows plain, while "06:30 AM"
                    // gives 6 and gets the surcharge.
                    int hour = Integer.parseInt(formatter.format(date));
                    System.out.println("Hour: "+hour);
                    if(hour < 20 &&  hour > 6){
                        holder.timeSlotTextView.setText(timeSlotList.get(position));
                    } else{
                        System.out.println("");
                        String beforeString = timeSlotList.get(position);
                        SpannableString spannableStringBefore = new SpannableString(beforeString);
                        // AbsoluteSizeSpan sizes are in pixels, so the time is drawn at 42 and the
                        // note at 28. The note's end index of 30 is the full length of "(Late
                        // Night Surcharge: 50 THB)", so its span covers the whole note.
                        spannableStringBefore.setSpan(new AbsoluteSizeSpan(42), 0,beforeString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        SpannableString spannableStringAfter = new SpannableString("(Late Night Surcharge: 50 THB)");
                        spannableStringAfter.setSpan(new AbsoluteSizeSpan(28), 0, 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        CharSequence finalText = TextUtils.concat(spannableStringBefore," ",spannableStringAfter);

                        holder.timeSlotTextView.setText(finalText);
                    }

                } catch (ParseException e) {
                    // On a parse failure the row shows the slot text as it came, without the
                    // surcharge note.
                    e.printStackTrace();
                    holder.timeSlotTextView.setText(timeSlotList.get(position));
                }
            }
            else{
                holder.timeSlotTextView.setText(timeSlotList.get(position));
            }
        }

        // The listener captures the bound position. That position is compared with each other
        // holder's layout position to decide which rows to deselect.
        holder.timeSlotCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.isSelected){
                    holder.isSelected = true;
                    holder.timeSlotCardView.setBackgroundResource(R.color.colorRed);
                    holder.timeSlotTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    // Surcharge slots are detected by this phrase, so the surcharge text set above must
                    // keep it. The time is the text before "(", which still has the trailing space from
                    // concat, e.g. "09:00 PM ". The amount 50 mirrors the displayed text.
                    if(holder.timeSlotTextView.getText().toString().contains("Late Night Surcharge")) {
                        String filteredTime = holder.timeSlotTextView.getText().toString().substring(0, holder.timeSlotTextView.getText().toString().indexOf("("));
                        fragent.deliveryTime = filteredTime;
                        fragent.lateNightSurcharge = 50;
                    }
                    else{
                        fragent.deliveryTime = holder.timeSlotTextView.getText().toString();
                        fragent.lateNightSurcharge = 0;

                    }

                    for(CustomViewHolder auxHolder : mBoundViewHolders){
                        if(auxHolder.getLayoutPosition() != position){
                            auxHolder.isSelected = false;
                            auxHolder.timeSlotCardView.setBackgroundResource(R.color.colorWhite);
                            auxHolder.timeSlotTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                            System.out.println("Changed Background");
                        }
                    }

                }
                else{

                    // Tapping the selected row again clears the choice in the fragment, leaving an
                    // empty time and no surcharge.
                    fragent.deliveryTime = "";
                    fragent.lateNightSurcharge = 0;

                    holder.isSelected = false;
                    holder.timeSlotCardView.setBackgroundResource(R.color.colorWhite);
                    holder.timeSlotTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }
            }
        });

        // Every bind starts the row unselected on white, whatever the fragment currently holds as
        // its delivery time.
        holder.isSelected = false;
        holder.timeSlotCardView.setBackgroundResource(R.color.colorWhite);
        holder.timeSlotTextView.setTextColor(context.getResources().getColor(R.color.colorBlack));

        mBoundViewHolders.add(holder);
    }

    /**
     * Dropping recycled holders keeps the deselect loop from touching views that are no longer
     * showing.
     */
    @Override
    public void onViewRecycled(@NonNull CustomViewHolder holder) {
        super.onViewRecycled(holder);
        mBoundViewHolders.remove(holder);
    }

    /**
     * This override and the next keep the defaults: no stable ids and a single view type.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * One row per slot string.
     */
    @Override
    public int getItemCount() {
        return timeSlotList.size();
    }

}
