/*
 * Weaves advice around every method and constructor outside io.github.elvero.metrics and its
 * subpackages, skipping @NoMetrics ones; each call gets a fresh instance whose doAround runs the
 * call. A counter, gauge or summary annotation adds that meter, and the timer advice matches every
 * metered join point, so annotated methods are timed as well.
 */
package io.github.elvero.metrics;

import io.github.elvero.metrics.api.instance.CounterInstance;
import io.github.elvero.metrics.api.instance.GaugeInstance;
import io.github.elvero.metrics.api.instance.SummaryInstance;
import io.github.elvero.metrics.api.instance.TimerInstance;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Runs the meter instances around every method and constructor outside this library, unless it is @NoMetrics.
 */
@Aspect
public class MetricsAspect {

    /**
     * Excluding the library's own packages keeps the aspect from advising itself and the helper;
     * code under test must therefore live outside them.
     */
    @Pointcut("(execution(* *(..)) || execution(new(..)))"
            + " && !@annotation(io.github.elvero.metrics.api.annotation.NoMetrics)"
            + " && !within(io.github.elvero.metrics..*)")
    public void metered() {}

    @Around("metered() && @annotation(io.github.elvero.metrics.api.annotation.CounterConfiguration)")
    public Object counter(ProceedingJoinPoint joinPoint) throws Throwable {
        return new CounterInstance(joinPoint).doAround();
    }

    @Around("metered() && @annotation(io.github.elvero.metrics.api.annotation.GaugeConfiguration)")
    public Object gauge(ProceedingJoinPoint joinPoint) throws Throwable {
        return new GaugeInstance(joinPoint).doAround();
    }

    @Around("metered() && @annotation(io.github.elvero.metrics.api.annotation.SummaryConfiguration)")
    public Object summary(ProceedingJoinPoint joinPoint) throws Throwable {
        return new SummaryInstance(joinPoint).doAround();
    }

    @Around("metered()")
    public Object timer(ProceedingJoinPoint joinPoint) throws Throwable {
        return new TimerInstance(joinPoint).doAround();
    }
}
