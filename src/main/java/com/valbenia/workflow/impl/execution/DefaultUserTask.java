/*
 * A concrete user task that adds nothing to UserTask.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.workflow.UserTask;

final class DefaultUserTask extends UserTask
{
}
