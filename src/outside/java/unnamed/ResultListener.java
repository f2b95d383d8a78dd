/*
 * Callback interface whose single method receives a ConsentError.
 */
package unnamed;

public interface ResultListener {
    void onResult(ConsentError consentError);
}
