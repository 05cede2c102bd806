/*
 * Reports whether the JVM's os.name property, lowercased, starts with "mac".
 */
package t3.utils;

/**
 * Facts about the system the program runs on.
 */
public class SystemInfo {
    public static boolean isMac() {
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }
}
