package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.SortedLongArray;
import com.valbenia.cce.cache.blocs.BlkBloc;

import java.util.Arrays;

/**
 *
 * Loader on the cache for table blocs registered by revision.
 * 
 */
public final class CfrTableBlocLoader {

  private final CfCache cache;
  private int loadCount = 0;
  /**
   * Sorted and without duplicates. Only the first loadCount entries are meaningful; the array may
   * be longer.
   */
  private long[] referencesToLoad = SortedLongArray.newArray(10);
  private BlkBloc singleBloc;

  public CfrTableBlocLoader(CfCache aCfCache) {
    this.cache = aCfCache;
  }

  /**
   * Loads a single bloc from the given revision.
   *
   * @param aCache the cache to load from
   * @param aBlocRevision the revision of the bloc to load
   * @return the loaded {@link BlkBloc bloc}
   */
  public static BlkBloc loadSingleBloc(final CfCache aCache, final long aBlocRevision) {
    CfrTableBlocLoader loader = new CfrTableBlocLoader(aCache);
    loader.registerBlocForLoad(aBlocRevision);
    loader.loadRegisteredBlocs();

    // Null if the cache never called newBloc during the load.
    return loader.singleBloc;
  }

  private boolean isEmpty() {
    return 0 == this.loadCount;
  }

  public long[] getRevisionsToLoad() {
    return Arrays.copyOf(this.referencesToLoad, this.loadCount);
  }

  /**
   * Add a bloc revision to the loader<br>
   * 
   * @param aBlocRevision
   */
  public void registerBlocForLoad(final long aBlocRevision) {
    // Duplicates are ignored, so loadCount counts distinct revisions.
    if (SortedLongArray.contains(this.referencesToLoad, aBlocRevision)) {
      // Already registered ...
      return;
    }
    this.referencesToLoad = SortedLongArray.insert(this.referencesToLoad, aBlocRevision);
    loadCount++;
  }

  public @Override String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(toDisplayString());
    return (oto.finishWithHashCode());
  }

  /**
   * Loads the registered blocs through the cache, then clears the registrations.
   */
  public void loadRegisteredBlocs() {
    // Does nothing when nothing is registered. Afterwards the registrations are reset, so the
    // loader can be reused.
    if (isEmpty()) {
      return;
    }
    this.cache.loadTableBlocs(this);

    this.referencesToLoad = SortedLongArray.newArray(10);
    this.loadCount = 0;
  }

  public int getNumberOfBlocsToBeLoaded() {
    return this.loadCount;
  }

  private String toDisplayString() {
    StringBuilder sb = new StringBuilder();
    if (isEmpty()) {
      sb.append("empty");
    } else {
      sb.append(Arrays.toString(getRevisionsToLoad()));
    }
    return (sb.toString());
  }

  public BlkBloc newBloc(final long revId, final byte[] content) {

    BlkBloc bloc = this.cache.loadBlocRevision(revId, content);
    // Set only while exactly one revision is registered. The cache must call this during
    // loadTableBlocs, before loadCount is reset; loadSingleBloc relies on it.
    if (this.loadCount == 1) {
      this.singleBloc = bloc;
    }
    return bloc;
  }
}
