package com.daldador.base.repository;

import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.CompilationContext;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.ui.PaneName;
import com.daldador.core.ui.TaggedPane;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;
import java.util.Locale;

/**
 * Résponsable de l'implémentation des appels à l'utilisation de ressources internes et externes
 * auprès du compilateur de resource
 */
@EBXInternalAPI
public abstract class OResourceUseFacadeAbstract {
  /**
   * Le compilateur de resource
   */
  protected final CompilationContext compiler;

  protected OResourceUseFacadeAbstract(CompilationContext aCompiler) {
    super();

    this.compiler = aCompiler;
  }

  /**
   * Resolves the pane name against the module being compiled. A resolution failure is recorded as
   * a compilation message, not thrown, so compilation goes on without this resource.
   */
  protected void _useResourceExternal(final OResourceTypeExternal resourceType,
      final PaneName paneName) throws OCompilationError {
    Module moduleOwner = null;

    try {
      moduleOwner = paneName.resolveToModule(this.compiler.getModule());
    } catch (CannotResolveModuleNameException ex) {
      this.compiler.addMessage(CompilationMessages.get_Resource_TypeExternal_CreationFailure(ex,
          resourceType, paneName));
      // Nothing is created or set up for this pane once resolution has failed.
      return;
    }
    final OResource resourceUsed = resourceType.createResource(moduleOwner, paneName
        .getFileName());
    // Locales are attached before the compiler sets up the resource, the same order used for
    // internal panes.
    this.defineLocalesUsedForResource(resourceUsed);
    this.compiler.setupResource(resourceUsed);
  }

  /**
   * In case we are not compiling a resource in a specific locale: register all locales
   * compatible with the module on the resource.
   * Otherwise register only the current locale.
   * 
   * @param resourceUsed
   *          the resource already existing
   */
  private void defineLocalesUsedForResource(final OResource resourceUsed) {
    // A null current locale means the compilation is not locale-specific, so every locale of the
    // module is registered.
    if (this.compiler.getCurrentLocale() == null) { // If current locale is not defined
      final Iterator<Locale> ite = this.compiler.getModule().getLocalesIterator();
      while (ite.hasNext()) { // For all locales compatible with the module
        Locale lcl = ite.next();
        resourceUsed.addLocaleUsed(lcl); // Add a localized resource
      }
    } else { // Else, use the communicated locale
      resourceUsed.addLocaleUsed(this.compiler.getCurrentLocale());
    }

  }

  /**
   * Does nothing.
   */
  public final void useResourceInternal(final UserMessage aMessage)
      throws OCompilationError {
    // empty implementation
  }


  /**
   * Adds the pane to the module state machine if it does not exist yet, then sets up its resource.
   * @param aPaneName The new pane name
   */
  public void useResourceInternal(final PaneName aPaneName)
      throws OCompilationError {
    TaggedPane pane = null;

    try {
      // Reuses the pane when one with this name is already in the state machine.
      pane = this.compiler.getModule().getFiniteStateMachine().addPaneIfNotExist(aPaneName);
    } catch (ModuleException ex) {
      // Unlike the external case, a failure here aborts with an error instead of only recording a
      // message.
      throw new OCompilationError(CompilationMessages.get_Resource_TypeInternal_CreationFailure(ex,
          aPaneName));             
    }

    this.defineLocalesUsedForResource(pane._getResource());
    this.compiler.setupTaggedPane(pane);
  }
}
