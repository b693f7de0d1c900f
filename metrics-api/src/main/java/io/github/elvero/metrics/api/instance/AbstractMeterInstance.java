/*
 * Base for per-call metric wrappers that holds the metric type and the intercepted join point.
 * doAround proceeds straight away when MetricsRegistryHelper reports no-operation; otherwise it
 * hands off to the subclass's doMetricsAround. getMeter asks the helper for a meter of this type
 * for the join point, optionally with tag key/value strings built from TagParameter objects.
 */
package io.github.elvero.metrics.api.instance;

import io.github.elvero.metrics.api.MetricsRegistryHelper;
import io.github.elvero.metrics.api.TagParameter;
import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Meter;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 用于定义使用不同仪表类型时，在around环绕时做的处理
 */
public abstract class AbstractMeterInstance<MeterType extends Meter> {

    protected final MetricType metricType;
    protected final ProceedingJoinPoint proceedingJoinPoint;

    public AbstractMeterInstance(MetricType metricType, ProceedingJoinPoint proceedingJoinPoint) {
        this.metricType = metricType;
        this.proceedingJoinPoint = proceedingJoinPoint;
    }

    public Object doAround() throws Throwable {
        // In no-operation mode, no meter is looked up and no hook runs.
        if (MetricsRegistryHelper.isNoOperation()) {
            return proceedingJoinPoint.proceed();
        }
        return doMetricsAround();
    }

    protected abstract Object doMetricsAround() throws Throwable;

    protected MeterType getMeter(TagParameter... tagParameters) {
        // A null array arrives only from an explicit null argument. A call with no arguments
        // yields an empty array and still takes this branch.
        if (tagParameters != null) {
            return MetricsRegistryHelper.get(proceedingJoinPoint, metricType, getTagParametersAsString(tagParameters));
        } else {
            return MetricsRegistryHelper.get(proceedingJoinPoint, metricType);
        }
    }

    protected String[] getTagParametersAsString(TagParameter... tagParameters) {
        // Each parameter fills two slots, key then value. For example, one State/Try parameter
        // gives an array of length 2: "State", then Try's toString().
        String[] tagParametersString = new String[tagParameters.length * 2];
        int index = 0;
        for (TagParameter tagParameter : tagParameters) {
            tagParametersString[index++] = tagParameter.getMeterAttribute().name();
            // toString is called on the argument, so each argument must be non-null.
            tagParametersString[index++] = tagParameter.getArgument().toString();
        }
        return tagParametersString;
    }

}
