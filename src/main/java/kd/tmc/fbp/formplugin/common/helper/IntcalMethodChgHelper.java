/*
 * Supplies the interest-basis options for a combo field based on the interest calculation method
 * and the bill status. Three static lists are filled once in the static initializer, and each maps
 * a group of methods to its allowed BasisEnum values. getBasisComboItem picks one list, and
 * getComboItems turns each value into a ComboItem through createComboItem.
 */
package kd.tmc.fbp.formplugin.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.field.ComboItem;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.IntCalMethodEnum;

public class IntcalMethodChgHelper {

    /**
     * These lists are only read after class initialization. Actual_360 and Actual_365 also appear
     * in onecallint, so both are offered for every method group except the period one.
     */
    private final static List<BasisEnum> compOrTotalcallint = new ArrayList<BasisEnum>(16);
    private final static List<BasisEnum> onecallint = new ArrayList<BasisEnum>(16);
    private final static List<BasisEnum> periodcallint = new ArrayList<BasisEnum>(16);


    static {
        //复利和单利计息的基准类型值
        compOrTotalcallint.add(BasisEnum.Actual_360);
        compOrTotalcallint.add(BasisEnum.Actual_365);

        //分段计息的基准类型值
        periodcallint.add(BasisEnum.SIA_30_360);
        periodcallint.add(BasisEnum.BMA_30_360);
        periodcallint.add(BasisEnum.ISDA_30_360);
        periodcallint.add(BasisEnum.European_30_360);
        periodcallint.add(BasisEnum.ICMA_30_360);
        periodcallint.add(BasisEnum.DEP_30_360);

        //一次性计息的基准类型值
        onecallint.add(BasisEnum.Actual_360);
        onecallint.add(BasisEnum.Actual_365);
        onecallint.add(BasisEnum.Actual_actual);
        onecallint.add(BasisEnum.ISDA_Actual_actual);
        onecallint.add(BasisEnum.ICMA_Actual_actual);
        onecallint.add(BasisEnum.ICMA_Actual_360);
        onecallint.add(BasisEnum.ICMA_Actual_365);
        onecallint.add(BasisEnum.ISDA_Actual_365);
        onecallint.add(BasisEnum.BUS_252);
        onecallint.add(BasisEnum.Japanese_Actual_365);
    }

    /**
     * An audited bill gets every BasisEnum value in declaration order, whatever its method, so its
     * stored basis still has a matching item. Otherwise the method is tested in this order: total
     * or compound, then one-time, then period. An unrecognized method yields an immutable empty
     * list.
     */
    public static List<ComboItem> getBasisComboItem(String intcalMethod, String status) {

        //已审核情况下不根据计息方式显示
        if (BillStatusEnum.AUDIT.getValue().equals(status)) {
            return Arrays.stream(BasisEnum.values()).map(IntcalMethodChgHelper::createComboItem)
                    .collect(Collectors.toList());
        }

        if (IntCalMethodEnum.isTotalcallint(intcalMethod) || IntCalMethodEnum.isCompcallint(intcalMethod)) {
            return getComboItems(compOrTotalcallint);
        } else if (IntCalMethodEnum.isOnecallint(intcalMethod)) {
            return getComboItems(onecallint);
        } else if (IntCalMethodEnum.isPeriodcallint(intcalMethod)) {
            return getComboItems(periodcallint);
        }
        return Collections.emptyList();
    }

    /**
     * Builds a new mutable list in the same order as the input, with one item per value, so
     * duplicate values give duplicate items.
     */
    public static List<ComboItem> getComboItems(List<BasisEnum> basiss) {
        List<ComboItem> comboItems = new ArrayList<>(16);
        for (BasisEnum basis : basiss) {
            comboItems.add(createComboItem(basis));
        }
        return comboItems;
    }

    public static ComboItem createComboItem(BasisEnum basisEnum) {
        ComboItem comboItem = new ComboItem();
        comboItem.setValue(basisEnum.getValue());
        comboItem.setCaption(new LocaleString(basisEnum.getName()));
        return comboItem;
    }

}
