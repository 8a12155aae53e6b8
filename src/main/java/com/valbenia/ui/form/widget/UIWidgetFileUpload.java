/*
 * Renders and validates a form field whose value is an UploadedFile. write shows the file
 * read-only, or as an editable file input when the editor is enabled and the permission is
 * read-write. In edit mode, a field that already has a file also gets a hidden input carrying the
 * file's key, named after the widget with KEY_PARAMETER_NAME_SUFFIX. On a multipart request,
 * validate reads that key back and looks up the stored file through the user service controller.
 * It then replaces, keeps or clears that file according to the submitted file part, sets the
 * result as the new value, and records the key in a set kept as a request attribute.
 */
package com.valbenia.ui.form.widget;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.daldador.front.MultipartHttpServletRequest;
import com.daldador.org.apache.commons.fileupload.disk.DiskFileItem;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.schema.types.file.UploadedFile;
import com.valbenia.schema.types.file.UploadedFileBridge;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.userservice.internal.UserServiceControllerBase;
import com.valbenia.userservice.internal.UserServiceControllerUtils;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Widget file upload specification.
 * 
 * <h3>Example</h3>
 * Defining {@link UIWidgetFileUploadFactory} on some leaf directory : <br>
 * <code>
 * Path folderPath = ...;<br>
 * uiOptionsForLeaf.setLocalWidgetFactory(folderPath, new UIWidgetFileUploadFactory());
 * </code>
 * @see UIWidgetFileUploadFactory
 */
@EBXPublicAPI
public final class UIWidgetFileUpload extends UISimpleCustomWidget
{
  /**
   * Suffix appended to a widget name to name the file ID of an uploaded file.
   * @see #getKeyParamterName(String)
   * @see UserServiceController#getUploadedFile(String)
   */
  public static final String KEY_PARAMETER_NAME_SUFFIX = "_ebx_file_Key";
  /**
   * Request attribute under which the set of file keys handled during the current request is
   * stored; getProcessedUploadedFileKey creates it on first use.
   */
  public static final String KEY_SET_ATTRIBUTE_NAME = UIWidgetFileUpload.class.getCanonicalName();
  /**
   * Null by default, in which case no accept attribute is written on the file input.
   */
  private String accept;

  /**
   * Creates a widget instance related to the given context.
   * @param aContext the definition context of the widget to instantiate.
   */
  public UIWidgetFileUpload(WidgetFactoryContext aContext)
  {
    super(aContext);
  }
  /**
   * Sets the accept attribute of the inner {@code <input>} nodes. <br>
   * Some modern browsers restrict the file selection window to the given file type. <br>
   * @param anAccept a list of comma separated file type ({@code *.jpg, *.png, ...}) 
   * or mime type ({@code image/gif}, {@code application/pdf} ) or a combination of theses string. 
   */
  public void setAccept(String anAccept)
  {
    accept = anAccept;
  }
  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    // May be null for an empty field; both writers check for null before using it.
    UploadedFile file = (UploadedFile)aContext.getValueContext().getValue();
    
    // Editable only when the editor is enabled and the value is writable
    if (isEditorDisabled() || ! aContext.getPermission().isReadWrite())
    {
      writeForDisplay(file, aWriter, aContext);
    }
    else
    {
      writeForEdit(file, aWriter, aContext);
    }
  }
  @Override
  public void validate(WidgetValidationContext aValidationContext)
  {
    UIBuilder builder = WidgetValidationContextBridge.getBuilder(aValidationContext);
    HttpServletRequest httpRequest = builder.getRequest();
    
    // On a request that is not multipart, validate does nothing and the value stays as it was.
    if (httpRequest instanceof MultipartHttpServletRequest)
    {
      UserServiceControllerBase userServiceController = UserServiceControllerUtils.getOrCreateController(builder);
      ValueContextForInputValidation valueContext = aValidationContext.getValueContext(Path.SELF);
      String widgetName = aValidationContext.getWidgetName();
      
      String keyParameterName = getKeyParamterName(widgetName); // return widgetName + "_ebx_file_Key"
      String key = httpRequest.getParameter(keyParameterName);
      // The key parameter exists only if writeForEdit emitted the hidden input, that is, when the
      // field already held a file.
      UploadedFile uploadedFile = key == null ? null : userServiceController.getUploadedFile(key);
      
      MultipartHttpServletRequest multipartHttpRequest = (MultipartHttpServletRequest)httpRequest;
      DiskFileItem fileItem = multipartHttpRequest.getDiskFileItem(widgetName, true);
      try
      {
        // Three cases. A part with a non-empty name stores the new upload. A part with an empty
        // name clears any stored file. No part at all keeps the looked-up file. A disabled input
        // sends no part, so an untouched loaded file falls in the third case.
        if (fileItem != null)
        {
          if (! StringUtils.isEmpty(fileItem.getName()))
          {
            if (uploadedFile == null)
            {
              uploadedFile = new UploadedFile();
              
              userServiceController.addUploadedFile(uploadedFile);
            }
            
            UploadedFileBridge.setFile(uploadedFile, fileItem);
            // The item now belongs to the UploadedFile; clearing the local reference stops the
            // finally block from deleting its disk storage.
            fileItem = null;
          }
          else if (uploadedFile != null)
          {
            // An empty part here means the user pressed the empty button, which re-enabled the
            // input without a file being chosen.
            userServiceController.removeUploadedFile(key);
            uploadedFile = null;
          }
        }
        
        valueContext.setNewValue(uploadedFile);
        if (key != null)
        {
          // The key is recorded even when the file was just removed.
          getProcessedUploadedFileKey(httpRequest).add(key); // mark as used
        }
      }
      finally
      {
        if (fileItem != null)
        {
          // Deletes the temporary storage of a part that was not kept, including an empty one.
          fileItem.delete();
        }
      }
    }
  }
  private void writeForEdit(UploadedFile aFile, WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    // A file that is non-null but not loaded gets only the plain input, though its hidden key is
    // still written below.
    boolean isFileLoaded = aFile != null && aFile.isLoaded();
    String widgetName = aWriter.getWidgetName();
    
    if (isFileLoaded)
    {
      // Element ids come from the widget name; for widget "w1" these are "w1_NewFile" and
      // "w1_LoadedFileName".
      String newFileDivId = widgetName + "_NewFile";
      String loadedFileNameDivId = widgetName + "_LoadedFileName";
      
      aWriter.add("<div");
      aWriter.addSafeAttribute("id", loadedFileNameDivId);
      aWriter.addSafeAttribute("style", "display: inline-block;");
      aWriter.add(">");
      
      writeForDisplay(aFile, aWriter, aContext);
      aWriter.add(" ");
      
      // Hides the file name, shows the wrapper around the file input and enables the input. Once
      // enabled, the input is submitted even when empty, which validate treats as clearing the
      // field.
      String jsCmd = "document.getElementById(\"" + loadedFileNameDivId + "\").style.display = \"none\";" +
      		           "document.getElementById(\"" + newFileDivId + "\").style.display = \"inline-block\";" +
      		           "document.getElementById(\"" + widgetName + "\").disabled = \"\";";
      UIButtonSpecJSAction empty = new UIButtonSpecJSAction(CommonMessages.get_Adaptation_Node_SetFieldEmpty(), jsCmd);

      empty.setButtonIcon(UIButtonIcon.EMPTY);
      empty.setButtonLayout(UIButtonLayout.ICON_ONLY);
      empty.setRelief(UIButtonRelief.FLAT);
      aWriter.addButtonJavaScript(empty);  
      
      aWriter.add("</div>");
      
      aWriter.add("<div");
      aWriter.addSafeAttribute("id", newFileDivId);
      aWriter.addSafeAttribute("style", "display: none;");
      aWriter.add(">");
    }
  
    aWriter.add("<input");
    aWriter.addSafeAttribute("type", "file");
    if (isFileLoaded)
    {
      // A disabled input is not submitted, so validate sees no file part and keeps the stored
      // file.
      aWriter.addSafeAttribute("disabled", "disabled");
    }
    aWriter.addSafeAttribute("id", widgetName);
    aWriter.addSafeAttribute("name", widgetName);
    if (accept != null) 
    {
      aWriter.addSafeAttribute("accept", accept);
    }
    aWriter.add("/>");
    
    if (isFileLoaded)
    {
      aWriter.add("</div>");      
    }
    
    // Written for any existing file, loaded or not, so validate can find it again by key.
    if (aFile != null)
    {
      aWriter.add("<input");
      aWriter.addSafeAttribute("name", getKeyParamterName(widgetName));
      aWriter.addSafeAttribute("type", "hidden");
      aWriter.addSafeAttribute("value", UploadedFileBridge.getKey(aFile).toString());
      aWriter.add("/>");
    }
  }
  private void writeForDisplay(UploadedFile aFile, WidgetWriter aWriter, WidgetDisplayContext aContext)
  {
    // Writes nothing when there is no loaded file.
    if (aFile != null && aFile.isLoaded())
    {
      String fileName = aFile.getName();
      
      if (aContext.isDisplayedInForm())
      {
        aWriter.add("<input");
        aWriter.addSafeAttribute("type", "text");
        aWriter.addSafeAttribute("readonly", "readonly");
        
        String style = "border: none;";
        // A file without a name is shown with a localized placeholder in italics.
        if (fileName == null)
        {
          style = style + "font-style: italic;";
          
          fileName = UserMessages.get_Type_File_Uploaded().formatMessage(aWriter.getLocale());
        }
        aWriter.addSafeAttribute("style", style);
        aWriter.addSafeAttribute("value", fileName);
        aWriter.add("/>");
      }
      else
      {
        // Outside a form, for example in a table, the name is written as text rather than in an
        // input.
        if (fileName != null)
        {
          aWriter.addSafeInnerHTML(fileName);
        }
        else
        {
          aWriter.add("<i>");
          aWriter.addSafeInnerHTML(UserMessages.get_Type_File_Uploaded());
          aWriter.add("</i>");
        }
      }
    }
  }
  private static String getKeyParamterName(String aWidgetName)
  {
    // For example, widget "w1" gives "w1_ebx_file_Key".
    return aWidgetName + KEY_PARAMETER_NAME_SUFFIX;
  }
  private static Set<String> getProcessedUploadedFileKey(HttpServletRequest aHttpRequest)
  {
    // Created lazily and stored on the request, so the set lasts only for one request and is
    // shared by every widget of this class.
    Set<String> set = (Set<String>)aHttpRequest.getAttribute(KEY_SET_ATTRIBUTE_NAME);
    if (set == null)
    {
      set = new HashSet<String>();
      aHttpRequest.setAttribute(KEY_SET_ATTRIBUTE_NAME, set);
    }
    return set;
  }
}
