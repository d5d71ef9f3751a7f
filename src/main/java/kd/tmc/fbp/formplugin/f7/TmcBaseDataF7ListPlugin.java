/*
 * List plugin that gives an F7 list a quick-add button: it listens for clicks on "btnnew" and runs
 * the view's "new" operation.
 */
package kd.tmc.fbp.formplugin.f7;

import java.util.EventObject;

import kd.bos.form.control.Control;
import kd.bos.list.plugin.AbstractListPlugin;

public class TmcBaseDataF7ListPlugin extends AbstractListPlugin {

    private static String BTNFASTADD = "btnnew";  // 快速新增按钮

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners(BTNFASTADD);
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        // 通过key判断是那一个按钮
        String controlKey = ((Control) evt.getSource()).getKey();
        // Clicks from any other control reach only the parent handler.
        if (BTNFASTADD.equals(controlKey)) {  // 点击按钮，执行新增操作
            getView().invokeOperation("new");
        }
    }
}
