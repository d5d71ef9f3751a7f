/*
 * Base bill-edit plugin that gives subclasses fixed hook points in the form lifecycle. After the
 * parent registers listeners, initControlEvi runs. After data binding, an empty private loader
 * runs. Before an operation, the operation key is stored in the operation's options under
 * "operate". Before a field value posts back, the control key and value go to verifyInput, which
 * subclasses override.
 */
package kd.tmc.fbp.formplugin.edit;

import java.util.EventObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BeforeFieldPostBackEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.sdk.annotation.SdkDeprecated;

public abstract class AbstractTmcBillEdit extends AbstractBillPlugIn {
    
    // 初始化控件事件 通知事件
    @SdkDeprecated
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        initControlEvi();
    }
    // 初始化控件事件 方法
    protected void initControlEvi(){
    
    }
    
    @SdkDeprecated
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        loadFieldsNoEvent();
    }
    
    private void loadFieldsNoEvent(){
    
    }
    
    @SdkDeprecated
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // 在操作选项中记录当前操作标识
        // The cast expects every operation source to be an AbstractOperate; any other source type
        // throws ClassCastException here.
        AbstractOperate op = (AbstractOperate) args.getSource();
        op.getOption().setVariableValue("operate", op.getOperateKey());
    }
    
    // 用户输入前的校验
    public void beforeFieldPostBack(BeforeFieldPostBackEvent e) {
        Control source = (Control) e.getSource();
        String key = source.getKey();
        Object value = e.getValue();
        this.verifyInput(key, value,e);
    }

    // 字段回传前的输入校验，供子类重写
    protected  void verifyInput(String key, Object value, BeforeFieldPostBackEvent e){
    
    }
}
