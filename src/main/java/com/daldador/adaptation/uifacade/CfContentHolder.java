package com.daldador.adaptation.uifacade;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnavailableContentError;
import com.daldador.adaptation.validation.VFrImmediateCheckerOnValueContextForUpdate;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.icc.IccRecordKey;
import com.valbenia.instance.ValueContextInternal;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValueContextForUpdate;

/**
 * This class holds the values to set on a content, together with the
 * paths of the nodes for which the permissions of the session are ignored.
 * See the modifiable subclass {@code CfContentHolderForUpdate}.
 */
@EBXInternalAPI
public abstract class CfContentHolder
  extends ICfContent
  implements ValueContextInternal, ValueContextForUpdate {

  /**
   * Root node ids of the input and output contents; getTableNode uses them to choose the holder
   * that owns the table node.
   */
  private final static String ROOT_INPUT = "I";
  private final static String ROOT_OUTPUT = "O";

  private final String rootNodeId;
  private CfContentStats p_stats;
  private final CfContentHolderRegistry registry;
  /**
   * Keys are compared by reference, not by equals. Every put and get uses the path from
   * getPathInAdaptation, so a path equal in value but built elsewhere finds nothing. A missing
   * entry means unset, and null and inherit are stored as VlnValueState markers.
   */
  private final java.util.IdentityHashMap<Path,Object> valuesToSet;
  /**
   * Unlike valuesToSet, this set compares paths with equals.
   */
  private final java.util.Set<Path> changePathsIgnoringPermissions;
  private final Session session;
  private boolean isForSearch = false;

  /**
  * Builds an instance of CfContentHolder with a copy of the values to set
  * and of the privileged paths of the specified content holder
  **/
  public CfContentHolder(
    SessionImpl aSession,
    CfContentHolderRegistry aRegistry,
    String rootNodeId,
    CfContentHolder aContentHolderToCopy) {

    // The clone of an IdentityHashMap is shallow: later puts or removals in either holder stay
    // separate, but the stored value objects are shared.
    this(aSession,
         aRegistry,
         rootNodeId,
         (java.util.IdentityHashMap<Path,Object>)aContentHolderToCopy.valuesToSet.clone(),
         new java.util.HashSet<Path>(aContentHolderToCopy.changePathsIgnoringPermissions));
  }

  private CfContentHolder(Session aSession,
                          CfContentHolderRegistry aRegistry,
                          String rootNodeId,
                          java.util.IdentityHashMap<Path,Object> initialValuesToSet,
                          java.util.Set<Path> initialPathsIgnoringSessionPermissions) {

    this.session=aSession;
    this.rootNodeId = rootNodeId;
    this.registry = aRegistry;
    this.valuesToSet = initialValuesToSet;
    this.changePathsIgnoringPermissions = initialPathsIgnoringSessionPermissions;
  }

  /**
  * Main constructor
  * @param rootNodeId The id of the input or output root node
  **/
  protected CfContentHolder(Session aSession,
                            CfContentHolderRegistry aRegistry,
                            String rootNodeId) {

    this(aSession,
         aRegistry,
         rootNodeId,
         new java.util.IdentityHashMap<Path,Object>(),
         new java.util.HashSet<Path>());
  }

  /**
  * Returns the node holder for the node of given index, or null if there is no such node.
  **/
  public final CfNodeHolder getNodeHolderForIndex(int nodeIndex) {
    TNode tnode = getRootNode().getTNode().getNodeForIndex(nodeIndex);
    if(tnode==null)
      return null;
    return getRootNode().getNodeHolder(tnode.getPathInAdaptation());
  }

  /**
  * Returns true if the dataset has a severe error for the content type of this holder.
  *
  * @see CfContentHolder#isUnavailableContentError
  **/
  @Override
  public final boolean hasSevereError() {
    return getDataset().hasSevereError(getContentType());
  }

  /**
  * Returns true if hasSevereError
  *
  * @see CfContentHolder#hasSevereError
  **/
  public final boolean isUnavailableContentError() {
    return hasSevereError();
  }

  /**
   * Returns the parent content.
   **/
  public abstract CfContent getParentContent();

  /**
  * Returns the root node, or null if it is not available.
  **/
  public abstract CfNodeHolder getRootNodeOrNull();

  /**
  * Returns the root node.
  *
  * @throws com.daldador.adaptation.UnavailableContentError if the root node is not available
  **/
  public final CfNodeHolder getRootNode() throws UnavailableContentError {
    CfNodeHolder rootNodeOrNull = getRootNodeOrNull();
    // Never returns null: a missing root node becomes the unavailable content error.
    if(rootNodeOrNull==null)
      throw getUnavailableContentErrorException();
    return rootNodeOrNull;
  }

  /**
  * Returns the name of rootNode object
  * @return can be {@code I} (input) or {@code O} (output)
  **/
  public final String getRootNodeId() {
    return this.rootNodeId;
  }

  protected final AdaptationReference getInstanceReference() {
    return getDataset().getReference();
  }

  private CfContentStats getStats() {
    // Built once on first use and never recomputed here, even after values to set change.
    if (p_stats == null) {
      p_stats = new CfContentStats(this);
    }
    return p_stats;
  }

  /**
  * Returns true if content has node of hidden category
  **/
  public final boolean hasNodesOfHiddenCategory() {
    return getStats().hasHiddenCategoryNode();
  }

  /**
  * Returns true if content has node of given category
  * @param aString Category name
  **/
  public final boolean hasNodesOfCategory(String aString) {
    return getStats().getAllCategories().contains(aString);
  }

  /**
  * Returns true if content has node with no category
  **/
  public final boolean hasNodesOfNoCategory() {
    return getStats().hasNoCategoryNode();
  }

  /**
  * Returns true if the context is for the creation of a new occurrence
  **/
  public abstract boolean isForCreate();

  /**
  * Returns true if the context is for the duplication of an occurrence
  **/
  public abstract boolean isForDuplicate();

  /**
  * Returns true if creation of a root node occurrence while in definition mode.
  **/
  public abstract boolean isForCreateInRootDefinitionMode();

  /**
  * For UI framework only. Defines whether the current context is for initializing
  * the statics of a search form.
  **/
  public final boolean isForSearch() {
    return this.isForSearch;
  }

  /**
  * For UI framework only. Defines whether the current context is for initializing
  * the statics of a search form.
  **/
  public void setForSearch(boolean isForSearch) {
    this.isForSearch = isForSearch;
  }

  /**
  * A node whose path is registered with this method will not be protected by
  * the permissions assigned to the current user on the adaptation instance and table
  * for the 'write' right.
  *
  * <p>
  * Please, carefully use this method.
  *
  * @param aNodePath
  *   path of a terminal node. Can not be null.
  **/
  @Override
  public final void setPrivilegeForNode(final Path aNodePath)
    throws PathAccessException,
           IllegalArgumentException {

    if(aNodePath==null)
      throw new IllegalArgumentException("The specified node path can not be null.");

    final TNode tnode = getTNode(aNodePath);
    if(!tnode.isTerminalValue())
      throw new IllegalArgumentException("The specified node must be terminal.");

    // The node's path in adaptation is stored, not aNodePath, and isIgnoringPermissionForNode
    // looks up that same form.
    this.changePathsIgnoringPermissions.add(tnode.getPathInAdaptation());
  }

  /**
  * Same behaviour as {@code setValue(Object, Path)} except that it
  * also calls method {@code setPrivilegeForNode(Path)}
  * for the specified node.
  *
  * @see #setPrivilegeForNode(Path)
  **/
  @Override
  public void setValueEnablingPrivilegeForNode(final Object aValue, final Path aNodePath)
    throws UnavailableContentError, PathAccessException, IllegalArgumentException {

    // The privilege is set first, so a null or non-terminal path fails before any value is stored.
    // This also rejects paths under a terminal node that setValue alone would accept.
    setPrivilegeForNode(aNodePath);
    setValue(aValue, aNodePath);
  }

  /**
  * Returns true if the privileges are changed for the particular node
  * @see #setPrivilegeForNode(Path)
  **/
  public final boolean isIgnoringPermissionForNode(final TNode aNode) {
    return this.changePathsIgnoringPermissions.contains(aNode.getPathInAdaptation());
  }

  /**
  * Get CNodeHolder
  * @see #getNodeHolderOrNull
  **/
  public final CfNodeHolder getNodeHolder(Path path) {
    return getRootNode().getNodeHolder(path);
  }

  /**
  * Returns null if node does not exist.
  * @see #getNodeHolder
  **/
  public final CfNodeHolder getNodeHolderOrNull(Path path) {
    return getRootNode().getNodeHolderOrNull(path);
  }

  /**
  * Returns all categories of the nodes of this content.
  **/
  public final java.util.List<String> getAllCategories() {
    return getStats().getAllCategories();
  }

  /**
  * Returns number of categories, counting one more when some nodes have no category.
  * @see #getAllCategories
  **/
  public final int getCategoriesQty() {
    // For example, 3 named categories plus some nodes without category give 4.
    if(hasNodesOfNoCategory())
      return getAllCategories().size()+1;
    else
      return getAllCategories().size();
  }

  /**
  * Returns the CNodeHolder in the input/output tree that corresponds
  * to the table of current instance's contain object.
  **/
  public final CfNodeHolder getTableNode() {
    if(registry == null) {
      return null;
    }
    AdaptationTable table = getAdaptationTable();
    if (table == null)
      return null;
    CfContentHolderForUpdate containerContentHolder;
    // An output content finds the table node in the input holder registered under "I". Any other
    // content uses the dataset holder from the registry's thread-local lookup.
    if(ROOT_OUTPUT.equals(getRootNodeId()))
      containerContentHolder = (CfContentHolderForUpdate)registry.getContentHolder(ROOT_INPUT);
    else
      containerContentHolder = registry.getDataSetContentHolderThreadLocal(getAdaptationInstance());

    return containerContentHolder.getNodeHolder(table.getTablePath());
  }

  /**
  * Removes the values to set for the terminal nodes of this CfContentHolder content
  **/
  public final void resetModifications() {
    // Unlike resetNodeModifications, this also drops every privilege registered for the nodes.
    this.valuesToSet.clear();
    this.changePathsIgnoringPermissions.clear();
  }

  /**
  * Removes the values to set for the specified terminal node
  **/
  public final void resetNodeModifications(final TNode aTerminalNode) {
    if(!aTerminalNode.isTerminalValue())
      throw new IllegalArgumentException("Node '"+aTerminalNode.toStringId()+"' is not terminal");
    // Any privilege registered for this node is kept.
    this.valuesToSet.remove(aTerminalNode.getPathInAdaptation());
  }

  /**
  * Check node modifications
  * @return True if the node or one of its descendants has a modified value
  **/
  public abstract boolean hasNodeModifications(TNode aNode);

  //--------------------------------------------------------------------------------------
  // ValueContextInternal methods
  //--------------------------------------------------------------------------------------

  @Override
  public final Object getValueToSetForTerminalNode(boolean isInternalIccValue, TNode aNode) {
    Object externalValue = valuesToSet.get(aNode.getPathInAdaptation());
    // A missing entry means the node was never set; the two markers turn back into null and
    // INHERIT here.
    if(externalValue==null)
      return VlnValueState.UNSET;
    if(externalValue==VlnValueState.NULL)
      return null;
    if(externalValue==VlnValueState.INHERIT)
      return VlnValueState.INHERIT;
    // Other values are returned as stored unless the internal ICC form is requested.
    if(isInternalIccValue){

      Object val = aNode.checkExternalNotNullValueAndConvertItToInternalIccValue(externalValue);
      // no further mapping when the node is not a table reference
      if(null == aNode.getFacetOnTableReference())
        return val;

      // A list of table references is returned without the record key mapping.
      if(aNode.isList()){
        return val;
      }
      // a single table reference is converted to its internal record key value
      IccRecordKey iccAdapter = (IccRecordKey) aNode.getIccAdapter();
      return iccAdapter.toInternalValue(aNode, val);
    }
    return externalValue;
  }

  //--------------------------------------------------------------------------------------
  // ValueContextForUpdate methods
  //--------------------------------------------------------------------------------------

  @Override
  public final void setValue(Object aValue, SchemaNode node) {
    TNode tnode = (TNode)node;
    // Compared by identity: the node must come from the same root tree as this context.
    if(getTNode().getTNodeRoot() != tnode.getTNodeRoot())
      throw new IllegalArgumentException("The specified path goes outside this context: ["+tnode
        .getPathInAdaptation().format()+"].");
    if(tnode.isAssociationNode())
      throw new IllegalArgumentException("Association field cannot be written: [ "+tnode
        .getPathInAdaptation().format()+" ].");
    if(!tnode.isAdaptationWrite()){
      throw new IllegalArgumentException("The schema node "+tnode.toStringId()+" cannot be written.");
    }
    // Inside a terminal value, nodes cannot be reached through a list and cannot inherit. Only the
    // terminal value as a whole is stored.
    if(tnode.isTerminalValueDescendant()){
      if(tnode.isUnderListInAdaptation())
        throw new IllegalArgumentException("Cannot directly set a value under a list inside a terminal node. Here, node to set is: "+tnode.toStringId()+".");
      if(aValue==AdaptationValue.INHERIT_VALUE)
        throw new IllegalArgumentException("Cannot set to 'inherit' a value under a terminal node. Here, node to set is: "+tnode.toStringId()+".");
      // Writes the value into the value of the parent terminal node, then sets that value.
      TNode parentTerminalNode = tnode.getTerminalValueNode();
      Object valueForTerminalNode = getValueForTerminalNode(parentTerminalNode);
      // An unset parent gets a new occurrence so the write has an object to go into.
      if(valueForTerminalNode==null)
        valueForTerminalNode = parentTerminalNode.createNewOccurrence();
      tnode.executeWriteFromTerminalNode(aValue, valueForTerminalNode);
      // The recursive call targets the terminal node itself, so it takes the else branch and stops
      // there.
      setValue(valueForTerminalNode, parentTerminalNode.getPathInAdaptation());
    }
    else{
      if(!tnode.isTerminalValue())
        throw new IllegalArgumentException("Cannot set a value above a terminal node. Here node to set is: "+tnode.toStringId()+".");
      setValueForTerminalNode(aValue, tnode);
    }
  }

  public final void setValueForTerminalNode(final Object aValue, TNode tnode) {
    // null and the inherit value are recorded as markers and skip checkExternalValue.
    if(handleSpecialValueToSet(aValue, tnode))
      return; // <---- RETURN ----
    tnode.getIccAdapter().checkExternalValue(aValue, tnode, false);
    // A later set on the same node replaces the earlier value.
    this.valuesToSet.put(tnode.getPathInAdaptation(), aValue);
  }

  /**
  * Records the special states {@code VlnValueState.INHERIT} and {@code VlnValueState.NULL}
  * for the inherit value and for null.
  * @return true if the value was a special one and has been recorded
  **/
  private boolean handleSpecialValueToSet(final Object aValue, TNode tnode) {
    if(aValue==AdaptationValue.INHERIT_VALUE){
      this.valuesToSet.put(tnode.getPathInAdaptation(), VlnValueState.INHERIT);
      return true;
    }
    if(aValue==null){
      this.valuesToSet.put(tnode.getPathInAdaptation(), VlnValueState.NULL);
      return true;
    }
    return false;
  }

  @Override
  public final void setValue(Object aValue, Path aPath)
    throws UnavailableContentError,
           PathAccessException,
           IllegalArgumentException {

    TNode tnode = getTNode(aPath);
    // Under a terminal node, positions cannot be addressed by index.
    if(tnode.isTerminalValueDescendant() && aPath.isIndexed())
      throw new IllegalArgumentException("Indexed path is forbidden: "+aPath.format()+".");
    this.setValue(aValue, tnode);
  }

  @Override
  public final void applyChange(CfnChangeUnit aChangeUnit) {
    TNode targetNode = getTNode(aChangeUnit.getTargetPath());
    // The value is read in internal ICC form and converted back to external form before it is
    // stored.
    Object internalIccValue = aChangeUnit.getSourceValue(true);
    // the privilege is recorded before the special values are handled
    if(aChangeUnit.isIgnoringPermission())
      this.changePathsIgnoringPermissions.add(targetNode.getPathInAdaptation());
    if(handleSpecialValueToSet(internalIccValue, targetNode))
      return; // <---- RETURN ----
    Object externalValue;
    // Reference comparison. When the source is another node, the conversion also takes the source
    // node into account.
    if(targetNode==aChangeUnit.getSourceNode()){
      externalValue = targetNode.getIccAdapter().convertToExternalValue(internalIccValue);
    }
    else{
      externalValue = targetNode.getIccAdapter().convertToExternalValueFromSource(internalIccValue, aChangeUnit.getSourceNode());
    }
    // Unlike setValueForTerminalNode, the converted value is stored without checkExternalValue.
    this.valuesToSet.put(targetNode.getPathInAdaptation(), externalValue);
  }

  /**
   * Parses the specified XML Schema string according to the node
   * and sets the resulting value.
   */
  @Override
  public final void setValueFromXsString(String aString, Path aPath)
    throws PathAccessException {

    SchemaNode node = getNode(aPath);
    this.setValue(node.parseXsString(aString), aPath);
  }

  @Override
  public final void setValueFromXsString(String aString, SchemaNode node)
    throws PathAccessException {
    this.setValue(node.parseXsString(aString), node);
  }

  //--------------------------------------------------------------------------------------
  // ValueContext methods
  //--------------------------------------------------------------------------------------

  @Override
  public final CfContentType getContentType() {
    // Casts the table to TblTable; any other implementation raises ClassCastException.
    return ((TblTable)getAdaptationTable()).getContentType();
  }

  @Override
  public final DspDataspace getHome() {
    return this.getDataset().getDataspace();
  }

  @Override
  public final CfContent getAdaptationInstance() {
    return getDataset().getAdaptation(getContentType());
  }

  @Override
  public final Schema getSchema() {
    return this.getDataset().getSchema();
  }

  public final Session getSession() {
    return session;
  }


  @Override
  public final ValidationReport getValidationReport() {
    // Without an argument, validation uses the FULL policy.
    return getValidationReport(ValidationPolicy.FULL);
  }

  @Override
  public final ValidationReport getValidationReport(ValidationPolicy aPolicy) {
    if (aPolicy == null) {
      throw new IllegalArgumentException("A validation policy must be specified.");
    }
    // The checker is itself the returned report, and each call runs a new validation.
    VFrImmediateCheckerOnValueContextForUpdate checker = new VFrImmediateCheckerOnValueContextForUpdate(this);
    checker.validate(aPolicy);
    return checker;
  }


  @Override
  public final String toString() {
    OToString oto = new OToString(this);
    oto.appendItem(this.toStringId());
    return oto.finishWithHashCode();
  }
}
