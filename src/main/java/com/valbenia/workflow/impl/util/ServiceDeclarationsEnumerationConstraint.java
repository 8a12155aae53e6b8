/*
 * Lets a user-task field pick a workflow service declaration, stored as the formatted form of its
 * JBSServiceDeclarationKey. getValues collects the workflow service declarations of all modules
 * through JBSHelper and keeps their formatted keys. checkOccurrence reuses that list to reject
 * undeclared keys, then copies the errors of the declaration it finds into the validation context.
 * displayOccurrence shows the declaration's label, or the raw key text when no declaration is
 * found. checkNull makes a service mandatory for user tasks whose version is not OLD, reading the
 * task two levels above the node.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.extensions.JBSHelper;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.extensions.JBSServiceDeclarationKey;
import com.valbenia.workflow.impl.definition.WfbUserTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ServiceDeclarationsEnumerationConstraint implements ConstraintEnumeration<Object>, ConstraintOnNull {

    /* (non-Javadoc)
     * @see com.valbenia.schema.ConstraintOnOccurrence#checkOccurrence(java.lang.Object, com.valbenia.instance.ValueContextForValidation)
     */
    @Override
    public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException {
        // Null, empty and whitespace-only values pass without a message.
        if(aValue==null) return;
        String sValue=aValue.toString();
        if(StringUtils.isEmpty(sValue.trim())) return;
        // The list is rebuilt from the modules on each check, so the check follows the
        // declarations available at that moment.
        List<Object> values=getValues(aValidationContext);
        JBSServiceDeclarationKey serviceDeclarationKey = JBSServiceDeclarationKey.parse(aValue.toString());
        // The original value is compared with the formatted key strings, so it counts as declared
        // only on an exact match, including any surrounding spaces that the emptiness test above
        // ignored.
        if(!values.contains(aValue)) {
            // raise error as the service is not part of the enums list
            aValidationContext.addMessage(WorkflowErrorMessages.get_Workflow_Service_NotDeclared(serviceDeclarationKey.toString()));
            return;
        }
        // Reached only for declared keys; each error of the declaration becomes its own validation
        // message, in iteration order.
        JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKey, aValidationContext.getHome().getRepository());
        if(serviceDeclaration.hasErrors()) {
            Iterator<UserMessage> it=serviceDeclaration.getErrors().iterator();
            while(it.hasNext()) {
                UserMessage errorMsg=it.next();
                aValidationContext.addMessage(errorMsg);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.valbenia.schema.ConstraintEnumeration#displayOccurrence(java.lang.Object, ValueContext, Locale)
     */
    @Override
    public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
        DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        // The cast expects the string form that getValues produces.
        String serviceDeclarationKeyFormat=(String)aValue;
        JBSServiceDeclarationKey serviceDeclarationKeyForLookup=JBSServiceDeclarationKey.parse(serviceDeclarationKeyFormat);

        // lookup the service
        JBSServiceDeclaration serviceDeclaration = JBSHelper.lookUpServiceDeclarationInAllModules(serviceDeclarationKeyForLookup, aContext.getHome().getRepository());
        // Falling back to the stored key keeps some text visible when no module holds the
        // declaration any more.
        if(serviceDeclaration==null) return serviceDeclarationKeyFormat;
        return displayPolicy.getServiceDeclarationLabel(serviceDeclaration);
    }


    @Override
    public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException {
        List<Object> items = new ArrayList<Object>();
        List<JBSServiceDeclaration> serviceDeclarations = new ArrayList<JBSServiceDeclaration>();

        // collect the workflow service declarations of the modules
        JBSHelper.addAllWorkflowServiceDeclarationsFromModules(serviceDeclarations, aContext.getHome().getRepository());
        // With no declarations the empty list is returned, and then only null or blank values can
        // pass checkOccurrence.
        if(serviceDeclarations.isEmpty()) return items;

        // the enumeration values are the formatted service declaration keys
        Iterator<JBSServiceDeclaration> itServiceDeclaration = serviceDeclarations.iterator();
        while (itServiceDeclaration.hasNext()) {
            JBSServiceDeclaration serviceDeclaration = itServiceDeclaration.next();
            JBSServiceDeclarationKey serviceDeclarationKey=serviceDeclaration.getServiceDeclarationKey();
            // Declarations without a key are skipped, so they can never be chosen.
            if(serviceDeclarationKey==null) continue;
            items.add(serviceDeclarationKey.format());
        }
        return items;
    }

    @Override
    public void setup(ConstraintContext aContext) {

    }

    @Override
    public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
        return null;
    }


    /**
     * Runs when the field has no value, and decides from the enclosing user task rather than from
     * the node itself.
     */
    @Override
    public void checkNull(ValueContextForValidation aValidationContext) throws InvalidSchemaException {
        // check that the service is not null for EBX Version
        WfbUserTask userTask = (WfbUserTask)aValidationContext.getValue(Path.PARENT.add(Path.PARENT)); // because the bean node is inside 2 groups: action and task
        // For OLD tasks an empty key is accepted; for any other version a null or empty service
        // key on the action adds the mandatory message.
        if (!userTask.getUserTaskVersion().equals(WfbUserTask.UserTaskVersion.OLD)){
            if(StringUtils.isEmpty(userTask.getAction().getServiceDeclarationKey())) {
            	aValidationContext.addMessage(WorkflowErrorMessages.get_Ebx_UserTask_Service_Mandatory());
            }
        }
    }
}
