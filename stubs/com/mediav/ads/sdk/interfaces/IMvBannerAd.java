// Stand-in for the 360 ad SDK's banner ad: only the member ShowHDK calls.
package com.mediav.ads.sdk.interfaces;

public interface IMvBannerAd {
    void setAdEventListener(IMvAdEventListener listener);
}
