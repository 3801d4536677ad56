/* Stand-in for AdMob's InitializationStatus: no mediation adapters here, so it carries nothing. */
package adinit;

public final class InitStatus {
}
