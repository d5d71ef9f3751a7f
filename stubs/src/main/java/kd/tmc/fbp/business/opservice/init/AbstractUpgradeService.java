/*
 * Plain stand-in base of the data-upgrade services that the data-upgrade tool loads by class name.
 * Their real upgrade logic belongs to the business module; here a run upgrades nothing and says so.
 */
package kd.tmc.fbp.business.opservice.init;

import java.util.Date;

import kd.tmc.fbp.common.init.ITmcSyncData;
import kd.tmc.fbp.common.init.SyncDataResult;

public abstract class AbstractUpgradeService implements ITmcSyncData {

    @Override
    public SyncDataResult syncData() {
        SyncDataResult result = new SyncDataResult();
        result.setBeginDate(new Date());
        result.setSuccessCount(0);
        result.setFailCount(0);
        result.setResult(getClass().getSimpleName() + ": no data to upgrade on the stand-in");
        result.setEndDate(new Date());
        return result;
    }
}
