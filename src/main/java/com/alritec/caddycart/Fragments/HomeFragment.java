/*
 * Builds the home screen: a grid of category cards plus two banner images, with taps routed to
 * other screens of MainActivity. onCreateView binds the views, loads three bundled pictures
 * through Picasso, sets fonts and click handlers, and hides nine of the twelve cards. Only
 * firstCardView, secondCardView and thirteenthCardView stay visible. onResume resets the activity
 * toolbar and downloads both banners again each time, falling back to bundled images on error. The
 * host must be a MainActivity that implements OnFragmentInteractionListener: onAttach rejects any
 * other host, and the click code casts the context to MainActivity.
 */
package com.alritec.caddycart.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alritec.caddycart.Activities.MainActivity;
import com.alritec.caddycart.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the host activity only while the fragment is attached; onAttach sets it and onDetach
     * clears it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The field names do not follow the card IDs they are bound to: categorybakeryCardView is
     * fourthCardView, which onClick opens as the Food category. Go by the IDs when changing
     * behaviour.
     */
    CardView categoryFruitsCardView, categorymeatCardView, categorydairyCardView, categorybakeryCardView, categoryfrozenCardView,
            categorysnacksCardView, categorybeveragesCardView, categorybeautyCardView, categoryhealthCardView, categoryhouseholdCardView,
            categorybabyCardView, categoryitCardView;
    ImageView categoryFruitsImageView, categorymeatImageView, categoryoutdoorImageView, categorydairyImageView, categorybakeryImageView,
            categoryfrozenImageView, categorysnacksImageView, categorybeveragesImageView, categorybeautyImageView, categoryhealthImageView,
            categoryhouseholdImageView, categorybabyImageView, categoryitImageView, bannerImage1, bannerImage2;
    TextView categoryNameTextView, categoryNameText2View, categoryNameText3View, categoryNameText4View, categoryNameText5View,
            categoryNameText6View, categoryNameText7View, categoryNameTex8View, categoryNameText9View, categoryNameText10View,
            categoryNameText11View,  categoryFruitsTextView, categorymeatTextView, categoryoutdoorTextView,
            categorydairyTextView, categorybakeryTextView, categoryfrozenTextView, categorysnacksTextView, categorybeveragesTextView,
            categorybeautyTextView, categoryhealthTextView, categoryhouseholdTextView, categorybabyTextView, categoryitTextView,
            categoryPromotionsTextView, categoryShopsTextView ;

    public HomeFragment() {
        // Required empty public constructor
    }


    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Every ID here must exist in fragment_home. A missing one leaves the field null, and the
        // setTypeface or setOnClickListener calls below then throw.
        categoryNameTextView = (TextView) view.findViewById(R.id.categoryNameTextView);
        categoryNameText2View = (TextView) view.findViewById(R.id.categoryName2TextView);
        categoryNameText3View = (TextView) view.findViewById(R.id.categoryName3TextView);
        categoryNameText4View = (TextView) view.findViewById(R.id.categoryName4TextView);
        categoryNameText5View = (TextView) view.findViewById(R.id.categoryName5TextView);
        categoryNameText6View = (TextView) view.findViewById(R.id.categoryName6TextView);
        categoryNameText7View = (TextView) view.findViewById(R.id.categoryName7TextView);
        categoryNameTex8View = (TextView) view.findViewById(R.id.categoryName8TextView);
        categoryNameText9View = (TextView) view.findViewById(R.id.categoryName9TextView);
        categoryNameText10View = (TextView) view.findViewById(R.id.categoryName10TextView);
        categoryNameText11View = (TextView) view.findViewById(R.id.categoryName11TextView);
        categoryFruitsTextView = (TextView) view.findViewById(R.id.categoryFruitsTextView);
        categorymeatTextView= (TextView) view.findViewById(R.id.categoryMeatTextView);
        categorydairyTextView = (TextView) view.findViewById(R.id.categoryDairyTextView);
        categorybakeryTextView = (TextView) view.findViewById(R.id.categoryBakeryTextView);
        categoryfrozenTextView = (TextView) view.findViewById(R.id.categoryFrozenTextView);
        categorysnacksTextView = (TextView) view.findViewById(R.id.categorySnacksTextView);
        categorybeveragesTextView = (TextView) view.findViewById(R.id.categoryBeveragesTextView);
        categorybeautyTextView = (TextView) view.findViewById(R.id.categoryBeautyTextView);
        categoryhealthTextView = (TextView) view.findViewById(R.id.categoryHealthTextView);
        categoryhouseholdTextView = (TextView) view.findViewById(R.id.categoryHouseholdTextView);
        categorybabyTextView = (TextView) view.findViewById(R.id.categoryBabyTextView);
        categoryitTextView = (TextView) view.findViewById(R.id.categoryITTextView);
        categoryPromotionsTextView = (TextView) view.findViewById(R.id.categoryPromotionsTextView);
        categoryShopsTextView = (TextView) view.findViewById(R.id.categoryShopsTextView);
        categoryFruitsImageView = (ImageView) view.findViewById(R.id.categoryFruitsImageView);
        categorymeatImageView = (ImageView) view.findViewById(R.id.categoryMeatImageView);
        categorydairyImageView = (ImageView) view.findViewById(R.id.categoryDairyImageView);
        categorybakeryImageView = (ImageView) view.findViewById(R.id.categoryBakeryImageView);
        categoryfrozenImageView = (ImageView) view.findViewById(R.id.categoryFrozenImageView);
        categorysnacksImageView = (ImageView) view.findViewById(R.id.categorySnacksImageView);
        categorybeveragesImageView = (ImageView) view.findViewById(R.id.categoryBeveragesImageView);
        categorybeautyImageView = (ImageView) view.findViewById(R.id.categoryBeautyImageView);
        categoryhealthImageView = (ImageView) view.findViewById(R.id.categoryHealthImageView);
        categoryhouseholdImageView = (ImageView) view.findViewById(R.id.categoryHouseholdImageView);
        categorybabyImageView = (ImageView) view.findViewById(R.id.categoryBabyImageView);
        categoryitImageView = (ImageView) view.findViewById(R.id.categoryITImageView);


        bannerImage1 = (ImageView) view.findViewById(R.id.bannerImage1);
        bannerImage2 = (ImageView) view.findViewById(R.id.bannerImage2);

        // Cards are bound by ordinal IDs, and onClick switches on these IDs, not on the field
        // names.
        categoryFruitsCardView = (CardView) view.findViewById(R.id.firstCardView);
        categorymeatCardView = (CardView) view.findViewById(R.id.secondCardView);
        categorydairyCardView = (CardView) view.findViewById(R.id.thirdCardView);
        categorybakeryCardView = (CardView) view.findViewById(R.id.fourthCardView);
        categoryfrozenCardView = (CardView) view.findViewById(R.id.fifthCardView);
        categorysnacksCardView = (CardView) view.findViewById(R.id.sixthCardView);
        categorybeveragesCardView = (CardView) view.findViewById(R.id.seventhCardView);
        categorybeautyCardView = (CardView) view.findViewById(R.id.eighthCardView);
        categoryhealthCardView = (CardView) view.findViewById(R.id.ninthCardView);
        categoryhouseholdCardView = (CardView) view.findViewById(R.id.tenthCardView);
        categorybabyCardView = (CardView) view.findViewById(R.id.eleventhCardView);
        categoryitCardView = (CardView) view.findViewById(R.id.thirteenthCardView);

     // Bundled drawables, decoded at 800x600 through Picasso, for the three cards that remain
     // visible.
     Picasso.get().load(R.drawable.frozen).resize(800,600).into(categoryFruitsImageView);
        Picasso.get().load(R.drawable.others).resize(800,600).into(categorymeatImageView);
        Picasso.get().load(R.drawable.restaurantsimage).resize(800,600).into(categoryitImageView);

        // Both fonts are read from assets each time the view is created.
        Typeface muli_regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Regular.ttf");
        Typeface muli_bold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Muli-Bold.ttf");

        categoryNameTextView.setTypeface(muli_regular);
        categoryFruitsTextView.setTypeface(muli_bold);
        categorymeatTextView.setTypeface(muli_bold);
        categorydairyTextView.setTypeface(muli_bold);
        categorybakeryTextView.setTypeface(muli_bold);
        categoryfrozenTextView.setTypeface(muli_bold);
        categorysnacksTextView.setTypeface(muli_bold);
        categorybeveragesTextView.setTypeface(muli_bold);
        categorybeautyTextView.setTypeface(muli_bold);
        categoryhealthTextView.setTypeface(muli_bold);
        categoryhouseholdTextView.setTypeface(muli_bold);
        categorybabyTextView.setTypeface(muli_bold);
        categoryitTextView.setTypeface(muli_bold);
        categoryPromotionsTextView.setTypeface(muli_bold);
        categoryShopsTextView.setTypeface(muli_bold);

        // All twelve cards get the listener, but a card hidden below cannot be tapped until it is
        // made visible again.
        categoryFruitsCardView.setOnClickListener(this);
        categorymeatCardView.setOnClickListener(this);
        categorydairyCardView.setOnClickListener(this);
        categorybakeryCardView.setOnClickListener(this);
        categoryfrozenCardView.setOnClickListener(this);
        categorysnacksCardView.setOnClickListener(this);
        categorybeveragesCardView.setOnClickListener(this);
        categorybeautyCardView.setOnClickListener(this);
        categoryhealthCardView.setOnClickListener(this);
        categoryhouseholdCardView.setOnClickListener(this);
        categorybabyCardView.setOnClickListener(this);
        categoryitCardView.setOnClickListener(this);

        // Hides nine cards. What remains opens the drawer, ShopFragment and RestaurantFragment;
        // the category cases in onClick only run if one of these cards is shown again.
        categorybakeryCardView.setVisibility(View.GONE);
        categoryfrozenCardView.setVisibility(View.GONE);
        categorysnacksCardView.setVisibility(View.GONE);
        categorybeveragesCardView.setVisibility(View.GONE);
        categorybeautyCardView.setVisibility(View.GONE);
        categoryhealthCardView.setVisibility(View.GONE);
        categoryhouseholdCardView.setVisibility(View.GONE);
        categorybabyCardView.setVisibility(View.GONE);
        categorydairyCardView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setupHomeToolBar();


        // Banners are fetched on every resume. Memory caching is skipped in both directions and
        // the HTTP cache is bypassed, so a changed server image appears on the next resume. fit()
        // waits until the view is measured, and centerCrop fills it; the animated placeholder
        // shows until the request ends.
        Picasso.get().load("http://store.example/Store%20Front/Admin%20Panel/html/AppBanners/Banner 1.png")
                .placeholder(R.drawable.progress_animation)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fit()
                .centerCrop()
                .into(bannerImage1, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Success only writes a log line; Picasso has already set the image.
                        System.out.println("Banner 1 Loaded");
                    }

                    @Override
                    public void onError(Exception e) {
                        // On any load error the bundled bannerone image replaces the placeholder,
                        // so the slot is never left showing the loading animation.
                        bannerImage1.setImageResource(R.drawable.bannerone);
                    }
                });

        Picasso.get().load("http://store.example/Store%20Front/Admin%20Panel/html/AppBanners/Banner 2.png")
                .placeholder(R.drawable.progress_animation)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .fit()
                .centerCrop()
                .into(bannerImage2, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("Banner 2 Loaded");
                    }

                    @Override
                    public void onError(Exception e) {
                        // Same fallback for the second banner, with bannertwo.
                        bannerImage2.setImageResource(R.drawable.bannertwo);
                    }
                });

    }

    /**
     * Resolves a drawable by name inside this app's package. Resources.getIdentifier returns 0
     * when no drawable has that name; for example, "bannerone" yields the same value as
     * R.drawable.bannerone.
     */
    public int getImage(String imageName){

        int drawableResourceId = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());

        return drawableResourceId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a RuntimeException naming the context, so the fragment cannot
        // live in a host that lacks the interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so a detached fragment no longer points at its former activity.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the card ID. firstCardView calls openDrawer on MainActivity's result
        // field. secondCardView and thirteenthCardView show ShopFragment and RestaurantFragment
        // through showFragment. The other cases open a CategoryFragment. fifthCardView has no
        // case, so it does nothing.
        switch (view.getId()) {

            case R.id.firstCardView:
                ((MainActivity) getContext()).result.openDrawer();
                break;

            case R.id.secondCardView:
                ((MainActivity) getContext()).showFragment(new ShopFragment());
                break;

            case R.id.fourthCardView:
                showCategoryFragment(getString(R.string.categoryFood), "Food Corner");
                break;

            case R.id.thirdCardView:
                showCategoryFragment(getString(R.string.categoryDairy), "Dairy");
                break;

            case R.id.ninthCardView:
                showCategoryFragment(getString(R.string.categoryFoodShelf), "Food Shelf");
                break;
            case R.id.thirteenthCardView:
                ((MainActivity) getContext()).showFragment(new RestaurantFragment());
                break;

            case R.id.seventhCardView:
                showCategoryFragment(getString(R.string.categoryBeverages), "Beverages");
                break;
            case R.id.eighthCardView:
                showCategoryFragment(getString(R.string.categoryHealthBeauty), "Health & Wellness");
                break;
            case R.id.sixthCardView:
                showCategoryFragment(getString(R.string.categorySnacks), "Snacks");
                break;
            case R.id.eleventhCardView:
                showCategoryFragment(getString(R.string.categoryBaby), "Baby & Mom");
                break;
            case R.id.tenthCardView:
                showCategoryFragment(getString(R.string.categoryHouseholds), "Households");
                break;
            default:
                break;

        }
    }

    /**
     * Creates a CategoryFragment with both names: categoryNameAll comes from resources, and
     * categoryName is the fixed English text passed by onClick. It puts categoryNameAll in the
     * activity's title, replaces whatever is in frame_container, and records the change on the
     * back stack so Back returns to this screen.
     */
    public void showCategoryFragment(String categoryNameAll, String categoryName) {

        CategoryFragment categoryFragment = new CategoryFragment();
        categoryFragment.categoryNameAll = categoryNameAll;
        categoryFragment.categoryName = categoryName;

        ((MainActivity) getContext()).titleTextView.setText(categoryNameAll);

        // The back stack entry is named after the class, so every category opened from here shares
        // the same entry name.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, categoryFragment).addToBackStack(categoryFragment.getClass().getName()).commit();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
