package com.valbenia.cce.lucene.versions;

import com.daldador.org.apache.lucene.index.MergePolicy;
import com.daldador.org.apache.lucene.index.MergeTrigger;
import com.daldador.org.apache.lucene.index.SegmentCommitInfo;
import com.daldador.org.apache.lucene.index.SegmentInfos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A merge policy which is also aware of LUCENE-VERSION-NAVIGATION specificities. Assumption made by
 * Lucene: - deleted but unmerged segments do not eat a lot of resources (wrong). - forcing a merge
 * is costly and has to be manually invoked (right).
 *
 */
final class LvnMergePolicy extends MergePolicy {
  /**
   * Floor for the explicit merge target, so the largest mergeable local segment is at least 10 MiB
   * (20 MiB / 2), even when every segment is tiny.
   */
  private static final long MIN_TARGET_SIZE = 20L * 1024 * 1024; // 20 Mo

  private final LvnMergePolicyLocal localPolicy;

  LvnMergePolicy(final LvnVersion aDirectory) {
    localPolicy = new LvnMergePolicyLocal(aDirectory);
    /*
     * Deactivate compound file on old concrete segments. Their probability to be opened and
     * accessed is low for a latest-committed index. As soon the segment gets merged, it will be
     * added as a compound file.
     */
    setMaxCFSSegmentSizeMB(25.0);
  }

  @Override
  public MergeSpecification findMerges(final MergeTrigger aTrigger,
      final SegmentInfos segmentInfos, final MergeContext mergeContext) throws IOException {

    // Only an explicit request runs the two passes below. Every other trigger behaves exactly like
    // the local policy.
    if (MergeTrigger.EXPLICIT != aTrigger) {
      // Non-explicit merges are handled by the local policy.
      return localPolicy.findMerges(aTrigger, segmentInfos, mergeContext);
    }
    return findMergeExplicit(segmentInfos, mergeContext);
  }

  private MergeSpecification findMergeExplicit(final SegmentInfos segmentInfos,
      final MergeContext mergeContext) throws IOException {
    MergeSpecification spec = new MergeSpecification();
    // Both passes add to the same spec, so one explicit call can return local merges and a link
    // merge together.
    reduceLocalSegments(segmentInfos, mergeContext, spec);
    /*
     * Once this is done, and the local system has a controlled amount of segments, reduce the links
     * so that flat lvn segments do not hit the file system too much.
     */
    reduceLinks(segmentInfos, mergeContext, spec);
    return spec;
  }

  /*
   * Reminder: the longer an index is alive, the heaviest it becomes due to the connectivity
   * overhead induced by segments merging:
   * 
   * - more links. - more segments due to the fact that a linked forest is added, making
   * mini-versions.
   * 
   * One way to handle this stuff is to merge more aggressively.
   */
  private void reduceLinks(final SegmentInfos segmentInfos, final MergeContext mergeContext,
      final MergeSpecification spec) throws IOException {
    List<LvnMergePolicyLocal.SegmentSizeAndDocs> allSegments =
        localPolicy.getSortedBySegmentSize(segmentInfos, mergeContext, false);
    // ixSize sums every listed segment and linkCount counts the linked ones among them.
    final int segmentCount = allSegments.size();
    int linkCount = 0;
    long ixSize = 0;
    for (LvnMergePolicyLocal.SegmentSizeAndDocs s : allSegments) {
      ixSize += s.sizeInBytes;
      if (s.isLinked) {
        ++linkCount;
      }
    }
    /*
     * The allowed link count grows by one for every 64 mb of index.
     */
    long targetMaxLinkCount = 10L + (ixSize >>> 26);
    // Example: a 1 GiB index gives 10 + 16 = 26. Reaching that count exactly already triggers a
    // merge.
    if (linkCount < targetMaxLinkCount) {
      return;
    }
    /*
     * So we are choking with links. Merge the smallest ones together to reduce their count.
     * 
     * - Links smaller than a maximum size can be merged together. This maximum grows with the
     * index size and stays below 100 MB.
     */
    final long maxLinkSize = maxLinkSize(ixSize);
    List<SegmentCommitInfo> currentMerge = new ArrayList<>();
    // Walks from the tail of the size-sorted list, so the smallest links come first. The first
    // link above maxLinkSize ends the scan. Unlinked segments are skipped without stopping it.
    for (int i = segmentCount - 1; i >= 0; i--) {
      final LvnMergePolicyLocal.SegmentSizeAndDocs s = allSegments.get(i);
      if (s.isLinked) {
        if (s.sizeInBytes > maxLinkSize) {
          break;
        }
        currentMerge.add(s.segInfo);
      }
    }
    // Merging a single link would rewrite it without lowering the link count.
    if (currentMerge.size() < 2) {
      return;
    }
    // All collected links go into one merge, however many there are.
    spec.add(new OneMerge(currentMerge));
  }

  private long maxLinkSize(long indexSize) {
    // 10^8 * s / (9 * 10^8 + s), written as 10^8 - 9 * 10^16 / (9 * 10^8 + s) so that no product overflows.
    return 100_000_000L + Math.floorDiv(-90_000_000_000_000_000L, 900_000_000L + indexSize);
  }

  private void reduceLocalSegments(final SegmentInfos segmentInfos, final MergeContext mergeContext,
      final MergeSpecification spec) throws IOException {
    final List<LvnMergePolicyLocal.SegmentSizeAndDocs> sortedLocalSegments =
        localPolicy.getSortedBySegmentSize(segmentInfos, mergeContext, true);

    // Do we need to perform any merge ?
    if (2 > sortedLocalSegments.size()) {
      return;
    }

    // A private copy of the merging set, so segments claimed by this pass are excluded from later
    // groups without altering the context's set.
    final HashSet<SegmentCommitInfo> alreadyMerging =
        new HashSet<>(mergeContext.getMergingSegments());
    // scan through all segments
    // loop until the end of the array of segments is reached
    // OR the target size is reached.
    // If there is more than 1 segments that needs to be merged,
    // create for merge.

    // Target size is at least the size of the first segment, and at least MIN_TARGET_SIZE
    long targetSize = sortedLocalSegments.get(0).sizeInBytes;
    targetSize = Math.max(targetSize, MIN_TARGET_SIZE);

    // Only segments up to half the target size are merged
    long maxMergeableSize = targetSize / 2;

    for (int i = 0; i < sortedLocalSegments.size(); i++) {
      LvnMergePolicyLocal.SegmentSizeAndDocs current = sortedLocalSegments.get(i);
      long currentSize = current.sizeInBytes;
      if (alreadyMerging.contains(current.segInfo) || currentSize > maxMergeableSize) {
        // segment is already being merged or too big, and cannot be optimized
        continue;
      }

      List<SegmentCommitInfo> currentMerge = new ArrayList<>();

      // Try adding more segments to the current merge. Once we cannot add segments,
      // we add the current merge to the the list of merges to be executed
      for (int j = i + 1; j < sortedLocalSegments.size(); j++) {
        LvnMergePolicyLocal.SegmentSizeAndDocs candidate = sortedLocalSegments.get(j);
        long candidateSize = candidate.sizeInBytes;
        // Oversized or already claimed candidates are skipped, but the scan goes on.
        if (alreadyMerging.contains(candidate.segInfo) || candidateSize > maxMergeableSize) {
          continue;
        }
        long mergedSize = currentSize + candidateSize;
        // Stops at the first candidate that would overflow. Later, smaller candidates are not
        // tried for this group.
        if (mergedSize > targetSize) {
          // Adding the candidate would exceed targetSize. Stop adding
          break;
        }
        currentMerge.add(candidate.segInfo);
        // Marked so that later outer iterations neither start from nor reuse this segment.
        alreadyMerging.add(candidate.segInfo);
        currentSize = mergedSize;
      }

      // A segment with no partner is left alone.
      if (currentMerge.isEmpty()) {
        continue;
      }
      currentMerge.add(current.segInfo);
      spec.add(new OneMerge(currentMerge));
    }
  }

  @Override
  public MergeSpecification findForcedMerges(SegmentInfos segmentInfos, int maxSegmentCount,
      Map<SegmentCommitInfo, Boolean> segmentsToMerge, MergeContext mergeContext)
      throws IOException {
    // Forced merges and forced-deletes merges are fully delegated, with no link handling.
    return localPolicy.findForcedMerges(segmentInfos, maxSegmentCount, segmentsToMerge,
        mergeContext);
  }

  @Override
  public MergeSpecification findForcedDeletesMerges(SegmentInfos segmentInfos,
      MergeContext mergeContext) throws IOException {
    return localPolicy.findForcedDeletesMerges(segmentInfos, mergeContext);
  }

}
