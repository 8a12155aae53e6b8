/*
 * Defines the contract every create-task wizard page follows. Only setupDisplay must be
 * implemented; progress-strategy initialisation and the pre-finish hook do nothing by default. The
 * default writePane points the writer at the create-task record and adds the
 * hidden-in-graphical-view row, which pages can reuse through super.writePane.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.workflow.impl.definition.WfsPaths;

interface CreateTaskStep {
    void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator);

    default void initProgressStrategy(final UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext) {}

    default void writePane(UserServicePaneContext aContext, UserServicePaneWriter aWriter) {
        aWriter.setCurrentObject(CreateTaskConstants._CreateTaskKey);
        aWriter.addFormRow(WfsPaths._Pnode._HiddenInGraphicalView);
    }

    default void doBeforeFinish(UserServiceEventContext aContext) { }
}
