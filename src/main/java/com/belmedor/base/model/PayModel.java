/*
 * Wraps the payReturn object of an order-payment response. PayReturn carries the fields of all
 * three payment paths at once; a caller reads only those of the method it chose, and the rest stay
 * null or false.
 */
package com.belmedor.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 下单支付的返回：支付宝为 orderInfo，微信为预支付参数，余额支付为 success/message。
 */
public class PayModel {
    private PayReturn payReturn;

    public PayReturn getPayReturn() {
        return payReturn;
    }

    public static class PayReturn {
        private String orderInfo;
        /**
         * success defaults to false when the key is absent, as it is on the third-party payment
         * paths.
         */
        private boolean success;
        private String message;
        /**
         * These prepay fields keep the lowercase JSON names, because Gson matches field names
         * exactly when no annotation is given.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto packageValue here;
         * dropping the annotation would leave the value null.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOrderInfo() {
            return orderInfo;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
