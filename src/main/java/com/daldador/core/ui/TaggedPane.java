/*
 * Represents one renderable pane tied to a pane name and the resource it resolves to, and renders
 * it by passing itself as the container to that resource's file. A constructor either resolves the
 * resource or receives it. setup runs the compiler on that resource at most once.
 * doDecoratedResponse sets response headers and then calls the plain doResponse, which writes the
 * content. Equality and hashing combine the decorated flag, the pane name and the resource. The
 * string methods test identity against two shared sentinels that have no resource.
 */
package com.daldador.core.ui;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleException;
import com.daldador.base.repository.OResourceInternal;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.TaggedPaneCompiler;
import com.daldador.boot.VM;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;

import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

@EBXInternalAPI
public final class TaggedPane extends ActiveComponentModel
{
  /**
   * Set after the first setup call, whether compiling succeeded or failed, so later calls return
   * at once.
   */
  protected boolean setupDone = false;

  /**
   * Here this is read only by equals and hashCode, so two panes that differ only in this flag are
   * unequal.
   */
  protected boolean decorated;

  protected PaneName paneName;

  protected OResourceInternal resource;

  /**
   * Undefined and EmptyPane are sentinels built through the private constructor with a null
   * resource. toString and toStringForLog compare against them by identity before touching the
   * resource.
   */
  public static final TaggedPane Undefined =
      new TaggedPane(PaneName.inRoot("undefined", null));

  public static final TaggedPane EmptyPane =
      new TaggedPane(PaneName.inRoot("empty", null));

  private TaggedPane(PaneName aPaneName)
  {
    super();
    _initialize(aPaneName, null);
  }

  public TaggedPane(PaneName aPaneName, OResourceInternal aResource)
  {
    super();
    _initialize(aPaneName, aResource);
  }

  /**
   * Resolves the resource from the pane name against the module, then records on that resource
   * each locale the module iterates. A resolution failure throws ModuleException before any locale
   * is added.
   */
  public TaggedPane(PaneName aPaneName, com.daldador.base.repository.Module aModule)
    throws ModuleException
  {
    super();
    _initialize(aPaneName, aPaneName.resolve(aModule));
    Iterator ite = aModule.getLocalesIterator();
    while (ite.hasNext())
    {
      Locale lcl = (Locale)ite.next();
      resource.addLocaleUsed(lcl);
    }
  }

  public final OResourceInternal _getResource()
  {
    return resource;
  }

  public final void _initialize(PaneName aPaneName, OResourceInternal aResource)
  {
    paneName = aPaneName;
    resource = aResource;
  }

  /**
   * The header and content type must be set on the builder before doResponse writes the body. The
   * content type is skipped when the pane name gives null or an empty string.
   */
  public final void doDecoratedResponse(UIBuilder builder)
  {
    if (VM.getSettingsForSecurity().areHeaderEnabled()) {
      builder.setResponseHeader("X-XSS-Protection","1; mode=block");
    }

    final String contentType = this.paneName.getContentType();
    if (!StringUtils.isEmpty(contentType)) {
      builder.setResponseContentType(contentType);
    }
    doResponse(builder);
  }

  public final void doResponse(UIBuilder builder)
  {
    this.resource.getResourceFile().doResponse(builder, this);
  }

  public final boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!(x instanceof TaggedPane)) {
      return false;
    }
    TaggedPane other = (TaggedPane)x;
    if ((other.decorated == this.decorated) && (other.paneName == null ? this.paneName == null : other.paneName.equals(this.paneName)) && (other.resource == null ? this.resource == null : other.resource.equals(this.resource)))
      return true;
    return false;
  }

  public final int hashCode()
  {
    int prime = 31;
    int result = 1;
    // 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
    result = 31 * result + (this.decorated ? 1231 : 1237);
    result = 31 * result + (this.paneName == null ? 0 : this.paneName.hashCode());
    result = 31 * result + (this.resource == null ? 0 : this.resource.hashCode());
    return result;
  }

  /**
   * Keeps the text before the first dot, lowercased, so "Main.Pane.html" gives "main". A name that
   * is empty or made only of dots makes nextToken throw NoSuchElementException.
   */
  public String getNameWithoutSuffix()
  {
    StringTokenizer tokenizer = new StringTokenizer(this.paneName
      .getFileName(), ".");
    return tokenizer.nextToken().toLowerCase();
  }

  public final String getPaneInternalId()
  {
    return this.paneName.getResourceInternalId();
  }

  public final PaneName getPaneName()
  {
    return this.paneName;
  }

  public final String getTaggedPaneName()
  {
    return this.paneName.getFileName();
  }

  public final UIComponent getUIComponentChangingValue(ParameterName pName, Locale currentLocale)
  {
    return this.resource.getResourceFile().getUIComponentChangingValue(
      pName, currentLocale);
  }

  public void setDecorated(boolean newDecorated)
  {
    this.decorated = newDecorated;
  }

  /**
   * A failure while setting up the resource becomes a compilation message on the compiler instead
   * of propagating. Callers must read the compiler's messages to detect it.
   */
  public final void setup(TaggedPaneCompiler compiler)
  {
    if (this.setupDone)
      return;
    try
    {
      compiler.setupResource(this.resource);
    }
    catch (Exception ex)
    {
      compiler
        .addMessage(CompilationMessages.get_TaggedPane_ResourceFailure(ex));
    }
    this.setupDone = true;
  }

  public final String toStringForLog(Locale aLocale)
  {
    if (this == Undefined)
      return toString();
    if (this == EmptyPane)
      return toString();
    // Only non-sentinel panes get here, so the resource is safe to dereference for a
    // locale-specific path that includes its module.
    return new OToString(this).appendBasic(this.resource.getResourcePathWithModule(aLocale)).finish();
  }

  public String toStringForLog()
  {
    return toString();
  }

  public final String toString()
  {
    if (this == Undefined)
      return new OToString(this).appendBasic("undefined").finish();
    if (this == EmptyPane) {
      return new OToString(this).appendBasic("empty").finish();
    }
    return new OToString(this).appendBasic(this.resource.toDisplayStringWithModule()).finish();
  }
}
