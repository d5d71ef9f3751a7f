/*
 * Helpers of the manual write-off page and the bill lists it holds. The parent page's cache keeps
 * the page ids of its bill lists; each list's cache keeps the write-off amounts set in the amount
 * dialog, one map (id, entryid, currency, amount) per bill row, as JSON.
 */
package kd.tmc.fbp.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.bean.WriteOffBillAmountConfig;
import kd.tmc.fbp.common.util.EmptyUtil;

public class ManualWriteOffHelper {

    private static final String BILL_FORM_PAGES = "billFormPages";
    private static final String WRITE_OFF_AMOUNT = "writeOffAmount";

    /**
     * 付款方向
     */
    public static final String DIRECTION_PAY = "pay";

    /**
     * 收款方向
     */
    public static final String DIRECTION_REC = "rec";

    public static void addBillFormPage(IPageCache parentCache, String pageId) {
        List<String> pageIds = getBillFormPages(parentCache);
        if (!pageIds.contains(pageId)) {
            pageIds.add(pageId);
            parentCache.put(BILL_FORM_PAGES, SerializationUtils.toJsonString(pageIds));
        }
    }

    /**
     * The bill list (billlistap) of each recorded page that is still open, by page id.
     */
    public static Set<Map.Entry<String, Object>> getSelectedBillList(IFormView parentView) {
        Map<String, Object> billLists = new LinkedHashMap<>();
        for (String pageId : getBillFormPages(parentView.getPageCache())) {
            IFormView view = parentView.getView(pageId);
            if (view != null) {
                billLists.put(pageId, view.getControl("billlistap"));
            }
        }
        return billLists.entrySet();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> getAmountFormCacheMap(IPageCache pageCache) {
        String json = pageCache.get(WRITE_OFF_AMOUNT);
        return EmptyUtil.isEmpty(json) ? new LinkedHashMap<>() : SerializationUtils.fromJsonString(json, Map.class);
    }

    public static void pubAmountFormCache(IPageCache pageCache, Map<String, Object> amount) {
        Map<String, Map<String, Object>> amountMap = getAmountFormCacheMap(pageCache);
        // Kept as text: a JSON number reads back as a double and loses digits of a large amount.
        amount.put("amount", String.valueOf(amount.get("amount")));
        amountMap.put(amount.get("id") + "_" + amount.get("entryid"), amount);
        pageCache.put(WRITE_OFF_AMOUNT, SerializationUtils.toJsonString(amountMap));
    }

    /**
     * The cached amount of the bill row: the same id, and for an entry config the same entry id;
     * zero when none is cached.
     */
    public static BigDecimal getWriteOffAmount(Map<String, Map<String, Object>> amountMap, DynamicObject bill,
                                               WriteOffBillAmountConfig config) {
        String id = bill.getString("id");
        String entryId = config.isEntry() ? bill.getString(config.getSourceEntry() + ".id") : null;
        return amountMap.values().stream()
                .filter(a -> id.equals(String.valueOf(a.get("id")))
                        && (!config.isEntry() || Objects.equals(entryId, String.valueOf(a.get("entryid")))))
                .map(a -> new BigDecimal(String.valueOf(a.get("amount")))).findFirst().orElse(BigDecimal.ZERO);
    }

    public static WriteOffBillAmountConfig getConfigByWriteOffBill(String formId) {
        return getConfigByWriteOffBill(formId, DIRECTION_PAY);
    }

    /**
     * The draft trade bill's write-off: the receipt direction writes off its receipt sums, any
     * other its payment sums. Other forms have no config.
     */
    public static WriteOffBillAmountConfig getConfigByWriteOffBill(String formId, String direction) {
        if (!"cdm_drafttradebill_wf".equals(formId)) {
            return null;
        }
        return DIRECTION_REC.equals(direction)
                ? new WriteOffBillAmountConfig("cdm_drafttradebill", "writeoffedrecamountsum", null,
                "unwriteoffedrecamountsum", "currency", false)
                : new WriteOffBillAmountConfig("cdm_drafttradebill", "writeoffedpayamountsum", null,
                "unwriteoffpayamountsum", "currency", false);
    }

    /**
     * The source bills of the rows, with their id, entry id (for an entry config), amount and
     * currency.
     */
    public static List<DynamicObject> querySelectedBill(List<ListSelectedRow> rows, WriteOffBillAmountConfig config) {
        Set<Object> ids = rows.stream().map(ListSelectedRow::getPrimaryKeyValue).collect(Collectors.toSet());
        QFilter filter = new QFilter("id", "in", ids);
        String fields = "id,";
        if (config.isEntry()) {
            fields += config.getSourceEntry() + ".id,";
            filter.and(new QFilter(config.getSourceEntry() + ".id", "in",
                    rows.stream().map(ListSelectedRow::getEntryPrimaryKeyValue).collect(Collectors.toSet())));
        }
        fields += config.getSourceAmount() + "," + config.getSourceCurrency();
        return new ArrayList<>(QueryServiceHelper.query(config.getSourceBill(), fields, filter.toArray()));
    }

    private static List<String> getBillFormPages(IPageCache pageCache) {
        String json = pageCache.get(BILL_FORM_PAGES);
        return EmptyUtil.isEmpty(json) ? new ArrayList<>() : SerializationUtils.fromJsonStringToList(json, String.class);
    }
}
