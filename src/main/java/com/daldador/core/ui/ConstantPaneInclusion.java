/*
 * Pane inclusion that renders one fixed pane resource. It is built from a resource or from a bare
 * pane name; setupPaneInclusion then binds _resource to the pane registered under the matching
 * PaneName in the module's finite state machine, reusing an existing pane or registering a new
 * one, after which execute and getUIComponentChangingValue delegate to the resource file.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.ModuleException;
import com.daldador.base.repository.OModuleResource;
import com.daldador.base.repository.OResourceInternal;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.core.fsm.RuleFatalException;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.i18n.CompilationMessages;

import java.util.Locale;

public final class ConstantPaneInclusion extends PaneInclusion {

  protected String paneName = null;
  protected OResourceInternal _resource = null;

  public ConstantPaneInclusion(OResourceInternal resource) {
    this._resource = resource;
    this.paneName = this._resource._get_tmp_resourceFileName();
  }

  public ConstantPaneInclusion(String thisPaneName) {
    this.paneName = thisPaneName;
  }

  // Retourne une représentation SOURCE de la pane.
  private String displayPaneValue(UIBuilder builder) {
    // Formats the resource as source text for error messages; the builder is not used.
    return this._resource.formatResource();
  }

  @Override
  public void execute(UIBuilder builder) {
    debug(builder);
    try {
      // A name-only instance has no resource until setup binds one.
      if (this._resource == null) {
        throw new InvalidModelException("No resource defined for " + this);
      }
      this._resource.getResourceFile().doResponse(builder, null);
    } catch (EbxRuntimeException ex) {
      // Runtime failures are rethrown as fatal rule errors that include this inclusion and the
      // formatted resource.
      throw new RuleFatalException(ex, this + ": " + this.displayPaneValue(builder));
    }
  }

  @Override
  public UIComponent getUIComponentChangingValue(ParameterName pName, Locale currentLocale) {

    return this._resource.getResourceFile().getUIComponentChangingValue(pName, currentLocale);
  }

  @Override
  protected boolean isDynamic() {
    // Always false: this inclusion has no condition choosing between panes.
    return false;
  }

  @Override
  protected String prettyPrint(int level) {
    StringBuilder buf = new StringBuilder();
    buf.append(this.getIndentation(level) + this + TextUtils.LINE_SEPARATOR);
    return buf.toString();
  }

  @Override
  public void setupPaneInclusion(UIComponentCompiler compiler) throws OCompilationError {
    super.setupPaneInclusion(compiler);
    // When a resource is held, its file name and range alias form the PaneName looked up; with
    // only a name, the module owning the resource being compiled supplies the alias instead.
    if (this._resource != null) {
      PaneName lclPaneName = PaneInclusionParser.getPaneName(
          this._resource._get_tmp_resourceFileName(), this._resource._get_tmp_range());
      TaggedPane existingPane =
          compiler.getModule().getFiniteStateMachine().getPane(lclPaneName);
      // An already registered pane is reused only when the current module declares a dependency on
      // its owner under the very alias this inclusion names; an unknown owner or a mismatch adds
      // an error and stops setup, leaving _resource unchanged.
      if (existingPane != null) {
        com.daldador.base.repository.Module mdOwner = existingPane._getResource().getModuleOwner();
        if (mdOwner == null) {
          compiler.addMessage(
              CompilationMessages.get_PaneInclusion_Constant_ModuleUnknown(
                  Severity.ERROR, this, this._resource._get_tmp_range().getStringName(),
                  "/WEB-INF/ebx/module.xml"));
          return;
        }
        com.daldador.base.repository.Module currentModule = compiler.getModule();
        ModuleAlias range = this._resource._get_tmp_range();
        ModuleAlias declaredAlias = currentModule.findDependencyAliasFromModule(mdOwner);
        if (declaredAlias != null && declaredAlias.equals(range)) {
          this._resource = existingPane._getResource();
          compiler.setupResource(this._resource);
          return;
        }
        compiler.addMessage(
            CompilationMessages.get_PaneInclusion_Constant_PaneWithModuleUnknown(
                Severity.ERROR, this, mdOwner, existingPane, "/WEB-INF/ebx/module.xml"));
        return;
      }
      // Otherwise this resource is registered as a new pane; a ModuleException from registration
      // becomes a compilation error.
      TaggedPane newPane = new TaggedPane(lclPaneName, this._resource);

      try {
        compiler.getModule().getFiniteStateMachine().addPane(newPane);
      } catch (ModuleException ex) {
        throw new OCompilationError(
            CompilationMessages.get_PaneInclusion_Constant_Pane_AddingFailure(
                ex, this, newPane, compiler.getModule()));
      }
      compiler.setupTaggedPane(newPane);
    } else {
      // The current resource is cast to OModuleResource; its owner must be a dependency of the
      // compiled module, or compilation fails.
      OModuleResource res = (OModuleResource) compiler.getCurrentResource();
      ModuleAlias moduleAlias =
          compiler.getModule().findDependencyAliasFromModule(res.getModuleOwner());
      if (moduleAlias == null) {
        throw new OCompilationError(
            CompilationMessages.get_PaneInclusion_Constant_Pane_ModuleNotDependent(
                Severity.ERROR, res, res.getModuleOwner(),
                compiler.getModule(), "/WEB-INF/ebx/module.xml"));
      }
      PaneName tmpPaneName = PaneName.inModule(this.paneName, moduleAlias, null);
      TaggedPane webProcessPane =
          compiler.getModule().getFiniteStateMachine().getPane(tmpPaneName);
      // A pane already registered under this name and alias supplies the resource.
      if (webProcessPane != null) {
        this._resource = webProcessPane._getResource();
        compiler.setupResource(this._resource);
        return;
      }
      // Otherwise a resource of the current resource's type is created in its owner module under
      // the pane name and registered.
      this._resource = (OResourceInternal)
          res.getResourceType().createResource(res.getModuleOwner(), this.paneName);
      TaggedPane newWebProcessPane = new TaggedPane(tmpPaneName, this._resource);
      try {
        compiler.getModule().getFiniteStateMachine().addPane(newWebProcessPane);
      } catch (ModuleException ex) {
        throw new OCompilationError(
            CompilationMessages.get_PaneInclusion_Constant_Pane_AddingFailure(
                ex, this, newWebProcessPane, compiler.getModule()));
      }
      compiler.setupTaggedPane(newWebProcessPane);
    }
  }

  @Override
  protected String toDisplayString(int level) {
    // Display form is the same as toString, ignoring the level.
    return this.toString();
  }

  @Override // final
  public final String toString() {
    return new OToString(this).appendItem(this.paneName).finish();
  }
}
