/*
 * Lists account settings rows as text and routes taps on them: each row's label is compared with
 * localized strings to decide whether the tap logs out, opens the contact fragment or opens the
 * language fragment. The hosting context must be an AccountActivity, since the click handlers and
 * the logout path cast it to one. Logging out goes through a confirmation dialog. Its positive
 * button signs out of the Facebook SDK for Facebook users, clears the stored customer and
 * favourites, logs out of Customerly, empties the back stack and starts MainActivity.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.alritec.caddycart.Activities.AccountActivity;
import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.Fragments.ContactUsFragment;
import com.alritec.caddycart.Fragments.LanguageFragment;
import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.R;
import com.sdsmdg.tastytoast.TastyToast;

import io.customerly.Callback;
import io.customerly.Customerly;

import java.util.List;

import kotlin.Unit;

public class RVAdapterSettings extends RecyclerView.Adapter<RVAdapterSettings.CustomViewHolder>{
    /**
     * Labels shown one per row. The click handler compares them with resource strings, so an entry
     * must equal one of those strings exactly to do anything.
     */
    public List<String> settingsList;
    public Context context;

    public RVAdapterSettings(List<String> settingsList, Context context) {
        this.settingsList = settingsList;
        this.context = context;
    }

    @Override
    public RVAdapterSettings.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

// Inflate the layout

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_settings_item,viewGroup, false);
        RVAdapterSettings.CustomViewHolder vh = new RVAdapterSettings.CustomViewHolder(view);
        return vh;
    }

    /**
     * Sets the label and a font loaded from assets on every bind, then installs a click listener
     * that reads the label at the bound position again when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RVAdapterSettings.CustomViewHolder holder, int position) {
        holder.settingTextView.setText(settingsList.get(position));

        Typeface RegularType = Typeface.createFromAsset(context.getAssets(), "fonts/Muli-Regular.ttf");
        holder.settingTextView.setTypeface(RegularType);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels that match none of the three strings do nothing on tap. The language
                // fragment's title comes from a different string than the label it matched.
                if(settingsList.get(position).equals(context.getString(R.string.logout2))){
                    showLogOutDialog();
                }
                else if(settingsList.get(position).equals(context.getString(R.string.contactUs))){
                    ((AccountActivity)context).showFragment(new ContactUsFragment());
                    ((AccountActivity)context).setTitleText(context.getString(R.string.contactUs));
                }
                else if(settingsList.get(position).equals(context.getString(R.string.languagePreferences))){
                    ((AccountActivity)context).showFragment(new LanguageFragment());
                    ((AccountActivity)context).setTitleText(context.getString(R.string.languageTitle));
                }
            }
        });


    }

    /**
     * Builds and shows the confirmation dialog. From API 21 up it uses the app's DialogStyle
     * theme; below that it uses the default dialog theme.
     */
    public void showLogOutDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, R.style.DialogStyle);

        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(context.getString(R.string.logout2))
                .setMessage(context.getString(R.string.areYouSureYouWantToLogout))
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored customer is read twice here. The null check guards only the
                        // Facebook-user lookup, so a missing customer goes straight on to the
                        // clearing steps.
                        if(Shared_Preferences.getCurrentCustomer(context) != null) {
                            if (Shared_Preferences.getCurrentCustomer(context).facebookUser){
                                System.out.println("Facebook User is logging out");
                                LoginManager.getInstance().logOut();
                            }
                            else{
                                System.out.println("Non Facebook User is logging out");
                            }
                        }
                        // The stored customer is cleared only after the Facebook check above,
                        // because that check reads it. The clearing always runs, even when no
                        // customer was stored. Their saved favourites go too, or the next
                        // customer's hearts would show them.
                        Shared_Preferences.saveCurrentCustomer(context, null);
                        Shared_Preferences.saveFavoriteProducts(context, null);
                        Utilities.sendMessage(context, false);
                        // The callback must return a Kotlin Unit, and null satisfies that, so
                        // nothing runs once the Customerly logout finishes.
                        Customerly.logoutUser(new Callback() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        });
                        // After the toast, popBackStack with a null name and
                        // POP_BACK_STACK_INCLUSIVE removes every entry from the activity's
                        // framework fragment back stack, and then MainActivity is started.
                        TastyToast.makeText(context, context.getString(R.string.logoutConfirmation), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        ((AccountActivity)context).getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        ((AccountActivity)context).startActivity(new Intent(context,MainActivity.class));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog and leaves every stored value as it was.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public int getItemCount() {
        return settingsList.size();
    }

    /**
     * Holds the single label view, which is looked up once for each inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {


        TextView settingTextView;
        CustomViewHolder(View itemView) {
            super(itemView);

            settingTextView = (TextView)itemView.findViewById(R.id.settingsTextView);
        }
    }
}
