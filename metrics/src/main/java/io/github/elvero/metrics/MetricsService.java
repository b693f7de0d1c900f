/*
 * Wraps an injected Micrometer MeterRegistry so that its lifetime follows this service. The
 * constructor registers the instance with CloseableUtil. startup publishes the registry through
 * the static MetricsRegistryHelper, and close withdraws it there before closing it. Each step is
 * wrapped in enter/exit logging.
 */
package io.github.elvero.metrics;

import io.github.elvero.closeable.impl.CloseableUtil;
import io.github.elvero.infrastructure.inject.core.service.StartupAware;
import io.github.elvero.logging.enumeration.LogLevel;
import io.github.elvero.logging.util.MethodLogUtil;
import io.github.elvero.metrics.api.MetricsRegistryHelper;
import io.micrometer.core.instrument.MeterRegistry;

import javax.inject.Inject;

public class MetricsService implements StartupAware, AutoCloseable {

    protected final MeterRegistry meterRegistry;

    @Inject
    public MetricsService(MeterRegistry meterRegistry) {
        // The long returned by onEnter is handed back to the matching onExit call so the two log
        // records pair up.
        long onEnter = MethodLogUtil.onEnter(LogLevel.TRACE, "io.github.elvero.metrics.MetricsService", "<init>",
                new Object[]{meterRegistry});
        this.meterRegistry = meterRegistry;
        MethodLogUtil.onExit(LogLevel.TRACE, "io.github.elvero.metrics.MetricsService", "<init>",
                new Object[]{meterRegistry}, null, onEnter);
        // Runs only after the field is assigned, so close() has a registry to work on once this
        // instance is registered.
        CloseableUtil.addAutoCloseable(this);
    }

    @Override
    public void startup() {
        long onEnter = MethodLogUtil.onEnter(LogLevel.INFO, "io.github.elvero.metrics.MetricsService", "startup",
                new Object[0]);
        // Until startup runs, the helper does not hold this registry.
        MetricsRegistryHelper.setMeterRegistry(meterRegistry);
        MethodLogUtil.onExit(LogLevel.INFO, "io.github.elvero.metrics.MetricsService", "startup", new Object[0], null,
                onEnter);
    }

    @Override
    public void close() {
        long onEnter = MethodLogUtil.onEnter(LogLevel.INFO, "io.github.elvero.metrics.MetricsService", "close",
                new Object[0]);
        // The helper is cleared before the registry is closed, so lookups through the helper stop
        // before the registry shuts down.
        MetricsRegistryHelper.setMeterRegistry(null);
        meterRegistry.close();
        MethodLogUtil.onExit(LogLevel.INFO, "io.github.elvero.metrics.MetricsService", "close", new Object[0], null,
                onEnter);
    }
}
