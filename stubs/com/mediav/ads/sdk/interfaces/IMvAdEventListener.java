// Stand-in for the 360 ad SDK's ad event callbacks that ShowHDK overrides.
package com.mediav.ads.sdk.interfaces;

public interface IMvAdEventListener {
    void onAdviewGotAdSucceed();

    void onAdviewGotAdFail();

    void onAdviewIntoLandpage();

    void onAdviewDismissedLandpage();

    void onAdviewClicked();

    void onAdviewClosed();

    void onAdviewDestroyed();
}
