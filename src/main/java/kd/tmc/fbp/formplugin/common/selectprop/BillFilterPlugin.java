/*
 * Plugin of the tmc_billfilter dialog that EntityFilterHelper.showBillFilterForm opens: on opening
 * it binds the filter grid to the billNumber parameter's entity and loads the filterTag
 * parameter's filter into it; on "confirm" it returns the grid's filter as JSON and closes.
 */
package kd.tmc.fbp.formplugin.common.selectprop;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public class BillFilterPlugin extends AbstractFormPlugin {

    private static final String FILTER_GRID = "filtergridap";

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
        EntityFilterHelper.initFilterGrid(getView(), FILTER_GRID, (String) customParams.get(EntityFilterHelper.BILL_NUMBER));
        EntityFilterHelper.loadFilterGrid(getView(), FILTER_GRID, (String) customParams.get(EntityFilterHelper.FILTER_TAG));
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        if ("confirm".equals(args.getOperateKey())) {
            getView().returnDataToParent(EntityFilterHelper.getFilterGridData(getView(), FILTER_GRID));
            getView().close();
        }
    }
}
