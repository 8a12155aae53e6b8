package com.valbenia.workflow.impl.configuration;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.persistence.MdpEntityOnOccurrence;

/**
 * Notification message record of the workflow configuration.
 * 
 */
public final class WfcNotificationMessage extends MdpEntityOnOccurrence
{
    /**
     * These are the id values of the default offered-to and allocated-to notification messages.
     */
    public static final int OFFERED_TO_DEFAULT_NOTIFICATION_ID = 1;
    public static final int ALLOCATED_TO_DEFAULT_NOTIFICATION_ID = 2;

    /**
     * The entity is bound to the notification message table path. Instances are created through
     * WfcNotificationMessageHelper.
     */
    protected WfcNotificationMessage()
    {
        super(WfsCPaths._NotificationMessage.getPathInSchema());
    }

    /**
     * Returns the value of the simple property Id for this record.
     * 
     * @return The value of the simple property Id.
     */
    public int getId()
    {
        return this.mdpAdapter().get_int(WfsCPaths._NotificationMessage._Id);
    }

    /**
     * 
     * @return the documentation label
     */
    public LabelDescription getDocumentation()
    {
        return (LabelDescription) this.mdpAdapter()
                .get(WfsCPaths._NotificationMessage._Documentation);
    }

    /**
     * 
     * @return the message label
     */
    public LabelDescription getMessage()
    {
        return (LabelDescription) this.mdpAdapter()
                .get(WfsCPaths._NotificationMessage._Message);
    }

    public void setDocumentation(LabelDescription documentation)
    {
        this.mdpAdapter().setValue(documentation,
                WfsCPaths._NotificationMessage._Documentation);
    }

    /**
     * Sets a new value for the simple property Message for this record.
     * 
     * @param documentation
     */
    public void setMessage(LabelDescription documentation)
    {
        this.mdpAdapter().setValue(documentation,
                WfsCPaths._NotificationMessage._Message);
    }

    /**
     * Sets a new value for the simple property Type for this record.
     * 
     * @param type
     */
    public void setType(String type)
    {
        // Store "text" or "html". Any other value makes getType throw.
        this.mdpAdapter().setValue(type, WfsCPaths._NotificationMessage._Type);
    }
    
    /**
     * 
     * @return the type
     */
    public String getTypeAsString()
    {
        return this.mdpAdapter().getString(WfsCPaths._NotificationMessage._Type);
    }
    
    /**
     * 
     * @return the type enum instance, text if not defined
     */
    public Type getType()
    {
    	// An unset type defaults to TEXT. A stored value other than "text" or "html" makes
    	// Type.getType throw IllegalStateException.
    	String type = getTypeAsString();
        return type == null ? Type.TEXT : Type.getType(type);
    }

    /**
     * Notification message type text or HTML.
     * 
     */
    public static final class Type
    {
        /**
         * There are exactly two instances, and the private constructor prevents others, so isText
         * and isHTML can compare by identity.
         */
        public static final Type TEXT = new Type("text"); //$NON-NLS-1$
        public static final Type HTML = new Type("html"); //$NON-NLS-1$
        private final String value;

        
        private Type(String value)
        {
            this.value = value;
        }
    
        /**
         * Get the message type based on the value.
         * 
         * @param value of the type
         * @return the type
         */
        public static Type getType(String value)
        {
            // Matching is exact and case-sensitive. A null value matches neither constant and
            // throws.
            if (Type.TEXT.value.equals(value))
                return Type.TEXT;
            if (Type.HTML.value.equals(value))
                return Type.HTML;
            throw new IllegalStateException("unkown value: " + value);
        }
    
        /**
         * 
         * @return <code>true</code> if the type is a plain text.
         */
        public boolean isText()
        {
            return this == TEXT;
        }
    
        /**
         * 
         * @return <code>true</code> if the type is a HTML.
         */
        public boolean isHTML()
        {
            return this == HTML;
        }
    }
}
