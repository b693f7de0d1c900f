// Stand-in for the maker's logging library (io.github.elvero.logging), which can't be had.
package io.github.elvero.logging.util;

import io.github.elvero.logging.enumeration.LogLevel;

import java.util.Arrays;

/**
 * Writes one line to standard error when a method is entered and one when it is left.
 */
public final class MethodLogUtil {

    private MethodLogUtil() {}

    public static long onEnter(LogLevel logLevel, String className, String methodName, Object[] arguments) {
        System.err.println(logLevel + " " + className + "." + methodName + " enter " + Arrays.toString(arguments));
        return System.nanoTime();
    }

    public static void onExit(LogLevel logLevel, String className, String methodName, Object[] arguments,
            Object result, long onEnter) {
        System.err.println(logLevel + " " + className + "." + methodName + " exit " + result + " in "
                + (System.nanoTime() - onEnter) + " ns");
    }
}
