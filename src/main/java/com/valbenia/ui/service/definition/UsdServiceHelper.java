package com.valbenia.ui.service.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.AbstractDataModelStructureContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.service.definition.builtin.UsdAbstractBuiltInService;

/** Helper class for the <tt>uiService</tt> service
* for working with {@link UsdService} objects
*/
public final class UsdServiceHelper {

    /** Finds the target <code>UsdService</code> referenced by <code>aServiceKey</code>
    * @param aServiceKey the key of the target service
    * @param aToolbarItemRecord the <code>ValueContext</code> containing the target service key
    * @return the target <code>UsdService</code> object 
    *         - or null if such a service is not defined, or if <code>aToolbarItemRecord</code> 
    *           is not valid, or if the target data model does not contain a table of this name
    */
    public static UsdService findService(
            ServiceKey aServiceKey, 
            ValueContext aToolbarItemRecord) 
    {
        // The manager is taken from the repository that holds the toolbar item record.
        UsdServiceManager serviceManager = 
            UsdServiceManager.get(aToolbarItemRecord.getHome().getRepository());
        // The schema may be null; findService still receives it with the key.
        Schema schema = getTargetSchema(aServiceKey,aToolbarItemRecord);
        return serviceManager.findService(schema,aServiceKey);
    }
    
    private static Schema getTargetSchema(ServiceKey aServiceKey, ValueContext aToolbarItemRecord)
    {
        // Keys not identified inside a data model need no target schema.
        if(!aServiceKey.isIdentifierInDataModel()) {return null;}
        Adaptation dataset = aToolbarItemRecord.getAdaptationInstance();
        if(dataset==null) {return null;}
        
        
        // A plain dataset gives its schema through its root schema node.
        if(!DmaHomeSpec.isDMADataModel(dataset)) { return ((TNode) dataset.getSchemaNode()).getSchema(); } // normal dataset
        
        // dataset is a data model: DMA dataset. The sub-schema is retrieved from the validation context.
        if(aToolbarItemRecord instanceof ValidationContext)
        {
           ValidationContext validatonContext = (ValidationContext)aToolbarItemRecord;
           AbstractDataModelStructureContext abstractDataModelStructureContext=  validatonContext.getManagerContext().getAbstractDataModelContext().getDataModelStructureContext();
           return abstractDataModelStructureContext.getSchemaForMinimalUse();
        }

        return null;
    }

    /**
     * Returns the hyperlink of the source service.
     * @param usdService service link to get 
     * @param uiBuilder UIBuilder for which the hyperlink is built
     * @param record adaptation in the context of wihich the hyperlink is built
     * @return the hyperlink to the source service or null if the service cannot be shown.
     */
    public static String getServiceLink(UsdService usdService, UIBuilder uiBuilder, Adaptation record)
    {
      // Null inputs return null rather than throwing.
      if( usdService==null || uiBuilder==null) {return null;}

      ServiceKey serviceKey = usdService.getServiceKey();
      
      if (serviceKey == null) { return null; }
      
      // The label is used only as the text of the built link.
      String serviceLabel = uiBuilder.getDisplayPolicy().getServiceLabel(usdService);
      
      // Only built-in services can build a link; any other service yields null.
      if( !(usdService instanceof UsdAbstractBuiltInService) ) {return null;} 
      
      // Only these built-in keys produce a link. Every other built-in service returns null.
      if ( ServiceKey.VIEW_HISTORY.equals(serviceKey)
          || ServiceKey.VALIDATION.equals(serviceKey)
          || ServiceKey.EXPORT_TO_CSV.equals(serviceKey)
          || ServiceKey.EXPORT_TO_XML.equals(serviceKey)
          || ServiceKey.DEFAULT_SERVICE.equals(serviceKey)
          || ServiceKey.MASSDELETE.equals(serviceKey)
          || ServiceKey.DUPLICATE.equals(serviceKey))
      {
        return ((UsdAbstractBuiltInService) usdService).getLink(serviceLabel,record,uiBuilder).getAction();
      }
      
      return null;
    }

}
