/*
 * Tests the write-off bill list plugin on a cdm_drafttradebill_wf list shown from a parent page
 * whose autofilter is bizbill. It covers three behaviours: the amount dialog and the list cache,
 * which columns the first bill's trade type hides, and how selection toggles the parent's exact
 * filter panel. The list's rows come from the _wf form. Trade types and amounts come from
 * cdm_drafttradebill, which openList resaves each time.
 */
package kd.tmc.fbp.formplugin.common.writeoff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.entity.MainEntityType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.list.BillList;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.helper.ManualWriteOffHelper;
import kd.tmc.fbp.formplugin.Forms;

class WriteOffBillListTest {

    private static MainEntityType tradeBill;

    @BeforeAll
    static void register() {
        // Forms.save fills properties by position. openList's seven values therefore set id
        // through unwriteoffpayamountsum and leave the receipt sums and statuses unset.
        tradeBill = Forms.register("cdm_drafttradebill", "id", "billno", "tradetype", "isalldiscount", "currency",
                "writeoffedpayamountsum", "unwriteoffpayamountsum", "writeoffedrecamountsum", "unwriteoffedrecamountsum",
                "writeoffstatus", "draftbilltranstatus");
        Forms.save(Forms.register("cdm_drafttradebill_wf", "id", "billno"), new Object[]{1L, "D1"}, new Object[]{2L, "D2"});
    }

    private static FormView parent() {
        FormView parent = Forms.open("test_bill", Forms.Parent.class);
        parent.getModel().setValue("autofilter", "bizbill");
        return parent;
    }

    private static BillList openList(FormView parent, String tradeType, boolean allDiscount) {
        // Both bills share the given trade type, with written-off 0 and unwritten-off 100 for bill
        // 1 and 200 for bill 2.
        Forms.save(tradeBill, new Object[]{1L, "D1", tradeType, allDiscount, "CNY", 0, 100},
                new Object[]{2L, "D2", tradeType, allDiscount, "CNY", 0, 200});
        parent.showForm(Forms.list("cdm_drafttradebill_wf", WriteOffBillList.class));
        return FormView.find("bos_list").getControl("billlistap");
    }

    /**
     * Clicks row 0's hyperlink on the field and returns the amount dialog's parameters, or null
     * when no dialog opened.
     */
    private static Map<String, Object> amountDialog(BillList list, String field) {
        list.clickHyperLink(0, field);
        FormView dialog = FormView.find("cas_setwriteoffamt");
        return dialog == null ? null : dialog.getFormShowParameter().getCustomParams();
    }

    @Test
    void writeOffAmountIsSetInTheDialogAndKeptInTheListCache() {
        FormView parent = parent();
        BillList list = openList(parent, "collect", false);
        // Showing the list recorded its page id in the parent's cache, so the helper finds it as
        // the first bill list.
        assertEquals(list.getView().getPageId(), ManualWriteOffHelper.getSelectedBillList(parent).iterator().next().getKey());
        assertNull(amountDialog(list, "billno"));

        // maxamount 100 is bill 1's unwritten-off payment sum; amount starts at zero because
        // nothing is cached yet.
        Map<String, Object> params = amountDialog(list, "writeoffedpayamountsum");
        assertEquals("1", params.get("row"));
        assertEquals(0L, params.get("entry"));
        assertEquals("CNY", params.get("currency"));
        assertEquals(BigDecimal.ZERO, params.get("amount"));
        assertEquals(new BigDecimal(100), params.get("maxamount"));
        FormView dialog = FormView.find("cas_setwriteoffamt");
        // This 16-digit amount must come back exact, which a double could not guarantee.
        dialog.returnDataToParent(new Object[]{1L, 0L, "CNY", new BigDecimal("98765432109876.54")});
        dialog.close();

        // Only bill 1's row shows the amount. Reopening the dialog reads the cached value back as
        // its starting amount.
        assertEquals(new BigDecimal("98765432109876.54"), list.getData().get(0).get("writeoffedpayamountsum"));
        assertEquals(BigDecimal.ZERO, list.getData().get(1).get("writeoffedpayamountsum"));
        assertEquals(new BigDecimal("98765432109876.54"), amountDialog(list, "writeoffedpayamountsum").get("amount"));
        // The saved bill keeps 0: setting an amount changes only the list and its cache.
        assertEquals(0, BusinessDataServiceHelper.loadSingle(1L, "cdm_drafttradebill").get("writeoffedpayamountsum"));
    }

    @Test
    void tradeTypeOfTheFirstBillHidesItsColumns() {
        FormView parent = parent();
        String[] columns = {"writeoffedpayamountsum", "unwriteoffpayamountsum", "writeoffedrecamountsum",
                "unwriteoffedrecamountsum", "payeetypetext", "beendorsortext"};
        // Each case gives the trade type, isalldiscount and the columns expected hidden.
        String[][] cases = {
                {"collect", "false", "writeoffedpayamountsum unwriteoffpayamountsum payeetypetext beendorsortext"},
                {"payoff", "false", "writeoffedrecamountsum unwriteoffedrecamountsum payeetypetext beendorsortext"},
                {"discount", "false", "writeoffedpayamountsum unwriteoffpayamountsum payeetypetext beendorsortext"},
                {"discount", "true", "payeetypetext beendorsortext"},
                {"redeem", "false", "writeoffedrecamountsum unwriteoffedrecamountsum"}};
        for (String[] c : cases) {
            // Every case opens a new list over resaved bills; both bills share the trade type, so
            // the first bill decides.
            FormView list = (FormView) openList(parent, c[0], Boolean.parseBoolean(c[1])).getView();
            // Only an explicit false counts as hidden; a null or true visibility counts as shown.
            assertEquals(c[2], Stream.of(columns).filter(k -> Boolean.FALSE.equals(list.isVisible(k)))
                    .collect(Collectors.joining(" ")), c[0]);
        }
    }

    @Test
    void selectionShowsTheParentsExactFilterForOneBillOnly() {
        FormView parent = parent();
        BillList list = openList(parent, "collect", false);
        // accufilterap shows with one or no rows selected and hides with two or more.
        list.clickRow(0);
        assertEquals(true, parent.isVisible("accufilterap"));
        list.clickRow(1);
        assertEquals(false, parent.isVisible("accufilterap"));
        list.clearSelection();
        assertEquals(true, parent.isVisible("accufilterap"));
        list.selectAll();
        assertEquals(false, parent.isVisible("accufilterap"));
        // The first form action the list records targets the parent view.
        assertEquals(parent, ((FormView) list.getView()).getFormActions().get(0));

        // New opens the write-off bill in a new main tab inside the _submaintab_ container.
        list.getView().invokeOperation("new");
        FormShowParameter bill = FormView.find("cdm_drafttradebill_wf").getFormShowParameter();
        assertEquals(ShowType.MainNewTabPage, bill.getOpenStyle().getShowType());
        assertEquals("_submaintab_", bill.getOpenStyle().getTargetKey());
    }
}
