/*
 * Registers a bill type tmc_lencheck with text fields of set lengths, creates its header and entry
 * tables in the lencheck H2 database with their own column sizes, and runs the length check tool.
 * Each result row is flattened to table.column metalen/dblen result isbug, so one list comparison
 * covers all columns. The expected grades here are A for equal sizes, B where metadata is shorter
 * than the column, and C, marked a bug, where it is longer; memo has no column and gives no row.
 */
package kd.tmc.fbp.formplugin.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.TextProp;
import kd.bos.exception.KDBizException;
import kd.bos.mvc.form.FormView;
import kd.tmc.fbp.formplugin.Forms;

class DbLengthCheckToolPluginTest {

    /**
     * Each row's fbasedataid holds an entity object with the given number and the name "Bill "
     * plus that number, which later shows in the entity column as Bill tmc_lencheck(tmc_lencheck);
     * pkid is left unset.
     */
    private static DynamicObjectCollection entities(String... numbers) {
        DynamicObjectType rowType = new DynamicObjectType("entitynames");
        rowType.registerSimpleProperty(new DynamicSimpleProperty("pkid", Object.class, null));
        rowType.registerSimpleProperty(new DynamicSimpleProperty("fbasedataid", Object.class, null));
        DynamicObjectType entityType = new DynamicObjectType("bos_entityobject");
        entityType.registerSimpleProperty(new DynamicSimpleProperty("number", Object.class, null));
        entityType.registerSimpleProperty(new DynamicSimpleProperty("name", Object.class, null));
        DynamicObjectCollection rows = new DynamicObjectCollection(rowType);
        for (String number : numbers) {
            DynamicObject entity = new DynamicObject(entityType);
            entity.set("number", number);
            entity.set("name", "Bill " + number);
            DynamicObject row = new DynamicObject(rowType);
            row.set("fbasedataid", entity);
            rows.add(row);
        }
        return rows;
    }

    /**
     * dbkey names the route the tables were created on; results come back as text in grid order.
     */
    private static List<String> check(FormView view, String... numbers) {
        view.getModel().setValue("entitynames", entities(numbers));
        view.getModel().setValue("dbkey", "lencheck");
        view.itemClick("check");
        List<String> results = new ArrayList<>();
        for (DynamicObject row : (DynamicObjectCollection) view.getModel().getValue("entryentity")) {
            results.add(row.get("tablename") + "." + row.get("dbname") + " " + row.get("metalen") + "/"
                    + row.get("dblen") + " " + row.get("result") + " " + row.get("isbug"));
        }
        return results;
    }

    @Test
    void checkComparesTextFieldsWithTheirColumns() {
        MainEntityType bill = new MainEntityType("tmc_lencheck", "t_tmc_lencheck");
        bill.registerSimpleProperty(new TextProp("number", "fnumber", "Number", 50));
        bill.registerSimpleProperty(new TextProp("name", "fname", "Name", 30));
        bill.registerSimpleProperty(new TextProp("remark", "fremark", "Remark", 100));
        bill.registerSimpleProperty(new TextProp("memo", "fmemo", "Memo", 10));
        EntityType entry = new EntityType("entry", "t_tmc_lencheck_e");
        entry.registerSimpleProperty(new TextProp("note", "fnote", "Note", 20));
        bill.registerSimpleProperty(new EntryProp("entry", entry));
        EntityMetadataCache.register(bill);
        // fname is 50 in the table against 30 in metadata, and fremark 50 against 100, giving one
        // B and one C.
        DB.execute(DBRoute.of("lencheck"), "create table t_tmc_lencheck (fid bigint, fnumber varchar(50), fname varchar(50), fremark varchar(50))", null);
        DB.execute(DBRoute.of("lencheck"), "create table t_tmc_lencheck_e (fentryid bigint, fnote varchar(20))", null);
        FormView view = Forms.open("tmc_dblengthcheck");

        List<String> expected = new ArrayList<>();
        expected.add("t_tmc_lencheck.fnumber 50/50 A no");
        expected.add("t_tmc_lencheck.fname 30/50 B no");
        expected.add("t_tmc_lencheck.fremark 100/50 C yes");
        expected.add("t_tmc_lencheck_e.fnote 20/20 A no");
        assertEquals(expected, check(view, "tmc_lencheck"));
        assertEquals("Bill tmc_lencheck(tmc_lencheck)", view.getModel().getValue("entity", 0));

        // The unknown number comes first, yet the rows equal the earlier run, so it only adds a
        // tip; the rest are still checked and the grid is refilled rather than appended to.
        assertEquals(expected, check(view, "tmc_nosuchbill", "tmc_lencheck"));
        assertEquals("entitynames not exists", view.getTips().get(0));

        // An empty selection must throw rather than return an empty list.
        KDBizException empty = assertThrows(KDBizException.class, () -> check(view));
        assertEquals("请先选择实体类型。", empty.getMessage());
    }
}
