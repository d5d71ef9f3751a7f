/*
 * Saves two tmc_timezone_check rows and opens their list with TimeZoneBillList, expecting each
 * saved id with its billcode and fieldcode in the billlistap grid.
 */
package kd.tmc.fbp.formplugin.tool.timezone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.list.BillList;
import kd.bos.mvc.form.FormView;
import kd.tmc.fbp.formplugin.Forms;

class TimeZoneBillListTest {

    @Test
    void listShowsTheSavedChecks() {
        Forms.save(Forms.register("tmc_timezone_check", "id", "billcode", "fieldcode"),
                new Object[]{101L, "cas_paybill", "bizdate"}, new Object[]{102L, "cas_recbill", "paydate"});
        FormView list = FormView.open(Forms.list("tmc_timezone_check", TimeZoneBillList.class));

        // contains is used rather than an order check, so the grid may list the rows in any order.
        List<String> rows = ((BillList) list.getControl("billlistap")).getData().stream()
                .map(r -> r.get("id") + " " + r.get("billcode") + "." + r.get("fieldcode")).collect(Collectors.toList());
        assertTrue(rows.contains("101 cas_paybill.bizdate"));
        assertTrue(rows.contains("102 cas_recbill.paydate"));
    }
}
