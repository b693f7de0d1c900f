// Stand-in for the maker's closeable library (io.github.elvero.closeable), which can't be had.
package io.github.elvero.closeable.impl;

/**
 * Closes what is added to it when the JVM shuts down.
 */
public final class CloseableUtil {

    private CloseableUtil() {}

    public static void addAutoCloseable(AutoCloseable autoCloseable) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                autoCloseable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }
}
