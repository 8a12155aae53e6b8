/*
 * Builds the element creation form and checks its type choice. writePane lays out the name,
 * documentation, optional type and cardinality fields as one table block. validatePane reads the
 * four type fields back through the same static paths and adds an error to each field whose
 * selected type no longer resolves. Because writing and validation share these paths, changing a
 * path here moves both the field and its check. The layout given at construction decides, at write
 * time, whether the type rows appear.
 */
package com.valbenia.dma.ui.form;

import com.daldador.base.misc.StringUtils;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIFormRequestContext;
import com.valbenia.ui.dynamictyping.TypedExtensionsHelper;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;

/**
 * Pane shown when an element is created: its name and documentation, its type, then its
 * cardinality, as rows of one table. The type is chosen in the typed object that the layout
 * registers for creation, among the simple and complex types of the data model and of the
 * included data models.
 */
public final class ElementCreationFormPane implements UIFormPane
  {
    /**
     * Root path of the typed object's fields. The four type paths below extend this path by one
     * field name each, so every type field lives under the extension registered for the bean key.
     */
    private static final Path TYPED_OBJECT_PATH =
        TypedExtensionsHelper.getExtensionPath(DMANamedDataTypesTypedObject.BEAN_KEY);

    private static final Path INTERNAL_SIMPLE_TYPE_PATH = TYPED_OBJECT_PATH.add(DMANamedDataTypesTypedObject.INTERNAL_SIMPLE_TYPE);
    private static final Path INCLUDED_SIMPLE_TYPE_PATH = TYPED_OBJECT_PATH.add(DMANamedDataTypesTypedObject.INCLUDED_SIMPLE_TYPE);
    private static final Path INTERNAL_COMPLEX_TYPE_PATH = TYPED_OBJECT_PATH.add(DMANamedDataTypesTypedObject.INTERNAL_COMPLEX_TYPE);
    private static final Path INCLUDED_COMPLEX_TYPE_PATH = TYPED_OBJECT_PATH.add(DMANamedDataTypesTypedObject.INCLUDED_COMPLEX_TYPE);

    /**
     * Read on each writePane call, so whether the type rows show depends on the layout's state at
     * that moment, not at construction.
     */
    private final ElementFormLayout layout;

    public ElementCreationFormPane(ElementFormLayout aLayout)
      {
        this.layout = aLayout;
      }

    @Override
    public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
      {
         // Every row between the start and end calls belongs to the same table, in the order
         // added: name, documentation, the four type fields when present, then minimum and maximum
         // occurrences.
         aWriter.startTableFormRow();
           aWriter.addFormRow(MetaModel_All._Root_NodeRef._ElementName);
           aWriter.addFormRow(MetaModel_All._Root_NodeRef._Documentation);
           // The type rows exist only once the layout has registered its typed object.
           if (this.layout.getTypedObjectExtension() != null)
             {
               aWriter.addFormRow(INTERNAL_SIMPLE_TYPE_PATH);
               aWriter.addFormRow(INCLUDED_SIMPLE_TYPE_PATH);
               aWriter.addFormRow(INTERNAL_COMPLEX_TYPE_PATH);
               aWriter.addFormRow(INCLUDED_COMPLEX_TYPE_PATH);
             }
           aWriter.addFormRow(MetaModel_All._Root_NodeRef._MinOccurs);
           aWriter.addFormRow(MetaModel_All._Root_NodeRef._MaxOccurs);
         aWriter.endTableFormRow();
      }

    /**
     * A selected type must still exist in the data model, or in the included data models for an
     * included type; otherwise an error is added on the type field.
     */
    public void validatePane(UIFormRequestContext aContext)
      {
        // The model is read from the data set that is current at validation, so a type removed
        // after the form opened is found missing.
        final DmpModel model = DmpFactory.newModelForRead(aContext.getCurrentDataSet());

        // Each type field must hold a String, or the cast throws ClassCastException. The lookup
        // runs only when StringUtils.isNotEmpty accepts the value.
        final String internalSimpleType = (String) aContext.getValue(INTERNAL_SIMPLE_TYPE_PATH);
        if (StringUtils.isNotEmpty(internalSimpleType) && model.lookupTypeFromId(internalSimpleType) == null)
          {
            aContext.getValueContext(INTERNAL_SIMPLE_TYPE_PATH).addMessage(DMAErrorMessages.get_Dma_CreateElement_TypeDeleted());
          }
        final String internalComplexType = (String) aContext.getValue(INTERNAL_COMPLEX_TYPE_PATH);
        if (StringUtils.isNotEmpty(internalComplexType) && model.lookupTypeFromId(internalComplexType) == null)
          {
            aContext.getValueContext(INTERNAL_COMPLEX_TYPE_PATH).addMessage(DMAErrorMessages.get_Dma_CreateElement_TypeDeleted());
          }
        // Included types resolve through lookupExternalType rather than lookupTypeFromId. The four
        // checks are independent, so several fields can carry a message at once.
        final String includedSimpleType = (String) aContext.getValue(INCLUDED_SIMPLE_TYPE_PATH);
        if (StringUtils.isNotEmpty(includedSimpleType) && model.lookupExternalType(includedSimpleType) == null)
          {
            aContext.getValueContext(INCLUDED_SIMPLE_TYPE_PATH).addMessage(DMAErrorMessages.get_Dma_CreateElement_TypeDeleted());
          }
        final String includedComplexType = (String) aContext.getValue(INCLUDED_COMPLEX_TYPE_PATH);
        if (StringUtils.isNotEmpty(includedComplexType) && model.lookupExternalType(includedComplexType) == null)
          {
            aContext.getValueContext(INCLUDED_COMPLEX_TYPE_PATH).addMessage(DMAErrorMessages.get_Dma_CreateElement_TypeDeleted());
          }
      }
  }
