package app.registry;

import java.util.ArrayList;

import image.options.Encoder;

/**
 * Holds the registered {@link Encoder} entries together with the class each one handles.
 */
public final class EncoderRegistry {

  public final ArrayList<EncoderEntry<?>> encoders = new ArrayList<>();

  /**
   * The shared type parameter makes the encoder and its model class agree when the entry is built.
   */
  public static final class EncoderEntry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }
}
