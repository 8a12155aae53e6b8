package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.form.internal.WidgetFactoryContextImpl;

/**
 * Custom widget attached to an existing schema node.
 * <p>
 * It is the base class for the {@link UISimpleCustomWidget} and {@link UIListCustomWidget} custom widgets.
 * </p>
 */
@EBXPublicAPI
public abstract class UICustomWidget implements UIWidget
{
  /**
   * Not final, because setPath may replace it after construction.
   */
  private Path nodePath;
  private boolean isEditorDisabled = false;
  private final UIWidgetFactory<?> factory;

  /**
   * The constructors are package-private, so only classes in this package can extend
   * UICustomWidget directly.
   */
  UICustomWidget(WidgetFactoryContext aContext)
  {
    // Takes the path from the context. A context without a path fails in the two-argument
    // constructor.
    this(aContext.getPath(), aContext);
  }

  UICustomWidget(Path aNodePath, WidgetFactoryContext aContext)
  {
    // Checked before normalization, so a null path fails here rather than inside normalizePath.
    if (aNodePath == null)
    {
      throw new IllegalStateException(
          "A custom widget cannot be created without a path. It needs to be attached to an existing SchemaNode.");
    }

    // Both casts assume the context is a WidgetFactoryContextImpl. Any other implementation throws
    // ClassCastException.
    this.nodePath = ((WidgetFactoryContextImpl) aContext).normalizePath(aNodePath);
    this.factory = ((WidgetFactoryContextImpl) aContext).getFactory();
  }

  /**
   * Enables/disables the editor.
   *
   * @param disabled true to disable editor, otherwise false
   */
  @Override
  public final void setEditorDisabled(boolean disabled)
  {
    isEditorDisabled = disabled;
  }

  @Override
  public final boolean isEditorDisabled()
  {
    return isEditorDisabled;
  }

  final Path getNodePath()
  {
    return nodePath;
  }

  final void setPath(Path aPath)
  {
    // Stores the path as given, without the normalization the constructor applies.
    this.nodePath = aPath;
  }

  final UIWidgetFactory<?> getFactory()
  {
    return factory;
  }

  /**
   * By default, returns whether the node of the widget is complex. Override the method to change this behaviour.
   */
  public boolean isDisplayingCustomWidgetValidationMessage(WidgetDisplayContext widgetDisplayContext)
  {
    SchemaNode node = widgetDisplayContext.getNode();
    // Returns true only for complex nodes. The display context must supply a non-null node.
    return node.isComplex();
  }
}
