/*
 * Stand-in of the platform's main entity type: the entity and the entries it holds.
 */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.property.EntryProp;

public class MainEntityType extends EntityType {

    public MainEntityType(String name, String alias) {
        super(name, alias);
    }

    /**
     * This entity and each of its entries, by name.
     */
    public Map<String, EntityType> getAllEntities() {
        Map<String, EntityType> entities = new LinkedHashMap<>();
        entities.put(getName(), this);
        getProperties().stream().filter(EntryProp.class::isInstance)
                .map(p -> ((EntryProp) p).getItemType()).forEach(e -> entities.put(e.getName(), e));
        return entities;
    }
}
