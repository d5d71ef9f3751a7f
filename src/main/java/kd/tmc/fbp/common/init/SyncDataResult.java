/*
 * What one run of a data-upgrade service did: when it began and ended, how many records it
 * upgraded and failed, and its result text.
 */
package kd.tmc.fbp.common.init;

import java.util.Date;

public class SyncDataResult {

    private Date beginDate;
    private Date endDate;
    private int successCount;
    private int failCount;
    private String result;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
