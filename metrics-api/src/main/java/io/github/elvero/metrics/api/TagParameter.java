package io.github.elvero.metrics.api;

import io.github.elvero.metrics.api.enumeration.MeterAttribute;

/**
 * One tag of a meter: the attribute names the key, the argument gives the value.
 */
public class TagParameter {

    private final MeterAttribute meterAttribute;
    private final Object argument;

    public TagParameter(MeterAttribute meterAttribute, Object argument) {
        this.meterAttribute = meterAttribute;
        this.argument = argument;
    }

    public MeterAttribute getMeterAttribute() {
        return meterAttribute;
    }

    public Object getArgument() {
        return argument;
    }
}
