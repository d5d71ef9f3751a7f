/*
 * Opens the data update form, expects its 32 preset service class rows, sets row 3 to
 * NoSuchService and runs exec on rows 3, 0 and 2. Rows 0 and 2 get begin and end dates, zero
 * success and fail counts and, for row 2, a result; unselected row 1 and selected row 3 keep no
 * dates or result.
 */
package kd.tmc.fbp.formplugin.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.EntryGrid;
import kd.bos.mvc.form.FormView;
import kd.tmc.fbp.formplugin.Forms;

class TmcDataUpdatePluginTest {

    @Test
    void execRunsTheSelectedServicesIntoTheirRows() {
        FormView view = Forms.open("tmc_dataupdate");
        IDataModel model = view.getModel();
        assertEquals(32, ((DynamicObjectCollection) model.getValue("entrys")).size());
        assertEquals("kd.tmc.fbp.business.opservice.init.PledgeRealRightUpgradeService", model.getValue("class", 31));
        model.setValue("class", "kd.tmc.fbp.business.opservice.init.NoSuchService", 3);

        ((EntryGrid) view.getControl("entrys")).selectRows(3, 0, 2);
        view.invokeOperation("exec");

        for (int row : new int[]{0, 2}) {
            assertNotNull(model.getValue("begindate", row));
            assertNotNull(model.getValue("enddate", row));
            assertEquals(0, model.getValue("success", row));
            assertEquals(0, model.getValue("fail", row));
        }
        assertTrue(((String) model.getValue("result", 2)).startsWith("CimInvestLoan2PayBillUpdateService"));
        for (int row : new int[]{1, 3}) {
            assertNull(model.getValue("begindate", row));
            assertNull(model.getValue("result", row));
        }
    }
}
