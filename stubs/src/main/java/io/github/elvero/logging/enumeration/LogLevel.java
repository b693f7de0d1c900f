// Stand-in for the maker's logging library (io.github.elvero.logging), which can't be had.
package io.github.elvero.logging.enumeration;

public enum LogLevel {
    TRACE,
    INFO
}
