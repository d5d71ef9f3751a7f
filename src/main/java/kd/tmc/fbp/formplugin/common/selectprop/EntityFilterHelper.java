/*
 * Lets a page build a filter on a chosen entity and keep it as JSON. showBillFilterForm opens the
 * tmc_billfilter dialog with the entity number and any earlier filter. On a form holding a
 * FilterGrid, initFilterGrid binds the grid to an entity, loadFilterGrid restores saved JSON into
 * it, and getFilterGridData serializes its condition back. The getFilterGridFilter overloads turn
 * that JSON, or a live grid, into a QFilter, so the serialized FilterCondition is the one format
 * all methods share.
 */
package kd.tmc.fbp.formplugin.common.selectprop;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @description 动态实体按钮过滤辅助类
 */
public class EntityFilterHelper {

    /**
     * 过滤条件参数
     **/
    public static final String FILTER_TAG = "filterTag";

    /**
     * 实体编码
     **/
    public static final String BILL_NUMBER = "billNumber";

    /**
     * 单据过滤条件实体
     **/
    public static final String ENTITY_BILLFILTER = "tmc_billfilter";

    /**
     * 单据过滤条件界面
     *
     * @param billNumber 实体编码
     * @param filterTag  过滤条件
     * @param view       父页面视图
     * @param plugin     父页面插件
     * @param actionId   回调参数
     */
    public static void showBillFilterForm(String billNumber, String filterTag, IFormView view, IFormPlugin plugin, String actionId) {
        // A null entity number opens nothing, but an empty string still passes this check.
        if (billNumber == null) {
            return;
        }
        FormShowParameter parameter = new FormShowParameter();
        parameter.setStatus(OperationStatus.ADDNEW);
        parameter.setFormId(ENTITY_BILLFILTER);
        parameter.setCustomParam(BILL_NUMBER, billNumber);
        parameter.setCustomParam(FILTER_TAG, filterTag);
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        // The close callback routes the dialog's close event to plugin with actionId, which lets
        // the caller tell this dialog's result apart from others.
        parameter.setCloseCallBack(new CloseCallBack(plugin, actionId));
        view.showForm(parameter);
    }

    /**
     * 初始化动态实体过滤表格
     *
     * @param formView       表格视图
     * @param filterGridName 过滤表格名称
     * @param entityNumber   实体编码
     */
    public static void initFilterGrid(IFormView formView, String filterGridName, String entityNumber) {
        // When no entity is given, nothing is bound or reset and the grid stays as it was.
        if (EmptyUtil.isEmpty(entityNumber)) {
            return;
        }
        FilterGrid filterGrid = (FilterGrid) formView.getControl(filterGridName);
        filterGrid.setEntityNumber(entityNumber);
        // Resets the grid to an empty condition so fields from an earlier entity are not kept;
        // updateView then sends the change to the client.
        filterGrid.SetValue(new FilterCondition());
        formView.updateView(filterGridName);
    }

    /**
     * 加载过滤条件
     *
     * @param formView       表格视图
     * @param filterGridName 过滤表格名称
     * @param filterTag      表格数据
     */
    public static void loadFilterGrid(IFormView formView, String filterGridName, String filterTag) {
        // Empty JSON leaves the grid as initialized.
        if (EmptyUtil.isEmpty(filterTag)) {
            return;
        }
        FilterGrid filterGrid = (FilterGrid) formView.getControl(filterGridName);
        FilterCondition filterCondition = SerializationUtils.fromJsonString(filterTag, FilterCondition.class);
        // If parsing gives null, the current condition stays in place instead of being cleared.
        if (filterCondition != null) {
            filterGrid.SetValue(filterCondition);
        }
    }

    /**
     * 过滤条件序列化
     *
     * @param formView       视图
     * @param filterGridName 过滤表格名称
     * @return 过滤表格对应的数据
     */
    public static String getFilterGridData(IFormView formView, String filterGridName) {
        // Produces the JSON string that loadFilterGrid and the string overload of
        // getFilterGridFilter read back.
        FilterGrid filterGrid = (FilterGrid) formView.getControl(filterGridName);
        FilterGrid.FilterGridState filterGridState = filterGrid.getFilterGridState();
        return SerializationUtils.toJsonString(filterGridState.getFilterCondition());
    }

    /**
     * 获取过滤表格的值包装为QFilter过滤条件
     *
     * @param filterTag  数据标识
     * @param entityName 实体编码
     * @return 数据库查询过滤条件
     */
    public static QFilter getFilterGridFilter(String filterTag, String entityName) {
        FilterCondition filterCondition = SerializationUtils.fromJsonString(filterTag, FilterCondition.class);
        // The builder resolves the condition's field names against the entity's metadata, and
        // buildFilter runs before getQFilter returns the combined filter.
        FilterBuilder fb = new FilterBuilder(EntityMetadataCache.getDataEntityType(entityName), filterCondition, true);
        fb.buildFilter(true);
        return fb.getQFilter();
    }

    /**
     * 获取过滤表格的值包装为QFilter过滤条件
     *
     * @param filterGrid   过滤表格
     * @param entityNumber 实体编码
     * @return 数据库查询过滤条件
     */
    public static QFilter getFilterGridFilter(FilterGrid filterGrid, String entityNumber) {
        // Sends the grid's condition through JSON so that both overloads share one conversion
        // path.
        FilterGrid.FilterGridState filterGridState = filterGrid.getFilterGridState();
        String filterTag = SerializationUtils.toJsonString(filterGridState.getFilterCondition());
        return getFilterGridFilter(filterTag, entityNumber);
    }
}
