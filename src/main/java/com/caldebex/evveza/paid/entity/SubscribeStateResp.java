/*
 * Response model whose BaseModel payload is SubscribeInfo, a subscription record of plain getters
 * and setters. Its main piece of logic, subscribeAvailable, judges whether the subscription is
 * still active by comparing the expiry timestamp with the later of the device clock and the
 * currentDate carried in the record. isProductEnvironment tells production data from anything
 * else.
 */
package com.caldebex.evveza.paid.entity;

import android.annotation.SuppressLint;

import com.caldebex.common.api.pojo.BaseModel;
import com.caldebex.common.utils.INonProguard;

@SuppressLint("ParcelCreator")
public class SubscribeStateResp extends BaseModel<SubscribeStateResp.SubscribeInfo> {

    public static class SubscribeInfo implements INonProguard {
        private String productId;
        /**
         * Compared directly against System.currentTimeMillis in subscribeAvailable, as is
         * currentDate; a zero currentDate leaves the device clock as the reference.
         */
        private long expiresDateMs;
        private long currentDate;
        private int nowStatus;
        private String productName;
        private String subscriptionChannel;
        private String vipStatus;
        private boolean cancelAtPeriodEnd;
        private String environment;
        private boolean whetherNewVersionSubscription;
        /**
         * Starts true, so isExpiration reports true until data or setExpiration sets it false;
         * subscribeAvailable does not read it.
         */
        private boolean expiration = true;
        /**
         * 订阅支付的周期
         */
        public String planInterval;
        /**
         * 订阅类型
         */
        public String type;

        /**
         * Uses whichever reference time is later. Device 1000, currentDate 900, expiry 950: 1000 >
         * 900, so 950 > 1000 is false. Device 800, same record: the else branch checks 950 > 900,
         * which is true. Equal clocks take the else branch with the same result, so winding the
         * device clock back cannot push the reference time before currentDate.
         */
        public boolean subscribeAvailable() {
            long currentTimeMillis = System.currentTimeMillis();
            if(currentTimeMillis > getCurrentDate()) {
                return getExpiresDateMs() > currentTimeMillis;
            } else {
                return getExpiresDateMs() > getCurrentDate();
            }
        }

        public String getProductId() {
            return productId;
        }

        public long getExpiresDateMs() {
            return expiresDateMs;
        }

        public long getCurrentDate() {
            return currentDate;
        }

        public int getNowStatus() {
            return nowStatus;
        }

        public String getProductName() {
            return productName;
        }

        public String getSubscriptionChannel() {
            return subscriptionChannel;
        }

        public String getVipStatus() {
            return vipStatus;
        }

        public boolean isCancelAtPeriodEnd() {
            return cancelAtPeriodEnd;
        }

        public String getEnvironment() {
            return environment;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setExpiresDateMs(long expiresDateMs) {
            this.expiresDateMs = expiresDateMs;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        public void setNowStatus(int nowStatus) {
            this.nowStatus = nowStatus;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setSubscriptionChannel(String subscriptionChannel) {
            this.subscriptionChannel = subscriptionChannel;
        }

        public void setVipStatus(String vipStatus) {
            this.vipStatus = vipStatus;
        }

        public void setCancelAtPeriodEnd(boolean cancelAtPeriodEnd) {
            this.cancelAtPeriodEnd = cancelAtPeriodEnd;
        }

        public void setEnvironment(String environment) {
            this.environment = environment;
        }

        /**
         * PRODUCTION-生产环境，不是此个参数则为测试环境
         */
        public static String ENV_PRODUCTION = "PRODUCTION";

        /**
         * Compares without case, so production or Production also match; a null environment
         * returns false and counts as non-production.
         */
        public boolean isProductEnvironment() {
            return ENV_PRODUCTION.equalsIgnoreCase(this.environment);
        }

        public boolean isWhetherNewVersionSubscription() {
            return whetherNewVersionSubscription;
        }

        public void setWhetherNewVersionSubscription(boolean whetherNewVersionSubscription) {
            this.whetherNewVersionSubscription = whetherNewVersionSubscription;
        }

        public void setPlanInterval(String planInterval) {
            this.planInterval = planInterval;
        }

        public String getPlanInterval() {
            return planInterval;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setExpiration(boolean expiration) {
            this.expiration = expiration;
        }

        public boolean isExpiration() {
            return expiration;
        }
    }
}
