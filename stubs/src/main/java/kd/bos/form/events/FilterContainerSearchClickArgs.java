/*
 * Stand-in of the platform's arguments of a search in a filter container, handed to list plugins.
 */
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.control.events.SearchClickEvent;

public class FilterContainerSearchClickArgs extends EventObject {

    private static final long serialVersionUID = 1L;

    public FilterContainerSearchClickArgs(SearchClickEvent event) {
        super(event.getSource());
    }
}
