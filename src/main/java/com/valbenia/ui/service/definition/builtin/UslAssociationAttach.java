/*
 * Singleton builtin service that attaches records to an association. It is offered only in the
 * ADMIN, MODELING and PERMISSION contexts and only for association selections. Its permission is
 * worked out for each selection from the association link, the source record and the session.
 * getLink opens a popup on the association's target table for the given record and uses the
 * association's view for the associate action when one is set. It hides record services and passes
 * an ATTACH SncSpecificParameter, so closing the popup refreshes the calling table.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.view.AssociationViewProperties;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncPermissionHelper;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

@EBXInternalAPI
public final class UslAssociationAttach
extends UslAbstractServiceOnTable
{

	/**
	 * Created when the class loads; the private constructor makes this the only instance.
	 */
	public static final UslAssociationAttach SINGLETON = new UslAssociationAttach();

    public static final EventName snc_doAttach = EventName.forName("snc_doAttach");
    
	private UslAssociationAttach()
	{
    	// Uses the four-argument constructor, which passes true for toolbar availability and a
    	// null declaration.
    	super(ServiceKey.ASSOCIATION_ATTACH, ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP, UserServicePermission.getEnabled(), EnumSet.of(UsdReservedDisplayContext.ADMIN, UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.PERMISSION), EnumSet.of(EntitySelectionType.ASSOCIATION));
		
        setLabel(UiMessages.get_UIAssociationNode_Action_Attach_Title());
        setDescription(UiMessages.get_UIAssociationNode_Action_Attach_Description());
        disableConfirmation();
        
        // Permission is decided per selection rather than fixed, so the same profile may be
        // allowed on one association and refused on another.
        setGlobalPermissionRule(new ServicePermissionRule<AssociationEntitySelection>()
        {
      	    @Override
      	    public UserServicePermission getPermission(ServicePermissionRuleContext<AssociationEntitySelection> aContext) {
      	    	AssociationEntitySelection associationSelection = aContext.getEntitySelection();
      	    	// Casts the context session to SessionImpl, so the rule needs a session of that
      	    	// type and otherwise throws ClassCastException.
      	    	ActionPermission sncActionPermissionToAttach = SncPermissionHelper.getSncActionPermissionToAttach(associationSelection.getAssociationNode().getAssociationLink(), associationSelection.getAssociationSourceRecord(), (SessionImpl)aContext.getSession());
      	        // Converts the attach permission into a UserServicePermission, which becomes the
      	        // service's permission for this selection.
      	        return PermissionUtils.toUserServicePermission(sncActionPermissionToAttach);
      	    }
        });
	}
	
	  @Override
	  public CtbAction getLink(
	    String pLabel,
	    String pTableName,
	    int pIndex,
	    TNode pTableNode,
	    AdaptationTable pTable,
	    Adaptation pRecord,
	    UIBuilder pBuilder)
	  {

	    // Web component creation -- popup open on the target table
	    final UIHttpManagerComponent uiHttpManagerComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(pBuilder);
	    // The target table is resolved through the association link of pTableNode for pRecord, the
	    // source record whose association is being filled.
	    AdaptationTable targetSNCTable = pTableNode.getAssociationLink().getTargetTable(pRecord);
	    
	    Adaptation containerDataSet = targetSNCTable.getContainerAdaptation();
	    // Selects by data space key, dataset name and table path, all taken from the resolved
	    // target table rather than from pTable.
	    uiHttpManagerComponent.select(containerDataSet.getHome().getKey(), containerDataSet.getAdaptationName(), targetSNCTable.getTablePath());
	    AssociationViewProperties associationViews = pTableNode.getDefaultViewProperties().getAssociationViews();
	    // Without association view properties, or with an empty view name, the popup shows the
	    // target table in its default view.
	    if (associationViews != null)
	    {
	      String viewForAssociateAction = associationViews.getViewForAssociateAction();
	      if (!StringUtils.isEmpty(viewForAssociateAction))
	      {
	        uiHttpManagerComponent.setViewPublication(viewForAssociateAction);
	      }
	    }
	    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
	    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(pTableName, pBuilder));
	    // Record-level services are hidden in the popup, so the only action offered there is
	    // attaching.
	    uiHttpManagerComponent.hideRecordFeature(UIHttpManagerComponent.RecordFeatures.SERVICES);
	    // ATTACH, together with the page index, component index and session path, lets the popup
	    // report back to table pTableName.
	    SncSpecificParameter parameter =
	        new SncSpecificParameter(
	            pTableName,
	            SncSpecificParameter.SncAction.ATTACH,
	            pBuilder.getNewPageIndex(),
	            pIndex,
	            pBuilder.getUserSession().getPathInHttpSession()
	          );
	    parameter.addToWebComponent(uiHttpManagerComponent);
	   
	    final String jsParams = uiHttpManagerComponent.getURIWithParameters();
	    // Wraps the component URI in the large hosted popup JavaScript call.
	    String jsclause = UIInternalPopupFactory.getLargeSizeHostedClose(jsParams);

	    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(pLabel, jsclause, pTableName, null,0, true));

	}
}
