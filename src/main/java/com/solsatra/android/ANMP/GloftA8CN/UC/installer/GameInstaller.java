package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.Game;
import com.solsatra.android.ANMP.GloftA8CN.UC.R;
import com.solsatra.android.ANMP.GloftA8CN.UC.ResUrlData;
import com.solsatra.android.ANMP.GloftA8CN.UC.installer.utils.DownloadComponent;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Data installer started by Game for request 100. It checks the data folder, asks, downloads and
 * unpacks the data archive, and hands back result 1 once the data is there (0 when the player
 * quits). Screens are the states of InstallerStateUpdater.
 */
public class GameInstaller extends Activity {

    /** Read by Game through reflection, so the installer is not started twice. */
    public static boolean sbStarted = false;
    /** Written by ConnectionChecker. */
    static Boolean isReached = null;
    /** Size of the data archive in bytes. */
    static long m_iRealRequiredSize = 0;
    static long mbAvailable = 0;
    /** Error bits; bit 0: no external storage. */
    private static int errors = 0;

    /** The record of a complete install, kept in the data folder. */
    static final String INSTALLED_RECORD = ".installed";
    static final String ARCHIVE_NAME = "data.zip";

    static class UpdateInfo {
        boolean mandatory;
    }

    int currentLayoutId;
    volatile int currentState = -1;
    int previousState = -1;
    int carrierType = 0;
    UpdateInfo updateInfo = null;
    long totalDownloadSize = 0;
    long downloadedSize = 0;
    int downloadMode = 0;
    int downloadType = 0;
    int progressOffset = 0;
    long patchTotalSize = 0;
    long requiredSpaceMb = 0;
    int errorMessageId = 0;
    ArrayList<DownloadComponent> downloadComponents = new ArrayList<DownloadComponent>();
    ArrayList<Button> buttons = new ArrayList<Button>();
    String dataUrl = null;
    volatile boolean downloadFailed = false;
    int shownPercent = -1;

    final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onButton(v.getId());
        }
    };

    /**
     * Stores the data folder as the SDFolder preference: the app's folder on external storage.
     */
    public static void setSDFolder() {
        Context context = SUtils.getContext();
        File folder = context.getExternalFilesDir(null);
        String path = folder != null ? folder.getAbsolutePath()
                : Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/files";
        context.getSharedPreferences(Game.prefsName, Context.MODE_PRIVATE).edit().putString("SDFolder", path).commit();
    }

    static boolean getErrorPresent(int error) {
        return (errors & (1 << error)) != 0;
    }

    /** Shows or hides a button's FrameLayout. */
    static void setButtonVisible(GameInstaller installer, int viewId, boolean visible) {
        installer.runOnUiThread(new ButtonParentVisibilitySetter(installer, viewId, visible));
    }

    /** Shows or hides a progress bar. */
    static void setProgressBarVisible(GameInstaller installer, int viewId, boolean visible) {
        installer.runOnUiThread(new ProgressBarVisibilitySetter(installer, viewId, visible));
    }

    /** Goes to a state: its screen is applied on the UI thread. */
    static void setState(GameInstaller installer, int state) {
        installer.runOnUiThread(new InstallerStateUpdater(installer, R.layout.data_downloader_layout, state, installer));
        if (state == 0)
            setProgressBarVisible(installer, R.id.data_downloader_progress_bar, true);
        else if (state == 5 || state == 27)
            setProgressBarVisible(installer, R.id.data_downloader_linear_progress_bar, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        if (SUtils.getContext() == null) {
            SUtils.setContext(this);
        }
        checkData();
    }

    @Override
    protected void onDestroy() {
        sbStarted = false;
        super.onDestroy();
    }

    /** A new layout drops the buttons of the old one. */
    @Override
    public void setContentView(int layoutResID) {
        buttons.clear();
        super.setContentView(layoutResID);
    }

    ArrayList<Button> getButtons() {
        return buttons;
    }

    /** Shows the buttons of the current screen; the first takes the focus. */
    void updateButtons() {
        for (Button button : buttons) {
            setButtonVisible(this, button.getId(), true);
        }
        if (!buttons.isEmpty()) {
            runOnUiThread(new ButtonFocusRequester(this, buttons.get(0)));
        }
    }

    String formatString(int id, String token, String value) {
        return getString(id).replace(token != null ? token : "{SIZE}", value);
    }

    void onDownloadFinished() {
        finishWith(1);
    }

    void finishWith(int result) {
        setResult(result);
        finish();
    }

    File dataFolder() {
        return new File(SUtils.getPreferenceString("SDFolder", "", Game.prefsName));
    }

    /** The pad's A or centre key clicks the focused button. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            for (Button button : buttons) {
                if (button.isFocused()) {
                    runOnUiThread(new ButtonClicker(this, button));
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    void onButton(int id) {
        boolean yes = id == R.id.data_downloader_yes;
        switch (currentState) {
            case 10: // download question
                if (yes) startDownload();
                else setState(this, 7);
                break;
            case 9: // no Wi-Fi: yes uses Wi-Fi (checks again), no uses mobile data
                if (yes) checkData();
                else setState(this, 10);
                break;
            case 17: // connect fail: retry or quit
                if (yes) checkData();
                else finishWith(0);
                break;
            case 8: // download fail: retry or quit
                if (yes) startDownload();
                else finishWith(0);
                break;
            case 18: // space
                finishWith(0);
                break;
            case 5: // cancel during the download or the unpacking
            case 27:
                setState(this, 7);
                break;
            case 7: // cancel question
                if (yes) finishWith(0);
                else setState(this, previousState);
                break;
            case 21:
                onDownloadFinished();
                break;
        }
    }

    /** Off the UI thread: works out which screen comes after the check. */
    void checkData() {
        setState(this, 0);
        new Thread() {
            @Override
            public void run() {
                final int state = checkState();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state < 0) finishWith(1);
                        else setState(GameInstaller.this, state);
                    }
                });
            }
        }.start();
    }

    /** -1: already installed. */
    int checkState() {
        File folder = dataFolder();
        if (new File(folder, INSTALLED_RECORD).exists())
            return -1;
        int connection = SUtils.CheckConnectionType();
        if (connection == 0)
            return 17;
        ResUrlData.InitDefaultUrl();
        dataUrl = ResUrlData.GetResUrlData();
        ConnectionChecker checker = new ConnectionChecker(this, dataUrl);
        checker.start();
        try {
            checker.join();
        } catch (InterruptedException e) {
        }
        m_iRealRequiredSize = isReached ? contentLength(dataUrl) : -1;
        if (m_iRealRequiredSize <= 0)
            return 17;
        totalDownloadSize = m_iRealRequiredSize;
        // The archive and what it unpacks to are on storage together until the archive is deleted.
        requiredSpaceMb = 2 * ((m_iRealRequiredSize >> 20) + 1);
        errors = 0;
        mbAvailable = 0;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !(folder.isDirectory() || folder.mkdirs()))
            errors |= 1;
        else
            mbAvailable = new StatFs(folder.getPath()).getAvailableBytes() >> 20;
        if (getErrorPresent(0) || mbAvailable < requiredSpaceMb)
            return 18;
        if (connection == 1) // Wi-Fi
            return 10;
        if (previousState == 9) // the player chose Wi-Fi, and there is none yet
            runOnUiThread(new ToastMessageShower(this, getString(R.string.ERROR_NO_WIFI_DETECTED_2), null));
        return 9;
    }

    static long contentLength(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getResponseCode() == 200 ? connection.getContentLengthLong() : -1;
            connection.disconnect();
            return length;
        } catch (Exception e) {
            return -1;
        }
    }

    void startDownload() {
        downloadFailed = false;
        downloadedSize = 0;
        shownPercent = -1;
        downloadComponents.clear();
        downloadComponents.add(new DownloadComponent(this, dataUrl, new File(dataFolder(), ARCHIVE_NAME)));
        setState(this, 5);
        new DownloadComponentThread(this).start();
    }

    /**
     * Called by the download components as bytes arrive: counts them and posts the progress. While
     * the cancel question is up it waits; false means stop (quit or an earlier failure).
     */
    public boolean proceed(long bytes) {
        downloadedSize += bytes;
        int percent = (int) (downloadedSize * 100 / (totalDownloadSize + 1));
        if (percent != shownPercent) {
            shownPercent = percent;
            runOnUiThread(new ProgressBarUpdater(this));
            runOnUiThread(new ProgressTextUpdater(this, percent + "%"));
        }
        while (currentState == 7 && !isFinishing()) {
            SystemClock.sleep(100);
        }
        return !downloadFailed && !isFinishing();
    }

    /** Unpacking starts: progress counts the archive's bytes again. */
    public void onExtracting() {
        downloadedSize = 0;
        shownPercent = -1;
        setState(this, 27);
    }

    public void onComponentInstalled(DownloadComponent component) {
        if (downloadComponents.indexOf(component) == downloadComponents.size() - 1) {
            try {
                new File(dataFolder(), INSTALLED_RECORD).createNewFile();
                setState(this, 21);
            } catch (Exception e) {
                onDownloadFailed();
            }
        }
    }

    public void onDownloadFailed() {
        downloadFailed = true;
        setState(this, 8);
    }
}
