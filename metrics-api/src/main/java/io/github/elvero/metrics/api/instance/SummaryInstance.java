/*
 * Wraps calls with a distribution summary looked up per call, keeping every inherited hook as a
 * no-op, so no value is recorded.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.DistributionSummary;

import org.aspectj.lang.ProceedingJoinPoint;

public class SummaryInstance extends AbstractAroundMeter<DistributionSummary> {

    public SummaryInstance(ProceedingJoinPoint proceedingJoinPoint) {
        super(MetricType.Summary, proceedingJoinPoint);
    }

}
