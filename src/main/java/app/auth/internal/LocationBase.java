package app.auth.internal;

/**
 * Base of the location providers.
 */
public abstract class LocationBase {
}
