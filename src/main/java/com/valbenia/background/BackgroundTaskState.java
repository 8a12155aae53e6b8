package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

/**
 * The available task states. 
 * The state changes depending on the events during the task's lifecycle.
 * 
 *
 */
@EBXAddonAPI
public enum BackgroundTaskState {
    /**
     * The task has created and pending for processing.
     */
    PENDING,
    /**
     * The task is now processing.
     */
    RUNNING,
    /**
     * The task processing is interrupting and is waiting for ended.
     */
    INTERRUPTING,
    /**
     * Task processing ended.
     */
    ENDED,
    /**
     * Task processing died.
     */
    KILLED,
}
