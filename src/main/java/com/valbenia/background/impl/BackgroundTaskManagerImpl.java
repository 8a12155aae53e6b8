/*
 * Keeps background tasks in two places: records in a repository task table, and an in-memory map
 * of live task instances keyed by task id. createTask checks the map for an unfinished task with
 * the same key, writes a new record, then caches the instance. getTask and getAllUserTasks read
 * records limited to this manager's module name and provider id and pair each one with its cached
 * instance, if any. setProgression, updateTaskState and the endTask overloads write the new state
 * to the record first and change the cached instance only after that write succeeds; each write
 * runs as a procedure in a new system session.
 */
package com.valbenia.background.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.ProcedureContextImpl;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.XPathExpressionHelper;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.background.BackgroundTaskDefinition;
import com.valbenia.background.BackgroundTaskEndState;
import com.valbenia.background.BackgroundTaskException;
import com.valbenia.background.BackgroundTaskId;
import com.valbenia.background.BackgroundTaskKeyException;
import com.valbenia.background.BackgroundTaskManager;
import com.valbenia.background.BackgroundTaskProperties;
import com.valbenia.background.BackgroundTaskState;
import com.valbenia.background.BackgroundTaskUserServiceLocation;
import com.valbenia.background.configuration.BackgroundTaskPaths;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class BackgroundTaskManagerImpl implements BackgroundTaskManager {

  /**
   * Formatted once and reused to build the XPath filter in getAllUserTasks.
   */
  private static final String MODULE_NAME_PATH = BackgroundTaskPaths._Task._ModuleName.format();
  private static final String PROVIDER_ID_PATH = BackgroundTaskPaths._Task._ProviderId.format();
  private static final String OWNER_PATH = BackgroundTaskPaths._Task._Owner.format();

  private final Repository repository;
  private final ModuleName moduleName;
  private final String backgroundTaskProviderId;
  private final String managerIdentifier;
  /**
   * Computed once from managerIdentifier, the only field equals compares, so equal managers always
   * hash alike; unlike the other constructor arguments, the identifier is not null-checked.
   */
  private final int hashCode;
  /**
   * Holds runtime state (state, step, progression) only for tasks this manager created; entries
   * leave only through resetTaskInstance, so ended and killed tasks stay cached. The concurrent
   * map lets task threads and readers use it at the same time.
   */
  private final Map<BackgroundTaskId, BackgroundTaskInstance> instanceCaches = new ConcurrentHashMap<>();

  BackgroundTaskManagerImpl(Repository repository, ModuleName moduleName,
      String backgroundTaskProviderId, String managerIdentifier) {
    Objects.requireNonNull(repository);
    Objects.requireNonNull(moduleName);
    Objects.requireNonNull(backgroundTaskProviderId);
    this.repository = repository;
    this.moduleName = moduleName;
    this.backgroundTaskProviderId = backgroundTaskProviderId;
    this.managerIdentifier = managerIdentifier;
    this.hashCode = Objects.hash(this.managerIdentifier);
  }

  @Override
  public BackgroundTaskId createTask(BackgroundTaskDefinition taskDefinition) {
    Objects.requireNonNull(taskDefinition);

    String taskKey = taskDefinition.getKey();
    // A null or empty key skips the uniqueness check. Only cached instances are checked, not the
    // table: with key "export" and a cached task in RUNNING or PENDING this throws, while one in
    // ENDED or KILLED does not block a new task.
    if (StringUtils.isNotEmpty(taskKey)) {
      boolean existProcessingTaskInstance = this.instanceCaches.values().stream().anyMatch(
          taskInstance -> taskKey.equals(taskInstance.getTaskKey()) && BackgroundTaskState.ENDED
              != taskInstance.getState() && BackgroundTaskState.KILLED != taskInstance.getState());
      if (existProcessingTaskInstance) {
        throw new BackgroundTaskKeyException(taskKey);
      }
    }

    // The record is written under a system session rather than the caller's.
    Session session = SessionImpl.createSessionForSystem(this.repository);
    Adaptation container = BackgroundTaskUtil.getContainer(this.repository);
    BackgroundTaskId taskId = new BackgroundTaskId(UUID.randomUUID());
    MdpTaskEntity mdpTask = MdpTaskEntity.initForCreate(container, session, this.moduleName,
        this.backgroundTaskProviderId, taskId, taskDefinition);
    ProgrammaticService ps = ProgrammaticService.createForSession(session, container.getHome());
    ProcedureResult persistResult = ps.execute(new MdpCreateRecordEntity(mdpTask));
    if (persistResult.hasFailed()) {
      throw new BackgroundTaskException("Cannot create background task.",
          persistResult.getException());
    }

    // Caching happens only after the record was persisted, so a failed write leaves no instance in
    // the map.
    this.instanceCaches.put(taskId,
        new BackgroundTaskInstance(taskId, taskDefinition, this.managerIdentifier));
    return taskId;
  }

  @Override
  public BackgroundTaskProperties getTask(BackgroundTaskId taskId) {
    Objects.requireNonNull(taskId);

    // Records are keyed by the string form of the task UUID.
    Adaptation record = BackgroundTaskUtil.getTaskTable(this.repository).lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(taskId.toString()));
    if (record == null) {
      return null;
    }

    String moduleName = record.getString(BackgroundTaskPaths._Task._ModuleName);
    String providerId = record.getString(BackgroundTaskPaths._Task._ProviderId);
    // A record from another module or provider is reported as absent, the same null a missing
    // record gives.
    if (this.moduleName.getStringName().equals(moduleName) && this.backgroundTaskProviderId.equals(
        providerId)) {
      // May be null when the task was not created by this manager, for example one made by another
      // manager instance; readTaskProperties then gets null.
      BackgroundTaskInstance taskInstance = this.instanceCaches.get(taskId);
      return BackgroundTaskUtil.readTaskProperties(record, taskInstance);
    }

    return null;
  }

  @Override
  public List<BackgroundTaskProperties> getAllUserTasks(UserReference user) {
    Objects.requireNonNull(user);

    // Restricts results to this manager's module and provider; each value is encoded as a
    // delimited XPath literal so quotes inside it cannot change the expression.
    StringBuilder predicateBuilder = new StringBuilder(MODULE_NAME_PATH).append("=")
        .append(XPathExpressionHelper.encodeLiteralStringWithDelimiters(
            this.moduleName.getStringName()))
        .append(" and ")
        .append(PROVIDER_ID_PATH)
        .append("=").append(XPathExpressionHelper.encodeLiteralStringWithDelimiters(
            this.backgroundTaskProviderId));
    // Administrators see every task of this module and provider, other users only the tasks they
    // own.
    if (!BackgroundTaskUtil.isBackgroundTaskAdministrator(this.repository, user)) {
      predicateBuilder.append(" and ").append(OWNER_PATH).append("=").append(
          XPathExpressionHelper.encodeLiteralStringWithDelimiters(user.getUserId()));
    }

    RequestSortCriteria sortCriteria = new RequestSortCriteria();
    sortCriteria.add(BackgroundTaskPaths._Task._CreationDate, false);

    Request request = BackgroundTaskUtil.getTaskTable(this.repository).createRequest();
    request.setSortCriteria(sortCriteria);
    request.setXPathFilter(predicateBuilder.toString());
    // The request result is closed when the loop ends or throws.
    try (RequestResult requestResult = request.execute()) {
      List<BackgroundTaskProperties> result = new ArrayList<>();
      Adaptation record;
      while ((record = requestResult.nextAdaptation()) != null) {
        // The stored id must be a UUID string; any other value makes UUID.fromString throw
        // IllegalArgumentException.
        BackgroundTaskId taskId = new BackgroundTaskId(
            UUID.fromString(record.getString(BackgroundTaskPaths._Task._Id)));
        BackgroundTaskInstance taskInstance = this.instanceCaches.get(taskId);
        result.add(BackgroundTaskUtil.readTaskProperties(record, taskInstance));
      }
      return result;
    }
  }

  @Override
  public void setProgression(BackgroundTaskId taskId, UserMessage step, Integer progression) {
    Objects.requireNonNull(taskId);

    // A null progression is accepted and stored as is; otherwise 0 to 100 inclusive, so 101 or -1
    // throws.
    if (progression != null && (progression < 0 || progression > 100)) {
      throw new IllegalArgumentException(
          "Invalid the progression percentage, it must be between 0 and 100.");
    }

    BackgroundTaskInstance taskInstance = this.instanceCaches.get(taskId);
    if (taskInstance == null) {
      throw new BackgroundTaskException(
          String.format("Cannot find the background task %s.", taskId));
    }

    // INTERRUPTING is rejected as well as the two final states.
    BackgroundTaskState currentState = taskInstance.getState();
    if (currentState == BackgroundTaskState.INTERRUPTING
        || currentState == BackgroundTaskState.KILLED || currentState == BackgroundTaskState.ENDED) {
      throw new BackgroundTaskException(
          String.format("Cannot change progression for the ended background task %s.", taskId));
    }

    // A task with no state yet becomes PENDING for progression null or 0 and RUNNING otherwise;
    // any other current state becomes RUNNING. So a first call with 0 gives PENDING, and a second
    // call with 0 gives RUNNING because the state is then PENDING.
    BackgroundTaskState newState = currentState;
    if (newState == null) {
      newState = progression == null || progression == 0 ? BackgroundTaskState.PENDING
          : BackgroundTaskState.RUNNING;
    } else {
      newState = BackgroundTaskState.RUNNING;
    }

    // Only a state change is written to the record; step message and progression live only in
    // memory.
    if (newState != currentState) {
      this.persistTaskInstanceState(taskId, newState);
    }
    taskInstance.setStepMessage(step);
    taskInstance.setProgression(progression);
    taskInstance.setState(newState);
    // Puts the entry back in case resetTaskInstance removed it while this call ran.
    this.instanceCaches.put(taskId, taskInstance);
  }

  @Override
  public void endTask(BackgroundTaskId taskId, BackgroundTaskEndState endState) {
    // No callback, so the user service fields of the record are left as they are.
    this.processEndingTask(taskId, endState, null);
  }

  @Override
  public void endTask(BackgroundTaskId taskId, BackgroundTaskEndState endState,
      BackgroundTaskUserServiceLocation userServiceLocation) {
    // The callback runs inside the update procedure, after the end fields are set and before the
    // record is modified; a null location clears both user service fields.
    this.processEndingTask(taskId, endState, valueContext -> {
      if (userServiceLocation == null) {
        valueContext.setValue(null, BackgroundTaskPaths._Task._UserServiceKey);
        valueContext.setValue(null, BackgroundTaskPaths._Task._UserServiceLocationProperties);
      } else {
        valueContext.setValue(userServiceLocation.getServiceKey().format(),
            BackgroundTaskPaths._Task._UserServiceKey);
        valueContext.setValue(
            BackgroundTaskUtil.serializeUserServiceLocation(userServiceLocation),
            BackgroundTaskPaths._Task._UserServiceLocationProperties);
      }

      return null;
    });
  }

  /**
   * Requires a cached instance and accepts any target state without checking transitions.
   */
  public void updateTaskState(BackgroundTaskId taskId, BackgroundTaskState state) {
    BackgroundTaskInstance taskInstance = this.instanceCaches.get(taskId);
    if (taskInstance == null) {
      throw new BackgroundTaskException(
          String.format("Cannot find the background task %s.", taskId.toString()));
    }

    // Skipping an unchanged state avoids a session and a table write.
    if (state == taskInstance.getState()) {
      return;
    }

    this.persistTaskInstanceState(taskId, state);
    taskInstance.setState(state);
    this.instanceCaches.put(taskId, taskInstance);
  }

  public BackgroundTaskInstance getTaskInstance(BackgroundTaskId taskId) {
    return this.instanceCaches.get(taskId);
  }

  /**
   * Drops only the cached instance; the record stays, after which setProgression and
   * updateTaskState throw and reads return the record without runtime state.
   */
  public void resetTaskInstance(BackgroundTaskId taskId) {
    this.instanceCaches.remove(taskId);
  }

  private void processEndingTask(BackgroundTaskId taskId, BackgroundTaskEndState endState,
      Function<ValueContextForUpdate, Void> advancedValueContext)
      throws BackgroundTaskException {
    BackgroundTaskInstance taskInstance = this.instanceCaches.get(taskId);
    // A task missing from the cache can still be ended; only its record is updated.
    if (taskInstance != null) {
      BackgroundTaskState currentState = taskInstance.getState();
      if (currentState == BackgroundTaskState.ENDED || currentState == BackgroundTaskState.KILLED) {
        throw new BackgroundTaskException(
            String.format("Cannot ending the processing background task %s.", taskId.toString()));
      }
    }

    // The record is written before the cache changes, so a failed write leaves the cached state
    // untouched.
    this.persistFinishedTaskInstance(taskId, endState, advancedValueContext);
    if (taskInstance != null) {
      taskInstance.setState(BackgroundTaskState.ENDED);
      this.instanceCaches.put(taskId, taskInstance);
    }
  }

  private void persistTaskInstanceState(BackgroundTaskId taskId, BackgroundTaskState state)
      throws BackgroundTaskException {
    AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(this.repository);
    Adaptation record = taskTable.lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(taskId.toString()));
    if (record == null) {
      throw new BackgroundTaskException(
          String.format("Cannot find the background task %s.", taskId));
    }

    // States are stored as enum ordinals, so reordering the enum constants changes what stored
    // values mean.
    int stateValue = state.ordinal();
    // The stored value is compared, not the cached one, so a record that already holds this state
    // is not written again.
    if (stateValue == record.get_int(BackgroundTaskPaths._Task._State)) {
      return;
    }

    // The context is cast to ProcedureContextImpl to get an update context for the record looked
    // up above.
    Procedure updateTaskState = procedureContext -> {
      ValueContextForUpdate valueContext = ((ProcedureContextImpl) procedureContext).getContext(
          record);
      valueContext.setValue(stateValue, BackgroundTaskPaths._Task._State);
      procedureContext.doModifyContent(record, valueContext);
    };

    Session session = SessionImpl.createSessionForSystem(this.repository);
    ProgrammaticService ps = ProgrammaticService.createForSession(session,
        taskTable.getContainerAdaptation().getHome());
    ProcedureResult persistResult = ps.execute(updateTaskState);
    if (persistResult.hasFailed()) {
      throw new BackgroundTaskException("Cannot update background task state.",
          persistResult.getException());
    }
  }

  private void persistFinishedTaskInstance(BackgroundTaskId taskId, BackgroundTaskEndState endState,
      Function<ValueContextForUpdate, Void> advancedValueContext)
      throws BackgroundTaskException {
    AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(this.repository);
    Adaptation record = taskTable.lookupAdaptationByPrimaryKey(
        PrimaryKey.parseString(taskId.toString()));
    if (record == null) {
      throw new BackgroundTaskException(
          String.format("Cannot find the background task %s.", taskId));
    }

    BackgroundTaskState currentState = BackgroundTaskUtil.parseState(
        (Integer) record.get(BackgroundTaskPaths._Task._State));

    Object currentEndState = record.get(BackgroundTaskPaths._Task._EndState);
    // A record that already has an end state and is ENDED or KILLED is left unchanged and no error
    // is raised, so the first end state and end date are kept; for tasks that are not cached this
    // is the only guard against ending twice.
    if (currentEndState != null && (
        currentState == BackgroundTaskState.ENDED || currentState == BackgroundTaskState.KILLED)) {
      return;
    }

    int endStateValue = endState.ordinal();
    Procedure updateTaskEndState = procedureContext -> {
      ValueContextForUpdate valueContext = ((ProcedureContextImpl) procedureContext).getContext(
          record);
      // Writes ENDED, the end state ordinal and the current time together; the callback runs after
      // these and can add to or override them.
      valueContext.setValue(BackgroundTaskState.ENDED.ordinal(),
          BackgroundTaskPaths._Task._State);
      valueContext.setValue(endStateValue, BackgroundTaskPaths._Task._EndState);
      valueContext.setValue(new Date(), BackgroundTaskPaths._Task._EndDate);
      if (advancedValueContext != null) {
        advancedValueContext.apply(valueContext);
      }
      procedureContext.doModifyContent(record, valueContext);
    };

    Session session = SessionImpl.createSessionForSystem(this.repository);
    ProgrammaticService ps = ProgrammaticService.createForSession(session,
        taskTable.getContainerAdaptation().getHome());
    ProcedureResult persistResult = ps.execute(updateTaskEndState);
    if (persistResult.hasFailed()) {
      throw new BackgroundTaskException("Cannot update background task end state.",
          persistResult.getException());
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Classes are compared exactly, so an instance of a subclass never equals an instance of this
    // class.
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    BackgroundTaskManagerImpl that = (BackgroundTaskManagerImpl) o;
    return Objects.equals(this.managerIdentifier, that.managerIdentifier);
  }

  @Override
  public int hashCode() {
    return this.hashCode;
  }

}
