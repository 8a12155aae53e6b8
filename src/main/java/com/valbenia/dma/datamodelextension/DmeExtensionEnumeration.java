/*
 * Supplies the values of an enumeration listing the extensions that can still be activated for the
 * current data model, and turns each value into a display label. getValues takes the dataset from
 * the validation context. It collects the formatted keys of built-in and then custom extensions
 * that have no extension dataset yet, skipping advanced extensions not activated for the
 * repository. displayOccurrence parses a value back into a key and falls back to the raw value
 * whenever the key, declaration, settings, label or formatted text is missing. The occurrence
 * check, setup and user documentation do nothing.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.modeling.extensions.DataModelExtensionActivationContext;
import com.valbenia.modeling.extensions.DataModelExtensionActivationContextImpl;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionDeclarationAdvanced;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.modeling.extensions.DataModelExtensionsManager;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration of the data model extensions that can be activated, displayed with their label.
 */
@EBXReflection
public final class DmeExtensionEnumeration implements ConstraintEnumeration<String>
{
  public DmeExtensionEnumeration()
  {
  }

  @Override
  public void checkOccurrence(String aKey, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // do nothing.
  }

  @Override
  public void setup(ConstraintContext aContext)
  {
    // do nothing.
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
  {
    // Descriptions are managed in a specialized widget.
    return "";
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // The context is cast to ValidationContext, so a caller passing any other kind of ValueContext
    // gets a ClassCastException.
    final ValidationContext context = (ValidationContext)aContext;
    final CfContent dataset = context.getManagerContext().getCurrentInstance();
    final List<String> values = new ArrayList<String>();

    // Built-in keys are listed before custom keys. Nothing removes duplicates, so a key present in
    // both sets would be listed twice.
    this.collectAvailableExtensions(dataset, DataModelExtensionsManager.SINGLETON.getBuiltInExtensionsKeys(), values);
    this.collectAvailableExtensions(dataset, DataModelExtensionsManager.SINGLETON.getCustomExtensionsKeys(), values);

    return values;
  }

  private void collectAvailableExtensions(Adaptation aDataModel, Iterable<DataModelExtensionKey> aKeys, List<String> aCollector)
  {
    final AdaptationHome dataspace = aDataModel.getHome();
    // One activation context, built from the dataspace's repository, is reused for every key
    // checked in this call.
    final DataModelExtensionActivationContext context = new DataModelExtensionActivationContextImpl(dataspace.getRepository());
    for (DataModelExtensionKey key : aKeys)
    {
      final DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(key);

      // skip advanced extensions that are not activated for the repository
      if (extension instanceof DataModelExtensionDeclarationAdvanced && //
          !((DataModelExtensionDeclarationAdvanced)extension).isActivated(context))
      {
        continue;
      }

      // check if the dataset exists
      final AdaptationReference extensionDatasetName = DmeExtensionHelper.getExtensionDatasetName(aDataModel,
          key);
      // Only the absence of the dataset decides. An extension already activated for this data
      // model already has its dataset, so it is not offered again.
      if (dataspace.findAdaptationOrNull(extensionDatasetName) == null)
      {
        // can be activated, so we will add it to the list.
        aCollector.add(key.format());
      }
    }
  }

  /**
   * Each failing step returns aKey unchanged. The failing cases are an unparseable value, an
   * unknown key, no modeling settings, no label, or a label that formats to empty text.
   */
  @Override
  public String displayOccurrence(String aKey, ValueContext aContext, Locale aLocale) throws InvalidSchemaException
  {
    // retrieve the extension declaration
    DataModelExtensionKey key = null;
    try
    {
      // Any exception from parsing is caught, so an unreadable stored value is still displayed as
      // itself.
      key = DataModelExtensionKey.parse(aKey);
    }
    catch (Exception e)
    {
      return aKey;
    }

    DataModelExtensionDeclaration extension = DataModelExtensionsManager.SINGLETON.getExtension(key);
    if (extension == null)
    {
      return aKey;
    }

    // retrieve the label of the extension, depending on the selected locale.
    final DataModelExtensionModelingSettings modelingSettings = extension.getModelingSettings();
    if (modelingSettings == null)
    {
      return aKey;
    }

    final UserMessage localizedLabel = modelingSettings.getLabel();
    if (localizedLabel == null)
    {
      return aKey;
    }

    // The label is formatted with the display policy of the requested locale, so the same value
    // can show different text per locale.
    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    final String label = displayPolicy.formatUserMessage(localizedLabel);
    if (StringUtils.isEmpty(label))
    {
      return aKey;
    }
    else
    {
      return label;
    }
  }
}
