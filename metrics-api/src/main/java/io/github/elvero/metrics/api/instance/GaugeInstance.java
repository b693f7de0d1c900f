/*
 * Wraps calls with a gauge looked up from the registry, but its try and finally hooks are empty,
 * so nothing is recorded around the call.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Gauge;

import org.aspectj.lang.ProceedingJoinPoint;

public class GaugeInstance extends AbstractAroundMeter<Gauge> {

    public GaugeInstance(ProceedingJoinPoint proceedingJoinPoint) {
        super(MetricType.Gauge, proceedingJoinPoint);
    }

    @Override
    protected void doTry(Gauge meter) {}

    @Override
    protected void doFinally(Gauge meter) {}

}
