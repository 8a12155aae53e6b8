/*
 * Lists the service keys that can be chosen for a data model: the services registered on its
 * schema, an optimize service while its feature is enabled, and the four built-in XML and CSV
 * import and export services. Each key is displayed by its service label in the requested locale.
 * The validation and setup hooks do nothing, and no user documentation is produced.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfRepository;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.builtin.UslTreeOptimizeAndRefactor;
import com.valbenia.ui.service.definition.dataModel.UsdRegistryOnDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The constraint enumeration listing the services available on the data model,
 * plus the built-in import and export services.
 */
@EBXReflection
public final class AdaptationServiceConstraintEnumeration
implements ConstraintEnumeration<String>
{

  /**
   * The default constructor.
   */
  public AdaptationServiceConstraintEnumeration()
  {
    // Empty.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
  throws InvalidSchemaException
  {
    // The key is resolved against the schema of the data set in the context, through its
    // repository's service manager. The cast requires the context's instance to be a CfContent.
    final ServiceKey key = ServiceKey.forName(aValue);
    final CfContent instance = (CfContent) aContext.getAdaptationInstance();
    final Schema schema = instance.getSchema();
    final CfRepository repository = instance.getHome().getRepository();
    final UsdService service = repository.getServiceManager().findService(schema, key);

    // Falls back to the bare service name when the service is not found, has no label, or its
    // label formats to null for this locale.
    if (service != null && service.getLabel() != null)
    {
      final String label = service.getLabel().formatMessage(aLocale);

      if (label != null)
      {
        return label;
      }
    }

    return key.getServiceName();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> getValues(ValueContext aContext)
  throws InvalidSchemaException
  {
    // Resulting order: the registered services first, then the optimize service, then export to
    // XML, export to CSV, import from XML and import from CSV.
    final List<String> result = new ArrayList<>();
    // The context node is cast to TNode to reach its schema's service registry.
    final UsdRegistryOnDataModel rg
    = ((TNode) aContext.getNode()).getSchema().getServiceRegistry();
    rg.addAllServicesToCollectionOfKeyString(result);
    // The feature flag is read on every call, so the optimize service appears only while it is on.
    if(VM.getFeaturesActivation().getDataSet_OptimizeService().isEnabled())
    {
      result.add(UslTreeOptimizeAndRefactor.SINGLETON.getName());
    }
    result.add(ServiceKey.EXPORT_TO_XML.format());
    result.add(ServiceKey.EXPORT_TO_CSV.format());
    result.add(ServiceKey.IMPORT_FROM_XML.format());
    result.add(ServiceKey.IMPORT_FROM_CSV.format());

    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
  throws InvalidSchemaException
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setup(ConstraintContext aContext)
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
  throws InvalidSchemaException
  {
    // No documentation text is produced for this enumeration.
    return null;
  }

}
