/*
 * Static helpers that let code in other packages reach protected members of the form context
 * classes by casting the given objects and delegating to them; they also derive a page parameter
 * name and a set-to-null button id from a relative path.
 */
package com.valbenia.ui.form;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIActivableComponent;
import com.valbenia.hierarchy.Member;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.UIFormRequestContextImpl;
import com.valbenia.ui.dynamictyping.TypedObject;

/**
 * 
 * Utilities bridge to call abstract methods of the abstract classes outside their current package. 
 *
 */
public final class UIFormContextAbstractBridge
{
  public static UIBuilder getBuilder(UIFormContextAbstract aForm)
  {
    return aForm.getBuilder();
  }

  public static UIBuilder getBuilder(UIFormRequestContext aForm)
  {
    return ((UIFormRequestContextImpl)aForm).getBuilder();
  }

  /**
   * The id comes from the same parameter name that getPageIdParameterNameForPath yields, so both
   * stay tied to one resolved path.
   */
  public static String getSettoNullButtonIdForPath(Path aPath, UIFormPaneWriter aFormPaneWriter)
  {
    return UIActivableComponent.getNullButtonId(getPageIdParameterNameForPath(aPath, aFormPaneWriter).getName());
  }

  public static ParameterName getPageIdParameterNameForPath(Path aPath, UIFormPaneWriter aFormPaneWriter)
  {
    // The path is resolved against the current wrapper of the builder's validation context, so one
    // relative path can give different names under different wrappers.
    Path fullPath = UIComponentWriterBridge.getBuilder(aFormPaneWriter).getValidationContext().getCurrentWrapper().resolveWith(aPath);
    return ParameterName.forPath(fullPath);
  }

  public static Member getParentHriNode(UIFormContext aForm)
  {
    // The context must extend UIFormContextAbstract, or this cast throws ClassCastException.
    UIBuilder builder = getBuilder((UIFormContextAbstract) aForm);
    AbstractManagerContext sessionContext = (AbstractManagerContext) builder.getUserSession().getSessionContext();
    Member currentHriNode = sessionContext.getSelectedHierarchyNode();
    // When a record is being created, the selected hierarchy node itself serves as the parent; in
    // every other case the node one level up is returned.
    if (aForm.isCreatingRecord())
    {
      return currentHriNode;
    }

    return currentHriNode.getParent();
  }

  public static void registerTypedObject(TypedObject aTypedObject, UIFormContextAbstract aForm)
  {
    aForm.registerTypedObject(aTypedObject);
  }

}
