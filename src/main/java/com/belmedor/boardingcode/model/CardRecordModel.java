/*
 * Mutable data holder made of four top-level strings plus an OutPut wrapper, which in turn holds a
 * list of CardRecordBean rows. Values go in and out only through plain getters and setters with no
 * checks or defaults, so any field may be null. OutPut and CardRecordBean are non-static inner
 * classes tied to an enclosing CardRecordModel. All three classes are Serializable, and their
 * toString methods nest from the model to the wrapper to each row.
 */
package com.belmedor.boardingcode.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field changes it, and forms serialized before the change no longer load.
 */
public class CardRecordModel implements Serializable {

    private String BTYPE;
    private String RESULT;
    private String RESMSG;
    private String TRADENO;
    /**
     * Rows are reached in two steps, getOUTPUT().getTRADES(), and either step can return null
     * because nothing here assigns a default.
     */
    private OutPut OUTPUT;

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

    public OutPut getOUTPUT() {
        return OUTPUT;
    }

    public void setOUTPUT(OutPut OUTPUT) {
        this.OUTPUT = OUTPUT;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so an unset one prints as 'null'; OUTPUT
        // is unquoted because it delegates to OutPut.toString, giving OUTPUT=null for a fresh
        // model.
        return "CardRecordModel{" +
                "BTYPE='" + BTYPE + '\'' +
                ", RESULT='" + RESULT + '\'' +
                ", RESMSG='" + RESMSG + '\'' +
                ", TRADENO='" + TRADENO + '\'' +
                ", OUTPUT=" + OUTPUT +
                '}';
    }

    /**
     * Non-static, so it is created as model.new OutPut(), and serializing it also writes the
     * enclosing CardRecordModel; the same holds for CardRecordBean below.
     */
    public class OutPut implements Serializable{
        private List<CardRecordBean> TRADES;

        public List<CardRecordBean> getTRADES() {
            return TRADES;
        }

        public void setTRADES(List<CardRecordBean> TRADES) {
            this.TRADES = TRADES;
        }

        @Override
        public String toString() {
            // The list's own toString prints each CardRecordBean in order inside brackets, while a
            // null list prints TRADES=null.
            return "OutPut{" +
                    "TRADES=" + TRADES +
                    '}';
        }
    }

    public class CardRecordBean implements Serializable{

        private String TRADENO;
        private String DEPTNO;
        private String OPCARDNO;
        private String SMONEY; /* 价钱*/
        private String STIME; /* 时间*/
        private String TRADETYPE; /* 类别*/

        public String getTRADENO() {
            return TRADENO;
        }

        public void setTRADENO(String TRADENO) {
            this.TRADENO = TRADENO;
        }

        public String getDEPTNO() {
            return DEPTNO;
        }

        public void setDEPTNO(String DEPTNO) {
            this.DEPTNO = DEPTNO;
        }

        public String getOPCARDNO() {
            return OPCARDNO;
        }

        public void setOPCARDNO(String OPCARDNO) {
            this.OPCARDNO = OPCARDNO;
        }

        public String getSMONEY() {
            return SMONEY;
        }

        public void setSMONEY(String SMONEY) {
            this.SMONEY = SMONEY;
        }

        public String getSTIME() {
            return STIME;
        }

        public void setSTIME(String STIME) {
            this.STIME = STIME;
        }

        public String getTRADETYPE() {
            return TRADETYPE;
        }

        public void setTRADETYPE(String TRADETYPE) {
            this.TRADETYPE = TRADETYPE;
        }

        @Override
        public String toString() {
            return "CardRecordBean{" +
                    "TRADENO='" + TRADENO + '\'' +
                    ", DEPTNO='" + DEPTNO + '\'' +
                    ", OPCARDNO='" + OPCARDNO + '\'' +
                    ", SMONEY='" + SMONEY + '\'' +
                    ", STIME='" + STIME + '\'' +
                    ", TRADETYPE='" + TRADETYPE + '\'' +
                    '}';
        }
    }
}
