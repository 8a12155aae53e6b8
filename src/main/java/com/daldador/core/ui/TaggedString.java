/*
 * Holds a template as a char array, finds the spans written as [[...]] once at construction, and
 * renders it by copying the text between spans and letting each span's component render in its
 * place. Tags are stored in ascending, non-overlapping order, and doResponse relies on that order
 * for its copy offsets. A lookup for the component handling a parameter searches the direct tags
 * first, then delegates into included panes.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.TaggedStringCompiler;
import com.daldador.core.ui.component.UIComponent;
import com.daldador.core.ui.component.UIPaneInclusionComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TaggedString
  implements CompilableObject
{
  protected char[] content = null;

  protected List<Tag> tags = null;

  protected final Locale localeAssociated;

  /**
   * parse runs here, so the tags match the array as it was at construction. The array is stored,
   * not copied, and later changes to it are not parsed again.
   */
  public TaggedString(char[] content, Locale aLocaleAssociated)
  {
    this.content = content;
    this.localeAssociated = aLocaleAssociated;
    parse();
  }

  public TaggedString(String content, Locale aLocaleAssociated)
  {
    this(content.toCharArray(), aLocaleAssociated);
  }

  public final void doResponse(UIBuilder builder, ActiveComponentModel container)
  {
    List<Tag> tags = this.tags;
    char[] chars = this.content;
    int pos = 0;
    int nb = tags.size();
    // Example with "a[[x]]b": copies "a", renders the tag's component, moves pos to 6, then the
    // final add copies "b".
    for (int i = 0; i < nb; i++)
    {
      Tag tag = tags.get(i);
      builder.add(chars, pos, tag.beginIndex - pos);
      tag.component.doResponse(builder, container);
      pos = tag.endIndex;
    }
    builder.add(chars, pos, chars.length - pos);
  }

  /**
   * Compares content only and ignores the associated locale, which keeps it consistent with
   * hashCode.
   */
  @Override
public final boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!(x instanceof TaggedString)) {
      return false;
    }
    TaggedString other = (TaggedString)x;
    if (this.content.length != other.content.length) {
      return false;
    }
    for (int i = 0; i < this.content.length; i++) {
      if (this.content[i] != other.content[i])
        return false;
    }
    return true;
  }

  @Override
public final int hashCode()
  {
    int prime = 31;
    int result = 1;
    result = 31 * result + Arrays.hashCode(this.content);
    return result;
  }

  public char[] getContent()
  {
    return this.content;
  }

  public String getStringContent() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < this.content.length; i++) {
      sb.append(this.content[i]);
    }
    return sb.toString();
  }

  public final List<Tag> getTags()
  {
    return this.tags;
  }

  /**
   * First returns any tag whose component prevalidates pName. Otherwise it asks each included pane
   * in order and returns the first success. Each pane failure adds one indented line to the
   * message. When there are no pane components at all, the exception carries an empty message.
   */
  public final UIComponent getUIComponentChangingValue(ParameterName pName, Locale currentLocale)
  {
    List<Tag> tags = getTags();
    int nb = tags.size();
    for (int i = 0; i < nb; i++)
    {
      Tag tag = tags.get(i);
      if (tag.component.isPrevalidating(pName))
      {
        return tag.component;
      }
    }

    UIPaneInclusionComponent paneComponent = null;
    PaneInclusion expression = null;
    String errorMsg = "";
    int nb1 = tags.size();
    for (int i = 0; i < nb1; i++)
    {
      Tag tag = tags.get(i);
      if (tag.component.isPaneComponent())
      {
        paneComponent = (UIPaneInclusionComponent)tag.component;
        expression = paneComponent
          .getPaneInclusion();
        try
        {
          return expression
            .getUIComponentChangingValue(pName, 
            currentLocale);
        }
        catch (EbxRuntimeException ex)
        {
          if (errorMsg.length() > 0) {
            errorMsg = errorMsg + "\n\t\t    ";
          }
          errorMsg = errorMsg + JavaClassUtils.getShortName(paneComponent
            .getClass()) + 
            " '" + 
            expression.toDisplayString() + 
            "' " + "does not contain alias '" + 
            pName.getName() + "' / " + 
            ex.getMessage();
        }
      }
    }

    if (errorMsg.length() == 0)
    {
      throw new EbxRuntimeException("");
    }
    throw new EbxRuntimeException("\n\t\t    " + errorMsg);
  }

  private void parse()
  {
    this.tags = new ArrayList();
    char[] content = this.content;
    int iMax = content.length - 1;
    int beginIndex;
    int endIndex;
    // i stops one before the last char so that content[i + 1] always stays in range. Content that
    // is empty or one char long yields no tags.
    for (int i = 0; i < iMax; i++)
    {
      if (content[i] == '[') {
        if (content[(i + 1)] == '[')
        {
          beginIndex = i;

          // Scans forward from the opening bracket to the first "]]". If there is none, i reaches
          // iMax, the span is dropped and the outer loop ends as well.
          for (; 
            (i < iMax) && ((content[i] != ']') || (content[(i + 1)] != ']')); i++);
          if ((i >= iMax) || (content[i] != ']') || (content[(i + 1)] != ']'))
          {
            continue;
          }

          // For "a[[x]]b": beginIndex is 1 and the scan stops at i 4, so endIndex is 6. The tag
          // text starts at 3 with length 6 - 1 - 4 = 1, giving "x". "[[]]" gives an empty tag
          // text.
          endIndex = i + 2;

          this.tags.add(new Tag(new String(
            content, beginIndex + 2, 
            endIndex - beginIndex - 4), beginIndex, 
            endIndex));
        }
      }
    }
  }

  /**
   * Tags are set up in order. An OCompilationError from one tag stops the loop, so the tags after
   * it are not set up.
   */
  public final void setupTaggedString(TaggedStringCompiler compiler)
    throws OCompilationError
  {
    Iterator iterator = this.tags.iterator();
    while (iterator.hasNext())
    {
      Tag tag = (Tag)iterator.next();
      tag.setupTag(compiler);
    }
  }

  public String toStringForLog()
  {
    return toString();
  }

  public final String toString()
  {
    // Reports the content length and the locale, or "common" when no locale is associated.
    return new OToString(this).appendItem(this.content == null ? 0 : this.content.length).appendItem(this.localeAssociated == null ? "common" : this.localeAssociated.toString()).finish();
  }
}
