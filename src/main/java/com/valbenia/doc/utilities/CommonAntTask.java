/*
 * Wraps Ant's Task.log with one method per message level, so subclasses log without passing
 * Project priority constants. The header variants prepend a fixed prefix to the text, and
 * logException turns a throwable's full stack trace into a single error-level message.
 */
package com.valbenia.doc.utilities;

import com.valbenia.build.EBXAddonBuild;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/** Just a common class used to log with more simplicity. */
@EBXAddonBuild
public abstract class CommonAntTask extends Task {

    public static final String WARNING_PREFIX = "[WARNING] ";
    public static final String ERROR_PREFIX = "[ERROR] ";

    public void logDebug(String aString) {
        log(aString, Project.MSG_DEBUG);
    }

    public void logInfo(String aString) {
        log(aString, Project.MSG_INFO);
    }

    public void logWarn(String aString) {
        log(aString, Project.MSG_WARN);
    }

    public void logWarnWithWarningHeader(String aString) {
       log(WARNING_PREFIX + aString, Project.MSG_WARN);
    }

    public void logError(String aString) {
        log(aString, Project.MSG_ERR);
    }

    public void logErrorWithErrorHeader(String aString) {
        log(ERROR_PREFIX + aString, Project.MSG_ERR);
     }

    public void logException(Throwable ex) {
        // The trace is printed into an in-memory writer that is closed, which flushes it, before
        // reading, so logError gets the whole trace, nested causes included, as one string.
        StringWriter traceWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(traceWriter, false);
        ex.printStackTrace(printWriter);
        printWriter.close();
        logError(traceWriter.toString());
    }

}
