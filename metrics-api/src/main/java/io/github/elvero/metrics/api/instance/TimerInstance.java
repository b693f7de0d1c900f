/*
 * Times an intercepted call by recording elapsed nanoseconds on the join point's timer once the
 * call finishes, whether it returned or threw.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Timer;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;

public class TimerInstance extends AbstractAroundMeter<Timer> {

    /**
     * Captured at construction, so each call needs a new instance, and the recorded span also
     * includes the meter lookup.
     */
    protected final long startTime = System.nanoTime();

    public TimerInstance(ProceedingJoinPoint proceedingJoinPoint) {
        super(MetricType.Timer, proceedingJoinPoint);
    }

    @Override
    protected void doFinally(Timer meter) {
        meter.record(System.nanoTime() - startTime, TimeUnit.NANOSECONDS);
    }

}
