/*
 * Holds tag keys; a constant's name() becomes the key string in meter tags.
 */
package io.github.elvero.metrics.api.enumeration;

public enum MeterAttribute {
    /**
     * 维度属性:状态
     */
    State
}
