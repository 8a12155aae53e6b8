/*
 * Renders a cron record's label as its task value, then " - ", then its schedule value, for
 * example "taskValue - scheduleValue".
 */
package com.valbenia.scheduler.repository;

import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererContext;

public final class LabelCronTable implements UILabelRenderer
{

    @Override
    public void displayLabel(final UILabelRendererContext aContext)
    {
        aContext.add(aContext.displayOccurrenceValue(SchedulerAdaptationPaths._cronTaskPath, true));
        aContext.add(" - "); // $NON-NLS-1$
        aContext.add(aContext.displayOccurrenceValue(SchedulerAdaptationPaths._cronSchedulePath, true));
    }
}
