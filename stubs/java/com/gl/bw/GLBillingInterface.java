// Stand-in for the billing SDK's GLBillingInterface (com.gl.bw): what every carrier billing SDK offers the library.
package com.gl.bw;

import android.app.Activity;
import android.app.Application;

public interface GLBillingInterface {
    void init(Activity activity);

    void init(Application app);

    void pay(Activity activity, String payId, PayListener listener);

    void exit(Activity activity, ExitListener listener);

    String getData(String name);

    void showLogo(Activity activity, LogoListener listener);

    void showMoreGame(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);
}
