package com.daldador.core.ui.component;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.uifacade.CfContentHolder;
import com.daldador.adaptation.uifacade.CfContentHolderForUpdate;
import com.daldador.adaptation.uifacade.CfNodeHolder;
import com.daldador.base.misc.InvalidModelException;
import com.daldador.base.misc.LocaleGetter;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.instance.Context;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.ValidationContext;
import com.daldador.base.validation.ValueWrapper;
import com.daldador.core.session.AbstractBuilder;
import com.daldador.core.session.UserSession;
import com.daldador.core.session.UserSession_localParamTree;
import com.daldador.core.ui.ParametricComponent;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwWidget;

import java.util.ArrayList;

/**
It is the super-class of all visualization components that are related to a single XPath.
*/
@EBXInternalAPI
public abstract class UIComponentOnOneAspect extends UIComponent implements ParametricComponent {
  /**
   The parameter name of this component.
   */
  protected ParameterName alias;
  
  /**
  The XPath represented by this object.
  */
  protected Path                aspectPath;

  /**
   * The node associated with the aspect path of this component, giving its type and facets.
   */
  private TNode associatedTNode;
  
  /** If component view font is applied. */
  private boolean disableDecorator = false;  
  
/**
  Constructor used by subclasses that initialize the alias or the aspect path themselves.
  */
  protected UIComponentOnOneAspect() {
  }
  
  /**
   Terminal component construction with additional HTML attributes.
   @deprecated
   */
  @Deprecated
  public UIComponentOnOneAspect(ParameterName _pName, Path _path, String htmlAttributes, Context _context) {
    this();
    // Also replaces the additional HTML attributes with a new list holding only htmlAttributes, if
    // it is not null.
    initialize(_pName, _path, htmlAttributes, _context);
  }
  
  /**
   * Terminal component construction.
   */
   public UIComponentOnOneAspect(ParameterName _pName, Path _path, Context _context) {
     this();
     initialize(_pName, _path, _context);
   }
  
  /** {@inheritDoc} */
  public final void doResponse(UIBuilder uiBuilder) {
    try {
      // The aspect path is pushed for the whole rendering so that nested code resolves against it;
      // the same null check guards the pop in finally, keeping the path stack balanced even if
      // rendering throws.
      if (aspectPath != null) {
        uiBuilder.pushCurrentPath(aspectPath);
      }
      super.doResponse(uiBuilder);
    } finally {
      if (aspectPath != null) {
        uiBuilder.popCurrentPath();
      }
    }
  }

  /**
   Returns the parameter name of the field from HTML page.
   @return The alias.
   */
  public final ParameterName getAlias() {
    return alias;
  }

  /**
   When this component has a local alias, returns the path resolved from it: for a "value of" alias,
   the path linked by the shortcuts to the local parameter's value, otherwise the alias as aspect path.
   Else returns getBasicAspectPath().
   */
  public final Path getAspectPath(AbstractBuilder _builder) {
    if (alias != null && alias.isLocal()) {
      // A local "value of" alias is resolved on each call from the local parameter's value in the
      // validation context, so the path follows that value.
      if (alias.isValueOf()) {
        ValidationContext vc = _builder.getValidationContext();
        String lclParam = vc.getLocalParam(alias);        
        return _builder.getFiniteStateMachine().getShortcuts().getPathForAliasAndComponent(ParameterName.forName(lclParam), this); 
      } 
      return alias.toAspectPath();
    } 
    return getBasicAspectPath();
  }

  /**
   Returns the terminal node associated with this component.
   */
  public final TNode getAssociatedTNode() {
    return associatedTNode;
  }

  /**
   Returns the type of the associated terminal node.
   */
  public final Type getAssociatedType() {
    return associatedTNode.getType();
  }

  /**
   Returns the aspect path of this component, without alias resolution.
   <br>Methods aware of the alias paths must use getAspectPath().
   */
  public final Path getBasicAspectPath() {
    return aspectPath;
  }

  /**
  Returns the aspect path if the given parameter name is the alias of this component, otherwise null.
  @param _pName    The name of the parameter for which we want to get the XPath.
  */
  public final Path getLinkToContext(ParameterName _pName) {
    // Reference comparison, as in isPrevalidating(ParameterName).
    if (_pName == alias) {
      return aspectPath;
    } 
    return null;
  }

  /** Returns the WebName attached to this component. */
  public abstract String getWebName();

  /**
   Initialize with a basic XPath, and the associated node from the context if any.
   Do not use in client code.
   */
  protected final void initialize(Path _path, Context _context) {
    aspectPath = _path;
    // A null context only sets the path and leaves the node unchanged.
    if (_context != null) {
      associatedTNode = _context.getTNode(_path);
    } 
  }

  /**
   Initialize with an alias and an XPath.
   Context is permitted to be null to just set the alias and the XPath.
   */
   private final void initialize(ParameterName alias, Path path, Context context) {
    this.alias = alias;
    initialize(path, context);
  }

  /**
   Initializes with an alias, an XPath and additional HTML attributes.
   */
  @Deprecated
  private final void initialize(ParameterName _pName, Path _path, String htmlAttributes, Context _context) {
    initialize(_pName, _path, _context);
    // A null htmlAttributes leaves the list empty, not null.
    additionalHTMLAttributes = new ArrayList<>();
    if (htmlAttributes != null) {
      additionalHTMLAttributes.add(htmlAttributes);
    }
  }

  /** 
  This method must not be implemented by the customer code.
  */
  protected final UIComponentOnOneAspect instantiateNew() {
    return null;
  }

  /** {@inheritDoc} */
  public abstract UIComponentOnOneAspect instantiateNew(ParameterName alias, Path path, ValidationContext context);

  /**
  Notifies whether the components of this class require a display facet.
  */
  public final boolean isClassRequiringFacetDisplay() {
    return false;
  }

  /**
  Returns the dataset to which this component's content belongs, or null.
  */
  public final CfContent getCurrentInstance(UIBuilder uiBuilder) {
    CfContentHolder currentContentHolder = getCurrentContentHolder(uiBuilder);
    if (currentContentHolder == null) {
      return null;
    }
    return currentContentHolder.getDataset().getAdaptation();
  }

  /**
  Returns the record to which this field belongs.
  Returns null for a dataset, a record being created or duplicated, or when there is no content.
  */
  public final CfOccurrence getCurrentRecord(UIBuilder uiBuilder) {
    CfContentHolder currentContentHolder = getCurrentContentHolder(uiBuilder);
    if (currentContentHolder == null) {
      return null;
    } 
    // A dataset, a creation or a duplication has no existing record; any other holder must be an
    // update holder, or the cast fails.
    if (currentContentHolder.isInstance()) {
      return null;
    } 
    if (currentContentHolder.isForCreate()) {
      return null;
    } 
    if (currentContentHolder.isForDuplicate()) {
      return null;
    } 
    return ((CfContentHolderForUpdate) currentContentHolder).getContent().toOccurrence();
  }

  /**
  Returns the content holder of the root node holder of this component, or null.
  */
  private CfContentHolder getCurrentContentHolder(UIBuilder uiBuilder) {
    ValueWrapper wrapper = uiBuilder.getValueWrapper(this);
    CfNodeHolder rootCfNodeHolder = wrapper.getRootCfNodeHolder();
    if (rootCfNodeHolder == null) {
      return null;
    } 
    return rootCfNodeHolder.getContentHolder();
  }
  
  /**
  Indicates if this alias is equal to the parameter name passed as argument or not.
  */
  public final boolean isEqual(ParameterName newAlias) {
    // Compares with equals, unlike getLinkToContext; alias must be set.
    return alias.equals(newAlias);
  }

  /** {@inheritDoc} */
  public boolean isPrevalidating() {
    return false;
  }

  /**
  Indicates whether this component requires an aspect path.
  <br>This method always returns true for the class UIComponentOnOneAspect.
  */
  public final boolean isRequiringAspectPath() {
    return true;
  }

  /**
   *  Indicates whether the associated node must be of a simple type.
   *  <br>Must be redefined in subclass if the type must not be a simple type.
   */
  public boolean isRequiringSimpleType() {
    return true;
  }

  /**
  Returns the format used to represent values of the XPath attached to this UI component.
  */
  public final OFormat lookupFormat(LocaleGetter builder) {
    return associatedTNode.lookupFormat(builder);
  }

  /** Prevalidates with the aspect path pushed as current path. */
  @Override
  public void preValidate(UIBuilder builder, ValidationContext _userContext) {
    try {
      // Popped in finally so that the path stack stays balanced if prevalidation throws.
      builder.pushCurrentPath(aspectPath);
      super.preValidate(builder, _userContext);
    } finally {
      builder.popCurrentPath();
    }
  }

  /**
   * Returns true, if view font is not applied. 
   * @return boolean <b>true</b> when decorator is disabled. <b>false<b> otherwise.
   */
  public final boolean isDisableDecorator() {
    return disableDecorator;
  }

  /**
   * Optionally sets the boolean responsible for disabling font attachment.
   * @param disableDecorator Boolean value
   */
  public final void setDisableDecorator(boolean disableDecorator) {
    this.disableDecorator = disableDecorator;
  }

  /**
   * Returns the code for null; subclasses handling this case must override.
   * @return The code if this case is handled.
   */
  public String getCodeForNull() {
    // Subclasses that return true from isHandlingNullVersusEmptyString must override this; the
    // format methods call it when asked to encode null.
    throw new IllegalStateException();
  }
  
  /**
   * Returns true if the given String is the code for null in this case.
   @param aString A String.
   @return true if the given String is the code for null.
   */
  public final boolean isCodeForNull(String aString) {
    // Without null handling, no string counts as the code for null.
    if (isHandlingNullVersusEmptyString()) {
      // The literal is fixed here, so an overriding getCodeForNull must return exactly this string
      // for the two methods to agree.
      return "ebx:null-hucn6i89adzvxu5f7fi3".equals(aString);
    }
    return false;
  }
  
  /**
   * Tells whether this component distinguishes a NULL value from an empty string.
   * If so, the methods getCodeForNull() and isCodeForNull() apply.
   */
  protected boolean isHandlingNullVersusEmptyString() {
    return false;
  }
  
  /**
   * Resolves the aspect path and the associated node from the alias or the path,
   * and checks that the node matches the requirements of this component.
   * @param compiler    The component compiler.
   */
  protected void setupInternal(UIComponentCompiler compiler) throws OCompilationError {
    super.setupInternal(compiler);

    if (alias != null) {
      // A local alias is always bound to the string-typed local parameter node, whatever the
      // parameter.
      if (alias.isLocal()) {
        aspectPath = UserSession.LocalParamPath.add(UserSession_localParamTree._typeString);
        associatedTNode = compiler.getTNode(aspectPath);
      } else {
        aspectPath = compiler.getAspectPathFor(alias, this);
        associatedTNode = compiler.getTNodeFor(alias, this);
      }
    } else {
      // isRequiringAspectPath is final and true, so having neither an alias nor a path always
      // reports an error and stops setup.
      if (aspectPath == null) {
        if (isRequiringAspectPath()) {
          compiler.addMessage(CompilationMessages.get_UiComponent_OneAspect_NotDefined(Severity.ERROR));
          return;
        } 
      } else {
        // A path alone gets an alias derived from it, so later code finds an alias set.
        associatedTNode = compiler.getTNode(aspectPath);
        alias = ParameterName.forPath(aspectPath);
      }
    }
    
    // A null node skips this check; subclasses that accept complex nodes return false from
    // isRequiringSimpleType.
    if (associatedTNode != null && isRequiringSimpleType() && associatedTNode.isComplex()) {
      compiler.addMessage(CompilationMessages.get_UiComponent_Type_NotSimple(Severity.ERROR, associatedTNode));
      return;
    }

    if (isClassRequiringFacetDisplay() && associatedTNode.getFacetPattern() == null) {
      throw new InvalidModelException("component=" + this + "\tnode=" + associatedTNode.toStringId() + "\tFacetDisplay is mandatory.");
    }
  }
  
  /**
  Dumps the contents of this instance.
  */
  protected void toStringDetail(OToString anOToString) {
    super.toStringDetail(anOToString);
    // Appends the alias first, then the aspect path.
    anOToString.appendItem(alias).appendItem(aspectPath);
  }
  
  /**
   * Retrieves the widget associated to this component. Inherited classes may override.
   */
  public MdwWidget getWidget() {
    return null;
  }
}
