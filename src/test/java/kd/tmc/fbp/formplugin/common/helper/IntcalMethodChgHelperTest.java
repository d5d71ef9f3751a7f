/*
 * Checks which day-count bases IntcalMethodChgHelper.getBasisComboItem offers for each interest
 * method and bill status, by comparing the option values, their counts and the first caption.
 */
package kd.tmc.fbp.formplugin.common.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.form.field.ComboItem;
import kd.tmc.fbp.common.enums.BasisEnum;

class IntcalMethodChgHelperTest {

    private static List<String> values(String method, String status) {
        return IntcalMethodChgHelper.getBasisComboItem(method, status).stream()
                .map(ComboItem::getValue).collect(Collectors.toList());
    }

    @Test
    void basisOptionsFollowMethodUnlessAudited() {
        List<String> all = Arrays.stream(BasisEnum.values()).map(BasisEnum::getValue).collect(Collectors.toList());
        // Status C (audited in BillStatusEnum) lifts the method's restriction: every basis is
        // offered, in BasisEnum declaration order.
        assertEquals(all, values("periodcallint", "C"));
        assertEquals(Arrays.asList("actual_360", "actual_365"), values("totalcallint", "A"));
        assertEquals(Arrays.asList("actual_360", "actual_365"), values("compcallint", null));
        // One-time interest allows ten bases and period interest six, starting with the SIA 30/360
        // caption; an unknown method gets no options.
        assertEquals(10, values("onecallint", "B").size());
        assertEquals(6, values("periodcallint", "B").size());
        assertEquals("30/360 (SIA)", IntcalMethodChgHelper.getBasisComboItem("periodcallint", "B").get(0).getCaption().getLocaleValue());
        assertTrue(values("other", "B").isEmpty());
    }
}
