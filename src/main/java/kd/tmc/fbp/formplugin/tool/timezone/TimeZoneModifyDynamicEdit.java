/*
 * Dialog that edits either the time zone or the field name of a time zone check record, chosen by
 * the "operateType" custom parameter. afterCreateNewData stores that mode in the model, fills in
 * the matching field, and viewInit shows only that field. On "confirm", it loads the
 * tmc_timezone_check record, puts its form and field codes and the new value into the custom
 * parameter map, and returns the map to the parent before closing.
 */
package kd.tmc.fbp.formplugin.tool.timezone;

import java.util.EventObject;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

/**
 * 修改动态表单插件
 */
public class TimeZoneModifyDynamicEdit extends AbstractBillPlugIn {

    @Override
    public void afterCreateNewData(EventObject e) {
        FormShowParameter formShowParameter = getView().getFormShowParameter();
        Map<String, Object> customParams = formShowParameter.getCustomParams();
        // operateType must be present. Any value other than "modify_timezone" means field-name
        // mode, and the "timezone" parameter fills whichever field is active.
        String operateType = customParams.get("operateType").toString();
        getModel().setValue("operatetype", operateType);
        boolean modifyTimezone = StringUtils.equals("modify_timezone", operateType);
        if (modifyTimezone) {
            getModel().setValue("timezone", customParams.get("timezone"));
        } else {
            getModel().setValue("filename", customParams.get("timezone"));
        }
        viewInit();
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        String operateKey = args.getOperateKey();

        if (StringUtils.equals(operateKey, "confirm")) {
            String operateType = (String)getModel().getValue("operatetype");
            boolean modifyTimezone = StringUtils.equals("modify_timezone", operateType);
            // The custom parameters become the return payload, with the record's billcode and
            // fieldcode added as formId and fieldName.
            Map<String, Object> dataMap = getView().getFormShowParameter().getCustomParams();
            Object timeZoneCheckId = dataMap.get("timeZoneCheckId");
            DynamicObject timezoneCheck =
                TmcDataServiceHelper.loadSingle(timeZoneCheckId, "tmc_timezone_check");
            dataMap.put("formId", timezoneCheck.getString("billcode"));
            dataMap.put("fieldName", timezoneCheck.getString("fieldcode"));
            // Depending on the mode, only one of timeZoneType or newFieldName is added.
            if (modifyTimezone) {
                dataMap.put("timeZoneType", getModel().getValue("timezone"));
            } else {
                dataMap.put("newFieldName", getModel().getValue("filename"));
            }
            getView().returnDataToParent(dataMap);
            getView().close();
        }
    }

    /**
     * 界面初始化
     */
    private void viewInit() {
        String operateType = (String)getModel().getValue("operatetype");
        boolean modifyTimezone = StringUtils.equals("modify_timezone", operateType);
        // The two visibilities are set as opposites, so exactly one input is shown.
        getView().setVisible(modifyTimezone, "timezone");
        getView().setVisible(!modifyTimezone, "filename");
    }

}
