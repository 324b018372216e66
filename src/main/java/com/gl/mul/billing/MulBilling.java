/*
 * Static entry point for the game. init or init4MM loads Config, sets up the billing instances
 * through MulBillingHelper, and creates the type selector and the PayManager, all once per
 * process. doBilling stores the activity, listener and item on that PayManager and continues on
 * the UI thread. Receipts of types 17 and 18 are verified through a lazily built map of checkers,
 * either synchronously or on a worker thread. Logo, more-games and exit calls are sent to a
 * billing instance chosen by channel id.
 */
package com.gl.mul.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.gl.billing.alipay.AlipayBilling;
import com.gl.billing.alipay.BaseBilling;
import com.gl.billing.alipay.QihooResultChecker;
import com.gl.billing.tools.BillingProfile;
import com.gl.billing.tools.CommonTools;
import com.gl.billing.tools.Config;
import com.gl.billing.tools.DefaultProfile;
import com.gl.bw.ExitListener;
import com.gl.bw.LogoListener;
import com.gl.bw.PayListener;
import com.gl.bw.PayReceipt;

import java.util.HashMap;
import java.util.Map;

/**
 * 多功能包接口类
 */
public class MulBilling {

    /**
     * Set by init, init4MM and each doBilling. PayManager and PayRetryListener read it to start
     * payments, so it must be set before any pay.
     */
    public static Activity currentActivity; // 保存当前Activity
    
    private static boolean alipayUnlocked = false; 
    /**
     * Built on the first getCheckResultMap call from the Config flags and then kept. Keys are
     * Integer billing types (17, 18); values are BaseBilling checkers.
     */
    private static Map checkResultMap = null; // 扩展支付类型的验证类的MAP

    /**
     * init and init4MM overwrite this with an AutoBillingTypeSelector, so a selector set before
     * init is lost. Set it after init for it to stay.
     */
    static BillingTypeSelector billingTypeSelector = null; // 选择计费类型接口
    /**
     * Null until init or init4MM runs. doBilling and getPayItemInfo dereference it, so both need
     * init first.
     */
    static PayManager payManager = null; // 支付接口类

    private static BillingProfile profile = new DefaultProfile(); // 保存计费参数
    public static boolean verbose = false; // 详细的错误信息模式

    /**
     * One flag guards both init and init4MM: whichever runs first does the setup, and every later
     * call of either does nothing.
     */
    private static boolean initialized = false; // 多功能包已经初始化

    /**
     * True from the start of an asynchronous check. While it is set, checkResultAsync returns
     * without starting another check.
     */
    static boolean checkingResult = false;
    static Handler resultHandler = null;
    
    /**
     * Makes showLogo act once per process. It is set before the channel is looked at, so a second
     * call returns false even if the first showed nothing.
     */
    private static boolean logoShown = false; // 已经显示logo

    // 只初始化联通SDK部分
    public static void initBillingSDK(Application app)
    {
    	// Only creates and initializes the type-13 instance against the Application, so it can run
    	// before any Activity exists.
    	MulBillingHelper.billingInitMisc(app);
    }
    
    /**
     * The checks are exclusive, so only the first conflicting flag pair is reported, and a
     * conflict skips all SDK setup. E.g. with the getJscmccFlag and getCmibFlag flags both on, the
     * error dialog appears and no billing instance is created.
     */
    private static void _initializeBillingSDK(Activity activity) {
        Config config = Config.getInstance();
        
        // 检查CMIB和JSCMCC只能选择其一
        if (config.getJscmccFlag() != 0 && config.getCmibFlag() != 0) {
            CommonTools.showMessageByDialog(activity, "ERROR", "Use both JSCMCC and CMCCMM!");
        }
        // 检查bjunicom和shunicom只能选择其一
        else if (config.getShunicomFlag() != 0 && config.getBjunicomFlag() != 0) {
            CommonTools.showMessageByDialog(activity, "ERROR", "Use both SHUNOICOM and BJUNICOM!");
        }
        // 检查支付宝计费类型glalipay和qihooalipay只能选择其一
        else if (config.getGlalipayFlag() != 0 && config.getQihooalipayFlag() != 0) {
            CommonTools.showMessageByDialog(activity, "ERROR", "Use both glalipay and qihooalipay!");
        }
        else
        {
        	MulBillingHelper.billingInitMisc(activity);
        }
    }
    
    private static void _initializeBillingSDK(Application app)
    {
    	MulBillingHelper.billingInitMisc(app);
    }
    
    
    /**
     * Unlike the plain variant, this allows the getJscmccFlag and getCmibFlag flags together,
     * because billingInit4MM can set up both 11 and 12.
     */
    private static void _initializeBillingSDK4MM(Activity activity) {
        Config config = Config.getInstance();
        
        // JSCMCC和CMIB允许同时使用，此处不做检查
        if (config.getJscmccFlag() != 0) {
            config.getCmibFlag();
        }
        // 检查bjunicom和shunicom只能选择其一
        if (config.getShunicomFlag() != 0 && config.getBjunicomFlag() != 0) {
            CommonTools.showMessageByDialog(activity, "ERROR", "Use both SHUNOICOM and BJUNICOM!");
        }
        // 检查支付宝计费类型glalipay和qihooalipay只能选择其一
        else if (config.getGlalipayFlag() != 0 && config.getQihooalipayFlag() != 0) {
            CommonTools.showMessageByDialog(activity, "ERROR", "Use both glalipay and qihooalipay!");
        }
        else
        {
        	MulBillingHelper.billingInit4MM(activity);
        }
    }

    /**
     * 异步支付结果验证
     *
     * @param pr
     *            支付结果
     * @param forced
     *            强制验证
     * @param listener
     *            支付结果回调函数
     */
    public static void checkResultAsync(Activity activity, PayReceipt pr,
            boolean forced, PayListener listener) {
        // Each call that starts a check gets a handler for its own receipt and listener; one made
        // while a check runs would take over that check's result.
        if (!checkingResult)
            resultHandler = new PurchaseHandler(pr, listener);

        if (checkingResult)
            return;
        
        checkingResult = true;
        
        // pr.billingType is boxed to Integer for the lookup, so only receipts whose type has a
        // registered checker (17 or 18) are verified.
        BaseBilling baseBilling = (BaseBilling)getCheckResultMap().get(pr.billingType);
        
        if (baseBilling != null)
        {
            // The check runs on a new thread through VerifyRunnable, so this call returns at once.
            new Thread(new VerifyRunnable(baseBilling, pr, forced)).start();
        }
        else
        {
            // No checker, so no result will come to clear the flag.
            checkingResult = false;
        }
    }

    /**
     * 同步支付结果验证
     *
     * @param pr
     *            支付结果
     * @param forced
     *            强制验证
     * @return 验证结果
     */
    public static boolean checkResultSync(PayReceipt pr, boolean forced) {
        // Runs on the caller's thread. It returns false both when verification fails and when no
        // checker exists for the type, e.g. a type-11 receipt.
        BaseBilling baseBilling = (BaseBilling)getCheckResultMap().get(pr.billingType);
        if (baseBilling != null)
        {
            return baseBilling.verifyPurchase(pr, forced);
        }
        return false;
    }

    /**
     * 发起支付
     *
     * @param activity
     *            Activity
     * @param itemId
     *            道具编号
     * @param itemName
     *            道具名称
     * @param itemDesc
     *            道具描述
     * @param listener
     *            支付结果回调函数
     */
    public static void doBilling(Activity activity, String itemId,
            String itemName, String itemDesc, PayListener listener) {

        // Only one payment is tracked: each call replaces the activity, listener and item that
        // PayManager and PayRetryListener read when results arrive.
        currentActivity=activity;
        payManager.payListener = listener;
        payManager.payItem = new PayItemInfo(itemId,itemName,itemDesc);
        // Work continues on the UI thread through UiPayRunnable, so doBilling may be called from
        // any thread.
        activity.runOnUiThread(new UiPayRunnable());

    }

    public static void exitGame(Activity activity, ExitListener exitListener) {

        Config config = Config.getInstance();
        // Only a matching flag-and-channel pair sends the exit to an instance (11 or 19); in every
        // other case the listener's onExit is called directly. getChannelId must not return null
        // here.
        if (config.getJscmccFlag() != 0 && config.getChannelId().equals("59")) {
            MulBillingHelper.exitGame(activity, exitListener, 11);
        }
        else if (config.getTelecomFlag() != 0 && config.getChannelId().equals("90")) {
            MulBillingHelper.exitGame(activity, exitListener, 19);
        }
        else
        {
            if (exitListener != null)
                exitListener.onExit();
        }
    }

    public static boolean getAlipayIsUnlock() {
        return alipayUnlocked;
    }

    public static Map getCheckResultMap() {
        // Built once, without synchronization, on the first call. The flags are read only then, so
        // later Config changes do not alter the map.
        if (checkResultMap == null)
        {
            Config config = Config.getInstance();
            checkResultMap = new HashMap();
            if (config.getGlalipayFlag() != 0) // GL原生支付宝
                checkResultMap.put(17, new AlipayBilling());
            if (config.getQihooalipayFlag() != 0) // 360支付宝
                checkResultMap.put(18, new QihooResultChecker());
        }
        return checkResultMap;
    }

    public static String getData(int billingType, String name) {
        return MulBillingHelper.getData(billingType, name);
    }

    /**
     * 获取支付信息
     * @see BillingPayHandler
     *
     * @return 道具信息
     */
    public static PayItemInfo getPayItemInfo() {
        // Needs init first, because payManager is null until then.
        return payManager.payItem;
    }

    /**
     * 获取详细的计费配置信息
     *
     * @return 计费配置信息
     */
    public static BillingProfile getProfile() {
        return profile;
    }

    /**
     * 多功能包初始化
     *
     * @param activity
     *            Activity
     * @param appId
     *            应用ID
     * @param channelId
     *            渠道ID
     */
    public static void init(Activity activity, String appId, String channelId) {
    	
        // Order matters: Config must be loaded before _initializeBillingSDK reads its flags. The
        // selector and PayManager are created even when SDK setup stops on a conflict.
        if (!initialized) {

            // Set before any work, so a conflict dialog or an exception below still prevents a
            // second init.
            initialized = true;

            // activity
            currentActivity = activity;
            //生成config[一定要运行的]
            Config config = Config.getInstance();
            config.load(activity, appId, channelId);
            // BillingSDK 初始化
            _initializeBillingSDK(activity);

            // BillingTypeSelector
            billingTypeSelector = new AutoBillingTypeSelector();

            // PayManager
            payManager = new PayManager();
        }
    }

    /**
     * 初始化方法，如果有移动MM计费的渠道，请使用这个方法做初始化，这个方法里扩展了动态选择计费类型的逻辑
     * @param activity  activity，即引用游戏主界面上下文
     * @param appId 应用ID
     * @param channelId 渠道id
     */
    public static void init4MM(Activity activity, String appId, String channelId) {

        // Same sequence as init; only the SDK setup step differs, allowing types 11 and 12
        // together.
        if (!initialized) {

            initialized = true;

            // activity
            currentActivity = activity;

            // Config
            Config config = Config.getInstance();
            config.load(activity, appId, channelId);

            // BillingSDK 初始化
            _initializeBillingSDK4MM(activity);

            // BillingTypeSelector
            billingTypeSelector = new AutoBillingTypeSelector();

            // PayManager
            payManager = new PayManager();
        }
    }
    
    /**
     * 在程序暂停时调用此函数间接调用计费点sdk的onPause方法
     * 
     * @param activity
     *            当前Activity
     */
    public static void onPause(Activity activity) {

        // Forwards to every instance created during init.
        MulBillingHelper.onPause(activity);

    }

    /**
     * 在程序重新开始或者加载时调用此函数间接调用计费点sdk的onResume方法
     * 
     * @param activity
     *            当前Activity
     */
    public static void onResume(Activity activity) {
        
        MulBillingHelper.onResume(activity);

    }

    public static void putData(int billingType, String name, String value) {

        MulBillingHelper.putData(billingType, name, value);
    }

    /**
     * 设置支付宝解锁标识
     *
     * @param isUnlock
     *            支付宝解锁标识
     */
    public static void setAlipayIsUnlock(boolean isUnlock) {
        alipayUnlocked = isUnlock;
    }

    /**
     * 设置支付类型选择器
     *
     * @param billingTypeSelector
     *            支付类型选择器
     */
    public static void setBillingTypeSelector(
            BillingTypeSelector billingTypeSelector) {
        // Takes effect for later payments. A call made before init is overwritten by init.
        MulBilling.billingTypeSelector = billingTypeSelector;
    }

    /**
     * 设置计费可用与否
     * true：可用， false：不可用
     * @param ok
     *
     */

    public static void setThirdpartBilingValid(boolean ok) {
        		  MulBillingHelper.setThirdpartBilingValid(ok);
      }

    /**
     * 设置计费配置信息
     *
     * @param profile
     *            支持多计费类型
     */
    public static void setProfile(BillingProfile profile) {
        MulBilling.profile = profile;
    }

    /**
     * 设置详细的错误信息模式
     *
     * @param verbose
     *            true：详细的错误信息模式，false：普通的错误信息模式
     */
    public static void setVerbos(boolean verbose) {
        MulBilling.verbose = verbose;
    }

    public static boolean showLogo(Activity activity, LogoListener cb) {
        
        if (logoShown)
            return false;
        else
            logoShown = true;
        
        // Channels "59" and "114" show the logo of instance 11 or 12. Channel "90" opens
        // Telecom_logo after storing cb in its static field. Any other channel calls cb.onFinish
        // at once and returns false.
        String channelId = Config.getInstance().getChannelId();
        if (channelId.equals("59"))
            MulBillingHelper.showLogo(activity, cb, 11);
        else
            if (channelId.equals("114"))
                MulBillingHelper.showLogo(activity, cb, 12);
            else
	            if (channelId.equals("90"))
            { // 显示电信logo界面
	            	Intent intent = new Intent(activity, Telecom_logo.class);
		            	// The callback travels through a static field, so only the cb from the
		            	// latest call is kept.
		            	Telecom_logo.setCompleteCallbak(cb);
		            activity.startActivity(intent);
		        }
            else
            {
                if (cb != null)
                    cb.onFinish();
                // false means either the logo was already shown or there was nothing to show. true
                // means a logo screen was started.
                return false;
            }
        
        return true;
    }

    public static void showMoreGames(Activity activity) {

        // Only channels "59" and "90" have a more-games call (instances 11 and 19); other channels
        // do nothing.
        String channelId = Config.getInstance().getChannelId();
        if (channelId.equals("59"))
            MulBillingHelper.showMoreGame(activity, 11);
        else
	    	if (channelId.equals("90"))
	    		MulBillingHelper.showMoreGame(activity, 19);
    }

    /**
     * 使用列表方式的支付类型选择器
     */
    public static void useListBillingTypeSelector() {
        // Replaces any selector, including the one init sets. Call this after init for it to stay.
        billingTypeSelector = new ListBillingTypeSelector();
    }
}
