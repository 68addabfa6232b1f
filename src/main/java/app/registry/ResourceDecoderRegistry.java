package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image.options.ResourceDecoder;

/**
 * Keeps {@link ResourceDecoder} entries grouped in named buckets, in the order the buckets
 * were first requested.
 */
public final class ResourceDecoderRegistry {

  public final ArrayList<String> keys = new ArrayList<>();

  public final HashMap<String, List<Entry<?, ?>>>
      entries = new HashMap<>();

  public static final class Entry<T, R> {
    public final ResourceDecoder<T, R> decoder;
    public final Class<T> dataClass;
    public final Class<R> resourceClass;

    public Entry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> decoder) {
      this.decoder = decoder;
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
    }
  }

  /**
   * Each id is added to keys only once, so buckets keep the order they were first requested in.
   * The returned list is the stored one, so callers' additions land in the registry.
   */
  public synchronized List<Entry<?, ?>> getBucket(
      String processorId) {
    List<Entry<?, ?>> processors;
    if (!keys.contains(processorId)) {
      keys.add(processorId);
    }
    processors = entries.get(processorId);
    if (processors == null) {
      processors = new ArrayList<>();
      entries.put(processorId, processors);
    }
    return processors;
  }

  /**
   * Returns, without duplicates, the resource classes of all entries that accept the given data
   * class and whose resource class can be assigned to the given resource class.
   */
  public synchronized ArrayList<Class<?>> getResourceClasses(Class<?> dataClass, Class<?> resourceClass) {
    ArrayList<Class<?>> result = new ArrayList<>();
    for (String key : keys) {
      List<Entry<?, ?>> entryList = entries.get(key);
      // keys and entries are both public and can drift apart, so a key with no list is skipped.
      if (entryList == null) {
        continue;
      }
      for (Entry<?, ?> entry : entryList) {
        if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
            && !result.contains(entry.resourceClass)) {
          result.add(entry.resourceClass);
        }
      }
    }
    return result;
  }
}
