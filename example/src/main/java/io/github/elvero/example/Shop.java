/*
 * Gives the example's main loop one method per meter kind: buy is counted, look drives a gauge and
 * pack a summary. Every method but audit, and the constructor, is also timed.
 */
package io.github.elvero.example;

import io.github.elvero.metrics.api.annotation.CounterConfiguration;
import io.github.elvero.metrics.api.annotation.GaugeConfiguration;
import io.github.elvero.metrics.api.annotation.NoMetrics;
import io.github.elvero.metrics.api.annotation.SummaryConfiguration;

public class Shop {

    @CounterConfiguration(description = "items bought", tags = {"shop", "main"})
    public int buy(int count) {
        // A negative count throws; the caller catches and prints it, then goes on with the other
        // calls.
        if (count < 0) {
            throw new IllegalArgumentException("cannot buy " + count);
        }
        return count;
    }

    @GaugeConfiguration(description = "last look", tags = {"shop", "main"})
    public void look() {}

    @SummaryConfiguration(description = "basket sizes", tags = {"shop", "main"})
    public void pack(int count) {}

    public void pay(int count) {}

    @NoMetrics
    public void audit(int count) {}
}
