/*
 * Exercises the aspect end to end: each test gets a fresh SimpleMeterRegistry wired through
 * MetricsService, started before the test and closed after it, and drives the sample Shop. Meters
 * are looked up by their full name, which is the class prefix plus the method and the lower-case
 * metric type. The assertions check counts, values, and the description and tags copied from the
 * annotations.
 */
package io.github.elvero.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.elvero.sample.Shop;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.search.RequiredSearch;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MetricsServiceTest {

    /**
     * Meter names start with the declaring type's full name and a dot.
     */
    private static final String SHOP = "io.github.elvero.sample.Shop.";

    private final SimpleMeterRegistry registry = new SimpleMeterRegistry();
    private final MetricsService metricsService = new MetricsService(registry);

    @BeforeEach
    void startup() {
        metricsService.startup();
    }

    @AfterEach
    void close() {
        metricsService.close();
    }

    private RequiredSearch find(String name) {
        return registry.get(SHOP + name);
    }

    private void assertConfigured(Meter meter, String description) {
        assertEquals(description, meter.getId().getDescription());
        assertEquals("main", meter.getId().getTag("shop"));
    }

    @Test
    void counterCountsEachStateAndRethrows() {
        Shop shop = new Shop();
        assertEquals(2, shop.buy(2));
        // buy(2) and buy(-1) are two calls: both reach Try and Finally, only the throwing one
        // reaches Catch, and the exception still reaches the caller.
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, () -> shop.buy(-1));
        assertEquals("negative count", thrown.getMessage());
        assertEquals(2, find("buy.counter").tag("State", "Try").counter().count());
        assertEquals(2, find("buy.counter").tag("State", "Finally").counter().count());
        assertEquals(1, find("buy.counter").tag("State", "Catch").counter().count());
        assertConfigured(find("buy.counter").tag("State", "Catch").counter(), "buys");
    }

    @Test
    void timerRecordsEachCallOfMethodAndConstructor() {
        Shop shop = new Shop();
        shop.size();
        shop.size();
        // The constructor is metered as <init>; size also has a summary annotation, yet it still
        // gets a timer.
        assertEquals(1, find("<init>.timer").timer().count());
        assertEquals(2, find("size.timer").timer().count());
    }

    @Test
    void gaugeShowsTheLastCallTime() {
        long before = System.currentTimeMillis();
        new Shop().look();
        // The gauge value is the millisecond time of the last call, so it is at least the time
        // read before the call.
        assertTrue(find("look.gauge").gauge().value() >= before);
        assertConfigured(find("look.gauge").gauge(), "last look");
    }

    @Test
    void summaryIsRegisteredWithItsConfiguration() {
        new Shop().size();
        assertConfigured(find("size.summary").summary(), "sizes");
    }

    @Test
    void noMetricsMethodHasNoMeter() {
        new Shop().secret();
        assertNull(registry.find(SHOP + "secret.timer").meter());
    }

    @Test
    void nothingIsMeteredBeforeStartupOrAfterClose() {
        // After close, and with a service built but never started, buy still returns its result
        // while neither registry gains a meter; close also closes the registry.
        metricsService.close();
        SimpleMeterRegistry notStarted = new SimpleMeterRegistry();
        new MetricsService(notStarted);
        assertEquals(1, new Shop().buy(1));
        assertTrue(registry.getMeters().isEmpty());
        assertTrue(notStarted.getMeters().isEmpty());
        assertTrue(registry.isClosed());
    }
}
