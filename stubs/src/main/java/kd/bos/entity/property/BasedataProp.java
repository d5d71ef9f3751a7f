/*
 * Stand-in of the platform's base data field: its value is the referenced base data object.
 */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

public class BasedataProp extends DynamicSimpleProperty {

    public BasedataProp(String name) {
        super(name, DynamicObject.class, null);
    }
}
