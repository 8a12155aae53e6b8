/*
 * Wraps one schema node together with its dataset instance, an optional record or content, a
 * per-session permissions cache and an optional table select context, so REST data-service code
 * can ask about that node's kind, visibility, writability, sortability and value. Four static
 * factories choose which of these are set, and each builds a fresh PermissionsCache from the
 * session. Parent and child navigation creates new contexts that share the same instance, cache,
 * table context, content and view flag, so permission lookups across a walked tree go through one
 * cache. Methods that read values or validation need content and throw IllegalStateException
 * without it, while schema-only queries work either way.
 */
package com.valbenia.dataservices.rest.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfInstance;
import com.daldador.adaptation.CfOccurrence;
import com.daldador.adaptation.PermissionsCache;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.SessionPermissionsImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.Type;
import com.valbenia.dataservices.rest.data.DrcDataUtils;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.service.ValidationReport;

import java.util.ArrayList;
import java.util.List;

public final class DrvNodeContext {
   private final TNode node;
   private final CfInstance instance;
   private final PermissionsCache permissionsCache;
   /**
    * Set only by the table-view and without-content factories; when it is a custom view, fields it
    * does not list count as invisible.
    */
   private final DrvTableSelectContext tableContext;
   /**
    * Record or content the node is read from; null for contexts made by createNode_withoutContent.
    */
   private final CfContent content;
   /**
    * True only for createRecordRootNode_RecordView and contexts derived from it; it makes
    * visibility checks use the record rather than the instance.
    */
   private final boolean isRecordView;
   public static int breakFlag;
   /**
    * Message texts for the guard exceptions below, built once during class initialization and
    * picked by fixed index.
    */
   private static final String[] messages = new String[]{decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars("")), decodeToString(toXorChars(""))};

   /**
    * The occurrence supplies the node and instance and also serves as the content, with no table
    * context.
    */
   public static final DrvNodeContext createRecordRootNode_RecordView(CfOccurrence occurrence, SessionImpl session) {
      PermissionsCache aCache = createPermissionCache(session);
      return new DrvNodeContext(occurrence.getTNode(), occurrence.getContainerInstance(), aCache, (DrvTableSelectContext)null, occurrence, true);
   }

   /**
    * Same sources as the record view, but with a table context and isRecordView false, so
    * visibility is checked against the instance.
    */
   public static final DrvNodeContext createRecordRootNode_TableView(CfOccurrence occurrence, SessionImpl session, DrvTableSelectContext tableContext) {
      PermissionsCache aCache = createPermissionCache(session);
      return new DrvNodeContext(occurrence.getTNode(), occurrence.getContainerInstance(), aCache, tableContext, occurrence, false);
   }

   /**
    * Schema-level context with no record: value accessors throw, and isWritableNode falls back to
    * meta visibility.
    */
   public static final DrvNodeContext createNode_withoutContent(TNode node, CfInstance instance, SessionImpl session, DrvTableSelectContext tableContext) {
      PermissionsCache aCache = createPermissionCache(session);
      return new DrvNodeContext(node, instance, aCache, tableContext, (CfContent)null, false);
   }

   /**
    * The instance is taken from the content, so content must not be null here.
    */
   public static final DrvNodeContext createNode(TNode node, CfContent content, SessionImpl session) {
      PermissionsCache aCache = createPermissionCache(session);
      return new DrvNodeContext(node, content.getInstance(), aCache, (DrvTableSelectContext)null, content, false);
   }

   private static final PermissionsCache createPermissionCache(SessionImpl session) {
      return new PermissionsCache(false, session);
   }

   private DrvNodeContext(TNode node, CfInstance instance, PermissionsCache permissionsCache, DrvTableSelectContext tableContext, CfContent content, boolean isRecordView) {
      this.node = node;
      this.instance = instance;
      this.permissionsCache = permissionsCache;
      this.tableContext = tableContext;
      this.content = content;
      this.isRecordView = isRecordView;
   }

   /**
    * Only complex (group) nodes can produce a new occurrence; any other node throws
    * IllegalStateException.
    */
   public Object createNewComplexObject() {
      if(!this.isComplex()) {
         throw new IllegalStateException(messages[7]);
      } else {
         return this.node.createNewOccurrence();
      }
   }

   public void executeWriteToComplexObject(Object occurrence, Object newValue) {
      this.node.executeWrite(occurrence, newValue);
   }

   public TNode getSchemaNode() {
      return this.node;
   }

   /**
    * Checks run in a fixed order, so a complex node that is also a table reports TABLE, and only
    * non-complex nodes without a table-reference facet reach the schema type lookup.
    */
   public DrvNodeType getNodeType() {
      int flag = breakFlag;
      if(this.node.isTableNode()) {
         return DrvNodeType.TABLE;
      } else if(this.node.isAssociationNode()) {
         return DrvNodeType.ASSOCIATION;
      } else if(this.node.isSelectNode()) {
         return DrvNodeType.SELECT;
      } else if(this.node.isComplex()) {
         return DrvNodeType.GROUP;
      } else if(this.node.getFacetOnTableReference() != null) {
         return DrvNodeType.FOREIGN_KEY;
      } else {
         SchemaTypeName xsTypeName = this.node.getXsTypeName();
         DrvSchemaMetaTypeMapping[] values = DrvSchemaMetaTypeMapping.values();
         int length = values.length;

         for(int i = 0; i < length; ++i) {
            DrvSchemaMetaTypeMapping testTypeMapping = values[i];
            // Type names are compared by reference, so the mapping must hold the same
            // SchemaTypeName instances that the schema returns.
            if(testTypeMapping.getSchemaTypeName() == xsTypeName) {
               return testTypeMapping.getTypeInMeta();
            }

            if(flag != 0) {
               break;
            }
         }

         // A simple type with no mapping throws IllegalArgumentException, and the message includes
         // the type name without its prefix.
         throw new IllegalArgumentException(messages[5] + xsTypeName.getNameWithoutPrefix() + messages[4]);
      }
   }

   public Object getOperationCodeForFunctionalField() {
      // The path is resolved before the content check, so a missing operation field path surfaces
      // from DrvHistoryUtils even when content is absent.
      Path operationFieldPath = this.getOperationFieldPathForFunctionalField();
      if(this.content == null) {
         throw new IllegalStateException(messages[1]);
      } else {
         return this.content.getValue(operationFieldPath);
      }
   }

   public Path getOperationFieldPathForFunctionalField() {
      return DrvHistoryUtils.getOperationFieldPathForFunctionalField(this.node);
   }

   public Adaptation getContent() {
      return this.content;
   }

   public boolean isVisibleInMeta() {
      // History operation fields are never exposed in metadata; every other node defers to
      // isVisibleForSortAndFilter.
      return DrvHistoryUtils.isFieldOperation(this)?false:this.isVisibleForSortAndFilter();
   }

   /**
    * Denies visibility in three steps: the node is hidden in data services, a custom table view
    * excludes it, or the permissions cache refuses it.
    */
   public boolean isVisibleForSortAndFilter() {
      if(this.node.isHiddenInDataServices()) {
         return false;
      } else {
         if(this.tableContext != null && this.tableContext.isCustomView() && !this.tableContext.isDisplayableField(this.node)) {
            return false;
         }

         // Record view checks permission against the record content; the other views check against
         // the instance.
         return this.isRecordView?this.permissionsCache.isVisibleInRecord(this.node, this.content):this.permissionsCache.isVisibleInInstance(this.node, this.instance);
      }
   }

   public boolean isVisibleInContent() {
      if(this.content == null) {
         throw new IllegalStateException(messages[0]);
      } else {
         // Meta visibility is required first; then permission is checked against the content
         // itself, as a record when it is an occurrence and as an instance otherwise.
         return !this.isVisibleInMeta()?false:(this.content.isOccurrence()?this.permissionsCache.isVisibleInRecord(this.node, this.content):this.permissionsCache.isVisibleInInstance(this.node, this.content));
      }
   }

   /**
    * Hidden, association, select and value-function nodes are skipped on write, whatever the
    * permissions.
    */
   public boolean isWritingIgnored() {
      if(this.node.isHiddenInDataServices()) {
         return true;
      } else if(this.node.isAssociationNode()) {
         return true;
      } else if(this.node.isSelectNode()) {
         return true;
      } else {
         return this.node.isValueFunction();
      }
   }

   /**
    * Without content, schema-level visibility alone decides; with content, both the structural
    * permission and the node-access permission for that content must be read-write.
    */
   public boolean isWritableNode() {
      if(this.isWritingIgnored()) {
         return false;
      } else if(this.content == null) {
         return this.isVisibleInMeta();
      } else {
         SessionPermissionsImpl perms = this.permissionsCache.getSessionPermissions();
         if(!perms.getStructuralPermission(this.node).isReadWrite()) {
            return false;
         } else {
            return perms.getNodeAccessPermission(this.node, this.content).isReadWrite();
         }
      }
   }

   /**
    * Only simple nodes inside a table, other than association and select nodes, can be filtered.
    */
   public boolean isFilterableNode() {
      if(this.node.getTableTNode() == null) {
         return false;
      } else if(this.node.isComplex()) {
         return false;
      } else if(!this.node.isAssociationNode() && !this.node.isSelectNode()) {
         return true;
      } else {
         return false;
      }
   }

   public boolean isTableOccurrenceNode() {
      return this.node.isTableOccurrenceNode();
   }

   public boolean hasHistoryNodeUnderMe() {
      return DrcDataUtils.hasHistoryNodeUnder(this.node, this.instance.getHome());
   }

   /**
    * Stricter than isFilterableNode: it also excludes nodes under any multi-occurrence ancestor,
    * value functions backed by a relational table, and HTML or external-resource types.
    */
   public boolean isSortableNode() {
      if(this.node.getTableTNode() == null) {
         return false;
      } else if(this.node.isComplex()) {
         return false;
      } else if(this.node.isAncestorOrSelfMultiOccurrenced()) {
         return false;
      } else if(!this.node.isAssociationNode() && !this.node.isSelectNode()) {
         if(this.node.isValueFunction()) {
            if(this.node.getTableFunction().isRelationalTable()) {
               return false;
            }
         }

         Type dataType = this.node.getType();
         return dataType.isSimpleType_Html()?false:(dataType.isSimpleType_ResourceExternal()?false:true);
      } else {
         return false;
      }
   }

   public boolean isMultiOccurrenced() {
      // A maxOccurs of 0 or 1 counts as single; only values above 1 are multi.
      return this.node.getMaxOccurs() > 1;
   }

   public boolean isOperationCodeValue() {
      return DrvHistoryUtils.isOperationField(this);
   }

   public Path getPathInAdaptation() {
      return this.node.getPathInAdaptation();
   }

   public String getKey() {
      return this.node.getPathLastKey().format();
   }

   public Object getValue() {
      if(this.content == null) {
         throw new IllegalStateException(messages[8]);
      } else {
         // Returns the node's resolved value from the content, while getValueWithoutResolution
         // reads the raw value by adaptation path.
         return this.content.get(this.node);
      }
   }

   public Object getValueWithoutResolution() {
      if(this.content == null) {
         throw new IllegalStateException(messages[6]);
      } else {
         return this.content.getValueWithoutResolution(this.node.getPathInAdaptation());
      }
   }

   public List<Object> getValues() {
      if(this.content == null) {
         throw new IllegalStateException(messages[2]);
      } else {
         // Reads the node's values as a list, addressed by its adaptation path.
         return this.content.getList(this.getPathInAdaptation());
      }
   }

   public Object getDefaultValue() {
      return this.node.getDefaultValue();
   }

   /**
    * Returns null at the schema root; otherwise the parent context shares this context's instance,
    * cache, table context, content and view flag.
    */
   public DrvNodeContext getParent() {
      TNode parentNode = this.node.getParent();
      if(parentNode == null) {
         return null;
      } else {
         DrvNodeContext parentContext = new DrvNodeContext(parentNode, this.instance, this.permissionsCache, this.tableContext, this.content, this.isRecordView);
         return parentContext;
      }
   }

   /**
    * Wraps the schema children in order; each child context shares this context's instance, cache,
    * table context, content and view flag.
    */
   public List<DrvNodeContext> getChildren() {
      ArrayList list = new ArrayList();
      TNodeChild[] children;
      int length = (children = this.node.getChildren()).length;

      for(int i = 0; i < length; ++i) {
         TNodeChild child = children[i];
         list.add(new DrvNodeContext(child, this.instance, this.permissionsCache, this.tableContext, this.content, this.isRecordView));
         if(breakFlag != 0) {
            break;
         }
      }

      return list;
   }

   /**
    * Matches a child by the formatted last key of its path, the same form that getKey returns, and
    * returns null when nothing matches.
    */
   public DrvNodeContext getChildOrNull(String key) {
      TNodeChild[] children;
      int length = (children = this.node.getChildren()).length;

      for(int i = 0; i < length; ++i) {
         TNode child = children[i];
         if(child.getPathLastKey().format().equals(key)) {
            return new DrvNodeContext(child, this.instance, this.permissionsCache, this.tableContext, this.content, this.isRecordView);
         }

         if(breakFlag != 0) {
            break;
         }
      }

      return null;
   }

   public Adaptation getInstance() {
      return this.instance;
   }

   /**
    * Requires content and asks it for this node's validation report.
    */
   public ValidationReport getUpToDateValidationReport() {
      if(this.content == null) {
         throw new IllegalStateException(messages[3]);
      } else {
         return this.content.getValidationReportForNode(this.node, true, true);
      }
   }

   public boolean isPrimaryKey() {
      return this.node.isPrimaryKey();
   }

   public boolean isAboveTerminalNode() {
      return this.node.isAboveTerminalNode();
   }

   public boolean isTerminalValue() {
      return this.node.isTerminalValue();
   }

   public boolean isComplex() {
      return this.node.isComplex();
   }

   public boolean isTableNode() {
      return this.node.isTableNode();
   }

   public boolean isUnderListInAdaptation() {
      return this.node.isUnderListInAdaptation();
   }

   @Override
   public String toString() {
      // Uses only the node's identifier, so contexts for the same node print alike whatever their
      // content.
      return this.node.toStringId();
   }

   private static char[] toXorChars(String str) {
      char[] values = str.toCharArray();
      if(values.length < 2) {
         values[0] = (char)(values[0] ^ 104);
      }

      return values;
   }

   // Decodes a message string by XOR-ing each char with a repeating five-value key.
   private static String decodeToString(char[] values) {
      // Works in place on the given array, which toXorChars supplies as a fresh copy from
      // toCharArray.
      int length = values.length;

      for(int index = 0; index < length; ++index) {
         int i = index;
         char k;
         switch(i % 5) {
         case 0:
            k = 67;
            break;
         case 1:
            k = 7;
            break;
         case 2:
            k = 87;
            break;
         case 3:
            k = 124;
            break;
         default:
            k = 104;
         }

         values[i] = (char)(values[i] ^ k);
      }

      // Interning makes equal decoded messages share one pooled String instance.
      return (new String(values)).intern();
   }
}
