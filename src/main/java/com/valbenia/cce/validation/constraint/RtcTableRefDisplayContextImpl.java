/*
 * Display context handed to a TableRefDisplay bean during setup. It reports the referencing node
 * of the RtcTableRef as both schema node and report subject. Sort criteria set by the bean are
 * written into the builder's shared RequestSortCriteria_I18n. Target table node, container
 * reference and table path come from the builder's spec.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.TableRefDisplayContext;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Locale;

final class RtcTableRefDisplayContextImpl extends SchemaNodeContextAbstract implements TableRefDisplayContext
{
  private final RtcTableRefBuilder builder;
  private final RtcTableRef tableRef;

  protected RtcTableRefDisplayContextImpl(RtcTableRef aTableRef,
                                          RtcTableRefBuilder aBuilder )
  {
    // The schema compiler comes from the node that holds the reference, not from the target table.
    super(aTableRef.getCurrentNode().getSchema().getSchemaCompiler());
    this.builder = aBuilder;
    this.tableRef = aTableRef;
  }

  @Override
  protected ValidationReportItemSubject getSubject()
  {
    // The cast holds because getSchemaNode returns the table ref's current node.
    return (TNode)getSchemaNode();
  }

  protected TNode getTargetTableNode()
  {
    return this.builder.getTableNode();
  }

  @Override
  public void setSortCriteria(RequestSortCriteria aSortCriteria)
  {
    // Stored as the default entry, separate from the per-locale entries written by the overload
    // below.
    this.builder.getSortCriterias().setDefaultCriteria(aSortCriteria);
  }

  @Override
  public void setSortCriteria(RequestSortCriteria aSortCriteria,
                              Locale aLocale)
  {
    this.builder.getSortCriterias().setSortCriteria(aSortCriteria,aLocale);
  }

  @Override
  public SchemaNode getSchemaNode()
  {
    return this.tableRef.getCurrentNode();
  }

  protected AdaptationReference getContainer()
  {
    return this.builder.getSpec().getContainerReference();
  }

  protected Path getTablePath()
  {
    return this.builder.getSpec().getTablePath();
  }

  protected RtcTableRef getTableRef()
  {
    return this.tableRef;
  }

}
