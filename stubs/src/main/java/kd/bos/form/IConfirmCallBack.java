/*
 * Stand-in of the platform's confirm-dialog callback; no caller here answers a confirm dialog.
 */
package kd.bos.form;

public interface IConfirmCallBack {
}
