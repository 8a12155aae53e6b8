/*
 * Buffers a REST response before it is committed to the servlet response. Status, locale, content
 * type and the Location header are recorded in fields, and the body goes to a temporary file when
 * the facade is created with one. perform applies the recorded values to the servlet response
 * once, then copies the file body into the servlet output stream; term closes and deletes the file
 * afterwards. Without a file, only status and headers are written, which suits bodiless replies
 * such as 204. Callers must use either getWriter or getOutputStream, not both, because both write
 * to the same file.
 */
package com.valbenia.dataservices.connector;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.FileUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.build.EBXAddonAPI_TEMP;
import com.valbenia.dataservices.rest.RestResponseFacade;
import com.valbenia.instance.Repository;
import com.valbenia.rest.internal.serialization.response.ResponseContext;
import com.valbenia.service.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * Allow to manage the response of the request.
 * <p>
 * The response may be written into a temporary file before being copied to the servlet response.
 */
@EBXAddonAPI_TEMP
public final class DsaServletResponseFacade
        implements RestResponseFacade, RestServletResponseContext
{
    /**
     * Labels name the accessor in the error raised when the other accessor was already called.
     */
    enum StreamMode
    {
        GET_OUTPUT_STREAM("getOutputStream()"), GET_WRITER("getWriter()");

        private final String label;

        private StreamMode(final String aLabel)
        {
            this.label = aLabel;
        }

        public String getLabel()
        {
            return this.label;
        }
    }

    private final String mode;
    private final HttpServletResponse response;
    /**
     * Temporary body file; null for facades made by createWithoutOutputStream.
     */
    private final File responseFile;
    /**
     * Null exactly when there is no response file; hasOutputStream, perform and term all test it.
     */
    private final FileOutputStream outputStream;
	private final Repository repository;
	private Session session;
    /**
     * Zero means no status was set, so perform leaves the container's status untouched.
     */
    private int status;
    private String location;
    private Locale locale;
    private String contentType;
    /**
     * Writer over outputStream; both write the same file, and the writer stays null when there is
     * no file.
     */
    private Writer writer;
    /**
     * Guards perform so the response is configured and copied at most once.
     */
    private boolean hasPerform = false;
    /**
     * Prevents closing the writer twice when both perform and term run.
     */
    private boolean isOutputStreamClosed = false;
    private boolean isCompact;
    private ResponseContext responseContext;
    private StreamMode streamMode;

    private DsaServletResponseFacade(final Repository aRepository,
                                     final String aMode,
                                     final HttpServletResponse aResponse,
                                     final File aResponseFile)
    {
        this.repository = aRepository;
        this.mode = aMode;
        this.response = aResponse;
        this.responseFile = aResponseFile;
        if (aResponseFile != null)
        {
            try
            {
                this.outputStream = new FileOutputStream(aResponseFile);
                this.writer = new OutputStreamWriter(this.outputStream, VM.ENCODING_CHARSET);
            }
            catch (final FileNotFoundException ex)
            {
                throw ExceptionUtils.rethrowException(ex);
            }
        }
        else
        {
            this.outputStream = null;
        }
    }

    /** Create the facade to handle the servlet reponse for the REST service, reserved for package. */
    @Deprecated
    static DsaServletResponseFacade createForREST(final Repository aRepository,
                                                  final HttpServletResponse aResponse)
    {
        try
        {
            // The temporary file, named restResponse_HTTP*.json, is created under the temporary
            // root and removed by term.
            return new DsaServletResponseFacade(aRepository,
                                                "REST",
                                                aResponse,
                                                File.createTempFile("restResponse_HTTP", ".json", FileUtils.getTemporaryRoot(false)));
        }
        catch (final IOException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /** Create the facade without an OutputStream */
    public static DsaServletResponseFacade createWithoutOutputStream(final Repository aRepository, final HttpServletResponse aResponse)
    {
        // No file is created, so getWriter and getOutputStream return null and perform only sets
        // status and headers.
        return new DsaServletResponseFacade(aRepository, "REST", aResponse, null);
    }

    public boolean hasOutputStream()
    {
        return this.outputStream != null;
    }

    public ResponseContext getResponseContext()
    {
        return responseContext;
    }

    public void setResponseContext(final ResponseContext aResponseContext)
    {
        responseContext = aResponseContext;
    }

    public boolean isCompact()
    {
        return isCompact;
    }

    public void setCompact(final boolean isCompact)
    {
        this.isCompact = isCompact;
    }

    private void closeOutputStream()
    {
        if (!this.isOutputStreamClosed)
        {
            try
            {
                // Closing the writer also closes the file stream beneath it, flushing buffered
                // characters before the copy.
                this.writer.close();
            }
            catch (final IOException ex)
            {
                // A close failure is only logged; the flag is still set so no second close is
                // attempted.
                VM.log.dataServicesError(this.mode + " temporary stream on file [" + this.responseFile.getAbsolutePath() + "] cannot be closed.", ex);
            }
            finally
            {
                this.isOutputStreamClosed = true;
            }
        }
    }

    @Override
    public String getContentType()
    {
       return this.response.getContentType();
    }

    @Override
    public Repository getRepository()
    {
        return this.repository;
    }

    public void perform()
    {
        if (this.hasPerform)
        {
            return;
        }
        this.hasPerform = true;
        if (this.locale != null)
        {
            this.response.setLocale(this.locale);
        }
        if (this.status != 0)
        {
            this.response.setStatus(this.status);
        }
        // Content type is set unconditionally, even when no value was recorded.
        this.response.setContentType(this.contentType);

        if (this.location != null)
        {
            this.response.setHeader("Location", this.location);
        }

        // no file, nothing to copy (for example case of empty 204, locationHeader)
        if (this.outputStream == null)
        {
            return;
        }
        // The writer must be closed before the file is read, or buffered output would be missing
        // from the copy.
        closeOutputStream();

        // *** copy stream
        try (FileInputStream fis = new FileInputStream(this.responseFile); ServletOutputStream out = this.response.getOutputStream();)
        {
            // try-with-resources closes both the file input and the servlet output stream once the
            // body is copied.
            IOUtils.copy(fis, out);
        }
        catch (final IOException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void setStatus(final int aStatus)
    {
        this.status = aStatus;
    }

    public final int getStatus()
    {
        return this.status;
    }

    public final String getLocation()
    {
        return this.location;
    }

    @Override
    public void setLocale(final Locale aLocale)
    {
        this.locale = aLocale;
    }

    @Override
    public final Locale getLocale()
    {
        return this.locale;
    }

    @Override
    public void setContentType(final String aContentType)
    {
        this.contentType = aContentType;
    }

    public String getFileContent()
    {
        if (this.responseFile == null)
        {
            return null;
        }
        // Reads whatever has reached the file so far, which may be incomplete until the writer is
        // flushed or closed.
        return FileUtils.readStringContentFromFile(this.responseFile, "UTF-8");
    }

    public void term()
    {
        if (this.outputStream == null)
        {
            return;
        }
        closeOutputStream();
        // The file is deleted whether or not perform ran; a failed delete is only reported when
        // the response was performed.
        final boolean isDeleted = this.responseFile.delete();
        if (this.hasPerform && !isDeleted)
        {
            VM.log.dataServicesWarn(this.mode + " temporary file [" + this.responseFile.getAbsolutePath() + "] cannot be deleted.");
        }
    }

    // ************************************************************************************
    // API implementation for response building
    // ************************************************************************************

    @Override
    public void created(final String aLocationUrl)
    {
        this.location = aLocationUrl;
        // 201 Created with the new resource URL, sent as the Location header by perform.
        this.status = HttpServletResponse.SC_CREATED;

    }

    @Override
    public void ok()
    {
        this.status = HttpServletResponse.SC_OK;
    }

    @Override
    public void noContent()
    {
        // Passing null clears any Location recorded earlier.
        this.noContent(null);
    }

    @Override
    public void noContent(final String aLocationUrl)
    {
        this.location = aLocationUrl;
        this.status = HttpServletResponse.SC_NO_CONTENT;
    }

    /**
     * @return output stream.
     */
    @Override @Deprecated
    public OutputStream getOutputStream() throws IllegalStateException
    {
        // The first accessor called fixes the mode; calling getWriter afterwards throws
        // IllegalStateException, and vice versa.
        if (streamMode == null)
        {
            streamMode = StreamMode.GET_OUTPUT_STREAM;
        }
        if (StreamMode.GET_OUTPUT_STREAM != streamMode)
        {
            throw new IllegalStateException(this.streamMode.getLabel() + " has already been called for this response");
        }
        return this.outputStream;
    }

    @Override
    public Writer getWriter() throws IllegalStateException
    {
        if (streamMode == null)
        {
            streamMode = StreamMode.GET_WRITER;
        }
        if (StreamMode.GET_WRITER != streamMode)
        {
            throw new IllegalStateException(this.streamMode.getLabel() + " has already been called for this response");
        }
        // Same single-mode rule as getOutputStream: once that has been called, this throws.
        return this.writer;
    }

    @Override
	public Session getSession() {
		return this.session;
	}
    
	/**
	 * No constructor sets the session; getSession returns null until this is called.
	 */
	public void setSession(final Session aSession) {
		this.session = aSession;
	}
}
