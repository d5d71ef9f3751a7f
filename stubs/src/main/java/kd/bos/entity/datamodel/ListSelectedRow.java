/*
 * Stand-in of the platform's selected list row: the bill's primary key, its entry row's primary
 * key (null for a row with no entry) and its bill number.
 */
package kd.bos.entity.datamodel;

public class ListSelectedRow {

    private final Object primaryKeyValue;
    private final Object entryPrimaryKeyValue;
    private final String billNo;

    public ListSelectedRow(Object primaryKeyValue, Object entryPrimaryKeyValue, String billNo) {
        this.primaryKeyValue = primaryKeyValue;
        this.entryPrimaryKeyValue = entryPrimaryKeyValue;
        this.billNo = billNo;
    }

    public Object getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    public Object getEntryPrimaryKeyValue() {
        return entryPrimaryKeyValue;
    }

    public String getBillNo() {
        return billNo;
    }
}
