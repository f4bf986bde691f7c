/*
 * Plain holder that NonceGenerator.verifyPurchase fills from one order of the signed JSON. Its
 * package-visible fields are set in the constructor.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

/**
 * One order of a verified purchase-state notification.
 */
final class PurchaseInfo
{
    /**
     * Null when the order carries no notificationId; developerPayload is likewise null when
     * absent.
     */
    String notificationId;
    PurchaseStatus purchaseState;
    String productId;
    String orderId;
    long purchaseTime;
    String developerPayload;

    PurchaseInfo(PurchaseStatus purchaseState, String notificationId, String productId, String orderId,
            long purchaseTime, String developerPayload)
    {
        this.purchaseState = purchaseState;
        this.notificationId = notificationId;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.developerPayload = developerPayload;
    }
}
