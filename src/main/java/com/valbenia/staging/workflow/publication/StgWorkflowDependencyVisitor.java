/*
 * Walks a workflow process definition and collects the staging dependencies it references.
 * Profiles are recorded as weak dependencies, and non-built-in Java beans are recorded as strong
 * ones. Each dependency is tagged with a path string naming where it was found. The public visit
 * covers the definition's permission profiles, its trigger and action-permission beans, its
 * notification processes, and then each graphical node's script, condition, sub-workflow, user and
 * wait tasks. Callers create one visitor, call visit one or more times, and then read the
 * accumulated list with collect.
 */
package com.valbenia.staging.workflow.publication;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.dependency.StagingDependencyFactory;
import com.valbenia.staging.dependency.StgDependencyCollector;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.exception.StagingException;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbCondition;
import com.valbenia.workflow.impl.definition.WfbNotificationProcess;
import com.valbenia.workflow.impl.definition.WfbOfferPolicy;
import com.valbenia.workflow.impl.definition.WfbScriptTask;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfbWaitTask;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsPNodeHelper;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class StgWorkflowDependencyVisitor {

	private final WfsPNodeHelper nodeHelper;
	private final StagingFactory factory;
	private final WorkflowRepository wrep;
	/**
	 * Accumulates every dependency added by the visit methods until collect reads it out.
	 */
	private final StgDependencyCollector collector;

	public StgWorkflowDependencyVisitor(WorkflowRepository wrep, StagingFactory factory) {
		this.wrep = wrep;
		this.nodeHelper = wrep.getPNodeHelper();
		this.factory = factory;
		this.collector = new StgDependencyCollector();
	}

	public List<StagingDependency> collect() {
		return this.collector.collect();
	}

	/**
	 * Ids come from the flat service registered under the name "Profile", so the factory must
	 * provide that service.
	 */
	private StagingElementId getProfileId(Profile profile) {
		return this.factory.getFlatService("Profile").getId(profile);
	}

	/**
	 * Built-in beans are skipped. Any other bean becomes a strong dependency on its module and
	 * class name.
	 */
	private void addJavaDependency(String path, JBSBeanKey beanKey) {
		if (!beanKey.isBuiltIn()) {
			StagingDependency d = StagingDependencyFactory.fromJava(beanKey.getModuleName(), beanKey.getClassName(), path);
			d.setWeak(false);
			this.collector.add(d);
		}
	}

	private void addProfileDependency(String path, StagingElementId id) {
		StagingDependency d = StagingDependencyFactory.fromStagingElement(id, path);
		// Profile references are marked weak, unlike Java bean references.
		d.setWeak(true);
		this.collector.add(d);
	}

	/**
	 * A null publication adds nothing. Otherwise its owner's profile is recorded under the path
	 * userReference.
	 */
	void visit(WfiProcessPublication processPublication) {
		if (Objects.nonNull(processPublication)) {
			addProfileDependency("userReference", getProfileId(processPublication.getUserReference()));
		}
	}

	/**
	 * Gathers the adaptations of invoked sub-workflows, keyed by name so each appears once. It
	 * then visits each one's process definition, adding to this same collector. An
	 * OperationException is rethrown as an unchecked StagingException.
	 */
	void addSubworkflowDependencies(WfsProcessDefinition processDefinition) {
		final Map<AdaptationName, Adaptation> collector = new HashMap<>();
		try {
			processDefinition.collectSubWorkflowsDependencies(collector);
		} catch (OperationException e) {
			throw new StagingException(e);
		}
		collector.values().stream().map(wrep.getProcessDefinitionHelper()::newProcessDefinitionForAdaptation).forEach(this::visit);
	}

	public void visit(WfsProcessDefinition wpd) {
		if (Objects.nonNull(wpd)) {

			// Each permission getter is recorded under its own path, even when two getters name
			// the same profile.
			addProfileDependency("administrator", getProfileId(wpd.getAdministrator()));
			addProfileDependency("advancedPermissionsFor_RestartToken", getProfileId(wpd.getAdvancedPermissionsFor_RestartToken()));
			addProfileDependency("advancedPermissionsFor_ResumeProcess", getProfileId(wpd.getAdvancedPermissionsFor_ResumeProcess()));
			addProfileDependency("advancedPermissionsFor_Disable", getProfileId(wpd.getAdvancedPermissionsFor_Disable()));
			addProfileDependency("advancedPermissionsFor_Unpublish", getProfileId(wpd.getAdvancedPermissionsFor_Unpublish()));
			addProfileDependency("advancedPermissionsFor_TerminateProcess",
					getProfileId(wpd.getAdvancedPermissionsFor_TerminateProcess()));
			addProfileDependency("allocationManager", getProfileId(wpd.getAllocationManager()));
			addProfileDependency("advancedPermissionsFor_Allocate", getProfileId(wpd.getAdvancedPermissionsFor_Allocate()));
			addProfileDependency("advancedPermissionsFor_Reallocate", getProfileId(wpd.getAdvancedPermissionsFor_Reallocate()));
			addProfileDependency("advancedPermissionsFor_Deallocate", getProfileId(wpd.getAdvancedPermissionsFor_Deallocate()));
			addProfileDependency("advancedPermissionsFor_viewWorkflows", getProfileId(wpd.getViewer()));
			addProfileDependency("advancedPermissionsFor_launchWorkflows", getProfileId(wpd.getCreator()));
			addProfileDependency("advancedPermissionsFor_ViewCompletedWorkflow",
					getProfileId(wpd.getAdvancedPermissionsFor_ViewCompletedWorkflow()));

			// An empty module name becomes null. Non-library script and condition beans and all
			// user task beans are then keyed by this module.
			ModuleName moduleName = StringUtils.isEmpty(wpd.getModuleName()) ? null : ModuleName.forString(wpd.getModuleName());
			if (null != wpd.getWorkflowTriggerBeanKey()) {
				addJavaDependency("workflowTrigger", wpd.getWorkflowTriggerBeanKey());
			}
			if (null != wpd.getActionPermissionsBeanKey()) {
				addJavaDependency("actionPermissions", wpd.getActionPermissionsBeanKey());
			}
			// Each of the three notification processes may be null and is then skipped.
			visit(wpd.getNotificationProcessCreation());
			visit(wpd.getNotificationProcessTermination());
			visit(wpd.getNotificationProcessInError());
			List<WfsPNode> nodes = new ArrayList<>();
			// The node helper flattens the definition into the node list of its graphical view.
			// Each node is then visited with the model's module.
			this.nodeHelper.collectPNodeForGraphicalView(nodes, wpd);
			for (WfsPNode node : nodes) {
				visit(node, moduleName);
			}
		}
	}

	/**
	 * Each profile string is parsed and recorded under a path that appends the notification mail
	 * id to notificationProcessProfilesOf.
	 */
	private void visit(WfbNotificationProcess notificationProcess) {
		if (null == notificationProcess) {
			return;
		}
		for (String s : notificationProcess.getProfiles()) {
			StagingElementId profileDependency = getProfileId(Profile.parse(s));
			addProfileDependency("notificationProcessProfilesOf" + notificationProcess.getNotificationMailId(), profileDependency);
		}
	}

	/**
	 * A node may carry any mix of task kinds. Each visit ignores a null part, so only the parts
	 * that are present contribute.
	 */
	private void visit(WfsPNode node, ModuleName module) {
		if (null == node) {
			return;
		}
		visit(node.getScriptTask(), module);
		visit(node.getCondition(), module);
		visit(node.getSubWorkflowsInvocation());
		visit(node.getUserTask(), module);
		visit(node.getWaitTask());
	}

	private void visit(WfbScriptTask scriptTask, ModuleName module) {
		if (null == scriptTask) {
			return;
		}
		JBSJavaBeanSpec bean = scriptTask.getBean();
		// Library beans are parsed from the class string as a complete bean key. Other beans are
		// keyed by the model's module and the class name.
		if (bean.getLibrary()) {
			addJavaDependency("osdClass", JBSBeanKey.parse(bean.getOsdClass()));
		} else {
			addJavaDependency("osdClass", new JBSBeanKey(module, bean.getOsdClass()));
		}
	}

	private void visit(WfbCondition conditionTask, ModuleName module) {
		if (null == conditionTask) {
			return;
		}
		// Follows the same library or module rule as script tasks, under the same path osdClass.
		JBSJavaBeanSpec bean = conditionTask.getBean();
		if (bean.getLibrary()) {
			addJavaDependency("osdClass", JBSBeanKey.parse(bean.getOsdClass()));
		} else {
			addJavaDependency("osdClass", new JBSBeanKey(module, bean.getOsdClass()));
		}
	}

	private void visit(WfbSubWorkflowsInvocation subWorkflowsTask) {
		if (null == subWorkflowsTask) {
			return;
		}
		// Only dynamic invocations name a Java class; static ones add nothing.
		if (subWorkflowsTask.isDynamicMode()) {
			addJavaDependency("className", JBSBeanKey.parse(subWorkflowsTask.getDynamicSubWorkflowsInvocation().getClassName()));
		}
	}

	private void visit(WfbWaitTask waitTask) {
		if (null == waitTask) {
			return;
		}
		// The class dependency needs a class name, but the resumption profile is recorded either
		// way. Java string concatenation puts "null" at the end of the path when no class name is
		// set.
		if (Objects.nonNull(waitTask.getClassName())) {
			addJavaDependency("waitTaskOsdClass", JBSBeanKey.parse(waitTask.getClassName()));
		}

		addProfileDependency("waitTaskProfilesForClass " + waitTask.getClassName(),
				getProfileId(Profile.parse(waitTask.getResumptionProfile())));
	}

	private void visit(WfbUserTask userTask, ModuleName moduleName) {
		if (userTask == null) {
			return;
		}
		// Both the action and its service declaration key must be present before the key is
		// parsed.
		if (Objects.nonNull(userTask.getAction()) && Objects.nonNull(userTask.getAction().getServiceDeclarationKey())) {
			addJavaDependency("serviceClass", JBSBeanKey.parse(userTask.getAction().getServiceDeclarationKey()));
		}

		JBSJavaBeanSpec bean = userTask.getBean();
		// A missing bean or class name adds nothing. Otherwise the bean is keyed by the model's
		// module and class name.
		if (null != bean && null != bean.getOsdClass()) {
			addJavaDependency("osdClass", new JBSBeanKey(moduleName, bean.getOsdClass()));
		}
		if (userTask.getOfferPolicy() != null) {
			visit(userTask.getOfferPolicy());
		}
	}

	/**
	 * Offered-to profiles and offer-policy profiles are recorded under separate paths, and either
	 * list may be null.
	 */
	private void visit(WfbOfferPolicy offerPolicy) {
		if (null == offerPolicy) {
			return;
		}
		if (offerPolicy.getOfferedToProfiles() != null) {
			for (String s : offerPolicy.getOfferedToProfiles()) {
				addProfileDependency("offerPolicyToProfiles", getProfileId(Profile.parse(s)));
			}
		}
		if (offerPolicy.getProfiles() != null) {
			for (String s : offerPolicy.getProfiles()) {
				addProfileDependency("offerPolicyProfiles", getProfileId(Profile.parse(s)));
			}
		}
	}
}
