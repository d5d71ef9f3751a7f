/*
 * Adds a write-off amount column to a bill list that is shown inside a parent write-off page, and
 * keeps that amount in the page cache rather than on the bills. On creation the page records its
 * own page id in the parent's cache. Its data provider fills the write-off column from cached
 * amounts every time a page of rows is fetched. For the draft trade bill form it also hides
 * columns by trade type. Clicking the write-off field opens a modal amount dialog; the values it
 * returns are cached and the list is refreshed. Selection changes show or hide the parent's
 * exact-filter panel.
 */
package kd.tmc.fbp.formplugin.common.writeoff;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.bean.WriteOffBillAmountConfig;
import kd.tmc.fbp.common.helper.ManualWriteOffHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * @Description: 核销单据列表插件
 **/
public class WriteOffBillList extends AbstractListPlugin {

    /**
     * Records this list's page id in the parent page's cache through
     * ManualWriteOffHelper.addBillFormPage.
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);

        String pageId = this.getView().getPageId();
        IPageCache parentCache = getParentView().getPageCache();
        // 将本页面的PageId存入父页面
        ManualWriteOffHelper.addBillFormPage(parentCache, pageId);
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);

        BillList billList = getBillList();
        //单据明细点击事件
        billList.addListRowClickListener(this);
        // Select-all passes true, so the exact-filter panel is hidden without counting rows;
        // clearing the selection passes false, so the selected rows are counted again.
        billList.addListRowSelectAllListeners(t -> checkChooseQuery(true));
        billList.addClearSelectionListener(t -> checkChooseQuery(false));
    }

    @Override
    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        super.beforeCreateListDataProvider(args);

        // 核销序时簿
        ListShowParameter listParam = (ListShowParameter) this.getView().getFormShowParameter();
        // formId and config are resolved once, when the provider is created, and the anonymous
        // provider below reuses them on every getData call.
        final String formId = listParam.getBillFormId();
        // 流水核销配置
        final WriteOffBillAmountConfig config = this.getWriteOffConfig();
        IPageCache pageCache = this.getPageCache();
        BillList list =  this.getControl("billlistap");

        //设置ListDataProvider，定义数据对象类型。
        args.setListDataProvider(new ListDataProvider(){

            @Override
            public DynamicObjectCollection getData(int start, int limit) {
                // 获取查询数据
                DynamicObjectCollection dataCollection = super.getData(start, limit);
                // 填充动态数据到原来的集合上
                DynamicObjectType dynType = dataCollection.getDynamicObjectType();
                // getData runs for each page fetched, so the write-off property is registered only
                // when the row type does not have it yet; its default is BigDecimal.ZERO.
                if(null == dynType.getProperty(config.getWriteOffField())) {
                    dynType.registerSimpleProperty(new DynamicSimpleProperty(
                            config.getWriteOffField(), BigDecimal.class, BigDecimal.ZERO));
                }
                // 已核销
                Map<String, Map<String, Object>> amountCacheMap = ManualWriteOffHelper.getAmountFormCacheMap(pageCache);
                // Overwrites each row's write-off value with the amount from the page cache, so
                // amounts set in the dialog show up after a refresh without being saved to the
                // bill.
                dataCollection.forEach(t -> t.set(config.getWriteOffField(),
                        ManualWriteOffHelper.getWriteOffAmount(amountCacheMap, t, config)));
                // Only for the draft trade bill write-off form, and only when rows came back, the
                // matching cdm_drafttradebill records are queried by the rows' ids to choose which
                // columns to hide.
                if ("cdm_drafttradebill_wf".equals(formId) && EmptyUtil.isNoEmpty(dataCollection)) {
                    Set<Long> idSet = dataCollection.stream().map(e -> e.getLong("id")).collect(Collectors.toSet());
                    DynamicObjectCollection tradeBillArr =
                            QueryServiceHelper.query("cdm_drafttradebill",
                                    "id," +
                                            "tradetype," +
                                            "writeoffstatus," +
                                            "writeoffedpayamountsum," +
                                            "unwriteoffpayamountsum," +
                                            "writeoffedrecamountsum," +
                                            "unwriteoffedrecamountsum," +
                                            "draftbilltranstatus," +
                                            "isalldiscount",
                                    new QFilter[]{new QFilter("id", "in", idSet)});
                    // Only the first returned record's tradetype decides visibility for the whole
                    // list. For example, "collect" hides the payment-side sums and the payee and
                    // endorser texts.
                    String tradetype = tradeBillArr.get(0).getString("tradetype");
                    switch (tradetype) {
                        case "payoff":
                            list.getView().setVisible(false, new String[]{"writeoffedrecamountsum", "unwriteoffedrecamountsum", "payeetypetext", "beendorsortext"});
                            break;
                        case "redeem":
                            list.getView().setVisible(false, new String[]{"writeoffedrecamountsum", "unwriteoffedrecamountsum"});
                            break;
                        case "collect":
                            list.getView().setVisible(false, new String[]{"writeoffedpayamountsum", "unwriteoffpayamountsum", "payeetypetext", "beendorsortext"});
                            break;
                        case "discount":
                            list.getView().setVisible(false, new String[]{"payeetypetext", "beendorsortext"});
                            // Discount rows keep the payment-side sums visible only when
                            // isalldiscount is true; otherwise those two columns are hidden too.
                            boolean isAllDiscount = tradeBillArr.get(0).getBoolean("isalldiscount");
                            if (!isAllDiscount) {
                                list.getView().setVisible(false, new String[]{"writeoffedpayamountsum", "unwriteoffpayamountsum"});
                            }
                            break;
                        default:
                            break;
                    }
                }
                return dataCollection;
            }
        });
    }

    /**
     * For the draft trade bill form, a non-empty fitler_direction value on the parent model
     * selects a config for that direction. If there is no parent, the parent lacks the property,
     * or the value is empty, control falls through to the config keyed by formId alone.
     */
    protected WriteOffBillAmountConfig getWriteOffConfig () {
        ListShowParameter listParam = (ListShowParameter) this.getView().getFormShowParameter();
        final String formId = listParam.getBillFormId();
        if ("cdm_drafttradebill_wf".equals(formId)){
            IFormView view = getView();
            IFormView parentView =  view.getViewNoPlugin(view.getFormShowParameter().getParentPageId());
            String fitler_direction = "";
            if(null != parentView){
                boolean containKey = parentView.getModel().getDataEntity().containsProperty("fitler_direction");
                if (containKey){
                    fitler_direction = (String) parentView.getModel().getValue("fitler_direction");
                    if (EmptyUtil.isNoEmpty(fitler_direction)) {
                        return ManualWriteOffHelper.getConfigByWriteOffBill(formId, fitler_direction);
                    }
                }
            }
        }
        return ManualWriteOffHelper.getConfigByWriteOffBill(formId);
    }
    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        super.billListHyperLinkClick(args);

        String fieldName = args.getHyperLinkClickEvent().getFieldName();
        WriteOffBillAmountConfig config = this.getWriteOffConfig();
        // Entry-level configs store the field as "entry.field". For example, with sourceEntry
        // "entry", a click on "amt" matches only when getWriteOffField() is "entry.amt".
        boolean isWriteOffField = config.isEntry() ?
                config.getWriteOffField().equals(config.getSourceEntry() + "." + fieldName)
                : config.getWriteOffField().equals(fieldName);
        // 点击已核销金额字段弹出核销设置弹框，由该弹框中实际核销逻辑
        if(isWriteOffField) {
            // Cancels the default hyperlink handling for the write-off field, so the amount dialog
            // opens instead.
            args.setCancel(true);

            BillList billList = getBillList();
            ListSelectedRow selectedRowInfo = billList.getCurrentSelectedRowInfo();
            // 找到当前的单据
            List<DynamicObject> selectBills = ManualWriteOffHelper.querySelectedBill(
                    Collections.singletonList(selectedRowInfo), config);
            // If the selected row no longer resolves to a bill, nothing is opened.
            if(selectBills.isEmpty()) {
                return;
            }
            DynamicObject bill = selectBills.get(0);
            // 显示核销金额设置的弹框
            FormShowParameter parameter = new FormShowParameter();
            parameter.setFormId("cas_setwriteoffamt");		//核销金额设置页面ID
            parameter.getCustomParams().put("row", selectedRowInfo.getPrimaryKeyValue().toString());  //行数据主键
            Object entryVal = selectedRowInfo.getEntryPrimaryKeyValue();
            // Rows with no entry key send 0L, so the dialog always receives an entry value.
            entryVal = null == entryVal ? 0L : entryVal;
            parameter.getCustomParams().put("entry", entryVal);  //单据体数据主键
            parameter.getCustomParams().put("currency", bill.get(config.getSourceCurrency()));//币种
            // 本次核销金额已保存至缓存中
            Map<String, Map<String, Object>> billAmountMap = ManualWriteOffHelper.getAmountFormCacheMap(this.getPageCache());
            // The dialog is seeded with the cached write-off amount, not a stored bill amount;
            // maxamount carries the bill's source amount.
            parameter.getCustomParams().put("amount", ManualWriteOffHelper.getWriteOffAmount(billAmountMap, bill, config));//已核销
            parameter.getCustomParams().put("maxamount", bill.getBigDecimal(config.getSourceAmount()));//核销源金额
            parameter.getOpenStyle().setShowType(ShowType.Modal);
            // The action id "cas_setwriteoffamt" must match the check in closedCallBack, or the
            // returned amount is dropped.
            parameter.setCloseCallBack(new CloseCallBack(this, "cas_setwriteoffamt"));
            this.getView().showForm(parameter);
        }
    }

    @Override
    public void beforeShowBill(BeforeShowBillFormEvent e) {
        super.beforeShowBill(e);

        BillShowParameter showParameter = e.getParameter();
        // Opens bills from this list in a new main tab whose target key is "_submaintab_".
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.getOpenStyle().setTargetKey("_submaintab_");
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent event) {
        super.closedCallBack(event);

        String actionId = event.getActionId();
        // 核销数据返回
        if("cas_setwriteoffamt".equals(actionId) && null != event.getReturnData()) {
            // The dialog's return value is read as an Object[] in the order id, entry id,
            // currency, amount; a shorter array would fail on indexing.
            Object[] data = (Object[]) event.getReturnData();
            Map<String, Object>map = new HashMap<String, Object>(16);
            map.put("id", data[0]);
            map.put("entryid", data[1]);
            map.put("currency", data[2]);
            map.put("amount", data[3]);
            // 核销金额放在缓存即可，不能直接修改单据金额
            ManualWriteOffHelper.pubAmountFormCache(this.getPageCache(), map);
            this.getBillList().refresh();
        }
    }


    // 当前页面的单据列表
    private BillList getBillList() {
        return this.getControl("billlistap");
    }

    /**
     * The parent is looked up by parent page id without its plugins; checkChooseQuery handles a
     * null result.
     */
    private IFormView getParentView() {
        IFormView view = this.getView();
        return view.getViewNoPlugin(view.getFormShowParameter().getParentPageId());
    }

    /**
     * 点击单据行时更新父页面精确过滤的显示
     */
    @Override
    public void listRowClick(ListRowClickEvent evt) {
        super.listRowClick(evt);
        // A single row click always recounts the selection and never forces the panel hidden.
        this.checkChooseQuery(false);
    }

    /**
     * 选择变化时，根据选中单据数量控制父页面精确过滤的显示
     * @param isForce 是否为全选
     */
    private void checkChooseQuery(boolean isForce) {
        IFormView parentView = getParentView();
        if(null == parentView) {
            return;
        }
        DynamicObject dataEntity = parentView.getModel().getDataEntity();
        // 父页面按业务单据自动过滤时才处理
        boolean isAutoFilter = dataEntity.containsProperty("autofilter")
                && "bizbill".equals(dataEntity.getString("autofilter"));
        if(isAutoFilter) {
            boolean visible = false;
            // 全选时隐藏；否则仅当所有列表选中总数不超过一条时显示
            if(!isForce) {
                // Adds up the selected rows across every bill list the parent reports. For
                // example, one row in one list and none elsewhere gives 1, so the panel is
                // visible; two rows give 2, so it is hidden.
                visible = ManualWriteOffHelper.getSelectedBillList(parentView).stream()
                        .mapToLong(t -> ((BillList) t.getValue()).getSelectedRows().size()).sum() <= 1;
            }
            parentView.setVisible(visible,  "accufilterap");
            // The visibility change was made on the parent view from this child, so it is sent to
            // the parent explicitly.
            this.getView().sendFormAction(parentView);
        }
    }

}
