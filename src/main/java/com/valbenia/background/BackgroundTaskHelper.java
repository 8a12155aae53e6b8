package com.valbenia.background;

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
import com.valbenia.background.configuration.BackgroundTaskPaths;
import com.valbenia.background.impl.BackgroundTaskInstance;
import com.valbenia.background.impl.BackgroundTaskInstanceProperties;
import com.valbenia.background.impl.BackgroundTaskManagerFactory;
import com.valbenia.background.impl.BackgroundTaskManagerImpl;
import com.valbenia.background.impl.BackgroundTaskUtil;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Allow application to perform usecases around background task.
 *
 */
@EBXInternalAPI
public final class BackgroundTaskHelper {
    /**
     * Owner column path, used to build the XPath filter that limits non-administrators to their
     * own tasks.
     */
    private static final String OWNER_PATH = BackgroundTaskPaths._Task._Owner.format();
    /**
     * Matches every task whose stored state is neither ENDED nor KILLED, so PENDING, RUNNING and
     * INTERRUPTING rows. State is stored as the enum ordinal, so with the declared order this
     * compares against 3 and 4. Reordering the enum constants changes which rows match.
     */
    private static final String CLEAN_UP_PREDICATE = 
        BackgroundTaskPaths._Task._State.format() + "!=" + BackgroundTaskState.ENDED.ordinal() + " and " +
        BackgroundTaskPaths._Task._State.format() + "!=" + BackgroundTaskState.KILLED.ordinal();

    /**
     * Kill background tasks that are in processing state.
     * 
     * @param repository
     * @param session
     * 
     * @throws BackgroundTaskException 
     */
    public static void killProcessingBackgroundTasks(Repository repository, Session session) throws BackgroundTaskException {
        AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(repository);
        
        // Marks every unterminated task as KILLED, whoever owns it.
        Procedure cleanupTasks = procedureContext -> {
            // Try-with-resources closes the result even when an update throws mid-loop.
            try (RequestResult requestResult = taskTable.createRequestResult(CLEAN_UP_PREDICATE)) {
                Adaptation record;
                while ((record = requestResult.nextAdaptation()) != null) {
                    // Relies on the procedure context being a ProcedureContextImpl; any other
                    // implementation throws ClassCastException here.
                    ValueContextForUpdate valueContext = ((ProcedureContextImpl)procedureContext).getContext(record);
                    // Written as an Integer ordinal, the same encoding the predicate and
                    // isStateTerminated compare against.
                    valueContext.setValue(Integer.valueOf(BackgroundTaskState.KILLED.ordinal()), BackgroundTaskPaths._Task._State);
                    procedureContext.doModifyContent(record, valueContext);
                }
            }
        };
        
        // Runs in the caller's session on the dataspace that holds the task table.
        ProgrammaticService ps = ProgrammaticService.createForSession(session, taskTable.getContainerAdaptation().getHome());
        ProcedureResult persistResult = ps.execute(cleanupTasks);
        // A failed procedure is rethrown with its cause instead of being ignored.
        if (persistResult.hasFailed()) {
            throw new BackgroundTaskException("Cannot cleanup processing background tasks.", persistResult.getException());
        }
    }

    /**
     * Get task properties. Only task belongs to current user or the logged in user is 
     * an administrator can be returned.
     * 
     * @param user The logged in user.
     * @param taskId The task id.
     * 
     * @return can be null if cannot find the given task.
     * 
     * @throws NullPointerException if user or task id is null
     */
    public static BackgroundTaskInstanceProperties getTask(UserReference user, BackgroundTaskId taskId) throws NullPointerException {
        Objects.requireNonNull(user);
        Objects.requireNonNull(taskId);
        
        BackgroundTaskManagerFactory managerFactory = BackgroundTaskManagerFactory.getInstance();
        Repository repository = managerFactory.getRepository();                
        AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(repository);

        // make a query to specified adaptation
        Adaptation taskRecord = taskTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(taskId.toString()));
        // An unknown id gives null, not an exception.
        if (taskRecord == null) {
            return null;
        }
        
        // Administrators can read any task; everyone else only tasks they own.
        if (!BackgroundTaskUtil.isBackgroundTaskAdministrator(repository, user)) {
            UserReference taskOwner = UserReference.forUser(taskRecord.getString(BackgroundTaskPaths._Task._Owner));
            // if the user is not owner, return null
            if (!user.equals(taskOwner)) {
                // A non-owner gets the same null as a missing task, so the caller cannot tell the
                // two cases apart.
                return null;
            }
        }
        
        String moduleName = taskRecord.getString(BackgroundTaskPaths._Task._ModuleName);
        String providerId = taskRecord.getString(BackgroundTaskPaths._Task._ProviderId);
        BackgroundTaskManagerImpl taskManager = managerFactory.lookupTaskManager(moduleName, providerId);        
        // With no registered manager the instance stays null, and properties are still read from
        // the record.
        BackgroundTaskInstance taskInstance = taskManager == null ? null : taskManager.getTaskInstance(taskId);
        return BackgroundTaskUtil.readTaskProperties(taskRecord, taskInstance);
    }
    
    /**
     * Get all background tasks of specifed user.
     * 
     * All backgound tasks can be returned if user is an administrator, otherwise only return background tasks of this user.
     * 
     * @param user The logged in user.
     * 
     * @return empty if user doen't own any tasks.
     * 
     * @throws NullPointerException if user is null
     */
    public static List<BackgroundTaskInstanceProperties> getAllUserTasks(UserReference user) throws NullPointerException {
        Objects.requireNonNull(user);
        
        BackgroundTaskManagerFactory managerFactory = BackgroundTaskManagerFactory.getInstance();
        Repository repository = managerFactory.getRepository();                
        AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(repository);
        // sort the return in the creation date desc order
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(BackgroundTaskPaths._Task._CreationDate, false);
        
        Request request = taskTable.createRequest();
        request.setSortCriteria(sortCriteria);
        
        // Administrators get the whole table unfiltered.
        if (!BackgroundTaskUtil.isBackgroundTaskAdministrator(managerFactory.getRepository(), user)) {
            // predicate with only tasks of the current user
            StringBuilder predicateBuilder = new StringBuilder(OWNER_PATH)
                .append('=').append(XPathExpressionHelper.encodeLiteralStringWithDelimiters(user.getUserId()));
            // The user id is encoded as a delimited XPath literal, so quotes in the id cannot
            // alter the predicate.
            request.setXPathFilter(predicateBuilder.toString());
        }
        
        try (RequestResult requestResult = request.execute()) {
            List<BackgroundTaskInstanceProperties> result = new ArrayList<>();
            Adaptation record;
            while ((record = requestResult.nextAdaptation()) != null) {
                String moduleName = record.getString(BackgroundTaskPaths._Task._ModuleName);
                String providerId = record.getString(BackgroundTaskPaths._Task._ProviderId);

                BackgroundTaskInstance taskInstance = null;
                BackgroundTaskManagerImpl taskManager = managerFactory.lookupTaskManager(moduleName, providerId);
                if (taskManager != null) {
                    // The Id column must parse as a UUID, otherwise IllegalArgumentException. It
                    // is only parsed when a manager exists.
                    BackgroundTaskId taskId = new BackgroundTaskId(UUID.fromString(record.getString(BackgroundTaskPaths._Task._Id)));
                    taskInstance = taskManager.getTaskInstance(taskId);
                }

                // Rows whose manager is not found are still returned.
                result.add(BackgroundTaskUtil.readTaskProperties(record, taskInstance));
            }
            return result;
        }
    }

    /**
     * Cancels the specified background task processing. Processing will be cancelled only if task is not in ENDED, KILLED
     * or INTERRUPTING state.
     * Don't perform anything if task cannot be found.
     * 
     * @param user The logged in user.
     * @param taskId The task to cancel.
     * 
     * @return BackgroundTaskActionResult result of the task cancel action.
     * 
     * @throws NullPointerException if user or task id is null
     */
    public static BackgroundTaskActionResult cancelBackgroundTask(UserReference user, BackgroundTaskId taskId) throws NullPointerException {
        Objects.requireNonNull(user);
        Objects.requireNonNull(taskId);

        // Only tasks the factory holds in memory can be cancelled. A task present only as a table
        // record gets an error result.
        BackgroundTaskInstance taskInstance = BackgroundTaskManagerFactory.getInstance().getTaskInstance(taskId);
        if (taskInstance == null) {
            return BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Cannot find the background task."));
        }
        
        // The task doesn't have the cancel method.
        Consumer<BackgroundTaskProperties> cancelMethod = taskInstance.getCancelMethod();
        if (cancelMethod == null) {
            return BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("The background task doesn't have cancel method."));
        }
        
        // The task cannot interrup
        BackgroundTaskState currentState = taskInstance.getState();
        // INTERRUPTING is refused too, so a second cancel never calls the cancel method again.
        if (currentState == BackgroundTaskState.KILLED || 
            currentState == BackgroundTaskState.ENDED || 
            currentState == BackgroundTaskState.INTERRUPTING) {
            return BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Cannot cancel the ended background task."));
        }

        BackgroundTaskManagerFactory managerFactory = BackgroundTaskManagerFactory.getInstance();
        // The state checks run before the permission check, so a non-owner may see a state error
        // first.
        if (!user.equals(taskInstance.getOwner()) && !BackgroundTaskUtil.isBackgroundTaskAdministrator(managerFactory.getRepository(), user)) {
            return BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Don't have permission to cancel background task."));
        }
        
        try {
            // update state to INTERRUPTING
            BackgroundTaskState newState = BackgroundTaskState.INTERRUPTING;
            BackgroundTaskManagerImpl taskManager = managerFactory.lookupTaskManager(taskInstance.getTaskManagerIdentifier());
            // The state is set before the cancel method runs, and it is not reverted if that
            // method throws.
            taskManager.updateTaskState(taskId, newState);
            
            // call the cancel method            
            BackgroundTaskProperties taskProperties = taskManager.getTask(taskId);
            // The cancel method receives properties read after the state change, so it sees
            // INTERRUPTING.
            cancelMethod.accept(taskProperties);
        } catch(Exception ex) {
            // Any exception here, including from the manager lookup or the state update, becomes
            // an error result instead of propagating.
            return BackgroundTaskActionResult.error(taskId, ex);
        }
        
        return BackgroundTaskActionResult.success(taskId);
    }
    
    /**
     * Clean up specifed list of background tasks if possible.
     * 
     * Terminated background tasks will be removed from memory and also from database, 
     * the processing tasks (state is neither ENDED nor KILLED) won't be deleted.
     * If a task doesn't belong to the logged in user, and user is not an administrator, the task won't be deleted.
     * A task won't be deleted if cannot find the task by task id.
     * 
     * @param user The logged in user.
     * @param taskIds The id list of background tasks to clean up.
     * 
     * @return BackgroundTaskActionResult list of the delete result.
     * 
     * @throws BackgroundTaskException if can not delete tasks.
     * @throws NullPointerException if user or task id list is null
     */
    @SuppressWarnings("deprecation")
    public static List<BackgroundTaskActionResult> cleanUpBackgroundTasks(UserReference user, Collection<BackgroundTaskId> taskIds) throws BackgroundTaskException, NullPointerException {
        Objects.requireNonNull(user);
        Objects.requireNonNull(taskIds);

        // Results follow the iteration order of taskIds. Null ids produce no entry, so the list
        // can be shorter than the input.
        List<BackgroundTaskActionResult> cleanUpResults = new ArrayList<>(taskIds.size());
        BackgroundTaskManagerFactory managerFactory = BackgroundTaskManagerFactory.getInstance();
        Repository repository = managerFactory.getRepository();
        AdaptationTable taskTable = BackgroundTaskUtil.getTaskTable(repository);
        
        // Cleanup instances are shared by class name for this one call. A null value records a
        // class that could not be loaded, so it is not looked up again.
        Map<String, BackgroundTaskCleanUp> cleanUpInstances = new HashMap<>();
        
        // delete using a procedure
        Procedure deleteProcedure = procedureContext -> {
            for (BackgroundTaskId taskId : taskIds) {
                // A null id is skipped with no result.
                if (taskId == null) {
                    continue;
                }
                
                Adaptation record = taskTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(taskId.toString()));            
                if (record == null) {
                    cleanUpResults.add(BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Cannot find background task.")));
                    continue;
                }

                // Only ENDED or KILLED tasks are deleted.
                if (!isStateTerminated(record)) {
                    cleanUpResults.add(BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Cannot delete the processing background task.")));
                    continue;
                }

                // The procedure runs under a system session, so this check is what restricts
                // non-administrators to their own tasks.
                if (!BackgroundTaskUtil.isBackgroundTaskAdministrator(repository, user)) {
                    UserReference owner = UserReference.forUser(record.getString(BackgroundTaskPaths._Task._Owner));
                    if (!user.equals(owner)) {
                        cleanUpResults.add(BackgroundTaskActionResult.error(taskId, new BackgroundTaskException("Don't have permission to delete background task.")));
                        continue;                    
                    }
                }
                
                // Delete it now
                procedureContext.doDelete(record.getAdaptationName(), false);
                
                // get task instance
                String moduleName = record.getString(BackgroundTaskPaths._Task._ModuleName);
                String providerId = record.getString(BackgroundTaskPaths._Task._ProviderId);
                BackgroundTaskManagerImpl taskManager = managerFactory.lookupTaskManager(moduleName, providerId);
                // The instance is fetched before it is reset below, so cleanUp still receives the
                // in-memory state.
                BackgroundTaskInstance taskInstance = taskManager == null ? null : taskManager.getTaskInstance(taskId);
                
                // Remove task instance in memory
                if (taskManager != null) {
                    // Drops the in-memory instance once its record has been deleted.
                    taskManager.resetTaskInstance(taskId);
                }
                
                String cleanUpClassName = record.getString(BackgroundTaskPaths._Task._CleanUpClass);
                // Don't have the cleanup class
                if (StringUtils.isEmpty(cleanUpClassName)) {
                    // With no cleanup class the task counts as a success.
                    cleanUpResults.add(BackgroundTaskActionResult.success(taskId));
                    continue;
                }
                
                // Load the cleanup class instance if is first time call.
                if (!cleanUpInstances.containsKey(cleanUpClassName)) {
                    BackgroundTaskCleanUp cleanUpInstance = null;
                    Class<?> cleanUpClass = null;
                    
                    try {
                        // The class is looked up first with this class's loader, then with the
                        // task module's loader.
                        cleanUpClass = BackgroundTaskHelper.class.getClassLoader().loadClass(cleanUpClassName);
                    } catch (ClassNotFoundException ex) {}
                                        
                    if (cleanUpClass == null) {
                        try {
                            cleanUpClass = ModuleName.forString(moduleName).resolve().findClass(cleanUpClassName);
                        } catch (ClassNotFoundException ex) {}
                    }

                    if (cleanUpClass != null) {
                        try {
                            // Needs an accessible no-arg constructor. A class that is not a
                            // BackgroundTaskCleanUp throws ClassCastException, which is not caught
                            // here.
                            cleanUpInstance = (BackgroundTaskCleanUp) cleanUpClass.getDeclaredConstructor().newInstance();
                        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
                            // Throwing here leaves the procedure, so the remaining ids are not
                            // processed.
                            throw new BackgroundTaskException(String.format("Cannot initialize the background task's cleanup instance for %s.", cleanUpClassName), ex);
                        }
                    }
                    
                    // add the instance to a map, keeps same instance for next time
                    cleanUpInstances.put(cleanUpClassName, cleanUpInstance);
                }

                BackgroundTaskCleanUp cleanUpInstance = cleanUpInstances.get(cleanUpClassName);
                // If the class was found in neither loader, the task counts as a success without
                // any cleanup.
                if (cleanUpInstance == null) {
                    cleanUpResults.add(BackgroundTaskActionResult.success(taskId));
                    continue;
                }

                // Create task properties from database
                BackgroundTaskInstanceProperties taskProperties = BackgroundTaskUtil.readTaskProperties(record, taskInstance);
                
                // cleanUp runs after the record is deleted. Its failure is recorded for this task
                // only, and the loop continues.
                try {
                    // call the task clean clean up method after delete task record successful.
                    cleanUpInstance.cleanUp(taskProperties);
                    cleanUpResults.add(BackgroundTaskActionResult.success(taskId));
                } catch(Exception ex) {
                    cleanUpResults.add(BackgroundTaskActionResult.error(taskId, ex));
                }
            }
        };
        
        // Create a session as admin
        Session session = SessionImpl.createSessionForSystem(repository);

        /// delete tasks by procedure
        ProgrammaticService ps = ProgrammaticService.createForSession(session, taskTable.getContainerAdaptation().getHome());
        ProcedureResult persistResult = ps.execute(deleteProcedure);
        if (persistResult.hasFailed()) {
            // The per-task results gathered so far are discarded when the procedure fails.
            throw new BackgroundTaskException("Cannot delete background tasks.", persistResult.getException());
        }

        // Clear all task cleanup instances
        cleanUpInstances.clear();
        
        return cleanUpResults;
    }
    
    /**
     * Returns <code>true</code> if the specifed background task is terminated.
     * A terminated state refers to BackgroundTaskState#ENDED or BackgroundTaskState#KILLED
     * 
     * @param backgroundTask
     * 
     * @return <code>true</code>/<code>false</code>
     */
    public static boolean isStateTerminated(BackgroundTaskInstanceProperties backgroundTask) {
        return BackgroundTaskState.ENDED.equals(backgroundTask.getState()) || BackgroundTaskState.KILLED.equals(backgroundTask.getState());
    }    
    
    // Returns <code>true</code> if the specifed background task is terminated.
    private static boolean isStateTerminated(Adaptation backgroundTask) {
        // The state is stored as an Integer ordinal, so it is compared as Integer. A null state
        // counts as not terminated.
        Object state = backgroundTask.get(BackgroundTaskPaths._Task._State);
        return Integer.valueOf(BackgroundTaskState.ENDED.ordinal()).equals(state) 
            || Integer.valueOf(BackgroundTaskState.KILLED.ordinal()).equals(state);
    }
}
