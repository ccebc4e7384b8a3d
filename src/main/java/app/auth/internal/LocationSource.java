package app.auth.internal;

/**
 * Where the location operations take their locations from.
 */
interface LocationSource {
}
