/*
 * Database routes this module reads.
 */
package kd.tmc.fbp.common.constant;

import kd.bos.db.DBRoute;

public class DBRouteConst {

    /**
     * 元数据库
     */
    public static final DBRoute META = DBRoute.of("meta");
}
