package com.valbenia.history.repository;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.history.Hv_Bridge;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

import java.util.Locale;

/**
 * Displays the data space name of a history transaction.
 */
@EBXReflection
public final class HvgDataSpaceUIBean extends UIBeanEditor
{

    @Override
    public void addForDisplay(UIResponseContext aResponse)
    {
        // Checks the path to display and return with no action if it's not the data space name
    	SchemaNode currentNode = aResponse.getNode();
        // Renders nothing for any node other than the transaction's home name.
        if (!HvmHistory_1_0._History_Transactions._HomeName.equals(Path.SELF.add(currentNode.getPathInAdaptation())))
        {
            return;
        }

        
        Repository repository = aResponse.getValueContext().getHome().getRepository();
        Locale locale = aResponse.getLocale();

        // Format the data space name for display
        String homeName = (String)aResponse.getValue();
        String branchName = getDataSpaceNameForDisplay(homeName, repository, locale);

        // The status is read from the sibling home name and timestamp fields, addressed through
        // the parent path.
        String branchNameWithHomeStatusInfo = Hv_Bridge.getDataSpaceNameWithStatus( branchName
        																		  , aResponse
        																		  , Path.PARENT.add( HvmHistory_1_0._History_Transactions._HomeName)
        																		  , Path.PARENT.add( HvmHistory_1_0._History_Transactions._Timestamp)
        																		  );
    	
        aResponse.addSafeInnerHTML( branchNameWithHomeStatusInfo);
    }
    
    
    /**
     * Example: key name "Main" with an existing home labelled "Reference" gives "Main
     * (Reference)". Without a matching home or label, the bare key name is returned.
     */
    public static String getDataSpaceNameForDisplay(String homeName, Repository repository, Locale locale)
    {
    	// Get the data space label for the home
        String dataSpaceLabel = null;
        String branchName = null;

        // Get the data space from the repository
        HomeKey homeKey = HomeKey.parse(homeName);
        branchName = homeKey.getName();

        // A home named in history may be absent from the repository, so the lookup can return
        // null.
        AdaptationHome home = repository.lookupHome(homeKey);
        if (home != null)
        {
            dataSpaceLabel = home.getLabel(locale);
        }
        
        // Format the name for display
        if (dataSpaceLabel != null)
        {
        	branchName = branchName + " (" + dataSpaceLabel + ")";
        }

        
        return branchName;
    }
    
    
    
    @Override
    public void addForEdit( UIResponseContext aResponse)    
    {
        aResponse.addUIBestMatchingEditor( aResponse.getPathInAdaptation(), "");
    }




    @Override
    public void addForDisplayInTable(UIResponseContext aResponse)
    {
    	// Checks the path to display and return with no action if it's not the data space name
    	SchemaNode currentNode = aResponse.getNode();
        if (!HvmHistory_1_0._History_Transactions._HomeName.equals(Path.SELF.add(currentNode.getPathInAdaptation())))
        {
            return;
        }

        
        Repository repository = aResponse.getValueContext().getHome().getRepository();
        Locale locale = aResponse.getLocale();

        // Format the data space name for display
        String homeName = (String)aResponse.getValue();
        String branchName = getDataSpaceNameForDisplay(homeName, repository, locale);

        // The table variant writes directly to the response instead of returning a string.
        Hv_Bridge.addDataSpaceNameWithStatusForDisplayInTable( branchName
        													 , aResponse
        													 , Path.PARENT.add( HvmHistory_1_0._History_Transactions._HomeName)
        													 , Path.PARENT.add( HvmHistory_1_0._History_Transactions._Timestamp)
        													 );
    }


    


    @Override
    public void addForEditInTable(UIResponseContext aResponse)
    {
        super.addForEditInTable(aResponse);
    }
}
