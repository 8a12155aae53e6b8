/*
 * Builds the RtcTableRef for a table-reference facet while the schema is compiled.
 * setupLastFeatures_stepG registers a reverse relationship link, creates the filter bean and its
 * context, then queues dependencies, and tags the facet's queued dependencies as filter or
 * table-ref dependencies after each phase before it constructs the RtcTableRef with this builder.
 * The builder keeps the filter, display and breadcrumb beans and the per-locale sort criteria,
 * which display beans fill through their display context. setupDisplay, setupValidationMessages
 * and setupBreadcrumb are separate calls, and two of them take the already built RtcTableRef.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.RequestSortCriteria_I18n;
import com.daldador.adaptation.xpath.XPathPredicateParser;
import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetValidation;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.daldador.base.schema.relationships.RshReverseBuilder;
import com.daldador.base.schema.relationships.RshType;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.UserMessageLocalized;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;

import java.util.Iterator;
import java.util.List;

final class RtcTableRefBuilder
{

  /**
   * Filled by display beans through RtcTableRefDisplayContextImpl.setSortCriteria, which stores
   * one default criteria plus optional per-locale ones.
   */
  private final RequestSortCriteria_I18n sortCriterias;
  private final RtcFacetOnTableReference facet;
  /**
   * Null until setupFilter creates a bean, and set back to null in search mode when an XPath
   * filter turns out empty.
   */
  private TableRefFilter                 filter;
  /**
   * Null until setupDisplay creates a bean, and it stays null if no display spec is given or the
   * bean has the wrong type.
   */
  private TableRefDisplay                display;
  private BreadcrumbProperties           breadcrumb;

  protected RtcTableRefBuilder(RtcFacetOnTableReference facet)
  {
    this.sortCriterias = new RequestSortCriteria_I18n();
    this.facet = facet;
  }

  protected RtcFacetOnTableReference getFacet()
  {
    return this.facet;
  }

  protected TableRefSpec getSpec()
  {
    return this.facet.getTableRefSpec();
  }

  protected TableRefFilter getFilter()
  {
    return this.filter;
  }

  protected TNode getTableNode()
  {
    return this.facet.getTableTNode();
  }

  protected TableRefDisplay getDisplay()
  {
    return this.display;
  }

  protected RequestSortCriteria_I18n getSortCriterias()
  {
    return this.sortCriterias;
  }

  protected final RtcTableRef setupLastFeatures_stepG(RtcConstraintContextImpl aContext)
  {
    TNode sourceNode = aContext.getTNode();
    // No reverse relationship link is registered for history schemas or for search facets.
    if (!(this.facet.getTNode().getSchema().isHistorySchema()) && !(this.facet.isForSearch()))
    {
      AdaptationReference referredDataset = this.getSpec().getContainerReference();
      HomeKey referredDataspace = this.getSpec().getContainerHome();
      TNode referredNode = this.getTableNode();
      RshReverseBuilder.SINGLETON.addLink(sourceNode,referredNode,referredDataset,referredDataspace,RshType.TABLE_REF,this.facet,aContext);
    }
    RtcTableRefFilterContextImpl filterContext = setupFilter(sourceNode,aContext);
    // Tags the dependencies queued while the filter bean ran its setup as filter dependencies, so
    // the ones queued next are not mixed with them.
    this.facet.markQueuedDependenciesAsFilterDependencies();
    if(!this.facet.isForSearch())
      setupDependencies(filterContext,aContext);
    this.facet.markQueuedDependenciesAsTableRefDependencies();
    return new RtcTableRef(aContext,filterContext,this);
  }

  @SuppressWarnings("deprecation")
  private void setupDependencies(RtcTableRefFilterContextImpl aFilterContext,
                                 RtcConstraintContextImpl aContext)
  {
    TNode tnode = aContext.getTNode();
    if(VdpDependencyBuilder.SINGLETON.cannotDefineDependencies(tnode,true))
    {
      return;
    }
    // Dependencies are not listed for history schemas or for filters flagged out of context; the
    // facet's dependency is set to unknown instead.
    if (tnode.getSchema().isHistorySchema() || aFilterContext != null && aFilterContext.isFilterOutOfContext())
    {
      aContext.getCurrentFacet().setDependencyToUnknown(tnode);
      return;
    }
    TableRefSpec tableRefSpec = this.getSpec();
    // A null container reference means the table is local; otherwise the dependency targets the
    // table path in the other dataset, and in the other dataspace when a home is given.
    if(tableRefSpec.getContainerReference() == null)
    {
      //local table => to insert (path: = null)
      //set a dependency: on table is in a relationship against any node
      aContext.addDependencyToInsertAndDelete(true,this.getTableNode());
    }
    else
    {
      //table is located in other container
      //set a dependency: path will be the table path in that container
      if(tableRefSpec.getContainerHome() != null)
        aContext.addDependencyToInsertAndDeleteInOtherInstance(tableRefSpec.getTablePath(),tableRefSpec.getContainerReference(),tableRefSpec.getContainerHome());
      else
        aContext.addDependencyToInsertAndDeleteInOtherInstance(tableRefSpec.getTablePath(),tableRefSpec.getContainerReference());
    }
    // Tags the insert/delete dependencies just queued as table-ref dependencies before the XPath
    // filter queues its own, which are tagged as filter dependencies at the end.
    this.facet.markQueuedDependenciesAsTableRefDependencies();
    setupDependenciesOnXPathFilter(aFilterContext,aContext);
    if(aFilterContext!=null)
    {
      aFilterContext.finalizeDependencies();
    }
    this.facet.markQueuedDependenciesAsFilterDependencies();
  }

  /**
   * Works in two passes over the XPath predicate. Atomic paths that resolve in the target table
   * get an insert/delete/modify dependency there, in the other instance when a container reference
   * is set. Atomic values that carry a criterion path resolving from the current node get a modify
   * dependency. Other filter types add nothing.
   */
  private void setupDependenciesOnXPathFilter(RtcTableRefFilterContextImpl tableRefContext, RtcConstraintContextImpl aContext)
  {
    if(!(this.filter instanceof RtcTableRefXPathFilter))
      return;
    TableRefSpec tableRefSpec = this.getSpec();
    String rawXPathFilter = ((RtcTableRefXPathFilter)this.filter).getPredicate();
    TNode currentNode = aContext.getTNode();
    TNode targetTable = tableRefContext.getTargetTableNode();

    List<String> xpathNodes = XPathPredicateParser.getAtomicPaths(rawXPathFilter);
    Iterator<String> ite = xpathNodes.iterator();
    while(ite.hasNext())
    {
      // Rechecked before each criterion; once the facet's dependency is unknown, no further
      // dependency is recorded.
      if(this.facet.getDependencyType().isUnknownDependency())
        return;
      String criterion = ite.next();
      Path atomicPath = Path.parse(criterion);
      // A path that resolves to no node in the target table is skipped without error.
      TNode nodeInTargetTable = targetTable.getTNodeOrTableRefContainerOrNull(atomicPath);
      if(nodeInTargetTable == null)
        continue;
      if(tableRefSpec.getContainerReference()!=null)
      {
        if(tableRefSpec.getContainerHome()!=null)
          tableRefContext.addDependencyToInsertDeleteAndModifyInOtherInstance(nodeInTargetTable,tableRefSpec.getContainerReference(),tableRefSpec.getContainerHome());
        else
          tableRefContext.addDependencyToInsertDeleteAndModifyInOtherInstance(nodeInTargetTable,tableRefSpec.getContainerReference());
      }
      else
        tableRefContext.addDependencyToInsertDeleteAndModify(nodeInTargetTable);
    }

    List<String> atomicCriterion = XPathPredicateParser.getAtomicValues(rawXPathFilter);
    ite = atomicCriterion.iterator();
    while(ite.hasNext())
    {
      if(this.facet.getDependencyType().isUnknownDependency())
        return;
      String criterion = ite.next();
      Path criterionPath = XPathUtils.extractCriterionPath(criterion);
      // A null result means the value carries no path, and it is skipped.
      if(criterionPath == null)
        continue;
      TNode nodeInCurrentTable = currentNode.getTNodeOrTableRefContainerOrNull(criterionPath);
      if(nodeInCurrentTable == null)
        continue;
      tableRefContext.addDependencyToModify(nodeInCurrentTable);
    }
  }

  /**
   * Returns null when setup is skipped for migration, for history schemas, when no filter spec
   * exists, when the bean cannot be created or cast, or when a search filter is empty; otherwise
   * it returns the context the filter bean was set up with.
   */
  private RtcTableRefFilterContextImpl setupFilter(TNode aSchemaNode,
                                                   RtcConstraintContextImpl aContext)
  {
    if(aContext.getCompiler().skipSetupDuringMigrationV5ToV6())
      return null;
    if(this.facet.getTNode().getSchema().isHistorySchema())
      return null;
    TableRefSpec tableRefSpec = this.getSpec();
    if(tableRefSpec.getFilterSpec()==null)
      return null;

    try
    {
      this.filter = (TableRefFilter)tableRefSpec.getFilterSpec().createBeanAndInitializeIt(aSchemaNode.getSchema().getSchemaCompiler());
    }
    catch(ClassCastException e)
    {
      // The error is recorded and this.filter stays null, so the check below returns null.
      aContext.addError("The filter class must implement the interface '"+TableRefFilter.class.getName()+"'. This is not the case for the specified class '"+tableRefSpec.getFilterSpec().getBeanClassName()+"'.");
    }
    if(this.filter==null)
      return null;

    RtcTableRefFilterContextImpl ctx = new RtcTableRefFilterContextImpl(this.facet,aContext.getTNode(),getTableNode(),aContext.getTNode().getSchema().getSchemaCompiler());
    this.filter.setup(ctx);
    // Outside search mode the context is returned as soon as the filter has run its setup.
    if(!this.facet.isForSearch())
      return ctx;

    if(!(this.filter instanceof RtcTableRefXPathFilter))
      return ctx;
    //Force filter to null if filter is empty

    RtcTableRefXPathFilter rtcFilter = (RtcTableRefXPathFilter)this.filter;
    // In search mode an empty XPath filter clears both the field and the returned context, so the
    // reference acts as unfiltered.
    if(rtcFilter.isEmptyFilterForSearch())
    {
      this.filter = null;
      return null;
    }
    return ctx;
  }


  /**
   * Uses the same pattern as the filter: a wrong bean type is reported as an error and leaves
   * display null. The context wraps aTableRef and this builder, so sort criteria the bean sets
   * land in getSortCriterias.
   */
  protected void setupDisplay(RtcTableRef aTableRef,
                              RtcConstraintContextImpl aContext)
  {

    JavaBeanSpecification displaySpec = this.getSpec().getDisplaySpec();
    if(displaySpec==null)
      return;

    try
    {
      this.display = (TableRefDisplay)displaySpec.createBeanAndInitializeIt(aContext.getTNode().getSchema().getSchemaCompiler());
    }
    catch(ClassCastException e)
    {
      aContext.addError("The  class must implement the interface '"+TableRefDisplay.class.getName()+"'. This is not the case for the specified class '"+displaySpec.getBeanClassName()+"'.");
    }
    if(this.display==null)
      return;

    RtcTableRefDisplayContextImpl ctx = new RtcTableRefDisplayContextImpl(aTableRef,this);
    this.display.setup(ctx);
  }

  /**
   * Replaces the facet validation's message with the bean built from the spec. Unlike the filter
   * and display paths, the cast is not caught here, so a bean of another type raises
   * ClassCastException to the caller.
   */
  protected void setupValidationMessages(RtcConstraintContextImpl aContext)
  {
    JavaBeanSpecification validationMessageSpec = this.getSpec().getValidationMessageSpec();
    if(validationMessageSpec==null)
      return;

    UserMessageLocalized validationMessage = (UserMessageLocalized)validationMessageSpec.createBeanAndInitializeIt(aContext.getTNode().getSchema().getSchemaCompiler());

    if(validationMessage==null)
      return;

    FacetValidation facetValidation = this.getFacet().getFacetDefinition().getFacetValidation();
    facetValidation.setSpecificMessage(validationMessage);
  }

  protected void setupBreadcrumb(RtcTableRef aTableRef,
                                 RtcConstraintContextImpl aContext)
  {
    // The spec is read from aTableRef rather than from this builder's facet.
    JavaBeanSpecification breadcrumbSpec = aTableRef.getSpec().getBreadcrumbSpec();
    if(breadcrumbSpec==null)
      return;

    this.breadcrumb = (BreadcrumbProperties)breadcrumbSpec.createBeanAndInitializeIt(aContext.getTNode().getSchema().getSchemaCompiler());
    if(this.breadcrumb==null)
      return;
    this.breadcrumb.setup(aContext.getTNode(),aContext.getCompiler());
  }

  protected BreadcrumbProperties getBreadcrumbProperties()
  {
    return this.breadcrumb;
  }

}
