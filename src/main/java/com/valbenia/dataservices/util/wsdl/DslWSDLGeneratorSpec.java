/*
 * Writes a WSDL for a DSL context to the caller's stream. When lineage history is on, it first
 * renders an identical WSDL into memory and stores it through DslEngine.save. Both serializers get
 * the same web service URL, schema location and target namespace from one WSDLGeneratorHelper.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.EncodingUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.ServiceURLSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Session;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

@EBXInternalAPI
public final class DslWSDLGeneratorSpec extends DsaWSDLBuiltInGeneratorSpec
{
    /** THe current Session */
    private final Session session;
    /** The Lineage History activation */
    private final boolean isLineageHistory;
    /** The DSL context */
    private final DslContext dslContext;

    public DslWSDLGeneratorSpec(
            final ServiceURLSpec aSpec,
            final HomeKey aDataspaceKey,
            final Adaptation aPublication,
            final Session aSession,
            final DslContext aContext,
            final boolean isLineageHistory,
            final String aWsdlTargetNamespaceName
            )
    {
        super(aSpec, aDataspaceKey, aPublication, aWsdlTargetNamespaceName);
        this.session = aSession;
        this.dslContext = aContext;
        this.isLineageHistory = isLineageHistory;
    }

    @Override
    public final void writeWSDL(final OutputStream anOut, final boolean isCloseStreamWhenFinished) throws Exception
    {
        // The dataset's consistency is checked before any serializer is created or anything is
        // written.
        WSDLGeneratorHelper.checkConsistency(this.getDataset());
        WSDLGeneratorHelper helper = new WSDLGeneratorHelper(this.getWsdlUrlSpec());
        try
        {
            //Write the WSDL
            DslWSDLTableGenerator serializer = new DslWSDLTableGenerator(this.dslContext, anOut);
            serializer.setUrlWebService(helper.getURL());
            serializer.setXsdURL(helper.getSchemaLocation());
            serializer.setTargetNamespace(this.getTargetNamespace());
            // The history copy is produced and saved before the real serialization, so a failure
            // to save throws before anything reaches anOut.
            if(this.isLineageHistory) {
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                final DslWSDLTableGenerator serializerHistory = new DslWSDLTableGenerator(this.dslContext, bos);
                serializerHistory.setUrlWebService(helper.getURL());
                serializerHistory.setXsdURL(helper.getSchemaLocation());
                serializerHistory.setTargetNamespace(this.getTargetNamespace());
                serializerHistory.doSerialization();
                // The in-memory bytes are converted to a string and saved in the session given to
                // the constructor.
                DslEngine.save(this.session, this.dslContext, EncodingUtils.byteArrayOutputStreamToString(bos));

            }
            serializer.doSerialization();
        }
        finally
        {
            // Runs on success and on failure; the stream stays open for the caller when the flag
            // is false.
            if(isCloseStreamWhenFinished)
            {
                anOut.close();
            }
        }
    }
}
