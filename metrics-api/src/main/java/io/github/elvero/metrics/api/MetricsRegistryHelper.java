/*
 * Builds the meters that the aspect's instances record into, from a join point and a metric type,
 * and keeps the one registry they all share in a static field. setMeterRegistry must hold a
 * registry before get is called, and isNoOperation reports when none is set. get derives the name
 * from the signature, reads the description and tags from the matching configuration annotation,
 * then registers or finds the meter. Micrometer registers once per name and tags, so repeated
 * calls for the same join point and tags get the same meter.
 */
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

import java.lang.annotation.Annotation;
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

    /**
     * Volatile so that a registry set on one thread is seen by advice running on others; null
     * means no-operation.
     */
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
        // A constructor join point carries a ConstructorSignature, and any other signature is
        // taken to be a method's.
        AnnotatedElement element = signature instanceof ConstructorSignature constructor
                ? constructor.getConstructor() : ((MethodSignature) signature).getMethod();
        // Timers have no configuration annotation, so they get neither a description nor
        // configured tags.
        Annotation configuration = switch (metricType) {
            case Counter -> element.getAnnotation(CounterConfiguration.class);
            case Gauge -> element.getAnnotation(GaugeConfiguration.class);
            case Summary -> element.getAnnotation(SummaryConfiguration.class);
            case Timer -> null;
        };
        String description = null;
        String[] configuredTags = {};
        if (configuration instanceof CounterConfiguration counter) {
            description = counter.description();
            configuredTags = counter.tags();
        } else if (configuration instanceof GaugeConfiguration gauge) {
            description = gauge.description();
            configuredTags = gauge.tags();
        } else if (configuration instanceof SummaryConfiguration summary) {
            description = summary.description();
            configuredTags = summary.tags();
        }
        // Configured tags are key-value pairs in order, so {"shop", "main"} plus ("State", "Try")
        // gives shop=main and State=Try; Tags.of rejects an odd count.
        Tags allTags = Tags.of(configuredTags).and(tags);
        return (MeterType) switch (metricType) {
            case Counter -> Counter.builder(name).description(description).tags(allTags).register(meterRegistry);
            case Gauge -> {
                // The map keeps one AtomicLong per name reachable, because a Micrometer gauge
                // holds its object weakly by default; each call stamps the current time into it.
                AtomicLong lastCall = gaugeValues.computeIfAbsent(name, key -> new AtomicLong());
                lastCall.set(System.currentTimeMillis());
                // Looked up first so that later calls only update the shared value; the builder
                // runs only when no gauge has these tags yet.
                Gauge registered = meterRegistry.find(name).tags(allTags).gauge();
                yield registered != null ? registered : Gauge.builder(name, lastCall, AtomicLong::get)
                        .description(description).tags(allTags).register(meterRegistry);
            }
            case Summary -> DistributionSummary.builder(name).description(description).tags(allTags)
                    .register(meterRegistry);
            case Timer -> Timer.builder(name).tags(allTags).register(meterRegistry);
        };
    }
}
