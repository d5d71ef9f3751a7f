/*
 * Stand-in of the platform's list view: its BillList billlistap shows the rows of the bill form
 * the show parameter names, through the data provider a plugin hands it or the plain one. The
 * "new" operation opens that bill form in add-new status.
 */
package kd.bos.mvc.list;

import java.util.stream.Stream;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView {

    public ListView(ListShowParameter parameter) {
        super(parameter);
        controlTypes.put("billlistap", BillList.class.getName());
    }

    @Override
    protected void loadData() {
        BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs(this);
        listPlugins().forEach(p -> p.beforeCreateListDataProvider(args));
        ListDataProvider provider = args.getListDataProvider() == null ? new ListDataProvider() : args.getListDataProvider();
        provider.billFormId = getBillFormId();
        getBillList().setListDataProvider(provider);
    }

    public ListSelectedRowCollection getSelectedRows() {
        return getBillList().getSelectedRows();
    }

    @Override
    public void invokeOperation(String operateKey) {
        super.invokeOperation(operateKey);
        if ("new".equals(operateKey)) {
            showBill(OperationStatus.ADDNEW, null);
        }
    }

    /**
     * Opens the list's bill form; the list plugins may change the show parameter first.
     */
    public void showBill(OperationStatus status, Object pkId) {
        BillShowParameter parameter = new BillShowParameter();
        parameter.setFormId(getBillFormId());
        parameter.setStatus(status);
        parameter.setPkId(pkId);
        BeforeShowBillFormEvent event = new BeforeShowBillFormEvent(this, parameter);
        listPlugins().forEach(p -> p.beforeShowBill(event));
        showForm(parameter);
    }

    public Stream<AbstractListPlugin> listPlugins() {
        return getPlugins().stream().filter(AbstractListPlugin.class::isInstance).map(AbstractListPlugin.class::cast);
    }

    private String getBillFormId() {
        return ((ListShowParameter) getFormShowParameter()).getBillFormId();
    }

    private BillList getBillList() {
        return getControl("billlistap");
    }
}
