// Stand-in for the GDT ad SDK, not the SDK: it reaches no network and has an ad for every request.
package com.qq.e.ads.nativ;

public interface NativeExpressAD {
}
