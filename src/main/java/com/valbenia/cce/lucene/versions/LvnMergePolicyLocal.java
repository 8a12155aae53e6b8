/*
 * A tiered merge policy that never picks linked segments: each find method removes them from the
 * segment list before the base policy picks merges. localSegments keeps the order of the index,
 * while getSortedBySegmentSize gives a size-ranked list that can include or leave out linked
 * segments. Both ask the same version directory whether a segment is linked.
 */
package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.index.MergeTrigger;
import com.daldador.org.apache.lucene.index.SegmentCommitInfo;
import com.daldador.org.apache.lucene.index.SegmentInfos;
import com.daldador.org.apache.lucene.index.TieredMergePolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The tiered merge policy of Lucene, applied to the local segments of a version only. A linked
 * segment has files owned by another version: merging it would copy shared data into this
 * version, so it is left to the explicit link reduction of {@link LvnMergePolicy}.
 */
final class LvnMergePolicyLocal extends TieredMergePolicy {

  /**
   * Used only to ask whether a segment is linked.
   */
  private final LvnVersion directory;

  LvnMergePolicyLocal(final LvnVersion aDirectory) {
    directory = aDirectory;
  }

  /**
   * A segment with its size, deletions taken into account, and whether it is linked.
   */
  static final class SegmentSizeAndDocs {
    final SegmentCommitInfo segInfo;
    final long sizeInBytes;
    final boolean isLinked;

    SegmentSizeAndDocs(final SegmentCommitInfo aInfo, final long aSize, final boolean aLinked) {
      segInfo = aInfo;
      sizeInBytes = aSize;
      isLinked = aLinked;
    }
  }

  /**
   * The segments sorted by decreasing size; with <code>aLocalOnly</code>, the linked segments are
   * left out.
   */
  List<SegmentSizeAndDocs> getSortedBySegmentSize(final SegmentInfos aInfos,
      final MergeContext aMergeContext, final boolean aLocalOnly) throws IOException {
    final List<SegmentSizeAndDocs> sorted = new ArrayList<>(aInfos.size());
    for (final SegmentCommitInfo info : aInfos) {
      final boolean linked = directory.isLinkedSegment(info);
      if (aLocalOnly && linked) {
        continue;
      }
      // size() is the base policy's size, which scales the bytes down by the share of deleted
      // documents.
      sorted.add(new SegmentSizeAndDocs(info, size(info, aMergeContext), linked));
    }
    // Example: sizes 10, 40 and 25 come out in the order 40, 25, 10.
    sorted.sort(Comparator.comparingLong((SegmentSizeAndDocs s) -> s.sizeInBytes).reversed());
    return sorted;
  }

  /**
   * The local segments, in their order in the index.
   */
  private SegmentInfos localSegments(final SegmentInfos aInfos) {
    // The new list keeps the index's created major version, so the base policy sees the same index
    // version as before.
    final SegmentInfos local = new SegmentInfos(aInfos.getIndexCreatedVersionMajor());
    for (final SegmentCommitInfo info : aInfos) {
      if (!directory.isLinkedSegment(info)) {
        local.add(info);
      }
    }
    return local;
  }

  @Override
  public MergeSpecification findMerges(final MergeTrigger aTrigger, final SegmentInfos aInfos,
      final MergeContext aMergeContext) throws IOException {
    return super.findMerges(aTrigger, localSegments(aInfos), aMergeContext);
  }

  @Override
  public MergeSpecification findForcedMerges(final SegmentInfos aInfos, final int aMaxSegmentCount,
      final Map<SegmentCommitInfo, Boolean> aSegmentsToMerge, final MergeContext aMergeContext)
      throws IOException {
    // A linked segment in aSegmentsToMerge cannot be chosen, because it is not in the segments
    // passed on.
    return super.findForcedMerges(localSegments(aInfos), aMaxSegmentCount, aSegmentsToMerge,
        aMergeContext);
  }

  @Override
  public MergeSpecification findForcedDeletesMerges(final SegmentInfos aInfos,
      final MergeContext aMergeContext) throws IOException {
    return super.findForcedDeletesMerges(localSegments(aInfos), aMergeContext);
  }
}
