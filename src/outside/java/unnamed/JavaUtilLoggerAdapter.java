/*
 * Routes BaseLogger calls to a java.util.logging Logger. debug maps to FINE, info to INFO, warn to
 * WARNING and error to SEVERE. Each isXEnabled check asks isLoggable with the same level that the
 * matching log call writes at, so a check and its log call agree.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JavaUtilLoggerAdapter extends BaseLogger {
    public final Logger logger;

    @Override
    public final void info(String message) {
        this.logger.log(Level.INFO, message);
    }

    @Override
    public final void info(String message, Throwable throwable) {
        this.logger.log(Level.INFO, message, throwable);
    }

    @Override
    public final boolean isDebugEnabled() {
        // FINE is below INFO, the default java.util.logging threshold, so with a default setup
        // this returns false and debug messages are dropped.
        return this.logger.isLoggable(Level.FINE);
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.logger.isLoggable(Level.SEVERE);
    }

    @Override
    public final boolean isInfoEnabled() {
        return this.logger.isLoggable(Level.INFO);
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.logger.isLoggable(Level.WARNING);
    }

    @Override
    public final void warn(String message) {
        this.logger.log(Level.WARNING, message);
    }

    @Override
    public final void warn(String message, Throwable throwable) {
        this.logger.log(Level.WARNING, message, throwable);
    }

    /**
     * The logger is stored as given, and every method dereferences it, so a null here fails on
     * first use, not here.
     */
    public JavaUtilLoggerAdapter(Logger logger) {
        this.logger = logger;
    }

    @Override
    public final void debug(String message) {
        this.logger.log(Level.FINE, message);
    }

    @Override
    public final void debug(String message, Throwable throwable) {
        this.logger.log(Level.FINE, message, throwable);
    }

    @Override
    public final void error(String message) {
        this.logger.log(Level.SEVERE, message);
    }

    @Override
    public final void error(String message, Throwable throwable) {
        this.logger.log(Level.SEVERE, message, throwable);
    }
}
