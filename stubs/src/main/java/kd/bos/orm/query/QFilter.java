/*
 * Stand-in of the platform's query filter: a property, a compare operator and a value, and the
 * filters joined to it with and. It serializes to JSON and back.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /**
     * Filters can be joined only with and in this stub; the platform's QFilter also offers or.
     */
    public QFilter and(QFilter filter) {
        nests.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public List<QFilter> getNests() {
        return nests;
    }

    public String toSerializedString() {
        return SerializationUtils.toJsonString(toMap());
    }

    public static QFilter fromSerializedString(String serialized) {
        return fromMap(SerializationUtils.fromJsonString(serialized, Map.class));
    }

    private Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("property", property);
        map.put("cp", cp);
        map.put("value", value);
        List<Map<String, Object>> nestMaps = new ArrayList<>();
        nests.forEach(n -> nestMaps.add(n.toMap()));
        map.put("nests", nestMaps);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static QFilter fromMap(Map<String, Object> map) {
        QFilter filter = new QFilter((String) map.get("property"), (String) map.get("cp"), map.get("value"));
        ((List<Map<String, Object>>) map.get("nests")).forEach(n -> filter.and(fromMap(n)));
        return filter;
    }
}
