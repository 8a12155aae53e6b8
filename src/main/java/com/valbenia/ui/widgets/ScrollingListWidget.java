package com.valbenia.ui.widgets;

import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIListCustomWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriterForList;
import com.valbenia.ui.perspective.DisplayDensity;
import com.valbenia.ui.utils.DensityUtils;

import java.util.List;

/**
 * UI Custom Widget implementing a list as a scrolling container to reduce the vertical space used
 * when the list contains a lot of items. Only a given number of items are visible,
 * others require scrolling.
 *
 */

public final class ScrollingListWidget extends UIListCustomWidget
{
  private static final int LIST_ITEM_HEIGHT = 30;

  private static final String CLASSNAME =
      "ebx_ScrollingListWidget";

  private static final String CLASSNAME_WITH_SCROLL =
  CLASSNAME + "-with-scroll";

  private final int numberOfVisibleItems;

  /**
   * Constructor
   *
   * @param aContext constructor factory context
   * @param anNumberOfVisibleItems Number of maximum visible items
   */
  ScrollingListWidget(
      final WidgetFactoryContext aContext,
      final int anNumberOfVisibleItems)
  {
    super(aContext);
    numberOfVisibleItems = anNumberOfVisibleItems;
  }

  @Override
  public void write(
      final WidgetWriterForList aWriter,
      final WidgetDisplayContext aContext)
  {
    // Fail before anything is written. Only fields whose max occurs is above one can be wrapped.
    if(aContext.getNode().getMaxOccurs() <= 1)
    {
      throw new EbxRuntimeException("Only multi valued fields are supported");
    }

    final DisplayDensity density = aContext.getCurrentPerspective().getTheme().getDensity();
    final int height = getMaxHeightFor(numberOfVisibleItems, density);

    final Object value = aContext.getValueContext().getValue();
    // A null or non-list value counts as zero items.
    final int length = value instanceof List ? ((List<?>) value).size() : 0;

    aWriter.add("<div");

    // Scroll is already visible if the scroll bar is present
    final boolean scrollAlreadyVisible = length >= this.numberOfVisibleItems;
    // The scroll class is added as soon as the item count reaches the visible count. With 3
    // visible items, 3 items already get it.
    final String className = CLASSNAME + (scrollAlreadyVisible ? " " + CLASSNAME_WITH_SCROLL : "");
    aWriter.addSafeAttribute("class", className);
    aWriter.addSafeAttribute("style", "max-height:" + height + "px");

    // Using writer widget name to generate a unique id for this widget
    // This ids is used to bind the JavaScript with the HTML
    final String id = aWriter.getWidgetName();
    aWriter.addSafeAttribute("id", id);

    // Write originally wrapped widget
    aWriter.addWidget(Path.SELF);
    aWriter.add("</div>");

    // Add JavaScript
    aWriter.addJS("ScrollingListWidget.CLASSNAME_WITH_SCROLL = '" + CLASSNAME_WITH_SCROLL + "';");
    // The script gets the visible count minus one. The default of 3 sends 2.
    final int limit = this.numberOfVisibleItems - 1;
    aWriter.addJS("ScrollingListWidget.init('" + id + "', " + length + "," + limit + ");");
  }

  /**
   * Returns the max height of the container
   * based on the number of visible items
   * and the {@link DisplayDensity}
   *
   * @param nbOfItems
   * @param density
   * @return the max height of the container in pixels
   */
  public static int getMaxHeightFor(
      final int nbOfItems,
      final DisplayDensity density)
  {
    final int vPadding = DensityUtils.getFormWidgetVerticalPadding(density);
    final int firstItemHeight = LIST_ITEM_HEIGHT + vPadding;
    final int otherItemHeight = LIST_ITEM_HEIGHT + (vPadding * 2);
    // The first item carries one vertical padding and each later item two. With padding p and 3
    // items: (30 + p) + 2 * (30 + 2p) = 90 + 5p. One item gives 30 + p, and zero items gives -p.
    return firstItemHeight + (otherItemHeight * (nbOfItems - 1));
  }
}
