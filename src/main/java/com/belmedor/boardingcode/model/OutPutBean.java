/*
 * Payment reply with getters only. The nested OutPut order is Serializable, so it can travel in an
 * Intent or Bundle; the outer wrapper is not.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;

/**
 * 年检缴费的返回：responseStatus "1" 为成功，data 为年检订单
 */
public class OutPutBean {
    private String responseStatus;
    private String message;
    private OutPut data;

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getMessage() {
        return message;
    }

    public OutPut getData() {
        return data;
    }

    /**
     * 年检订单：CHEAKCHARGE 年检费用（元），NEXTCHECKYEAR 下次年检日期（yyyyMMdd）
     */
    public static class OutPut implements Serializable {
        private String ORDERNO;
        /**
         * The fee is kept as a string, as received; callers parse it if they need arithmetic.
         */
        private String CHEAKCHARGE;
        private String NEXTCHECKYEAR;
        private String TYPENO;

        public String getORDERNO() {
            return ORDERNO;
        }

        public String getCHEAKCHARGE() {
            return CHEAKCHARGE;
        }

        public String getNEXTCHECKYEAR() {
            return NEXTCHECKYEAR;
        }

        public String getTYPENO() {
            return TYPENO;
        }
    }
}
