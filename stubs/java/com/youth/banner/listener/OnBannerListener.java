// Stand-in for Banner's OnBannerListener: told the position of the tapped banner image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
