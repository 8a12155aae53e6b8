package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.OToString;
import com.daldador.org.apache.lucene.search.IndexSearcher;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Sorted set of candidate slots, as returned by finder.
 */
final class LxiCandidates
{
  /** Find a sorted set of potential candidate slots, as follows :
   * <ul>
   * <li> If freeOnly==true then only free slots may be candidates</li>  
   * <li> If freeOnly==false then a mix of versions may be candidates</li>  
   * </ul>
   * If no candidate is found, the repository is synchronized and the search is done once more.
   */
  static LxiCandidates findCandidates(final LxiOpener aOpener, boolean freeOnly)
  {
    final LxiIndexable spec = aOpener.getIndexable();      
    final SortedSet<LxiCandidate> candidates = new TreeSet<>();
    // At most two passes: if the first finds nothing, the repository is synchronized and the same
    // range is scanned again. After a second empty pass, an exception is thrown.
    for (int i=0; i<2; ++i)
    {
      long versionRangeStart = LxiUtils.convertVersionIdToBucketId(spec.getIndexId());
      // Scans the 8 consecutive version ids of the indexable's bucket, from the bucket start
      // (inclusive) to start + 8 (exclusive).
      final long versionRangeEnd = versionRangeStart + LxiUtils.BUCKET_SIZE_FOR_VERSION_ID;
      // Add possible existing slots.
      for (long vid = versionRangeStart; vid < versionRangeEnd; vid++)
      {
        final LxiCandidate candidate = LxiCandidate.newCandidateOrNull(aOpener, vid,freeOnly);
        if (null != candidate)
        {
          candidates.add(candidate);          
        }
      }  
      if (!candidates.isEmpty())
      {
        return new LxiCandidates(candidates);
      }
      LxiRepository repo = aOpener.getRepository();
      repo.sync();
    }
    throw new EbxRuntimeException("cannot find any candidate slot for indexable "+spec);
  }

  private LxiCandidates(final SortedSet<LxiCandidate> aCandidates)
  {
    this.candidates = aCandidates;
  }

  SortedSet<LxiCandidate> getCandidates()
  {
    return candidates;
  }

  private final SortedSet<LxiCandidate> candidates;

  IndexSearcher tryOpen(final LxiOpener aOpener)
  {
    IndexSearcher searcher = null;
    LxiRepository repo = aOpener.getRepository();
    // Candidates are tried in sorted order until one returns a searcher. The continue keeps that
    // candidate from being deleted. Failed and remaining candidates are deleted only when the
    // strategy asks for it.
    for (LxiCandidate candidate : this.candidates)
    {
      if (searcher == null)
      {
        try
        {
          searcher = candidate.tryOpen(aOpener);
          if (null != searcher)
          {
            continue;
          }
        }
        catch (Exception ex)
        {
          // A failing candidate does not stop the loop; the next one is tried. Returns null if
          // none opens.
          candidate.handleOpeningException(ex);
        }
      }
      if (aOpener.getStrategy().deleteFailingSlots())
      {
        candidate.delete(repo);
      }
    }
    return searcher;
  }

  @Override
  public String toString()
  {
    OToString oString = new OToString(this);
    oString.appendKeyValue("count", candidates.size());
    for (LxiCandidate c : this.candidates)
    {
      oString.appendItem(c.toString());
    }
    return oString.finishWithHashCode();
  }

}
