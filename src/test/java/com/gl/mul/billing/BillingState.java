/*
 * Puts the billing library's static state back to that of a new process, using reflection for
 * private fields and direct assignment for visible ones, and replaces the contents of Config's map
 * to stand for a configuration file. reset() ends by calling config() with no arguments, which
 * empties the map and leaves the channel name null, as when no configuration is present. config()
 * can then be called again mid-test to change keys without resetting anything else.
 */
package com.gl.mul.billing;

import com.gl.billing.tools.Config;
import com.gl.bw.carrier.CarrierBilling;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** Test help: the billing library's static state, as a new process has it, and its configuration. */
public final class BillingState {

    public static void reset() throws Exception {
        set(MulBilling.class, "initialized", false);
        set(MulBilling.class, "logoShown", false);
        set(MulBilling.class, "checkResultMap", null);
        MulBilling.checkingResult = false;
        MulBilling.resultHandler = null;
        MulBilling.billingTypeSelector = null;
        MulBilling.payManager = null;
        // These helper collections are cleared in place rather than replaced, whichever of Map or
        // Collection each one is.
        for (String name : new String[] {"payListeners", "billingObjects", "billingTypeLimits"}) {
            Object o = field(MulBillingHelper.class, name).get(null);
            if (o instanceof Map) ((Map) o).clear(); else ((Collection) o).clear();
        }
        MulBillingHelper.setUseBillingLimit(false);
        MulBillingHelper.setThirdpartBilingValid(true);
        Telecom_logo.logoCallback = null;
        CarrierBilling.calls.clear();
        // Passing null drops any pay approval still queued from an earlier test.
        CarrierBilling.approveNextPay(null);
        config();
    }

    /** The configuration gl_1.dat would give: channel "test" and these keys and values. */
    public static void config(String... keysAndValues) throws Exception {
        Config config = Config.getInstance();
        Map map = (Map) field(Config.class, "configMap").get(config);
        // Clearing the existing map, not assigning a new one, keeps whatever reference Config
        // holds valid.
        map.clear();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        set(config, "channelName", keysAndValues.length == 0 ? null : "test");
    }

    private static Field field(Class c, String name) throws Exception {
        // getDeclaredField finds only fields declared on this class itself, not inherited ones.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // A Class target means a static field, which is set with a null receiver. Any other target
        // is treated as the instance that owns the field.
        Class c = target instanceof Class ? (Class) target : target.getClass();
        field(c, name).set(target instanceof Class ? null : target, value);
    }
}
