/*
 * One-method listener that a caller implements to learn that interest was reduced.
 */
package app.core.interest;

public interface InterestListener {
    void onInterestReduced();
}
