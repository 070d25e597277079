/*
 * Pages through a list of image URLs, inflating one photo layout per page and loading GIFs and
 * still images through ImageLoader. The ImageView of each live page is kept in viewCache by
 * position, so getImageView can reach a page's view between instantiateItem and destroyItem.
 */
package com.valdavel.womanbig.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.util.ImageLoader;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private ArrayList<String> images;
    // view 快取區
    private SparseArray<ImageView> viewCache;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        this.images = images;
        // 在建構子中建立 view 快取區
        this.viewCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.photo_zoom_adapter, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_msg);
        String imgUrl = images.get(position);

        // A null URL still produces a page, just with nothing loaded. Any URL containing ".gif"
        // anywhere goes through loadGif.
        if (imgUrl != null) {
            // 是否為動圖
            if (imgUrl.contains(".gif")) {
                imageLoader.loadGif(imgUrl, imageView);
            } else {
                imageLoader.loadImage(imgUrl, imageView, false, false);
            }
        }

        // An existing entry for this position is kept rather than replaced.
        if (viewCache.get(position) == null) {
            viewCache.put(position, imageView);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry makes getImageView return null for a removed page.
        viewCache.delete(position);
    }

    // 清除 view 快取區與圖片清單
    public void clear() {
        SparseArray<ImageView> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
        // images is the list given to the constructor, stored without copying, so clearing it also
        // empties the caller's list.
        ArrayList<String> images = this.images;
        if (images != null) {
            images.clear();
        }
    }

    public ImageView getImageView(int position) {
        return viewCache.get(position);
    }
}
