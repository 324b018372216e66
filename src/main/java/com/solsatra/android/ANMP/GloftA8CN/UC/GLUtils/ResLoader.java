package com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResLoader {
    /**
     * The whole content of a raw resource, or null when it cannot be read.
     */
    public static byte[] getBytes(int resId) {
        try {
            InputStream in = SUtils.getContext().getResources().openRawResource(resId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
