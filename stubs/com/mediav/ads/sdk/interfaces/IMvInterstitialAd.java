// Stand-in for the 360 ad SDK's pop-up ad: only the member ShowHDK calls.
package com.mediav.ads.sdk.interfaces;

public interface IMvInterstitialAd {
    void setAdEventListener(IMvAdEventListener listener);
}
