/*
 * Keeps the content holders of one session in two stores: a map shared by all threads for record
 * and edited-dataset holders, whose ids callers supply, and per-thread maps for dataset holders,
 * whose ids the registry makes itself. getContentHolder picks the store by the id prefix alone,
 * which is why the creation methods refuse prefixed ids. Dataset holders are built lazily by
 * getDataSetContentHolderThreadLocal and stay until clearContentHoldersThreadLocal removes the
 * per-thread maps; without that call at the end of a request, the same thread would still see them
 * in a later request.
 */
package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.SessionImpl;
import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The content holders of a user session, each under the id that the paths of its nodes carry
 * (see CfNodeHolder). A holder knows its registry, so that a record finds the holder of its
 * dataset.
 * <p>
 * The holders of the datasets are built on demand for the request being processed and kept by
 * thread; they are dropped at the end of the request by {@link #clearContentHoldersThreadLocal()}.
 */
@EBXInternalAPI
public final class CfContentHolderRegistry
{
  /**
   * The ids of the dataset holders start with this prefix, the other ids hold a record or a
   * dataset being edited.
   */
  private static final String DATASET_ID_PREFIX = "DS";

  private final SessionImpl session;

  /**
   * Holders of records and edited datasets, visible to every thread using this registry, unlike
   * the per-thread dataset holders.
   */
  private final Map<String, CfContentHolder> contentHolders = new ConcurrentHashMap<>();

  /**
   * For the current thread: the dataset holders by dataset name, and the same holders by id.
   */
  private final ThreadLocal<Map<AdaptationName, CfContentHolderForUpdate>> datasetContentHolders =
    ThreadLocal.withInitial(HashMap::new);
  /**
   * Both per-thread maps always receive the same holder together, so the size of this one counts
   * the dataset holders built in the thread.
   */
  private final ThreadLocal<Map<String, CfContentHolderForUpdate>> datasetContentHoldersById =
    ThreadLocal.withInitial(HashMap::new);

  public CfContentHolderRegistry(SessionImpl aSession)
  {
    if (aSession == null)
      throw new IllegalArgumentException("A session must be specified.");
    this.session = aSession;
  }

  /**
   * Tells whether a content holder id designates the holder of a dataset.
   */
  public static boolean isDataSetId(String anId)
  {
    // Only the prefix is checked, so any id beginning with DS counts as a dataset id, whatever
    // follows.
    return anId != null && anId.startsWith(DATASET_ID_PREFIX);
  }

  /**
   * Builds and registers the holder updating the given content. A holder already registered under
   * the same id is replaced.
   */
  public CfContentHolderForUpdate newContentHolderForUpdate(CfContent aContent, String anId)
  {
    // A holder stored under a DS id would be unreachable, since getContentHolder looks such ids up
    // only in the per-thread maps.
    checkIdNotReserved(anId);
    final CfContentHolderForUpdate holder = new CfContentHolderForUpdate(aContent, this.session, this, anId);
    this.contentHolders.put(anId, holder);
    return holder;
  }

  /**
   * Builds and registers the holder of a record to create. A holder already registered under the
   * same id is replaced.
   */
  public CfContentHolderForCreateStateful newContentHolderForCreate(CfContentHolderForCreateStateful.CfContentHolderBuilder aBuilder, String anId)
  {
    checkIdNotReserved(anId);
    final CfContentHolderForCreateStateful holder = aBuilder.buildContentHolderForCreate(this, anId);
    this.contentHolders.put(anId, holder);
    return holder;
  }

  private static void checkIdNotReserved(String anId)
  {
    if (isDataSetId(anId))
      throw new IllegalArgumentException("Id '" + anId + "' is reserved for the content holders of datasets.");
  }

  /**
   * Returns the holder registered under the given id, or the dataset holder of that id built in the
   * current thread; null if there is none.
   */
  public CfContentHolder getContentHolder(String anId)
  {
    if (isDataSetId(anId))
      return this.datasetContentHoldersById.get().get(anId);
    return this.contentHolders.get(anId);
  }

  /**
   * Returns the holder of the given dataset for the current thread, built on first request.
   */
  public CfContentHolderForUpdate getDataSetContentHolderThreadLocal(Adaptation aDataset)
  {
    final CfContent dataset = AdaptationBridge.toCfContent(aDataset);
    final Map<AdaptationName, CfContentHolderForUpdate> holders = this.datasetContentHolders.get();
    // Keyed by adaptation name, so two Adaptation objects for the same dataset share one holder
    // within a thread.
    CfContentHolderForUpdate holder = holders.get(dataset.getAdaptationName());
    if (holder == null)
    {
      final Map<String, CfContentHolderForUpdate> holdersById = this.datasetContentHoldersById.get();
      // Numbered per thread from the count so far: the first dataset gets DS0, the second DS1;
      // another thread may hand out the same ids.
      final String id = DATASET_ID_PREFIX + holdersById.size();
      holder = new CfContentHolderForUpdate(dataset, this.session, this, id);
      holders.put(dataset.getAdaptationName(), holder);
      holdersById.put(id, holder);
    }
    return holder;
  }

  /**
   * Drops the dataset holders built in the current thread.
   */
  public void clearContentHoldersThreadLocal()
  {
    // Removing drops the maps themselves; the next call in this thread gets fresh empty maps from
    // withInitial, and numbering restarts at DS0.
    this.datasetContentHolders.remove();
    this.datasetContentHoldersById.remove();
  }
}
