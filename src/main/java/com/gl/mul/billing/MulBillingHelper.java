/*
 * Holds the billing instances by type and routes every operation to them. The init methods pick
 * carrier types from the SIM type and Config flags, create each through InstanceBillingObject and
 * call its init. They then add type 17 or 18 from the flags, register two limits and a tracking
 * listener. detectBillingType passes a requested type through the registered limits and falls back
 * to 17 or 18 when they return 50. The other methods look up the instance for a type, log a
 * message when none exists, and fan pay results out to the listener list.
 */
package com.gl.mul.billing;

import android.app.Activity;
import android.app.Application;

import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.tracking.PayListenerForTracking;
import com.gl.bw.ExitListener;
import com.gl.bw.GLBillingInterface;
import com.gl.bw.LogoListener;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;
import com.gl.bw.PayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MulBillingHelper {
        
    public static final String TAG = "GLBI";

    /**
     * Listeners called by the callBillingPayAll methods. PayCountLimit adds itself on attach.
     * Duplicates are allowed, so a listener added twice is called twice.
     */
    private static ArrayList payListeners = new ArrayList();
    /**
     * Maps an Integer billing type to its instance. A type is put only when
     * InstanceBillingObject.instance returns non-null, and a later put for the same type replaces
     * the earlier instance.
     */
    private static Map billingObjects = new HashMap();
    
    /**
     * Keyed by name, so adding under an existing key replaces the stored limit without calling
     * detach on the old one.
     */
    private static Map billingTypeLimits = new HashMap();
    /**
     * When true, detectBillingType returns the requested type unchanged. The default is false.
     */
    private static boolean useBillingLimit = false;
    /**
     * Read by PayRetryListener before it switches a cancelled payment to 17 or 18.
     */
    private static boolean thirdpartBilingValid = true;

    public static void addBillingPayListener(PayListener payListener) {
        payListeners.add(payListener);
    }

    public static void addBillingTypeLimit(String key, 
            BillingTypeLimit billingTypeLimit) {
        
        // attach runs before the put, so a PayCountLimit has loaded its saved state and joined the
        // listener list before it can adjust anything.
        billingTypeLimit.attach();
        billingTypeLimits.put(key, billingTypeLimit);
    }

    public static void billingInit4MM(Activity activity) {
        
        // 获取config对象
        Config config = Config.getInstance();
        // billingType2 is set only when both the getJscmccFlag and getCmibFlag flags are on, so
        // init4MM can set up 11 and 12 together.
        int billingType = 0;
        int billingType2 = 0;
        
        // 根据Sim卡类型，获取计费点类型
        int simCardType = CommonTools.getSimCardType(activity);
        // SIM type 1 chooses 11 or 12, type 2 chooses 13 then 14, and type 3 chooses 19. Any other
        // value, or an unset flag, leaves 0 and falls through to the fixed order below. E.g. SIM
        // type 2 with only the getJscmccFlag flag on gives 0 after the first pass and then 11.
        if (simCardType == 1) {
            if (config.getJscmccFlag() != 0 && config.getCmibFlag() != 0)
            {
                billingType = 11;
                billingType2 = 12;
            }
            else if (config.getJscmccFlag() != 0)
                billingType = 11;
            else if (config.getCmibFlag() != 0)
                billingType = 12;
        }
        else if (simCardType == 2) {
            if (config.getShunicomFlag() != 0)
                billingType = 13;
            else if (config.getBjunicomFlag() != 0)
                billingType = 14;
        }
        else if (simCardType == 3) {
            if (config.getTelecomFlag() != 0)
                billingType = 19;
        }

        if (billingType == 0) {// 如果没匹配上，则优先级：jscmcc > cmib > shunicom > bjunicom > telecom

	        // 匹配计费点类型
	        if (config.getJscmccFlag() != 0 && config.getCmibFlag() != 0) // 默认优先级 11 mmcmcm > 12 cmib
	        {
	            billingType = 11;
	            billingType2 = 12;
	        }
	        else if (config.getJscmccFlag() != 0) // 11 mmcmcm
	            billingType = 11;
	        else if (config.getCmibFlag() != 0) // 12 cmib
	            billingType = 12;
	        else if (config.getShunicomFlag() != 0) // 13 ShUnicom
	            billingType = 13;
	        else if (config.getBjunicomFlag() != 0) // 14 Bjunicom
	            billingType = 14;
	        else if (config.getTelecomFlag() != 0) // 19 电信
	            billingType = 19;
        }
        
        // 初始化计费点实例对象
        if (billingType != 0) {
            // initializeApp finds the instance only if instanceBillingObject succeeded; otherwise
            // it logs and skips.
            instanceBillingObject(billingType);
            initializeApp(activity, billingType);
        }

        if (billingType2 != 0){
            instanceBillingObject(billingType2);
            initializeApp(activity,billingType2);
        }
        // 支付宝计费点id:GLPAY or QIHOOPAY, 也要作为计费类型
        // 17 支付宝
        // 18 360支付宝
        if (config.getGlalipayFlag() != 0) { // GL支付宝
            instanceBillingObject(17);
            initializeApp(activity, 17);
        }
        else
        {
            if (config.getQihooalipayFlag() != 0) { // 请不要同时选择GlAlipay和QihooAlipay
                instanceBillingObject(18);
                initializeApp(activity, 18);
            }
        }
        
        // 添加计费点限制和支付跟踪监听
        addBillingTypeLimit("BTLSMSSGS", new SmsPayLimit());
        addBillingTypeLimit("BTLPCOUNT", new PayCountLimit());
        addBillingPayListener(new PayListenerForTracking());
    }
    
    /**
     * 按Sim卡类型和配置选择计费点类型，没有时为0
     */
    static int chooseBillingType(Activity activity) {

        // 获取config对象
        Config config = Config.getInstance();
        int billingType = 0;

        // 根据Sim卡类型，获取计费点类型
        int simCardType = CommonTools.getSimCardType(activity);
        // Same choice as billingInit4MM but yields a single type: with both the 11 and 12 flags
        // on, 11 is chosen.
        if (simCardType == 1) {
            if (config.getJscmccFlag() != 0)
                billingType = 11;
            else
                if (config.getCmibFlag() != 0)
                    billingType = 12;
        }
        else if (simCardType == 2) {
            if (config.getShunicomFlag() != 0)
                billingType = 13;
            else if (config.getBjunicomFlag() != 0)
                billingType = 14;
        }
        else if (simCardType == 3) {
            if (config.getTelecomFlag() != 0)
                billingType = 19;
        }

        if (billingType == 0) {

	        // 匹配计费点类型
	        if (config.getJscmccFlag() != 0) // 11 mmcmcm
	            billingType = 11;
	        else if (config.getCmibFlag() != 0) // 12 cmib
	            billingType = 12;
	        else if (config.getShunicomFlag() != 0) // 13 ShUnicom
	            billingType = 13;
	        else if (config.getBjunicomFlag() != 0) // 14 Bjunicom
	            billingType = 14;
	        else if (config.getTelecomFlag() != 0) // 19 电信
	            billingType = 19;
        }

        return billingType;
    }

    public static void billingInitMisc(Activity activity) {

        // 获取config对象
        Config config = Config.getInstance();
        int billingType = chooseBillingType(activity);

        // 初始化计费点实例对象
        if (billingType != 0) {
        	String version = config.getShunicomVersion();
            // Type 13 with any of these version strings is neither created nor initialized here.
            // billingInitMisc(Application) is the path that creates type 13 from an Application.
            if (billingType == 13 && ("2.0.0.L2111B0114".equals(version) 
            			|| "2.0.1.U2111B0209".equals(version)
            			|| "2.0.1.1".equals(version)
            			|| "2.0.1.S2111B0319".equals(version)
            			|| "2.0.1.U2111B0319".equals(version)
            			|| "2.0.1.UL2111B0509".equals(version)
            			|| "2.0.1.SL2111B0509".equals(version)
            	)) {
                // 这些ShUnicom版本不在此初始化
            } else {
	            instanceBillingObject(billingType);
	            initializeApp(activity, billingType);
            }

            // Each listed channel also gets its own type set up even when the SIM chose another;
            // e.g. channel "59" with a chosen 13 sets up both 13 and 11. This runs only when some
            // type was chosen.
            String channelId = Config.getInstance().getChannelId();
            if (channelId.equals("59")) {
            	if (billingType != 11) {
                    instanceBillingObject(11);
                    initializeApp(activity, 11);
            	}
            } else if (channelId.equals("114")) {
            	if (billingType != 12) {
                    instanceBillingObject(12);
                    initializeApp(activity, 12);
            	}
            } else if (channelId.equals("58")) { // shunicom
            	if (billingType != 13) {
                	instanceBillingObject(13);
                	initializeApp(activity, 13);
            	}
            } else if (channelId.equals("90")) {
            	if (billingType != 19) {
                    instanceBillingObject(19);
                    initializeApp(activity, 19);
            	}
            }
        }

        // 支付宝计费点id:GLPAY or QIHOOPAY, 也要作为计费类型
        // 17 支付宝
        // 18 360支付宝
        if (config.getGlalipayFlag() != 0) { // GL支付宝
            instanceBillingObject(17);
            initializeApp(activity, 17);
        }
        else
        {
            if (config.getQihooalipayFlag() != 0) { // 请不要同时选择GlAlipay和QihooAlipay
                instanceBillingObject(18);
                initializeApp(activity, 18);
            }
        }
        
        // 添加计费点限制和支付跟踪监听
        addBillingTypeLimit("BTLSMSSGS", new SmsPayLimit());
        addBillingTypeLimit("BTLPCOUNT", new PayCountLimit());
        addBillingPayListener(new PayListenerForTracking());
    }
    
    /**
     * 只初始化联通SDK部分，因为联通SDK需要独立在Application中做初始化，而原有的init接口主要在Activity.onCreate函数中做初始化。
     * 
     * @param app
     *            Application
     */
    public static void billingInitMisc(Application app) {

        // 13 ShUnicom
        instanceBillingObject(13);
        // No flag check: type 13 is created whatever the config says, and no limits or listeners
        // are added.
        initializeApp(app, 13);
    }

    public static void callBillingPayAllCancelListener() {
        for (int i = 0; i < payListeners.size(); ++i)
            ((PayListener) payListeners.get(i)).onCancel();
    }
    
    public static void callBillingPayAllFailListener(PayResult payResult) {
        for (int i = 0; i < payListeners.size(); ++i)
            ((PayListener) payListeners.get(i)).onFail(payResult);
    }

    public static void callBillingPayAllSuccessListener(PayResult payResult,
            PayReceipt payReceipt) {
    	
        // Each success goes to every registered listener in the order added, which feeds
        // PayCountLimit's per-minute count.
        for (int i = 0; i < payListeners.size(); ++i)
            ((PayListener) payListeners.get(i)).onSuccess(payResult, payReceipt);
    }

    public static void delBillingPayListener(PayListener payListener) {
        // Removes only the first equal entry.
        payListeners.remove(payListener);
    }
    
    public static int detectBillingType(int billingType) {
        
        // 获取config对象
        Config config = Config.getInstance();

        // 如果自行设置计费点，或者计费点是GL/360支付宝，则不进行检查
        if (useBillingLimit || billingType == 18 || billingType == 17
                || (config.getGlalipayFlag() == 0 && config.getQihooalipayFlag() == 0) 
                || billingType == 0)
            return billingType;
        
        // 根据各计费点限制，判断计费点类型是否有效
        Set set = billingTypeLimits.keySet();
        // Each limit receives the previous limit's output, in HashMap key order.
        for(Iterator it = set.iterator(); it.hasNext();) {
            String clsName = (String) it.next();
            BillingTypeLimit bt = (BillingTypeLimit) billingTypeLimits.get(clsName);
            billingType = bt.adjust(billingType);
        }
        
        // 50 from the limits means the carrier types are blocked. 18 is preferred when both flags
        // are on. The guard above makes sure at least one flag is on, so 50 is always replaced
        // here.
        if (billingType == 50) { // 没有有效的计费点
            // 返回支付宝
            if (config.getQihooalipayFlag() != 0) // 360支付宝
                billingType = 18;
            else if (config.getGlalipayFlag() != 0) // GL支付宝
                billingType = 17;
        }
        
        return billingType;
    }
    
    public static void exitGame(Activity activity, ExitListener exitListener, int billingType) {

        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects
                .get(billingType);
        // With no instance the event is only logged, so the exit listener is not called in that
        // case.
        if (glBillingInterface != null) // 找到计费点实例对象
            glBillingInterface.exit(activity, exitListener);
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.exitGame: "
                            + "can't find billingType=" + billingType + " instance!");
    }

    public static String getData(int billingType, String name) {

        // Returns null when no instance exists for the type; otherwise it returns whatever the
        // instance returns.
        String value = null;
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects
                .get(billingType);
        if (glBillingInterface != null) // 找到计费点实例对象
            value = glBillingInterface.getData(name);
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.getData: "
                            + "can't find billingType=" + billingType + " instance!");
        return value;
    }

    public static void initializeApp(Activity activity, int billingType) {
        
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects
                .get(billingType);
        if (glBillingInterface != null)
            glBillingInterface.init(activity);
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.initializeApp: "
                            + "can't find billingType=" + billingType + " instance!");
    }
    
    public static void initializeApp(Application app, int billingType) {
        
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects
                .get(billingType);
        if (glBillingInterface != null)
            glBillingInterface.init(app);
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.initializeApp: "
                            + "can't find billingType=" + billingType + " instance!");
    }

    public static boolean instanceBillingObject(int billingType) {

        GLBillingInterface glBillingInterface = InstanceBillingObject
                .instance(billingType);
        // Returns false and stores nothing when instance() gives null.
        if(glBillingInterface != null)
        {
	        billingObjects.put(billingType, glBillingInterface);
	        return true;
        }
        return false;
    }
    
    /** Whether init made an instance for this type (a pay with it reaches the carrier). */
    static boolean hasBillingObject(int billingType) {
        return billingObjects.containsKey(billingType);
    }
    
    public static boolean isThirdpartBilingValid() {
    	return thirdpartBilingValid;
    }
    
    public static void onPause(Activity activity) {

        Set set = billingObjects.entrySet();
        // Every created instance gets the call, in HashMap order, including types 17 and 18.
        for (Iterator it = set.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            GLBillingInterface glBillingInterface = (GLBillingInterface)entry.getValue();
            glBillingInterface.onPause(activity);
        }
    }
    
    public static void onResume(Activity activity) {
        
        Set set = billingObjects.entrySet();
        for (Iterator it = set.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            GLBillingInterface glBillingInterface = (GLBillingInterface)entry.getValue();
            glBillingInterface.onResume(activity);
        }
    }

    public static void pay(Activity activity, String appPayId,
			PayListener payListener, int billingType) {
		// 获取计费实例对象
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects
                .get(billingType);
        // With no instance the payment is only logged, and payListener receives no callback.
        if (glBillingInterface != null) { // 找到计费点实例对象
            
            // 发起支付
            glBillingInterface.pay(activity, appPayId, payListener);
        }
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.pay: "
                            + "can't find billingType=" + billingType + " instance!");
	}
    
    public static void putData(int billingType, String name, String value) {
        
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects.get(billingType);
        if (glBillingInterface == null) { // 没有找到计费点实例对象
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.putData: "
                    + "can't find billingType=" + billingType + " instance!");
            return;
        }
    }
    
    public static void removeBillingTypeLimit(String key) {

        BillingTypeLimit bt = (BillingTypeLimit)billingTypeLimits.get(key);
        // Unknown keys are ignored. detach lets the limit remove its listener before it leaves the
        // map.
        if (bt != null) {
            bt.detach();
            billingTypeLimits.remove(key);
        }
    }
    
    /**
     * 设置thirdpartBilingValid变量
     * 游戏中用于动态设定某个计费可用与否 ，true：可用， false：不可用
     * @param ok
     */
    public static void setThirdpartBilingValid(boolean ok) {
    	thirdpartBilingValid = ok;
    }
    
    /**
     * 设置是否使用计费点限制，默认为false
     *
     * @param mode
     *            true：使用，false：不使用
     */
    public static void setUseBillingLimit(boolean mode) {
        useBillingLimit = mode;
    }

    public static void showLogo(Activity activity, LogoListener listener, int billingType) {
        
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects.get(billingType);
        // Unlike the other lookups, a missing instance still calls listener.onFinish so the
        // caller's logo flow can continue.
        if (glBillingInterface != null) // 找到计费点实例对象
            glBillingInterface.showLogo(activity, listener);
        else {
            if (listener != null)
                listener.onFinish();
            
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.showLogo: "
                            + "can't find billingType=" + billingType + " instance!");
        }
    }

    public static void showMoreGame(Activity activity, int billingType) {
        
        GLBillingInterface glBillingInterface = (GLBillingInterface) billingObjects.get(billingType);
        if (glBillingInterface != null) // 找到计费点实例对象
            glBillingInterface.showMoreGame(activity);
        else
            CommonTools.showMesssageByLog(TAG, "MulBillingHelper.showMoreGame: "
                            + "can't find billingType=" + billingType + " instance!");
    }
}
