/*
 * Single callback for showing a short text message; BaseToolbarActivity implements it as a toast.
 */
package app.base;

public interface MessageView {
    void showToast(String message);
}
