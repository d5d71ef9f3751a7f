/*
 * Stand-in of the platform's event raised when the user searches in a filter container.
 */
package kd.bos.form.control.events;

import java.util.EventObject;

public class SearchClickEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public SearchClickEvent(Object source) {
        super(source);
    }
}
