/*
 * Stand-in of the platform's log factory, handing on to java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> owner) {
        Logger logger = Logger.getLogger(owner.getName());
        return (message, error) -> logger.log(Level.SEVERE, message, error);
    }
}
