/*
 * Stand-in of the platform's event raised before an operation; its source is the operation.
 */
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.operate.AbstractOperate;

public class BeforeDoOperationEventArgs extends EventObject {

    private static final long serialVersionUID = 1L;

    public BeforeDoOperationEventArgs(AbstractOperate source) {
        super(source);
    }
}
