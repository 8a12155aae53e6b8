/*
 * Serializes a repository entity to XML over StAX by walking a tree of TNode schema nodes, where
 * parse opens the document and hands a fresh CfxStack to the subclass's writeContent, which then
 * calls the protected writeContent to visit the root's children. Start tags of complex nodes are
 * held back: each one is pushed on the CfxStack and written, along with every unwritten ancestor,
 * only when a descendant actually produces output, so a branch with nothing to write leaves no
 * element. visitNode filters each node by view, permission, data-services and subclass flags
 * before sending it to writeTable, the association writer or the value writers. Subclasses supply
 * the values, flags, formatting and attribute writers.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.schema.definition.InvalidXMLException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.boot.VM;
import com.valbenia.schema.SchemaNode;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Element of the CFX family:
 * extends {@link StaxSerializer} to add value notions.
 * <br>
 * Subclasses have to provide:
 * <ul>
 * <li>how to get a value from the repository: {@link #getValue(TNode)}.</li>
 * <li>for the associations:
 * {@link #visitValue_associationLink(TNode, CfxStack)}.</li>
 * </ul>
 */
public abstract class CfxSerializer extends StaxSerializer
  {        
    /**
     * Package-private, so only classes in this package can extend this serializer.
     */
    CfxSerializer()
      {
      }
    /**
     * Defaults to <code>false</code>. When <code>true</code>, the metadata
     * are visited, and written as well.
     */
    protected boolean isIncludesMetadata()
      {
        // The result is passed to getChildren in both complex visitors, so overriding it changes
        // which children are walked, for schema nodes and for values alike.
        return false;
      }
    
  /////////////////////////////////
  //                             //
  //        Value writing        //
  //                             //
  /////////////////////////////////
    
    /**
     * Writes the value for a node of an association (link).
     */
    protected abstract void visitValue_associationLink(TNode aTNode,CfxStack notWrittenNodes) throws Exception;
    /**
     * Sends one value to a handler chosen by node shape (list or single occurrence) and by null or
     * not; INHERIT_VALUE is compared by identity and produces no output at all, not even an empty
     * element.
     */
    private void visitValue_instance(Object anInstance,TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        if (anInstance==AdaptationValue.INHERIT_VALUE)
          {
            return;
          }
        if (aTNode.isList())
          {
            if (anInstance==null)
              {
                visitValue_listNull(aTNode,notWrittenNodes);
              }
            else
              {
                visitValue_listNotNull(anInstance,aTNode,notWrittenNodes);
              }
          }
        else
          {
            if (anInstance==null)
              {
                visitValue_occurrenceNull(aTNode,notWrittenNodes);
              }
            else
              {

                visitValue_occurrenceNotNull(anInstance,aTNode,notWrittenNodes);
              }
          }
      }
    
    /**
     * A complex occurrence is pushed before its children are visited, and the result of pop says
     * whether some child forced its start tag out; only then is the matching end tag written.
     */
    private void visitValue_occurrenceNotNull(Object anOccurrence,TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        if (aTNode.isComplex())
          {
            notWrittenNodes.push(aTNode);
            visitValue_occurrenceNotNull_complex(aTNode,anOccurrence,notWrittenNodes);
            // pop must pair with the push above even when nothing was written, otherwise later
            // siblings would see a stale node on the stack.
            boolean doWriteNodeEnd=notWrittenNodes.pop();
            if (doWriteNodeEnd)
              {
                writeNodeEnd(aTNode);
              }
            else if (isExternal())
              {
                // the node was not written.
                // Yet, if external mode, the node is written as an empty element.
                writeNotWrittenNodes(notWrittenNodes);
                // Ancestors are flushed first because this branch writes an element whose parents
                // may still be pending.
                writeNodeStart(aTNode);
                writeNodeEnd(aTNode);
              }
            // else nothing to do: the node was not written.
          }
        else
          {
            visitValue_occurrenceNotNull_simple(aTNode,anOccurrence,notWrittenNodes);
          }
      }
    
    /**
     * Reads each child value from the occurrence with executeRead and recurses into
     * visitValue_instance, so nested complex values go through the same deferral; any
     * RuntimeException from the read is reported as the occurrence having the wrong Java type,
     * naming both expected and actual classes.
     */
    private void visitValue_occurrenceNotNull_complex(TNode aTNode,Object anOccurrence,CfxStack notWrittenNodes) throws XMLStreamException
      {
        Object childValue;
        for (TNodeChild tchild:aTNode.getChildren(isIncludesMetadata()))
          {
            try
              {
                childValue=tchild.executeRead(anOccurrence);
              }
            catch (RuntimeException anEx)
              {
                // The occurrence is not of the expected Java type.
                throw new IllegalContentException(
                  getCurrentContentId(),
                  aTNode,
                  "The value is not compatible with the Java type expected ["+aTNode.getClassToInstantiateName()+"]. Its current Java type is indeed '"+anOccurrence.getClass().getName()+"'. ",
                  anEx);
              }
            visitValue_instance(childValue,tchild,notWrittenNodes);
          }
      }
    /**
     * A simple value always produces an element, so pending ancestors are flushed first;
     * formatValue's InvalidXMLException keeps its own message, while other runtime failures are
     * reported with the value, its class and the node's XS type.
     */
    private void visitValue_occurrenceNotNull_simple(TNode aTNode,Object anOccurrence,CfxStack notWrittenNodes) throws XMLStreamException
      {
        writeNotWrittenNodes(notWrittenNodes);
        writeNodeStart(aTNode);
        char[] chars=null;
        try
          {
            chars=formatValue(anOccurrence,aTNode);
          }
        catch (InvalidXMLException anEx)
          {
            throw new IllegalContentException(
              getCurrentContentId(),
              aTNode,
              anEx.getMessage());
          }
        catch (RuntimeException anEx)
          {
            // The value may not be of the node's real Java type.
            throw new IllegalContentException(
              getCurrentContentId(),
              aTNode,
              "Error encountered when serializing value ["+anOccurrence+"] of class "+anOccurrence.getClass().getName()+". Please check that value is compatible with node's type '"+
                aTNode.getXsTypeName().getNameWithoutPrefix()+"'.",
              anEx);
          }
        // An empty array writes no characters event, so a value formatted to "" yields just a
        // start and an end tag.
        if (chars.length>0)
          {
            // Don't generate empty characters 
            writeCharacters(new String(chars));
          }
        writeNodeEnd(aTNode);
      }
    /**
     * A null single occurrence writes nothing in external mode; otherwise it becomes an empty
     * element carrying xsi:nil="true", with addAttribute called before writeNodeStart, the order
     * this class uses for every attribute it writes.
     */
    private void visitValue_occurrenceNull(TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        if (isExternal())
          {
            return;
          }
        writeNotWrittenNodes(notWrittenNodes);
        addAttribute(
          "xsi:nil",
          "true");
        writeNodeStart(aTNode);
        writeNodeEnd(aTNode); // empty occurrence
      }
    /**
     * A null list is marked with x:nullList="true" so a reader can tell it apart from an empty
     * list; external mode writes nothing.
     */
    private void visitValue_listNull(TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        if (isExternal())
          {
            return;
          }
        writeNotWrittenNodes(notWrittenNodes);
        addAttribute(
          "x:nullList",
          "true");
        writeNodeStart(aTNode);
        writeNodeEnd(aTNode); // empty list
      }
    /**
     * An empty list is marked with x:emptyList="true"; in external mode it writes nothing, just
     * like a null list.
     */
    private void visitValue_listEmpty(TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        if (isExternal())
          {
            return;
          }
        writeNotWrittenNodes(notWrittenNodes);
        addAttribute(
          "x:emptyList",
          "true");
          writeNodeStart(aTNode);
          writeNodeEnd(aTNode);
      }
    /**
     * A non-empty list writes one element per item under the same name, e.g. a List of two strings
     * on node "tag" yields two tag elements in list order.
     */
    private void visitValue_listNotNull(Object anInstance,TNode aTNode,CfxStack notWrittenNodes) throws XMLStreamException
      {
        // The value must be a java.util.List; any other type, even another Collection, is rejected
        // with its class name.
        if ((anInstance instanceof List)==false)
          {
            throw new IllegalContentException(
              getCurrentContentId(),aTNode,
              "Node has maxOccurs > 1, however the value is not an instance of 'java.util.List', but of '"+anInstance.getClass().getName()+"'. ")  ;
          }
        Collection<?> occurrences=(List<?>) anInstance;
        if (occurrences.isEmpty())
          {
            visitValue_listEmpty(aTNode,notWrittenNodes);
            return;
          }
        for (Object occurrence:occurrences) 
          {
            // Null items are rejected instead of skipped, and the message shows the whole list.
            if (occurrence==null)
              {
                throw new IllegalContentException(
                  getCurrentContentId(),aTNode,
                  "The list has a null element, this is not supported. The list is: "+occurrences+".")  ;
              }
            visitValue_occurrenceNotNull(occurrence,aTNode,notWrittenNodes);
          }
      }
    
   
  /////////////////////////////////
  //                             //
  //     Generic Node writing    //
  //                             //
  /////////////////////////////////
    
    private void visitNode(TNode aTNode,CfxStack notWrittenNodes) throws Exception
      {
        // Nodes hidden in views are always dropped here; nodes hidden only in the default view are
        // dropped only when not exporting a hierarchy view and when exporting the default view.
        if (isExportInView())
          {
            if (aTNode.isHiddenInViews())
                {
                  return;
                }
            if (isExportInHierarchyView()==false)
              {
                if (aTNode.isHiddenInDefaultView())
                    {
                      if (isExportInDefaultView())
                        {
                          return;
                        }
                    }
              }
                    
          }
        // Filters run in a fixed order, and the first one that fails drops the node and its whole
        // subtree without writing anything.
        if (isNodePermissionRead(aTNode)==false)
          {
            return;
          }
        if (isExportInDataServices())
          {
            if (aTNode.isHiddenInDataServices())
                {
                  return;
                }
          }
        if (isIncludingNodeAboveTerminal(aTNode)==false)
          {
            return;
          }
        if (aTNode.isAdaptationNode()==false)
            {
              // only adaptation nodes are visited
              return;
            }
        // Terminal nodes go to one of three writers; the table check comes first, so table nodes
        // never reach the computed-value or association filters.
        if (aTNode.isTerminalValue())
          {
            if (aTNode.isTableNode())
              {
                if (isIncludingTables()==false)
                  {
                    return;
                  }
                writeTable(aTNode,notWrittenNodes);
                return;
              }
            if (isIncludingComputedValues()==false)
              {
                // computed nodes are not serialized in this case
                if (aTNode.isTerminalValueComputed())
                  {
                    return;
                  }
              }
            if (aTNode.isAssociationNode())
                {
                  if (isIncludingAssociationValues()==false)
                      {
                        return;
                      }
                  visitValue_associationLink(aTNode,notWrittenNodes);
                  return;
                }
            // getValue is asked only after every filter has passed, so subclasses are never asked
            // for values of skipped nodes.
            visitValue_instance(getValue(aTNode),aTNode,notWrittenNodes);
          }
        else
          {
            // Unlike the complex-occurrence path, a schema group with no written children produces
            // nothing, even in external mode.
            notWrittenNodes.push(aTNode);
            visitNode_complex(aTNode,notWrittenNodes);
            if (notWrittenNodes.pop())
              {
                writeNodeEnd(aTNode);
              }
          }
      }
    private void visitNode_complex(TNode aTNode,CfxStack notWrittenNodes) throws Exception
      {
        // Null entries in the children array are skipped rather than treated as errors.
        TNodeChild[] children=aTNode.getChildren(isIncludesMetadata());
        for (int i=0,length=children.length;i<length;i++)
          {
            TNode tchild=children[i];
            if (tchild==null)
              {
                continue;
              }
            visitNode(tchild,notWrittenNodes);
          }
      }
    
    
    
    //
    // utils
    //
    
    final void writeNotWrittenNodes(CfxStack notWrittenNodes) throws XMLStreamException
      {
        // Writes start tags for the entries above the last written index, outermost first, then
        // marks them all as written so later siblings do not reopen them; e.g. with stack [root,
        // A, B] and index 0, A then B are started.
        for (int i=notWrittenNodes.getLastElementWrittenIndex()+1;i<notWrittenNodes.getSize();i++)
          {
            TNode node=notWrittenNodes.getNode(i);
            writeNodeStart(node);
          }
        notWrittenNodes.setAsWritten();
      }
    
    private void writeNodeStart(TNode tnode) throws XMLStreamException
      {
        // The element name is the formatted last key of the node's path, with an empty namespace.
        writeStart(tnode.getPathLastKey().format(),"");
      }
    private void writeNodeEnd(TNode tnode) throws XMLStreamException
      {
        writeEnd(tnode.getPathLastKey().format(),"");
      }
    
  /////////////////////////////////
  //                             //
  //        Content writing      //
  //                             //
  /////////////////////////////////

    protected final void writeContent(CfrEntity anEntity,TNode aRootNode,CfxStack notWrittenNodes) throws Exception
      {
        // An occurrence uses its root's last path key as element name; a directory first writes
        // namespace declarations, then uses the canonical schema root if there is one, otherwise
        // wraps everything in the CFX non-canonical root element in the CFX namespace.
        if (anEntity.isOccurrence())
          {
            writeContent(anEntity,aRootNode,aRootNode.getPathLastKey().format(),"",notWrittenNodes);
          }
        else
          {
            // case of directory
            writeNamespaceDeclarations();
            TNode canonicalRoot=aRootNode.getTNodeRootOnlyIfCanonicalSchemaRoot();
            if (canonicalRoot!=null)
              {
                writeContent(anEntity,canonicalRoot,canonicalRoot.getPathLastKey().format(),"",notWrittenNodes);
              }
            else
              {
                // non-canonical root: wrapped in a CFX root element
                writeContent(
                  anEntity,
                  aRootNode,
                  CfxConstants.CFX_NON_CANONICAL_ROOT_NAME,
                  CfxConstants.CFX_NAMESPACE.getURI(),
                  notWrittenNodes);
              }
          }
      }

      
    /**
     * Returns <code>false</code> only if serializing for an association and
     * the node is a table occurrence root node.
     */
    private boolean isSerializeStepsToTable(TNode aTNode)
      {
        if (aTNode.isTableOccurrenceRootNode()==false)
            {
              return true;
            }
        return (isForAssociation()==false);
      }
    /**
     * Management attributes, occurrence-specific ones first, are queued before the root start tag
     * so they land on it; the root is pushed and marked written at once because its start tag is
     * written directly here, not through the deferral.
     */
    private void writeContent(CfrEntity aProxy,TNode aRootNode,String aRootElementName,String aRootElementNamespace,CfxStack notWrittenNodes) throws Exception
      {
        writeNotWrittenNodes(notWrittenNodes);
        if (aProxy.isOccurrence())
          {
            writeManagementAttributesForOccurrence(aProxy);
          }
        writeManagementAttributes(aProxy);
        notWrittenNodes.push(aRootNode);
        notWrittenNodes.setAsWritten();
        
        // For a table occurrence root serialized for an association, the association's name and
        // namespace replace the root element name, and the same test chooses the matching end tag.
        if (isSerializeStepsToTable(aRootNode))
          {
            writeStart(aRootElementName,aRootElementNamespace);
          }
        else
          {
            writeStart(getAssociationName(),getAssociationNamespace());
          }
        visitNode_complex(aRootNode,notWrittenNodes);
        if (isSerializeStepsToTable(aRootNode))
          {
            writeEnd(aRootElementName,aRootElementNamespace);
          }
        else
          {
            writeEnd(getAssociationName(),getAssociationNamespace());
          }
        // The result of pop is ignored because the root's end tag was already written
        // unconditionally above.
        notWrittenNodes.pop();
      }

  @Override
  public void parse() throws IOException, XMLStreamException
    {
      // In association mode the output is embedded in another serialization, so the document start
      // and end, and the header comment or newline, are not written.
      if (isForAssociation()==false)
        {
          writeStartDocument();
        }
      try
        {
          if (isForAssociation()==false)
            {
              if (isOmitXMLComment()==false)
                {
                  writeHeaderComment();
                }
              else if (isContentIndented())
                {
                  writeCharacters(END_OF_LINE);
                }
            }
          CfxStack notWrittenNodes=new CfxStack();
          writeContent(notWrittenNodes);
        }
      catch (IllegalContentException anEx)
        {
          throw anEx;
        }
      catch (Exception anEx)
        {
          String message="Error when serializing ["+getCurrentContentId()+"].";
          VM.log.kernelError(message,anEx);
          throw new XMLStreamException(
            message+" [see stack trace above in kernel log]",
            anEx);
        }
      if (isForAssociation()==false)
        {
          writeEndDocument();
        }
    }
  /**
   * The default writes no header; subclasses override it to add one, and it is called only outside
   * association mode when comments are not omitted.
   */
  protected void writeHeaderComment() throws XMLStreamException
    {
      // no header
    }
  
  /**
   * Entry point for subclasses, called by parse with an empty stack; implementations are expected
   * to reach the protected writeContent with it.
   */
  protected abstract void writeContent(CfxStack notWrittenNodes) throws Exception;
  
  /**
   * For error messages only.
   * <br>
   * Should return a label of what is being serialized.
   */
  protected abstract String getCurrentContentId();
  
  
  /**
   * The result may be INHERIT_VALUE to write nothing, null for nil or null-list markers, or a List
   * for list nodes.
   */
  protected abstract Object getValue(TNode aTNode);
  /**
   * Indicates if we are external or not.
   */
  protected abstract boolean isExternal();
  protected abstract boolean isNodePermissionRead(SchemaNode aSchemaNode);
  
  //
  // flags
  //
  
  /**
   * Whether the association values are included.
   */
  protected abstract boolean isIncludingAssociationValues();
  protected abstract boolean isExportInDataServices();
  protected abstract boolean isExportInView();
  protected abstract boolean isExportInDefaultView();
  protected abstract boolean isExportInHierarchyView();
  protected abstract boolean isIncludingComputedValues();
  protected abstract boolean isIncludingTables();
  protected abstract boolean isOmitXMLComment();
  
  
  /**
   * Writes the table designated by the node.
   */
  protected abstract void writeTable(TNode aTNode,CfxStack notWrittenNodes) throws Exception;
  protected abstract void writeNamespaceDeclarations();
  protected abstract void writeManagementAttributes(CfrEntity anEntity);
  protected abstract void writeManagementAttributesForOccurrence(CfrEntity anEntity);
  protected abstract boolean isIncludingNodeAboveTerminal(TNode aTNode);
  
  
  /**
   * Must return a non-null array; an empty array means no text content, and an
   * InvalidXMLException's message becomes the error shown for the node.
   */
  protected abstract char[] formatValue(Object aValue,TNode aTNode) throws InvalidXMLException;
  
  }
