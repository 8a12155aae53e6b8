package com.valbenia.schema.linkedField;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.TrgTriggersActivationState;
import com.daldador.adaptation.ValueContextHelper;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableReference;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.service.Session;

/**
 * Helper which will handle the link between the resolved Foreign Keys, provided by Linked Fields,
 * and their relationship's value.
 *
 */
public final class LinkedFieldFKHelper
{
  /**
   * Computes the Resolved Foreign Key, provided by a Linked Field, container, i.e. the dataset
   * of the table that is the relationship's target.
   *
   * @param lfRelNode The Linked Field node.
   * @return The Resolved Foreign Key, provided by a Linked Field's container.
   */
  public static final AdaptationReference getResolvedContainerReferenceOrNull(SchemaNode lfRelNode)
  {
    throwIfNotALinkedField(lfRelNode);

    final TNode linkedFieldTarget = (TNode) lfRelNode.getSchemaLinkedField().getLinkedField();
    final RtcFacetOnTableReference tgTableRefFacet = (RtcFacetOnTableReference)
        linkedFieldTarget.getFacetOnTableReference();

    // The linked field's own table-reference facet takes precedence. The relationship's target is
    // used only when there is no such facet, or when the facet has no container.
    if (tgTableRefFacet != null)
    {
      if (tgTableRefFacet.getContainerReference() != null)
      {
        return tgTableRefFacet.getContainerReference();
      }
    }

    // Can be null when the relationship declares no target container.
    return getLinkedFieldRelationshipTargetAdaptationReference(lfRelNode);
  }

  /**
   * Computes the Resolved Foreign Key, provided by a Linked Field, HomeKey, i.e. the Datespace
   * of the table that is the relationship's target.
   *
   * @param lfRelNode The Linked Field node.
   * @return The Resolved Foreign Key, provided by a Linked Field's container.
   */
  public static final HomeKey getResolvedContainerDataspaceOrNull(SchemaNode lfRelNode)
  {
    throwIfNotALinkedField(lfRelNode);

    final TNode linkedFieldTarget = (TNode) lfRelNode.getSchemaLinkedField().getLinkedField();
    final RtcFacetOnTableReference tgTableRefFacet = (RtcFacetOnTableReference)
        linkedFieldTarget.getFacetOnTableReference();

    // Same precedence as for the container reference: the linked field's facet first, then the
    // relationship's target.
    if (tgTableRefFacet != null)
    {
      if (tgTableRefFacet.getContainerHome() != null)
      {
        return tgTableRefFacet.getContainerHome();
      }
    }

    return getLinkedFieldRelationshipTargetHomeKeyOrNull(lfRelNode);
  }

  /**
   * Retrieves the target HomeKey of the relationship pointed to by the current linked field.
   *
   * @param lfRelNode The current linked field node.
   * @return The relationship's target HomeKey.
   */
  public static final HomeKey getLinkedFieldRelationshipTargetHomeKeyOrNull(SchemaNode lfRelNode)
  {
    throwIfNotALinkedField(lfRelNode);

    final TNode relNode =
        (TNode) lfRelNode.getSchemaLinkedField().getRelationshipNode();
    final RtcFacetOnTableReference tableRefFacet = (RtcFacetOnTableReference)
        relNode.getFacetOnTableReference();

    // A relationship node with no table-reference facet is read as an association, and its link
    // supplies the dataspace. The result is null when neither declares one.
    return tableRefFacet != null ? tableRefFacet.getContainerHomeOrNull()
        : relNode.getAssociationLink().getContainerHome();
  }


  /**
   * Retrieves the target AdaptationReference of the relationship pointed to by the current linked field.
   *
   * @param lfRelNode The current linked field node.
   * @return The relationship's target AdaptationReference.
   */
  public static final AdaptationReference getLinkedFieldRelationshipTargetAdaptationReference(SchemaNode lfRelNode)
  {
    throwIfNotALinkedField(lfRelNode);

    final TNode relNode =
        (TNode) lfRelNode.getSchemaLinkedField().getRelationshipNode();
    final RtcFacetOnTableReference tableRefFacet = (RtcFacetOnTableReference)
        relNode.getFacetOnTableReference();

    // Same facet-or-association rule as for the dataspace. Null means the target dataset was not
    // set.
    return tableRefFacet != null ?
        tableRefFacet.getContainerReferenceOrNull() : relNode.getAssociationLink().getContainerReference();
  }

  /**
   * Retrieve the Dataset where the current linked field Resolved Foreign Key points to.
   *
   * @param lfRelNode The current field's schema node.
   * @param aRecordOrDataset The current record or dataset.
   * @return The current field's target dataset.
   */
  private static final Adaptation getLinkedFieldTargetDataset(SchemaNode lfRelNode, Adaptation aRecordOrDataset)
  {
    // The record's or dataset's own container is kept when the relationship names no target
    // dataset.
    Adaptation dataset = aRecordOrDataset.getContainer();

    final AdaptationReference tgDstRef = getLinkedFieldRelationshipTargetAdaptationReference(lfRelNode);
    final HomeKey tgDspKey = getLinkedFieldRelationshipTargetHomeKeyOrNull(lfRelNode);

    if (tgDstRef != null && tgDstRef != dataset.getDatasetReference())
    {
      // Another dataspace is looked up only when one is given and differs from the current one;
      // otherwise the dataset is searched in the current dataspace.
      if (tgDspKey != null && !tgDspKey.equals(dataset.getHome().getKey()))
      {
        final AdaptationHome tgHome = dataset.getHome().getRepository().lookupHome(tgDspKey);

        if (tgHome == null)
        {
          // An unresolvable dataspace or dataset is an error, never a null result.
          throw new EbxRuntimeException("Could not find the target node's home");
        }

        final Adaptation tgDst = tgHome.findAdaptationOrNull(tgDstRef);

        if (tgDst == null)
        {
          throw new EbxRuntimeException("Could not find the target node's dataset.");
        }

        dataset = tgDst;
      }
      else
      {
        final Adaptation tgDst = dataset.getHome().findAdaptationOrNull(tgDstRef);

        if (tgDst == null)
        {
          throw new EbxRuntimeException("Could not find the target node's dataset.");
        }

        dataset = tgDst;
      }

    }

    return dataset;
  }


  /**
   * Determine the proper value context and record to use for the <i>linked field</i> function.
   *
   * @param lfRelNode The node for which to build the (pseudo) value context.
   * @param aContext The original value context.
   * @return The value context to use for the linked field function.
   */
  public static final ValueContext createValueContextForLinkedField(TNode lfRelNode, ValueContext aContext)
  {
    return createValueContextForLinkedField(lfRelNode, aContext, null);
  }

  /**
   * Tells if the given value context represents the linked record of the specified linked field.
   *
   * @param lfRelNode The linked field node.
   * @param aContext The value context to check.
   * @return A boolean value indicating if the value context refers to the specified linked field target record.
   */
  public static final boolean isValueContextFromLinkedFieldTarget(TNode lfRelNode, ValueContext aContext)
  {
    throwIfNotALinkedField(lfRelNode);

    // Only content-holder contexts can stand for the target record; any other kind of context
    // always returns false.
    if (aContext instanceof CfContentHolder || aContext instanceof ValueContextOnCfContent)
    {
      final SchemaNodeExplicitRelationship relationship =
        lfRelNode.getSchemaLinkedField().getRelationshipNode().getRelationship();

      // A null container reference on the relationship means the target is in the same dataset as
      // the context, so only the table nodes are compared; table nodes are compared by identity.
      if (relationship.getTableNode() == aContext.getAdaptationTable().getTableNode() &&
          (relationship.getContainerReference() == null ||
              relationship.getContainerReference().equals(aContext.getAdaptationInstance().getDatasetReference())))
        return true;
    }

    return false;
  }

  /**
   * Determine the proper value context and record to use for the <i>linked field</i> function.
   *
   * @param lfRelNode The node for which to build the (pseudo) value context.
   * @param aContext The original value context.
   * @param session The session to use (optional).
   * @return The value context to use for the linked field function.
   */
  public static final ValueContext createValueContextForLinkedField(TNode lfRelNode, ValueContext aContext, Session session)
  {
    throwIfNotALinkedField(lfRelNode);

    // No context, or a context without a table, yields null rather than an exception.
    if(aContext == null || aContext.getAdaptationTable() == null)
      return null;

    // The context already sits on the relationship's target record, so it is returned unchanged
    // instead of being resolved again.
    if(isValueContextFromLinkedFieldTarget(lfRelNode, aContext))
      return aContext;

    // Look up the current record from the context's primary key
    final Adaptation currentRecord = aContext.getAdaptationTable().lookupAdaptationByPrimaryKey(aContext, true);

    // When no record matches the context's primary key, or the linked field resolves no target,
    // the method falls through and builds an empty creation context on the target table.
    if(currentRecord != null)
    {
      final LinkedFieldValueFunction function = (LinkedFieldValueFunction)
          lfRelNode.getComputationRuleHolder().getValueFunction();
      final Adaptation targetRecord = function.getTargetAdaptation(currentRecord);

      if(targetRecord != null)
        return targetRecord.createValueContext();
    }

    // Get target dataset
    final Adaptation targetDataset = getLinkedFieldTargetDataset(lfRelNode, aContext.getAdaptationInstance());

    // Get target table node
    final SchemaNode targetTable = lfRelNode.getSchemaLinkedField().getLinkedField().getTableNode();

    // Get table
    final AdaptationTable table = targetDataset.getTable(targetTable.getPathInAdaptation());

    // Create a value context
    if (aContext instanceof ValidationContext)
    {
      final ValidationContext vContext = (ValidationContext) aContext;

      // A null primary key makes this a creation context, so the caller gets a blank record of the
      // target table rather than an existing one. A validation context reuses its own session.
      return ValueContextHelper.getContentHolderForCreate(
          null, // Create : no PK
          table,
          TrgTriggersActivationState.createFrom(true),
          true,
          vContext.getSessionContext().getSession());
    }
    else
    {
      // Outside validation, and when no session is given, a system session on the target dataset's
      // repository is used.
      final Session currentSession = session == null ? SessionImpl.createSessionForSystem(targetDataset.getHome().getRepository()) :
        session;
      return ValueContextHelper.getContentHolderForCreate(
          null, // Create : no PK
          table,
          TrgTriggersActivationState.createFrom(true),
          true,
          currentSession);
    }
  }

  /**
   * Retrieve the Table where the current linked field Resolved Foreign Key points to.
   *
   * @param lfRelNode The linked field schema node.
   * @param currentTable The current table.
   * @return The target table.
   */
  public static final AdaptationTable getTargetAdaptationTable(TNode lfRelNode, AdaptationTable currentTable)
  {
    throwIfNotALinkedField(lfRelNode);

    final Adaptation targetDataset = getLinkedFieldTargetDataset(lfRelNode, currentTable.getContainerAdaptation());
    final AdaptationTable targetTable =
        targetDataset.getTable(lfRelNode.getSchemaLinkedField().getLinkedField().getTableNode().getPathInAdaptation());

    // A missing target table is an error, so callers never receive null.
    if (targetTable == null)
    {
      throw new EbxRuntimeException("Linked field target table could not be found.");
    }

    return targetTable;
  }

  /**
   * Throws an exception if the schema node is not a Linked Field or if it is null.
   *
   * @param lfRelNode The schema node to throw on.
   */
  private static final void throwIfNotALinkedField(SchemaNode lfRelNode)
  {
    // A null node is rejected with the same exception as a node that is not linked. This check
    // runs before any cast or dereference.
    if (!(lfRelNode != null && lfRelNode.isLinkedNode()))
    {
      throw new IllegalArgumentException("Specified node must be a linked node.");
    }
  }
}
