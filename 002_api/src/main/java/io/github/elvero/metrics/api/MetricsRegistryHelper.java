package io.github.elvero.metrics.api;

import io.github.elvero.metrics.api.annotation.CounterConfiguration;
import io.github.elvero.metrics.api.annotation.GaugeConfiguration;
import io.github.elvero.metrics.api.annotation.SummaryConfiguration;
import io.github.elvero.metrics.api.enumeration.MetricType;
import io.micrometer.core.instrument.Counter;
import io.micrometer.core.instrument.DistributionSummary;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tags;
import io.micrometer.core.instrument.Timer;

import java.lang.reflect.AnnotatedElement;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Holds the registry for every meter instance and finds or registers their meters in it.
 */
public final class MetricsRegistryHelper {

    private static volatile MeterRegistry meterRegistry;

    /**
     * The time of the last call, in milliseconds since the epoch, one value per gauge name.
     */
    private static final Map<String, AtomicLong> gaugeValues = new ConcurrentHashMap<>();

    private MetricsRegistryHelper() {}

    public static void setMeterRegistry(MeterRegistry meterRegistry) {
        MetricsRegistryHelper.meterRegistry = meterRegistry;
    }

    public static boolean isNoOperation() {
        return meterRegistry == null;
    }

    /**
     * Name: declaring type, method name ({@code <init>} for a constructor) and the metric type in lower case.
     * Description and tags come from the method's configuration annotation, followed by the given tags.
     */
    @SuppressWarnings("unchecked")
    public static <MeterType extends Meter> MeterType get(ProceedingJoinPoint proceedingJoinPoint,
            MetricType metricType, String... tags) {
        Signature signature = proceedingJoinPoint.getSignature();
        String name = signature.getDeclaringTypeName() + "." + signature.getName() + "."
                + metricType.name().toLowerCase();
        AnnotatedElement element = signature instanceof ConstructorSignature
                ? ((ConstructorSignature) signature).getConstructor()
                : ((MethodSignature) signature).getMethod();
        String description = null;
        String[] configuredTags = {};
        switch (metricType) {
            case Counter:
                CounterConfiguration counter = element.getAnnotation(CounterConfiguration.class);
                if (counter != null) {
                    description = counter.description();
                    configuredTags = counter.tags();
                }
                break;
            case Gauge:
                GaugeConfiguration gauge = element.getAnnotation(GaugeConfiguration.class);
                if (gauge != null) {
                    description = gauge.description();
                    configuredTags = gauge.tags();
                }
                break;
            case Summary:
                SummaryConfiguration summary = element.getAnnotation(SummaryConfiguration.class);
                if (summary != null) {
                    description = summary.description();
                    configuredTags = summary.tags();
                }
                break;
            default:
                break;
        }
        Tags allTags = Tags.of(configuredTags).and(tags);
        switch (metricType) {
            case Counter:
                return (MeterType) Counter.builder(name).description(description).tags(allTags)
                        .register(meterRegistry);
            case Gauge:
                AtomicLong lastCall = gaugeValues.computeIfAbsent(name, key -> new AtomicLong());
                lastCall.set(System.currentTimeMillis());
                return (MeterType) Gauge.builder(name, lastCall, AtomicLong::get).description(description)
                        .tags(allTags).register(meterRegistry);
            case Summary:
                return (MeterType) DistributionSummary.builder(name).description(description).tags(allTags)
                        .register(meterRegistry);
            default:
                return (MeterType) Timer.builder(name).tags(allTags).register(meterRegistry);
        }
    }
}
