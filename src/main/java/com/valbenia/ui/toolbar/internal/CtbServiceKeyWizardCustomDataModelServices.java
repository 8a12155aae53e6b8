package com.valbenia.ui.toolbar.internal;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.ui.service.definition.UsdService;
import com.valbenia.ui.service.definition.UsdServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The implementation of {@link CtbServiceKeyWizardAbtractServices} with value service category CustomDataModel.  
 * 
 * @see CtbServiceKeyWizardAbtractServices  
 */
public final class CtbServiceKeyWizardCustomDataModelServices extends CtbServiceKeyWizardAbtractServices
{

  /**
   * Create the object.
   * @param aDataset The dataset.
   * @param aBuilder The UI builder.
   */
  public CtbServiceKeyWizardCustomDataModelServices(final Adaptation aDataset, final UIBuilder aBuilder)
  {
    super(aDataset, aBuilder);
  }
  
  /**
   * Returns the registered services after the service category.
   * @param aServiceManager The service manager.
   * @return the list of registered services after the service category.
   */
  @Override
  public List<UsdService> getRegisteredServices(final UsdServiceManager aServiceManager)
  {
    final Adaptation dataset = this.getDataset();
    // Outside a DMA home, every schema-declared service is offered. Inside one, only those of the
    // data model being edited are offered.
    if (!DmaHomeSpec.isDMAHome(dataset.getHome()))
    {
      return new ArrayList<UsdService>(aServiceManager.getAllSchemaDeclaredServices());
    }
    final AbstractDataModelStructureContext abstractDataModelStructureContext = this.getBuilder()
        .getManagerContext().getAbstractDataModelContext().getDataModelStructureContext();
    // When no schema is available for minimal use, the result is empty.
    final Schema aSchema = abstractDataModelStructureContext.getSchemaForMinimalUse();
    if (aSchema == null)
    {
      // This empty list is immutable, unlike the other results, so callers must not add to it.
      return Collections.emptyList();
    }
    
    // Copied into a new list, so the caller can change it without touching the schema's registry.
    return new ArrayList<UsdService>(
        aSchema.getServiceRegistry().getAllServiceDefinitions());
  }

}
