package app.registry;

import collection.LookupMap;
import load.ActionSheetListener;
import load.LoadPath;
import util.ClassTripleKey;
import views.ViewFinder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {

  /**
   * Stored in place of a missing load path.
   */
  public static final LoadPath<?, ?, ?> NO_PATHS_SIGNAL =
      new LoadPath(Object.class, Object.class, Object.class,
          Collections.singletonList(
              new ActionSheetListener(Object.class, Object.class, Object.class,
                  Collections.emptyList(), new ViewFinder(), null)), null);

  public final LookupMap<ClassTripleKey, LoadPath<?, ?, ?>>
      cache = new LookupMap<>();

  public final AtomicReference<ClassTripleKey> lastKey = new AtomicReference<>();

  public void putLoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> loadPath) {
    // Writers lock on the map itself, so other code touching cache must lock the same object.
    synchronized (cache) {
      cache.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? NO_PATHS_SIGNAL : loadPath);
    }
  }

}
