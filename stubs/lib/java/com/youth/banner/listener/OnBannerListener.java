// Stand-in for com.youth.banner.listener.OnBannerListener (1.x banner, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
