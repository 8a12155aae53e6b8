/*
 * Links a hierarchy level to its parent through a join table, whose records hold a parent-side
 * node (the inherited link node) and a target-side node. getJoinTableInstance picks the dataset
 * holding the join table from two optional references set after construction, and getJoinTable and
 * getJoinRequest build on it. getJoinRecords then filters the join records by one target record's
 * key. isJoinRecursive tells when both sides point to the same table in the same container.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetTableRef;

import java.util.ArrayList;
import java.util.List;

public class HrsDimensionLinkByJoinTable extends HrsDimensionLink
{

  /**
   * The record node of the join table; the constructor casts it to TNode to read its table
   * function, so it must be one.
   */
  protected final SchemaNode joinTableSchemaNode;
  /**
   * The cached schema path that getJoinTable uses to find the join table in the resolved dataset.
   */
  private final Path joinTablePath;
  /**
   * Node of the enumeration or table reference link that points to the target instance of the
   * hierarchy.
   */
  public final TNode targetLinkNode;

  /** Not null if not in the same dataset. */
  protected AdaptationReference joinInstanceReference;

  /** Not null if not in the same dataspace. */
  protected HomeKey joinHomeReference;

  /**
   * True only when the join table's table function has exactly three paths.
   */
  private final boolean inTernary;

  protected HrsDimensionLinkByJoinTable(SchemaNode joinTableRecordSchemaNode,
                                        TNode joinTableParentNode,
                                        TNode joinTableTargetNode
                                       )
  {
    // The parent-side node becomes linkNode, so the inherited facet and path methods describe that
    // side of the join.
    super(joinTableParentNode );
    this.joinTableSchemaNode = joinTableRecordSchemaNode;
    this.targetLinkNode = joinTableTargetNode;
    this.joinTablePath = joinTableSchemaNode.getPathInSchema();

    CfTableFunction tableFunction = ((TNode) joinTableSchemaNode).getTableFunction();
    int length = tableFunction.getPaths().length;
    this.inTernary = length == 3;

  }

  @Override
  public boolean isJoinTableLink()
  {
    return true;
  }

  public final boolean isInTernary()
  {
    return inTernary;
  }

  public final TNode getTargetLinkNode()
  {
    return targetLinkNode;
  }

  protected final Path getTargetTablePath()
  {
    SchemaFacetTableRef facetOnTableReference = targetLinkNode.getFacetOnTableReference();
    return facetOnTableReference.getTableNode().getPathInSchema();
  }

  final SchemaNode getJoinTableSchemaNode()
  {
    return joinTableSchemaNode;
  }

  public final DstDatasetWithContentType getJoinTableInstance(DstDatasetWithContentType instance)
  {
    // With no dataset reference, the join table lives in the caller's dataset, and any dataspace
    // reference is ignored.
    if (joinInstanceReference == null)
    {
      return instance;
    }
    else
    {
      if (joinHomeReference == null)
      {
        // The dataset is in the same dataspace, so the lookup runs in the caller's dataspace; the
        // error message calls it a snapshot or a dataspace according to isVersion.
        DspDataspace home = instance.getDataspace();
        DstDataset joinInstance = home.lookupDataset(joinInstanceReference);
        if (joinInstance == null)
        {
          if (home.isVersion())
          {
            throw new HierarchyException("Dataset [" + joinInstanceReference.getStringName() + "] not found in snapshot [" + home.getKey().getName() + "]. ");
          }
          throw new HierarchyException("Dataset [" + joinInstanceReference.getStringName() + "] not found in dataspace [" + home.getKey().getName() + "]. ");
        }
        return joinInstance.getTable(Path.ROOT, instance.getContentType()).getAdaptationTable();
      }
      else
      {
        // The dataset is in another dataspace or snapshot, so the home key is resolved through the
        // repository first.
        DspDataspace targetHome = instance.getDataspace().getRepository().lookupHome(joinHomeReference);

        if (targetHome == null)
        {
          if (joinHomeReference.isVersion())
          {
            throw new HierarchyException("Snapshot [" + joinHomeReference.getName() + "] is inaccessible. ");
          }
          throw new HierarchyException("Dataspace [" + joinHomeReference.getName() + "] is inaccessible. ");
        }


        return targetHome.lookupDataset(joinInstanceReference).getTable(Path.ROOT, instance.getContentType()).getAdaptationTable();
      }
    }
  }

  public final List<Adaptation> getJoinRecords(DstDatasetWithContentType instance,
                                               HriDimensionLevel parentLevel,
                                               Adaptation targetRecord)
  {
    List<Adaptation> records = new ArrayList<Adaptation>();

    Request joinRequest = getJoinRequest(instance, parentLevel);
    // With no target record, a null criterion value is handed to the equality filter on
    // targetLinkNode.
    Object internalCriterionValue = targetRecord == null ?
            null :
            AdaptationBridge.getIccRecordKey(targetRecord);
    XPathPredicateFilter predicateFilter = XPathPredicateFactory.createEqualForInternalValue(
            targetLinkNode,
            internalCriterionValue);
    joinRequest.setSpecificFilter(predicateFilter);
    // try-with-resources closes the result even if reading fails; records are kept in the order
    // the request returns them.
    try (RequestResult result = joinRequest.execute())
    {

      Adaptation record = null;

      while ((record = result.nextAdaptation()) != null)
      {
        records.add(record);
      }
    }
    return records;

  }

  /**
   * <p>
   * Returns the join table linked with the current link.
   * </p>
   */
  public final AdaptationTable getJoinTable(DstDatasetWithContentType instance)
  {
    DstDatasetWithContentType  joinInstance = getJoinTableInstance(instance);
    return joinInstance.getTableInDataset(joinTablePath);
  }

  /**
   * The adaptation reference locating the instance in the same data space where the second table is
   * found.
   */
  public final AdaptationReference getJoinInstanceReference()
  {
    return joinInstanceReference;
  }

  /**
   * The home key of the dataspace or snaphost containing the second table.
   */
  public final HomeKey getJoinHomeReference()
  {
    return joinHomeReference;
  }

  /**
   * Until this is set, getJoinTableInstance uses the caller's dataset.
   */
  public final void setJoinInstanceReference(AdaptationReference instanceReference)
  {
    this.joinInstanceReference = instanceReference;
  }

  public final void setJoinHomeReference(HomeKey joinHomeReference)
  {
    this.joinHomeReference = joinHomeReference;
  }

  public final Request getJoinRequest(DstDatasetWithContentType instance, HriDimensionLevel parentLevel)
  {
    // A non-null request built by the parent level is returned as is, and the dataset lookup below
    // is skipped.
    Request joinTableRequest = parentLevel.buildJoinTableRequest(true);
    if (joinTableRequest != null)
    {
      return joinTableRequest;
    }
    Path itablePath = getJoinTableSchemaNode().getPathInSchema();
    DstDatasetWithContentType joinInstance = getJoinTableInstance(instance);
    AdaptationTable linkedTable;
    // Only the table lookup is guarded, and any failure there yields a null request. Exceptions
    // from getJoinTableInstance above still reach the caller.
    try
    {
      linkedTable = joinInstance.getTableInDataset(itablePath);
    }
    catch (Exception ex)
    {
      return null;
    }
    return linkedTable.createRequest();

  }

  /**
   * The join is recursive when the parent-side and target-side references point to the same table
   * node and the same container, meaning both have no container or the two container references
   * are equal. For example, a join table linking table T to T within one dataset is recursive.
   */
  public boolean isJoinRecursive()
  {
    TNode referencedTableNode = (TNode) getFacetOnTableReference().getTableNode();

    SchemaFacetTableRef referencedFacet = this.linkNode.getFacetOnTableReference();

    SchemaFacetTableRef targetFacet = this.targetLinkNode.getFacetOnTableReference();

    if (targetFacet != null && referencedFacet != null)
    {

      TNode targetTableNode = (TNode) targetFacet.getTableNode();

      AdaptationReference referencedContainer = referencedFacet.getContainerReference();

      AdaptationReference targetContainer = targetFacet.getContainerReference();

      // When referencedContainer is null but targetContainer is not, this is false.
      boolean sameInstance =
              (referencedContainer == null && targetContainer == null) ||
                      ((referencedContainer != null) && referencedContainer.equals(targetContainer));

      if (referencedTableNode.equals(targetTableNode) && sameInstance)
      {
        return true;
      }
    }
    return false;

  }

 /**
  * The parts read target--join--referenced, e.g. T--J--P when the target node refers to table T,
  * the join table is J and the parent node refers to P.
  */
 @Override
  public String toString()
  {
    // A container-referenced link prints the join table node's path in adaptation instead.
    if (isContainerReferenced())
    {
      return joinTableSchemaNode == null ? "" : joinTableSchemaNode.getPathInAdaptation().format();
    }
    String target = getTargetTablePath().getLastStep().format();
    String referenced = getReferencedTablePath().getLastStep().format();
    String link = joinTableSchemaNode.getPathInSchema().getLastStep().format();
    return target + "--" + link + "--" + referenced;
  }
}
