/*
 * Expects the F7 list's new button, not its OK button, to open tmc_f7base as a child bill in
 * ADDNEW status whose parent page is the list.
 */
package kd.tmc.fbp.formplugin.f7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.mvc.form.FormView;
import kd.tmc.fbp.formplugin.Forms;

class TmcBaseDataF7ListPluginTest {

    @Test
    void newButtonOpensTheBillToAdd() {
        Forms.register("tmc_f7base", "id", "number");
        FormView list = FormView.open(Forms.list("tmc_f7base", TmcBaseDataF7ListPlugin.class));

        list.getControl("btnok").click();
        // Clicking OK must open no bill, so find still gives null before new is clicked.
        assertNull(FormView.find("tmc_f7base"));
        list.getControl("btnnew").click();
        FormView bill = FormView.find("tmc_f7base");
        assertEquals(OperationStatus.ADDNEW, bill.getFormShowParameter().getStatus());
        assertEquals(list.getPageId(), bill.getFormShowParameter().getParentPageId());
    }
}
