/*
 * Entries are scanned in insertion order, so an earlier registration takes precedence over any
 * later one that also matches.
 */
package app.registry;

import java.util.ArrayList;

import image.options.ResourceEncoder;

/**
 * Holds the registered {@link ResourceEncoder} entries and looks them up by resource class.
 */
public final class ResourceEncoderRegistry {

  public final ArrayList<EncoderEntry<?>> encoders = new ArrayList<>();

  public static final class EncoderEntry<T> {
    public final Class<T> resourceClass;
    public final ResourceEncoder<T> encoder;

    public EncoderEntry(Class<T> resourceClass, ResourceEncoder<T> encoder) {
      this.resourceClass = resourceClass;
      this.encoder = encoder;
    }
  }

  public synchronized <Z> ResourceEncoder<Z> get(Class<Z> resourceClass) {
    int size = encoders.size();
    for (int i = 0; i < size; i++) {
      EncoderEntry<?> entry = encoders.get(i);
      // Matches when the entry's class equals the requested class or is a supertype of it; an
      // entry for Object added first would win over every later entry, and null is returned when
      // nothing matches.
      if (entry.resourceClass.isAssignableFrom(resourceClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

}
