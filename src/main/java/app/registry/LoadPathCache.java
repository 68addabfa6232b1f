/*
 * Caches load paths by the triple of data, resource and transcode classes, with one shared
 * sentinel path standing for combinations that have none.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class LoadPathCache {

  /**
   * Stored in place of a missing load path.
   */
  public static final LoadPath<?, ?, ?> NO_PATHS_SIGNAL =
      new LoadPath(Object.class, Object.class, Object.class,
          Collections.singletonList(
              new DecodePath(Object.class, Object.class, Object.class,
                  Collections.emptyList(), new UnitTranscoder(), null)), null);

  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>
      cache = new ArrayMap<>();

  public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();

  /**
   * Locks on the map because ArrayMap is not thread-safe; mapping null to NO_PATHS_SIGNAL keeps
   * every stored value non-null, so a triple known to have no path differs from one never stored.
   */
  public void putLoadPath(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> loadPath) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          loadPath == null ? NO_PATHS_SIGNAL : loadPath);
    }
  }

}
