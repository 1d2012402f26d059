package tls

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import tls.f_2

/**
 * Supplies the peer chain as X509 certificates, cleaned per hostname when the pinner has a
 * cleaner.
 */
class CertificateChainLoader(
    val pinner: f_2,
    private val peerCertificates: List<Certificate>,
    private val hostname: String
) : () -> List<X509Certificate> {
  override fun invoke(): List<X509Certificate> {
    val cleaner = pinner.b
    // Fall back to the raw chain when there is no cleaner or it yields nothing
    val peerCertificates = if (cleaner != null) {
      cleaner.e(peerCertificates, hostname) ?: peerCertificates
    } else {
      peerCertificates
    }
    // Throws ClassCastException if any certificate is not X.509.
    return peerCertificates.map { it as X509Certificate }
  }
}
