/*
 * Holds the publication names of the views used for an association's associate and move actions.
 * It checks those names while a schema compiles and writes them back as an associationViews XML
 * element. setup needs an association node and a compilation context. It looks up each non-empty
 * name through the target repository's table view factory and passes any view it finds to
 * checkViewPublishedFromTable, which compares the view's schema and table path with the expected
 * table. Problems go to the SchemaCompiler as errors or warnings instead of being thrown.
 */
package com.daldador.base.schema.view;

import com.daldador.adaptation.CacheResources;
import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompilationContext;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncAssociationAbstractImpl;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.preferences.PersistedTableViewDefinition;
import com.valbenia.service.preferences.TableViewFactory;
import com.valbenia.ui.view.ViewPublicationName;

import javax.xml.stream.XMLStreamException;

@EBXReflection
public final class AssociationViewProperties
{
  /**
   * Publication name of the view for the associate action; an empty value counts as not defined in
   * hasViewsDefined, setup and serializeXML.
   */
  private String viewForAssociateAction;
  private String viewForMoveAction;


  public String getViewForAssociateAction()
  {
    return this.viewForAssociateAction;
  }

  public void setViewForAssociateAction(String anAttachView)
  {
    this.viewForAssociateAction = anAttachView;
  }

  public String getViewForMoveAction()
  {
    return this.viewForMoveAction;
  }

  public void setViewForMoveAction(String aMoveView)
  {
    this.viewForMoveAction = aMoveView;
  }

  /**
   * True when at least one name is non-empty; for example, an empty associate name and a move name
   * "v1" give true.
   */
  public boolean hasViewsDefined()
  {
    if (StringUtils.isNotEmpty(this.viewForAssociateAction))
    {
      return true;
    }
    return StringUtils.isNotEmpty(this.viewForMoveAction);
  }


  public void setup(TNode aNode, SchemaCompiler aCompiler)
  {
    if (!aNode.isAssociationNode())
    {
      aCompiler.addSpecificCompilationError(aNode, "Views can only be defined on associations.");
      return;
    }
    AssociationLink associationLink = aNode.getAssociationLink();
    SchemaCompilationContext compilationContext = aCompiler.getCompilationContext();
    // Without a compilation context there is no repository to search, so the method ends without
    // reporting anything.
    if (compilationContext == null)
    {
      return;
    }
    // The cast gives access to isXPathLink, which decides whether either view may be used on this
    // association.
    SncAssociationAbstractImpl aLink = (SncAssociationAbstractImpl)associationLink;

    CfRepository targetRepository = compilationContext.getTargetRepository();
    // The factory may be absent; a null factory makes both lookups below yield no view, which
    // gives the not-exist warning rather than an error.
    TableViewFactory tableViewFactory = targetRepository.getFromCacheResourcesOrNull(CacheResources::getTableViewFactory);
    PersistedTableViewDefinition view;
    String tagName;
    if (StringUtils.isNotEmpty(this.viewForAssociateAction)) {
      tagName = "osd:defaultView/associationViews/viewForAssociateAction";
      // An XPath link gets an error and the method returns at once, so the move view is not
      // checked either.
      if (aLink.isXPathLink()) {
        aCompiler.addSpecificCompilationMessage(aNode, CompilationMessages.get_Schema_Property_DefaultView_Association_ViewForAction_Xpath_NotAllowed(Severity.ERROR,
        this.viewForAssociateAction, "osd:defaultView/associationViews/viewForAssociateAction"));
        return;
      }


      view = tableViewFactory == null ? null : tableViewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(this.viewForAssociateAction));
      // A name that matches no published view is only a warning, so it does not add a compilation
      // error.
      if (view == null)
      {

        aCompiler.addSpecificCompilationMessage(aNode, CompilationMessages.get_Schema_Property_DefaultView_Association_ViewForAssociateAction_NotExist(Severity.WARNING,
        this.viewForAssociateAction, "osd:defaultView/associationViews/viewForAssociateAction"));
      }
      else
      {

        // For the associate action, the view must be published from the table reached through the
        // association link.
        checkViewPublishedFromTable(view, (TNode)associationLink.getTableNode(), aNode, "osd:defaultView/associationViews/viewForAssociateAction", aCompiler);
      }
    }



    if (StringUtils.isNotEmpty(this.viewForMoveAction)) {
      tagName = "osd:defaultView/associationViews/viewForMoveAction";
      // Same XPath rule as for the associate view; reaching this point means any associate view
      // passed that test.
      if (aLink.isXPathLink()) {
        aCompiler.addSpecificCompilationMessage(aNode, CompilationMessages.get_Schema_Property_DefaultView_Association_ViewForAction_Xpath_NotAllowed(Severity.ERROR,
        this.viewForMoveAction, "osd:defaultView/associationViews/viewForMoveAction"));
        return;
      }


      view = tableViewFactory == null ? null : tableViewFactory.findCustomViewFromPublicationName(ViewPublicationName.forName(this.viewForMoveAction));
      if (view == null)
      {

        aCompiler.addSpecificCompilationMessage(aNode, CompilationMessages.get_Schema_Property_DefaultView_Association_ViewForMoveAction_NotExist(Severity.WARNING,
        this.viewForMoveAction, "osd:defaultView/associationViews/viewForMoveAction"));
      }
      else
      {

        // For the move action, the view is checked against the table node of aNode itself, not the
        // table from the association link.
        checkViewPublishedFromTable(view, aNode.getTableNode(), aNode, "osd:defaultView/associationViews/viewForMoveAction", aCompiler);
      }
    }
  }

  /**
   * Reports an error when the view was not published from aTableNode: the schema must match first,
   * then the table path; a null view or table means there is nothing to check.
   */
  private static void checkViewPublishedFromTable(PersistedTableViewDefinition aView, TNode aTableNode, TNode anAssociation, String anXSDTagName, SchemaCompiler aCompiler)
  {
    if (aView == null)
    {
      return;
    }
    if (aTableNode == null)
    {
      return;
    }

    Schema schema = aTableNode.getSchema();
    // A virtual schema name is replaced by its persistent name before the comparison, so the name
    // registered for the view's schema key is compared with the persistent schema.
    SchemaName targetSchemaName = schema.getSchemaName().isVirtual() ?
    schema.getSchemaName().getPersistentSchemaNameInCaseOfVirtualName() :
    schema.getSchemaName();

    SchemaName registeredSchemaName = VM.schemaHome.findRegisteredSchemaName(aView.getSchemaKey());
    // A schema mismatch reports one error and returns, so the table path is not compared.
    if (!targetSchemaName.isSameAs(registeredSchemaName))
    {

      aCompiler.addSpecificCompilationError(anAssociation, CompilationMessages.get_Schema_Property_DefaultView_Association_View_Invalid(Severity.ERROR,
      aView.getPublicationName(), anXSDTagName, aView.getTablePath(), registeredSchemaName, aTableNode, targetSchemaName));



      return;
    }

    // Same schema but a different table path gives the same message, which carries both the view's
    // table path and the node.
    if (!aTableNode.getPathInSchema().equals(aView.getTablePath())) {

      aCompiler.addSpecificCompilationError(anAssociation, CompilationMessages.get_Schema_Property_DefaultView_Association_View_Invalid(Severity.ERROR,

      aView.getPublicationName(), anXSDTagName, aView.getTablePath(), registeredSchemaName, aTableNode, targetSchemaName));




      return;
    }
  }

  public void serializeXML(StaxSerializer aWriter) throws XMLStreamException
  {
    // Nothing is written when both names are empty; otherwise both child elements are written,
    // even when only one name is set.
    if (StringUtils.isEmpty(this.viewForAssociateAction) && StringUtils.isEmpty(this.viewForMoveAction)) {
      return;
    }
    aWriter.writeStart("associationViews", "");
    aWriter.writeStartEndWithValue("viewForAssociateAction", this.viewForAssociateAction, "");
    aWriter.writeStartEndWithValue("viewForMoveAction", this.viewForMoveAction, "");
    aWriter.writeEnd("associationViews", "");
  }
}
