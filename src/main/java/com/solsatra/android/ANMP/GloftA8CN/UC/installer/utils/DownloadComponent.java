/*
 * Runs one install step synchronously on the caller's thread. It streams the archive to disk and
 * reports each chunk to GameInstaller.proceed, then switches the installer to its unpacking state
 * and writes every zip entry, reporting each entry's compressed size. When proceed returns false,
 * the work ends quietly without any callback, and any exception reports onDownloadFailed instead.
 * Only a full pass deletes the archive and calls onComponentInstalled.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer.utils;

import com.solsatra.android.ANMP.GloftA8CN.UC.installer.GameInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One data archive (a zip): fetched from its URL into a file of the data folder, then unpacked
 * beside it and deleted. Progress and failures go to the installer.
 */
public class DownloadComponent {
    final GameInstaller installer;
    final String url;
    final File archive;

    public DownloadComponent(GameInstaller installer, String url, File archive) {
        this.installer = installer;
        this.url = url;
        this.archive = archive;
    }

    public void execute() {
        // This zero-byte call lets a cancel or an earlier failure stop the work before any
        // connection opens, and it blocks while the cancel question is up.
        if (!installer.proceed(0))
            return;
        try {
            archive.getParentFile().mkdirs();
            if (!copy(new URL(url).openStream(), new FileOutputStream(archive), true))
                return;
            installer.onExtracting();
            File folder = archive.getParentFile();
            ZipFile zip = new ZipFile(archive);
            try {
                for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = entries.nextElement();
                    File file = new File(folder, entry.getName());
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    // Counting compressed sizes keeps unpacking progress on the scale of
                    // totalDownloadSize, the archive's length. For example, entries of 3 MB and 7
                    // MB compressed in a 10 MB archive approach 100%.
                    if (!copy(zip.getInputStream(entry), new FileOutputStream(file), false)
                            || !installer.proceed(entry.getCompressedSize()))
                        return;
                }
            } finally {
                zip.close();
            }
            archive.delete();
            installer.onComponentInstalled(this);
        } catch (Exception e) {
            installer.onDownloadFailed();
        }
    }

    /** Closes both streams; counts the bytes when asked. False when the installer says stop. */
    private boolean copy(InputStream in, OutputStream out, boolean count) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                if (count && !installer.proceed(n))
                    return false;
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }
}
