/*
 * Stand-in of the platform's list filter container: the bill form it filters, and the listeners of
 * its set-up and of the user's search. It has no filter columns or F7 fields, so their events never
 * come and their listeners are not kept.
 */
package kd.bos.filter;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.FilterContainerInitEvent;
import kd.bos.form.control.events.SearchClickEvent;
import kd.bos.list.ControlContext;

public class FilterContainer extends Control {

    private String billFormId;
    private final List<Consumer<FilterContainerInitEvent>> initListeners = new ArrayList<>();
    private final List<Consumer<SearchClickEvent>> searchClickListeners = new ArrayList<>();

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public void setContext(ControlContext context) {
    }

    public void addFilterContainerInitListener(Consumer<FilterContainerInitEvent> listener) {
        initListeners.add(listener);
    }

    public void addSearchClickListener(Consumer<SearchClickEvent> listener) {
        searchClickListeners.add(listener);
    }

    public void addSetFilterListeners(Consumer<EventObject> listener) {
    }

    public void addBeforeF7SelectListener(Consumer<EventObject> listener) {
    }

    /**
     * Raised by the view once its plugins have registered their listeners.
     */
    public void init() {
        FilterContainerInitEvent event = new FilterContainerInitEvent(this);
        initListeners.forEach(l -> l.accept(event));
    }

    /**
     * The user's search.
     */
    public void search() {
        SearchClickEvent event = new SearchClickEvent(this);
        searchClickListeners.forEach(l -> l.accept(event));
    }
}
