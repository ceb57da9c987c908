/*
 * Contact screen offering three ways to reach support: a phone call, an email draft and an in-app
 * chat. onCreateView binds the views, retitles the activity's toolbar, sets fonts and texts, and
 * registers the fragment as click listener for all three buttons. onClick then dispatches by view
 * id. Calling needs the CALL_PHONE runtime permission, so onClick either dials at once or requests
 * the permission. onRequestPermissionsResult then dials when the user grants it and shows an error
 * toast otherwise.
 */
package com.alritec.caddycart.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.R;
import com.sdsmdg.tastytoast.TastyToast;

import io.customerly.Customerly;

public class ContactUsFragment extends Fragment implements View.OnClickListener {
    public ContactUsFragment() {
        // Required empty public constructor
    }
    Button callNowButton;
    Button emailNowButton;
    Button chatButton;
    TextView contactUsHeadingTextView;
    TextView callUsTextView;
    TextView callNowTextView;
    TextView emailUsTextView;
    TextView emailNowTextView;
    /**
     * Number dialled by both call paths, prefixed with tel: to form the call Uri; the number shown
     * on screen comes from a string resource, so changing one does not change the other.
     */
    String phoneNumber = "+66000000000";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_us,container,false);
        //Getting and setting views
        callNowButton = (Button)view.findViewById(R.id.callNowButton);
        emailNowButton = (Button)view.findViewById(R.id.emailNowButton);
        chatButton = (Button)view.findViewById(R.id.chatButton);
        contactUsHeadingTextView = (TextView)view.findViewById(R.id.contactUsHeadingTextView);
        callUsTextView = (TextView)view.findViewById(R.id.callUsTextView);
        callNowTextView = (TextView)view.findViewById(R.id.callNowTextView);
        emailUsTextView = (TextView)view.findViewById(R.id.emailUsTextView);
        emailNowTextView = (TextView)view.findViewById(R.id.emailNowTextView);
        //Getting toolbar
        Toolbar toolbar2 =  (Toolbar) getActivity().findViewById(R.id.toolbar2);
        // The toolbar lives in the host activity and may be missing, so it is only configured when
        // found.
        if (toolbar2 != null) {
            TextView toolBarTitle2TextView = (TextView)toolbar2.findViewById(R.id.toolBarTitle2TextView);
            ImageView cartImageView2 = (ImageView)toolbar2.findViewById(R.id.cartImageView2);
            toolBarTitle2TextView.setText(getString(R.string.contactUs));
            cartImageView2.setVisibility(View.INVISIBLE);
            //Setting up toolbar
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar2);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        //Getting fonts
        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");
        //Setting fonts
        callNowButton.setTypeface(bold);
        emailNowButton.setTypeface(bold);
        contactUsHeadingTextView.setTypeface(regular);
        callUsTextView.setTypeface(regular);
        emailUsTextView.setTypeface(regular);
        callNowTextView.setText(R.string.callNumber);
        emailNowTextView.setText(R.string.emailHint);
        // All three buttons share this fragment as listener, which is why onClick switches on the
        // view id.
        callNowButton.setOnClickListener(this);
        emailNowButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        return view;
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the reply to this request.
     */
    public final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 123;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.callNowButton:
                // ACTION_CALL dials without a confirmation step, so it is only started once
                // CALL_PHONE is granted; otherwise the permission dialog is shown and the call is
                // placed from the result callback.
                if (ContextCompat.checkSelfPermission(getContext(),Manifest.permission.CALL_PHONE )!= PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);

                    // MY_PERMISSIONS_REQUEST_CALL_PHONE is an
                    // app-defined int constant. The callback method gets the
                    // result of the request.
                }else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
                }

                break;
            case R.id.emailNowButton:
                sendEmail();
                break;
            case R.id.chatButton:
                // Opens the Customerly support chat from the host activity; being the last case it
                // needs no break.
                Customerly.openSupport(getActivity());
        }
    }

    /**
     * Builds a mailto Intent for the address in the email2 resource with a fixed subject, and
     * wraps it in a chooser so the user picks the mail app; ACTION_SENDTO keeps the choices to
     * apps that handle mailto.
     */
    public void sendEmail(){
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.email2), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "eBuddy");
        startActivity(Intent.createChooser(intent, "Send Email"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));

                } else {
                    TastyToast.makeText(getContext(), "Permission not granted", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return;
            }
        }
    }
}
