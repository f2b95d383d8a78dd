/*
 * Implements ValueEncoder and declares no members of its own.
 */
package unnamed;

public final class NoOpEncoder implements ValueEncoder {}
