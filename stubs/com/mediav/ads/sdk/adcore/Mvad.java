// Stand-in for the 360 ad SDK's entry point: it lets ShowHDK's ad calls run, and fetches and shows
// no ad. The ad object it returns keeps the listener it is given.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;
import android.view.ViewGroup;

import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;

public class Mvad {

    public static IMvBannerAd showBanner(ViewGroup container, Activity activity, String adSpaceId, boolean isTest) {
        return new Ad();
    }

    public static IMvInterstitialAd showInterstitial(Activity activity, String adSpaceId, boolean isTest) {
        return new Ad();
    }

    private static class Ad implements IMvBannerAd, IMvInterstitialAd {
        private IMvAdEventListener listener;

        @Override
        public void setAdEventListener(IMvAdEventListener listener) {
            this.listener = listener;
        }
    }
}
