// Stand-in for the GDT ad SDK, not the SDK: it reaches no network and has an ad for every request.
// The ad is a plain solid block, 100 px high, and is never refreshed on a timer.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setBackgroundColor(Color.rgb(255, 160, 0));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onADReceiv at once, on the caller's thread, where the SDK reports after its network
     * load.
     */
    public void loadAD() {
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    public void destroy() {
        listener = null;
    }
}
