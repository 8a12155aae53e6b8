/*
 * Stores a multi-table hierarchy view preference on top of the persisted table-view base and
 * builds a HierarchyFacade from it. Settings are read and written through the HierarchicalView
 * object that the superclass holds. Each setter creates that view when none is stored, changes one
 * part and stores it back, while each getter returns false or null when it is absent. The
 * constructor opens a stored preference for reading, and switchForUpdate moves it to update mode.
 * getHierarchy builds the facade once and caches it, along with the resolved dimension reference
 * and, when none was stored, the dimension's level XML expression.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.perspective.hierarchy.HierarchyException;
import com.daldador.adaptation.perspective.hierarchy.HriDimensionHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.view.hierarchy.configuration.HSpecifics;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.instance.Repository;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.service.Session;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.view.UIHierarchicalView;
import com.valbenia.view.hierarchy.ConfigurationBuilder;
import com.valbenia.view.hierarchy.HierarchyFacade;

@EBXInternalAPI
public final class HierarchyDefinition extends PersistedTableViewDefinition implements UIHierarchicalView {
	/**
	 * Type tag returned by toStringType.
	 */
	private static final String STRING_TYPE_VALUE = "HierarchyView";

	/**
	 * Formatted dimension, set by setDimensionReference or after the first build. It is the
	 * expression fallback when no XML expression is stored, and it keys unsaved views in
	 * getViewKey.
	 */
	private String dimensionReference;
	/**
	 * Applied in array order to the facade's specific filters, only when the facade is first
	 * built.
	 */
	private AdaptationFilter[] adaptationFilters;
	/**
	 * Once set, both getHierarchy overloads return it unchanged, whatever arguments they receive.
	 */
	private HierarchyFacade hierarchy;

    protected HierarchyDefinition() {}

	protected HierarchyDefinition(Adaptation hierarchiesPreferenceAdaptation) {
		mdpAdapter().initForRead(hierarchiesPreferenceAdaptation);
		// A stored preference without a hierarchical part is rejected here, so single-table views
		// cannot be opened through this type.
		if (getHierarchicalView() == null) {
			throw new IllegalStateException("Wrong custom view type \"single table\". Expected \"multi-table\"");
		}
	}

	public void switchForUpdate(Session session) {
		mdpAdapter().switchToUpdate(session);
	}

	public HierarchyFacade getHierarchy() {
		return this.hierarchy;
	}

	/**
	 * Takes the pruned flag from the stored view, which is false when no view exists.
	 */
	public HierarchyFacade getHierarchy(DstDatasetWithContentType instance, Session session, int pageSize) throws HierarchyException {
		return getHierarchy(instance, session, isPruned(), pageSize);
	}

	public HierarchyFacade getHierarchy(DstDatasetWithContentType instance, Session session, boolean pruned, int pageSize)
			throws HierarchyException {
		// Caching means later calls with another instance, session, pruned flag or page size still
		// get the first facade.
		if (hierarchy != null) {
			return hierarchy;
		}
		// With no stored view these are defaults, with cycle detection on for workflow definition
		// schemas.
		HSpecifics specifics = getSpecifics(instance);

		// The expression is the stored XML expression if present, otherwise dimensionReference, so
		// at least one must be set before the first build.
		Configuration configuration = ConfigurationBuilder.fromExpression(getDimensionExpression(), instance, session)
				.withPrunedMode(pruned)
				.withPageSize(pageSize)
				.withAllowSkippingLevel(specifics.isAllowSkippingLevel())
				.withDetectingCycle(specifics.isDetectingCycle())
				.withAllowIncompleteTernaryJointLink(specifics.isIncompleteTernaryJointLink())
				.withLeafDetection(specifics.isLeafDetection())
				.witChildrenCountDetection(specifics.isChildrenCountDetection())
				.withPruneRecursiveOrphanLeaves(specifics.isPruningRecursiveOrphanLeaves())
				.withRootNodeLabel(basicGetRootNodeLabelObject())
				.withTimeDimension(specifics.getTimeDimension())
				.build();
		hierarchy = new HierarchyFacade(configuration, instance, session);
		// Records the dimension the builder actually resolved, which getViewKey can then use.
		this.dimensionReference = hierarchy.getConfiguration().getDimension().format();

		if (adaptationFilters != null) {
			// Filter k of the array goes to slot k. For example, two filters fill slots 0 and 1.
			int i = 0;
			for (AdaptationFilter f : adaptationFilters) {
				hierarchy.getSpecificFilters().setAdaptationFilter(i++, f);
			}
		}

		String dimensionXMlExpression = getHierarchyExpression();
		// Writing back the resolved level expression means a later isValid call has an expression
		// to check, even when the view was built from dimensionReference alone.
		if (dimensionXMlExpression == null) {
			setHierarchyExpression(hierarchy.getConfiguration().getDimension().getDimensionLevelXMLExpression());
		}

		return hierarchy;
	}

	private String getDimensionExpression() {
		String dimensionXMlExpression = getHierarchyExpression();
		if (dimensionXMlExpression == null) {
			return dimensionReference;
		}
		return dimensionXMlExpression;
	}

	/**
	 * Returns null when either the hierarchical view or its expression holder is missing.
	 */
	public String getHierarchyExpression() {
		HierarchicalView hierachicalView = super.getHierarchicalView();
		if (hierachicalView == null) {
			return null;
		}
		HierarchyExpression configuration = hierachicalView.getConfiguration();
		if (configuration == null) {
			return null;
		}
		return configuration.getHierarchyExpression();
	}

	/**
	 * Missing holder objects are created first, so this works on a preference that has no
	 * hierarchical part yet.
	 */
	public void setHierarchyExpression(String hierarchyExpression) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		HierarchyExpression configuration = hierarchicalView.getConfiguration();
		if (configuration == null) {
			configuration = new HierarchyExpression();
		}
		configuration.setHierarchyExpression(hierarchyExpression);
		hierarchicalView.setConfiguration(configuration);
		super.setHierarchicalView(hierarchicalView);
	}

	public String getDimensionReference() {
		return dimensionReference;
	}

	public void setDimensionReference(String dimensionReference) {
		this.dimensionReference = dimensionReference;
	}

	/**
	 * Only the XML expression is checked. A definition that has only dimensionReference is
	 * reported invalid.
	 */
	@Override
	public boolean isValid(DstDatasetWithContentType instance) {
		if (getHierarchyExpression() == null) {
			return false;
		}
		return HriDimensionHelper.validDimension(instance, getHierarchyExpression());
	}

	@Override
	public boolean hasObsoleteNode(TNode tableNode) {
		return false;
	}

	/**
	 * False when no hierarchical view is stored.
	 */
	@Override
	public boolean isPopupMode() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return false;
		}
		return hierarchicalView.isPopupMode();
	}

	/**
	 * Storing the view back through the superclass is needed even when it already existed, because
	 * a freshly created view would otherwise be lost.
	 */
	public void setPopupMode(boolean isPopupMode) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		hierarchicalView.setPopupMode(isPopupMode);
		super.setHierarchicalView(hierarchicalView);
	}

	@Override
	public boolean isPruned() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return false;
		}
		return hierarchicalView.isPruned();
	}

	public void setPruned(boolean isPruned) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		hierarchicalView.setPruned(isPruned);
		super.setHierarchicalView(hierarchicalView);
	}

	@Override
	public boolean isDisplayingOrphans() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return false;
		}
		return hierarchicalView.isDisplayOrphans();
	}

	/**
	 * Without a stored view, a new HSpecifics is returned each call. Its only change is cycle
	 * detection, which is turned on when the instance's schema is a workflow definition schema.
	 */
	public HSpecifics getSpecifics(DstDatasetWithContentType instance) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			boolean isWorkflow = RepositoryConstants.isWorkflowDefinitionSchema(instance.getSchemaLocation());
			HSpecifics hSpecifics = new HSpecifics();
			if (isWorkflow) {
				hSpecifics.setDetectingCycle(true);
			}
			return hSpecifics;
		}
		return hierarchicalView.getSpecifics();
	}

	public void setDisplayingOrphans(boolean displayOrphans) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		hierarchicalView.setDisplayOrphans(displayOrphans);
		super.setHierarchicalView(hierarchicalView);
	}

	/**
	 * Copies each flag into the stored view, including the orphan flag and the whole root
	 * configuration, which therefore overwrite earlier setDisplayingOrphans and
	 * setRootNodeConfiguration calls.
	 */
	public void setSpecifics(HSpecifics specifics) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		hierarchicalView.setDetectCycle(specifics.isDetectingCycle());
		hierarchicalView.setAllowSkippingLevel(specifics.isAllowSkippingLevel());
		hierarchicalView.setDetectLeaf(specifics.isLeafDetection());
		hierarchicalView.setChildrenCountDetection(specifics.isChildrenCountDetection());
		hierarchicalView.setDisplayChildrenOfFilteredNodes(specifics.isDisplayingChildrenOfFilteredNodes());
		hierarchicalView.setPruneRecursiveOrphanLeaves(specifics.isPruningRecursiveOrphanLeaves());
		hierarchicalView.setIncompleteTernaryJointLink(specifics.isIncompleteTernaryJointLink());
		hierarchicalView.setDisplayOrphans(specifics.isDisplayOrphans());
		hierarchicalView.setTimeDimension(specifics.getTimeDimension());
		hierarchicalView.setRootConfiguration(specifics.getRootConfiguration());
		super.setHierarchicalView(hierarchicalView);
	}

	/**
	 * Unsaved definitions (null id) are keyed by dimension reference when one is known, otherwise
	 * by the XML expression. Saved ones are keyed by id.
	 */
	@Override
	public CustomViewKey getViewKey() {
		if (this.getId() == null) {
			if (dimensionReference == null) {
				return CustomViewKey.forDefaultHierarchyXml(getHierarchyExpression());
			}
			return CustomViewKey.forDefaultHierarchy(dimensionReference);
		}

		return CustomViewKey.forCustomizedHierarchy(this.getId());
	}

	@Override
	public boolean isTabular() {
		return false;
	}

	@Override
	public boolean isTile() {
		return false;
	}

	@Override
	public UserMessage getLabel() {
		return getDocumentation().getLabelAsUserMessage();
	}

	@Override
	public boolean isHierarchical() {
		return getPresentationMode().isHierarchy();
	}

	@Override
	public boolean isMultiTableTabular() {
		return getPresentationMode().isTabular();
	}

	/**
	 * Changes the view's existing root configuration in place and stores the view back.
	 */
	public void setDisplayRootNode(boolean isDisplayingRootNode) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		HierarchyRootNodeConfiguration rootConfiguration = hierarchicalView.getRootConfiguration();
		rootConfiguration.setDisplayRootNode(isDisplayingRootNode);
		hierarchicalView.setRootConfiguration(rootConfiguration);
		super.setHierarchicalView(hierarchicalView);
	}

	/**
	 * False when no view is stored. Otherwise it is the root configuration's flag, which starts as
	 * true.
	 */
	public boolean isDisplayingRootNode() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return false;
		}
		return hierarchicalView.getRootConfiguration().isDisplayRootNode();
	}

	/**
	 * Raw label passed to the configuration builder. It is null when there is no view or no label
	 * is set.
	 */
	public Label basicGetRootNodeLabelObject() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return null;
		}
		return hierarchicalView.getRootConfiguration().getRootNodeLabel();
	}

	/**
	 * Null when no label exists, otherwise the label converted to a user message.
	 */
	@Override
	public UserMessage getRootNodeLabel() {
		Label rootNodeLabel = basicGetRootNodeLabelObject();
		if (rootNodeLabel == null) {
			return null;
		}
		return rootNodeLabel.getLabelAsUserMessage();
	}

	public void setRootNodeConfiguration(HierarchyRootNodeConfiguration rootNodeConfig) {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			hierarchicalView = new HierarchicalView();
		}
		hierarchicalView.setRootConfiguration(rootNodeConfig);
		super.setHierarchicalView(hierarchicalView);
	}

	/**
	 * Unlike the other accessors, this one requires a stored hierarchical view.
	 */
	public final String getToolbarHierarchyTop() {
		return super.getHierarchicalView().getToolbarHierarchyTop();
	}

	public final void setToolbarHierarchyTop(String aToolbar) {
		super.getHierarchicalView().setToolbarHierarchyTop(aToolbar);
	}

	/**
	 * Stores the array reference itself; the filters only take effect when the facade is next
	 * built.
	 */
	public void setAdaptationFilters(AdaptationFilter[] adaptationFilters) {
		this.adaptationFilters = adaptationFilters;
	}

	/**
	 * Replaces only the last slot and does nothing for a null or empty array. For example, with
	 * three filters, index 2 is replaced. The write goes into the array passed to
	 * setAdaptationFilters.
	 */
	public void setTargetAdaptationFilter(AdaptationFilter adaptationFilter) {
		if ((adaptationFilters != null) && (adaptationFilters.length != 0)) {
			adaptationFilters[adaptationFilters.length - 1] = adaptationFilter;
		}
	}

	/**
	 * Creates a fresh definition through the factory, copies the base fields, then copies each
	 * hierarchy setting through the setters above.
	 */
	public HierarchyDefinition getCopy(Repository aRepository, SessionImpl aSession) {
		TableViewFactory tableViewFactory = new TableViewFactory(aRepository);
		HierarchyDefinition copy = tableViewFactory.getHierarchyDefinitionForCreate(aSession);
		super.getCopy(this, copy);
		copy.setPresentationMode(getPresentationMode());
		copy.setDimensionReference(getDimensionReference());
		copy.setHierarchyExpression(getHierarchyExpression());
		copy.setPopupMode(isPopupMode());
		copy.setDisplayRootNode(isDisplayingRootNode());
		copy.setDisplayingOrphans(isDisplayingOrphans());
		copy.setPruned(isPruned());
		// Specifics are resolved against the dataset holding this preference's table. With no
		// stored view, this decides the workflow cycle-detection default.
		DstDatasetWithContentType instance = DstDatasetWithContentType.forAdaptation(mdpAdapter().getTableContainer());
		// Runs after setDisplayingOrphans and setDisplayRootNode, so its orphan flag and root
		// configuration are the ones the copy keeps.
		copy.setSpecifics(getSpecifics(instance));

		return copy;
	}

	/**
	 * Null when no hierarchical view is stored.
	 */
	public HierarchyRootNodeConfiguration getRootConfiguration() {
		HierarchicalView hierarchicalView = super.getHierarchicalView();
		if (hierarchicalView == null) {
			return null;
		}
		return hierarchicalView.getRootConfiguration();
	}

	@Override
	String toStringType() {
		return STRING_TYPE_VALUE;
	}

}
