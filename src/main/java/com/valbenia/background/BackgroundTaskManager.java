package com.valbenia.background;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.background.impl.BackgroundTaskManagerFactory;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.UserReference;

import java.util.List;

/**
 * The interface for managing background tasks.
 * 
 *
 */
@EBXAddonAPI
public interface BackgroundTaskManager {
    /**
     * Gets cached background task manager instance.
     * 
     * @param repository The EBX repository, can not be null
     * @param module The module name
     * @param backgroundTaskProviderId The background task provider Id, can not be null
     * 
     * @return null when can not create background task manager instance.
     * 
     * @throws NullPointerException if repository, module or provider id is null
     */
    public static BackgroundTaskManager get(Repository repository, ModuleName module, String backgroundTaskProviderId) {
        // Delegates to the shared factory. The result can be null when no manager can be created
        // for the module and provider, so callers must check it before creating tasks.
        return BackgroundTaskManagerFactory.getInstance().getTaskManagerInstance(repository, module, backgroundTaskProviderId);
    }

    /**
     * Creates a background task.
     * 
     * @param taskDefinition The task definition.
     * 
     * @return The background task id.
     * 
     * @throws NullPointerException if task definition is null
     * @throws BackgroundTaskException If cannot create a background task.
     * 
     * @see BackgroundTaskDefinition
     */
    BackgroundTaskId createTask(BackgroundTaskDefinition taskDefinition);
    
    /**
     * Gets a task properties.
     * This method also returns background task properties that end date is not null.
     * 
     * @param taskId The task id.
     * 
     * @return Null will be returned if task cannot be found by id or the state is not pending, running, interrupting or failed.
     * 
     * @throws NullPointerException if task id is null.
     */
    BackgroundTaskProperties getTask(BackgroundTaskId taskId);
    
    /**
     * Gets all background tasks own by the user.
     * 
     * @param user The background task owner's user reference, can not be null.
     * 
     * @return Empty list will be returned if user doesn't own any background task.
     * 
     * @throws NullPointerException if user is null.
     */
    List<BackgroundTaskProperties> getAllUserTasks(UserReference user);
    
    /**
     * Sets a task progression.
     * 
     * @param taskId The background task's Id, can not be null.
     * @param stepMessage The task processing message.
     * @param progression The task processing progression.
     * 
     * @throws NullPointerException if task id is null.
     */
    void setProgression(BackgroundTaskId taskId, UserMessage stepMessage, Integer progression);

    /**
     * Ends a task.
     * 
     * @param taskId The background task's Id.
     * @param endState The task end state.
     * 
     * @throws NullPointerException if task id is null.
     */
    void endTask(BackgroundTaskId taskId, BackgroundTaskEndState endState);

    /**
     * Ends a task.
     * 
     * @param taskId The background task's Id.
     * @param endState The task end state.
     * @param redirectUri service to execute after completion
     * 
     * @throws NullPointerException if taskId or redirectUri is null.
     */
    void endTask(BackgroundTaskId taskId, BackgroundTaskEndState endState, BackgroundTaskUserServiceLocation redirectUri);
}
