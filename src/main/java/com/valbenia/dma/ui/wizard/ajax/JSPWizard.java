/*
 * Offers a list of the JSP files found under the module path of the model read from the
 * adaptation, and the chosen entry replaces the input text. init stores the adaptation passed
 * under the service resource path parameter, and it must run before getNomenclature.
 * getNomenclature reads the model, walks the module directory recursively and turns every matching
 * file into an item. Each item's value and label are both the file's path relative to the module
 * directory, written with forward slashes.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.UIInputTextWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wizard to select a JSP from a choice of JSPs.
 */
public final class JSPWizard extends UIInputTextWizard {

  /**
   * Set by init and read by getNomenclature to open the model for reading.
   */
  private Adaptation dmaAdaptation;

  /**
   * {@inheritDoc}
   */
  @Override
  public DisplayMode getDisplayMode() {
    return DisplayMode.LIST;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public InsertionMode getInsertionMode() {
    return InsertionMode.REPLACE;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserMessage getLabel() {
    return DMAMessages.get_Dma_Uibean_ServiceRessourcePath_Wizard_Title();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void init(final WizardParametersMap parameters) {
    this.dmaAdaptation = (Adaptation) parameters.getParameterValue(AjaxWizard_ServiceResourcePath.ADAPTATION_PARAMETER);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Nomenclature<String> getNomenclature() {
    final DmpModel model = DmpFactory.newModelForRead(this.dmaAdaptation);
    final String modulePath = model.getModulePath();
    // A null or blank module path gives null, not an empty nomenclature, so no list is offered.
    if ((modulePath == null) || modulePath.trim().equals("")) {
      return null;
    }
    // Find the services
    final List<String> services = this.displayServices(modulePath);
    // displayServices never returns null, so this only trips when no JSP was found.
    if ((services == null) || services.isEmpty()) {
      return null;
    }
    // Iterate services.
    final Nomenclature<String> nomenclature = new Nomenclature<String>();
    final Iterator<String> it = services.iterator();
    while (it.hasNext()) {
      final String servicePath = it.next();
      nomenclature.addItemValue(servicePath, servicePath);
    }
    return nomenclature;
  }

  /**
   * Returns an empty list when the module path does not exist or is a plain file.
   */
  private List<String> displayServices(final String modulePath) {
    final List<String> services = new ArrayList<String>();
    final File file = new File(modulePath);
    if (!file.isDirectory()) {
      return services;
    }
    // The root's own path is passed down unchanged so every file found can be cut back to a path
    // relative to it.
    this.getServices(file, services, file.getPath());
    return services;
  }

  private void getServices(
      final File file,
      final List<String> services,
      final String moduleLocation) {
    // Walks depth first, in whatever order listFiles returns the entries.
    if (file.isDirectory()) {
      final File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++) {
        this.getServices(files[i], services, moduleLocation);
      }
    } else {
      // The test is on the trailing letters only, so any name ending in "jsp" matches, with or
      // without a dot before it.
      if (file.getName().endsWith("jsp")) {
        // With module location C:\mod and file C:\mod\web\a.jsp, the text after the last
        // occurrence of C:\mod is \web\a.jsp, which becomes /web/a.jsp once backslashes are
        // replaced.
        final String servicePath = file.getPath();
        // Keep only the path relative to the module location
        final String filePath = servicePath.substring(servicePath.lastIndexOf(moduleLocation) + moduleLocation.length())
            .replaceAll("\\\\", "/");
        services.add(filePath);
      }
    }
  }
}
