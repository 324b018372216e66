package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Intent;
import android.view.View;

final class OpeningStarter implements Runnable {
    final OpeningFinishCallback host;

    OpeningStarter(OpeningFinishCallback host) {
        this.host = host;
    }

    /**
     * Request code 101 comes back in GameChina.activity's onActivityResult. The opening view is
     * hidden right after the launch request.
     */
    public final void run() {
        Intent intent = new Intent(GameChina.activity, OpeningActivity.class);
        GameChina.activity.startActivityForResult(intent, 101);
        OpeningActivity.openingView.setVisibility(View.GONE);
    }
}
