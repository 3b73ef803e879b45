/*
 * Keeps the one static ad switch that TTAdManager reads via getAdFlag.
 */
package com.jalnedex;

public class Common {

    // 1 shows ads; any other value turns off the gated show and close calls in TTAdManager.
    public static int flag = 1;

    public static int getAdFlag() {
        return flag;
    }
}
