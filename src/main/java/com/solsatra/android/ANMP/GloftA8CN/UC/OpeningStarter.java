package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Intent;

final class OpeningStarter implements Runnable {
    final OpeningFinishCallback host;

    OpeningStarter(OpeningFinishCallback openingfinishcallback) {
        host = openingfinishcallback;
    }

    /**
     * Request code 101 comes back in GameChina.activity's onActivityResult. 8 is View.GONE, so the
     * opening view is hidden right after the launch request.
     */
    public final void run() {
        Intent intent = new Intent(GameChina.activity, com.solsatra.android.ANMP.GloftA8CN.UC.OpeningActivity.class);
        GameChina.activity.startActivityForResult(intent, 101);
        OpeningActivity.openingView.setVisibility(8);
    }
}
