/*
 * Counts each intercepted call by phase, incrementing counters for the join point tagged State=Try
 * before the call, State=Catch when it throws an Exception, and State=Finally afterwards.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.TagParameter;
import io.github.elvero.metrics.api.enumeration.CounterTag;
import io.github.elvero.metrics.api.enumeration.MeterAttribute;
import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Counter;

import org.aspectj.lang.ProceedingJoinPoint;

public class CounterInstance extends AbstractAroundMeter<Counter> {

    public CounterInstance(ProceedingJoinPoint proceedingJoinPoint) {
        super(MetricType.Counter, proceedingJoinPoint);
    }

    @Override
    protected void doTry(Counter meter) {
        // The meter passed in carries no tags, so a separately tagged counter is fetched to count
        // each phase under its own State value.
        getMeter(new TagParameter(MeterAttribute.State, CounterTag.Try)).increment();
    }

    @Override
    protected void doException(Counter meter, Exception e) {
        getMeter(new TagParameter(MeterAttribute.State, CounterTag.Catch)).increment();
    }

    @Override
    protected void doFinally(Counter meter) {
        // Runs whether the call returned or threw, so Finally minus Catch counts calls that did
        // not end in an Exception.
        getMeter(new TagParameter(MeterAttribute.State, CounterTag.Finally)).increment();
    }

}
