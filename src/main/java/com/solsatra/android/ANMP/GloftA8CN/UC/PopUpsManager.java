/*
 * Owns the pop-up view's lifecycle through one process-wide instance. init stores the Activity and
 * layout, and createView builds a PopUpsViewComponent. Loading, bounds, visibility and state calls
 * all go through that component. destroy tears the component down and clears every reference, and
 * errors are both returned and reported to native code through PopUpsBridgeClass.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {
    private static PopUpsManager instance = null;
    Activity activity;
    private RelativeLayout layout;
    ProgressDialog progressDialog;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private PopUpsViewComponent viewComponent = null;
    public static PopUpsManager GetInstance()
    {
        // Created lazily on first access; every caller shares this one instance and its state.
        if(instance == null)
        {
            instance = new PopUpsManager();
        }
        return instance;
    }
    private PopUpsManager(){}

    private static void OnErrorMessage(int error)
    {
        PopUpsBridgeClass.OnErrorMessage(error);
    }
    private static void OnViewState(int state)
    {
        PopUpsBridgeClass.OnViewState(state);
    }
    private static void OnDownloadState(int state){
        PopUpsBridgeClass.OnDownloadState(state);
    }
    private void setViewSize(int width,int height)
    {
        viewWidth = width;
        viewHeight = height;
    }
    private void showProgress(String msg,boolean visible)
    {
        activity.runOnUiThread(new ProgressDialogTask(this,false,msg));
    }
    private PopUpsViewComponent getViewComponent() {
        return viewComponent;
    }
    private int getViewWidth(){return viewWidth;}
    private int getViewHeight(){return viewHeight;}
    private void resumeView()
    {
        viewComponent.OnResume();
    }
    private void pauseView()
    {
        viewComponent.OnPause();
    }
    public final PopUpsError loadPopUp(boolean showLoading,String path,String indexFile)
    {
        PopUpsError error = PopUpsError.E_UNDEFINED;
        // Without createView the load fails with E_FAILED_TO_CREATE_WEBVIEW, code 6, which is also
        // sent to native code.
        if(viewComponent == null)
        {
            error = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            OnErrorMessage(error.getCode());
        } else {
            error = viewComponent.load(true,path,indexFile);
        }
        return error;
    }

    public final void setViewBounds(int width,int height,int x ,int y)
    {
        // Requires createView first, since viewComponent is dereferenced without a check.
        viewComponent.setBounds(width,height,x,y);
    }
    public final void init(Activity activity,RelativeLayout layout)
    {
        // Null arguments report E_UNDEFINED (-1) and leave any previous activity and layout in
        // place.
        if(activity == null || layout == null)
        {
            OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());
        } else {
            this.activity = activity;
            this.layout = layout;
        }
    }
    public final void openUrl(String webUrl)
    {
        if (webUrl != null && !webUrl.isEmpty()) {
            try {

                // ACTION_VIEW hands the URL to whichever app handles it; failures such as having
                // no handler are swallowed.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                activity.startActivity(browserIntent);
            } catch (Exception e) {
            }
        }
    }
    public final boolean createView()
    {
        viewComponent = new PopUpsViewComponent(this);
        return viewComponent != null;
    }
    public final void closeView()
    {
        // After destroy there is no view component to hide.
        if (viewComponent != null)
            viewComponent.hide();
    }
    public final int getViewState()
    {
        // Reports E_VS_UNDEFINED (-1) when no view exists, for example before createView or after
        // destroy.
        return viewComponent != null ? viewComponent.getViewState() : ViewState.E_VS_UNDEFINED.getValue();
    }
    public final void destroy()
    {
        // Requires a prior createView. Because activity and layout are cleared, init and
        // createView must run again before further use.
        viewComponent.destroy();
        activity.runOnUiThread(new ProgressDialogTask(this,false,""));
        viewComponent = null;
        layout = null;
        activity = null;
    }
    public final Activity getActivity()
    {
        return activity;
    }
    public final RelativeLayout getLayout()
    {
        return layout;
    }

    /**
     * The integers from getCode are what native code receives and what ShowPopUpsView returns.
     */
    public enum PopUpsError
    {
        E_UNDEFINED(-1),
        E_SUCCESSFUL(0),
        E_FILE_NOT_VALID(1),
        E_FILE_DOWNLONDING(2),
        E_FILE_DOWNLOND_FAILED(3),
        E_BRIDGE_CLASS_NEVER_INIT(4),
        E_UNZIP_FAILED(5),
        E_FAILED_TO_CREATE_WEBVIEW(6);
        private final int code;

        PopUpsError(final int value)
        {
            this.code = value;
        }

        public final int getCode()
        {
            return code;
        }
    }

    /**
     * The integers from getValue are what getViewState reports.
     */
    public enum ViewState
    {
        E_VS_UNDEFINED(-1),
        E_VS_NOT_DOWNLOAD(0),
        E_VS_INVISIBLE(1),
        E_VS_VISIBLE(2);
        private final int value;

        ViewState(final int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }
}
