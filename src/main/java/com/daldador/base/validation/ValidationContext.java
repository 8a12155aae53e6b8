package com.daldador.base.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.session.SessionContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetGeneric;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.instance.ValueContextInternal;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetBlocksCommit;
import com.valbenia.userservice.internal.UserServiceTypedExtensionsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class represents the context used when performing a value validation :
 * constraint of any kind, user services, etc.
 * 
 * It holds a current value wrapper.
 * 
 */

@EBXInternalAPI
public final class
ValidationContext
  extends Context
  implements ValueContextForInputValidation,LocaleGetter, ValueContextInternal {

  /**
   * The wrapper of the node that is currently being validated.
   */
  private ValueWrapper currentWrapper;

  private final LocaleGetter localeGetter;

  private static final String Concat = " | ";

  private final SessionContext sessionContext;

  private final Repository repository;

  private Object contextObject;



  public
  ValidationContext(
    LocaleGetter aLocaleGetter,
    SessionContext aSessionContext,
    SimpleContext anUnderlyingContext,
    Repository aRepositoryOrNull) {
    this.localeGetter = aLocaleGetter;
    this.sessionContext = aSessionContext;
    // The underlying context is wrapped in a new root wrapper, and the context starts positioned
    // at the root.
    this.currentWrapper = new ValueWrapperRoot(this, anUnderlyingContext );
    // Null is allowed. The dataset and dataspace getters then throw unless a content holder or
    // extension path applies.
    this.repository = aRepositoryOrNull;
  }

  public
  ValidationContext(
    LocaleGetter aLocaleGetter,
    SessionContext aSessionContext,
    ValueWrapper aWrapper,
    Repository aRepositoryOrNull) {
    this.localeGetter = aLocaleGetter;
    this.sessionContext = aSessionContext;
    // The context starts positioned at the given wrapper, which need not be the root.
    this.currentWrapper = aWrapper;
    this.repository = aRepositoryOrNull;
  }

  public Repository getRepository() { return this.repository; }

  // Actions -----------------------------------------------------------------

  /**
   * Adds an error {@link ValidationResult} attached to the root of the
   * current branch (table or non-replicated context)
   * 
   * @param errorMessage The error message
   */
  public void
  addGlobalError(
    UserMessage errorMessage) {
    // The caller's message object is mutated: its severity is forced to ERROR, whatever it was.
    errorMessage.setSeverity(Severity.ERROR);
    this.getValidationResult().addMessage(errorMessage);
  }

  /**
   * Adds an error {@link ValidationResult} attached to the root of the
   * current branch (table or non-replicated context)
   * 
   * @param aMessage the error message
   */
  public void
  addGlobalError(String aMessage) {
    this.getValidationResult().addMessage(UserMessage.createError(aMessage));
  }

  /**
   * Adds a fatal error to the table validation result or to global validation result.
   * @param fatalErrorMessage Text explaining the error or <code>null</code> if it is an unexpected error.
   *          The message can contain HTML tags.
   * @param error The raised error.
   */
  public void
  addGlobalFatalError(
    String fatalErrorMessage,
    Throwable error) {

    final String shortMessage;
    // When no message is given the error is dereferenced for its text, so error must be non-null
    // in that case.
    if(fatalErrorMessage==null) {
      shortMessage = error.getMessage();
    }
    else {
      shortMessage = fatalErrorMessage;
    }

    final Object detail = ExceptionUtils.toHTMLWithCauses(error);

    this.getValidationResult().addMessage(
        CompilationMessages.get_Fsm_FatalError(Severity.FATAL, shortMessage, "<p class=\"ebx_Error\">", "</p>", detail));
  }

  /**
   * Adds an Information {@link ValidationResult} attached to the root of the
   * current branch (table or non-replicated context)
   * 
   * @param aMessage the information message
   */
  public void
  addGlobalInfo(String aMessage) {
    UserMessage msg = UserMessage.createInfo(aMessage);
    this.getValidationResult().addMessage(msg);
  }

  /**
   * Adds a {@link ValidationResult} attached to the root of the current branch
   * (table or non-replicated context)
   * 
   * @param msg The {@link UserMessage} to add
   */
  public void
  addGlobalMessage(UserMessage msg) {
    this.getValidationResult().addMessage(msg);
  }

  /**
   * Adds an warning {@link ValidationResult} attached to the root of the
   * current branch (table or non-replicated context)
   * 
   * @param aMessage the information message
   */
  public void
  addGlobalWarning(String aMessage) {
    UserMessage msg = UserMessage.createWarning(aMessage);
    this.getValidationResult().addMessage(msg);
  }

  @Override
  public Object
  getValueForTerminalNodeInThisOrContainerContent(TNode aNode)
  throws PathAccessException {
    return this.getValue(aNode.getPathInSchema());
  }

  /**
  Gets Value found by path (path without visibility above).
  * a complex part of value will have all updates on descendants.
  * during Validationcontext creation, updates must have been put in simpleContext
  * (get a clone of the simple context and set updates)
  */
  @Override
public Object
  getValue(Path aPath) {
    ValueWrapper vw = this.getValueWrapper(aPath);
    // The value includes updates made on descendants. Updates must already be in the simple
    // context when this context is built.
    return vw.getValueWithAllUpdates_tolerant();
  }

  @Override
  public Object
  getUnresolved(Path aPath)
  throws PathAccessException {

    // Lookup starts from the root wrapper, unlike getValue which starts from the current wrapper.
    // It returns the context value rather than the value with all updates.
    ValueWrapper vw = this.getRootWrapper().getWrapperAtPath(aPath, false);
    return vw.getContextValue();
  }

  private ValueWrapperRoot
  getRootWrapper() {
    // The root is reached through the current wrapper, so the validation result and the underlying
    // context are the same wherever the context is positioned.
    return this.getCurrentWrapper().getRootWrapper();
  }



  /**
   * Gets a String containing all fatal errors, for logging purpose.
   * @return the fatal error messages separated by " | ", in a String.
   */
  public String
  getDisplayFatalErrorsForLogs() {
    StringBuilder qb = new StringBuilder();
    boolean begin=true;
    // Try-with-resources closes the iterator. The separator goes only between fatal items: two
    // give "A | B", none give an empty string.
    try(ValidationItemsIterator iter = this.getValidationItemsIterator()) {
      while (iter.hasNext()) {
        ValidationItem item =iter.next();
        if (item.isFatal()) {
          if (!begin) {
            qb.append(Concat);
          } else {
            begin = false;
          }
          qb.append(item.toDisplayForLog());
        }
      }
    }
    return qb.toString();
  }

  // Get quantities ----------------------------------------------------------

  /**
   * Returns the number of errors in current branch (table or non-replicated context)
   * @return The number of errors for this branch
   */
  public int
  getErrorQuantity() {
    return this.getValidationResult().countItemsOfSeverity(Severity.ERROR);
  }

  @Override
public Locale
  getLocale() {
    return this.localeGetter.getLocale();
  }

  @Override
public Locale
  getLocaleForSchemaNode(SchemaNode schemaNode) {
    return this.localeGetter.getLocaleForSchemaNode(schemaNode);
  }

  public Object
  getContextObject() {
    return this.contextObject;
  }

  public void
  setContextObject(Object aContextObject) {
    this.contextObject = aContextObject;
  }



  /**
   * Finds the value of a local parameter
   * @param alias the parameter to look for
   * @return the value of the local parameter, or null if not found.
   */
  public String
  getLocalParam(ParameterName alias) {
    // Local parameters live in the root's underlying simple context and are shared by every
    // position.
    return this.getUnderlyingContext().getLocalParam(alias);
  }

  @Override
public void
  setLocal(
    ParameterName alias,
    String requestValue) {
    this.getUnderlyingContext().setLocal(alias, requestValue);
  }

  /**
   * Returns the node corresponding to a path from the current node
   * 
   * @param aPath an absolute path, or a relative path if a current path is set
   * @return The node corresponding to the path, or null if not found
   */
  @Override
public TNode
  getTNode(final Path aPath) {
    return this.getValueWrapper(aPath).getTNode();
  }

  /**
   * Returns the number of infos for current branch (table or non-replicated context)
   * @return The number of infos for this branch
   */
  public int
  getInfoQuantity() {
    return this.getValidationResult().countItemsOfSeverity(
        Severity.INFO);
  }

  /**
   * Searches for every {@link ValidationItem} of the specified
   * {@link Severity} and returns a {@link List} of them.
   * @param severity {@link Severity} of the items we are looking for
   * @return A {@link List} of every {@link ValidationItem} of the
   * specified {@link Severity}
   */
  public List<ValidationItem>
  getItemsWithLevel(Severity severity) {
    // The list is built before the iterator is closed.
    try(ValidationItemsIterator iterator = this.getValidationResult().getItemsOfSeverity(severity)) {
      return IteratorUtils.toList(iterator);
    }
  }

  /**
   * Iterates on the validation items.
   * @return an {@link Iterator} on {@link ValidationItem}.
   * When results have been merged/flattened before, we don't guarantee that it will be filtered on the current path.
   */
  public ValidationItemsIterator
  getValidationItemsIterator() {
    return this.getValidationResult().getValidationItemsIterator();
  }

  public ValueWrapper
  getValueWrapper(Path aPath) {
    // Paths are resolved against the current wrapper, so a relative path depends on the last
    // setCurrentPath or setCurrentNode.
    return this.currentWrapper.getWrapperAtPath(aPath);
  }

  public int
  getWarningQuantity() {
    return this.getValidationResult().countItemsOfSeverity(Severity.WARNING);
  }

  /**
   * Indicates if the current node has an {@link UserMessage} of
   * {@link Severity} set to {@link Severity#ERROR}
   * 
   * @return true if an error is set, false otherwise
   */
  @Override
public boolean
  hasErrorsOnNode() {
    return this.currentWrapper.hasErrors();
  }

  /**
   * Indicates if the current branch (table or non-replicated context) has an {@link UserMessage} of
   * {@link Severity} set to {@link Severity#ERROR}
   * 
   * @return true if an error is set, false otherwise
   */
  public boolean
  hasGlobalErrors() {
    return this.getValidationResult().hasItemsOfSeverity(Severity.ERROR);
  }

  /**
   * Indicates if the current branch (table or non-replicated context) has an {@link UserMessage} of {@link Severity} set to
   * {@link Severity#FATAL}
   * 
   * @return true if an error is set, false otherwise
   */
  public boolean
  hasGlobalFatalErrors() {
    return this.getValidationResult().hasItemsOfSeverity(Severity.FATAL);
  }

  /**
   * Indicates if the current branch (table or non-replicated context) has an Information {@link UserMessage} of
   * {@link Severity} set to {@link Severity#INFO}
   * 
   * @return true if an information is set, false otherwise
   */
  public boolean
  hasGlobalInfos() {
    return this.getValidationResult().hasItemsOfSeverity(Severity.INFO);
  }

  /**
   * Indicates if the current branch (table or non-replicated context) has an warning {@link UserMessage} of
   * {@link Severity} set to {@link Severity#WARNING}
   * 
   * @return true if a warning is set, false otherwise
   */
  public boolean
  hasGlobalWarnings() {
    return this.getValidationResult().hasItemsOfSeverity(Severity.WARNING);
  }

  /**
   * Pre validates the current node.
   * 
   * @param aspectPath a relative or absolute path to pre-validate
   * @param inputString the value to pre-validate
   * @return the wrapper chanined
   */
  public ValueWrapper
  preValidate(
    final Path aspectPath,
    final String inputString) {
    final ValueWrapper vv = this.getValueWrapper(aspectPath);
    vv.preValidate(inputString);
    return vv;
  }

  @Override
public boolean
  trimInputStringBeforeParse(
    TNode aNode)  {
    // A null node means the input is not trimmed.
    if (aNode == null) {
      return false;
    }

    return aNode.trimAtUserInput();

  }

  @Override
public final void
  set(
    Path aPath,
    Object aValue) {
    // The new value goes to the wrapper at the given path, not to the current wrapper.
    this.getValueWrapper(aPath).setNewValue(aValue);
  }

  @Override
  public String toString() {
    // Calls getErrorQuantity, so it reads the root's validation result.
    return
      new OToString(this).
        appendItem(this.getCurrentWrapper().getPath().format()).
        appendKeyValue("errors", this.getErrorQuantity()).
        finishWithHashCode();
  }

  // Implementation of Context and UserContext -------------------------------

  @Override
  public Schema getSchema() {
    // getNode returns the current wrapper's TNode, so this cast holds.
    return ((TNode)this.getNode()).getSchema();
  }

  @Override
  public SchemaNode getNode() {
    return this.getCurrentWrapper().getTNode();
  }

  public ValueWrapper
  getCurrentWrapper() {
    return this.currentWrapper;
  }

  @Override
  public Path getCurrentPath() {
    return this.getCurrentWrapper().getPath();
  }

  public void setCurrentPath(Path aPath) {
    // Moves the current wrapper. Later relative lookups and the add* methods then apply at the new
    // position.
    this.currentWrapper = this.currentWrapper.getWrapperAtPath(aPath);
  }

  @Override
  public void setCurrentNode(TNode aNode) {
    this.currentWrapper = this.currentWrapper.getWrapperAtNode(aNode);
  }


  protected void
  setCurrentWrapper(ValueWrapper wrapper) {
    this.currentWrapper = wrapper;
  }

  /**
   * Remove wrappers that were necessary to explore the record of the previous adaptation.
   */
  protected void
  removeValueWrapper(
    AspectKey aFirstKey) {

    // The current wrapper is moved to the root first, so the named child is removed from the root
    // content. The context stays positioned at the root afterwards.
    this.setCurrentPath(Path.ROOT);
    this.currentWrapper.getContent().removeWrapperOnNamedChild(aFirstKey);
    final Path pathToRemove = aFirstKey.toAbsolutePath();
    final ValidationResult validationResult = this.getValidationResult();
    // Drops every validation item whose node path starts with the removed key's absolute path.
    // Items with no node or no path are kept.
    validationResult.removeIf(
        item -> {
          final ValueWrapper subject = item.getValidationNode();
          if(subject==null) {
            return false;
          }
          final Path subjectPath = subject.getPath();
          if(subjectPath==null) {
            return false;
          }
          if(subjectPath.startsWith(pathToRemove)) {
            return true;
          }
          return false;
        }
    );
  }

  @Override
  public void
  setNewValue(Object aValue) {
    this.currentWrapper.setNewValue(aValue);
  }

  @Override
  public void
  addError(String aMessage) {
    UserMessage msg = UserMessage.createError(aMessage);
    // Node-level messages attach to the current wrapper. The addGlobal* methods attach to the
    // root's validation result instead.
    this.getCurrentWrapper().setMessage(msg);
  }

  @Override
  public void
  addInfo(String aMessage) {
    UserMessage msg = UserMessage.createInfo(aMessage);
    this.getCurrentWrapper().setMessage(msg);
  }

  @Override
  public void
  addWarning(String aMessage) {
    UserMessage msg = UserMessage.createWarning(aMessage);
    this.getCurrentWrapper().setMessage(msg);
  }

  @Override
  public void
  addMessage(final UserMessage msg) {
    this.getCurrentWrapper().setMessage(msg);
  }

  /**
   * Returns the dataset of the content holder, or the current dataset of the manager context.
   */
  @Override
public com.daldador.adaptation.Adaptation
  getAdaptationInstance() {
    // Resolution order: the root content holder first. Then extension paths give null. Without a
    // repository or manager context an exception is thrown. Otherwise the manager's current
    // dataset is used.
    final CfNodeHolder rootCfNodeHolder = this.getCurrentWrapper().getRootCfNodeHolder();
    if(rootCfNodeHolder==null) {
      if (UserServiceTypedExtensionsHelper.isExtensionPath(this.getCurrentWrapper().getPath())) {
        return null;
      }
      if(this.repository==null) {
        throw createExceptionForNotPersistentContext();
      }
      final AbstractManagerContext managerContext = this.getManagerContext();
      if(managerContext==null) {
        throw createExceptionForNotPersistentContext();
      }
      return managerContext.getCurrentInstance();
    }
    return rootCfNodeHolder.getContentHolder().getAdaptationInstance();
  }

  /**
   * Same as {@link #getAdaptationInstance()}, but returns null when the context is not persistent.
   */

  public Adaptation
  getAdaptationInstanceIfAny() {
    // Only IllegalStateException is turned into null. Any other exception propagates.
    try{
      return this.getAdaptationInstance();
    }catch(final IllegalStateException ex) {
      return null;
    }
  }

  /**
   * Returns the table of the content holder, or the selected table of the manager context.
   */
  @Override
public AdaptationTable
  getAdaptationTable() {
    // Same order as getAdaptationInstance. Null is returned when there is no current dataset, no
    // selected path, no node at that path, or a selected node that is not a table.
    final CfNodeHolder rootCfNodeHolder = this.getCurrentWrapper().getRootCfNodeHolder();
    if(rootCfNodeHolder==null) {
      if (UserServiceTypedExtensionsHelper.isExtensionPath(this.getCurrentWrapper().getPath())) {
        return null;
      }

      if(this.repository==null) {
        throw createExceptionForNotPersistentContext();
      }

      final AbstractManagerContext managerContext = this.getManagerContext();
      if(managerContext==null) {
        throw createExceptionForNotPersistentContext();
      }
      final Adaptation dataset = managerContext.getCurrentInstance();
      if(dataset==null) {
        return null;
      }
      final Path path = managerContext.getSelectedNodePath();
      if(path==null) {
        return null;
      }
      final SchemaNode node = dataset.getSchemaNode().getNode(path);
      if(node==null) {
        return null;
      }
      if(node.isTableNode()) {
        return dataset.getTable(path);
      }
      return null;
    }
    return rootCfNodeHolder.getContentHolder().getAdaptationTable();
  }

  /**
   * Returns the dataspace of the content holder, of the manager context, or the reference dataspace.
   */
  @Override
public AdaptationHome
  getHome() {
    // Unlike the dataset and table getters, a null repository throws here even for extension
    // paths. Without a manager context or current home, the reference dataspace is returned.
    final CfNodeHolder rootCfNodeHolder = this.getCurrentWrapper().getRootCfNodeHolder();
    if(rootCfNodeHolder==null) {
      if(this.repository==null) {
        throw createExceptionForNotPersistentContext();
      }
      if (UserServiceTypedExtensionsHelper.isExtensionPath(this.getCurrentWrapper().getPath())) {
        return this.repository.getReferenceBranch();
      }
      final AbstractManagerContext managerContext = this.getManagerContext();
      if(managerContext==null || managerContext.getCurrentHome()==null) {
        return this.repository.getReferenceBranch();
      }
      return managerContext.getCurrentHome();
    }
    return rootCfNodeHolder.getContentHolder().getHome();
  }

  public AbstractManagerContext
  getManagerContext() {
    // Null when the session is not an AbstractManagerContext. The dataset, table and dataspace
    // getters then throw or fall back.
    if(this.sessionContext instanceof AbstractManagerContext) {
      return (AbstractManagerContext)this.sessionContext;
    }
    return null;
  }

  public SessionContext
  getSessionContext() {
    return this.sessionContext;
  }

  public SimpleContext
  getUnderlyingContext() {
    return this.getRootWrapper().getUnderlyingContext();
  }

  public ValidationResult getValidationResult() {
    return this.getRootWrapper().getValidationResult();
  }

  public void
  begin() {
    // Pairs with commit, which switches prevalidation mode back off.
    this.setPrevalidationMode(true);
  }

  /**
   * Check constraints on each node and on the table if it is a record context.
   * Constraints on fields are always checked and constraints on table are
   * checked a the table occurrence location.
   */

  public void
  checkConstraints() {
    final ValueWrapperRoot rootWrapper = this.getRootWrapper();
    rootWrapper.checkConstraintsRecursively();
    this.checkConstraintsOnTable( rootWrapper );
  }

  private void
  checkConstraintsOnTable(
    ValueWrapperRoot rootWrapper) {
    // Table-level checks run only if the recursive field checks left the root wrapper without
    // error. Field constraints are therefore always checked before table constraints.
    if(rootWrapper.isError()) {
      //if record wrapper has error, no need to continue
      return;
    }

    AspectKey keyToRecord = _PathServices.getCfKeyWithId(
      "@cfvA",
      "O");

    ValueWrapper recordWrapper = this.getRootWrapper().getContent().getWrapperOnNamedChild(
      keyToRecord,
      false);

    // With no record wrapper under this key, the wrapper tree is searched for table occurrence
    // wrappers instead.
    if( recordWrapper == null ) {
      this.checkConstraintOnTableWithUserService( rootWrapper );
      return;
    }

    final Set<RtcFacet> facetsOnTable = this.collectFacetsOnTableToCheck(recordWrapper);
    checkConstraintOnTable_core(facetsOnTable, recordWrapper);
  }

  private void
  checkConstraintOnTableWithUserService(
    ValueWrapperRoot rootWrapper) {

    final Set<ValueWrapper> tableOccurrenceWrappers = this.getRecordsWrappers(rootWrapper);

    for(final ValueWrapper vw : tableOccurrenceWrappers) {

      final Set<RtcFacet> facetsOnTable = this.collectFacetsOnTableToCheck(vw);
      checkConstraintOnTable_core(facetsOnTable, vw);
      // no need to continue
      if(vw.isError()) {
        return;
      }
    }
  }

  private void
  checkConstraintOnTable_core(Set<RtcFacet> facetsOnTable, ValueWrapper vw) {
    if( facetsOnTable.isEmpty()) {
      return;
    }
    // Table facets run against the context owned by the root wrapper. Its current wrapper is
    // switched to the record and restored in finally, even when a facet throws.
    final ValidationContext context = this.getRootWrapper().getValidationContext();
    //set current wrapper on the first table occurrence wrapper found
    final ValueWrapper save = context.getCurrentWrapper();
    try {
      context.setCurrentWrapper(vw);
      final ValueContextForValidationOnRecordValueWrapperImpl recordContext =
        new ValueContextForValidationOnRecordValueWrapperImpl(context);
      for (RtcFacet facet:facetsOnTable){
        final RtcFacetGeneric facetGeneric = (RtcFacetGeneric)facet;
        facetGeneric.checkRecord( recordContext );
        // Stops at the first facet that leaves the record context in error, so later facets on the
        // same record are not checked.
        if( recordContext.isError()){
          return;
        }
      }
    }finally {
      context.setCurrentWrapper(save);
    }
  }

  private Set<ValueWrapper>
  getRecordsWrappers(ValueWrapperRoot aRootWrapper) {
    final Set<ValueWrapper> tableOccurrenceWrappers = new HashSet<>();
    this.collectRecordWrappers( aRootWrapper, tableOccurrenceWrappers );
    return tableOccurrenceWrappers;
  }

  private void
  collectRecordWrappers(
    ValueWrapper wrapper, Set<ValueWrapper> tableOccurrenceWrappers ) {
    //depth first
    if( wrapper == null ) {
      return;
    }
    // Only actual-value table occurrence wrappers are collected, and the walk does not descend
    // below them, so nested occurrences inside a record are not collected.
    if( wrapper.getTNode().isTableOccurrenceNode() &&
        wrapper.isActualValueWrapper()) {
      tableOccurrenceWrappers.add(wrapper );
      //walk through only wrapper on container ( not tableOccurrence )=> return here
      return;
    } else {
      for( final ValueWrapper vw :wrapper.getContent().getWrappersFromChildren()) {
        this.collectRecordWrappers(vw, tableOccurrenceWrappers );
      }
    }
  }

  private Set<RtcFacet>
  collectFacetsOnTableToCheck(ValueWrapper aRecordWrapper) {
    // A set, so a facet reported both by the wrapper and by the table node is checked once.
    final Set<RtcFacet> facetsOnTable = new HashSet<>();
    aRecordWrapper.collectFacetsOnTableToCheck(facetsOnTable);

    final TNode recordNode = aRecordWrapper.getTNode();
    // Table facets are added only for a root table occurrence node. A facet must be checkable at
    // user input and have an unknown dependency. Outside ajax prevalidation, facets whose
    // validation mode is never are skipped.
    if (recordNode.isRoot() && recordNode.isTableOccurrenceNode()) {
      final TNode tableNode = recordNode.getTableTNode();
      final Iterator<RtcFacet> facets = tableNode.getRtcFacets();
      while (facets.hasNext()) {
        final RtcFacet facet = facets.next();

        if (facet.isFacetConstraintOnTableCheckableAtUserInput()
            && facet.getDependencyType().isUnknownDependency()) {
          if (!this.isAjaxPrevalidation()) {
            final SchemaFacetBlocksCommit facetValidationMode = facet.getFacetValidationMode();
            if (facetValidationMode != null && facetValidationMode.isNever()){
              continue;
            }
          }

          facetsOnTable.add(facet);
        }
      }
    }
    return facetsOnTable;
  }

  public ValidationContext
  cloneValidationContext() {
    // The copy gets a cloned simple context, a copied wrapper tree and new items bound to the
    // copy. Its current wrapper is its root, whatever the current wrapper of this context is. The
    // context object is not copied.
    final SimpleContext cloneSimpleContext = this.getUnderlyingContext().cloneSimpleContext();
    final ValidationContext copy = new ValidationContext(
      this.localeGetter, this.sessionContext, cloneSimpleContext, this.repository);

    //clone tree of ValueWrapper and contents
    this.getRootWrapper().feedCopy(copy.getRootWrapper());

    try(final ValidationItemsIterator ite = this.getValidationItemsIterator()){
      while(ite.hasNext()){
        final ValidationItem item = ite.next();
        final ValidationItem itemCopy = new ValidationItem(item, copy);
        copy.getValidationResult().addItem(itemCopy);
      }
    }
    return copy;
  }

  public final void
  commit() {
    // Prevalidation mode is switched off before committing and stays off afterwards. A
    // ConstraintViolationException is not rethrown: its message is attached to the root wrapper.
    this.setPrevalidationMode(false);
    try{
      this.getRootWrapper().doCommit();
    } catch(final ConstraintViolationException ex) {
      this.getRootWrapper().setMessage(ex.getUserMessage());
    }
  }

  public void setPrevalidationMode(boolean isInPrevalidationMode){
    this.getRootWrapper().setPrevalidationMode(isInPrevalidationMode);
  }

  public void setAjaxPrevalidation(boolean isAjaxPrevalidation) {
    this.getRootWrapper().setAjaxPrevalidation(isAjaxPrevalidation);
  }

  public final boolean isAjaxPrevalidation() {
    return this.getRootWrapper().isAjaxPrevalidation();
  }

  public Path
  resolveWith(Path aPath) {
    return this.getCurrentWrapper().resolveWith(aPath);
  }

  //--- ValueContextInternal
  @Override
public final Object
  getValueForTerminalNode(
    boolean isInternalIccValue,
    TNode aNode) {
    // Rebuilds the node's path inside the content holder of the current wrapper. On the "N" id a
    // warning is logged and null is returned.
    final Path currentPath = this.currentWrapper.getPath();
    final String cfId = _PathServices.getCfNodeIdFor(currentPath);
    if (cfId == "N") {
      VM.log.kernelWarn("Cannot find content holder for node '" + aNode.getPathInSchema().format() + "'");
      return null;
    }
    final Path modifiedPath = _PathServices.getCfPathFor("@cfvA", cfId, aNode.getPathInAdaptation());

    Object                    value    = this.getValue(modifiedPath);
    // Conversion to internal values happens only on request. A collection is converted element by
    // element instead of through the node's adapter.
    if(isInternalIccValue) {
      if(value instanceof Collection<?>) {
        return this.convertCollection(value, aNode);
      }
      value = aNode.getIccAdapter().convertExternalValueOrNullToInternalIccValue(value);
    }
    return value;


  }

  private final Object
  convertCollection(final Object value,
                    final TNode  aNode) {
    // Nested collections are converted recursively into unmodifiable lists. Leaves use the list
    // element adapter. For example, [[a, b], c] becomes an unmodifiable list of [conv(a), conv(b)]
    // and conv(c).
    if(!(value instanceof Collection<?>)) {
      return aNode.getIccAdapterForListElement().convertExternalValueOrNullToInternalIccValue(value);
    } else {
      final List<Object>    values = new ArrayList<Object>();
      for(final Object item : (Collection<?>)value) {
        values.add(this.convertCollection(item, aNode));
      }
      return Collections.unmodifiableList(values);
    }
  }

  protected final CfContentHolder
  getContentHolderOrNull(
    Path aPathToValue) {
    // Unlike getContentHolder, a path with no content holder id gives null instead of
    // PathAccessException.
    final String cfId = _PathServices.getCfNodeIdFor(aPathToValue);
    if (cfId == "N") {
      return null;
    }
    return this.getContentHolder(cfId);
  }

  protected final CfContentHolder
  getContentHolder(
    Path aPathToValue) {
    final String cfId = _PathServices.getCfNodeIdFor(aPathToValue);
    if (cfId == "N") {
      throw new PathAccessException(aPathToValue, "Cannot find the content holder for this path");
    }
    return this.getContentHolder(cfId);
  }

  private final CfContentHolder
  getContentHolder(
    String aCfId) {
    // Requires the session context to be an AbstractManagerContext, because getManagerContext
    // returns null otherwise. An id missing from the registry raises EbxRuntimeException.
    final CfContentHolder contentHolder = this.getManagerContext().getContentHolderRegistry().getContentHolder(aCfId);
    if(contentHolder==null) {
      throw new EbxRuntimeException("Content holder '"+aCfId+"' not found");
    }
    return contentHolder;
  }

  /**
   * @return the dataspace to use to find datasets referenced by this context
   */
  @Override
  public AdaptationHome getFunctionalDataspace() {
    final Adaptation instance = this.getAdaptationInstanceIfAny();
    if(instance==null) {
      return null;
    }
    final AdaptationHome dsp = instance.getHome();
    // A dataspace whose name starts with this prefix is replaced by its parent.
    if(dsp.getKey().getName().startsWith("ebx-pvr_")) {
      return dsp.getParent();
    }
    return dsp;
  }


}
