/*
 * Indexes X.509 certificates by subject principal so that the certificate that signed a given one
 * can be found. The constructor groups the supplied certificates under their subject principal.
 * transform looks up the group whose key equals the given certificate's issuer principal, then
 * tries each member in order. It returns the first one whose public key verifies the signature, or
 * null when no group or no member matches.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertificateTransformer {
	/**
	 * Keys are subject principals, each mapped to an insertion-ordered set of certificates with
	 * that subject. transform looks these keys up by issuer principal, and a duplicate certificate
	 * is stored once.
	 */
	public final LinkedHashMap byIssuer;

	public CertificateIndex(X509Certificate... certificates) {
		LinkedHashMap map = new LinkedHashMap<>();

		for (X509Certificate certificate : certificates) {
			X500Principal subject = certificate.getSubjectX500Principal();
			Object certs = map.get(subject);
			if (certs == null) {
				certs = new LinkedHashSet<>();
				map.put(subject, certs);
			}

			((Set) certs).add(certificate);
		}

		this.byIssuer = map;
	}

	@Override
	public final X509Certificate transform(X509Certificate certificate) {
		X500Principal issuer = certificate.getIssuerX500Principal();
		Set candidates = (Set) this.byIssuer.get(issuer);
		if (candidates == null) {
			return null;
		}

		for (Object candidate : candidates) {
			X509Certificate issuerCert = (X509Certificate) candidate;
			try {
				certificate.verify(issuerCert.getPublicKey());
				return issuerCert;
			} catch (Exception e) {
				// not signed by this candidate, try the next one
			}
		}

		return null;
	}

	@Override
	public final boolean equals(Object other) {
		return other == this || other instanceof CertificateIndex && ((CertificateIndex) other).byIssuer.equals(this.byIssuer);
	}

	@Override
	public final int hashCode() {
		return this.byIssuer.hashCode();
	}
}
