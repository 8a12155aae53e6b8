/*
 * Lists workflow models as selectable values and stores each one by the string form of its
 * adaptation name. getValues reads all workflow model adaptations from the repository's process
 * definition helper. displayOccurrence resolves a stored name in the workflow definitions home and
 * shows its label or name. checkOccurrence performs no validation, so any value is accepted.
 */
package com.valbenia.workflow.impl.util;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.workflow.impl.WorkflowRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class WorkflowModelsConstraintEnumeration implements ConstraintEnumeration<Object>{

	@Override
	public void checkOccurrence(Object aValue, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException {
		// nothing to check
	}

	@Override
	public void setup(ConstraintContext aContext) {
		// NOOP
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
		return null;
	}

	@Override
	public List<Object> getValues(ValueContext aContext) throws InvalidSchemaException {
        List<Object> values = new ArrayList<Object>();
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(aContext
                .getHome().getRepository());
        List<Adaptation> allWorkflowModelAdaptations = workflowRepository
                .getProcessDefinitionHelper().getAllWorkflowModelAdaptations();
        Iterator<Adaptation> it = allWorkflowModelAdaptations.iterator();
        while (it.hasNext()) {
            Adaptation workflowModelAdaptation = it.next();
            // Only the string name is stored; displayOccurrence rebuilds an AdaptationName from it
            // with AdaptationName.forName.
            values.add(workflowModelAdaptation.getAdaptationName().getStringName());
        }
        return values;
	}

	@Override
	public String displayOccurrence(Object aValue, ValueContext aContext, Locale aLocale) throws InvalidSchemaException {
        String strAdaptationName = (String) aValue;
        // Null or empty names display as blank without a repository lookup.
        if(StringUtils.isEmpty(strAdaptationName)) {
        	return "";
        }
        AdaptationName adaptationName = AdaptationName.forName(strAdaptationName);
        WorkflowRepository workflowRepository = WorkflowRepository
                .getRepository(aContext.getHome().getRepository());
        AdaptationHome workflowModelingHome = workflowRepository
                .getWorkflowDefinitionsHome();
        // Looks only in the workflow definitions home; a name with no matching model, for example
        // one removed after it was stored, displays as blank.
        Adaptation workflowModel = workflowModelingHome.findAdaptationOrNull(adaptationName);
        if(workflowModel == null) {
        	return "";
        }
        // display the label of the workflow model, or its name
        DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
        return policy.getAdaptationLabelOrName(workflowModel);
	}

}
