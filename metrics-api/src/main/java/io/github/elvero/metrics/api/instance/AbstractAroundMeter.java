/*
 * Wraps an intercepted call in a fixed sequence: it fetches a meter, then calls a hook before the
 * call, another when the call throws an Exception, and a last one afterwards. Any exception is
 * rethrown unchanged.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Meter;

import org.aspectj.lang.ProceedingJoinPoint;

public abstract class AbstractAroundMeter<MeterType extends Meter> extends AbstractMeterInstance<MeterType> {

    public AbstractAroundMeter(MetricType metricType, ProceedingJoinPoint proceedingJoinPoint) {
        super(metricType, proceedingJoinPoint);
    }

    @Override
    protected Object doMetricsAround() throws Throwable {
        // With no arguments, getMeter receives an empty tag array, not null, so it takes the
        // tagged lookup branch with zero tags.
        MeterType meter = getMeter();
        try {
            doTry(meter);
            return proceedingJoinPoint.proceed();
        } catch (Exception e) {
            doException(meter, e);
            throw e;
        } finally {
            doFinally(meter);
        }
    }

    /**
     * Each hook is a no-op by default, so subclasses override only the phases they measure.
     */
    protected void doTry(MeterType meter) {}

    protected void doException(MeterType meter, Exception e) {}

    protected void doFinally(MeterType meter) {}

}
