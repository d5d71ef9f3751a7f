/*
 * Stand-in of the platform's metadata cache: the registry of main entity types by number.
 */
package kd.bos.entity;

import java.util.HashMap;
import java.util.Map;

import kd.bos.exception.KDBizException;

public class EntityMetadataCache {

    private static final Map<String, MainEntityType> TYPES = new HashMap<>();

    public static void register(MainEntityType type) {
        TYPES.put(type.getName(), type);
    }

    public static MainEntityType getDataEntityType(String number) {
        MainEntityType type = TYPES.get(number);
        if (type == null) {
            throw new KDBizException("entity " + number + " is not registered");
        }
        return type;
    }
}
