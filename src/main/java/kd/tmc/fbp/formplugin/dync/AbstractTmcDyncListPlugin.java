/*
 * Abstract base for list pages built from an entry grid and a filter container keyed by an entity
 * name. On initialize it stores the subclass's entity name in the page cache as the form id, binds
 * the filter container to that id and routes the container's events to the list handlers, as
 * the subclass overrides them. Subclasses supply the entity name and fillPageData. Helpers return
 * the ids of selected grid rows and rebuild filters saved in the page cache.
 */
package kd.tmc.fbp.formplugin.dync;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.filter.FilterContainer;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.SearchClickEvent;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.list.ControlContext;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkDeprecated;
import kd.tmc.fbp.common.util.EmptyUtil;

@SdkDeprecated
public abstract class AbstractTmcDyncListPlugin extends AbstractListPlugin {

    /**
     * Page-cache key under which setFormId and getFormId store the form id; changing it moves
     * where both read and write.
     */
    protected String KEY_FORMID = "formId";

    @Override
    public void initialize() {
        super.initialize();

        //初始化列表过滤栏
        initCommonFilter();
    }

    public void setFormId(String formId) {
        this.getPageCache().put(KEY_FORMID,formId);
    }

    public String getFormId(){
        return this.getPageCache().get(KEY_FORMID);
    }

    private void initCommonFilter () {
        // Must run before setBillFormId, because getFormId reads the value back from the page
        // cache.
        setFormId(getEntityName());
        FilterContainer filterContainer = this.getControl("filtercontainerap");
        filterContainer.setBillFormId(getFormId());
        filterContainer.setContext(new ControlContext());
        filterContainer.addFilterContainerInitListener(event -> filterContainerInit(event));
        filterContainer.addSearchClickListener(event -> filterSearchClickEvent(event));

        // Set-filter and before-F7 events go straight to the inherited handlers through method
        // references.
        filterContainer.addSetFilterListeners(this::filterColumnSetFilter);
        filterContainer.addBeforeF7SelectListener(this::filterContainerBeforeF7Select);
    }


    public void filterSearchClickEvent(SearchClickEvent event){
        FilterContainerSearchClickArgs args = new FilterContainerSearchClickArgs(event);
        this.filterContainerSearchClick(args);
    }

    public void filterContainerInit(FilterContainerInitEvent event){
        FilterContainerInitArgs args = new FilterContainerInitArgs(event);
        this.filterContainerInit(args);
    }

    protected abstract void fillPageData();

    protected abstract String getEntityName();

    /**
     * 获取选中的数据ID
     *
     * @return List
     */
    protected List<Long> getSelectedIdList() {
        EntryGrid entry = this.getControl("entryentity");


        // With no selected rows, the user gets a tip and null is returned, not an empty list, so
        // callers must check for null.
        int[] rows = entry.getSelectRows();
        if (rows == null || rows.length == 0) {
            this.getView().showTipNotification(ResManager.loadKDString("请选择要执行的数据。","AbstractTmcDyncListPlugin_0", "tmc-fbp-formplugin", new Object[0]));
            return null;
        }

        List<Long> idList = new ArrayList<>(rows.length);
        for (int index : rows) {
            // Reads the "id" value of each selected row in selection order and casts it to Long.
            idList.add((Long)this.getModel().getValue("id",index));
        }
        return idList;
    }

    protected List<QFilter> getQFilterFromPagCache(){
        // "qfilters" holds a JSON list of serialized QFilter strings. A missing or empty value
        // returns null; otherwise each string is rebuilt in list order.
        String qfiltersStr = this.getPageCache().get("qfilters");
        if (EmptyUtil.isEmpty(qfiltersStr)){
            return null;
        }
        List<String> serializedFilters = SerializationUtils.fromJsonStringToList(qfiltersStr, String.class);
        List<QFilter> filters = new ArrayList<>(serializedFilters.size());
        for (String qfilterStr:serializedFilters){
            QFilter qfilter = QFilter.fromSerializedString(qfilterStr);
            filters.add(qfilter);
        }
        return filters;
    }
}
