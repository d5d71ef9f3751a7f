/*
 * Stand-in of the platform's ways to show a form, those this module's callers use.
 */
package kd.bos.form;

public enum ShowType {
    Modal,
    MainNewTabPage
}
