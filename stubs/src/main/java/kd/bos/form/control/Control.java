/*
 * Stand-in of the platform's control: its key, its view and the plugins that hear its clicks.
 */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.plugin.IFormPlugin;

public class Control {

    private String key;
    private IFormView view;
    private final List<IFormPlugin> clickListeners = new ArrayList<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public void addClickListener(IFormPlugin listener) {
        clickListeners.add(listener);
    }

    /**
     * The user's click: each listening plugin gets beforeClick, then each gets click.
     */
    public void click() {
        BeforeClickEvent before = new BeforeClickEvent(this);
        clickListeners.forEach(l -> l.beforeClick(before));
        EventObject event = new EventObject(this);
        clickListeners.forEach(l -> l.click(event));
    }
}
