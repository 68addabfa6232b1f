package app.registry;

import java.util.ArrayList;

import image.options.ResourceEncoder;

/**
 * Holds the registered {@link ResourceEncoder} entries and looks them up by resource class.
 */
public final class TranscoderRegistry {

  public final ArrayList<TranscoderEntry<?>> transcoders = new ArrayList<>();

  public static final class TranscoderEntry<T> {
    public final Class<T> resourceClass;
    public final ResourceEncoder<T> transcoder;

    public TranscoderEntry(Class<T> resourceClass, ResourceEncoder<T> transcoder) {
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }
  }

  /**
   * The first registered entry whose class is a supertype of the request wins. An entry for Object
   * listed before one for a subclass catches that subclass too. Returns null when nothing matches.
   */
  public synchronized <Z> ResourceEncoder<Z> getTranscoder(Class<Z> resourceClass) {
    int size = transcoders.size();
    for (int i = 0; i < size; i++) {
      TranscoderEntry<?> entry = transcoders.get(i);
      if (entry.resourceClass.isAssignableFrom(resourceClass)) {
        return (ResourceEncoder<Z>) entry.transcoder;
      }
    }
    return null;
  }

}
