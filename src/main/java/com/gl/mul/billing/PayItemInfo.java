package com.gl.mul.billing;

/**
 * 道具信息
 */
public class PayItemInfo {

    public String productId; // 道具编号

    public PayItemInfo(String itemId, String itemName, String itemDesc) {
        productId = itemId;
    }
}
