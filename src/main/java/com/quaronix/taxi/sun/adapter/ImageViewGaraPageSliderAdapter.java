/*
 * Pages through a list of image URLs in a ViewPager; each page is inflated, added to the container
 * and filled asynchronously with a centre-cropped Glide load. The page view itself is the key
 * object handed back to the pager, which is why isViewFromObject compares by identity and
 * destroyItem removes that same view. With more than one image each page takes 70% of the width,
 * so the next image shows at the edge.
 */
package com.quaronix.taxi.sun.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.vn.autocomplete.MyApplication;

import java.util.List;

public class ImageViewGaraPageSliderAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mInflater;
    List<String> mListHinh;

    public ImageViewGaraPageSliderAdapter(Context context, List<String> listPager) {
        mContext = context;
        mListHinh = listPager;
        // The context must be an Activity, since it is cast to one to get its inflater; any other
        // Context throws ClassCastException.
        mInflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mListHinh.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.list_pager_garage, container, false);

        ImageView hinh = (ImageView) itemView.findViewById(R.id.img_hinh_gara);
        // Lets the ImageView resize itself to keep the image's aspect ratio.
        hinh.setAdjustViewBounds(true);
        // The tag records which position this page was created for.
        itemView.setTag(position);
        container.addView(itemView);

        String data = mListHinh.get(position);
        // Loads through the application context, so the request is not bound to this adapter's
        // Activity lifecycle.
        Glide.with(MyApplication.getContext())
                .load(data)
                .centerCrop()
                .into(hinh)
        ;

        // Returning the view itself makes it the key object; isViewFromObject and destroyItem rely
        // on that.
        return itemView;
    }

    @Override
    public float getPageWidth(int position) {
        float widthPage = 1f;

        // One image fills the whole page; with two or more, each page is 0.7 wide, leaving 0.3 of
        // the pager showing the neighbouring image.
        if (mListHinh.size() <= 1)
            widthPage = 1f;
        else
            widthPage = 0.7f;

        return widthPage;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
