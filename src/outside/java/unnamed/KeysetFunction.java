/*
 * Runs one of two jobs chosen by the type byte. Type 0 takes the current zzgil key and passes its
 * two parameter strings, with the template, context and options, to zzgag.a. From the reply it
 * builds either a new zzgij carrying a status or an error result from Environment2.errorResult.
 * Any other type checks a zzbet template and returns Integer 0 or throws ValidationException.
 * Every outcome is logged through env.logger with a numbered event.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbet;
import com.google.android.gms.internal.ads.zzbev;
import com.google.android.gms.internal.ads.zzbfc;
import com.google.android.gms.internal.ads.zzfzs;
import com.google.android.gms.internal.ads.zzgag;
import com.google.android.gms.internal.ads.zzgav;
import com.google.android.gms.internal.ads.zzgbm;
import com.google.android.gms.internal.ads.zzgii;
import com.google.android.gms.internal.ads.zzgij;
import com.google.android.gms.internal.ads.zzgil;
import com.google.android.gms.internal.ads.zzgog;
import com.google.android.gms.internal.ads.zzgsu;
import com.google.android.gms.internal.ads.zzgsw;
import com.google.android.gms.internal.ads.zzgvq;
import com.google.android.gms.internal.ads.zzhcd;
import com.google.android.gms.internal.ads.zzifx;
import com.google.android.gms.internal.ads.zzigm;
import com.google.android.gms.internal.ads.zzigw;
import com.google.android.gms.internal.ads.zzihu;
import com.google.android.gms.internal.ads.zzioz;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeysetFunction implements zzgvq {

	public final byte type;

	public final Environment2 env;

	public KeysetFunction(Environment2 env, byte type) {
		this.type = type;
		this.env = env;
	}

	@Override
	public final Object apply(Object input) {
		byte type = this.type;
		boolean verified = false;
		Environment2 env = this.env;
		switch (type) {
		case 0: {
			zzgil key = (zzgil) input;
			zzioz templateProvider = env.templateProvider;
			String kts = key.C().C();
			String licenseKey = key.C().D();
			zzgsw logger = env.logger;
			// The span is started before the call. If anything is thrown, the span records it and
			// is closed in the finally before the throwable propagates. On success, it is closed
			// right after the status is read.
			zzgsu span = logger.a(15203);

			zzgbm result;
			try {
				span.a();
				result = zzgag.a(env.context, (zzbet) templateProvider.zzb(), kts, licenseKey, env.options);
			} catch (Throwable e) {
				try {
					span.b(e);
					throw e;
				} finally {
					span.c();
				}
			}

			int status = result.c;
			span.c();

			zzgij errorKeyset;
			// Status 2 ends here as error 4 without looking at the payload.
			if (status == 2) {
				logger.b(15208);
				errorKeyset = Environment2.errorResult(4);
			} else {
				byte[] serialized = result.b;
				// A missing or empty payload is logged as 5010 and gives error 8.
				if (serialized != null && serialized.length != 0) {
					zzbev tk;
					try {
						// A parse failure returns error 9 directly, and a NullPointerException
						// during parsing returns error 10, skipping the shared return at the end.
						tk = zzbev.G(serialized, zzigm.a());
					} catch (zzihu e) {
						logger.d(15205, e);
						return Environment2.errorResult(9);
					} catch (NullPointerException e) {
						logger.b(15210);
						return Environment2.errorResult(10);
					}

					// The parsed record must carry both parameter strings non-empty and a
					// non-empty signature. Otherwise it is logged as 15207 and gives error 11.
					if (!tk.C().C().isEmpty() && !tk.C().D().isEmpty() && tk.E().d().length != 0) {
						// The reply is accepted only when the current key equals zzgil.J() or
						// either parameter string differs from the parsed one. A key whose strings
						// already match is logged as 15209 and gives error 11.
						if (key.equals(zzgil.J()) || !TextUtils.equals(key.C().C(), tk.C().C())
								|| !TextUtils.equals(key.C().D(), tk.C().D())) {
							if (status == 4) {
								// The new keyset has to be written and checked before it is accepted
								zzgog store = env.store;
								// The file is deleted after the attempt whether or not the check
								// passed. An exception while writing or checking leaves verified
								// false and so also ends in error 12.
								byte[] keysetBytes = tk.D().d();
								File keysetFile = store.a;
								try {
									zzhcd.b(keysetFile);
									zzhcd.a(keysetFile, keysetBytes);
									verified = zzfzs.a(keysetFile);
								} catch (GeneralSecurityException | IOException e) {
									store.c.d(2027, e);
								}

								try {
									keysetFile.delete();
								} catch (SecurityException e) {
								}

								if (!verified) {
									logger.b(15206);
									return Environment2.errorResult(12);
								}
							}

							zzgii builder = zzgij.F();
							int keyStatus;
							// Translates the reply status into the stored status, for example 3
							// becomes 2, 4 becomes 3 and 6 becomes 5. Any unlisted status, such as
							// 0, becomes 1.
							switch (status) {
							case 2:
								keyStatus = 4;
								break;
							case 3:
								keyStatus = 2;
								break;
							case 4:
								keyStatus = 3;
								break;
							case 6:
								keyStatus = 5;
								break;
							default:
								keyStatus = 1;
							}

							builder.q(keyStatus);
							// The new key pairs the parsed parameters with the template provider's
							// current template. The result holds that key, the parsed keyset bytes
							// and the signature.
							zzigw keyBuilder = zzgil.I();
							zzbfc parameters = tk.C();
							keyBuilder.n();
							((zzgil) keyBuilder.b).K(parameters);
							zzbet template = (zzbet) templateProvider.zzb();
							keyBuilder.n();
							((zzgil) keyBuilder.b).M(template);
							zzgil newKey = (zzgil) keyBuilder.o();
							builder.n();
							((zzgij) builder.b).G(newKey);
							zzifx keyset = tk.D();
							builder.n();
							((zzgij) builder.b).I(keyset);
							zzifx signature = tk.E();
							builder.n();
							((zzgij) builder.b).H(signature);
							return (zzgij) builder.o();
						}

						logger.b(15209);
					} else {
						logger.b(15207);
					}

					errorKeyset = Environment2.errorResult(11);
				} else {
					logger.b(5010);
					errorKeyset = Environment2.errorResult(8);
				}
			}

			return errorKeyset;
		}
		default: {
			zzbet template = (zzbet) input;
			// A template that zzgav.a rejects is logged with its enum name and stops the call with
			// ValidationException.
			if (!zzgav.a(template)) {
				env.logger.c(15204, template.name());
				throw new ValidationException();
			}

			return new Integer(0);
		}
		}
	}
}
