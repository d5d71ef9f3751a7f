/*
 * Covers the base data quote check and the dynamic list base it can be opened with. The first test
 * saves two bos_formmeta forms whose inheritpath holds bd_x, one with isv kingdee and one with
 * someisv, and four designs in the META database, each naming a BaseEntityId in fdata.
 * refreshcheck on bd_x is expected to list only bd_x's own design and the kingdee heir's. The
 * second test opens the form with DyncList and checks its filter binding, the selected ids and the
 * filters restored from the page cache.
 */
package kd.tmc.fbp.formplugin.tool.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.filter.FilterContainer;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.formplugin.Forms;
import kd.tmc.fbp.formplugin.dync.AbstractTmcDyncListPlugin;

class TmcCheckBaseDataQuotePluginTest {

    /**
     * fillPageData does nothing, so no rows load on open; the filter hooks only count calls, and
     * two wrappers expose the protected selection and cached-filter getters.
     */
    public static class DyncList extends AbstractTmcDyncListPlugin {
        int inits, searches;

        @Override
        protected void fillPageData() {
        }

        /**
         * The test expects this value both in the page cache under formId and as the filter
         * container's bill form id.
         */
        @Override
        protected String getEntityName() {
            return "tmc_basedata_quote";
        }

        @Override
        public void filterContainerInit(FilterContainerInitArgs args) {
            inits++;
        }

        @Override
        public void filterContainerSearchClick(FilterContainerSearchClickArgs args) {
            searches++;
        }

        List<Long> selectedIds() {
            return getSelectedIdList();
        }

        List<QFilter> savedFilters() {
            return getQFilterFromPagCache();
        }
    }

    private static MainEntityType formMeta() {
        return Forms.register("bos_formmeta", "id", "number", "isv", "inheritpath");
    }

    private static List<String> rows(FormView view) {
        List<String> rows = new ArrayList<>();
        for (DynamicObject row : (DynamicObjectCollection) view.getModel().getValue("entryentity")) {
            rows.add(row.get("appid") + " " + row.get("metaid") + " " + row.get("basedata"));
        }
        return rows;
    }

    @Test
    void refreshCheckListsDesignsReferencingTheBaseDataOrItsHeirs() {
        MainEntityType type = formMeta();
        Forms.save(type, new Object[]{"heir", "heir", "kingdee", "/bd_base/bd_x/"});
        Forms.save(type, new Object[]{"isvheir", "isvheir", "someisv", "/bd_x/"});
        // d4 names bd_y, which no saved inheritpath contains, so it must never be listed.
        DB.execute(DBRouteConst.META, "create table t_meta_entitydesign (fid varchar(36), fbizappid varchar(36), fdata varchar(2000))", null);
        String sql = "insert into t_meta_entitydesign values (?, ?, ?)";
        DB.execute(DBRouteConst.META, sql, new Object[]{"d1", "app1", "<a><BaseEntityId>bd_x</BaseEntityId></a>"});
        DB.execute(DBRouteConst.META, sql, new Object[]{"d2", "app2", "<a><BaseEntityId>heir</BaseEntityId></a>"});
        DB.execute(DBRouteConst.META, sql, new Object[]{"d3", "app3", "<a><BaseEntityId>isvheir</BaseEntityId></a>"});
        DB.execute(DBRouteConst.META, sql, new Object[]{"d4", "app4", "<a><BaseEntityId>bd_y</BaseEntityId></a>"});
        FormView view = Forms.open("tmc_basedata_quote");

        view.invokeOperation("refreshcheck");
        assertEquals(0, rows(view).size());

        DynamicObject checked = new DynamicObject(type);
        checked.set("id", "bd_x");
        view.getModel().setValue("checkbasedata", checked);
        view.invokeOperation("refreshcheck");
        assertEquals(Arrays.asList("app1 d1 bd_x", "app2 d2 heir"), rows(view));

        // Clearing checkbasedata keeps the two rows from the last run, so an empty selection
        // leaves the grid untouched; the first run had none because nothing was listed yet.
        view.getModel().setValue("checkbasedata", null);
        view.invokeOperation("refreshcheck");
        assertEquals(2, rows(view).size());
    }

    @Test
    void dynamicListBindsItsFilterAndReadsSelectionAndSavedFilters() {
        MainEntityType type = formMeta();
        Forms.save(type, new Object[]{"m1", "m1", "kingdee", "/a/"});
        Forms.save(type, new Object[]{"m2", "m2", "kingdee", "/b/"});
        Forms.save(type, new Object[]{"m3", "m3", "someisv", "/a/"});
        FormView view = Forms.open("tmc_basedata_quote", DyncList.class);
        // DyncList is expected at index 1, after the form's first plugin.
        DyncList plugin = (DyncList) view.getPlugins().get(1);
        assertEquals("tmc_basedata_quote", view.getPageCache().get("formId"));
        FilterContainer filter = view.getControl("filtercontainerap");
        assertEquals("tmc_basedata_quote", filter.getBillFormId());
        filter.search();
        assertEquals(1, plugin.inits);
        assertEquals(1, plugin.searches);

        // With no row selected, the getter gives null, not an empty list, and shows a tip.
        assertNull(plugin.selectedIds());
        assertEquals("请选择要执行的数据。", view.getTips().get(0));
        view.getModel().createNewEntryRow("entryentity");
        view.getModel().createNewEntryRow("entryentity");
        ((EntryGrid) view.getControl("entryentity")).selectRows(1);
        assertEquals(Arrays.asList(view.getModel().getValue("id", 1)), plugin.selectedIds());

        // Nothing cached under qfilters yet gives null rather than an empty list.
        assertNull(plugin.savedFilters());
        // The cache holds a JSON list of serialized QFilter strings, and the query must apply
        // both: isv kingdee drops m3 and the inheritpath match drops m2, leaving only m1.
        view.getPageCache().put("qfilters", SerializationUtils.toJsonString(Arrays.asList(
                new QFilter("isv", "=", "kingdee").toSerializedString(),
                new QFilter("inheritpath", "like", "%/a/%").and(new QFilter("id", "in", Arrays.asList("m1", "m3"))).toSerializedString())));
        DynamicObjectCollection found = QueryServiceHelper.query("bos_formmeta", "id", plugin.savedFilters().toArray(new QFilter[0]));
        assertEquals(1, found.size());
        assertEquals("m1", found.get(0).get("id"));
    }
}
