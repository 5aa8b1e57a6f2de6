// Stand-in for the Google Mobile Ads SDK (outside code, not rebuilt; it never delivers an ad): a mediation adapter's listener.
package mediation;

public interface MediationListener {
}
