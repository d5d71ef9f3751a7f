/*
 * Stand-in of the platform's view of an open page.
 */
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    String getPageId();

    FormShowParameter getFormShowParameter();

    IDataModel getModel();

    IPageCache getPageCache();

    <T extends Control> T getControl(String key);

    void showForm(FormShowParameter parameter);

    IFormView getView(String pageId);

    IFormView getViewNoPlugin(String pageId);

    void setVisible(Boolean visible, String... keys);

    void showTipNotification(String message);

    void updateView(String key);

    void sendFormAction(IFormView view);

    void returnDataToParent(Object data);

    void invokeOperation(String operateKey);

    void close();
}
