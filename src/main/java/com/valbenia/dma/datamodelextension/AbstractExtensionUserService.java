package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.fsm.parameters.DMAParameterNames;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceExtended;
import com.valbenia.userservice.UserServiceInitializeContext;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

/**
 * Abstract class implementing the default behavior for Data Model Extensions editors. It searches
 * for the extension dataset and then calls the method <code>initialize_core</code> with the
 * initialize context. In addition it provides a method to control the workspace on top of the
 * user service.
 */
@EBXInternalAPI public abstract class AbstractExtensionUserService implements
    UserServiceExtended<DatasetEntitySelection>
{
  /**
   * Set by initialize before the existence check, so it holds the parsed reference even when no
   * dataset matched it.
   */
  private AdaptationReference extensionRef;
  /**
   * The label parameter is never checked. It is used only to build messages.
   */
  private String extensionName;
  // null if no dataset exists for the persistent name
  private Adaptation extensionDataset;

  @Override
  public final void setupObjectContext(UserServiceSetupObjectContext<DatasetEntitySelection> aContext,
      UserServiceObjectContextBuilder aBuilder)
  {
    // We don't need to change the context
  }

  @Override
  public final void validate(UserServiceValidateContext<DatasetEntitySelection> aContext)
  {
    // no validation
  }

  @Override
  public final UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<DatasetEntitySelection> aContext,
      UserServiceEventOutcome anEventOutcome)
  {
    return anEventOutcome;
  }

  public final AdaptationReference getExtensionAdaptationName()
  {
    return this.extensionRef;
  }

  protected final String getExtensionName()
  {
    return this.extensionName;
  }

  protected final Adaptation getExtensionDataset()
  {
    return this.extensionDataset;
  }

  /**
   * Final so that every subclass gets the same parameter checks. initialize_core runs only once
   * the extension dataset has been found; every other path adds an error and returns null.
   */
  @Override
  public final UserServiceEventOutcome initialize(UserServiceInitializeContext<DatasetEntitySelection> aContext)
  {
    Adaptation datamodel = aContext.getEntitySelection().getDataset();

    // retrieve and check the persistent name used as parameter
    String rawExtensionRef = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_ID.getName());
    // A missing extension identifier stops initialization before any field is assigned.
    if (StringUtils.isEmpty(rawExtensionRef))
    {
      aContext.addError("A data model extention must be specified.");
      return null;
    }

    // check if there is a dataset with this persistent name as identifier
    this.extensionRef = AdaptationReference.forPersistentName(rawExtensionRef);
    // The lookup covers only the dataspace of the selected data model, so a dataset with this
    // persistent name in another dataspace is not found.
    this.extensionDataset = datamodel.getHome().findAdaptationOrNull(this.extensionRef);

    // retrieve the label
    this.extensionName = aContext.getParameter(DMAParameterNames.DATAMODEL_EXTENSION_NAME.getName());

    if (this.extensionDataset == null)
    {
      // The message shows the label parameter, not the persistent name that failed the lookup.
      aContext.addError("Data model extension [" + this.extensionName + "] does not exist.");
      return null;
    }
    else
    {
      return initialize_core(aContext);
    }
  }

  /**
   * Called only when getExtensionDataset() is non-null and the extension fields are set.
   */
  protected abstract UserServiceEventOutcome initialize_core(UserServiceInitializeContext<DatasetEntitySelection> aContext);

  /**
   * Writes an iframe on anURL and a JavaScript function that resizes it to the workspace size.
   * anURL goes into the src attribute as given.
   */
  protected final void addJS_addResizeWorkspaceListener(String anURL, UserServicePaneWriter aWriter)
  {
    String iframeId = "testiFrameId";
    String jsFnListenerName = "syncExtensionIFrameToWorkspace";

    // The fixed 400 by 800 size applies until the first workspace resize event.
    aWriter.add("<iframe").add(" id=\"").add(iframeId).add("\"").add(" src=\"").add(anURL).add("\"").add(" style=\"height: 400px; width: 800px; border: none;\"").add(">");
    aWriter.add("</iframe>");

    aWriter.addJS("function ").addJS(jsFnListenerName).addJS("(size) {");
    aWriter.addJS(" var iFrameEl = document.getElementById(\"" + iframeId + "\");");
    aWriter.addJS(" iFrameEl.style.height = size.h + \"px\";");
    aWriter.addJS(" iFrameEl.style.width = size.w + \"px\";");
    aWriter.addJS("}");

    // The listener is registered by name, so jsFnListenerName must match the function defined just
    // above.
    aWriter.addJS_addResizeWorkspaceListener(jsFnListenerName);
  }
}
