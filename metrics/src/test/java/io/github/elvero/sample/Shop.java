/*
 * Test fixture in a package outside the library, so the aspect weaves it. Each method carries the
 * annotation that one test checks, and secret is excluded with @NoMetrics.
 */
package io.github.elvero.sample;

import io.github.elvero.metrics.api.annotation.CounterConfiguration;
import io.github.elvero.metrics.api.annotation.GaugeConfiguration;
import io.github.elvero.metrics.api.annotation.NoMetrics;
import io.github.elvero.metrics.api.annotation.SummaryConfiguration;

public class Shop {

    @CounterConfiguration(description = "buys", tags = {"shop", "main"})
    public int buy(int count) {
        if (count < 0) {
            // The counter test asserts this message after the advice rethrows the exception.
            throw new IllegalArgumentException("negative count");
        }
        return count;
    }

    @GaugeConfiguration(description = "last look", tags = {"shop", "main"})
    public void look() {}

    @SummaryConfiguration(description = "sizes", tags = {"shop", "main"})
    public void size() {}

    @NoMetrics
    public void secret() {}
}
