/*
 * Mutable holder wrapping one DataModel record under a field named Data; the record keeps five
 * strings, several of which reuse field names from CertValidateModel.OUTPUTBean and
 * CardRecordBean. Setters store values unchecked, and toString nests, printing the record through
 * DataModel.toString.
 */
package com.belmedor.boardingcode.model;

public class RechargableMoneyModel {

    /**
     * As a bean property, getData and setData yield the name data, since only one leading capital
     * is lowered, so the field and property spellings differ.
     */
    private DataModel Data;

    public DataModel getData() {
        return Data;
    }

    public void setData(DataModel Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "RechargableMoneyModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * Non-static inner class, so a DataModel exists only through a RechargableMoneyModel instance.
     */
    public class DataModel {

        private String WMONEY;
        private String ORDERNO;
        private String SDATE;
        private String SERNO;
        private String OPCARDNO;

        public String getWMONEY() {
            return WMONEY;
        }

        public void setWMONEY(String WMONEY) {
            this.WMONEY = WMONEY;
        }

        public String getORDERNO() {
            return ORDERNO;
        }

        public void setORDERNO(String ORDERNO) {
            this.ORDERNO = ORDERNO;
        }

        public String getSDATE() {
            return SDATE;
        }

        public void setSDATE(String SDATE) {
            this.SDATE = SDATE;
        }

        public String getSERNO() {
            return SERNO;
        }

        public void setSERNO(String SERNO) {
            this.SERNO = SERNO;
        }

        public String getOPCARDNO() {
            return OPCARDNO;
        }

        public void setOPCARDNO(String OPCARDNO) {
            this.OPCARDNO = OPCARDNO;
        }

        @Override
        public String toString() {
            return "DataModel{" +
                    "WMONEY='" + WMONEY + '\'' +
                    ", ORDERNO='" + ORDERNO + '\'' +
                    ", SDATE='" + SDATE + '\'' +
                    ", SERNO='" + SERNO + '\'' +
                    ", OPCARDNO='" + OPCARDNO + '\'' +
                    '}';
        }
    }
}
