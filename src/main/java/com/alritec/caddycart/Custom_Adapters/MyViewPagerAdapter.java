/*
 * Supplies a ViewPager with one zoomable PhotoView page per image name in the list, each loaded
 * through Picasso from a fixed remote folder with a placeholder shown until it arrives. The page
 * view itself is the key returned by instantiateItem, which isViewFromObject matches by identity
 * and destroyItem removes from the container.
 */
package com.alritec.caddycart.Custom_Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.alritec.caddycart.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Context context;

    List<String> productImages = new ArrayList<>();

    public MyViewPagerAdapter(Context context, List<String> productImages) {
        this.context = context;
        this.productImages = productImages;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched from the context on each call, and the page is attached to the
        // container by hand because inflate is called with attachToRoot false.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.image1,container,false);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.productImageView1);

        // The list holds file names only, and every page puts the same folder address in front of
        // them, so position 1 loads the second name.
        String imageUrl = "http://shop.example/Product%20Store/Admin%20Panel/html/ProductImages/" + productImages.get(position);

        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.progress_animation)
                .into(imageView);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return productImages.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
