/*
 * Decides what a bill selection list sends back to its calling page when it closes. Confirming
 * with btnok, clicking a hyperlink or double-clicking a row sets the clickBtnOk page-cache flag.
 * When that flag is set, beforeClosed queries the selected bills and builds one map per selected
 * row. Each map holds the bill id, number and entry id, plus any extra fields requested through
 * the EXT_QUERY_FIELD_MAP custom parameter. Subclasses name the entry through getEntry to get
 * entry-level data.
 */
package kd.tmc.fbp.formplugin.common.writeoff;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class CoreBillBaseF7List extends AbstractListPlugin {

    private final static Log logger = LogFactory.getLog(CoreBillBaseF7List.class);


    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners("btnok");
    }

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);
        this.getPageCache().put("clickBtnOk","true");
    }


    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
        Control source = (Control) evt.getSource();
        if ("btnok".equals(source.getKey())) {
            this.getPageCache().put("clickBtnOk","true");
        }
    }

    @Override
    public void listRowDoubleClick(ListRowClickEvent evt) {
        super.listRowDoubleClick(evt);
        this.getPageCache().put("clickBtnOk","true");
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);

        // The flag is kept in the page cache so it lasts from the triggering event until closing,
        // and it is cleared at the end.
        String clickBtnOk = this.getPageCache().get("clickBtnOk");

        List<Map<String, Object>> returnData = new ArrayList<>();

        if ("true".equals(clickBtnOk)) {


            ListView listView = (ListView) e.getSource();
            ListSelectedRowCollection selectedRows = listView.getSelectedRows();
            // With no selection the method returns here, before the flag is removed and before any
            // data is returned.
            if (selectedRows == null) {
                return;
            }

            Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
            // Keys are the field paths to query, and values are the map keys their results are
            // returned under; the map may be null.
            Map<String, String> extQueryFieldMap = (Map<String, String>) customParams.get("EXT_QUERY_FIELD_MAP");

            DynamicObjectCollection billInfo = this.queryPerformEntities(selectedRows, extQueryFieldMap);

            // The query returns one row per entry, so several rows can share a bill id, and the
            // merge keeps the first row as the head record.
            Map<Object, DynamicObject> headMap = billInfo.stream().collect(Collectors.toMap(s -> s.get("id"), Function.identity(), (a, b) -> a));
            Map<Object, DynamicObject> entryMap = new HashMap<>(16);
            if (EmptyUtil.isNotBlank(this.getEntry())) {
                String entryIdProp = this.getEntry() + ".id";
                // Rows without an entry id are skipped, and an entry id seen twice makes toMap
                // throw IllegalStateException.
                entryMap = billInfo.stream().filter(s -> Objects.nonNull(s.get(entryIdProp))).collect(Collectors.toMap(s -> s.get(entryIdProp), Function.identity()));
            }

            boolean isBatchOp = "true".equals(customParams.get("IS_BATCH_OP"));


            for (ListSelectedRow selectedRow : selectedRows) {
                Map<String, Object> map = new HashMap<>();
                Object primaryKeyValue = selectedRow.getPrimaryKeyValue();
                // Batch mode writes the head keys without the e_ prefix and single mode writes
                // them with it; e_corebillentryid is written in both modes.
                map.put(isBatchOp ? "corebillid" : "e_corebillid", primaryKeyValue);
                map.put(isBatchOp ? "corebillno" : "e_corebillno", selectedRow.getBillNo());
                map.put("e_corebillentryid", selectedRow.getEntryPrimaryKeyValue());
                if (!isBatchOp) {

                    Object entryPrimaryKeyValue = selectedRow.getEntryPrimaryKeyValue();
                    map.put("e_corebillentryid", entryPrimaryKeyValue);
                    // Seq and entry-level extra fields are filled only when the row has an entry
                    // key and getEntry produced entry rows.
                    if (entryPrimaryKeyValue != null && entryMap.size() > 0) {
                        DynamicObject entryInfo = entryMap.get(entryPrimaryKeyValue);
                        map.put("e_corebillentryseq", entryInfo.get(this.getEntry() + ".seq"));
                        this.setExtQueryFieldInfo(map, extQueryFieldMap, entryInfo, false);
                    }
                }
                // The head pass runs after the entry pass, so an undotted extra field ends up
                // holding the head row's value.
                this.setExtQueryFieldInfo(map, extQueryFieldMap, headMap.get(primaryKeyValue), true);
                returnData.add(map);
            }
            this.getView().returnDataToParent(returnData);
        }
        // After the flag is cleared the list is returned again; if the flag was never set the list
        // is empty.
        this.getPageCache().remove("clickBtnOk");
        this.getView().returnDataToParent(returnData);
    }


    /**
     * Selects id, then entry id and seq when getEntry is set, then the extra fields. For example,
     * entry "entry" with extra keys a and b gives "id,entry.id,entry.seq,a,b", filtered by id in
     * the distinct selected primary keys.
     */
    private DynamicObjectCollection queryPerformEntities(ListSelectedRowCollection selectedRows, Map<String, String> extQueryFieldMap) {
        String extQueryField = "";
        if (extQueryFieldMap != null && extQueryFieldMap.size() > 0) {
            extQueryField = "," + String.join(",", extQueryFieldMap.keySet());
        }

        Set<Object> ids = selectedRows.stream().map(ListSelectedRow::getPrimaryKeyValue).collect(Collectors.toSet());
        QFilter qFilter = new QFilter("id", "in", ids);
        String selectProp = "id";
        if (EmptyUtil.isNotBlank(this.getEntry())) {
            selectProp += "," + this.getEntry() + ".id" + "," + this.getEntry() + ".seq";
        }
        return QueryServiceHelper.query(this.getBillFormId(), selectProp + extQueryField, qFilter.toArray());
    }

    /**
     * Relies on the page having been opened with a ListShowParameter; the bill form id names both
     * the entity queried and the metadata read.
     */
    private String getBillFormId() {
        ListShowParameter showParameter = (ListShowParameter) this.getView().getFormShowParameter();
        return showParameter.getBillFormId();
    }

    /**
     * Null means head-only: no entry columns are queried and entryMap stays empty. Subclasses
     * override this to return the entry's key.
     */
    protected String getEntry() {
        return null;
    }

    /**
     * Copies each requested field from info into map under its mapped key. A dotted key is copied
     * only when its first segment is an EntryProp during the entry pass, or a BasedataProp during
     * the head pass. Undotted keys are copied in both passes. Any exception, such as a null info,
     * is logged and swallowed, which can leave map partly filled.
     */
    public void setExtQueryFieldInfo(Map<String, Object> map, Map<String, String> extQueryFieldMap, DynamicObject info, boolean isHead) {
        try {
            if (extQueryFieldMap != null && extQueryFieldMap.size() > 0) {
                for (Map.Entry<String, String> entry : extQueryFieldMap.entrySet()) {
                    String entryKey = entry.getKey();
                    if (entryKey.contains(".")) {
                        String[] split = entryKey.split("\\.");
                        MainEntityType type = EntityMetadataCache.getDataEntityType(this.getBillFormId());
                        DataEntityPropertyCollection propertyColl = type.getProperties();
                        IDataEntityProperty property = propertyColl.get(split[0]);

                        if (!isHead && property instanceof EntryProp || isHead && property instanceof BasedataProp) {
                            map.put(entry.getValue(), info.get(entryKey));
                        }
                    } else {
                        map.put(entry.getValue(), info.get(entryKey));
                    }
                }
            }
        } catch (Exception e) {
            logger.error("setExtQueryFieldInfo error", e);
        }
    }

}
