package unnamed

import java.security.GeneralSecurityException
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * A certificate chain cleaner that uses a [CertificateTransformer]
 * to follow certificates all the way to a trusted certificate.
 */
class TrustRootChainCleaner(val trustRootFinder: CertificateTransformer): ChainCleanerBase(5)
{
	override fun clean(hostname: String, chain: List<X509Certificate>): List<X509Certificate>
	{
		val queue = ArrayDeque<X509Certificate>(chain)
		// The first certificate is the leaf. An empty chain makes removeFirst throw
		// NoSuchElementException.
		val result = mutableListOf(queue.removeFirst())
		var foundTrustedCertificate = false

		// Follow at most 9 signers before rejecting the chain as too long
		followChain@ for (step in 0 until 9)
		{
			val signingCa = result.last()

			// If this cert has been signed by a trusted cert, use that. Add the trusted certificate to the end of the chain.
			val trustedSigningCa = trustRootFinder.transform(signingCa)
			if (trustedSigningCa != null)
			{
				// When the leaf is itself the trusted certificate, it is not appended a second
				// time.
				if (result.size > 1 || signingCa != trustedSigningCa) result += trustedSigningCa

				// A self-signed trusted certificate ends the chain
				if (trustedSigningCa.issuerDN == trustedSigningCa.subjectDN) try
				{
					// Only a signature that verifies with its own key ends the chain here. On
					// failure, the loop keeps following issuers.
					trustedSigningCa.verify(trustedSigningCa.publicKey)
					return result
				}
				catch (e: GeneralSecurityException) {}

				// Once a trusted certificate is reached, a later missing signer no longer fails
				// the chain.
				foundTrustedCertificate = true
				continue@followChain
			}

			// Locate the certificate that signed this one. They must be in the queue; we just don't know which one it is.
			var iterator = queue.iterator()
			while (iterator.hasNext())
			{
				val certificate = iterator.next()
				// Matching the issuer name is not enough. The signature must also verify, so a
				// same-named certificate that fails is skipped.
				if (signingCa.issuerDN == certificate.subjectDN)
				{
					try
					{
						signingCa.verify(certificate.publicKey)
					}
					catch (e: GeneralSecurityException)
					{
						continue
					}
					// A certificate that has been used is removed, so it can never appear twice in
					// the result.
					iterator.remove()
					result += certificate
					continue@followChain
				}
			}

			// No signer in the queue: the chain ends here, which is only acceptable once a trusted certificate was reached
			if (!foundTrustedCertificate) throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $signingCa")
			return result
		}

		throw SSLPeerUnverifiedException("Certificate chain too long: $result")
	}

	override fun equals(other: Any?): Boolean
	{
		return other === this || other is TrustRootChainCleaner && other.trustRootFinder == trustRootFinder
	}

	override fun hashCode() = trustRootFinder.hashCode()
}
