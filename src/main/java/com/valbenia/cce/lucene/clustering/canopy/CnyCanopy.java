package com.valbenia.cce.lucene.clustering.canopy;

import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.search.clustering.Cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/** Canopies implementation */
final class CnyCanopy implements Cluster<Tuple> {

  static final Cluster<Tuple> EMPTY_CANOPY = new CnyEmptyCanopy();

  private final Tuple center;
  private final List<Tuple> elements = new ArrayList<>(1000);
  private final int outerRingIndex;

  static Builder createBuilder(final CnyCanopyProducerSpec aProducerSpec) {
    return new Builder(aProducerSpec);
  }

  /**
   * Tuples that come before the center are kept. The center itself is never added to elements.
   * With no center, outerRingIndex is 0 and the inner ring is empty.
   */
  private CnyCanopy(final Builder aBuilder, final Iterator<Tuple> similars) {

    center = loadElementsUntilCenter(aBuilder.getCenterDocId(), similars);
    if (center == null) {
      outerRingIndex = 0;
      return;
    }
    final float centerScore = CnyCanopyUtils.getScore(center);
    // Ring boundary relative to the center, e.g. center score 2.0 and threshold 0.8 give 1.6.
    // Elements scoring below it fall in the outer ring.
    final float highScore = centerScore * aBuilder.getHighThreshold();
    outerRingIndex = loadRemainingElements(similars, highScore);
  }

  /**
   * Consumes the iterator up to and including the center. Returns null after draining it all when
   * the center doc id never appears.
   */
  private Tuple loadElementsUntilCenter(final int aCenterDocId, final Iterator<Tuple> similars) {

    while (similars.hasNext()) {
      final Tuple t = similars.next();
      if (CnyCanopyUtils.getDocId(t) == aCenterDocId) {
        return t;
      }
      elements.add(t);
    }
    return null; // means no center, maybe because the centerdoc
    // id is not in the list ?
  }

  /**
   * Tuples loaded before the center may already cross the threshold, so they are scanned first.
   * Afterwards only the first low score sets the boundary. Membership is by position, so a later
   * higher-scoring tuple still counts as outer ring. With no low score, the whole list is inner
   * ring.
   */
  private int loadRemainingElements(final Iterator<Tuple> similars, final float highScore) {

    boolean inOuterRing = false;
    int outerRingIdx = indexOfScoreLowerThan(highScore);
    if (outerRingIdx != -1) {
      inOuterRing = true;
    }
    while (similars.hasNext()) {
      final Tuple t = similars.next();
      final float score = CnyCanopyUtils.getScore(t);
      if (!inOuterRing && score < highScore) {
        inOuterRing = true;
        outerRingIdx = elements.size();
      }
      elements.add(t);
    }
    return outerRingIdx == -1 ? elements.size() : outerRingIdx;
  }

  @Override
  public Tuple getCenter() {
    return center;
  }

  @Override
  public Iterator<Tuple> iterate() {

    return elements.iterator();
  }

  @Override
  public int outerRingIndex() {
    return outerRingIndex;
  }

  @Override
  public int getSize() {
    return elements.size();
  }

  @Override
  public Iterator<Tuple> iterateInnerRing() {

    if (outerRingIndex == 0) { // no center or empty inner ring
      return Collections.emptyIterator();
    }

    return new InnerRingIterator();
  }

  /**
   * Index of the first element scoring strictly below aScore, or -1 if none does.
   */
  private int indexOfScoreLowerThan(final float aScore) {

    final List<Tuple> tuples = elements;
    for (int i = 0; i < tuples.size(); i++) {
      final Tuple t = tuples.get(i);
      final float score = CnyCanopyUtils.getScore(t);
      if (score < aScore) {
        return i;
      }
    }

    return -1;
  }

  /** Lightweight builder used to create the Canopy implementation */
  static final class Builder {


    private final float highThreshold;
    private int centerDocId;

    Builder(final CnyCanopyProducerSpec aCanopyProducerSpec) {
      highThreshold = aCanopyProducerSpec.getHighThreshold();
    }
    /**
     * This Methods allows the clients to get the high threshold used in the algorithm
     *
     * @return the float representing the threshold
     */
    public float getHighThreshold() {
      return highThreshold;
    }

    /**
     * This Method allows the clients to get the unique identifier (doc identifier on lucene level)
     * of the center of the canopy
     *
     * @return the int that is the ID of the center of the canopy based on lucene doc Identifier
     */
    public int getCenterDocId() {
      return centerDocId;
    }

    /**
     * This Method allows the clients to set the unique identifier (doc identifier on lucene level)
     * of the center of the canopy and store it in the builder for later construction
     *
     * @param aCenterDocId The lucene doc identifier of the center
     */
    public void setCenterDocId(final int aCenterDocId) {
      centerDocId = aCenterDocId;
    }

    /**
     * The builder is reused across canopies, so each call overwrites centerDocId. The result is
     * closed on return, so the constructor must copy every tuple it needs. An empty result returns
     * the shared EMPTY_CANOPY.
     */
    Cluster<Tuple> build(final int aCenterDocId, final Query<Tuple> query) {

      centerDocId = aCenterDocId;
      try (QueryResult<Tuple> qr = query.getResult()) {
        final Iterator<Tuple> iterator = qr.iterator();
        if (!iterator.hasNext()) {
          return EMPTY_CANOPY;
        }
        return new CnyCanopy(this, iterator);
      }
    }
  }

  /** Iterator over the elements of the inner ring of the canopy */
  private final class InnerRingIterator implements Iterator<Tuple> {
    private int cursor = 0;

    InnerRingIterator() {}

    @Override
    public boolean hasNext() {
      // Stops at outerRingIndex; elements at or beyond it belong to the outer ring.
      return cursor < outerRingIndex;
    }

    @Override
    public Tuple next() {

      if (!hasNext()) {
        throw new NoSuchElementException();
      }

      return elements.get(cursor++);
    }
  }

  /** Special empty canopy on the parallel of a Collection.emptyList() */
  private static final class CnyEmptyCanopy implements Cluster<Tuple> {

    @Override
    public Tuple getCenter() {
      return null;
    }

    @Override
    public Iterator<Tuple> iterate() {
      return Collections.emptyIterator();
    }

    @Override
    public int outerRingIndex() {
      return 0;
    }

    @Override
    public Iterator<Tuple> iterateInnerRing() {
      return Collections.emptyIterator();
    }

    @Override
    public int getSize() {
      return 0;
    }

  }
}
