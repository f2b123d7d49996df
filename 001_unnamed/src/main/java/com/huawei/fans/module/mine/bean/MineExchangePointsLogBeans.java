/*
 * Describes one points-exchange log row: when it happened, the petals consumed, the credit gained
 * and a status, with the amounts kept as strings. The ishead flag defaults to false and changes
 * only through setIshead or the five-argument constructor. That constructor sets every field at
 * once, while the empty one leaves them null, zero and false.
 */
package com.huawei.fans.module.mine.bean;

public class MineExchangePointsLogBeans extends MineBaseBean  {

    /**
     * datetime : 2016/08/12 18:11:17.203
     * consumepetal : 434536
     * vmallcredit : 5
     * status : 0
     */
    public String datetime;
    public String consumepetal;
    public String vmallcredit;
    public int status;

    public boolean ishead = false;

    public MineExchangePointsLogBeans() {
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getConsumepetal() {
        return consumepetal;
    }

    public void setConsumepetal(String consumepetal) {
        this.consumepetal = consumepetal;
    }

    public String getVmallcredit() {
        return vmallcredit;
    }

    public void setVmallcredit(String vmallcredit) {
        this.vmallcredit = vmallcredit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The arguments come in a different order from the field declarations, with consumepetal first
     * and datetime third, so two swapped strings would still compile.
     */
    public MineExchangePointsLogBeans(String consumepetal, String vmallcredit, String datetime, int status, boolean ishead) {
        this.consumepetal = consumepetal;
        this.vmallcredit = vmallcredit;
        this.datetime = datetime;
        this.status = status;
        this.ishead = ishead;
    }

    public boolean isIshead() {
        return ishead;
    }

    public void setIshead(boolean ishead) {
        this.ishead = ishead;
    }
}
