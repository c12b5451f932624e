/*
 * Mutable data holder with the same four top-level string names as CardRecordModel plus a single
 * OUTPUTBean of detail fields, which may in turn carry an NFCActiveBean. All fields are reached
 * through unchecked getters and setters and nothing is defaulted, so every object-typed field may
 * be null. Both nested types are non-static inner classes: an OUTPUTBean needs a CertValidateModel
 * instance to exist, and an NFCActiveBean needs an OUTPUTBean. Unlike CardRecordModel, none of
 * these classes implements Serializable or overrides toString.
 */
package com.belmedor.boardingcode.model;

public class CertValidateModel {

        /**
         * Under JavaBeans naming, getBTYPE and setBTYPE describe a property spelled BTYPE, because
         * a name whose first two letters are capitals is left as is, while getActivityData gives
         * activityData; anything that maps by bean property sees these exact spellings.
         */
        private String BTYPE;
        private String RESULT;
        private String RESMSG;
        private String TRADENO;
        /**
         * A single object rather than a list, unlike the OutPut wrapper in CardRecordModel, so a
         * null check on getOUTPUT() comes before reading any detail field.
         */
        private OUTPUTBean OUTPUT;

        public String getBTYPE() {
            return BTYPE;
        }

        public void setBTYPE(String BTYPE) {
            this.BTYPE = BTYPE;
        }

        public String getRESULT() {
            return RESULT;
        }

        public void setRESULT(String RESULT) {
            this.RESULT = RESULT;
        }

        public String getRESMSG() {
            return RESMSG;
        }

        public void setRESMSG(String RESMSG) {
            this.RESMSG = RESMSG;
        }

        public String getTRADENO() {
            return TRADENO;
        }

        public void setTRADENO(String TRADENO) {
            this.TRADENO = TRADENO;
        }

        /**
         * Returns the held inner object itself, so changes made through it show up in this model.
         */
        public OUTPUTBean getOUTPUT() {
            return OUTPUT;
        }

        public void setOUTPUT(OUTPUTBean OUTPUT) {
            this.OUTPUT = OUTPUT;
        }

        /**
         * Declared non-static, so creating one outside the outer class takes the form model.new
         * OUTPUTBean(), and each instance keeps a hidden reference to its CertValidateModel.
         */
        public class OUTPUTBean {

            private String CITYNO;
            private String TYPENO;
            private String SCODE;
            private String OPNO;
            private String CITYCODE;
            private String OIDNO;
            private String CSTATE;
            private String ONAME;
            /**
             * DEPOSIT, WMONEY, MINAMT and UPLIMITED are held as Strings, not numbers; any
             * arithmetic on them needs parsing by the caller, which is where a null or non-numeric
             * value would fail.
             */
            private String DEPOSIT;
            private String WMONEY;
            /**
             * CSDATE, VDATE and SDATE are plain Strings with no format fixed here, so ordering or
             * comparing them depends on whatever format the stored text has.
             */
            private String CSDATE;
            private String VDATE;
            private String CMTYPE;
            private String CSTYPE;
            private String DSTATUS;
            private String SDATE;
            /**
             * ORDERNO and SERNO share names with fields of RechargableMoneyModel.DataModel and, in
             * lowercase, InputModel; no code here copies values between them.
             */
            private String ORDERNO;
            private String SERNO;
            private String MINAMT;
            private String UPLIMITED;
            private String TYPENAME;
            /**
             * A String, not a boolean, so which values count as yes or no is not defined by this
             * class.
             */
            private String RECHARGEABLE;
            /**
             * Null until set, so callers must check it before reading level or any other
             * NFCActiveBean field.
             */
            private NFCActiveBean activityData;
            /**
             * These five check fields are Strings as well; ISCHECK and ISFINISH hold their answers
             * as text, so they are tested by string comparison rather than as booleans.
             */
            private String ISCHECK;//是否到检
            private String CHEAKCHARGE;//本次账户扣款
            private String NEXTCHECKYEAR;//下次检查年份
            private String RETMESS;//检查返回消息
            private String ISFINISH;//是否完成检查

            public String getRETMESS() {
                return RETMESS;
            }

            public void setRETMESS(String RETMESS) {
                this.RETMESS = RETMESS;
            }

            public String getISFINISH() {
                return ISFINISH;
            }

            public void setISFINISH(String ISFINISH) {
                this.ISFINISH = ISFINISH;
            }

            public String getISCHECK() {
                return ISCHECK;
            }

            public void setISCHECK(String ISCHECK) {
                this.ISCHECK = ISCHECK;
            }

            public String getCHEAKCHARGE() {
                return CHEAKCHARGE;
            }

            public void setCHEAKCHARGE(String CHEAKCHARGE) {
                this.CHEAKCHARGE = CHEAKCHARGE;
            }

            public String getNEXTCHECKYEAR() {
                return NEXTCHECKYEAR;
            }

            public void setNEXTCHECKYEAR(String NEXTCHECKYEAR) {
                this.NEXTCHECKYEAR = NEXTCHECKYEAR;
            }

            public String getCITYNO() {
                return CITYNO;
            }

            public void setCITYNO(String CITYNO) {
                this.CITYNO = CITYNO;
            }

            public String getTYPENO() {
                return TYPENO;
            }

            public void setTYPENO(String TYPENO) {
                this.TYPENO = TYPENO;
            }

            public String getSCODE() {
                return SCODE;
            }

            public void setSCODE(String SCODE) {
                this.SCODE = SCODE;
            }

            public String getOPNO() {
                return OPNO;
            }

            public void setOPNO(String OPNO) {
                this.OPNO = OPNO;
            }

            public String getCITYCODE() {
                return CITYCODE;
            }

            public void setCITYCODE(String CITYCODE) {
                this.CITYCODE = CITYCODE;
            }

            public String getOIDNO() {
                return OIDNO;
            }

            public void setOIDNO(String OIDNO) {
                this.OIDNO = OIDNO;
            }

            public String getCSTATE() {
                return CSTATE;
            }

            public void setCSTATE(String CSTATE) {
                this.CSTATE = CSTATE;
            }

            public String getONAME() {
                return ONAME;
            }

            public void setONAME(String ONAME) {
                this.ONAME = ONAME;
            }

            public String getDEPOSIT() {
                return DEPOSIT;
            }

            public void setDEPOSIT(String DEPOSIT) {
                this.DEPOSIT = DEPOSIT;
            }

            public String getWMONEY() {
                return WMONEY;
            }

            public void setWMONEY(String WMONEY) {
                this.WMONEY = WMONEY;
            }

            public String getCSDATE() {
                return CSDATE;
            }

            public void setCSDATE(String CSDATE) {
                this.CSDATE = CSDATE;
            }

            public String getVDATE() {
                return VDATE;
            }

            public void setVDATE(String VDATE) {
                this.VDATE = VDATE;
            }

            public String getCMTYPE() {
                return CMTYPE;
            }

            public void setCMTYPE(String CMTYPE) {
                this.CMTYPE = CMTYPE;
            }

            public String getCSTYPE() {
                return CSTYPE;
            }

            public void setCSTYPE(String CSTYPE) {
                this.CSTYPE = CSTYPE;
            }

            public String getDSTATUS() {
                return DSTATUS;
            }

            public void setDSTATUS(String DSTATUS) {
                this.DSTATUS = DSTATUS;
            }

            public String getSDATE() {
                return SDATE;
            }

            public void setSDATE(String SDATE) {
                this.SDATE = SDATE;
            }

            public String getORDERNO() {
                return ORDERNO;
            }

            public void setORDERNO(String ORDERNO) {
                this.ORDERNO = ORDERNO;
            }

            public String getSERNO() {
                return SERNO;
            }

            public void setSERNO(String SERNO) {
                this.SERNO = SERNO;
            }

            public String getMINAMT() {
                return MINAMT;
            }

            public void setMINAMT(String MINAMT) {
                this.MINAMT = MINAMT;
            }

            public String getUPLIMITED() {
                return UPLIMITED;
            }

            public void setUPLIMITED(String UPLIMITED) {
                this.UPLIMITED = UPLIMITED;
            }

            public String getTYPENAME() {
                return TYPENAME;
            }

            public void setTYPENAME(String TYPENAME) {
                this.TYPENAME = TYPENAME;
            }

            public String getRECHARGEABLE() {
                return RECHARGEABLE;
            }

            public void setRECHARGEABLE(String RECHARGEABLE) {
                this.RECHARGEABLE = RECHARGEABLE;
            }

            public NFCActiveBean getActivityData() {
                return activityData;
            }

            public void setActivityData(NFCActiveBean activityData) {
                this.activityData = activityData;
            }

            /**
             * Nested two levels deep and non-static, so building one by hand needs an OUTPUTBean
             * instance, as in outputBean.new NFCActiveBean().
             */
            public class NFCActiveBean {

                private String activityId;
                /**
                 * times and timesType are Strings, so any numeric use of them needs parsing first.
                 */
                private String times;
                /**
                 * The only primitive field in these classes: level is 0 when never set and can
                 * never be null, so an explicit 0 cannot be told apart from a missing value.
                 */
                private int level;
                private String timesType;
                private String activityType;
                private String message;

                public String getActivityId() {
                    return activityId;
                }

                public void setActivityId(String activityId) {
                    this.activityId = activityId;
                }

                public String getTimes() {
                    return times;
                }

                public void setTimes(String times) {
                    this.times = times;
                }

                public int getLevel() {
                    return level;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public String getTimesType() {
                    return timesType;
                }

                public void setTimesType(String timesType) {
                    this.timesType = timesType;
                }

                public String getActivityType() {
                    return activityType;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }
        }

}
