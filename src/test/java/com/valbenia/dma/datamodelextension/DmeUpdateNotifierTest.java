/*
 * Checks that copying the extensions of a data model onto itself copies its business-object
 * extension dataset. The model and its extension are looked up in the test repository. A proxied
 * ProcedureContext denies all privileges and keeps the last argument of each doCopy call. The test
 * expects that list to hold exactly the extension.
 */
package com.valbenia.dma.datamodelextension;

import static com.daldador.test.module.ModelData.E_EXTENDED_DATASET;
import static com.daldador.test.module.ModelData.E_EXTENDED_DATASPACE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.boot.TestRepository;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.extension.businessObjects.DmeBomDeclaration;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Copy of the extensions of a data model, on the dataset {@code E3320} of {@link TestRepository};
 * the procedure context only records the copies asked for.
 */
class DmeUpdateNotifierTest
{
  @Test
  void extensionWithoutDocumentationIsCopied() throws OperationException
  {
    final AdaptationHome dataspace = TestRepository.get().lookupHome(E_EXTENDED_DATASPACE);
    final Adaptation model = dataspace.findAdaptationOrNull(E_EXTENDED_DATASET);
    // The extension's dataset name is derived from the model and the DmeBomDeclaration key, giving
    // the adaptation that the copied list must contain.
    final Adaptation extension = dataspace.findAdaptationOrNull(DmeExtensionHelper.getExtensionDatasetName(model, DmeBomDeclaration.KEY));
    final List<Adaptation> copied = new ArrayList<>();
    final ProcedureContext context = (ProcedureContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { ProcedureContext.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          // isAllPrivileges has a boolean result, so it answers FALSE rather than the null
          // default.
          case "isAllPrivileges": return Boolean.FALSE;
          // Only the last argument of doCopy is kept; the assertion treats it as the copied
          // dataset.
          case "doCopy": copied.add((Adaptation) args[args.length - 1]); return null;
          default: return null;
        }
      });
    final DmpModel dataModel = DmpFactory.newModelForRead(model);

    // The same read model is passed as both source and target.
    DmeUpdateNotifier.SINGLETON.copyDataModelExtensions(dataModel, dataModel, context);

    // List equality requires exactly one doCopy call, with the extension as its last argument.
    assertEquals(List.of(extension), copied);
  }
}
