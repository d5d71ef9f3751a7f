/*
 * Stand-in of the platform's column description: a column's name and its length.
 */
package kd.bos.db;

public class FieldInfo {

    private final String fieldName;
    private final int dataLength;

    public FieldInfo(String fieldName, int dataLength) {
        this.fieldName = fieldName;
        this.dataLength = dataLength;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getDataLength() {
        return dataLength;
    }
}
