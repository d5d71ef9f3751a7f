/*
 * Stand-in of the platform's entity type: a main entity or one of its entries, whose alias is its
 * table name.
 */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.EntryProp;

public class EntityType extends DynamicObjectType {

    private final String alias;

    public EntityType(String name, String alias) {
        super(name);
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * The fields of this entity by name; its entries are not fields.
     */
    public Map<String, IDataEntityProperty> getFields() {
        Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
        getProperties().stream().filter(p -> !(p instanceof EntryProp)).forEach(p -> fields.put(p.getName(), p));
        return fields;
    }
}
