/*
 * Stand-in of the platform SDK's marker for deprecated SDK members; it carries no behaviour.
 */
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
