/*
 * Opens a form carrying a recording subclass of AbstractTmcBillEdit, runs save and posts amount,
 * and checks that the operate option variable and the key and value passed to verifyInput reach
 * the subclass.
 */
package kd.tmc.fbp.formplugin.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import kd.bos.form.FormShowParameter;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BeforeFieldPostBackEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.mvc.form.FormView;

class AbstractTmcBillEditTest {

    public static class BillEdit extends AbstractTmcBillEdit {
        String operate;
        String verifiedKey;
        Object verifiedValue;

        @Override
        public void beforeDoOperation(BeforeDoOperationEventArgs args) {
            // Reads the option only after super, so the base handling runs first; the cast assumes
            // the event source is an AbstractOperate.
            super.beforeDoOperation(args);
            operate = ((AbstractOperate) args.getSource()).getOption().getVariableValue("operate");
        }

        @Override
        protected void verifyInput(String key, Object value, BeforeFieldPostBackEvent e) {
            verifiedKey = key;
            verifiedValue = value;
        }
    }

    @Test
    void operationKeyIsRecordedAndPostBackIsVerified() {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("test_bill");
        parameter.addPlugin(BillEdit.class.getName());
        FormView view = FormView.open(parameter);
        BillEdit plugin = (BillEdit) view.getPlugins().get(0);

        view.invokeOperation("save");
        view.postBack("amount", 8);

        assertEquals("save", plugin.operate);
        assertEquals("amount", plugin.verifiedKey);
        // 8 is autoboxed to Integer, so the posted value must reach verifyInput unconverted for
        // the match to hold.
        assertEquals(8, plugin.verifiedValue);
    }
}
