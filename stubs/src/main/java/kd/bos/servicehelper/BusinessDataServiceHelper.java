/*
 * Stand-in of the platform's business data service over the stand-in's store: saved data objects
 * by entity number (the name of their type), in the order saved. Saving an object whose id is
 * already stored replaces it.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    public static void save(DynamicObject... objects) {
        for (DynamicObject object : objects) {
            List<DynamicObject> saved = load(object.getDynamicObjectType().getName());
            saved.removeIf(o -> QueryServiceHelper.equal(o.get("id"), object.get("id")));
            saved.add(object);
        }
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return load(entityName).stream().filter(o -> QueryServiceHelper.equal(o.get("id"), pk)).findFirst().orElse(null);
    }

    static List<DynamicObject> load(String entityName) {
        return STORE.computeIfAbsent(entityName, k -> new ArrayList<>());
    }
}
