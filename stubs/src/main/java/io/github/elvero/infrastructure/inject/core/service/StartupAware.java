// Stand-in for the maker's injection library (io.github.elvero.infrastructure.inject), which can't be had.
package io.github.elvero.infrastructure.inject.core.service;

/**
 * A service that the injection container starts once it has been created.
 */
public interface StartupAware {
    void startup();
}
