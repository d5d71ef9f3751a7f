/*
 * Stand-in of the platform's compare operators, those this module's callers use.
 */
package kd.bos.orm.query;

public class QCP {

    public static final String equals = "=";
    public static final String like = "like";
    public static final String in = "in";
}
