/*
 * Supplies message references for the workflow launcher schema, where each public String constant
 * holds one message key and each static getter wraps the matching key in a new UserMessageRefXML.
 * The constants and getters pair one to one, 33 of each. Each getter's name is the constant's name
 * with the leading P dropped and get_ put in front. No mutable state exists: the only fields are
 * final constants, so the getters need no setup and can be called in any order. Every getter
 * passes Severity.INFO and BASE_NAME, and only the publication-not-found getter takes an argument,
 * which it places in a one-element array.
 */
package com.valbenia.i18n.xsdSchema;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class workflowLaunchersMessages
{
    /**
     * Bundle base name passed as the third constructor argument of every UserMessageRefXML built
     * here. All 33 keys below are requested against this single base, so moving the entries to
     * another base means changing this one value rather than each getter.
     */
    public static final String BASE_NAME = "com.valbenia.i18n.xsdSchema.workflowLauncher";
    /**
     * Set once, at class initialization, to the loader that defined this class. It is public and
     * static, so code that resolves the BASE_NAME bundle can use the same loader as this class.
     */
    public static final ClassLoader CLASS_LOADER = workflowLaunchersMessages.class.getClassLoader();
    /**
     * Keys follow a dotted path: complexType, then the schema type (launchersType or
     * workflowToLaunchType), then a field, then a role such as label or description. For example,
     * complexType.launchersType.dataModel.label splits into type launchersType, field dataModel
     * and role label. Each string is handed to UserMessageRefXML unchanged, so editing one changes
     * which entry is requested.
     */
    public static final String PComplexType_LaunchersType_DataModel_Description = "complexType.launchersType.dataModel.description";
    public static final String PComplexType_LaunchersType_DataModel_Label = "complexType.launchersType.dataModel.label";
    public static final String PComplexType_LaunchersType_Definition_Description = "complexType.launchersType.definition.description";
    public static final String PComplexType_LaunchersType_Definition_Label = "complexType.launchersType.definition.label";
    /**
     * A three-part key such as this one, complexType.launchersType.description, belongs to the
     * type as a whole rather than to one of its fields.
     */
    public static final String PComplexType_LaunchersType_Description = "complexType.launchersType.description";
    /**
     * Disabled and Enabled are type-level keys with no label or description suffix, unlike the
     * field keys around them.
     */
    public static final String PComplexType_LaunchersType_Disabled = "complexType.launchersType.disabled";
    public static final String PComplexType_LaunchersType_EnableConfirmation_Description = "complexType.launchersType.enableConfirmation.description";
    public static final String PComplexType_LaunchersType_EnableConfirmation_Label = "complexType.launchersType.enableConfirmation.label";
    public static final String PComplexType_LaunchersType_Enabled = "complexType.launchersType.enabled";
    public static final String PComplexType_LaunchersType_Id_Description = "complexType.launchersType.id.description";
    public static final String PComplexType_LaunchersType_Id_Label = "complexType.launchersType.id.label";
    public static final String PComplexType_LaunchersType_Label = "complexType.launchersType.label";
    public static final String PComplexType_LaunchersType_Label_Description = "complexType.launchersType.label.description";
    /**
     * The field here is itself named label, so its label key ends in label.label. It is distinct
     * from PComplexType_LaunchersType_Label, whose key complexType.launchersType.label has one
     * segment fewer.
     */
    public static final String PComplexType_LaunchersType_Label_Label = "complexType.launchersType.label.label";
    public static final String PComplexType_LaunchersType_Profiles_Description = "complexType.launchersType.profiles.description";
    public static final String PComplexType_LaunchersType_Profiles_Label = "complexType.launchersType.profiles.label";
    public static final String PComplexType_LaunchersType_Table_Description = "complexType.launchersType.table.description";
    public static final String PComplexType_LaunchersType_Table_Label = "complexType.launchersType.table.label";
    /**
     * The segment after the type starts with a capital E here, unlike the other field segments,
     * and the getter passes the string exactly as written.
     */
    public static final String PComplexType_WorkflowToLaunchType_EmptyDataContextParameter_Information = "complexType.workflowToLaunchType.EmptyDataContextParameter.information";
    public static final String PComplexType_WorkflowToLaunchType_Activations_Description = "complexType.workflowToLaunchType.activations.description";
    public static final String PComplexType_WorkflowToLaunchType_Activations_Label = "complexType.workflowToLaunchType.activations.label";
    public static final String PComplexType_WorkflowToLaunchType_DataContextParameter_Description = "complexType.workflowToLaunchType.dataContextParameter.description";
    /**
     * Uses the information role, a third role beside label and description, for the same
     * dataContextParameter field.
     */
    public static final String PComplexType_WorkflowToLaunchType_DataContextParameter_Information = "complexType.workflowToLaunchType.dataContextParameter.information";
    public static final String PComplexType_WorkflowToLaunchType_DataContextParameter_Label = "complexType.workflowToLaunchType.dataContextParameter.label";
    public static final String PComplexType_WorkflowToLaunchType_Description = "complexType.workflowToLaunchType.description";
    public static final String PComplexType_WorkflowToLaunchType_Label = "complexType.workflowToLaunchType.label";
    public static final String PComplexType_WorkflowToLaunchType_Label_Description = "complexType.workflowToLaunchType.label.description";
    public static final String PComplexType_WorkflowToLaunchType_Label_Label = "complexType.workflowToLaunchType.label.label";
    public static final String PComplexType_WorkflowToLaunchType_Name_Description = "complexType.workflowToLaunchType.name.description";
    public static final String PComplexType_WorkflowToLaunchType_Name_Label = "complexType.workflowToLaunchType.name.label";
    public static final String PComplexType_WorkflowToLaunchType_WorkflowPublicationName_Description = "complexType.workflowToLaunchType.workflowPublicationName.description";
    public static final String PComplexType_WorkflowToLaunchType_WorkflowPublicationName_Label = "complexType.workflowToLaunchType.workflowPublicationName.label";
    /**
     * Lies outside the complexType tree, and it is the only key here whose getter fills a
     * parameter slot.
     */
    public static final String PWorkflowLauncher_Definition_Publication_NotFound = "workflowLauncher.definition.publication.notFound";

    /**
     * Returns a new UserMessageRefXML on every call rather than a cached instance, so two calls
     * yield distinct objects carrying the same key, base name and severity.
     */
    public static UserMessageRef get_ComplexType_LaunchersType_DataModel_Description()
    {
        // A zero-length array means the message gets no arguments. It is allocated per call, so no
        // two returned references share one array.
        Object[] ps = new Object[0];
        // Argument order is severity, key, base name, arguments, and every getter below uses this
        // same order. Swapping the key and BASE_NAME would still compile, since both are Strings,
        // but would request the wrong entry.
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_DataModel_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_DataModel_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_DataModel_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Definition_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Definition_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Definition_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Definition_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Description, BASE_NAME, ps);
    }

    /**
     * Type-level key with no field segment, in contrast with the field getters on either side.
     */
    public static UserMessageRef get_ComplexType_LaunchersType_Disabled()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Disabled, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_EnableConfirmation_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_EnableConfirmation_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_EnableConfirmation_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_EnableConfirmation_Label, BASE_NAME, ps);
    }

    /**
     * Counterpart of the Disabled getter. It also has a three-part key and an empty argument
     * array.
     */
    public static UserMessageRef get_ComplexType_LaunchersType_Enabled()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Enabled, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Id_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Id_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Id_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Id_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Label_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Label_Description, BASE_NAME, ps);
    }

    /**
     * Asks for complexType.launchersType.label.label, the label of the field named label. The
     * getter at get_ComplexType_LaunchersType_Label instead asks for the type's own label.
     */
    public static UserMessageRef get_ComplexType_LaunchersType_Label_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Label_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Profiles_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Profiles_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Profiles_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Profiles_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Table_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Table_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_LaunchersType_Table_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_LaunchersType_Table_Label, BASE_NAME, ps);
    }

    /**
     * Same shape as the other no-argument getters. Only the key differs, and that key keeps the
     * capitalized EmptyDataContextParameter segment.
     */
    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_EmptyDataContextParameter_Information()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_EmptyDataContextParameter_Information, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Activations_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Activations_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Activations_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Activations_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_DataContextParameter_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_DataContextParameter_Description, BASE_NAME, ps);
    }

    /**
     * Shares the dataContextParameter field with the description and label getters next to it but
     * requests the information role.
     */
    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_DataContextParameter_Information()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_DataContextParameter_Information, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_DataContextParameter_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_DataContextParameter_Label, BASE_NAME, ps);
    }

    /**
     * Type-level description for workflowToLaunchType, built the same way as the launchersType one
     * at get_ComplexType_LaunchersType_Description.
     */
    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Label_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Label_Description, BASE_NAME, ps);
    }

    /**
     * Mirrors get_ComplexType_LaunchersType_Label_Label, with a key ending in label.label for a
     * field named label.
     */
    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Label_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Label_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Name_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Name_Description, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_Name_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_Name_Label, BASE_NAME, ps);
    }

    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_WorkflowPublicationName_Description()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_WorkflowPublicationName_Description, BASE_NAME, ps);
    }

    /**
     * Last of the no-argument getters. Like all 32 of them, it returns an INFO reference with an
     * empty argument array.
     */
    public static UserMessageRef get_ComplexType_WorkflowToLaunchType_WorkflowPublicationName_Label()
    {
        Object[] ps = new Object[0];
        return new UserMessageRefXML(Severity.INFO,
                        PComplexType_WorkflowToLaunchType_WorkflowPublicationName_Label, BASE_NAME, ps);
    }

    /**
     * The only getter with a parameter. param is stored as given, with no null check or
     * conversion, so a null argument becomes a null element in the array.
     */
    public static UserMessageRef get_WorkflowLauncher_Definition_Publication_NotFound(Object param)
    {
        // Length 1 matches the single value this getter accepts. A caller with more values has no
        // way to pass them through this method.
        Object[] ps = new Object[1];
        // The value goes into slot 0, the first and only position.
        ps[0] = param;
        // Severity is INFO here, as in every other getter. The one-element argument array is the
        // only difference from the no-argument calls.
        return new UserMessageRefXML(Severity.INFO,
                        PWorkflowLauncher_Definition_Publication_NotFound, BASE_NAME, ps);
    }

}
