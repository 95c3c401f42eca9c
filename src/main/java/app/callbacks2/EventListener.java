/*
 * Callback for completion, or for failure with a message string.
 */
package app.callbacks2;

public interface EventListener {

    void onDone();

    void onFailure(String message);

}
