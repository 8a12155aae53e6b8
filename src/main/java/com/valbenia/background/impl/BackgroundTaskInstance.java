/*
 * Holds the in-memory record of one background task tracked by a task manager. Id, owner, key,
 * provider context and cancel callback are taken from the BackgroundTaskDefinition at construction
 * and never change. Step message, progression and state change through package-private setters.
 * Equality and hashing use only the task id.
 */
package com.valbenia.background.impl;

import com.daldador.base.text.UserMessage;
import com.valbenia.background.BackgroundTaskDefinition;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskProperties;
import com.valbenia.background.BackgroundTaskState;
import com.valbenia.service.UserReference;

import java.util.function.Consumer;

/**
 * The class managing an instance of the background task.
 *
 */
public final class BackgroundTaskInstance {
  private final BackgroundTaskId taskId;

  private final UserReference owner;

  private final String taskManagerIdentifier;

  private final String taskKey;

  private final Object providerContext;

  private final Consumer<BackgroundTaskProperties> cancelMethod;

  private UserMessage stepMessage;

  /**
   * Stays null until setProgression is called.
   */
  private Integer progression;

  private BackgroundTaskState state;

  /**
   * The constructor is package-private, so instances come only from code in this package; each new
   * instance starts in PENDING with no step message or progression.
   */
  BackgroundTaskInstance(BackgroundTaskId taskId, BackgroundTaskDefinition taskDefinition,
      String taskManagerIdentifier) {
    this.taskId = taskId;
    this.owner = taskDefinition.getOwner();
    this.taskKey = taskDefinition.getKey();
    this.providerContext = taskDefinition.getProviderContext();
    this.cancelMethod = taskDefinition.getCancelMethod();
    this.taskManagerIdentifier = taskManagerIdentifier;
    this.state = BackgroundTaskState.PENDING;
  }

  public BackgroundTaskId getTaskId() {
    return taskId;
  }

  public UserReference getOwner() {
    return owner;
  }

  public String getTaskManagerIdentifier() {
    return taskManagerIdentifier;
  }

  String getTaskKey() {
    return taskKey;
  }

  Object getProviderContext() {
    return providerContext;
  }

  public Consumer<BackgroundTaskProperties> getCancelMethod() {
    return cancelMethod;
  }

  UserMessage getStepMessage() {
    return stepMessage;
  }

  void setStepMessage(UserMessage stepMessage) {
    this.stepMessage = stepMessage;
  }

  Integer getProgression() {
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

  /**
   * Two instances with the same task id are equal even when their state or progression differ, so
   * a collection of instances can be searched by id alone.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BackgroundTaskInstance that = (BackgroundTaskInstance) o;
    return taskId.equals(that.taskId);
  }

  @Override
  public int hashCode() {
    return this.taskId.hashCode();
  }
}
