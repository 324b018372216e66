/*
 * Static helpers that forward to bulletin, Channel and jniNative, plus settings kept in static
 * fields. GetBulletin returns an empty string instead of null.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import com.solsatra.android.ANMP.GloftA8CN.UC.bulletin.bulletin;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;

public class jni_untils {
    public static String prefsName = "GamePrefs";
    public static boolean installResEnd = false;

    public static boolean BulletinInit() {
        return bulletin.init();
    }
    public static String GetBulletin() {
        if (bulletin.GetBulletin() == null)
        {
            return "";
        }
        return bulletin.GetBulletin();
    }
    public static int GetChannelID() {
        return Channel.getChannelId();
    }
    /**
     * Returns null for a null or empty native URL, and the URL unchanged if it has no triple
     * slash. Otherwise the first triple slash becomes /1805/android/, so abc///def turns into
     * abc/1805/android/def.
     */
    public static String GetPortalUrlFor1805()
    {
        String url = jniNative.GetPortalUrl();
        if (url == null || url.isEmpty())
        {
            return null;
        }
        String portalUrl = url;
        int index = url.indexOf("///");
        if (index != -1)
        {
            portalUrl = url.substring(0, index) + "/1805/android" + url.substring(index + 2, url.length());
        }
        return portalUrl;
    }

    //是否音效开关
    public static boolean IsSoundOpen() {

        return true;
    }

    public static void SystemPrint(String string) {
    }

    public static boolean IsInstallResEnd() {
        return installResEnd;
    }
}
