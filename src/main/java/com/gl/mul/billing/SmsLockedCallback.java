package com.gl.mul.billing;

/**
 * 短信支付被锁定时的回调，由PayCountLimit保存
 */
public interface SmsLockedCallback {
}
