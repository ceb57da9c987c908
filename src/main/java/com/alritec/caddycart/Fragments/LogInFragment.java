/*
 * Shows the email-and-password sign-in screen and its two other routes: signing in through
 * Facebook and asking for a password reset from a dialog. onCreateView wires every view, listener
 * and the Facebook callback. Text watchers on both fields recolour the login button through
 * validationButton, while a click runs validation2 before handing the credentials to
 * CustomerCalls. A successful Facebook login triggers a Graph "me" request whose email is looked
 * up through CustomerCalls, and onActivityResult must forward results to callbackManager or that
 * chain never starts. The hosting activity has to implement OnFragmentInteractionListener, or
 * onAttach throws.
 */
package com.alritec.caddycart.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.alritec.caddycart.Helper_Classes.Utilities;
import com.alritec.caddycart.Network_APIs.NetworkCalls.CustomerCalls;
import com.alritec.caddycart.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInFragment extends Fragment implements View.OnClickListener {

    Button loginButton;
    LoginButton facebookLoginButton;
    TextView forgotPasswordTextView;
    EditText emailEditText, passwordEditText;
    /**
     * Progress overlay created once in onCreateView and shared by all three network paths (login,
     * Facebook lookup, password reset). Each path shows it before calling CustomerCalls and passes
     * it along, and nothing in this class hides it.
     */
    KProgressHUD hud;

    // FACEBOOK
    CallbackManager callbackManager;
    /**
     * Read permissions requested by the Facebook login button; the email permission is what lets
     * the Graph request return the email field used for the lookup.
     */
    private static final String EMAIL = "email";
    private static final String PUBLIC_PROFILE = "public_profile";
    private static final String TAG = "LogInFragment";

    /**
     * Set in onAttach from the host context; onButtonPressed calls it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public LogInFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_log_in, container, false);

        // INITIALIZE VIEWS
        loginButton = view.findViewById(R.id.loginButton);
        facebookLoginButton = view.findViewById(R.id.login_button);
        forgotPasswordTextView = view.findViewById(R.id.forgotPasswordTextView);
        emailEditText = view.findViewById(R.id.emailEditText);
        passwordEditText = view.findViewById(R.id.passwordEditText);

        // SETTING UP THE HUD
        hud = Utilities.setUpHUD(getActivity(), hud);

        // FACEBOOK CALL MANAGER
        callbackManager = CallbackManager.Factory.create();
        // setFragment(this) makes the login result come back to this fragment's onActivityResult,
        // where it is forwarded to callbackManager.
        facebookLoginButton.setReadPermissions(Arrays.asList(EMAIL, PUBLIC_PROFILE));
        facebookLoginButton.setFragment(this);

        // SETTING UP FONTFACE
        Typeface fontTextView = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface fontButton = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        // AMEND TEXT OF TEXTVIEW SO THAT RED TEXT COULD BE SET
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString redSpannable = new SpannableString(getResources().getString(R.string.forgotPassword));
        // The span runs from 0 to the string's full length, so every character of the
        // forgot-password text is red.
        redSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), 0, redSpannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.append(redSpannable);
        forgotPasswordTextView.setText(spannable, TextView.BufferType.SPANNABLE);

        // ASSIGNING FONTS TO VIEWS
        loginButton.setTypeface(fontButton);
        forgotPasswordTextView.setTypeface(fontTextView);
        emailEditText.setTypeface(fontTextView);
        passwordEditText.setTypeface(fontTextView);

        // MONITORING WHEN THE CONTENT OF THE EDITTEXT CHANGES
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both watchers read both fields, so typing in either one re-evaluates the pair.
                // The email is lowercased and trimmed here exactly as in onClick, so the emptiness
                // check behind the button colour matches what validation2 sees.
                String email = emailEditText.getText().toString().toLowerCase().trim();
                String password = passwordEditText.getText().toString().trim();
                validationButton(email, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same body as the email watcher; it is needed because a change to the password alone must
        // also recolour the button.
        passwordEditText. addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String email = emailEditText.getText().toString().toLowerCase().trim();
                String password = passwordEditText.getText().toString().trim();
                validationButton(email, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // SETTING UP ONCLICKLISTENERS
        loginButton.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // FACEBOOK LOGIN CALLBACK
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.w(TAG, "facebooklogin: success");

                // Asks the Graph API for the logged-in user's profile with the token from this
                // login; the callback runs once the response arrives after executeAsync below.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback(){
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                Log.w(TAG, response.toString());
                                // A null object means no profile came back, so the user gets an
                                // error toast and no customer lookup starts.
                                if (object == null) {
                                    TastyToast.makeText(getContext(), getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                    return;
                                }
                                Log.w(TAG, object.toString());
                                try {
                                    String Email = object.getString("email");
                                    String name = object.getString("name");
                                    String firstname = object.getString("first_name");
                                    String lastname = object.getString("last_name");
                                    Log.w(TAG, "Email: " + Email);
                                    Log.w(TAG, "Name: " + name);
                                    Log.w(TAG, "First Name: " + firstname);
                                    Log.w(TAG, "Last Name: " + lastname);

                                    // Only the email is sent on; the name fields are read and
                                    // logged but not used further.
                                    Utilities.showHUD(hud);
                                    CustomerCalls.getCustomerUsingEmail(getContext(), Email, hud);

                                } catch (JSONException e) {
                                    // A missing profile field ends up here, so neither the HUD nor
                                    // the lookup runs; the user is told.
                                    e.printStackTrace();
                                    TastyToast.makeText(getContext(), getString(R.string.somethingWentWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                }
                            }

                        });

                Bundle parameters = new Bundle();
                // The fields parameter decides which profile keys the Graph response contains, so
                // it must list every key read in onCompleted, or those reads throw.
                parameters.putString("fields", "id, name, first_name, last_name, email, gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();

            }

            // Cancel and error are only logged; the screen stays as it was and no toast is shown.
            @Override
            public void onCancel() {
                Log.w(TAG, "facebooklogin: cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.w(TAG, "facebooklogin: error");
            }
        });

        return view;
    }

    /**
     * Builds a fresh dialog on every call. Its local emailEditText shadows the login field, so the
     * reset uses only what is typed in the dialog.
     */
    public void showDialog(){

        final Dialog dialog = new Dialog(getContext());
        
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.forgot_password_dialog);

        TextView updatePasswordTextView = dialog.findViewById(R.id.updatePasswordTextView);
        final EditText emailEditText = dialog.findViewById(R.id.emailEditText);
        Button updateButton = dialog.findViewById(R.id.updateButton);

        Typeface fontTextView = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface fontButton = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        updatePasswordTextView.setTypeface(fontTextView);
        emailEditText.setTypeface(fontTextView);
        updateButton.setTypeface(fontButton);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = emailEditText.getText().toString().trim();
                if(validation(email)){

                    Utilities.showHUD(hud);
                    // The dialog is handed to CustomerCalls along with the HUD and is not
                    // dismissed here.
                    CustomerCalls.sendPasswordResetRequest(getContext(), email, dialog, hud);
                }
            }
        });

        dialog.show();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects any host that does not implement the listener, so mListener is non-null after a
        // successful attach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {

        // IF LOGIN BUTTON IS CLICKED
        if(v.getId() == R.id.loginButton){

            // GET THE STRINGS FROM THE EDITTEXT
            String email = emailEditText.getText().toString().toLowerCase().trim();
            String password = passwordEditText.getText().toString().trim();

            // VALIDATION CHECKING
            if(validation2(email, password)){

                // GET THE CUSTOMER IF VALIDATION IS THROUGH
                Utilities.showHUD(hud);
                CustomerCalls.getCustomerUsingEmailAndPassword(getContext(), email, password, hud);
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    // =====================================
    // FOLLOWING CODE IS FOR VALIDATION
    // =====================================

    public boolean validation(String email){

        // CASE WHEN THERE IS SOMETHING IN ALL EDITTEXTS
        if(email.length() > 0){

            // CHECKING THE FORMAT OF EMAIL
            final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
            // Both validation methods use the platform email pattern and show their own toast on
            // failure, so callers only branch on the boolean; this one serves the single-field
            // reset dialog.
            if(!EMAIL_ADDRESS_PATTERN.matcher(email).matches()){

                // CASE WHEN FORMAT OF EMAIL IS NOT RIGHT
                TastyToast.makeText(getContext(), getString(R.string.emailValidationWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                return false;
            }

            else {
                // CASE WHEN FORMAT OF EMAIL IS RIGHT
                return true;
            }
        }
        else {

            // CASE WHEN ANY OR ALL EDITTEXTS ARE EMPTY
            TastyToast.makeText(getContext(), getString(R.string.allFieldsValidation), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return false;
        }
    }

    /**
     * Same rules as validation plus a non-empty password. The empty check comes first, so "abc"
     * with an empty password reports empty fields, not a bad email.
     */
    public boolean validation2(String email, String password){

        // CASE WHEN THERE IS SOMETHING IN ALL EDITTEXTS
        if(email.length() > 0 && password.length() > 0){

            // CHECKING THE FORMAT OF EMAIL
            final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
            if(!EMAIL_ADDRESS_PATTERN.matcher(email).matches()){

                // CASE WHEN FORMAT OF EMAIL IS NOT RIGHT
                TastyToast.makeText(getContext(), getString(R.string.emailValidationWrong), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                return false;
            }

            else {
                // CASE WHEN FORMAT OF EMAIL IS RIGHT
                return true;
            }
        }
        else {

            // CASE WHEN ANY OR ALL EDITTEXTS ARE EMPTY
            TastyToast.makeText(getContext(), getString(R.string.allFieldsValidation), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            return false;
        }
    }

    public void validationButton(String email, String password){
        // Changes colours only: a red background with white text when both fields are filled,
        // button colour with red text otherwise. The button stays clickable either way, which is
        // why onClick validates again. Example: "a" with "" gives the unfilled look.
        if((email.length() > 0 && password.length() > 0))
        {
            loginButton.setBackgroundResource(R.color.colorRed);
            loginButton.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        else {
            loginButton.setBackgroundResource(R.color.colorButton);
            loginButton.setTextColor(getResources().getColor(R.color.colorRed));
        }
    }

    // FACEBOOK HELPER METHODS
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in onCreateView never receives
        // the login outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
