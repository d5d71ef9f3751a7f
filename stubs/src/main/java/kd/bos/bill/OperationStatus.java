/*
 * Stand-in of the platform's status a bill is opened in.
 */
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW,
    EDIT
}
