/*
 * Wraps a bundled ML Kit language identifier whose native model is loaded lazily and can be freed.
 * load and release first pass to Preconditions.l whether the caller is the task queue's running
 * thread. detectLanguage loads on demand and returns the first concrete code, or "und".
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.nl.languageid.IdentifiedLanguage;
import com.google.mlkit.nl.languageid.bundled.internal.ThickLanguageIdentifier;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class LanguageDetector extends TranslateJniHolder
{
    public final LanguageOptions options;

    public final Context context;

	public ThickLanguageIdentifier identifier;

    public LanguageDetector(Context context, LanguageOptions options)
    {
		this.context = context;
        this.options = options;

        options.getClass();
	}

    @Override
	public final void load() throws ModelCreateException
    {
		Preconditions.l(Thread.currentThread().equals(((AtomicReference) ((TaskQueue) taskQueue).runningThread).get()));

		// load is idempotent, so repeated calls keep a single identifier.
		if (identifier == null)
        {
    		options.getClass();

            this.identifier = new ThickLanguageIdentifier(context);

            identifier.b();
		}
	}

    @Override
    public final void release()
    {
	    Preconditions.l(Thread.currentThread().equals(((AtomicReference) ((TaskQueue) taskQueue).runningThread).get()));

	    if (identifier != null)
		{
	        identifier.c();

	        // Clearing the reference lets a later load or detectLanguage build a fresh identifier.
	        identifier = null;
	    }
	}

    public final String detectLanguage(String text) throws ModelCreateException
    {
		// A null text throws NullPointerException at the isEmpty check, after the model is loaded.
		if (identifier == null) load();

		if (text.isEmpty())
        {
			return "und";
		}

        Preconditions.i(identifier);

        List list = identifier.a(text);

        String languageCode = "";

        Iterator it = list.iterator();

        // Results are scanned in order, and "unknown" entries are skipped, so ["unknown", "fr"]
        // yields "fr".
        while (it.hasNext())
        {
            IdentifiedLanguage identified = (IdentifiedLanguage) it.next();

            if (!"unknown".equals(identified.a))
            {
                languageCode = identified.a;

                break;
            }
        }

        // An empty result list, or one holding only "unknown", maps to "und".
        if (languageCode.isEmpty())
        {
            return "und";
        }

        // ML Kit reports Hebrew with the legacy "iw" code
        return ("iw".equals(languageCode) ? "he" : languageCode);
	}

}
