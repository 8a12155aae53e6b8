/*
 * Backs a form field that picks one dataset inside a dataspace, which is resolved from the node's
 * dataset-set facet for the current value context. Root-level AJAX requests (no rootId) rebuild
 * the validInstances list and set, and then list the root datasets. Requests with a rootId reuse
 * those collections to list one dataset's children, so each expansion depends on an earlier
 * root-level request on the same instance and keeps that request's pattern. Both kinds of request
 * mark each shown dataset as enabled when it is itself valid. They mark it as a leaf when no valid
 * dataset lies below it. Separate paths turn an item id into a label and a validity flag, resolve
 * typed text to a dataset name before prevalidation, and register client script that clears the
 * field when the dataspace source changes.
 */
package com.daldador.core.ui.component.modelelement;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.schema.path._PathServices;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.daldador.boot.VM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.i18n.manager.ComponentsMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.info.SchemaFacetDatasetSet;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataset.DatasetSetFilterContext;
import com.valbenia.schema.types.dataset.DatasetSetFilterContextImpl;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.Session;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.UIFormLabelSpecBridge;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.internal.MdwDatasetSelector;
import com.valbenia.ui.form.internal.MdwWidget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A {@link UIComponentOnOneAspect} implementation allowing selection of a dataset in a given dataspace.
 * <p>
 * Possible values are declared using {@link SchemaFacetDatasetSet}.
 * <p>
 * New instances are created with a widget obtained from {@link MdwBestMatchingWidget}.
 */
@EBXInternalAPI
public final class UIDatasetField extends UIBaseModelElementSelector 
{
	/**
	 * Datasets accepted by isValidItem in depth-first pre-order (each parent before its
	 * descendants), scanned when searching for a valid descendant.
	 */
	private ArrayList<Adaptation> validInstances = null;
	/**
	 * Holds the same datasets as validInstances so that addItem can test whether a dataset is
	 * enabled without a linear scan.
	 */
	private HashSet<Adaptation> validInstancesSet = null;

	/**
	 * Create a model element selector using an existing or a new widget. 
	 * @param aWidget widget used to render the component
	 */
	public UIDatasetField(ParameterName pName,Context context,MdwWidget aWidget)
	{
		super(pName,context,aWidget);
	}

	public UIDatasetField(ValidationContext aContext,MdwDatasetSelector aWidget)
	{
		super(aContext,aWidget);
	}

	/**
	 * Fills the response with the children of the given root dataset,
	 * or with the root datasets of the dataspace when no root is given.
	 */
	@Override
	public void fillResponseChildrenOf(String rootId,String pattern,Map<String,String> extrasParameters,AJAXResponseSpec aResponse, 
			ValueContext aValueContext,UIBuilder builder)
	{
		// A null dataspace means the facet could not resolve one, and the response is then left
		// with no items.
		DspDataspace home=getHome(builder,getAssociatedTNode(),aValueContext);
		if (home!=null)
		{
			Adaptation root=null;
			if (rootId != null)
			{
				DstCache dstCache=builder.getRepository().getCache().getDstCache();
				// The rootId is a dataset name looked up within this dataspace only; a name that
				// exists elsewhere still counts as unknown and is answered with HTTP 400 and a
				// logged error.
				DstDataset rootDataset=dstCache.findDatasetFromStrName(rootId,home);
				root=rootDataset==null ? null : rootDataset.getAdaptation();
				if (root==null)
				{
					builder.sendError(400,builder.getMessageLocalized(ComponentsMessages.get_Enumeration_GetValues_Error()));
					VM.log.frontEndError("AjaxFacetEnumeration: Error",new IllegalArgumentException("Cannot find root node : "+rootId),builder);
					return;
				}
			}
			else
			{
				// Only the root-level request recomputes the valid collections with the search
				// pattern; child expansions skip this step.
				fillValidInstances(pattern,home,aValueContext,builder);
			}
			addChildrenOf(home,root,aResponse,builder);
		}

	}

	/**
	 * Lists the direct children of root, or the dataspace roots when root is null, and hands each
	 * one to addItem, which may drop it.
	 */
	private void addChildrenOf(AdaptationHome home,Adaptation root,AJAXResponseSpec aResponse,UIBuilder builder)
	{
		List<? extends Adaptation> children=null;
		if (null==root)
		{
			children=home.findAllRoots();
		}
		else
		{
			children=home.findAllChildren(root);            
		}
		for (Adaptation child : children)
		{
			addItem(home,child,aResponse,builder);
		}
	}

	private void addItem(AdaptationHome home,Adaptation child,AJAXResponseSpec aResponse,UIBuilder builder)
	{
		String id=child.getAdaptationName().getStringName();
		String label=child.getLabelOrName(builder.getSession().getLocale());
		// Leaf here means "no valid descendant", not "no children". Example: if A is not valid and
		// its child B is valid, A is shown disabled but expandable. If neither A nor anything
		// under it is valid, A is omitted.
		boolean isLeaf= (! instanceHasValidChild(home, child));
		boolean isEnabled=validInstancesSet.contains(child);
		UIFormLabelSpec.DocumentationPane docPane=UIFormLabelSpecBridge.createDocumentationPane(home.getKey(),child.getAdaptationName(),true);
		if (isLeaf && !isEnabled)
			return;
		ResponseItem item=ResponseItem.create(id,label);
		{
			item.setIsLeaf(isLeaf);
			item.setIsEnabled(isEnabled);
			item.setDocumentationPane(docPane,builder);
		}
		aResponse.addItem(item);
	}

	/**
	 * True only when child has at least one child and some valid dataset has child as a proper
	 * ancestor. The scan stops at the first match, and each test walks that candidate's parent
	 * chain.
	 */
	private boolean instanceHasValidChild(AdaptationHome home,Adaptation child)
	{
		boolean hasLeafValid=false;
		if (home.findAllChildren(child).size() > 0)
		{
			for (int i=0;!hasLeafValid && i<validInstances.size();i++)
			{
				Adaptation candidate=validInstances.get(i);
				hasLeafValid=isInstanceAncestorOf(child,candidate);
			}
		}
		return hasLeafValid;
	}

	/**
	 * Determines whether anInstance is a parent of anotherInstance.
	 * <br>&nbsp;
	 * @param anInstance the instance to check.
	 * @param anotherInstance the sub-instance.
	 * @return true if anInstance is a (direct or indirect) parent of
	 * anotherInstance, false in all other cases.
	 */
	public final boolean isInstanceAncestorOf(Adaptation anInstance,
			Adaptation anotherInstance) {
		// Reference identity is checked first, so a dataset never counts as its own ancestor; the
		// parent walk below compares with equalsToAdaptation instead.
		if (anInstance==anotherInstance)
			// in our case how to choose an ancestor of itself ?
			return false;
		
		Adaptation parent=anotherInstance.getParent();
		
		while(parent!=null)
		{
			if (parent.equalsToAdaptation(anInstance))
				return true;
			parent=parent.getParent();
		}        
		return false;
	}


	/**
	 * Fill valid instances array according to the pattern String
	 */
	private void fillValidInstances(String pattern,AdaptationHome home,ValueContext valueContext, UIBuilder builder)
	{
		// Fresh collections replace the previous request's results rather than adding to them.
		validInstances = new ArrayList<Adaptation>();
		validInstancesSet = new HashSet<Adaptation>();
		SchemaFacetDatasetSet datasetSet=getAssociatedTNode().getSchemaFacetDatasetSet();
		if (pattern == null)
		{
			pattern = "";
		}
		// A null pattern becomes empty, which isValidItem treats as matching everything.
		// Lowercasing pairs with the lowercased name and label so that matching ignores case.
		pattern=pattern.toLowerCase();
		DatasetSetFilterContext filterContext=DatasetSetFilterContextImpl.createContext(valueContext,builder.getSession());
		addValidIntances(home, null,datasetSet,pattern,filterContext,builder.getSession());
	}

	/**
	 * Recurses into every child, whether or not that child passed, so valid datasets under invalid
	 * parents are still collected.
	 */
	private void addValidIntances(AdaptationHome home,Adaptation root,SchemaFacetDatasetSet facet,String pattern,DatasetSetFilterContext filterContext ,Session session)
	{
		
		List<? extends Adaptation> children=null;
		if (root == null)
		{
			children = home.findAllRoots();
		}
		else
		{
			children = home.findAllChildren(root);            
		}
		for (Adaptation child : children)
		{
			if (isValidItem(child,pattern,facet,filterContext,session))
			{
				validInstances.add(child);
				validInstancesSet.add(child);
			}
			addValidIntances(home, child, facet,pattern , filterContext, session);
		}

	}

	/** Return true if :
	 *      - pattern is contained in dataset label or name or is empty or null
	 *      - facet validate the dataset
	 *      - user can read-write or read-only the dataset
	 */
	private boolean isValidItem(Adaptation child, String pattern, SchemaFacetDatasetSet facet,DatasetSetFilterContext filterContext ,Session session)
	{
		// Each check runs only when the previous ones passed: the facet, then its optional dataset
		// filter, then the pattern, then permissions. A dataset needs read-only or read-write
		// access; any other permission rejects it.
		boolean result=facet.accept(child);						// facet ok ?
		if (result && facet.getDatasetFilter()!= null)          // predicate ok ?
		{
			result=facet.getDatasetFilter().accept(child.getAdaptationName(), filterContext);
		}
		if (result)
		{
			// The pattern may be a substring of either the dataset name or its label in the
			// session locale. For example, pattern "sal" matches a dataset named "ds1" labelled
			// "Sales".
			String name=child.getAdaptationName().getStringName().toLowerCase();// name contains pattern ?            
			String label=child.getLabelOrName(session.getLocale()).toLowerCase();
			result=StringUtils.isEmpty(pattern) || (name.contains(pattern) || label.contains(pattern));
		}
		if (result)             // permission ok ?
		{
			AccessPermission permissions=session.getPermissions().getAdaptationAccessPermission(child);
			result=permissions.isReadOnly() || permissions.isReadWrite();
		}
		return result;
	}

	@Override
	public ExtraInfos getInfosAbout(String anItemId, UIBuilder aBuilder) {
		return getAnonymousInfosAbout(anItemId, getAssociatedTNode(), this, aBuilder,null);
	}
	
	/**
	 * Static so that it can run without a widget. A null aWidget skips the null-code check. The
	 * label defaults to the id. When the dataspace resolves, validity follows the name lookup and
	 * an unknown id is labelled "(!) " plus the id. When the dataspace does not resolve, the label
	 * stays the id and validity is not set.
	 */
	public static ExtraInfos getAnonymousInfosAbout(String anItemId,TNode aNode,UIDatasetField aWidget,UIBuilder aBuilder,CfContentHolder recordHolder)
	{
		ExtraInfos infos=new ExtraInfos(anItemId);
		boolean codeIsNull=false;
		if (aWidget != null)
		{ 
			codeIsNull=aWidget.isCodeForNull(anItemId);
		}
		if (anItemId != null && ! StringUtils.isEmpty(anItemId) && ! codeIsNull)
		{
			infos.setLabel(anItemId);
			// A supplied record holder takes the place of the builder's validation context when
			// resolving the dataspace.
			ValueContext contextUsed= aBuilder.getValidationContext();
			if (recordHolder!=null)
				contextUsed=recordHolder;
			DspDataspace home=getHome(aBuilder,aNode,contextUsed);
			if (home!=null)
			{
				DstCache dstCache=aBuilder.getRepository().getCache().getDstCache();
				DstDataset instanceFound=dstCache.findDatasetFromStrName(anItemId,home);
				infos.setValid(instanceFound != null);
				if (instanceFound != null)
				{
					Adaptation instance=instanceFound.getAdaptation();
					String label=instance.getLabelOrName(aBuilder.getSession().getLocale());
					infos.setLabel(label);
					UIFormLabelSpec.DocumentationPane docPane=UIFormLabelSpecBridge.createDocumentationPane(home.getKey(),instance.getAdaptationName(),true);
					infos.setDocumentation(docPane);
				} else
				{
					infos.setLabel("(!) "+anItemId );
				}
			}
		}
		return infos;
	}
	
	/**
	 * The facet yields an AdaptationHome for the context, which is then looked up by key in the
	 * repository to get the DspDataspace form used by the dataset cache. It returns null when the
	 * facet yields no dataspace.
	 */
	private static DspDataspace getHome(UIBuilder aBuilder,TNode aNode,ValueContext aValueContext)
	{
		SchemaFacetDatasetSet datasetSet=aNode.getSchemaFacetDatasetSet();
		AdaptationHome home=datasetSet.getDataspace(aValueContext);
		if (home==null)
			return null;
		return aBuilder.getRepository().lookupHome(home.getKey());
	}

	@Override
	public UIComponentOnOneAspect instantiateNew(ParameterName pName,Path path,ValidationContext context) 
	{
		// Builds a separate field for the given name and context, with a widget chosen for the
		// path instead of the current one.
		return new UIDatasetField(pName,context,MdwBestMatchingWidget.newInstance(path));
	}

	@Override
	public void addExtraJS(UIBuilder builder)
	{
		// The cast requires the facet to be a DatasetSetConstraint, or a ClassCastException is
		// thrown.
		DatasetSetConstraint datasetSet=(DatasetSetConstraint) getAssociatedTNode().getSchemaFacetDatasetSet();
		Path pathToValue=datasetSet.getRelativePathToValue();
		// When the dataspace comes from another value in the form, a change to that value
		// registers a handler that resets this widget to null, because the previous dataset may
		// not exist in the new dataspace.
		if (pathToValue!=null)
		{
			Path path=builder.getValueWrapper(pathToValue).getPath();
			String resolvedPath=_PathServices.getFormNodePath(path).format();
			builder.addJS("EBX_ModelElementSelector_Registry.AddValueChangeHandler('"+resolvedPath +"',function() {widget.setToNull();});");
		}
	}

	/**
	 * Tries in order: the null code, then the dataset name, then the label in the session locale.
	 * It returns the resolved dataset's reference name, or the id unchanged when the dataspace or
	 * dataset cannot be found.
	 */
	@Override
	public String resolveValueForPrevalidation(String id,String label,UIBuilder builder,ValidationContext context)
	{
		// check for null
		if (getCodeForNull().equals(id))
			return id;

		// check for the dataspace
		DspDataspace home=getHome(builder,getAssociatedTNode(),context);
		if (home==null)
		{
			return id;
		}
		
		// try to resolve the adaptation
		DstCache dstCache=builder.getRepository().getCache().getDstCache();
		DstDataset resolved=dstCache.findDatasetFromStrName(id, home);
		if (resolved==null)
		{
			Locale locale=builder.getSession().getLocale();
			resolved= dstCache.findAdaptationInstanceByLabel(home, label, locale);
		}
		if (resolved==null)
		{
			return id;
		}
		else
		{
			return resolved.getReference().getStringName();
		}
	}

	@Override
	public UserMessage getCustomNullValueMessage() 
	{
		// no custom message
		return null;
	}

}
