/*
 * Wraps a UIBeanEditor as a form component. The factory methods choose the editor for a schema
 * node. doResponse hands the editor a response context that fits the rendering mode, and
 * preValidate gives the editor its chance to validate. Components the editor adds for sub-nodes
 * come in through addPrevalidatingComponent, which keeps them in a list and also registers the
 * AJAX-prevalidating ones on a page from the session history. preValidate then runs those
 * components in insertion order against this component's validation context, before the editor's
 * own validation.
 */
package com.valbenia.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.session.PageEmission;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_FSM;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Component rendering a node through a {@link UIBeanEditor}: the editor writes the node in the
 * rendering mode of the component, and validates the input in edit mode. The components that the
 * editor adds for the sub-nodes are registered here, and are prevalidated before the editor
 * validates its input.
 */
@EBXInternalAPI
public final class UIBeanEditorComponent extends UIComponentChangingValue
{
  private final UIPolicy policy;
  private final UIBeanEditor editor;
  /**
   * Fixed at construction. It alone decides between the edit path and the display-or-null path in
   * doResponse, and whether preValidate lets the editor validate at all.
   */
  private final UIRenderingMode renderingMode;
  /**
   * The bean editor component whose editor added this component, null at the top level.
   */
  private final UIBeanEditorComponent parentComponent;
  /**
   * Filled by addPrevalidatingComponent and prevalidated in insertion order before the editor
   * validates its own input.
   */
  private final List<UIComponentChangingValue> prevalidatingComponents = new ArrayList<UIComponentChangingValue>();

  @SuppressWarnings("deprecation")
  private UIBeanEditorComponent(
    UIPolicy aPolicy,
    UIBeanEditor anEditor,
    ParameterName aParameterName,
    Path aBasicAspectPath,
    UIRenderingMode aRenderingMode,
    String htmlAttributes,
    UIBeanEditorComponent aParentComponent,
    ValidationContext aValidationContext)
  {
    // The basic aspect path is used only to build the widget passed to the superclass.
    super(aParameterName, aValidationContext, MdwBestMatchingWidget.newInstance(aBasicAspectPath), htmlAttributes);
    this.policy = aPolicy;
    this.editor = anEditor;
    this.renderingMode = aRenderingMode;
    this.parentComponent = aParentComponent;
  }

  /**
   * Returns a component editing the complex node with the editor declared by the node, or, when
   * there is none or when it must be avoided, with the default editor of the policy for a list or
   * for a complex node.
   *
   * @param isAvoidingBeanEditor true when the editor declared by the node must not be used, as when
   *          this editor itself asks for the default editing of its node.
   */
  public static UIBeanEditorComponent getInstance(
    UIPolicy aPolicy,
    TNode aNode,
    ParameterName aParameterName,
    Path aBasicAspectPath,
    boolean isAvoidingBeanEditor,
    UIRenderingMode aRenderingMode,
    String htmlAttributes,
    UIBeanEditorComponent aParentComponent,
    ValidationContext aValidationContext)
  {
    // The flag skips the node's own editor without even asking the node for it. The fallback picks
    // the multi-occurrence editor for a list node and the complex-type editor otherwise, so this
    // factory never returns null.
    UIBeanEditor anEditor = isAvoidingBeanEditor ? null : aNode.getUIBeanEditor();
    if (anEditor == null)
    {
      anEditor = aNode.isList() ? aPolicy.getUIMultiOccurrencesEditor() : aPolicy.getUIComplexTypeEditor();
    }
    return new UIBeanEditorComponent(
      aPolicy,
      anEditor,
      aParameterName,
      aBasicAspectPath,
      aRenderingMode,
      htmlAttributes,
      aParentComponent,
      aValidationContext);
  }

  /**
   * Returns a component editing the node with the editor declared by the node, or null when the
   * node declares none.
   */
  public static UIBeanEditorComponent getUISpecificBeanEditor(
    UIPolicy aPolicy,
    TNode aNode,
    ParameterName aParameterName,
    Path aBasicAspectPath,
    UIRenderingMode aRenderingMode,
    String htmlAttributes,
    UIBeanEditorComponent aParentComponent,
    ValidationContext aValidationContext)
  {
    // Unlike getInstance, there is no fallback: null leaves the choice of another rendering to the
    // caller.
    UIBeanEditor anEditor = aNode.getUIBeanEditor();
    if (anEditor == null)
    {
      return null;
    }
    return new UIBeanEditorComponent(
      aPolicy,
      anEditor,
      aParameterName,
      aBasicAspectPath,
      aRenderingMode,
      htmlAttributes,
      aParentComponent,
      aValidationContext);
  }

  @Override
  public UIComponentOnOneAspect instantiateNew(ParameterName pName, Path path, ValidationContext context)
  {
    // Always throws; this component is only built by its factory methods.
    throw new ShouldNotBeCalledException("This method is only used by UIAbstractVC and UIBeanEditorComponent is not a UIAbstractVC");
  }

  /**
   * The editor writes the node for edition in edit mode. Otherwise it writes the value, or the
   * message for a null value.
   */
  @Override
  public void doResponse(UIBuilder builder, UIConfigurator uiConfigurator)
  {
    // The superclass response is written first, whatever the mode.
    super.doResponse(builder, uiConfigurator);
    if (this.renderingMode.isEdit())
    {
      this.editor.addForEdit(new UIResponseContextImpl(this, builder));
      return;
    }
    // The value including pending updates chooses the display path. Null goes to addForNull, with
    // a context built with the extra true flag; any other value goes to addForDisplay.
    Object value = builder.getValueWrapper(this).getValueWithAllUpdates_tolerant();
    if (value == null)
    {
      this.editor.addForNull(new UIResponseContextImpl(true, this, builder));
      return;
    }
    this.editor.addForDisplay(new UIResponseContextImpl(this, builder));
  }

  /**
   * Add a component that will be automatically validated and whose value will be stored.
   */
  void addPrevalidatingComponent(UIComponentChangingValue aComponent, UIContextImpl aContext)
  {
    UIBuilder builder = aContext.getBuilder();
    SessionImpl session = builder.getSession();
    UserSession userSession = session.getUserSession();
    UserSession_FSM fsm = userSession.getFSM();
    // Every component is added to the list, but only AJAX-prevalidating ones are registered on the
    // page found by the builder's new page index.
    PageEmission pageFromHistory = fsm.getPageFromHistory(builder.getNewPageIndex());
    this.prevalidatingComponents.add(aComponent);
    if (aComponent.isAjaxPrevalidating())
    {
      pageFromHistory.registerPrevalidatingComponentForAPV(aComponent);
    }
  }

  /**
   * The added components are prevalidated first, then the editor validates its input in edit
   * mode, if it asks for it.
   */
  @Override
  public void preValidate(UIBuilder builder, ValidationContext context, UIConfigurator aConfigurator)
  {
    // Skipped entirely when no component was added, so the value wrapper is then not fetched.
    if (!this.prevalidatingComponents.isEmpty())
    {
      // Added components are validated against this component's own validation context.
      final ValidationContext localContext = builder.getValueWrapper(this).getValidationContext();
      final Iterator<UIComponentChangingValue> ite = this.prevalidatingComponents.iterator();
      while (ite.hasNext())
      {
        ite.next().preValidate(builder, localContext);
      }
    }
    // Outside edit mode, only the added components are prevalidated; the editor is not asked to
    // validate.
    if (!this.renderingMode.isEdit())
    {
      return;
    }
    UIRequestContextImpl request = new UIRequestContextImpl(this, builder);
    // The same request context is passed to shallValidateInput and to validateInput.
    if (this.editor.shallValidateInput(request))
    {
      this.editor.validateInput(request);
    }
  }

  /**
   * Returns the live list, so changes by callers affect later prevalidation.
   */
  public List<UIComponentChangingValue> getPrevalidatingComponents()
  {
    return this.prevalidatingComponents;
  }

  public UIBeanEditor getEditor()
  {
    return this.editor;
  }

  public UIPolicy getPolicy()
  {
    return this.policy;
  }

  public UIRenderingMode getRenderingMode()
  {
    return this.renderingMode;
  }

  public UIBeanEditorComponent getParentComponent()
  {
    return this.parentComponent;
  }
}
