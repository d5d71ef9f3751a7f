/*
 * Data access helpers of this module.
 */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class TmcDataServiceHelper {

    /**
     * Passes the key and entity name unchanged to BusinessDataServiceHelper.loadSingle and returns
     * its result, with no checks of its own.
     */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return BusinessDataServiceHelper.loadSingle(pk, entityName);
    }
}
