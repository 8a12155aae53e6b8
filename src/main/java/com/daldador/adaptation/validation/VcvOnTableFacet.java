/*
 * Holds the validation context for one constraint attached to a table container, as a child of the
 * table context it receives, and files every message it is given with the dataset context under
 * this constraint's key. The table-wide forms of addMessage work only when the container is a
 * facet that carries a table-level constraint, and throw UnsupportedOperationException otherwise.
 * They build a node reference on the parent table node: bare for the whole table, filtered by an
 * XPath predicate, or filtered by the primary keys of explicit records. The record-level forms
 * instead point at a node inside one record. checkFacetOnTableContainer marks the facet as checked
 * on the parent, then hands this context to the facet's own table check, which reports back
 * through these methods.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfNodeRef;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.xpath.XPathContextualPredicateChecker;
import com.daldador.adaptation.xpath.XPathPredicateContextSpec;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.validation.constraint.RtcConstraintOnTableContainer;
import com.valbenia.cce.validation.constraint.RtcFacetOnTableContainer;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidationOnTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAtRuntimeImpl;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.List;

public final class VcvOnTableFacet extends VcvContextAbstract implements ValueContextForValidationOnTable
{
  /**
   * Parent table context, kept with its own type; it supplies the table, the table node whose path
   * labels every table-level message, and the record of which facets were checked.
   */
  private final VcvOnTable parentContext;

  /**
   * Constraint being run; its constraint key tags every message filed here, and its node is the
   * default target for record messages when no table-level constraint exists.
   */
  private final RtcConstraintOnTableContainer facet;

  VcvOnTableFacet(VciForDataset aDatasetContext, RtcConstraintOnTableContainer aFacet, VcvOnTable theParent)
  {
    super(aDatasetContext, theParent);
    facet = aFacet;
    parentContext = theParent;
  }

  /**
   * Passes this facet context as the parent of the record context, so each record context links
   * back to the constraint that produced it.
   */
  public VcvOnRecord getContextForRecord(CfOccurrence aRecord)
  {
    return getContextForDataset().getContextOnRecord(aRecord, this);
  }

  /**
   * True only when the container is an RtcFacetOnTableContainer whose facet has a non-null table
   * constraint; any other container type answers false, and the table-wide addMessage forms then
   * refuse to run.
   */
  private boolean isConstraintOnTable()
  {
    if (!(facet instanceof RtcFacetOnTableContainer))
    {
      return false;
    }
    return ((RtcFacetOnTableContainer) facet).getRtcFacet().getConstraintOnTable() != null;
  }

  /**
   * Targets the records matching an XPath predicate; the predicate is first checked to stay within
   * this table, then compiled against the table node into a filter carried by the reference.
   */
  @Override
  public void addMessage(String xpathPredicateOfRecords, UserMessage aMessage)
  {
    if (!isConstraintOnTable())
    {
      throw new UnsupportedOperationException("not supported on constraint migrated on set.");
    }
    checkXPathPredicate(xpathPredicateOfRecords);
    AdaptationTable table = getTable();
    TNode tableNode = (TNode) table.getTableNode();
    XPathPredicateFilter xpathFilter = XPathPredicateFactory.create(xpathPredicateOfRecords, tableNode);
    CfNodeRef ref = new CfNodeRef(parentContext.getTNode(), getInstance(), xpathFilter);
    addMessage(ref, aMessage);
  }

  private CfContent getInstance()
  {
    return getContextForDataset().getDataset();
  }

  @Override
  public void addMessage(UserMessage aMessage)
  {
    if (!isConstraintOnTable())
    {
      throw new UnsupportedOperationException("not supported on constraint migrated on set.");
    }
    CfNodeRef ref = new CfNodeRef(parentContext.getTNode(), getInstance());
    addMessage(ref, aMessage);
  }

  /**
   * Every record is checked before anything is filed, so a single record that is not a table
   * occurrence or comes from another table raises IllegalArgumentException and no message is added
   * for any record of the list.
   */
  @Override
  public void addMessage(List<Adaptation> records, UserMessage aMessage)
  {
    if (!isConstraintOnTable())
    {
      throw new UnsupportedOperationException("not supported on constraint migrated on set.");
    }

    // Builder that collects the primary key of each accepted record into one filter for the
    // reference.
    PrimaryKeyFilter.PrimaryKeyFilterBuilder filter = PrimaryKeyFilter.PrimaryKeyFilterBuilder.create(getTable());
    for (Adaptation record : records)
    {
      if (!record.isTableOccurrence())
      {
        throw new IllegalArgumentException("The list must only contain table records.");
      }
      if (!record.getContainerTable().equals(this.getTable()))
      {
        throw new IllegalArgumentException("Record [" + record.getAdaptationName().getStringName()
            + "] must be in the same table as the specified one ["
            + this.getTable().getTablePath().format() + "].");
      }
      filter.addRecord(record);
    }
    // No need to make another copy of the filter.
    CfNodeRef ref = new CfNodeRef(parentContext.getTNode(), getInstance(), filter
        .buildWithoutCopy());
    addMessage(ref, aMessage);
  }

  /**
   * With a table-level constraint a single record is wrapped in a one-element list to reuse the
   * primary-key path; otherwise the message goes onto the facet's own node inside that record.
   */
  @Override
  public void addMessage(Adaptation aRecord, UserMessage aMessage)
  {
    checkRecord(aRecord);
    if (this.isConstraintOnTable())
    {
      List<Adaptation> list = new ArrayList<Adaptation>();
      list.add(aRecord);
      addMessage(list, aMessage);
    }
    else
    {
      addMessage(aRecord, facet.getTNode(), aMessage);
    }
  }

  @Override
  public void addMessage(Adaptation aRecord, SchemaNode aNode, UserMessage aMessage)
  {
    addMessage(aRecord, aNode.getPathInAdaptation(), aMessage);
  }

  /**
   * Resolves the path from the root node of the record's table occurrence; a path with no node, or
   * one whose node belongs to another table, raises IllegalArgumentException before any message is
   * filed.
   */
  public void addMessage(Adaptation aRecord, Path aPath, UserMessage aMessage)
  {
    checkRecord(aRecord);
    TNode aNode =
      (TNode) aRecord.getContainerTable().getTableOccurrenceRootNode().getNode(aPath, true,
          true);
    if (aNode == null)
    {
      throw new IllegalArgumentException("Node [" + aPath.format() + "] does not exist in model.");
    }

    if (!aRecord.getContainerTable().getTableNode().equals(aNode.getTableNode()))
    {
      throw new IllegalArgumentException("Node [" + aNode.getPathInSchema().format()
          + "] must be in the same table than the one currently being checked.");
    }

    // Unlike the table-level forms, the message is labelled with the given path rather than the
    // table path.
    CfNodeRef subject = new CfNodeRef(aPath, aNode, AdaptationBridge.toCfContent(aRecord));
    getContextForDataset().addMessage(subject, aMessage, aPath, facet.getConstraintKey(), null);
  }

  /**
   * Targets a record by its primary key given as text, on the facet's node.
   */
  public void addMessage(AdaptationTable table, String pkStr, UserMessage message)
  {
    TNode node = facet.getTNode();
    Path path = node.getPathInAdaptation();
    VciForDataset ctx = getContextForDataset();
    // Dataset contexts that are not persistent parse the key, look up the record and go through
    // the record and path overload; persistent ones file a subject made from the table, key text
    // and node without loading the record.
    if (!(ctx instanceof VcvOnDatasetPersistent))
    {
      PrimaryKey pk = PrimaryKey.parseString(pkStr);
      Adaptation record = table.lookupAdaptationByPrimaryKey(pk);
      addMessage(record, path, message);
      return;
    }
    ValidationReportItemSubject subj = new ValidationItemSubjectOnPK(table, pkStr, node);
    getContextForDataset().addMessage(subj, message, node.getPathInAdaptation(),
        facet.getConstraintKey(), null);
  }

  /**
   * Shared end point of the table-level forms: the subject comes from the caller, while the path
   * is always the parent table node's path and the key is always the facet's constraint key.
   */
  private final void addMessage(CfNodeRef subject, UserMessage aMessage)
  {
    ConstraintKey constraint = facet.getConstraintKey();
    getContextForDataset().addMessage(subject, aMessage, parentContext.getTNode().getPathInAdaptation(), constraint, null);
  }

  /**
   * Raw and resolved predicate are the same string here, and the context node, node context and
   * target table all come from the parent table node.
   */
  private void checkXPathPredicate(String aPredicate)
  {
    TNode tableNode = parentContext.getTNode();
    Path targetTablePath = tableNode.getPathInAdaptation();
    String rawPredicate = aPredicate;
    String resolvedPredicate = rawPredicate;

    XPathPredicateContextSpec spec =
      new XPathPredicateContextSpec(tableNode, new SchemaNodeContextAtRuntimeImpl(parentContext
          .getTNode()), rawPredicate, resolvedPredicate, targetTablePath.format());

    XPathContextualPredicateChecker checker = new XPathContextualPredicateChecker(spec);
    // check must run before isPredicateOutOfContext is read, since the spec's answer is only
    // meaningful after the checker has visited the predicate.
    checker.check();

    if (spec.isPredicateOutOfContext())
    {
      throw new IllegalArgumentException("Result for xpath expression ['" + aPredicate
          + "'] must be in the context of the table [" + targetTablePath.format() + "]");
    }
  }

  /**
   * Record rules shared by the record overloads: the adaptation must be a table occurrence and its
   * table must equal the parent context's table, else IllegalArgumentException.
   */
  private void checkRecord(Adaptation aRecord)
  {
    if (!aRecord.isTableOccurrence())
    {
      throw new IllegalArgumentException("Adaptation [" + aRecord.getAdaptationName().getStringName() + "] must be a table record.");
    }

    if (!aRecord.getContainerTable().equals(parentContext.getTable()))
    {
      throw new IllegalArgumentException("Record ["+ aRecord.getAdaptationName().getStringName() + "] must be in the same table than the one currently being checked.");
    }
  }

  @Override
  public AdaptationTable getTable()
  {
    return parentContext.getTable();
  }

  /**
   * Starts from the dataspace of the dataset that holds the table; when its key name starts with
   * the prefix tested here, the parent dataspace is returned instead.
   */
  @Override
  public AdaptationHome getFunctionalDataspace()
  {
    AdaptationHome dsp = this.getTable().getContainerAdaptation().getHome();
    if (dsp.getKey().getName().startsWith("ebx-pvr_"))
    {
      return dsp.getParent();
    }
    return dsp;
  }

  /**
   * Asks the part under check whether this constraint key on the parent table node is in scope.
   */
  public boolean needToCheck(VFrValidator vFrValidator)
  {
    return this.getPartToCheck().needToCheck(facet.getConstraintKey(), parentContext.getTNode());
  }

  public RtcConstraintOnTableContainer getFacet()
  {
    return this.facet;
  }

  /**
   * The facet is marked as checked before its check runs, so the parent counts it as checked even
   * if checkTable throws.
   */
  public void checkFacetOnTableContainer()
  {
    parentContext.markFacetAsChecked(this.facet);
    this.facet.checkTable(this);
  }

  /**
   * Builds a value context on the current content reference and gives it this facet's constraint
   * key, so messages added through it carry that key instead of one derived from the node; its
   * constructor throws IllegalStateException when the reference has no content.
   */
  public ValueContext createValueContext()
  {
    CurrentContentReference ref = this.getCurrentRef();
    VcvValueContext valueContext =  new VcvValueContext(
        this.getContextForDataset(),
        ref);
    valueContext.constraintKey  = this.getFacet().getConstraintKey();
    return valueContext;
  }

  public VcvOnTable getContextOnTable()
  {
    return parentContext;
  }

  @Override
  public void populateRef(CurrentContentReference aRef)
  {
  }
}
