/*
 * A data-upgrade service that the data-upgrade tool loads by class name and runs.
 */
package kd.tmc.fbp.common.init;

public interface ITmcSyncData {

    SyncDataResult syncData();
}
