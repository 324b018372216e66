/*
 * Background thread that calls execute() on each DownloadComponent in the installer's
 * downloadComponents in iteration order; an exception from one ends the loop.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import com.solsatra.android.ANMP.GloftA8CN.UC.installer.utils.DownloadComponent;


final class DownloadComponentThread extends Thread {
    final GameInstaller installer;

    DownloadComponentThread(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        for (DownloadComponent component : this.installer.downloadComponents) component.execute();
    }
}
