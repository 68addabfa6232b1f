package app.gesture;

/**
 * Receives the zoom gestures TouchGestureDetector recognises.
 */
public interface ZoomListener {
}
