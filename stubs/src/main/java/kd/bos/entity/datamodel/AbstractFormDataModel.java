/*
 * Stand-in of the platform's form data model. The header is one data object of the form's type; an
 * entry is a header property whose value is its rows. A field with a row index is looked up in
 * the entry that holds it. Every new entry row gets an id and its seq.
 */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;

public class AbstractFormDataModel implements IDataModel {

    private final DynamicObject dataEntity;
    private long nextRowId = 1L;

    public AbstractFormDataModel(MainEntityType type) {
        this.dataEntity = new DynamicObject(type);
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public Object getValue(String name) {
        return dataEntity.get(name);
    }

    @Override
    public Object getValue(String name, int row) {
        return entryOf(name).get(row).get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        dataEntity.set(name, value);
    }

    @Override
    public void setValue(String name, Object value, int row) {
        entryOf(name).get(row).set(name, value);
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        DynamicObjectCollection rows = (DynamicObjectCollection) dataEntity.get(entryKey);
        DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
        row.set("id", nextRowId++);
        row.set("seq", rows.size() + 1);
        rows.add(row);
        return rows.size() - 1;
    }

    @Override
    public void deleteEntryData(String entryKey) {
        ((DynamicObjectCollection) dataEntity.get(entryKey)).clear();
    }

    /**
     * Begins a batch of changes; the stand-in raises no change events, so there is nothing to hold.
     */
    public void beginInit() {
    }

    public void endInit() {
    }

    public void batchCreateNewEntryRow(String entryKey, TableValueSetter setter) {
        for (Object[] values : setter.rows) {
            int row = createNewEntryRow(entryKey);
            for (int i = 0; i < setter.fields.size(); i++) {
                setValue(setter.fields.get(i), values[i], row);
            }
        }
    }

    private DynamicObjectCollection entryOf(String field) {
        return dataEntity.getDynamicObjectType().getProperties().stream()
                .filter(p -> p instanceof EntryProp && ((EntryProp) p).getItemType().getProperty(field) != null)
                .map(p -> (DynamicObjectCollection) dataEntity.get(p.getName())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entry holds " + field));
    }
}
