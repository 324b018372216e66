/*
 * Fetches a resource address from a data server: GetResUrlData waits for Init to start a request,
 * then polls the shared HttpRequest until it holds a result with status 200. The result is kept in
 * the static resUrl, which InitDefaultUrl can preset as the value returned when there is no
 * network or fetching fails.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.util.Log;

public class ResUrlData
{
    private static String resUrl = null;
    static HttpRequest httpRequest = null;

    public ResUrlData()
    {
    }

    public static String GetResUrlData()
    {
        if (NetWorkUtil.getCurrentNetworkType() != null)
        {
            // Up to 200 Init attempts 50 ms apart, about ten seconds; an interrupted sleep does
            // not count as an attempt.
            for (int i = 0; i < 200; )
            {
                if (!Init())
                {
                    try
                    {
                        Thread.sleep(50L);
                        i++;
                    }
                    catch (Exception exception) { }
                    continue;
                }
                // After a successful Init the result is polled up to 201 times at 50 ms, then
                // whatever resUrl holds is returned, possibly null.
                for (int j = 0; j <= 200; )
                {
                    if (httpRequest.getResult() != null && httpRequest.getStatusCode() == 200)
                    {
                        try
                        {
                            resUrl = httpRequest.getResult();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        LogInfo("[RESURL] resurl = " + resUrl);
                        return resUrl;
                    }
                    try
                    {
                        Thread.sleep(50L);
                        j++;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                return resUrl;
            }

        }
        return resUrl;
    }

    public static boolean Init()
    {
        boolean started = false;
        // The request is created once and reused by later calls, but each successful call starts
        // another refresher thread.
        if (jni_untils.GetPortalUrlFor1805() != null) {
            String url = jni_untils.GetPortalUrlFor1805() + "dataserver/dataserver.php";
            LogInfo("[RESURL] configLink = " + url);
            if (url != null && httpRequest == null) {
                httpRequest = new HttpRequest(url);
            }
            (new Thread(new UrlDataRefresher())).start();
            started = true;
        }
        
        return started;
    }

    public static void InitDefaultUrl()
    {
        resUrl = "http://cdn.resources.example/games/1805/data_241/Asphalt8_241a.amz";
    }

    static void LogInfo(String message)
    {
        Log.d("ResUrl", message);
    }

}
