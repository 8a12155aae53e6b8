package com.valbenia.dma.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.SchemaPublicationName;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.models.publication.DmvPublication;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to call from the Add-on EBX.
 * <p>
 * This class wraps useful methods from the DMA engine to be used from the
 * Data Model Add-on EBX.
 * 
 *
 */
@EBXAddonAPI
public final class AddonDMAUtils {

	
  /**
   * Default constructor.
   */
  private AddonDMAUtils() {
    // N/A
  }

	/**
	 * Indicates if the specified data set is a DMA data model.
	 * 
	 * @param aDataset A data set, which type must be a DMA data model type.
	 * @return <code>true</code> if the specified data set is recognized as a DMA data model.
	 */
	public static boolean isDMADataModel(Adaptation aDataset) {
		return DmaHomeSpec.isDMADataModel(aDataset);
	}


	/**
	 * Returns the root node of the specified data set.
	 * 
	 * @param aDataset A data set, which type must be a DMA data model type.
	 * @param aSession A session.
	 * @return The root node of the specified data set.
	 * @throws IllegalArgumentException If the specified data set's type is not a DMA data model type.
	 * @see #isDMADataModel(Adaptation)
	 */
	public static SchemaNode getDataModelRootNode(Adaptation aDataset, Session aSession) {
	  // Non-DMA data sets are rejected here, before a model is built from them.
	  if(!isDMADataModel(aDataset)) {
	    throw new IllegalArgumentException("Specified dataset must be a DMA data model.");
	  }
	  // The model is opened for read only, so building the root node does not modify the data set.
	  DmpModel model=DmpFactory.newModelForRead(aDataset);
	  return model.getTargetDataModelRootNode(aSession);
	}


	/**
	 * Returns the list of schema locations associated to the specified data set.
	 * <p>
	 * It contains the target schema if the schema is in a module to publish,
	 * otherwise the list of published schemas, or the data model name
	 * if there is no publication.
	 * <p>
	 * It returns null if the data model publications are not available.
	 * @see #isDMADataModel(Adaptation)
	 * 
	 * @param aDataset A data set, which type must be a DMA data model type.
	 * @return The list of schema locations, or null.
	 * @throws IllegalArgumentException If the specified data set's type is not a DMA data model type.
	 */
	public static Iterable<SchemaLocation> getAssociatedSchemaLocations(Adaptation aDataset) {
	  if(!isDMADataModel(aDataset)) {
	    throw new IllegalArgumentException("Specified dataset must be a DMA data model.");
	  }
	  
	  final List<SchemaLocation> locations=new ArrayList<SchemaLocation>();
    DmpModel model=DmpFactory.newModelForRead(aDataset);
    // When the schema sits in a module to publish, the result holds only the target XSD schema,
    // and publications are never consulted.
    if(model.isSchemaInModuleToPublish()) {
      locations.add(model.getTargetXsdSchemaName());
      return locations;
    }
    
    List<DmvPublication> dataModelPublications=model.getDataModelPublications();
    // A null publication list is passed back to the caller as null. This is distinct from an empty
    // list, which is handled below.
    if(dataModelPublications==null) {
      return null;
    }
    for(DmvPublication dmvPublication:dataModelPublications) {
      locations.add(SchemaPublicationName.forPublicationName(dmvPublication.getName()));
    }
    // empty schema is something valid, we cannot know if schema has published elements
    if(dataModelPublications.isEmpty()) {
      // Without publications, the data model name stands in as the publication name. On this path
      // the returned list therefore never ends up empty.
      locations.add(SchemaPublicationName.forPublicationName(model.getDataModelName().getStringName()));
    }

    return locations;
	}

}
