/*
 * Renders the editor for a source location path and, next to it, a div showing the directory that
 * path resolves to. In display mode the value sits in a disabled editor above an empty div. In
 * edit mode a relative path with a known module name and module path gets a text box whose
 * after-change action calls a per-index JavaScript function; that function sends the typed value
 * and the page's current module name to an Ajax component, whose response replaces the div's
 * content. The div id comes from computeLocationDivId in both the markup and the script, so both
 * must use it. List rendering and list validation add checks only when the model reports
 * isAddOnSchemaI18nExtendable.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.URLUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Display of the src location <br>
 */
@EBXReflection
public final class FilePathUIBean extends UIBeanEditor
{
	
   /**	Suffix of the div's id for src location od module information. 	*/
	protected final static String SRC_LOCATION_DIV_ID_SUFFIX = "_div_module_path";

	/**
	 * The constructor
	 */
	public FilePathUIBean()
	{
		super();
	}

	/**
	 * The display of the src location od module information.
	 */
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		// Get nodes to display
		UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
		
	    // The div is written even though it stays empty, so display mode produces the same div id
	    // and layout as edit mode.
	    startLocationInformationDiv(aResponse);		
	    endLocationInformationDiv(aResponse);		
		
	    return;
	}
	
	
	/**
	 * The edition of the src location od module information.
	 */
	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		
		// The model and the location both come from the same value context; the location is the
		// node's own value cast to a String.
		ValueContextForValidation valueContext = aResponse.getValueContext();
	    DmpModel model = DmpFactory.newModelForRead(valueContext);
		String location = (String)valueContext.getValue();
		    
		// The helper script is added before any early return, so every branch of edit mode emits
		// it.
		addJavaScript(aResponse);
	    
	    // If no location nothing to display except the editor
	    if (StringUtils.isEmpty(location))
	    {
	       // An empty location gets only the default editor and an empty div, with no Ajax hook.
	       displayBestMatchingEditor(aResponse);
	       return;
	    }
	    
	    // Instantiate a file
	  	File file = new File(location);
	  	
	  	//If location is absolute then nothing toDo if value exists
	  	if (file.isAbsolute())
	  	{
	  	  // Display location input text
	  	  displayBestMatchingEditor(aResponse);
	  	    
	  	  // Display addon additionnal information (in case of one addon)
	  	  displayAddonAdditionalInformation(model, aResponse);
	  	    
	  	  return;
	  	}
	  	
	  	// Dealing with relative path , computing the source location directory 
        String moduleLocation = model.getModulePath();

  	    // No module name, nothing to do
        String moduleName = model.getModuleName();
  	    // A missing module name or module path means a relative location cannot be resolved, so
  	    // the default editor is shown without the Ajax hook.
  	    if (moduleName == null)
  	    {
  	    	displayBestMatchingEditor(aResponse);
  	    	return;
  	    }
  	    
  	    //No module location, nothing to do
        if (moduleLocation == null)
  	    {
  	    	 displayBestMatchingEditor(aResponse);
  	    	 return;
  	    }
		 
        // This URL is placed inside a single-quoted JavaScript string below, which is why it is
        // escaped for single quotes and backslashes.
        String urlToSrcLocation = aResponse.getURLForAjaxComponent("AjaxSourceLocation");
     
        // The script reads this element's value when the location changes, so resolution uses the
        // module name as currently edited on the page rather than the stored one.
        String moduleNameId = aResponse.getWebNameForPath(MetaModel_All._Root_Schema_ModuleName);
     
        String jsFunctionName="on_dma_displaySrcLocation";
        // The step index makes each function name unique, e.g. index 2 gives
        // on_dma_displaySrcLocation_2, so several list entries on one page do not overwrite each
        // other's handlers.
        int index = aResponse.getPathInAdaptation().getLastStep().getIndex();
        
        // A text box is used instead of the best-matching editor so that the after-change action
        // can be attached to it.
        UITextBox widget = aResponse.newTextBox(Path.SELF);
        widget.setActionOnAfterValueChanged(JsFunctionCall.on(jsFunctionName+"_"+index));
        aResponse.addWidget(widget);
     
        startLocationInformationDiv(aResponse);
        
        // The initial div content is computed on the server from the stored values; later edits
        // replace it through Ajax.
        displayAbsolutePath(aResponse,location,moduleName);
        
        endLocationInformationDiv(aResponse);
        
        // Display addon additionnal information (in case of one addon)
  	    displayAddonAdditionalInformation(model, aResponse);
        
        // This is the same formatted step that startLocationInformationDiv used, so
        // computeLocationDivId yields the id of the div written above.
        String divPathInfoId = aResponse.getPathInAdaptation().getLastStep().format();
  	     
        aResponse.addJS("function "+jsFunctionName+"_"+index+"(value)");
        aResponse.addJS("{");	        

        aResponse.addJS("AJAXSrcLocationDisplay.switchSrcLocation(value, document.getElementById('"
        		+moduleNameId+"').value,'"
        		+computeLocationDivId(divPathInfoId)+"','"+TextUtils.escapeSingleQuoteAndBackslash(urlToSrcLocation)+"');");

  	    aResponse.addJS("}");

		return;
	}
	private void displayAddonAdditionalInformation(DmpModel model,UIResponseContext aResponse)
	{
	    
	    // The warning appears only for extendable models and only on the entry at index 0, so a
	    // list shows it once rather than once per item.
	    if (!model.isAddOnSchemaI18nExtendable())
	    {
	      return;
	    }
	    
	    int index = aResponse.getPathInAdaptation().getLastStep().getIndex();
	    if (index != 0)
	    {
	      return;
	    }
	    	    
		aResponse.add("<div");
		aResponse.add(" class=\"");
		aResponse.add("ebx_Warning");
		aResponse.add(" ");
		aResponse.add("ebx_IconWarning");
		aResponse.add("\"");
		aResponse.add(">");
		aResponse.add(DMAMessages.get_Dma_Configuration_LocationForSources_ResourceBundle_Info());
		aResponse.add("</div>");

	}
	/**
	 * Fallback used whenever no absolute path can be computed: the default editor plus an empty
	 * location div.
	 */
	private void displayBestMatchingEditor(UIResponseContext aResponse)
	{
		aResponse.addWidget(Path.SELF);
	    startLocationInformationDiv(aResponse);		
	    endLocationInformationDiv(aResponse);		
	}
	
	protected static String computeLocationDivId(String aPathInfoDivId)
	{
		// For example, a formatted step "x" gives "x_div_module_path".
		return aPathInfoDivId+SRC_LOCATION_DIV_ID_SUFFIX;
	}
	
	/**
	 * The div is left open; each call must be followed by endLocationInformationDiv, with any div
	 * content written in between.
	 */
	private void startLocationInformationDiv(UIResponseContext aResponse)
	{
 
	     aResponse.add("<div"
	               + " id=\""
	               + computeLocationDivId(aResponse.getPathInAdaptation().getLastStep().format())
	               + "\"");
	     aResponse.add(" class=\"");
	     aResponse.add("ebx_ValueND");
	     aResponse.add("\"");
	     aResponse.add(">");
		return;
	}

	private void endLocationInformationDiv(UIResponseContext aResponse)
	{
		aResponse.add("</div>");
		return;
	}

	
	private void addJavaScript(UIResponseContext aResponse)
	{
		// Add javascript code for the Ajax part
		aResponse.addJS("function AJAXSrcLocationDisplay()");
		aResponse.addJS("{");
		aResponse.addJS("}");
	
	    // This function is called by the action on after value changed in the daldador
		aResponse.addJS("AJAXSrcLocationDisplay.switchSrcLocation= function(srcLocation, moduleName, targetDivId, url)");
		aResponse.addJS("{");
		aResponse.addJS("	var displayManager = new AJAXSrcLocationDisplayResponseManager(targetDivId);");
		// When the module name is null, the MODULE_NAME parameter is left out of the request;
		// parameter values are encoded in the browser, and parameter names are encoded on the
		// server.
		aResponse.addJS(" if (moduleName == null)");
		aResponse.addJS("		displayManager.sendRequest(url+'&"+URLUtils.encodeQueryParam("SRC_LOCATION")+"='+ebx_encodeQueryParam(srcLocation));");
		aResponse.addJS(" else");
	    aResponse.addJS("		displayManager.sendRequest(url+'&"+URLUtils.encodeQueryParam("SRC_LOCATION")+"='+ebx_encodeQueryParam(srcLocation)+'&"+URLUtils.encodeQueryParam("MODULE_NAME")+"='+ebx_encodeQueryParam(moduleName));"); 
		aResponse.addJS("};");
	
		// This function is called when the response is received from the Ajax Servlet.  
		aResponse.addJS("AJAXSrcLocationDisplayResponseManager  = function(targetDivId)");
		aResponse.addJS("{");
		// On success the response replaces the target div's inner HTML; on failure the handler
		// returns false and the div is left unchanged.
		aResponse.addJS("    this.handleAjaxResponseSuccess = function(responseContent)");
		aResponse.addJS("   {");
		aResponse.addJS("      	displaySrcLocation(responseContent,targetDivId);");
		aResponse.addJS("    };");
		aResponse.addJS("    this.handleAjaxResponseFailed = function(responseContent)");
		aResponse.addJS("    {");
		aResponse.addJS("        return false;");
		aResponse.addJS("    };");
		aResponse.addJS("};");
		// The sendRequest call in switchSrcLocation relies on what this prototype supplies.
		aResponse.addJS("AJAXSrcLocationDisplayResponseManager.prototype = new EBX_AJAXResponseHandler();");
	
		// This function is called by the onComplete of Ajax request.
		aResponse.addJS("function displaySrcLocation(responseContent, targetDivId)");
		aResponse.addJS("{");
		aResponse.addJS("	document.getElementById(targetDivId).innerHTML=responseContent;");
		aResponse.addJS("};");
	
		return;
	}
	/**
	 * Static and written against UIComponentWriter, so it can fill a location div from other
	 * writers as well. It writes nothing for an empty location or module name, an absolute
	 * location, or a null module path; otherwise it writes exactly one string.
	 */
	static public void displayAbsolutePath(UIComponentWriter aResponse,String srcLocation,String moduleName)
	{
	   if (StringUtils.isEmpty(srcLocation))
	   {
	     return;
	   }
	   if (StringUtils.isEmpty(moduleName))
       {
	     return;
       }
	   if (isNullValue(moduleName,aResponse ))
       {
         return;
       }
	   // Instantiate a file
	   File file = new File(srcLocation);
	   
	   //An absolute source location needs no resolution against the module
	   if (file.isAbsolute())
	   {
	     return;
	   }
	   
	   String moduleLocation = DMAHelper.getModulePath(moduleName);
	   
	   //No module location, nothing to do
	   if (moduleLocation == null)
       {
	        return;
       }
       File fileFromModule;
       String absoluteLocation;
       
       // Module not registered or not on the file system: display the matching message instead of a path
       if( moduleLocation.equals("ERROR_MODULE_NOT_REGISTERED") || moduleLocation.equals("ERROR_MODULE_NOT_FILE_SYSTEM"))
       {
    	   if( moduleLocation.equals("ERROR_MODULE_NOT_REGISTERED"))
    	   {
    		   absoluteLocation = EbxMessages.get_Dma_Module_Not_Registered(moduleName).formatMessage(aResponse.getLocale());
    	   }
    	   else
    	   {
    		   absoluteLocation = EbxMessages.get_Dma_Module_Not_Filesystem(moduleName).formatMessage(aResponse.getLocale());
    	   }
       }
       else
       {
 	
    	   // Dealing with relative path , computing the source location directory 
    	    fileFromModule = new File(moduleLocation,srcLocation);
    	    try
    	     {
     	       //normalize path
    		     absoluteLocation =  fileFromModule.getCanonicalPath();
    	     } 
    	   catch (IOException e)
    	   {
    	       absoluteLocation = fileFromModule.getAbsolutePath();
    	   }
    	    // If the directory does not exist, the resolved path is wrapped in a localized "does
    	    // not exist" message.
    	    boolean isLocationExisting = fileFromModule.exists();
    	    if (!isLocationExisting)
    	    {
    	    	absoluteLocation = EbxMessages.get_Dma_Java_Sources_Directory_Not_Exist(absoluteLocation).formatMessage(aResponse.getLocale());
    	    }
       }            
       aResponse.addSafeInnerHTML(absoluteLocation);
           
           
	}
    /**
     * Returns true exactly when StringUtils.isEmpty holds for the module name.
     */
    private static boolean isNullValue(String moduleName,UIComponentWriter aResponse)
    {
        
       if (StringUtils.isEmpty(moduleName))
      {
        return true;
      }
      return false;
    }
    
    @Override
	public void addList(UIResponseContext aResponse)
	{
		// The default list is always rendered; node validation messages are added below it only
		// for extendable models that have errors on this node.
		super.addList(aResponse);
	    DmpModel model = DmpFactory.newModelForRead(aResponse.getValueContext());
 	    if (!model.isAddOnSchemaI18nExtendable())
        {
          return;
        }
	      // Display the validation messages of the node, if any
	    if (aResponse.getValueContext().hasErrorsOnNode())
	    {
	        aResponse.addUIValidationMessage(Path.SELF);
	    }
		return;
	   		
	}

	@Override
	public void validateInputList(UIRequestContext aRequest)
	{
  		  // Unchecked cast: the request value is assumed to be a list of location strings.
  		  List<String> srcLocations = (List<String>) aRequest.getValue();
		
		  // A null or empty list on an extendable model adds an "undefined location" error instead
		  // of running the default validation; every other case uses the default validation.
		  if ((srcLocations == null) || srcLocations.isEmpty())
		  {
		    ValueContextForInputValidation valueContext = aRequest.getValueContext();

		    DmpModel model = DmpFactory.newModelForRead((valueContext));
	 	    if (!model.isAddOnSchemaI18nExtendable())
	        {
	          super.validateInputList(aRequest);
	          return;
	        }
	       valueContext.addMessage(DMAErrorMessages.get_Dma_Configuration_LocationForSources_Undefined());
		   
		  }
		  else
		  {
		    super.validateInputList(aRequest);
		  }
		  return;
	  
	  
    }
}
