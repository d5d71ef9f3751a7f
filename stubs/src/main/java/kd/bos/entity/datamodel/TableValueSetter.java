/*
 * Stand-in of the platform's batch of entry rows: the fields, then one value per field a row.
 */
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;

public class TableValueSetter {

    final List<String> fields = new ArrayList<>();
    final List<Object[]> rows = new ArrayList<>();

    public TableValueSetter addField(String field) {
        fields.add(field);
        return this;
    }

    public void addRow(Object... values) {
        rows.add(values);
    }
}
