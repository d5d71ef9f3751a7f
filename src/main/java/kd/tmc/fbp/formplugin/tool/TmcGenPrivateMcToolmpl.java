/*
 * Implements ITmcToolExecute with an empty execute body, so calling it does nothing.
 */
package kd.tmc.fbp.formplugin.tool;

import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;

public class TmcGenPrivateMcToolmpl implements ITmcToolExecute {

	@Override
	public void execute(IFormView view, AfterDoOperationEventArgs args) throws Exception {
	}

}
