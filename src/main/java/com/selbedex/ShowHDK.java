/*
 * Decides whether to show a banner or an interstitial ad and then displays it through the Mvad
 * SDK. Show and ShowPOP each store the activity in mContext, refresh online parameters with
 * UMGameAgent and read the two switch values into static fields. They then consult a gate:
 * numerValidBanner checks the current calendar date, and numerValidPOP checks a counter kept in
 * shared preferences. All state is static and shared by every caller. numerValidPOP reads
 * preferences through mContext, so InitAd, Show or ShowPOP must have run before it is called on
 * its own.
 */
package com.selbedex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvAdEventListener;
import com.mediav.ads.sdk.interfaces.IMvBannerAd;
import com.mediav.ads.sdk.interfaces.IMvInterstitialAd;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Calendar;

public class ShowHDK {

    /**
     * Cached copy of the persisted pop-up count. The stored preference, not this field, is the
     * source of truth and is reread on every check.
     */
    private static int mpopUsedNumber = 0;
    /**
     * Each default is replaced by whatever getConfigParams returns whenever getUmParameter runs.
     */
    public static String adbannerswitch = "360";
    public static String adpopswitch = "360";
    /**
     * Static reference to the last activity passed in, needed by numerValidPOP to reach shared
     * preferences.
     */
    public static Context mContext;
    /**
     * Each holds only the latest handle; every Show360 call replaces the previous one.
     */
    private static IMvBannerAd bannerad = null;
    private static IMvInterstitialAd interstitialAd = null;

    public static void InitAd(Activity activity) {
        mContext = activity;
    }

    public static void getUmParameter(Activity activity) {
        adbannerswitch = UMGameAgent.getConfigParams(activity,
                "adbanswitch");
        adpopswitch = UMGameAgent.getConfigParams(activity,
                "adpopswitch");
        Log.d("hdk", "UM adbannerswitch=" + adbannerswitch + "  adpopswitch="
                + adpopswitch);
    }

    public static void Show(Activity activity) {
        mContext = activity;

        // Requests fresh online parameters before reading them; getUmParameter then reads whatever
        // values the library holds at that moment.
        UMGameAgent.updateOnlineConfig(activity);
        getUmParameter(activity);

        if (numerValidBanner()) {
            if (adbannerswitch.equals("wp"))
                Show360Banner(activity);
            else
                Show360Banner(activity);
        }

    }

    public static void ShowPOP(Activity activity) {
        mContext = activity;

        UMGameAgent.updateOnlineConfig(activity);
        getUmParameter(activity);

        if (numerValidPOP()) {
            if (adpopswitch.equals("wp"))
                Show360POP(activity);
            else
                Show360POP(activity);
        }

    }

    public static void Show360Banner(Activity activity) {
        Log.d("hdk", "360ad---Show360Banner");
        // Every call adds another full-size container over the activity's content, with gravity
        // pinning the banner to the bottom center, so two calls stack two containers.
        final LinearLayout adContainer = new LinearLayout(activity);
        adContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        activity.addContentView(adContainer, layoutParams);
        bannerad = Mvad.showBanner(adContainer, activity, "YOUR_BANNER_AD_ID", false);
        bannerad.setAdEventListener(new IMvAdEventListener() {

            @Override
            public void onAdviewIntoLandpage() {

            }

            @Override
            public void onAdviewGotAdSucceed() {
                Log.d("hdk", "360ad---banner success");
            }

            @Override
            public void onAdviewGotAdFail() {

            }

            @Override
            public void onAdviewDismissedLandpage() {

            }

            @Override
            public void onAdviewDestroyed() {

            }

            @Override
            public void onAdviewClosed() {

            }

            @Override
            public void onAdviewClicked() {
                Log.e("MVAD", "ad clicked");
            }
        });
    }

    public static void Show360POP(Activity activity) {
        Log.d("hdk", "360ad--Show360POP");
        // The handle returned here is stored statically, and the listener attached to it only logs
        // success and clicks.
        interstitialAd = Mvad.showInterstitial(activity, "YOUR_INTERSTITIAL_AD_ID", false);
        interstitialAd.setAdEventListener(new IMvAdEventListener() {

            @Override
            public void onAdviewIntoLandpage() {

            }

            @Override
            public void onAdviewGotAdSucceed() {
                Log.d("hdk", "360ad---pop success");
            }

            @Override
            public void onAdviewGotAdFail() {

            }

            @Override
            public void onAdviewDismissedLandpage() {

            }

            @Override
            public void onAdviewDestroyed() {

            }

            @Override
            public void onAdviewClosed() {

            }

            @Override
            public void onAdviewClicked() {
                Log.e("MVAD", "ad clicked");
            }
        });
    }


    public static void ShowWanPuBanner(Activity activity) {

    }

    public static void ShowWanPuPOP(Activity activity) {

    }

    // Banner is not shown on 18 and 19 November 2014.
    public static boolean numerValidBanner() {

        // getInstance uses the device's default time zone, so the day boundaries in this check
        // follow the device clock and zone.
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);

        Log.d("hdk", "month ---=" + month + "   day=" + day + "  year=" + year);

        if (year == 2014) {
            // Calendar.MONTH is zero-based, so comparing with the named constant rather than a
            // number keeps this check aligned with the calendar.
            if (month == Calendar.NOVEMBER) {
                if (day >= 18 && day <= 19)
                    return false;

                return true;

            }

            return true;
        } else
            return true;
    }

    /**
     * Counts pop-up requests in private preferences. The stored count goes 0 to 1, 1 to 2, and
     * then stays at 2; once it is at 2, no more pop-ups are allowed.
     */
    public static boolean numerValidPOP() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("popmynumber", Context.MODE_PRIVATE);
        mpopUsedNumber = sharedPreferences.getInt("popusednumber", 0);
        Log.d("hdk", "mpopUsedNumber---=" + mpopUsedNumber);
        // The count is incremented before any ad is requested, so a pop-up that fails to load
        // still uses up one of the allowed shows. The value persists across app restarts until the
        // preferences are cleared.
        if (mpopUsedNumber <= 1) {
            mpopUsedNumber = mpopUsedNumber + 1;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("popusednumber", mpopUsedNumber);
            // commit writes synchronously on the calling thread, so the new count is stored before
            // this method returns true.
            editor.commit();
            return true;
        }
        return false;
    }

}
