/*
 * A tool step that runs after an operation of a tool form.
 */
package kd.tmc.fbp.formplugin.tool;

import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;

public interface ITmcToolExecute {

    void execute(IFormView view, AfterDoOperationEventArgs args) throws Exception;
}
