/*
 * Interest calculation methods, each grouping the interest bases it allows.
 */
package kd.tmc.fbp.common.enums;

public enum IntCalMethodEnum {

    /**
     * 单利计息
     */
    TOTALCALLINT("totalcallint"),
    /**
     * 复利计息
     */
    COMPCALLINT("compcallint"),
    /**
     * 一次性计息
     */
    ONECALLINT("onecallint"),
    /**
     * 分段计息
     */
    PERIODCALLINT("periodcallint");

    /**
     * This lower-case key is kept in data and has no getter, so a stored string can only be tested
     * through the is methods below.
     */
    private final String value;

    IntCalMethodEnum(String value) {
        this.value = value;
    }

    /**
     * The constant's key is the receiver of equals, so a null argument gives false rather than
     * throwing; matching is exact, so "TotalCallInt" also gives false.
     */
    public static boolean isTotalcallint(String value) {
        return TOTALCALLINT.value.equals(value);
    }

    public static boolean isCompcallint(String value) {
        return COMPCALLINT.value.equals(value);
    }

    public static boolean isOnecallint(String value) {
        return ONECALLINT.value.equals(value);
    }

    public static boolean isPeriodcallint(String value) {
        return PERIODCALLINT.value.equals(value);
    }
}
