/*
 * Tallies the outcome of a batch run: each call to succeeded, fileFailed or urlWarned adds one to
 * the total and to its own counter, and failures and warnings also store messages per key.
 * getReport builds the summary as text, while logReport sends the same content through the task's
 * log methods and then throws a BuildException when any failure was recorded. Both show per-key
 * warnings only when no failure exists.
 */
package com.valbenia.doc.utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.tools.ant.BuildException;

public final class WorkReport {

    private static final String INDENT = " - ";

    private final CommonAntTask task;
    private int total;
    private int failure;
    private int warning;
    private int succeeded;
    /**
     * Each key maps to its accumulated messages, one per line, each starting with the indent;
     * HashMap keeps no fixed order, so report entries come out in no guaranteed order.
     */
    private final Map<String,String> fileFailures = new HashMap<>();
    private final Map<String,String> urlWarnings = new HashMap<>();

    public WorkReport(CommonAntTask anAntTask) {
        this.task = anAntTask;
    }

    public int getFailure() {
        return this.failure;
    }

    public int getSucceeded() {
        return this.succeeded;
    }

    public int getTotal() {
        return this.total;
    }

    public void succeeded(){
        this.succeeded++;
        this.total++;
    }

    public synchronized void fileFailed(String aKey, String message){
        this.total++;
        this.failure++;
        // Counts are per call, not per key: two calls for key a.xdb with messages x and y leave
        // total and failure at 2 and the entry as the x line and the y line, each prefixed by the
        // indent, joined by a newline.
        String current = getFileErrorMessage(aKey);
        if(current != null) {
            current = current + "\n"+INDENT + message;
            this.fileFailures.put(aKey, current);
        }
        else {
            this.fileFailures.put(aKey, INDENT + message);
        }
    }

    public synchronized void urlWarned(String aKey, String message) {
        this.total++;
        this.warning++;
        String current = getUrlWarningMessage(aKey);
        if(current != null) {
            current = current + "\n"+INDENT + message;
            this.urlWarnings.put(aKey, current);
        }
        else {
            this.urlWarnings.put(aKey, INDENT + message);
        }
    }

    /**
     * Returns an iterator over the map's own key set rather than a copy of the keys.
     */
    public synchronized Iterator<String> filesFailed(){
        return this.fileFailures.keySet().iterator();
    }

    public synchronized Iterator<String> urlWarned() {
        return this.urlWarnings.keySet().iterator();
    }

    public synchronized String getFileErrorMessage(String aKey){
        return this.fileFailures.get(aKey);
    }

    public synchronized String getUrlWarningMessage(String aKey){
        return this.urlWarnings.get(aKey);
    }

    public synchronized String getReport() {
        StringBuilder buffer = new StringBuilder();
        Iterator<String> ite = filesFailed();
        while (ite.hasNext()) {
            String aKey = ite.next();
            buffer.append("[ERROR] File " + aKey + " failed with error:\n");
            buffer.append(getFileErrorMessage(aKey) + "\n");
        }

        // Any failure suppresses the warning details, though the warning count still appears in
        // the summary line below.
        if (this.failure == 0) {
            Iterator<String> ite1 = urlWarned();
            while (ite1.hasNext()) {
                String aKey = ite1.next();
                // The message block follows the colon directly, so its first indented line shares
                // the header's line.
                buffer.append("[WARNING] Url " + aKey + " raises warnings:");
                buffer.append(getUrlWarningMessage(aKey) + "\n");
            }
        }

        buffer.append("Number of handled items: " + this.total + " - Failures: "
                + this.failure + " - Warnings: " + this.warning + " - Success: "
                + this.succeeded + "\n");

        // Failure outranks warning; the plural s is dropped only for a count of exactly 1, giving
        // 1 error but 3 errors.
        if (this.failure > 0) {
            buffer.append("Procedure fails with " + this.failure + " error"
                    + (this.failure == 1 ? "" : "s") + " !");
        } else if (this.warning > 0) {
            buffer.append("Procedure ends with " + this.warning + " warning"
                    + (this.warning == 1 ? "" : "s") + " !");
        } else {
            buffer.append("Procedure ends successfully.");
        }
        return buffer.toString();
    }

    public synchronized void logReport() {
        Iterator<String> ite = filesFailed();
        while (ite.hasNext()) {
            String aKey = ite.next();
            task.logErrorWithErrorHeader("File " + aKey + " failed with error:");
            task.logError(getFileErrorMessage(aKey));
        }

        if (this.failure == 0) {
            Iterator<String> ite1 = urlWarned();
            while (ite1.hasNext()) {
                String aKey = ite1.next();
                task.logWarnWithWarningHeader("URL " + aKey + " raises warnings:");
                task.logWarn(getUrlWarningMessage(aKey));
            }
        }

        String globalMessage = "Number of handled items: " + this.total + " - Failures: "
                + this.failure + " - Warnings: " + this.warning + " - Success: "
                + this.succeeded;
        // The summary's level follows the worst outcome: error if any failure, warn if only
        // warnings, info otherwise.
        if (this.failure > 0) {
            task.logError(globalMessage);
        } else if (this.warning > 0) {
            task.logWarn(globalMessage);
        } else {
            task.logInfo(globalMessage);
        }

        // Throwing comes last, after every detail and the summary are logged, so the output is
        // complete before the Ant build stops.
        if (this.failure > 0) {
            // Failures make the build fail.
            throw new BuildException("Procedure fails with " + this.failure + " error"
                    + (this.failure == 1 ? "" : "s") + " !");
        } else if (this.warning > 0) {
            task.logWarn("Procedure ends with " + this.warning + " warning"
                    + (this.warning == 1 ? "" : "s") + " !");
        } else {
            task.logInfo("Procedure ends successfully.");
        }

    }

}
