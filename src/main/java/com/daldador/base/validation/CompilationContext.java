/*
 * Abstract base for compilers that check parts of a module and collect their messages. Subclasses
 * supply the state through abstract getters, chiefly getResult and getModule, and the helpers here
 * build on them. The message methods add items to the result, the count and has methods query it
 * by severity, and the lookup helpers go through the module and its state machine. The setup
 * methods wrap one object in a compiler whose parent is this context; OParameterCompiler, for
 * example, is a ChildCompiler, so its messages join this result.
 */
package com.daldador.base.validation;

import com.daldador.adaptation.validation.ValidationResult;
import com.daldador.base.misc.OToString;
import com.daldador.base.repository.I18nResourceFile;
import com.daldador.base.repository.I18nResourceFileCompiler;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.repository.OResource;
import com.daldador.base.repository.OResourceCompiler;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.OParameter;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.service.ServicesLibrary;
import com.daldador.base.text.FormatCompiler;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.TaggedPane;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.List;
import java.util.Locale;

/**
 * Context of a compilation, collecting the validation messages.
 */
@EBXInternalAPI
public abstract class CompilationContext {

  protected CompilationContext() {
    super();
  }

  /**
   * To distinguish the root of the compiler from child compilers (like {@link OParameterCompiler})
   * 
   * @return true for a child compiler
   */
  protected boolean isChildCompiler() {
    return false;
  }

  public boolean isModuleCompiler() {
    return false;
  }

  public boolean isSchemaCompiler() {
    return false;
  }

  public boolean isDdlScriptCompiler() {
    return false;
  }

  /**
   * Adds a message with no subject directly to the result.
   */
  public final void addMessage(final UserMessage aMessage) {
    getResult().addMessage(aMessage);
  }

  /**
   * Wraps the message in a ValidationItem tied to the given subject before adding it.
   */
  public final void addMessage(final ValidationReportItemSubject subject, final UserMessage aMessage) {
    final ValidationItem item = new ValidationItem(subject, aMessage);
    getResult().addItem(item);
  }

  /**
   * Not final, so subclasses may change it; the other addMessage overloads write to the result
   * directly and do not go through it.
   */
  public void addMessage(final ValidationItem anItem) {
    getResult().addItem(anItem);
  }

  /**
   * The addSpecific helpers turn plain text into an error, warning or info UserMessage; the
   * overloads taking a Throwable pass it along with the text.
   */
  public final void addSpecificCompilationError(final String message) {
    final UserMessage msg = UserMessage.createError(message);
    addMessage(msg);
  }

  public final void addSpecificCompilationError(final String message, final Throwable ex) {
    final UserMessage msg = UserMessage.createError(message, ex);
    addMessage(msg);
  }

  public final void addSpecificCompilationError(final TNode aNode, final String message,
      final Throwable ex) {
    final UserMessage msg = UserMessage.createError(message, ex);
    // The node is passed as the subject, so the error is tied to that node.
    addMessage(aNode, msg);
  }

  public final void addSpecificCompilationWarning(final String message) {
    final UserMessage msg = UserMessage.createWarning(message);
    addMessage(msg);
  }

  public final void addSpecificCompilationInfo(final String message) {
    final UserMessage msg = UserMessage.createInfo(message);
    addMessage(msg);
  }

  /**
   * Of the count methods, only countFatals can be overridden; the others are final.
   */
  public int countFatals() {
    return getResult().countItemsOfSeverity(Severity.FATAL);
  }

  public final int countErrors() {
    return getResult().countItemsOfSeverity(Severity.ERROR);
  }

  public final int countInfos() {
    return getResult().countItemsOfSeverity(Severity.INFO);
  }

  public final int countWarnings() {
    return getResult().countItemsOfSeverity(Severity.WARNING);
  }

  /**
   * Find a class in the current module
   */
  public final Class<?> findClass(final String className) throws ClassNotFoundException {
    // Class lookup goes through the current module, so it requires a module.
    return getModule().findClass(className);
  }

  public final Path getAspectPathFor(final ParameterName alias) {
    // Both alias lookups read the shortcuts of the module's state machine; the second one also
    // takes the component into account.
    return getModule().getFiniteStateMachine().getShortcuts().getPathForAlias(alias);
  }

  public final Path getAspectPathFor(final ParameterName alias,
      final UIComponentOnOneAspect component) {
    return getModule().getFiniteStateMachine().getShortcuts().getPathForAliasAndComponent(alias, component);
  }

  protected abstract Facet getCurrentFacet();

  /**
   * Gets the current locale in Java format.
   */
  public abstract Locale getCurrentLocale();

  /**
   * Gets the list of locales used in the module in Java format.
   */
  public List<Locale> getLocalesUsed() {
    // Default reads the module's locales; ChildCompiler overrides this to ask its parent instead.
    return getModule().getLocales();
  }

  public abstract OResource getCurrentResource();

  protected abstract Path getCurrentTypeAspectPath();

  public abstract RootCompiler getRootCompiler();

  public abstract com.daldador.base.repository.Module getModule();

  protected abstract ValidationResult getResult();

  /**
   * Returns the result as a ValidationReportInternal, so callers outside the subclasses can read
   * it without getResult, which is protected.
   */
  public final ValidationReportInternal getReport() {
    return getResult();
  }

  public final ServicesLibrary getServicesLibrary() {
    return getModule().getFiniteStateMachine().getServicesLibrary();
  }

  public final boolean hasErrors() {
    return getResult().hasItemsOfSeverity(Severity.ERROR);
  }

  public final boolean hasInfos() {
    return getResult().hasItemsOfSeverity(Severity.INFO);
  }

  public final boolean hasWarnings() {
    return getResult().hasItemsOfSeverity(Severity.WARNING);
  }

  public abstract void setCurrentLocale(Locale newCurrentLocale);

  /**
   * Each setup method creates a compiler for one object with this context as its parent and hands
   * it over; the resource variants call setup on the compiler rather than on the object.
   */
  public final void setupExpression(final OParameter aParameter) {
    final OParameterCompiler c = new OParameterCompiler(this, aParameter);
    aParameter.setup(c);
  }

  public final void setupFormat(final OFormat aFormat) {
    final FormatCompiler c = new FormatCompiler(this, aFormat);
    aFormat.setupFormat(c);
  }

  public final void setupResource(final I18nResourceFile aResource, final Locale aLocale) {
    final I18nResourceFileCompiler c = new I18nResourceFileCompiler(this, aResource);
    c.setupResource(aLocale);
  }

  /**
   * Only this variant declares OCompilationError, which the resource compiler's setup can throw
   * through to the caller.
   */
  public final void setupResource(final OResource aResource) throws OCompilationError {
    final OResourceCompiler c = new OResourceCompiler(this, aResource);
    c.setupResource();
  }

  public final void setupTaggedPane(final TaggedPane aPane) {
    final TaggedPaneCompiler c = new TaggedPaneCompiler(this, aPane);
    aPane.setup(c);
  }

  @Override
  public final String toString() {
    // Subclasses add their details through toStringDetail between the class header and the hash
    // code.
    final OToString oto = new OToString(this);
    toStringDetail(oto);
    return oto.finishWithHashCode();
  }

  public abstract void toStringDetail(OToString anOToString);

  /**
   * Returns the root object being compiled.
   */
  public abstract CompilableObject getRootObject();

  /**
   * Shortcut for the current module's name, so it requires a module.
   */
  public ModuleName getModuleName() {
    return getModule().getModuleName();
  }
}
