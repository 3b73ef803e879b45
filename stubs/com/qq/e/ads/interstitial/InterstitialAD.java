// Stand-in for the GDT ad SDK, not the SDK: it reaches no network and has an ad for every request.
// show() puts a dialog holding one solid block on the Activity.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAD {
    private final Activity activity;
    private AbstractInterstitialADListener listener;

    /**
     * Ignores appId and posId, which the SDK uses to choose the placement to request.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onADReceive synchronously inside loadAD, where the SDK calls back only after its
     * request completes.
     */
    public void loadAD() {
        if (listener != null) {
            listener.onADReceive();
        }
    }

    public void show() {
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(0, 120, 215));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad, new ViewGroup.LayoutParams(600, 400));
        dialog.show();
    }
}
