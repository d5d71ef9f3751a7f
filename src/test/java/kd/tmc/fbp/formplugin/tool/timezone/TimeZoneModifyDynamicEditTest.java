/*
 * Opens the tmc_timezone_modify dialog under a page with Forms.Parent, which records close
 * callbacks, once per operate type. The helper expects only the field for that type to show,
 * preloaded with the passed time zone. It then confirms a new value and expects the dialog closed,
 * with data for check id 7 naming the bill and field saved for that id.
 */
package kd.tmc.fbp.formplugin.tool.timezone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.tmc.fbp.formplugin.Forms;

class TimeZoneModifyDynamicEditTest {

    private static Map<?, ?> confirm(FormView parent, String operateType, String field, String newValue) {
        Forms.Parent plugin = (Forms.Parent) parent.getPlugins().get(0);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("tmc_timezone_modify");
        parameter.getCustomParams().put("operateType", operateType);
        parameter.getCustomParams().put("timezone", "UTC+8");
        parameter.getCustomParams().put("timeZoneCheckId", 7L);
        parameter.setCloseCallBack(new CloseCallBack(plugin, "timezone"));
        parent.showForm(parameter);
        FormView dialog = FormView.find("tmc_timezone_modify");
        assertEquals(true, dialog.isVisible(field));
        // For any field other than timezone, the control checked as hidden is timezone.
        assertEquals(false, dialog.isVisible(field.equals("timezone") ? "filename" : "timezone"));
        // In the rename case, filename is also expected to start as UTC+8, the timezone parameter.
        assertEquals("UTC+8", dialog.getModel().getValue(field));

        dialog.getModel().setValue(field, newValue);
        dialog.invokeOperation("confirm");
        assertNull(parent.getView(dialog.getPageId()));
        // Both calls share one parent, so the last recorded close belongs to this dialog.
        assertEquals("timezone", plugin.closed.get(plugin.closed.size() - 1).getActionId());
        Map<?, ?> returned = (Map<?, ?>) plugin.closed.get(plugin.closed.size() - 1).getReturnData();
        assertEquals("cas_paybill", returned.get("formId"));
        assertEquals("bizdate", returned.get("fieldName"));
        return returned;
    }

    @Test
    void confirmReturnsTheCheckedFieldAndTheNewValue() {
        Forms.save(Forms.register("tmc_timezone_check", "id", "billcode", "fieldcode"),
                new Object[]{7L, "cas_paybill", "bizdate"});
        FormView parent = Forms.open("test_bill", Forms.Parent.class);

        assertEquals("UTC+9", confirm(parent, "modify_timezone", "timezone", "UTC+9").get("timeZoneType"));
        Map<?, ?> renamed = confirm(parent, "modify_fieldname", "filename", "paydate");
        assertEquals("paydate", renamed.get("newFieldName"));
        assertNull(renamed.get("timeZoneType"));
    }
}
