/*
 * Stand-in of the platform's arguments of a filter container's set-up, handed to list plugins.
 */
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.control.events.FilterContainerInitEvent;

public class FilterContainerInitArgs extends EventObject {

    private static final long serialVersionUID = 1L;

    public FilterContainerInitArgs(FilterContainerInitEvent event) {
        super(event.getSource());
    }
}
