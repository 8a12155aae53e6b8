package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.HomeKey;

import java.io.OutputStream;

/**
 *	Provides a generation specification of a WSDL for a dataset.
 */
@EBXInternalAPI
public final class DsvWSDLDataSetGeneratorSpec extends DsaWSDLBuiltInGeneratorSpec {

    /**
     *	Constructs a specification with the WSDL URL specification, the
     * 	dataspace key and the dataset.
     *	@param anUrlSpec the URL specification of WSDL service
     * 	@param aDataspaceKey the dataspace key
     * 	@param aDataset the dataset
     * 	@param aWsdlTargetNamespaceName the target namespace of the WSDL file
     */
    public DsvWSDLDataSetGeneratorSpec(ServiceURLSpec anUrlSpec, HomeKey aDataspaceKey, Adaptation aDataset, String aWsdlTargetNamespaceName) {
        super(anUrlSpec, aDataspaceKey, aDataset, aWsdlTargetNamespaceName);
    }

    @Override
    public final void writeWSDL(OutputStream anOut, boolean isCloseStreamWhenFinished) throws Exception {
        // Checked before the try, so a failing check leaves the stream open even when closing was
        // requested.
        WSDLGeneratorHelper.checkConsistency(getDataset());
        WSDLGeneratorHelper helper = new WSDLGeneratorHelper(getWsdlUrlSpec());
        try {
            DsvWSDLDataSetGenerator serializer = new DsvWSDLDataSetGenerator(getDataset(), AdaptationBridge.getSchema(getDataset()), anOut);
            serializer.setUrlWebService(helper.getURL());
            serializer.setXsdURL(helper.getSchemaLocation());
            serializer.setTargetNamespace(getTargetNamespace());
            serializer.doSerialization();
        } finally {
            // Closed only on request, and then even when serialization throws; otherwise the
            // caller keeps ownership of the stream.
            if (isCloseStreamWhenFinished) {
                anOut.close();
            }
        }
    }

}
