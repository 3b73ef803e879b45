/*
 * Shows advertising from an ad SDK (banner, interstitial) on top of an Activity, using one shared
 * manager object. Static entry points can be called from any thread. Each one posts a message code
 * to a Handler, and TtAdHandler then runs the matching instance method on the Handler's thread
 * using the stored context. initBannerAndInterstitial must run first: it stores the context,
 * builds the banner container and interstitial, and creates the Handler. onDestroy drops the views
 * and context, and showing ads afterwards needs another init.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public class TTAdManager{

    public static final String TAG = "TTAdManager";
    private static TTAdManager ttAdManager;
    /**
     * Null until initBannerAndInterstitial runs, and every static show/close method sends through
     * it, so init has to come before any of them.
     */
    private static Handler tthandler=null;
    /**
     * Message codes read by TtAdHandler.handleMessage. They only need to be distinct from one
     * another.
     */
    private static final int SHOW_BANNER = 1009;
    private static final  int SHOW_INTERSTITIAL = 1010;
    private static final int CLOSE_BANNER = 1011;
    private static final int SHOW_SPLASH = 1012;
    private static final int SHOW_NATIVEAD = 1013;
    private static final int SHOW_NATIVEAD_TWO = 1014;


    private BannerView banner;
    private FrameLayout bannerContainer;
    private InterstitialAD interstitial;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private ViewGroup nativeContainer;
    // context
    private Context ctx;

    private TTAdManager(){}

    /**
     * Creates the manager on the first call and returns that same object on later calls, so every
     * caller shares the banner, interstitial and context fields.
     */
    public static TTAdManager getInstance() {
        if (ttAdManager == null) {
            ttAdManager = new TTAdManager();
        }

        return ttAdManager;
    }

    public static void showBannerStatic() {
        // The banner, interstitial and close requests are queued only when Common.getAdFlag()
        // returns 1; for any other value the call does nothing. The splash and native senders skip
        // this check.
        if(Common.getAdFlag()==1){
            Message msg = new Message();
            msg.what = SHOW_BANNER;
            tthandler.sendMessage(msg);
        }
    }

    public static void showSplashStatic() {
        Message msg = new Message();
        msg.what = SHOW_SPLASH;
        tthandler.sendMessage(msg);
    }

    public static void showInsertStatic() {
        if(Common.getAdFlag()==1){
            Message msg = new Message();
            msg.what = SHOW_INTERSTITIAL;
            tthandler.sendMessage(msg);
        }
    }

    public static void showNativeStatic() {
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD;
        tthandler.sendMessage(msg);
    }

    public static void showNativeStaticTwo() {
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD_TWO;
        tthandler.sendMessage(msg);
    }

    public static void closeBannerStatic() {
        if(Common.getAdFlag()==1){
            Message msg = new Message();
            msg.what = CLOSE_BANNER;
            tthandler.sendMessage(msg);
        }
    }

    /**
     * The Handler is created last with the no-arg constructor, which binds it to the calling
     * thread's Looper. Init must therefore run on a Looper thread, usually the main thread, and
     * all queued ad work runs there.
     */
    public void initBannerAndInterstitial(Context context) {
        ctx = context;

        initBannar(context);
        initInsert(context);
        initNative(context);
        tthandler = new TtAdHandler();
    }

    private void initNative(Context context) {
    }

    /**
     * 初始化banner广告
     */
    public void initBannar(Context context) {

        // Layout sizes here are raw pixels: a container 820 px wide and as tall as its content,
        // pinned to the bottom centre of the Activity's content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(820, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        bannerContainer = new FrameLayout(context);
        Log.d(TAG, "on ttad initBanner");
        ((Activity) context).addContentView(bannerContainer, params);

        // This cast and the addContentView call above both require an Activity; passing any other
        // Context throws ClassCastException.
        banner = new BannerView((Activity)context, ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        banner.setRefresh(30);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoADCode=" + error.getErrorCode());
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        // The banner is attached to its container once, here. Later show and close calls only
        // toggle the container's visibility and reload the banner.
        bannerContainer.addView(banner);
    }
    /**
     * 获取插屏广告
     */
    public void initInsert(Context context) {
        interstitial=new InterstitialAD((Activity)context, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
    }

    public void showSplash() {
        Log.d(TAG, "on show splash");
    }

    public void closeBanner() {
        Log.d(TAG, "on close banner");

        if (bannerContainer != null) {
            // INVISIBLE hides the banner but keeps its space in the layout; after onDestroy the
            // container is null and this becomes a no-op.
            bannerContainer.setVisibility(View.INVISIBLE);
        }

    }

    public void showBanner() {
        // Uses the context saved by init, which is null after onDestroy.
        showBannar(ctx);
    }

    /**
     * 展示banner
     */
    public void showBannar(Context context) {
        Log.d(TAG, "on show banner");
        // 加载广告
        if (bannerContainer == null) {
            Log.d(TAG, "on show banner bannerContainer is null");
        } else {
            // Each show makes the container visible and then asks the banner for a fresh ad, so
            // repeated calls trigger repeated loads.
            bannerContainer.setVisibility(View.VISIBLE);
            banner.loadAD();
            Log.d(TAG, "on show banner end");
        }
    }

    /**
     * 展示插屏
     */
    public void showInsert(Context context) {
        // Null before init runs and after onDestroy, so the request is logged and dropped.
        if (interstitial == null) {
            Log.d(TAG, "on show insert interstitial is null");
            return;
        }

        // The listener is replaced on every call, so only the latest one receives callbacks. It is
        // set before loadAD so the result of this load reaches it.
        interstitial.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",  error.getErrorCode(), error.getErrorMsg()));
            }
            @Override
            public void onADReceive() {
                // The interstitial is shown only once the SDK reports an ad was received; when no
                // ad comes back, onNoAD just logs the code and message.
                interstitial.show();
            }
        });
        interstitial.loadAD();

        Log.d(TAG, "on show insert");
    }

    /**
     * Releases the banner and drops the views, interstitial and context, so the destroyed Activity
     * can be freed; initBannerAndInterstitial sets them up again.
     */
    public void onDestroy() {

        // The null check lets onDestroy run more than once, or before any banner was built,
        // without failing.
        if(banner != null){
            banner.destroy();
        }
        banner = null;
        // With these cleared, a later showBannar logs that the container is null and showInsert
        // returns early, until init runs again.
        bannerContainer = null;
        interstitial = null;
        ctx = null;
    }

    private int changeDensity(Context context, int i) {
        float ds = context.getResources().getDisplayMetrics().density;
        // Scales by half the screen density and rounds to the nearest int: with density 3.0 and i
        // = 100, 100 * 3 / 2 + 0.5 = 150.5, which truncates to 150.
        return (int) (i * ds / 2 + 0.5f);
    }

    private class TtAdHandler extends Handler {
        public void handleMessage(Message msg) {
            // Runs on the Handler's Looper thread and maps each message code to an instance
            // method; unknown codes fall through to default and are ignored.
            switch (msg.what) {
                case SHOW_BANNER:
                    showBannar(ctx);
                    break;
                case SHOW_INTERSTITIAL:
                    showInsert(ctx);
                    break;
                case CLOSE_BANNER:
                    closeBanner();
                    break;
                case SHOW_SPLASH:
                    showSplash();
                    break;
                case SHOW_NATIVEAD:
                    showInsert(ctx);
                    break;
                case SHOW_NATIVEAD_TWO:
                    showInsert(ctx);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Logs each video lifecycle event. The init, start, pause and complete events also log the
     * player's state, duration and position through getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            Log.i(TAG, "onVideoLoading");
        }
        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }
        @Override
        public void onVideoStart(NativeExpressADView adView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        @Override
        public void onVideoPause(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }
        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Log.i(TAG, "onVideoError");
        }
        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageOpen");
        }
        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };


    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Returns null when there is no player, and the log lines above then append the text
        // "null".
        if (videoPlayer != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("{state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",")
                    .append("position:").append(videoPlayer.getCurrentPosition()).append("}");
            return infoBuilder.toString();
        }
        return null;
    }

    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",")
                    .append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            // pattern type 2: video ad
            if (adData.getAdPatternType() == 2) {
                infoBuilder.append(", video info: ").append(getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        }
        // Null when the view has no bound AdData.
        return null;
    }
}
