/*
 * Two-button popup callback; CommonPopup in SuperDoubleManger uses it as well as the privacy
 * popup.
 */
package app.core.privacy;

public interface PrivacyListener {
    void onConfirm();

    void onClose();
}
