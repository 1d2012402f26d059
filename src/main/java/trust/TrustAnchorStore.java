/*
 * Indexes CA certificates by subject name so a certificate's issuer can be looked up, then
 * confirms each match by verifying the signature with the candidate's public key. Several CAs may
 * share one subject, such as a re-keyed root, and all of them are kept.
 */
package trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import app.util.CommonUtils;

public final class TrustAnchorStore implements okhttp3.internal.tls.TrustRootIndex {
    /**
     * Linked collections keep insertion order, so the first verifying CA passed to the constructor
     * wins; equal certificates collapse into one entry.
     */
    public final Map<X500Principal, Set<X509Certificate>> certificatesByIssuer;

    public TrustAnchorStore(X509Certificate... caCerts) {
        Map map = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set set = (Set) map.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet();
                map.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
        this.certificatesByIssuer = map;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        X509Certificate candidate = null;
        X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
        Set set = this.certificatesByIssuer.get(issuerX500Principal);
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                candidate = (X509Certificate)it.next();
                boolean verified = true;
                try {
                    // Any exception, such as a wrong key or an unsupported algorithm, just moves
                    // on to the next candidate.
                    x509Certificate.verify(candidate.getPublicKey());
                }
                catch (Exception exception) {
                    verified = false;
                }
                if (!verified) continue;
                return candidate;
            }
            // Null when no candidate's key verifies the signature.
            return null;
        }
        // Also null when no CA has the issuer's name, which is every lookup if the constructor got
        // no certificates.
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TrustAnchorStore)) {
            return false;
        }
        // Equality and hashCode both come from the map's contents, not identity.
        return CommonUtils.equalsNullSafe(((TrustAnchorStore)object).certificatesByIssuer, this.certificatesByIssuer);
    }

    @Override
    public int hashCode() {
        return this.certificatesByIssuer.hashCode();
    }
}
