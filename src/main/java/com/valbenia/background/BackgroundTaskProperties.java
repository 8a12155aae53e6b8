package com.valbenia.background;

import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.UserReference;

import java.util.Date;

/**
 * The interface of background task properties.
 * 
 */
@EBXAddonAPI
public interface BackgroundTaskProperties {
    /**
     * Returns the module name that creates the background task.
     * 
     * @return module name
     */
    ModuleName getModule();
    
    /**
     * Returns the background task Id.
     *    
     * @return the background task Id or null if the task hasn't created
     */
    BackgroundTaskId getId();

    /**
     * Returns the background task owner.
     * 
     * @return the background task owner.
     */
    UserReference getOwner();

    /**
     * Returns task group title.
     * 
     * @return background task group title.
     */
    UserMessage getTaskGroupTitle();
    
    /**
     * Returns task title.
     * 
     * @return task title.
     */
    UserMessage getTaskTitle();
    
    /**
     * Returns task creation date.
     * 
     * @return task creation date.
     */
    Date getCreationDate();

    /**
     * Returns task end date.
     * 
     * @return task end date.
     */
    Date getEndDate();

    /**
     * Returns context.
     * 
     * @return the context specified in the <code>BackgroundTaskDefinition</code> 
     * for the creation of the task or null if none was specified.
     */
    Object getProviderContext();

    /**
     * Returns the key associated with the task or null if there is no associated key.
     * Creation of another task using exactly the same key is not possible while task exists in the task list.
     * 
     * 
     * @return the unique string key associated with the task.
     */
    String getKey();

    /**
     * Returns task progression step message.
     * 
     * @return the task progression step message specified by the task.
     */
    UserMessage getStepMessage();

    /**
     * Returns task progression.
     * 
     * @return the progression specified by the task.
     */
    Integer getProgression();
}
