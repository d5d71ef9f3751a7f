/*
 * Day-count bases of interest calculation: a stored value and the name shown for it.
 */
package kd.tmc.fbp.common.enums;

/**
 * Every constant's stored key is its own constant name in lower case, for example ISDA_30_360
 * keeps "isda_30_360", so a stored key can be matched by comparing it with getValue().
 */
public enum BasisEnum {

    Actual_360("actual_360", "Actual/360"),
    Actual_365("actual_365", "Actual/365"),
    Actual_actual("actual_actual", "Actual/Actual"),
    ISDA_Actual_actual("isda_actual_actual", "Actual/Actual (ISDA)"),
    ICMA_Actual_actual("icma_actual_actual", "Actual/Actual (ICMA)"),
    ICMA_Actual_360("icma_actual_360", "Actual/360 (ICMA)"),
    ICMA_Actual_365("icma_actual_365", "Actual/365 (ICMA)"),
    ISDA_Actual_365("isda_actual_365", "Actual/365 (ISDA)"),
    BUS_252("bus_252", "BUS/252"),
    Japanese_Actual_365("japanese_actual_365", "Actual/365 (Japanese)"),
    SIA_30_360("sia_30_360", "30/360 (SIA)"),
    BMA_30_360("bma_30_360", "30/360 (BMA)"),
    ISDA_30_360("isda_30_360", "30/360 (ISDA)"),
    European_30_360("european_30_360", "30E/360"),
    ICMA_30_360("icma_30_360", "30/360 (ICMA)"),
    DEP_30_360("dep_30_360", "30/360 (DEP)");

    /**
     * This is the key kept in data, compared case-sensitively by whoever reads it.
     */
    private final String value;
    /**
     * This label is not Enum.name(): for European_30_360, getName() returns "30E/360" while name()
     * returns "European_30_360", so pick the right one when filling or reading a display field.
     */
    private final String name;

    BasisEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
