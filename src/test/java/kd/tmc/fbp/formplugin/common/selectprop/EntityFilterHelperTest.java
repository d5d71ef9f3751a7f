/*
 * Drives the bill filter dialog end to end. It opens the dialog from a parent page, sets a
 * condition on its filter grid and confirms. It then checks that the JSON the parent's close
 * callback receives becomes a QFilter that selects the matching saved bills. Finally it checks
 * that reopening the dialog with that JSON restores the same condition.
 */
package kd.tmc.fbp.formplugin.common.selectprop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.control.FilterGrid;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.formplugin.Forms;

class EntityFilterHelperTest {

    private static List<Object> ids(QFilter filter) {
        return QueryServiceHelper.query("tmc_filterbill", "id", filter.toArray()).stream()
                .map(r -> r.get("id")).collect(Collectors.toList());
    }

    @Test
    void filterDialogReturnsItsConditionAsJsonThatSelectsTheMatchingBills() {
        // Only bill 1 matches both rows of the condition: bill 2 has amount 2, which is outside
        // {1, 3}, and bill 3's billno does not start with A.
        Forms.save(Forms.register("tmc_filterbill", "id", "billno", "amount"),
                new Object[]{1L, "A-1", 1}, new Object[]{2L, "A-2", 2}, new Object[]{3L, "B-3", 3});
        FormView parent = Forms.open("test_bill", Forms.Parent.class);
        Forms.Parent plugin = (Forms.Parent) parent.getPlugins().get(0);

        // A null filter tag opens an empty grid; the last argument comes back as the close
        // callback's action id.
        EntityFilterHelper.showBillFilterForm("tmc_filterbill", null, parent, plugin, "billfilter");
        FormView dialog = FormView.find("tmc_billfilter");
        FilterGrid grid = dialog.getControl("filtergridap");
        assertEquals("tmc_filterbill", grid.getEntityNumber());
        FilterCondition condition = new FilterCondition();
        condition.getFilterRows().add(new FilterCondition.FilterRow("billno", "like", "A%"));
        condition.getFilterRows().add(new FilterCondition.FilterRow("amount", "in", Arrays.asList(1, 3)));
        grid.SetValue(condition);
        dialog.invokeOperation("confirm");

        assertEquals("billfilter", plugin.closed.get(0).getActionId());
        String json = (String) plugin.closed.get(0).getReturnData();
        assertEquals(Arrays.asList(1L), ids(EntityFilterHelper.getFilterGridFilter(json, "tmc_filterbill")));

        // The returned JSON, passed back in as the filter tag, must round-trip: the reopened grid
        // serialises to the identical string and selects the same bill.
        EntityFilterHelper.showBillFilterForm("tmc_filterbill", json, parent, plugin, "billfilter");
        FormView reopened = FormView.find("tmc_billfilter");
        assertEquals(json, EntityFilterHelper.getFilterGridData(reopened, "filtergridap"));
        FilterGrid reopenedGrid = reopened.getControl("filtergridap");
        assertEquals(Arrays.asList(1L), ids(EntityFilterHelper.getFilterGridFilter(reopenedGrid, "tmc_filterbill")));
    }
}
