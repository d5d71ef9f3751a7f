/*
 * Stand-in of the platform's bill list control: the rows its data provider gives, the rows the
 * user selected, and the user's actions on them. Row clicks and double clicks reach the registered
 * row click listeners and the list's plugins; select all and clear selection reach their own
 * listeners. A double click or hyperlink click selects its row; a hyperlink click that no plugin
 * cancels opens the row's bill.
 */
package kd.bos.list;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.mvc.list.ListView;

public class BillList extends Control {

    private ListDataProvider listDataProvider;
    private DynamicObjectCollection data;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private Integer current;
    private final Set<AbstractListPlugin> rowClickListeners = new LinkedHashSet<>();
    private final List<Consumer<EventObject>> selectAllListeners = new ArrayList<>();
    private final List<Consumer<EventObject>> clearSelectionListeners = new ArrayList<>();

    public void addListRowClickListener(AbstractListPlugin listener) {
        rowClickListeners.add(listener);
    }

    public void addListRowSelectAllListeners(Consumer<EventObject> listener) {
        selectAllListeners.add(listener);
    }

    public void addClearSelectionListener(Consumer<EventObject> listener) {
        clearSelectionListeners.add(listener);
    }

    public void setListDataProvider(ListDataProvider listDataProvider) {
        this.listDataProvider = listDataProvider;
        refresh();
    }

    public void refresh() {
        data = listDataProvider.getData(0, Integer.MAX_VALUE);
    }

    /**
     * The rows the list shows now.
     */
    public DynamicObjectCollection getData() {
        return data;
    }

    public ListSelectedRowCollection getSelectedRows() {
        ListSelectedRowCollection rows = new ListSelectedRowCollection();
        selected.forEach(i -> rows.add(rowAt(i)));
        return rows;
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return current == null ? null : rowAt(current);
    }

    /**
     * The user ticks the row, or unticks a ticked one; either way it becomes the current row.
     */
    public void clickRow(int index) {
        if (!selected.remove(index)) {
            selected.add(index);
        }
        current = index;
        ListRowClickEvent event = new ListRowClickEvent(this);
        rowListeners().forEach(l -> l.listRowClick(event));
    }

    public void doubleClickRow(int index) {
        selected.add(index);
        current = index;
        ListRowClickEvent event = new ListRowClickEvent(this);
        rowListeners().forEach(l -> l.listRowDoubleClick(event));
    }

    public void selectAll() {
        for (int i = 0; i < data.size(); i++) {
            selected.add(i);
        }
        EventObject event = new EventObject(this);
        selectAllListeners.forEach(l -> l.accept(event));
    }

    public void clearSelection() {
        selected.clear();
        current = null;
        EventObject event = new EventObject(this);
        clearSelectionListeners.forEach(l -> l.accept(event));
    }

    public void clickHyperLink(int index, String fieldName) {
        selected.add(index);
        current = index;
        HyperLinkClickArgs args = new HyperLinkClickArgs(new HyperLinkClickEvent(this, fieldName));
        ListView view = (ListView) getView();
        view.listPlugins().forEach(p -> p.billListHyperLinkClick(args));
        if (!args.isCancel()) {
            view.showBill(OperationStatus.EDIT, rowAt(index).getPrimaryKeyValue());
        }
    }

    private Set<AbstractListPlugin> rowListeners() {
        Set<AbstractListPlugin> listeners = new LinkedHashSet<>(rowClickListeners);
        ((ListView) getView()).listPlugins().forEach(listeners::add);
        return listeners;
    }

    private ListSelectedRow rowAt(int index) {
        DynamicObject row = data.get(index);
        IDataEntityProperty entryId = row.getDynamicObjectType().getProperties().stream()
                .filter(p -> p.getName().endsWith(".id")).findFirst().orElse(null);
        return new ListSelectedRow(row.get("id"), entryId == null ? null : row.get(entryId.getName()),
                row.containsProperty("billno") ? row.getString("billno") : null);
    }
}
