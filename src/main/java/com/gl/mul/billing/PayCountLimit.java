/*
 * Blocks carrier billing for a day once more than a set number of counted successful payments
 * happen within a minute. As a pay listener, it records success times and keeps them, plus the
 * block state, in KeyAndValueData under two keys. As a limit, it turns any requested type into 50
 * while blocked. attach must run first: it reloads both keys and registers the listener.
 */
package com.gl.mul.billing;

import com.gl.billing.tools.KeyAndValueData;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

import java.util.ArrayList;
import java.util.Collections;

public class PayCountLimit implements PayListener, BillingTypeLimit {

    /**
     * Shared by all instances. setMaxCountPerMinute ignores values below 1, so the default 5 stays
     * in that case.
     */
    private static int maxCountPerMinute = 5;
    private static SmsLockedCallback smsLockedCallback = null;
	
    // Time list, for log how many times did payment in one minute.
    private ArrayList payTimes = new ArrayList();
    // true: had been limited.
    private boolean limited = false;
    // start time, for check one day start time since limited
    private long limitStartTime = 0L;

    public static void setMaxCountPerMinute(int maxPayCountPerMinute) {
        if (maxPayCountPerMinute > 0)
            maxCountPerMinute = maxPayCountPerMinute;
    }
    
    public static void setSMSLockedCallBack(SmsLockedCallback callback) {
    	PayCountLimit.smsLockedCallback = callback;
    }
    
    
    /**
     * override interface BillingTypeLimit
     */
    @Override
    public final int adjust(int billingType) {
        if (limited) {
            long now = System.currentTimeMillis();
            // After 24 hours the block lifts and its stored marker is cleared; before then every
            // type becomes 50. The block lifts only when adjust is called.
            if (now - limitStartTime > 86400000) { // 24*60*60*1000
                limited = false;
                limitStartTime = 0;
                KeyAndValueData.getInstance().putValue("GLBIPAYTIMESETLI", "");
            } else
            	// 50: 没有有效的计费点
            	billingType = 50;
        }
        return billingType;
    }

    /**
     * override interface PayListener
     */

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFail(PayResult payResult) {
    }

    @Override
    public final void onSuccess(PayResult payResult, PayReceipt payReceipt) {
        // Only result codes from 11 to 49 are counted; e.g. 0 or 50 are ignored.
        if (payResult.resultCode >= 11 && payResult.resultCode < 50) {
            long now = System.currentTimeMillis();
            
            // for maintain the time list, remove invalid times firstly.
            for (int i = payTimes.size() - 1; i >= 0; i--) {
            	long myTime = ((Long) payTimes.get(i)).longValue();
                // Drops times older than 60 s or later than now. Iterating backwards keeps the
                // remaining indexes valid while removing.
                if (now < myTime || (now - myTime) > 60000)
                    payTimes.remove(i);  
            }
            payTimes.add(Long.valueOf(now));  

            // if payed times more than {maxCountPerMinute}, need locked.
            if (payTimes.size() > maxCountPerMinute) {
                payTimes.clear();

                KeyAndValueData.getInstance().putValue("GLBIPAYTIMESET", "");
                KeyAndValueData.getInstance().putValue("GLBIPAYTIMESETLI", "1#" + now);
                
                limited = true;
                limitStartTime = now;
              
            } else {
            	// get payTimes string e.g. 1312537963123#1312537963123#1312537963123#1312537963123#1312537963123
                String data = ""; 
                for (int i = 0; i < payTimes.size(); ++i) {
                    if (!data.equals(""))
                        data += "#";
                    data += ((Long)payTimes.get(i)).longValue();
                }
          
                KeyAndValueData.getInstance().putValue("GLBIPAYTIMESET", data);
              
            }
        }
    }

    /**
     * override interface BillingTypeLimit
     */
    @Override
    public final void attach() {
        String data = KeyAndValueData.getInstance()
                .getValue("GLBIPAYTIMESET");
        // An empty stored value skips parsing. A non-numeric part would throw
        // NumberFormatException.
        if (!"".equals(data))
        {
            String[] values = data.split("#");
            if (values.length > 0)
            {
                for (int i = 0; i < values.length; ++i)
                    payTimes.add(Long.valueOf(Long.parseLong(values[i])));
                
                Collections.sort(payTimes); // 排序
            }
        }
        
        data = KeyAndValueData.getInstance().getValue("GLBIPAYTIMESETLI");
        // A value of "1#" plus a time restores the block. The cleared value "" splits into one
        // part, so limited ends false.
        String[] values = data.split("#");
        if (values.length >= 2)
        {
            if ("1".equals(values[0])) {
                limited = true;
                limitStartTime = Long.parseLong(values[1]);
            }
            else
                limited = false;
        }
        else
            limited = false;
        
        // Joins the global listener list so onSuccess sees payments; detach undoes this.
        MulBillingHelper.addBillingPayListener(this);
    }
    
    @Override
    public final void detach() {
        MulBillingHelper.delBillingPayListener(this);
    }
}
