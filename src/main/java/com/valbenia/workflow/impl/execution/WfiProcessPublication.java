/*
 * Persistent entity for a published-process record, read and written through its mdpAdapter. The
 * constructors load the record from a sub-publication key, a disabled key, a unique name, a
 * primary key or an adaptation, then resolve the parent through the publication cache. State is a
 * two-value typesafe enum stored as a code string. unpublish and disable pass a freshly read copy
 * to the container, then evict the caches. Equality is based on adaptation name and home key.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.PublishedProcess;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.PublishedProcessKeyBridge;
import com.valbenia.workflow.PublishedProcessKeyDisabled;
import com.valbenia.workflow.PublishedProcessKeyForSubPublication;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * This persistent entity represents a {@link WfsProcessDefinition} published.
 */
@EBXInternalAPI
public final class WfiProcessPublication extends MdpEntityOnOccurrence {

  /**
   * The field is not final because init assigns it after super has run.
   */
  private WfiHelper container;
  /**
   * The parent is resolved once during construction; setParent updates only the stored field and
   * not this cached object.
   */
  private WfiProcessPublication parent;

  public static Path _Documentation = Path.parse("./documentation");

  /**
   * Sub-publication and disabled keys read the record by primary key. A plain key looks the record
   * up by name and requires exactly one match, otherwise it throws IllegalArgumentException.
   */
  protected WfiProcessPublication(PublishedProcessKey key, WfiHelper container)
      throws MdpRecordAccessException {
    super(WfiPaths._ProcessPublished.getPathInSchema());
    this.container = container;
    if (PublishedProcessKeyBridge.isSubPublication(key)) {
      this.mdpAdapter()
          .initForRead(
              ((PublishedProcessKeyForSubPublication) key).getPrimaryKey(),
              this.container.getContainer().getWorkflowExecutionsAdaptation());
    } else if (key.isDisabled()) {
      this.mdpAdapter()
          .initForRead(
              ((PublishedProcessKeyDisabled) key).getPrimaryKey(),
              this.container.getContainer().getWorkflowExecutionsAdaptation());
    } else {
      final RequestResult result =
          this.container
              .getContainer()
              .getWorkflowExecutionsAdaptation()
              .getTable(WfiPaths._ProcessPublished.getPathInSchema())
              .createRequestResult(
                  WfiProcessPublicationPredicateUtils.forName(key.getName()));
      try {
        if (result.isEmpty()) {
          throw new IllegalArgumentException(
              "No process published found for name " + key.getName());
        }
        // Checking for at least two rows detects a duplicate name without counting every match.
        if (result.isSizeGreaterOrEqual(2)) {
          throw new IllegalArgumentException(
              "Process published name '" + key.getName() + "' is not unique. ");
        }
        this.mdpAdapter().initForRead(result.nextAdaptation());
      } finally {
        result.close();
      }
    }
    final String parentString = this.getParentString();
    // An empty or null parent string marks a main publication.
    if (StringUtils.isEmpty(parentString)) {
      this.parent = null;
    } else {
      this.parent = this.container.getPublicationCache().seek(PrimaryKey.parseString(parentString));
    }
  }

  /**
   * Builds an entity with no record read and no parent.
   */
  protected WfiProcessPublication(WfiHelper container) {
    super(WfiPaths._ProcessPublished.getPathInSchema());
    this.container = container;
    this.parent = null;
  }

  protected WfiProcessPublication(PrimaryKey key, WfiHelper aContainer)
      throws MdpRecordAccessException {
    super(WfiPaths._ProcessPublished.getPathInSchema());
    this.mdpAdapter()
        .initForRead(key, aContainer.getContainer().getWorkflowExecutionsAdaptation());
    this.init(aContainer);
  }

  protected WfiProcessPublication(Adaptation anAdaptation, WfiHelper aContainer)
      throws MdpRecordAccessException {
    super(WfiPaths._ProcessPublished.getPathInSchema());
    this.mdpAdapter().initForRead(anAdaptation);
    this.init(aContainer);
  }

  /**
   * Shared by the primary-key and adaptation constructors once the record has been read.
   */
  private void init(WfiHelper aContainer) {
    this.container = aContainer;
    final String parentString = this.getParentString();
    if (StringUtils.isEmpty(parentString)) {
      this.parent = null;
    } else {
      this.parent = container.getPublicationCache().seek(PrimaryKey.parseString(parentString));
    }
  }

  /** This class is a value typesafe enum that represents the state of the process published. */
  @EBXInternalAPI
  public static final class State {
    /**
     * The code is the value that is persisted; format returns it and parse maps it back.
     */
    private final String code;

    private final UserMessage label;

    private State(final String code, final UserMessage label) {
      this.code = code;
      this.label = label;
    }

    /** The corresponding {@link WfsProcessDefinition} is available to start a process instance. */
    public static final State AVAILABLE =
        new State(
            "available", WorkflowMessages.get_Workflow_StatePublication_Label_Available());

    /** The corresponding {@link WfsProcessDefinition} is not available to start a process instance. */
    public static final State UNAVAILABLE =
        new State(
            "unavailable",
            WorkflowMessages.get_Workflow_StatePublication_Label_Unavailable());

    /**
     * Identity comparison works because the private constructor allows only the two constants.
     */
    public boolean isAvailable() {
      return this == AVAILABLE;
    }

    public boolean isUnavailable() {
      return this == UNAVAILABLE;
    }

    /** @return the label of this state */
    public UserMessage getLabel() {
      return this.label;
    }

    public final String format() {
      return code;
    }

    /**
     * Returns the State for a given flag: {@link #AVAILABLE}, {@link #UNAVAILABLE}
     *
     * @param marker flag
     * @return the corresponding State
     */
    public static State parse(final String marker) {
      // "available" gives AVAILABLE and "unavailable" gives UNAVAILABLE; any other value, null
      // included, throws IllegalArgumentException.
      if (AVAILABLE.format().equals(marker)) {
        return AVAILABLE;
      }
      if (UNAVAILABLE.format().equals(marker)) {
        return UNAVAILABLE;
      }
      throw new IllegalArgumentException("Unknown State [ " + marker + " ]");
    }

    @Override
    public String toString() {
      return new OToString(this).appendItem(code).finish();
    }
  }

  public HomeKey getHomeKey() {
    return HomeKey.parse(
        this.mdpAdapter().getString(WfiPaths._ProcessPublished._HomeKey));
  }

  public void setHomeKey(HomeKey homeKey) {
    this.mdpAdapter().setValue(homeKey.format(), WfiPaths._ProcessPublished._HomeKey);
  }

  public String getHomeKeyString() {
    return this.mdpAdapter().getString(WfiPaths._ProcessPublished._HomeKey);
  }

  public String getAdaptationNameString() {
    return this.mdpAdapter()
        .getString(WfiPaths._ProcessPublished._AdaptationReference);
  }

  public AdaptationName getAdaptationName() {
    return AdaptationName.forName(this.getAdaptationNameString());
  }

  public void setAdaptationName(final AdaptationName adaptationName) {
    this.mdpAdapter()
        .setValue(
            adaptationName.getStringName(), WfiPaths._ProcessPublished._AdaptationReference);
  }

  public Date getCreationDate() {
    return this.mdpAdapter().getDate(WfiPaths._ProcessPublished._DwfCreationDate);
  }

  public String getUserReferenceString() {
    return this.mdpAdapter().getString(WfiPaths._ProcessPublished._UserReference);
  }

  public UserReference getUserReference() {
    // The stored profile must be a user reference, otherwise the cast throws ClassCastException.
    return (UserReference) Profile.parse(this.getUserReferenceString());
  }

  public void setUserReference(final UserReference userReference) {
    this.mdpAdapter().setValue(userReference.format(), WfiPaths._ProcessPublished._UserReference);
  }

  public String getName() {
    return this.mdpAdapter().getString(WfiPaths._ProcessPublished._Name);
  }

  public void setName(final String name) {
    this.mdpAdapter().setValue(name, WfiPaths._ProcessPublished._Name);
  }

  public String getInitialName() {
    return this.mdpAdapter().getString(WfiPaths._ProcessPublished._InitialName);
  }

  public void setInitialName(final String initialName) {
    this.mdpAdapter().setValue(initialName, WfiPaths._ProcessPublished._InitialName);
  }

  private String getParentString() {
    return this.mdpAdapter().getString(WfiPaths._ProcessPublished._Parent);
  }

  /**
   * Stores the parent's formatted primary key; parent must not be null.
   */
  public void setParent(final WfiProcessPublication parent) {
    this.mdpAdapter()
        .setValue(
            parent.mdpAdapter().getPrimaryKey().format(), WfiPaths._ProcessPublished._Parent);
  }

  public WfiProcessPublication getParent() {
    return this.parent;
  }

  public boolean isSubPublication() {
    return this.parent != null;
  }

  public LabelDescription getDocumentation() {
    return (LabelDescription) this.mdpAdapter().get(WfiPaths._ProcessPublished._Documentation);
  }

  public void setDocumentation(final LabelDescription description) {
    this.mdpAdapter().setValue(description, WfiPaths._ProcessPublished._Documentation);
  }

  /**
   * Returns null when the field is empty; an unknown code throws from parse.
   */
  public State getState() {
    final String state = this.mdpAdapter().getString(WfiPaths._ProcessPublished._State);
    if (state == null) {
      return null;
    }
    return State.parse(state);
  }

  public void setState(final State state) {
    this.mdpAdapter().setValue(state.format(), WfiPaths._ProcessPublished._State);
  }

  public PrimaryKey getPrimaryKey() {
    return this.mdpAdapter().getPrimaryKey();
  }

  /**
   * Reads a fresh copy of this publication from storage by primary key; unpublish and disable pass
   * it to the container.
   */
  private WfiProcessPublication getClone() {
    return this.container.getProcessPublicationHelper().newProcessPublicationForRead(getPrimaryKey());
  }

  public WfsProcessDefinition getProcessDefinition() {
    return this.container.getDefinitionCache().seek(this);
  }

  public ProcessDefinitionKey getProcessDefinitionKey() {
    return ProcessDefinitionKey.forHomeKeyAndAdaptationName(this.getHomeKey(), this.getAdaptationName());
  }

  /**
   * The key kinds match the constructor cases: a sub-publication key when there is a parent, a
   * name key when available, and a disabled key otherwise.
   */
  public PublishedProcessKey getProcessPublishedKey() {
    if (this.getParent() != null) {
      return PublishedProcessKeyForSubPublication.forPrimaryKey(this.getPrimaryKey());
    } else if (this.getState().isAvailable()) {
      return PublishedProcessKey.forName(this.getName());
    } else {
      return PublishedProcessKeyDisabled.forPrimaryKey(this.getPrimaryKey());
    }
  }

  public List<WfiWorkItem> getWorkItems() {
    return this.container
        .getWorkItemHelper()
        .getWfiWorkItemForPredicate(WfiWorkItemPredicateUtils.forProcessDefinitionPublished(this));
  }

  public List<WfiProcessInstance> getAllProcessInstanceForProcessPublished() {
    return this.container.getAllProcessInstanceForProcessPublished(this);
  }

  public List<ProcessInstanceKey> getAllProcessInstanceForProcessPublishedInHistory() {
    return this.container.getAllProcessInstanceForProcessPublishedInHistory(this);
  }

  public List<WfiProcessInstance> getAllProcessInstancesForDataContextVariable(
      String varName, String varValue) {
    return this.container.getAllProcessInstancesForDataContextVariable(this, varName, varValue);
  }

  public PublishedProcess getPublishProcessInfos() {
    return this.container.getPublishProcessInfos(this);
  }

  public boolean hasAnyProcessInstanceForProcessPublishedKey() {
    return this.container.hasAnyProcessInstanceForProcessPublishedKey(this);
  }

  /**
   * The definition and primary keys are captured before unpublishing so both caches can be evicted
   * afterwards.
   */
  public void unpublish(boolean forceCurrentInstanceToTerminate, UserReference user)
      throws OperationException {
    final ProcessDefinitionKey definitionKey = this.getProcessDefinitionKey();
    final PrimaryKey pubKey = this.getPrimaryKey();
    this.container.unpublish(this.getClone(), forceCurrentInstanceToTerminate, user);
    this.container.getContainer().getPublicationCache().removePublication(pubKey);
    this.container.getContainer().getDefinitionCache().remove(definitionKey);
  }

  public void disable() throws OperationException {
    final PrimaryKey pubKey = this.getPrimaryKey();
    this.container.disable(this.getClone());
    // Only the publication cache is evicted here; the definition cache is kept.
    this.container.getPublicationCache().removePublication(pubKey);
  }

  public List<WfiProcessPublication> getSubPublications() {
    return this.container.getProcessPublicationHelper().getSubPublications(this);
  }

  /**
   * Goes up only one level and returns the direct parent, not the top of a longer chain.
   */
  public WfiProcessPublication getMainProcessPublication() {
    if (this.parent == null) {
      return this;
    } else {
      return this.getParent();
    }
  }

  @Override
  public int hashCode() {
    // Matches equals: two publications of the same adaptation name and home key are equal even if
    // their name, state or key differ.
    return Objects.hash(getClass(), this.getAdaptationNameString(), this.getHomeKeyString());
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final WfiProcessPublication other = (WfiProcessPublication) obj;
    return Objects.equals(this.getAdaptationNameString(), other.getAdaptationNameString())
        && Objects.equals(this.getHomeKeyString(), other.getHomeKeyString());
  }
}
