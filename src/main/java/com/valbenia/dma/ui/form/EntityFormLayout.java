/*
 * Abstract base form for entity records that decides what to show from the record's state. On
 * creation it builds a typed object from the parent entity, the current data model and the
 * session, and registers it on the form context. It then hands the body to the subclass creation
 * form. For an existing record it reads the entity and shows either a fixed two-tab association
 * layout or the subclass core body. Header paging and services menu and the bottom close buttons
 * are removed, and form validation is turned off.
 */
package com.valbenia.dma.ui.form;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.association.OsdAssociationFormLayoutPane_Definition;
import com.valbenia.dma.association.OsdAssociationFormLayoutPane_Validation;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.typedObjects.DMANamedDataTypesTypedObject;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.UIFormBody;
import com.valbenia.ui.form.UIFormBottomBar;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormContextAbstract;
import com.valbenia.ui.form.UIFormContextAbstractBridge;
import com.valbenia.ui.form.UIFormHeader;
import com.valbenia.ui.form.UIFormPaneWithTabs;

/**
 * Process in This class:<br/> 
 * - when creating we register typed object extension<br/> 
 * - when display we display different form depending on the real type of the entity
 *
 */
public abstract class EntityFormLayout extends UIForm
  { 
    /**
     * Assigned only in the creation branch of defineBody, so it stays null while an existing
     * record is displayed.
     */
    DMANamedDataTypesTypedObject typedObjectExtension;   
    
    
    protected final DMANamedDataTypesTypedObject getTypedObjectExtension()
    {
      return this.typedObjectExtension;
    }
  
    @Override
    public final void defineBody(UIFormBody aBody, UIFormContext aContext)
      {          
        if (aContext.isCreatingRecord()) 
          {        
            // Assigned before displayFormForCreation runs, so a subclass that calls
            // getTypedObjectExtension there gets the new object instead of null.
            this.typedObjectExtension = this.registerTypedExtensions(aContext);
            displayFormForCreation(aBody, aContext);
          }
        else
          {                          
            Adaptation currentRecord = aContext.getCurrentRecord();
            // The entity is rebuilt from the stored record on every display so the association
            // check below reflects saved data.
            DmpEntity entity = DmpFactory.newEntityForRead(currentRecord);
            
            // Any non-null inherited association takes the fixed association layout, and
            // definedBody_core is skipped for that record.
            if (entity.getInheritedOsdAssociation()!=null)
              {
                displayFormForAssociation(aBody, aContext);
              }
            else
              {
                definedBody_core(aBody, aContext);
              }
          }
      }
    
    
    public abstract void definedBody_core(UIFormBody aBody, UIFormContext aContext) ;

    
    
    
    protected final DMANamedDataTypesTypedObject registerTypedExtensions(UIFormContext aContext) 
    {
        
        // Both casts require the context to be a UIFormContextAbstract; any other implementation
        // fails here with a ClassCastException.
        UIBuilder builder = UIFormContextAbstractBridge.getBuilder((UIFormContextAbstract) aContext);

        DmpModel dataModel = DmpFactory.newModelForRead(aContext.getCurrentDataSet());
        // The parent entity comes from the builder's data model structure context, because a
        // record being created has no current record to read from.
        DmpEntity parentEntity = getParentEntity(builder);
       
        UIFormContextAbstract abstractFormContext = (UIFormContextAbstract) aContext;

        DMANamedDataTypesTypedObject typedObject = new DMANamedDataTypesTypedObject(parentEntity, dataModel, aContext.getSession());
        UIFormContextAbstractBridge.registerTypedObject( typedObject, abstractFormContext);
        
        return typedObject;
    }
    
    protected final DmpEntity getParentEntity(UIBuilder builder) 
    {
        // Walks from the builder's manager context down to the structure context, which holds the
        // parent record.
        AbstractDataModelStructureContext abstractDataModelStructureContext = builder.getManagerContext().getAbstractDataModelContext().getDataModelStructureContext();
        
        Adaptation parentRecord = abstractDataModelStructureContext.getParentRecord();

        return DmpFactory.newEntityForRead(parentRecord);
    }

    
    protected abstract void displayFormForCreation(UIFormBody aBody, UIFormContext aContext);
    
    
    
    private void displayFormForAssociation(UIFormBody aBody, UIFormContext aContext)
    {
      UIFormPaneWithTabs paneWithTabs = new UIFormPaneWithTabs();
        
      // The definition tab is added without a label, while the validation tab below carries the
      // association constraints label.
      paneWithTabs.addTab(new UIFormPaneWithTabs.Tab(new OsdAssociationFormLayoutPane_Definition(aContext)));
      paneWithTabs.addTab(DMAMessages.get_Dma_Property_Association_Constraints_Label(), new OsdAssociationFormLayoutPane_Validation(aContext));
         
      aBody.setContent(paneWithTabs);
    }
    
    @Override
    public void defineHeader(UIFormHeader aHeader, UIFormContext aContext)
      {
        aHeader.removePagingPane();
        aHeader.removeServicesMenu();
      }
    
    @Override
    public void defineBottomBar(UIFormBottomBar aBottomBar, UIFormContext aContext)
      {
        aBottomBar.setCloseButtonDisplayable(false);
        aBottomBar.setSubmitAndCloseButtonDisplayable(false);        
      }
    
   
    
    @Override
    public boolean shallValidateForm(UIFormContext aContext) {
      // Always false, so submitting this form never triggers whole-form validation.
      return false;
    }
    
    public final boolean displayValidationMessagesOnTypedObject() {
        // Final, so no subclass can turn on validation messages on the typed object.
        return false;
      }

}
