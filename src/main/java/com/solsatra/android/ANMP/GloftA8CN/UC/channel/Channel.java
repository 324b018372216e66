package com.solsatra.android.ANMP.GloftA8CN.UC.channel;

import com.gl.billing.tools.Config;

/**
 * The distribution channel the game reports to the engine and the portal.
 */
public class Channel {
    public static native void nativeInit();

    /**
     * The channel id of the billing configuration, 0 while it holds none.
     */
    public static int getChannelId() {
        try {
            return Integer.parseInt(Config.getInstance().getChannelId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
