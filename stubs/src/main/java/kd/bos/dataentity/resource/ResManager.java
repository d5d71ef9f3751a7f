/*
 * Stand-in of the platform's resource manager: there are no translations, so the text given is
 * the text returned.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceId, String systemType, Object... args) {
        return text;
    }
}
