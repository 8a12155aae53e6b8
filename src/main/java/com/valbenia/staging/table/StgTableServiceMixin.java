/*
 * Resolves the dataspace, dataset and table that a staging element id names through its
 * "Dataspace", "Dataset" and "PathInDataset" context entries, looked up in the factory's
 * repository. The lookup methods return null when something is absent. getDataspace and getDataset
 * instead throw DependencyNotFoundException carrying the id of the missing parent element. The
 * class also lists the tables of a dataset that the session can see, by walking the schema tree.
 * It also refuses reads when the factory session's access to the containing dataset is hidden.
 */
package com.valbenia.staging.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.permissions.PermissionsManager;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.staging.dataset.header.StgDatasetHeaderService;
import com.valbenia.staging.dataspace.StgDataspaceService;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingElementIdBuilder;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.PermissionDeniedException;

import java.util.ArrayList;
import java.util.List;

public final class StgTableServiceMixin
{
  private final StagingFactory factory;

  /*package*/ StgTableServiceMixin(final StagingFactory aFactory)
  {
    factory = aFactory;
  }

  /**
   * A null id yields null; otherwise the "Dataspace" context value is parsed as a HomeKey and
   * looked up in the factory's repository.
   */
  private AdaptationHome lookupDataspace(final StagingElementId aStagingId)
  {
    if(aStagingId == null)
    {
      return null;
    }
    return this.factory.getRepository().lookupHome(HomeKey.parse(aStagingId.getContext().get("Dataspace")));
  }

  /*package*/ AdaptationHome getDataspace(final StagingElementId anIdentifier)
          throws DependencyNotFoundException
  {
    final AdaptationHome adaptationHome = lookupDataspace(anIdentifier);
    if(adaptationHome == null)
    {
      // The exception names the missing dataspace as a dataspace-type staging id built from the
      // same context value, so callers can tell which dependency is gone.
      final StagingElementId dspId = StagingElementIdBuilder.create(StgDataspaceService.FUNCTION_TYPE_NAME,
              anIdentifier.getContext().get("Dataspace")).build();
      throw new DependencyNotFoundException(dspId);
    }
    return adaptationHome;
  }

  /*package*/ DstDataset lookupDataset(final AdaptationHome aDataspace, final StagingElementId anIdentifier)
  {
    // The home is cast to DspDataspace, and the dataset is found by the persistent name in the
    // "Dataset" entry; null when no such dataset exists.
    return ((DspDataspace) aDataspace).lookupDataset(
            AdaptationReference.forPersistentName(anIdentifier.getContext().get("Dataset")));
  }

  /*package*/ Adaptation getDataset(final AdaptationHome aDataspace, final StagingElementId anIdentifier)
          throws DependencyNotFoundException
  {
    final DstDataset dataset = lookupDataset(aDataspace, anIdentifier);
    if(dataset == null)
    {
      /* if the metadata is not found, then the dataset must have been deleted so we throw a dependency not found exception */
      final StagingElementId dhId = StagingElementIdBuilder.create(StgDatasetHeaderService.FUNCTION_TYPE_NAME,
                      anIdentifier.getContext().get("Dataset"))
              .putContext("Dataspace", anIdentifier.getContext().get("Dataspace")).build();
      // The missing dataset is reported as a dataset-header id keyed by the dataset name, with the
      // dataspace kept in its context so the id locates it within that dataspace.
      throw new DependencyNotFoundException(dhId);
    }
    return dataset.getAdaptation();
  }

  /*package*/ AdaptationTable lookupAdaptationTable(final StagingElementId anId)
  {
    final AdaptationHome dataspace = lookupDataspace(anId);
    // A dataspace that exists but is not open is treated like a missing one and yields null.
    if(dataspace != null && dataspace.isOpen())
    {
      final DstDataset dataset = lookupDataset(dataspace, anId);

      if (dataset == null)
      {
        return null;
      }
      String pathInDataset = anId.getContext().get("PathInDataset");
      // Without a "PathInDataset" entry the element's own id is taken as the table path, so an id
      // of "/root/customers" is parsed as that path directly.
      if (pathInDataset == null)
      {
          pathInDataset = anId.getId();
      }

      try
      {
        return dataset.getAdaptation().getTable((Path.parse(pathInDataset)));
      }
      catch( IllegalStateException anException)
      {
        // the repository might not be synced at this step, we force the sync and try again
        SchemaCacheSynchronizer.synchronize(true, (CfRepository) factory.getRepository(), dataset.getSchemaName());
        // Second attempt after the forced schema sync; a repeated IllegalStateException gives null
        // instead of propagating.
        try
        {
          return dataset.getAdaptation().getTable((Path.parse(pathInDataset)));
        }
        catch( IllegalStateException anotherException )
        {
          return null;
        }
      }
      catch( PathAccessException e)
      {
        // A path that does not resolve within the dataset's schema yields null rather than an
        // exception.
        return null;
      }
    }

    return null;
  }

  /**
   * The session must be a SessionImpl because its permissions manager filters the result; tables
   * come back depth-first in schema order.
   */
  List<AdaptationTable> getTableSchemaNodes(final Session aSession, final Adaptation anAdaptationInstance)
  {
    final List<AdaptationTable> tableNodes = new ArrayList<>();
    collectTables((SessionImpl)aSession, tableNodes, anAdaptationInstance, anAdaptationInstance.getSchemaNode());

    return tableNodes;
  }

  private void collectTables(SessionImpl aSession, List<AdaptationTable> aListToFill,Adaptation anAdaptationInstance, SchemaNode aNodeToVisit)
  {
    for(SchemaNode childNode : aNodeToVisit.getNodeChildren())
    {
      // Only non-table nodes are descended into, so nodes beneath a table node are never visited;
      // tables whose access is hidden for the session are skipped.
      if(childNode.isTableNode())
      {
        AdaptationTable table = anAdaptationInstance.getTable(childNode.getPathInSchema());
        if (!aSession.getPermissionsManager().getTablePermissions(table).access().isHidden())
        {
          aListToFill.add(table);
        }
      }
      else
      {
        collectTables(aSession, aListToFill, anAdaptationInstance, childNode);
      }
    }
  }

  /**
   * The id comes from the dataset header service applied to the table's containing dataset, so it
   * matches ids that service produces.
   */
  StagingElementId getDatasetIdentifier(AdaptationTable instance)
  {
    return factory.getHierarchicalService(StgDatasetHeaderService.FUNCTION_TYPE_NAME)
            .getId(instance.getContainerAdaptation());
  }

  /**
   * Returns silently when the factory has all privileges or the dataset is visible; only
   * dataset-level access is checked here, not the table's own permissions.
   */
  void checkPermissionsWhenGet(final AdaptationTable instance, final StagingElementId anId)
  {
    if(factory.hasAllPrivileges())
    {
      return;
    }
    PermissionsManager pm = ((SessionImpl)factory.getSession()).getPermissionsManager();
    if(pm.getDatasetPermissions(instance.getContainerAdaptation()).access().isHidden())
    {
      /* if dataset is not accessible, then it is hidden to the session but we throw an permission exception */
      throw new PermissionDeniedException(anId);
    }
  }
}
