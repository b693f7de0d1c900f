package io.github.elvero.metrics.api.enumeration;

/**
 * 仪表类型; the lower-case name ends the meter name.
 */
public enum MetricType {
    Counter,
    Gauge,
    Summary,
    Timer
}
