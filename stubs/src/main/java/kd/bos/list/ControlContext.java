/*
 * Stand-in of the platform's control context; the stand-in's filter container keeps none.
 */
package kd.bos.list;

public class ControlContext {
}
