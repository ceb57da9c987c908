/*
 * Shows the logged-in customer's reward points. onCreateView inflates the layout, applies the Muli
 * fonts and retitles the host activity's toolbar with its cart icon hidden. It then calls
 * getCustomerPoints, which shows the HUD, asks CustomerCalls for the stored customer's points, and
 * in either callback hides the HUD and then shows the value or an error toast. The HUD and
 * pointsTextView must be set up before getCustomerPoints runs, because the callbacks use both.
 */
package com.alritec.caddycart.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.Helper_Classes.Shared_Preferences;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

public class CashRewardFragment extends Fragment {
    TextView headingTextView;
    TextView pointsTextView;
    TextView termsTextView;
    TextView buyMoreEarnMoreText;
    public CashRewardFragment() {
        // Required empty public constructor
    }

    /**
     * Progress overlay created in onCreateView and shown while the points request runs; every
     * callback path hides it again.
     */
    KProgressHUD hud;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cash_reward, container, false);
        headingTextView = (TextView)view.findViewById(R.id.headingTextView);
        pointsTextView = (TextView)view.findViewById(R.id.pointsTextView);
        termsTextView = (TextView)view.findViewById(R.id.termsTextView);
        buyMoreEarnMoreText = (TextView)view.findViewById(R.id.buyMoreEarnMoreText);
        hud = Utilities.setUpHUD(getActivity(),hud);
        //Getting toolbar
        Toolbar toolbar2 =  (Toolbar) getActivity().findViewById(R.id.toolbar2);
        // The toolbar belongs to the host activity and may be absent, so its title, icon and
        // action bar are only changed when it is found.
        if (toolbar2 != null) {
            TextView toolBarTitle2TextView = (TextView)toolbar2.findViewById(R.id.toolBarTitle2TextView);
            ImageView cartImageView2 = (ImageView)toolbar2.findViewById(R.id.cartImageView2);
            ImageView searchImageView2 = (ImageView)toolbar2.findViewById(R.id.searchImageView2);
            toolBarTitle2TextView.setText(getString(R.string.eBuddyCashRewardHeading));
            cartImageView2.setVisibility(View.INVISIBLE);
            //Setting up toolbar
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar2);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Typeface regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");
        headingTextView.setTypeface(regular);
        pointsTextView.setTypeface(bold);
        termsTextView.setTypeface(regular);
        buyMoreEarnMoreText.setTypeface(bold);
        // Called last so the HUD and pointsTextView already exist when the request starts and when
        // its callback arrives.
        getCustomerPoints();
        return view;
    }

    public void getCustomerPoints(){
        // With no stored customer no request is made, and the points view keeps the text the
        // layout gives it.
        if(Shared_Preferences.getCurrentCustomer(getContext()) != null){
            Utilities.showHUD(hud);
            CustomerCalls.getCustomerPoints(Shared_Preferences.getCurrentCustomer(getContext()).customerID, new Utilities.CustomerCallback() {
                @Override
                public void onResult(String status) {
                    Utilities.hideHUD(hud);
                    // isAdded guards getString and the toast, which need an attached fragment when
                    // the reply comes after the fragment was removed.
                    if(status.equals("failure") && isAdded()){
                        TastyToast.makeText(getContext(),getString(R.string.somethingWentWrong),TastyToast.LENGTH_SHORT,TastyToast.CONFUSING);
                    }
                }

                @Override
                public void onResult(String status, int data) {
                    Utilities.hideHUD(hud);
                    if(status.equals("success")){
                        pointsTextView.setText(data+"B");
                    }else if(isAdded()){
                        TastyToast.makeText(getContext(),getString(R.string.somethingWentWrong),TastyToast.LENGTH_SHORT,TastyToast.CONFUSING);
                    }
                }
            });
        }
    }
}
