// Stand-in for com.youth.banner.loader.ImageLoader (1.x banner, not served): the app puts one banner
// item into the banner's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
