/*
 * Renders a result record's label by joining its cron, start and status values with " - ", so a
 * record reads like "cronValue - startValue - statusValue".
 */
package com.valbenia.scheduler.repository;

import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

public final class LabelResultTable implements UILabelRenderer
{

    public void displayLabel(final UILabelRendererContext aContext)
    {
        aContext.add(aContext.displayOccurrenceValue(SchedulerAdaptationPaths._cronPath, true));
        aContext.add(" - "); // $NON-NLS-1$
        aContext.add(aContext.displayOccurrenceValue(SchedulerAdaptationPaths._startPath, true));
        aContext.add(" - "); // $NON-NLS-1$
        aContext.add(aContext.displayOccurrenceValue(SchedulerAdaptationPaths._statusPath, true));
    }

}
