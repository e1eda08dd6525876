/*
 * Loads and shows AdMob banner, interstitial and native ads using ad unit ids held in static
 * fields, and starts Firebase Remote Config fetches. Each load method first checks its unit id.
 * When the id is null or empty, the method calls fetchRemoteConfig and posts a runnable to run
 * 2000 ms later, so loading is retried rather than failing. When the id is set, the method builds
 * its ad view or loader and sends one request, and listener objects handle the results. The two
 * bind methods copy a loaded native ad's assets into a UnifiedNativeAdView and register the ad
 * with it. Because the retries use new Handler(), the load methods must run on a thread with a
 * Looper, such as the main thread.
 */
package shortvideo.taktak.tok.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import shortvideo.taktak.tok.R;

public class AdManager {

    public static UnifiedNativeAd nativeAd;
    /**
     * Replaced by a new instance on each loadInterstitialAd call that has a unit id;
     * showInterstitialAd reads whichever instance is current.
     */
    public static InterstitialAd interstitialAd;
    public static String TAG = "FirebaseRemoteConfigLog";
    /**
     * The unit-id fields are read by the load methods; null or empty means the id is not available
     * yet, which triggers a fetch and a delayed retry.
     */
    public static String bannerAdUnitId;
    public static String interstitialAdUnitId;
    public static String nativeAdUnitId;
    public static String appOpenAdUnitId;
    /**
     * Reassigned from getInstance on every fetchRemoteConfig call.
     */
    public static FirebaseRemoteConfig remoteConfig;


    /**
     * Runs on each load attempt that finds its unit id missing, so several fetches may be under
     * way at once when several ad types are waiting.
     */
    public static void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();


        FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
        // A zero interval lets each fetch go to the backend instead of returning values cached by
        // an earlier fetch.
        configBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings configSettings = configBuilder.build();

        // apply the settings asynchronously on the remote config executor
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Requests fresh values with a zero cache expiration but does not activate them;
        // fetchAndActivate below activates them.
        remoteConfig.fetch(0L);
        // The result goes to RemoteConfigListener. Callers do not wait for it; they retry on
        // a 2000 ms delay instead.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigListener());
    }


    /**
     * Shows the ad only when an instance exists and has finished loading; in every other case it
     * only writes a debug log, and no load is started.
     */
    public static void showInterstitialAd() {
        String message = "Both not loaded";
        if (interstitialAd != null && interstitialAd.isLoaded()) {

            interstitialAd.show();
            message = "Admob Show";

        }
        Log.d("InterAds", message);

    }


    /**
     * Builds a new AdView on every call with an id and puts it in adContainer, so the container
     * ends up holding only the newest banner.
     */
    public static void loadBannerAd(Activity activity, LinearLayout adContainer) {

        if (bannerAdUnitId != null && !bannerAdUnitId.equals("")) {
            AdView adMobAdView = new AdView(activity);
            adMobAdView.setAdUnitId(bannerAdUnitId);

            // Clearing the container first keeps repeated calls from stacking several banners.
            adContainer.removeAllViews();
            adContainer.addView(adMobAdView);

            AdRequest adRequest = new AdRequest.Builder().build();

            // The listener is given the container, so its callbacks can act on the layout that
            // holds the banner.
            adMobAdView.setAdListener(new BannerAdListener(adContainer));

            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            // The adaptive size needs the width in dp, so the pixel width is divided by the
            // density. For example, 1080 px at density 2.75 gives 392.7, which the int cast
            // truncates to 392.
            float widthPixels = (int) (outMetrics.widthPixels / density);
            // The size comes from that dp width and is set before the request is passed to
            // adMobAdView.loadAd.
            adMobAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) widthPixels));
            adMobAdView.loadAd(adRequest);
        } else { // call fetch function again after a delay if remote config not fetched yet
            fetchRemoteConfig();
            // new Handler() binds to the calling thread's Looper, so the retry runs on the same
            // thread that called this method.
            Handler handler = new Handler();
            handler.postDelayed(new BannerLoadRunnable(activity, adContainer), 2000);
        }
    }


    /**
     * Binds the nine asset views by id. The layout inside adView must contain
     * every one of these ids; a missing id yields null, and the casts or setVisibility calls below
     * then throw.
     */
    public static void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the view's layout space, so the ad's layout does not shift when an
            // asset is missing; the icon below uses GONE and gives its space up.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Registering the ad after every asset view has been set and filled binds it to the views
        // above.
        adView.setNativeAd(nativeAd);


        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // Only ads with video content get lifecycle callbacks.
        if (videoController.hasVideoContent()) {
            // The callback object is made fresh for each ad that has video.
            videoController.setVideoLifecycleCallbacks(new VideoLifecycleCallback());
        }
    }

    /**
     * Each call with an id creates a new InterstitialAd and overwrites the static field, so any ad
     * loaded before is no longer reachable from showInterstitialAd.
     */
    public static void loadInterstitialAd(Context context) {
        if (interstitialAdUnitId != null && !interstitialAdUnitId.equals("")) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialAdListener());

        } else {
            // call the function again after some if remote config not fetched yet
            fetchRemoteConfig();
            // Retries through InitAdsRunnable after 2000 ms, holding on to the given context until
            // then.
            new Handler().postDelayed(new InitAdsRunnable(context), 2000);
        }

    }

    /**
     * Binds the views in the same way as bindNativeAdView; the only difference is that video ads
     * get VideoLifecycleListener instead of VideoLifecycleCallback.
     */
    public static void bindNativeAdViewAlt(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);


        // Get the video controller for the ad.
        VideoController videoController = nativeAd.getVideoController();

        // Only ads with video content get lifecycle callbacks.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoLifecycleListener());
        }
    }

    /**
     * Builds a native loader for nativeAdUnitId with NativeAdLoadedListener tied to adContainer,
     * the native ad options and NativeAdFailureLogger, then sends one request.
     */
    public static void loadGoogleNativeAd(Context context, LinearLayout adContainer) {

        if (nativeAdUnitId != null && !nativeAdUnitId.equals("")) {

            String adUnitId = nativeAdUnitId;
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
            // The loaded-ad listener keeps the context and container, so a successful load can
            // place the ad in the container that was passed here.
            NativeAdLoadedListener nativeAdLoadedListener = new NativeAdLoadedListener(context, adContainer);
            loaderBuilder.forUnifiedNativeAd(nativeAdLoadedListener);

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // Video in native ads starts with sound on.
            videoOptionsBuilder.setStartMuted(false);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions adOptions = adOptionsBuilder.build();
            loaderBuilder.withNativeAdOptions(adOptions);

            //  for ad load failure
            NativeAdFailureLogger adListener = new NativeAdFailureLogger();

            loaderBuilder.withAdListener(adListener);

            AdLoader adLoader = loaderBuilder.build();

            // Each call sends exactly one request; a failure goes to NativeAdFailureLogger and is
            // not retried here.
            adLoader.loadAd(new AdRequest.Builder().build());

        } else { // call the function again after some if remote config not fetched yet
            fetchRemoteConfig();
            // The retry posted here passes the same context and container on to
            // NativeLoadRunnable.
            new Handler().postDelayed(new NativeLoadRunnable(context, adContainer), 2000);
        }

    }

    /**
     * Works like loadGoogleNativeAd but uses NativeAdLoadedAltListener for loaded ads and
     * NativeAdFailureListener for failures.
     */
    public static void loadNativeAdWithListener(Context context, LinearLayout adContainer) {

        if (nativeAdUnitId != null && !nativeAdUnitId.equals("")) {

            String adUnitId = nativeAdUnitId;
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, adUnitId);
            NativeAdLoadedAltListener nativeAdLoadedListener = new NativeAdLoadedAltListener(context, adContainer);
            loaderBuilder.forUnifiedNativeAd(nativeAdLoadedListener);

            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            videoOptionsBuilder.setStartMuted(false);
            VideoOptions videoOptions = videoOptionsBuilder.build();
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions adOptions = adOptionsBuilder.build();
            loaderBuilder.withNativeAdOptions(adOptions);

            //  for ad load failure
            NativeAdFailureListener adListener = new NativeAdFailureListener();

            loaderBuilder.withAdListener(adListener);

            AdLoader adLoader = loaderBuilder.build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else { // call the function again after some if remote config not fetched yet
            fetchRemoteConfig();
            // The retry here is posted as BannerAdRunnable with the context and container, not as
            // NativeLoadRunnable.
            new Handler().postDelayed(new BannerAdRunnable(context, adContainer), 2000);
        }

    }
}
