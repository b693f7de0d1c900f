package io.github.elvero.example;

import io.github.elvero.metrics.MetricsService;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;

/**
 * Does the injection container's part: creates and starts the service, which is closed when the JVM exits.
 */
public class Example {

    public static void main(String[] args) {
        SimpleMeterRegistry registry = new SimpleMeterRegistry();
        new MetricsService(registry).startup();
        Shop shop = new Shop();
        for (String arg : args) {
            int count = Integer.parseInt(arg);
            try {
                shop.buy(count);
            } catch (IllegalArgumentException e) {
                System.out.println(e);
            }
            shop.look();
            shop.pack(count);
            shop.pay(count);
            shop.audit(count);
        }
        System.out.println(registry.getMetersAsString());
    }
}
