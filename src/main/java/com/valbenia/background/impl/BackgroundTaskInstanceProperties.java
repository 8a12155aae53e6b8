/*
 * Carries the full set of properties of one background task as exposed through
 * BackgroundTaskProperties. The constructor fixes module, id, titles, owner and creation date.
 * Every other property starts unset (null, or false for cancellable) and is filled by
 * package-private setters, so only classes in com.valbenia.background.impl can change it. Getters
 * return the stored objects as they are, and the Date values are not copied.
 */
package com.valbenia.background.impl;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.background.BackgroundTaskEndState;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskProperties;
import com.valbenia.background.BackgroundTaskState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * The class managing an instance of the background task properties.
 *
 */
@EBXInternalAPI
public final class BackgroundTaskInstanceProperties implements BackgroundTaskProperties {
  private final ModuleName moduleName;

  private final BackgroundTaskId backgroundTaskId;

  private final UserMessage taskGroupTitle;

  private final UserMessage taskTitle;

  private final UserReference owner;

  private final Date creationDate;

  /**
   * Unlike the instance record, key and provider context are not constructor arguments here and
   * stay null until their setters run.
   */
  private String key;

  private Object providerContext;

  private UserMessage stepMessage;

  private Integer progression;

  private BackgroundTaskState state;

  /**
   * Null until setEndDate is called; endState likewise stays null until setEndState.
   */
  private Date endDate;

  private BackgroundTaskEndState endState;

  private boolean cancellable;

  private String cleanUpClass;

  private String userServiceKey;

  private Map<String, Object> userServiceParameters;

  BackgroundTaskInstanceProperties(ModuleName moduleName, BackgroundTaskId backgroundTaskId,
      UserMessage taskGroupTitle, UserMessage taskTitle, UserReference owner, Date creationDate) {
    this.moduleName = moduleName;
    this.backgroundTaskId = backgroundTaskId;
    this.taskGroupTitle = taskGroupTitle;
    this.taskTitle = taskTitle;
    this.owner = owner;
    this.creationDate = creationDate;
    // A boolean field already defaults to false, so this only makes explicit that a task is not
    // cancellable until setCancellable(true) is called.
    this.cancellable = false;
  }

  @Override
  public ModuleName getModule() {
    return moduleName;
  }

  @Override
  public BackgroundTaskId getId() {
    return backgroundTaskId;
  }

  @Override
  public UserReference getOwner() {
    return owner;
  }

  @Override
  public UserMessage getTaskGroupTitle() {
    return taskGroupTitle;
  }

  @Override
  public UserMessage getTaskTitle() {
    return taskTitle;
  }

  @Override
  public Date getCreationDate() {
    return creationDate;
  }

  @Override
  public Date getEndDate() {
    return endDate;
  }

  void setEndDate(Date endDate) {
    this.endDate = endDate;
  }

  @Override
  public Object getProviderContext() {
    return providerContext;
  }

  void setProviderContext(Object providerContext) {
    this.providerContext = providerContext;
  }

  @Override
  public String getKey() {
    return key;
  }

  void setKey(String key) {
    this.key = key;
  }

  @Override
  public UserMessage getStepMessage() {
    return stepMessage;
  }

  void setStepMessage(UserMessage stepMessage) {
    this.stepMessage = stepMessage;
  }

  @Override
  public Integer getProgression() {
    return progression;
  }

  void setProgression(Integer progression) {
    this.progression = progression;
  }

  public BackgroundTaskState getState() {
    return state;
  }

  void setState(BackgroundTaskState state) {
    this.state = state;
  }

  public BackgroundTaskEndState getEndState() {
    return endState;
  }

  void setEndState(BackgroundTaskEndState endState) {
    this.endState = endState;
  }

  public boolean isCancellable() {
    return cancellable;
  }

  void setCancellable(boolean cancellable) {
    this.cancellable = cancellable;
  }

  public String getCleanUpClass() {
    return cleanUpClass;
  }

  void setCleanUpClass(String cleanUpClass) {
    this.cleanUpClass = cleanUpClass;
  }

  public String getUserServiceKey() {
    return userServiceKey;
  }

  void setUserServiceKey(String userServiceKey) {
    this.userServiceKey = userServiceKey;
  }

  /**
   * Never returns null: with no parameters set it gives an empty map, otherwise a read-only view
   * of the stored map. The view is not a copy, so entries later put into the map passed to
   * setUserServiceParameters show up here, while calling put on the returned map throws
   * UnsupportedOperationException.
   */
  public Map<String, Object> getUserServiceParameters() {
    return this.userServiceParameters == null ? Collections.emptyMap()
        : Collections.unmodifiableMap(this.userServiceParameters);
  }

  /**
   * The map is kept by reference, not copied, which is why later changes by the caller reach
   * getUserServiceParameters.
   */
  void setUserServiceParameters(Map<String, Object> userServiceParameters) {
    this.userServiceParameters = userServiceParameters;
  }
}
