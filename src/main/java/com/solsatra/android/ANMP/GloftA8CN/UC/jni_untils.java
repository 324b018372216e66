package com.solsatra.android.ANMP.GloftA8CN.UC;

import com.solsatra.android.ANMP.GloftA8CN.UC.bulletin.bulletin;
import com.solsatra.android.ANMP.GloftA8CN.UC.channel.Channel;

public class jni_untils {
    public static String prefsName = "GamePrefs";
    public static boolean installResEnd = false;

    public static boolean BulletinInit() {
        return bulletin.init();
    }
    /**
     * Never returns null: a null bulletin is returned as the empty string.
     */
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
    public static String GetPortalUrlFor1805()
    {
        String s = jniNative.GetPortalUrl();
        if (s == null || s.isEmpty())
        {
            return null;
        }
        String ss = s;
        int index = s.indexOf("///");
        if (index != -1)
        {
            ss = s.substring(0, index) + "/1805/android" + s.substring(index + 2, s.length());
        }
        return ss;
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
