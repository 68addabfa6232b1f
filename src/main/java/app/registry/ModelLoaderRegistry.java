package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image.options.ResourceDecoder;

/**
 * Keeps {@link ResourceDecoder} entries grouped in named buckets, in the order the buckets
 * were first requested.
 */
public final class ModelLoaderRegistry {

  public final ArrayList<String> keys = new ArrayList<>();

  public final HashMap<String, List<ModelLoaderEntry<?, ?>>>
      entries = new HashMap<>();

  public static final class ModelLoaderEntry<T, R> {
    public final ResourceDecoder<T, R> factory;
    public final Class<T> modelClass;
    public final Class<R> dataClass;

    public ModelLoaderEntry(Class<T> modelClass, Class<R> dataClass, ResourceDecoder<T, R> factory) {
      this.factory = factory;
      this.modelClass = modelClass;
      this.dataClass = dataClass;
    }
  }

  /**
   * Each id is added to keys only once, so buckets keep the order they were first requested in.
   * The returned list is the stored one, so callers' additions land in the registry.
   */
  public synchronized List<ModelLoaderEntry<?, ?>> getBucket(
      String processorId) {
    List<ModelLoaderEntry<?, ?>> processors;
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
   * Returns, without duplicates, the data classes of all entries that accept the given model
   * class and whose data class can be assigned to the given target class.
   */
  public synchronized ArrayList<Class<?>> getDataClasses(Class<?> modelClass, Class<?> targetClass) {
    ArrayList<Class<?>> result = new ArrayList<>();
    for (String key : keys) {
      List<ModelLoaderEntry<?, ?>> entryList = entries.get(key);
      // keys and entries are both public and can drift apart, so a key with no list is skipped.
      if (entryList == null) {
        continue;
      }
      for (ModelLoaderEntry<?, ?> entry : entryList) {
        if (entry.modelClass.isAssignableFrom(modelClass) && targetClass.isAssignableFrom(entry.dataClass)
            && !result.contains(entry.dataClass)) {
          result.add(entry.dataClass);
        }
      }
    }
    return result;
  }
}
