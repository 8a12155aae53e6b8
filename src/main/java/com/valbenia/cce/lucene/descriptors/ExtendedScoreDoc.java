package com.valbenia.cce.lucene.descriptors;

import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.calcite.rel.LuceneScanEnumerable;

import java.util.Objects;
import java.util.function.Function;

/**
 * Wraps a hit so its subclass instance (such as a FieldDoc) can be recovered later, and caches the
 * occurrence loaded for it.
 */
public class ExtendedScoreDoc extends ScoreDoc {

  @FunctionalInterface
  @SuppressWarnings("WeakerAccess")
  public interface OccurrenceLoader {
    CfOccurrence getOccurrence(
        ScoreDoc aScoreDoc,
        Function<ScoreDoc, Long> aRefFunction,
        Function<ScoreDoc, Float> aScoreFunction);
  }

  private final ScoreDoc original;

  private CfOccurrence occurrence;

  private final OccurrenceLoader occurrenceLoader;

  public ExtendedScoreDoc(
      final ScoreDoc aDoc,
      final boolean aDoDocScores,
      final OccurrenceLoader aOccurrenceLoader) {
    // Keep the original only when it is a subclass of ScoreDoc.
    super(aDoc.doc, getScore(aDoc, aDoDocScores), aDoc.shardIndex);
    // The check is on the exact class, so a plain ScoreDoc is dropped and unwrapping returns this
    // wrapper instead.
    this.original = aDoc.getClass() == ScoreDoc.class ? null : aDoc;

    this.occurrenceLoader = aOccurrenceLoader;
  }

  /**
   * Removes the extended score doc wrapper if useful, and returns the contained score document for a specific
   * consumer.
   *
   * @param aScoreDoc  the score document to unwrap, if necessary.
   * @param <T>        to cast to the type of the score document
   * @return the unwrapped score document.
   */
  public static <T> T unwrapIfNecessary(final ScoreDoc aScoreDoc) {
    if (aScoreDoc instanceof ExtendedScoreDoc) {
      final ExtendedScoreDoc esd = (ExtendedScoreDoc) aScoreDoc;
      // The unchecked cast is the caller's burden; when no original was kept, the result is the
      // wrapper, whose score may differ from the wrapped doc's.
      return (T) (esd.original == null ? aScoreDoc : esd.original);
    } else {
      return (T) aScoreDoc;
    }
  }

  CfOccurrence getOccurrence(
      final Function<ScoreDoc, Long> aRefFunction,
      final Function<ScoreDoc, Float> aScoreFunction) {
    // Loaded at most once, so later function arguments are ignored. A null from the loader throws
    // and caches nothing, so the next call loads again.
    if (this.occurrence == null) {
      this.occurrence = Objects.requireNonNull(
          this.occurrenceLoader.getOccurrence(this, aRefFunction, aScoreFunction));
    }
    return this.occurrence;
  }

  /**
   * The score is read from the sort fields only for a FieldDoc and only when doc scores were
   * requested.
   */
  private static float getScore(final ScoreDoc aDoc, final boolean aDoDocScores) {

    // An order by {x} was done.
    if (aDoDocScores && aDoc instanceof FieldDoc) {
      return LuceneScanEnumerable.LuceneScanEnumerator.getScoreFromFieldDoc(aDoc);
    } else { // A simple paging pass.
      return aDoc.score;
    }
  }
}
