/*
 * Runnable that sets the linear download progress bar from the installer's downloadedSize and
 * progressOffset; if the current layout has no such bar, the null check skips the update.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

/**
 * Updates the download ProgressBar
 */
final class ProgressBarUpdater implements Runnable {
    final GameInstaller installer;

    ProgressBarUpdater(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        try {
            final ProgressBar progressBar = ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar));
            if (progressBar != null) {
                // For other types progress is whole KB plus the offset: 5,120,000 bytes with
                // offset 0 gives 5000; types 20 and 41 use progressOffset alone.
                if (installer.downloadType != 20
                        && installer.downloadType != 41) {
                    progressBar.setProgress((int) (installer.downloadedSize / 1024L) + installer.progressOffset);
                } else {
                    progressBar.setProgress(installer.progressOffset);
                }
            }
        } catch (Exception ignore) {
        }
    }
}
