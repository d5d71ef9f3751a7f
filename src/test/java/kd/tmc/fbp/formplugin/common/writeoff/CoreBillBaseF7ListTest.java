/*
 * Tests the core-bill F7 list plugin on a bos_list page shown from a parent page. Picked rows
 * reach the parent's close callback as maps. Their keys come from the EXT_QUERY_FIELD_MAP aliases
 * plus fixed corebill keys. Two bills are saved once for all tests. The entry subclass returns
 * entry seq and amount with e_-prefixed bill keys. The base class in batch mode returns corebillid
 * and corebillno instead.
 */
package kd.tmc.fbp.formplugin.common.writeoff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.CloseCallBack;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.formplugin.Forms;

class CoreBillBaseF7ListTest {

    /**
     * Names the entry whose rows the list works on; picks from this variant carry the entry's seq
     * and the aliased amount.
     */
    public static class EntryF7List extends CoreBillBaseF7List {
        @Override
        protected String getEntry() {
            return "entry";
        }
    }

    @BeforeAll
    static void saveBills() {
        // The currency base-data field and the "entry" entry with id, seq and amount let the list
        // query currency.number and entry.amount.
        MainEntityType type = new MainEntityType("tmc_corebill", "t_tmc_corebill");
        type.registerSimpleProperty(new DynamicSimpleProperty("id", Long.class, null));
        type.registerSimpleProperty(new DynamicSimpleProperty("billno", String.class, null));
        type.registerSimpleProperty(new BasedataProp("currency"));
        EntityType entry = new EntityType("entry", "t_tmc_corebill_e");
        for (String field : new String[]{"id", "seq", "amount"}) {
            entry.registerSimpleProperty(new DynamicSimpleProperty(field, Object.class, null));
        }
        type.registerSimpleProperty(new EntryProp("entry", entry));
        EntityMetadataCache.register(type);
        DynamicObjectType currencyType = new DynamicObjectType("bd_currency");
        currencyType.registerSimpleProperty(new DynamicSimpleProperty("number", String.class, null));
        DynamicObject currency = new DynamicObject(currencyType);
        currency.set("number", "CNY");
        // Each row holds a bill id and billno, then pairs of entry id and amount.
        Object[][] bills = {{1L, "B1", 11L, 10, 12L, 20}, {2L, "B2", 21L, 30}};
        for (Object[] values : bills) {
            DynamicObject bill = new DynamicObject(type);
            bill.set("id", values[0]);
            bill.set("billno", values[1]);
            // Both bills share one currency object, so currency.number reads CNY on every row.
            bill.set("currency", currency);
            DynamicObjectCollection rows = (DynamicObjectCollection) bill.get("entry");
            for (int i = 2; i < values.length; i += 2) {
                DynamicObject row = new DynamicObject(entry);
                row.set("id", values[i]);
                // i / 2 numbers the entry rows from 1. For i = 2 and 4, bill 1 gets (11, seq 1,
                // 10) and (12, seq 2, 20). Bill 2 gets (21, seq 1, 30).
                row.set("seq", i / 2);
                row.set("amount", values[i + 1]);
                rows.add(row);
            }
            BusinessDataServiceHelper.save(bill);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> pick(Class<?> plugin, String batch, Consumer<FormView> user) {
        FormView parent = Forms.open("test_bill", Forms.Parent.class);
        Forms.Parent parentPlugin = (Forms.Parent) parent.getPlugins().get(0);
        ListShowParameter parameter = Forms.list("tmc_corebill", plugin);
        // Query field to returned key: entry.amount becomes amount, billno becomes no, and
        // currency.number becomes currencyno.
        Map<String, String> extFields = new HashMap<>();
        extFields.put("entry.amount", "amount");
        extFields.put("billno", "no");
        extFields.put("currency.number", "currencyno");
        parameter.getCustomParams().put("EXT_QUERY_FIELD_MAP", extFields);
        parameter.getCustomParams().put("IS_BATCH_OP", batch);
        parameter.setCloseCallBack(new CloseCallBack(parentPlugin, "corebill"));
        parent.showForm(parameter);
        FormView list = FormView.find("bos_list");
        user.accept(list);
        list.close();
        return (List<Map<String, Object>>) parentPlugin.closed.get(0).getReturnData();
    }

    private static BillList billList(FormView list) {
        return list.getControl("billlistap");
    }

    @Test
    void confirmedRowsAreReturnedToTheParent() {
        List<Map<String, Object>> picked = pick(EntryF7List.class, null, list -> {
            // List rows follow entry rows. Row 1 is bill 1's second entry (id 12, amount 20) and
            // row 2 is bill 2's only entry (id 21, amount 30), matching the two maps below.
            billList(list).clickRow(1);
            billList(list).clickRow(2);
            list.getControl("btnok").click();
        });
        assertEquals(2, picked.size());
        assertEquals("{amount=20, currencyno=CNY, e_corebillentryid=12, e_corebillentryseq=2, e_corebillid=1, e_corebillno=B1, no=B1}",
                new TreeMap<>(picked.get(0)).toString());
        assertEquals("{amount=30, currencyno=CNY, e_corebillentryid=21, e_corebillentryseq=1, e_corebillid=2, e_corebillno=B2, no=B2}",
                new TreeMap<>(picked.get(1)).toString());
    }

    @Test
    void batchHeadOnlySelectionAndClosingWithoutConfirm() {
        // With IS_BATCH_OP "true", a double-click on row 2 returns bill 2 under
        // corebillid/corebillno, with no seq or amount.
        List<Map<String, Object>> picked = pick(CoreBillBaseF7List.class, "true", list -> billList(list).doubleClickRow(2));
        assertEquals("{corebillid=2, corebillno=B2, currencyno=CNY, e_corebillentryid=21, no=B2}",
                new TreeMap<>(picked.get(0)).toString());
        // A billno hyperlink click picks one row. A plain click and a close without confirming
        // return an empty list, not null.
        assertEquals(1, pick(CoreBillBaseF7List.class, null, list -> billList(list).clickHyperLink(0, "billno")).size());
        assertTrue(pick(CoreBillBaseF7List.class, null, list -> billList(list).clickRow(0)).isEmpty());
    }
}
