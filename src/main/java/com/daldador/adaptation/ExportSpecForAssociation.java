/*
 * Builds an export specification for the records of an association node, nested inside an outer
 * export. It writes to the outer spec's output stream, never closes it, and reports true for
 * omitting the XML comment and declaration. Every setter ignores its argument, so the settings are
 * fixed once built. Its values come from the node, request result and outer spec given to
 * createForAssociation.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.CollectionUtils;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecBridge;

import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;

final class ExportSpecForAssociation extends ExportSpec
{
   /**
    * Returns null instead of a spec when the node is null, is not an association node, or is
    * hidden in data services, so callers must handle null. The record cycle set is stored as given
    * and returned by getRecordsCycle.
    */
   public static ExportSpecForAssociation createForAssociation(final TNode aTNode, final Set<CfContent> aRecordsCycle, final RequestResult aRequestResult, final ExportSpec anExportSpec)
   {
      if (aTNode == null)
         return null;
      if (!aTNode.isAssociationNode())
         return null;
      if (aTNode.isHiddenInDataServices())
         return null;
      // The column list is always null here, so getRequestSchemaNodes passes null to
      // CollectionUtils.unmodifiableListOrNull.
      List<TNode> columns = null;
      return new ExportSpecForAssociation(aTNode, aRequestResult, anExportSpec, aRecordsCycle, columns);
   }

   private final String associationName;
   private final String associationNamespace;
   private final Set<CfContent> recordsCycle;
   private final ExportSpec exportSpec;
   private final RequestResult requestResult;
   private final List<TNode> requestSchemaNodes;
   private final Adaptation sourceAdaptation;

   /**
    * aRequestResult must not be null, because the container adaptation of its table becomes the
    * source adaptation. The association name is the formatted last key of the node path, and the
    * namespace is left null.
    */
   private ExportSpecForAssociation(final TNode aTNode, final RequestResult aRequestResult, final ExportSpec anExportSpec, final Set<CfContent> aRecordsCycle, final List<TNode> columns)
   {
      super();
      this.requestResult = aRequestResult;
      this.requestSchemaNodes = columns;
      this.sourceAdaptation = this.requestResult.getTable().getContainerAdaptation();
      this.associationName = aTNode.getPathLastKey().format();
      this.associationNamespace = null;
      this.recordsCycle = aRecordsCycle;
      this.exportSpec = anExportSpec;
   }

   public String getAssociationName()
   {
      return this.associationName;
   }

   public String getAssociationNamespace()
   {
      return this.associationNamespace;
   }

   /**
    * No file target; output goes only to the outer stream.
    */
   @Override
   public File getDestinationFile()
   {
      return null;
   }

   /**
    * Delegates on every call, so it follows whatever stream the outer spec holds at that moment.
    */
   @Override
   public OutputStream getDestinationStream()
   {
      return this.exportSpec.getDestinationStream();
   }

   public Set<CfContent> getRecordsCycle()
   {
      return this.recordsCycle;
   }

   @Override
   public Request getRequest()
   {
      return this.requestResult.getRequest();
   }

   @Override
   public List<SchemaNode> getRequestSchemaNodes()
   {
      return CollectionUtils.unmodifiableListOrNull(this.requestSchemaNodes);
   }

   @Override
   public Adaptation getSourceAdaptation()
   {
      return this.sourceAdaptation;
   }

   /**
    * False leaves the shared outer stream open after this nested export, so the outer export can
    * keep writing to it.
    */
   @Override
   public boolean isCloseStreamWhenFinished()
   {
      return false;
   }

   /**
    * Takes the outer spec's data services flag through ExportSpecBridge, so the nested export
    * reports the same setting.
    */
   @Override
   protected boolean isExportInDataServices()
   {
      return ExportSpecBridge.isExportInDataServices(exportSpec);
   }

   @Override
   protected boolean isIncludesAssociationValues()
   {
      return false;
   }

   @Override
   public boolean isIncludesTechnicalData()
   {
      return false;
   }

   @Override
   protected String getIncludesMetadata()
   {
      return null;
   }

   @Override
   public boolean isOmitXMLComment()
   {
      return true;
   }

   @Override
   public boolean isOmitXMLDeclaration()
   {
      return true;
   }

   /**
    * This setter and the ones below ignore their arguments, so the fixed values above stay
    * unchanged whatever shared export code sets.
    */
   @Override
   public void setCloseStreamWhenFinished(final boolean closeStreamWhenFinished)
   {
      // Nothing to do.
   }

   @Override
   public void setDestinationFile(final File target)
   {
      // Nothing to do.
   }

   @Override
   public void setDestinationStream(final OutputStream target)
   {
      // Nothing to do.
   }

   @Override
   protected void setIncludesAssociationValues(final boolean includesAssociationValues)
   {
      // Nothing to do.
   }

   @Override
   public void setIncludesTechnicalData(final boolean includesTechnicalData)
   {
      // Nothing to do.
   }

   @Override
   protected void setIncludesMetadata(final String includesMetadata)
   {
      // Nothing to do.
   }

   @Override
   public void setOmitXMLComment(final boolean omitXMLComment)
   {
      // Nothing to do.
   }

   @Override
   public void setOmitXMLDeclaration(final boolean omitXMLDeclaration)
   {
   }

   @Override
   public void setRequest(final Request request)
   {
      // Nothing to do.
   }

   @Override
   public void setRequestSchemaNodes(final List<SchemaNode> aListOfDataModelNodes)
   {
      // Nothing to do.
   }

   @Override
   public void setSelection(final SchemaNode selection)
   {
      // Nothing to do.
   }

   @Override
   public void setSourceAdaptation(final Adaptation aSource)
   {
      // Nothing to do.
   }
}
