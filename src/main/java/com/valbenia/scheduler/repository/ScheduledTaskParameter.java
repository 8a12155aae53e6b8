package com.valbenia.scheduler.repository;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;

/**
 * Simple Java bean representing a parameter to be supplied to a Cron Task.
 * <ul>
 * <li><b>key</b>: the name of the parameter<br/>
 * <li><b>value</b>: its value<br/>
 * </ul>
 */
@EBXInternalAPI
public final class ScheduledTaskParameter
{
    /* Simple Java bean description fields */

    private String key;

    /**
     * Both fields stay null with the no-argument constructor.
     */
    private String value;

    /* constructors */

    /**
     * Creates an empty parameter.
     */
    public ScheduledTaskParameter()
    {
    }

    /**
     * Constructor that creates a parameter with the specified key and value.<br/>
     * A parameter definition like the following:
     * 
     * <pre>
     * ScheduledTaskParameter parameter = new ScheduledTaskParameter( &quot;timeout&quot;, &quot;30&quot; );
     * </pre>
     * <p>
     * creates an object:
     * 
     * <pre>
     * {
     *     key   --&gt; timeout
     *     value --&gt; 30
     * }
     * </pre>
     * 
     * @param aKey
     *           The name of the parameter
     * @param aValue
     *           The value of the parameter
     */
    public ScheduledTaskParameter(final String aKey, final String aValue)
    {
        this.key = aKey;
        this.value = aValue;
    }

    /* Java bean Schema */
    public static void osdDefineType(final Schema aSchema)
    {
        // Each of key and value is declared with exactly one occurrence, so neither may be omitted
        // or repeated.
        final TypeFacade theJavaBeanFacade = aSchema.createTypeFacade(ScheduledTaskParameter.class);

        // Key
        theJavaBeanFacade.createSubType(SchedulerAdaptationPaths._parameterKeyKey, new TypeString());
        theJavaBeanFacade.setMinOccurs(1);
        theJavaBeanFacade.setMaxOccurs(1);
        theJavaBeanFacade.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Key_Label());

        // Value
        theJavaBeanFacade.createSubType(SchedulerAdaptationPaths._parameterValueKey, new TypeString());
        theJavaBeanFacade.setMinOccurs(1);
        theJavaBeanFacade.setMaxOccurs(1);
        theJavaBeanFacade.setLabel(CoreSchemasMessages.get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Value_Label());
    }

    /**
     * Gets the key name of the parameter.
     * 
     * @return the name associated with the parameter
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * Gets the value of the parameter.
     * 
     * @return the value associated with the key of the parameter.
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * Sets the parameter key name directly.
     * 
     * @param aKey
     *           the new name of the key
     */
    public void setKey(final String aKey)
    {
        this.key = aKey;
    }

    /**
     * Sets the parameter value directly.
     * 
     * @param aValue
     *           the new value of the key
     */
    public void setValue(final String aValue)
    {
        this.value = aValue;
    }

}
