/*
 * Edits a localized label with one text input per locale, using the same module-based locale rules
 * as the description editor. Display and edit both go through doResponse, which walks the locales
 * sorted for the viewer's locale and writes one line per locale via addDocumentationLabel. Table
 * cells show only the preferred-locale label. validateInput reads back one request parameter per
 * locale under the same web names and stores a freshly built Label.
 */
package com.valbenia.dma.ui;

import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyHelper;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.base.text.bean.UILocalizedBeanEditor;
import com.daldador.base.text.bean.UILocalizedBeanEditorUtils;
import com.daldador.boot.VM;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.addon.utils.AddonModuleUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public class UILabelModuleAware extends UILocalizedBeanEditor
{
  @Override
  public final List<Locale> getLocales(UIContext aContext, Comparator<Locale> aComparator)
  {
    com.daldador.base.repository.Module module = getModule(aContext);

    if (module == null)
    {
      // Sorting works on this copy, so the list returned by the localization is never reordered; a
      // null comparator keeps its order.
      List<Locale> locales = new ArrayList<Locale>(VM.getLocalization().getLocales());
      if (aComparator != null)
      {
        Collections.sort(locales, aComparator);
      }
      return locales;
    }

    if (AddonDevelopment.isInternalAddonDevelopmentEnvironment() && module.getModuleName().isAddonModule())
    {
      return AddonModuleUtils.getAddonLocalesInDMA();
    }
    else
    {
      return DisplayPolicyHelper.getAllLocalesForModule(module,aComparator);
    }
  }

  @Override
  protected final Locale getPreferredLocale(UIContext aContext)
  {
    com.daldador.base.repository.Module module = getModule(aContext);

    if (module == null)
    {
      return super.getPreferredLocale(aContext);
    }

    if (AddonDevelopment.isInternalAddonDevelopmentEnvironment() && module.getModuleName().isAddonModule())
    {
      return AddonModuleUtils.getPreferredLocaleInDMA();
    }
    else
    {
      return super.getPreferredLocale(aContext);
    }
  }

  /**
   * Returns null for an empty name or any resolution failure, which sends both callers to their
   * default branch.
   */
  private final com.daldador.base.repository.Module getModule(UIContext aContext)
  {
    String moduleName = (String) aContext.getValue(MetaModel_All._Root_Schema_ModuleName);

    if (StringUtils.isEmpty(moduleName))
    {
      return null;
    }
    try
    {
      return ModuleName.forString(moduleName).resolve();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Override
  public final void addForDisplay(UIResponseContext aResponse)
  {
    doResponse(aResponse);
  }

  @Override
  public final void addForDisplayInTable(UIResponseContext aResponse)
  {
    // No stored label means an empty cell.
    Label documentation = (Label) aResponse.getValue();
    if (documentation == null)
    {
      return;
    }
    // A table cell shows only the entry for the preferred locale, and a null label there leaves
    // the cell empty.
    String label = documentation.getPreferredLocalizedDocumentation(getPreferredLocale(aResponse)).getLabel();

    if (label == null)
    {
      return;
    }

    aResponse.addSafeInnerHTML(label);
  }

  @Override
  public final void addForEdit(UIResponseContext aResponse)
  {
    doResponse(aResponse);
  }

  @Override
  public final void addForEditInTable(UIResponseContext aResponse)
  {
    // Table cells are never editable here; edit mode renders the same read-only text.
    addForDisplayInTable(aResponse);
  }

  private final void doResponse(UIResponseContext aResponse)
  {
    Label documentation = (Label) aResponse.getValue();

    if (documentation == null)
    {
      // An absent value is replaced by an empty Label, so edit mode still offers a line for every
      // locale.
      documentation = new Label();
    }

    List<Locale> locales = getLocales(aResponse,new LocaleComparator(aResponse.getLocale()));
    for (Locale currentLocale : locales)
    {
      LabelForLocale localizedDocumentation = documentation.getLocalizedDocumentation(currentLocale);
      // Display mode skips locales without text, while edit mode lists them all. For example, with
      // locales en and fr and only en filled, display shows one line and edit shows two.
      if (aResponse.getRenderingMode().isEdit() || !StringUtils.isEmpty(localizedDocumentation.getLabel()))
      {
        UILocalizedBeanEditorUtils.startLocalizedLine(localizedDocumentation.getLocale(),
                                                      getPreferredLocale(aResponse),
                                                      aResponse);
        addDocumentationLabel(localizedDocumentation,aResponse);
        UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
      }
    }
  }

  /**
   * Overridable rendering of one locale's line. In edit mode the input's name must stay the one
   * that validateInput reads back.
   */
  protected void addDocumentationLabel(LabelForLocale aLocalizedDocumentation, UIResponseContext aResponse)
  {
    String label = aLocalizedDocumentation.getLabel();
    SchemaNode labelNode = aResponse.getNode(Path.SELF.add(LabelDescription._localizedDocumentationsKey)
        .add(LabelForLocale._labelStep));
    if (aResponse.getRenderingMode().isEdit())
    {
      // The same web name serves as both name and id, and validateInput computes it from the same
      // label node and locale to find this input's value.
      String webName = getWebName(labelNode,aLocalizedDocumentation.getLocale(),aResponse);
      aResponse.add("<input");
      aResponse.add(" type=\"text\"");
      aResponse.add(" name=\"").add(webName).add("\"");
      aResponse.add(" id=\"").add(webName).add("\"");
      aResponse.add(" class=\"").add("ebx_InputLabelLocalizedBlock").add("\"");
      // Double quotes are replaced so that a label such as say "hi" cannot end the value attribute
      // early, and a null label becomes an empty value.
      aResponse.add(" value=\"").add((label == null) ? "" : TextUtils.replaceDoubleQuoteByHtmlQuote(label)).add("\"");
      aResponse.add(" title=\"").add(labelNode.getLabel(getPreferredLocale(aResponse))).add("\"");
      aResponse.add("/>");
    }
    else
    {
      // Read-only mode formats the label through the schema node for the viewer's locale.
      aResponse.addSafeInnerHTML(labelNode.displayOccurrence(label,true,aResponse.getValueContext(),aResponse.getLocale()));
    }
  }

  @Override
  public final void validateInput(UIRequestContext aRequest)
  {
    // The value is rebuilt from scratch on every submit, so entries for locales that getLocales no
    // longer returns are not carried over.
    Label documentation = new Label();

    // No comparator is needed because each locale is filled independently of the order.
    List<Locale> locales = getLocales(aRequest,null);

    SchemaNode documentationNode = aRequest.getNode();
    SchemaNode localizedDocumentationNode = documentationNode.getNode(Path.SELF.add(LabelDescription._localizedDocumentationsKey));
    SchemaNode labelNode = localizedDocumentationNode.getNode(Path.SELF.add(LabelForLocale._labelStep));
    for (Locale currentLocale : locales)
    {
      LabelForLocale repositoryLocalizedDocumentation = documentation.getLocalizedDocumentation(currentLocale);
      repositoryLocalizedDocumentation.setLabel(aRequest.getOptionalRequestParameterValue(getWebName(labelNode,
                                                                                                    currentLocale,
                                                                                                    aRequest)));
    }
    aRequest.getValueContext().setNewValue(documentation);
  }
}
