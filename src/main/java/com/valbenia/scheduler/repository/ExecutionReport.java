package com.valbenia.scheduler.repository;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.search.strategy.SearchStrategySpec;

/**
 * Simple Java bean representing an execution report. <br/>
 * Holds an information text and a <i>timestamp</i> field storing the date and time at which the report was created.
 */
@EBXInternalAPI
public final class ExecutionReport
{
    /* Simple Java bean description fields */

    private java.util.Date timeStamp;

    /**
     * Both fields stay null with the no-argument constructor. Only the one-argument constructor
     * stamps the time.
     */
    private String information;

    /* constructor */

    /**
     * Creates an empty report.
     */
    public ExecutionReport()
    {
    }

    /**
     * Constructor specifying the report messages:
     * 
     * <pre>
     * ExecutionReport report = new ExecutionReport( &quot;INFORMATION: No error messages&quot; );
     * </pre>
     * 
     * @param anInformation
     *           the information text of the report
     */
    public ExecutionReport(final String anInformation)
    {
        // The timestamp is taken at construction, not when the report is stored.
        this.timeStamp = new java.util.Date();
        this.information = anInformation;
    }

    /**
     * The AspectKey
     */
    public static final AspectKey _informationKey = AspectKey.forName("information"); //$NON-NLS-1$

    /**
     * The AspectKey
     */
    public static final AspectKey _timeStampKey = AspectKey.forName("timeStamp"); //$NON-NLS-1$

    /* Java Bean Schema. */
    public static void osdDefineType(final Schema aSchema)
    {
        // The key names used for the subtypes, "timeStamp" and "information", match the bean's
        // field names.
        final TypeFacade theJavaBeanFacade = aSchema.createTypeFacade(ExecutionReport.class);

        theJavaBeanFacade.createSubType(ExecutionReport._timeStampKey, new TypeDateTime());
        theJavaBeanFacade.setMinOccurs(1);

        theJavaBeanFacade.createSubType(ExecutionReport._informationKey, new TypeString());
        theJavaBeanFacade.setMinOccurs(1);
    }

    public static void setDefaultStrategy(final SchemaBuilderAdvancedFeaturesContext aBuilder, final Path aBasePath,
        final SearchStrategySpec<String> anInformation)
    {
        // A null builder or base path makes this call do nothing.
        if ((aBuilder != null) && (aBasePath != null))
        {
            // Only the information field gets a search strategy. The timestamp gets none.
            aBuilder.setDefaultStrategy(aBasePath.add(ExecutionReport._informationKey), anInformation);
        }
    }

    /**
     * Return the report timestamp
     * 
     * @return the time the report was made.
     */
    public java.util.Date getTimeStamp()
    {
        return this.timeStamp;
    }

    /**
     * Sets the timestamp directly.
     * 
     * @param timeStamp
     *           the new timestamp
     */
    public void setTimeStamp(final java.util.Date timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    /**
     * Return the information string stored in the report
     * 
     * @return the information string of the report.
     */
    public String getInformation()
    {
        return this.information;
    }

    /**
     * Sets the information string directly.
     * 
     * @param info
     *           the new information string
     */
    public void setInformation(final String info)
    {
        this.information = info;
    }

}
