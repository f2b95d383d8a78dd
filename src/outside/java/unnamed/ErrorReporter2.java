/*
 * When enabled, adds the object to a weakly keyed set, so entries vanish once the object is
 * otherwise unreachable. When the com.facebook.s0 check passes, it also hands the exception to
 * AppContextHolder3 and saves a CrashReporter report.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ErrorReporter2 {

	public static boolean enabled;
	public static final Set reported = Collections.newSetFromMap(new WeakHashMap<>());

	public static final void report(Object o, Throwable exception) {
		if (enabled) {
			reported.add(o);
			com.facebook.y sdk = com.facebook.y.a;
			if (com.facebook.s0.c()) {
				AppContextHolder3.handle(exception);
				CrashReporter.build(exception, CrashShield.CrashShield).save();
			}
		}

	}
}
