/*
 * Base for repository content, whether a record occurrence or not, giving path-based read access
 * to values and schema nodes. A path is resolved to a TNode through the content's root node. When
 * the content has a severe error, an UnavailableContentError is thrown instead. Each value read
 * then picks this content or the dataset's adaptation and calls the abstract terminal-value
 * accessors that subclasses supply. Errors during a read are rethrown with the node id and the
 * content's location, built from the table XPath, dataset and content type.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.schema.path.XPathPredicate;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.validation.ValidationReportInternal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ValidationReport;

@EBXInternalAPI
public abstract class ICfContent extends ValueContextAbstract
{
   protected ICfContent()
   {
      super();
   }

   @Override
   public abstract DspDataspace getHome();

   /**
    * The content is its own root, so the current path is always ROOT and setCurrentNode below
    * ignores its node.
    */
   @Override
   protected final Path getCurrentPath()
   {
      return Path.ROOT;
   }

   @Override
   protected final void setCurrentNode(final TNode aNode)
   {
   }

   @Override
   public final SchemaNode getNode()
   {
      return this.getTNodeOrNull();
   }

   @Override
   public final SchemaNode getNode(final Path aPath) throws PathAccessException
   {
      return this.getTNode(aPath);
   }

   /**
    * Content has no single value; callers must read by path.
    */
   @Override
   public final Object getValue() throws PathAccessException
   {
      throw new UnsupportedOperationException("This method is not supported in this context.");
   }

   /**
    * Picks which content holds a node's value. For a record occurrence, table occurrence nodes are
    * read from this record and all other nodes from the dataset's adaptation. For content that is
    * not an occurrence, a table occurrence node cannot be read and IllegalArgumentException is
    * thrown.
    */
   private ICfContent getICfContentForNode(final TNode aNode) throws PathAccessException
   {
      if (this.isOccurrence())
      {
         if (aNode.isTableOccurrenceNode())
            return this;
         return this.getDataset().getAdaptation();
      }
      if (aNode.isTableOccurrenceNode())
         throw new IllegalArgumentException("Cannot retrieve value from this instance context (argument is: " + aNode.toStringId() + ").");
      return this;
   }

   @Override
   public final Object getValueForTerminalNodeInThisOrContainerContent(final TNode aNode) throws PathAccessException
   {
      final ICfContent icfContent = this.getICfContentForNode(aNode);
      return icfContent.getValueForTerminalNode(aNode);
   }

   protected abstract Object getValueToSetForTerminalNode(final boolean aInherited, final TNode aNode);

   /**
    * Terminal nodes are read directly. For a node below a terminal value, the whole terminal value
    * is read first. _PathServices.executeRead then gets the node's path in adaptation, running
    * from the terminal path's size up to the node path's last index. For example, a terminal path
    * of size 2 and a node path of size 4 give the bounds 2 and 3.
    */
   @Override
   public final Object getValue(Path aPath)
   {
      final TNode tnode = getTNode(aPath);
      final ICfContent icfContent = this.getICfContentForNode(tnode);
      if (tnode.isTerminalValue())
         return icfContent.getValueForTerminalNode(tnode);
      // complex case
      final TNode terminalNode = tnode.getTerminalValueNode();
      final Path pathInAdaptation = tnode.getPathInAdaptation();
      final Path terminalNode_PathInAdaptation = terminalNode.getPathInAdaptation();
      int terminalNode_PathInAdaptation_Size = terminalNode_PathInAdaptation.getSize();
      return _PathServices.executeRead(tnode.getPathInAdaptation(), icfContent.getValueForTerminalNode(terminalNode), terminalNode, terminalNode_PathInAdaptation_Size, pathInAdaptation.getSize() - 1);
   }

   /**
    * Calls the own-value accessor with the resolved node as it is; nodes below a terminal value
    * get no separate handling.
    */
   public final Object getOwnValue(Path aPath)
   {
      final TNode tnode = getTNode(aPath);
      final ICfContent icfContent = this.getICfContentForNode(tnode);
      return icfContent.getOwnValueForTerminalNode(tnode);
   }

   /**
    * Reads with aInherited false. Any exception, unchecked ones included, is wrapped in an
    * EbxRuntimeException carrying the node id and the full location.
    */
   public final Object getValueForTerminalNode(TNode aNode)
   {
      try
      {
         return getValueForTerminalNode(false, aNode);
      }
      catch (Exception e)
      {
         throw createException(aNode, e);
      }
   }

   public final Object getOwnValueForTerminalNode(TNode aNode)
   {
      try
      {
         return getOwnValueForTerminalNode(false, aNode);
      }
      catch (Exception e)
      {
         throw createException(aNode, e);
      }
   }

   private EbxRuntimeException createException(TNode aNode, Exception e)
   {
      String message = String.format("Error while accessing value of node %s for content %s.", aNode.toStringId(), toFullLocationInRepository());
      return new EbxRuntimeException(message, e);
   }

   public abstract Object getOwnValueForTerminalNode(final boolean aInherited, final TNode aNode);

   public abstract Object getInheritedValueForTerminalNode(final boolean aInherited, final TNode aNode);

   public abstract TNodeRoot getTNodeOrNull();

   /**
    * Throws the built UnavailableContentError when hasSevereError is true, instead of returning a
    * node; getTNode(Path) and getTNodeOrNull(Path) both go through here.
    */
   public final TNodeRoot getTNode() throws UnavailableContentError
   {
      if (this.hasSevereError())
         throw this.getUnavailableContentErrorException();
      return this.getTNodeOrNull();
   }

   public abstract boolean hasSevereError();

   /**
    * Schema compile errors take priority; only a schema without them reports the errors from links
    * between instances in the home dataspace.
    */
   public final ValidationReportInternal getSevereErrorReport()
   {
      final Schema schema = this.getSchema();
      if (schema.hasErrors())
         return schema.getSchemaCompiler().getReport();
      return schema.getErrorsBecauseOfInterInstanceLinks(this.getHome());
   }

   public final UnavailableContentError getUnavailableContentErrorException()
   {
      final ValidationReport severeErrorMessages = this.getSevereErrorReport();
      return UnavailableContentErrorBridge.createUnavailableContentError(this.getAdaptationInstance().getAdaptationName(), this.getHome(), this.getSchema().getSchemaName(), severeErrorMessages);
   }

   @Override
   public final TNode getTNode(Path aPath) throws UnavailableContentError, PathAccessException
   {
      return this.getTNode().getTNode(aPath, false, true);
   };

   /**
    * Same lookup as getTNode(Path), but with the first flag set to true.
    */
   @Override
   public final TNode getTNodeOrNull(Path aPath) throws UnavailableContentError, PathAccessException
   {
      return this.getTNode().getTNode(aPath, true, true);
   };

   public abstract boolean isOccurrence();

   /**
    * Compares the table path with Path.ROOT by reference.
    */
   public final boolean isInstance()
   {
      return getAdaptationTable().getTablePath() == Path.ROOT;
   }

   public abstract String toStringId();

   /**
    * Content without a table formats as the root path.
    */
   public final String toXPathExpressionAsString()
   {
      TblTableInTransaction table = this.getTableImpl();
      if (table == null)
         return Path.ROOT.format();
      return table.toXPathExpression(this);
   }

   /**
    * Builds the XPath expression, then " in dataset " and the dataset id. It appends " of content
    * type '<label>'" only when the content type is not values.
    */
   public final String toFullLocationInRepository()
   {
      String msg = this.toXPathExpressionAsString();
      msg = msg + " in dataset " + this.getDataset().toStringId();
      CfContentType contentType = this.getContentType();
      if (!contentType.isValues())
         msg = msg + " of content type '" + contentType.getLabel() + "'";
      return msg;
   }

   /**
    * Returns null for content with no table or whose table is the root. Otherwise the table's
    * primary key spec builds the predicate from this content.
    */
   public final String toXPathPredicateString()
   {
      TblTableInTransaction table = this.getTableImpl();
      if (table == null || table.getTablePath() == Path.ROOT)
         return null;
      return table.getPrimaryKeySpec().toPrimaryKeyPredicate(this);
   }

   public final XPathPredicate toXPathPredicate()
   {
      return new XPathPredicate(this.toXPathPredicateString());
   }

   public abstract TblTableInTransaction getTableImpl();

   protected abstract void applyChange(final CfnChangeUnit aChangeUnit);

   public abstract CfContentType getContentType();

   public abstract DstDataset getDataset();
}
