/*
 * Stand-in of the platform's query service over the stand-in's store. Each selected name becomes a
 * column of the result. A name whose first part is an entry of the entity ("entry.amount") reads
 * that entry's rows, and then the result holds one row per entry row (one row with empty entry
 * columns when the entry has none). Any other dotted name reads through the base data object it
 * names ("currency.name").
 */
package kd.bos.servicehelper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        List<String> fields = Arrays.stream(selectFields.split(",")).map(String::trim).collect(Collectors.toList());
        List<QFilter> conditions = filters == null ? Collections.emptyList()
                : Arrays.stream(filters).flatMap(QueryServiceHelper::flatten).collect(Collectors.toList());
        MainEntityType type = EntityMetadataCache.getDataEntityType(entityName);
        String entry = Stream.concat(fields.stream(), conditions.stream().map(QFilter::getProperty))
                .map(f -> f.split("\\.")[0]).filter(f -> type.getProperty(f) instanceof EntryProp).findFirst().orElse(null);

        DynamicObjectType rowType = new DynamicObjectType(entityName);
        fields.forEach(f -> rowType.registerSimpleProperty(new DynamicSimpleProperty(f, Object.class, null)));
        DynamicObjectCollection result = new DynamicObjectCollection(rowType);
        for (DynamicObject bill : BusinessDataServiceHelper.load(entityName)) {
            List<DynamicObject> entryRows = entry == null ? null : (DynamicObjectCollection) bill.get(entry);
            for (DynamicObject entryRow : entryRows == null || entryRows.isEmpty() ? Collections.singletonList((DynamicObject) null) : entryRows) {
                if (conditions.stream().allMatch(f -> matches(f, read(bill, entry, entryRow, f.getProperty())))) {
                    DynamicObject row = new DynamicObject(rowType);
                    fields.forEach(f -> row.set(f, read(bill, entry, entryRow, f)));
                    result.add(row);
                }
            }
        }
        return result;
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        return Objects.equals(a, b) || a != null && b != null && a.toString().equals(b.toString());
    }

    private static Stream<QFilter> flatten(QFilter filter) {
        return Stream.concat(Stream.of(filter), filter.getNests().stream().flatMap(QueryServiceHelper::flatten));
    }

    private static Object read(DynamicObject bill, String entry, DynamicObject entryRow, String path) {
        String[] names = path.split("\\.");
        Object value = names[0].equals(entry) ? entryRow : bill.get(names[0]);
        for (int i = 1; i < names.length && value != null; i++) {
            value = ((DynamicObject) value).get(names[i]);
        }
        return value;
    }

    private static boolean matches(QFilter filter, Object value) {
        Object expected = filter.getValue();
        switch (filter.getCP()) {
            case QCP.equals:
                return equal(value, expected);
            case QCP.like:
                return value != null && like(expected.toString()).matcher(value.toString()).matches();
            case QCP.in:
                Collection<?> values = expected instanceof Object[] ? Arrays.asList((Object[]) expected) : (Collection<?>) expected;
                return values.stream().anyMatch(v -> equal(value, v));
            // Only =, like and in are handled, and any other operator throws; the platform also
            // supports others, such as > and <.
            default:
                throw new UnsupportedOperationException("compare " + filter.getCP());
        }
    }

    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }
}
