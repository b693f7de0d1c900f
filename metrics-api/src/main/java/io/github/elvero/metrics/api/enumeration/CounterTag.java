package io.github.elvero.metrics.api.enumeration;

/**
 * Values of the State tag of a counter: the stage of the around advice that was reached.
 */
public enum CounterTag {
    Try,
    Catch,
    Finally
}
