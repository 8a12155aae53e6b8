package com.daldador.front;

import com.daldador.base.misc.FileUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.UserSessionsHolder;
import com.daldador.org.apache.commons.fileupload.FileItem;
import com.daldador.org.apache.commons.fileupload.FileUploadException;
import com.daldador.org.apache.commons.fileupload.disk.DiskFileItem;
import com.daldador.org.apache.commons.fileupload.disk.DiskFileItemFactory;
import com.daldador.org.apache.commons.fileupload.servlet.ServletFileUpload;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Request wrapper giving access to the data of a multipart request through the Servlet API.
 * <p>
 * Form fields of the multipart body are merged with the parameters of the wrapped request. File parts are kept as
 * {@link DiskFileItem} instances and can be fetched one by one through {@link #getDiskFileItem(String, boolean)}, for
 * example:
 *
 * <pre>
 * DiskFileItem diskFile = multipart.getDiskFileItem(&quot;file1&quot;, true);
 * InputStream stream = diskFile.getInputStream();
 * </pre>
 * </p>
 * <p>
 * A multipart request is a HTTP request having a content type of 'multipart/form-data'.
 * </p>
 */
public final class MultipartHttpServletRequest extends HttpServletRequestWrapper
    {
    /**
     * Parameter values by name: the wrapped request's parameters first, then multipart form fields
     * appended in body order.
     */
    private final Hashtable<String,String[]> parameters;

    /**
     * File parts by field name; a later file part with the same field name replaces the earlier
     * one here.
     */
    private final Hashtable<String,DiskFileItem> parts;

    public MultipartHttpServletRequest(final HttpServletRequest request) throws ServletException
        {
        super(request);
        // configure the upload limits and the temporary storage of file parts:
        DiskFileItemFactory factory = new DiskFileItemFactory();
        // Parts larger than this threshold are written to temporary files in the repository below;
        // smaller ones stay in memory.
        factory.setSizeThreshold(VM.getSettingsForFileUpload().getDiskThreshold());
        factory.setRepository(FileUtils.getTemporaryRoot(false));
        ServletFileUpload upload = new ServletFileUpload(factory);
        // Going over either limit makes parseRequest throw, which surfaces as the ServletException
        // below.
        upload.setSizeMax(VM.getSettingsForFileUpload().getMaxTotalSize());
        upload.setFileSizeMax(VM.getSettingsForFileUpload().getMaxFileSize());
        this.parameters = new Hashtable<String,String[]>();
        // Add parameters supported by the underlying wrapped request:
        final Enumeration<String> names = request.getParameterNames();
        names:
        while(names.hasMoreElements())
            {
            final String name = names.nextElement();
            final String[] values = request.getParameterValues(name);
            // Skipped because Hashtable rejects null values with a NullPointerException.
            if(values == null)
                {
                continue names;
            }
            this.parameters.put(name,values);
        }
        // Add parameters from the request body:
        final List<FileItem> items;
        try
            {
            items = upload.parseRequest(request);
            }
        catch(final FileUploadException ex)
            {
            throw new ServletException("Error while parsing form parts",ex);
            }
        this.parts = new Hashtable<String,DiskFileItem>();
        for(final FileItem item: items)
            {
            if(item.isFormField())
                {
                // A form field whose name already exists gets its value appended. For example,
                // ["a"] from the query plus body value "b" gives ["a","b"].
                String[] values = this.parameters.get(item.getFieldName());
                if(values!=null)
                    {
                    final String[] values2 = new String[values.length+1];
                    System.arraycopy(values,0,values2,0,values.length);
                    values2[values.length] = getItemString(item,request);
                    values = values2;
                }
                else
                    {
                    values = new String[]{getItemString(item,request)};
                }
                this.parameters.put(item.getFieldName(),values);
                // The value has already been copied into the parameters, so the item's memory or
                // temporary file is released now.
                item.delete();
            }
            else
                {
                // Items created by a DiskFileItemFactory are DiskFileItem instances, so this cast
                // holds as long as the factory above is kept.
                this.parts.put(item.getFieldName(),(DiskFileItem)item);
            }
        }
    }

    private String getItemString(final FileItem item, final HttpServletRequest request)
        {
        try
            {
            // Field bytes are decoded as UTF-8 whatever the request's character encoding is.
            return item.getString("UTF-8");
            }
        catch(final UnsupportedEncodingException e)
            {
            VM.log.frontEndError("Error when parsing multipart string",e,UserSessionsHolder.retrieveUserSession(request));
            // Falls back to the item's own default decoding so the field is still kept after the
            // error is logged.
            return item.getString();
            }
    }

    /**
     * Return a multipart file as a {@code com.daldador.org.apache.commons.fileupload.disk.DiskFileItem}.
     * <p>
     * When {@code doRelease} is true, the part is removed from this request: it is no longer returned by further
     * calls and is not deleted by {@link #cleanUp()}, so the caller becomes responsible for it.
     * </p>
     * <p>
     * Once the 'delete' method of a {@code DiskFileItem} is called, its content becomes unavailable.
     * </p>
     *
     * @param name the name of the file part
     * @param doRelease whether the part is handed over to the caller
     * @return null if file was not included in the multipart body
     */
    public DiskFileItem getDiskFileItem(final String name, final boolean doRelease)
        {
        // A removed part is no longer deleted by cleanUp, so the caller must delete it.
        if(doRelease)
            {
            return this.parts.remove(name);
            }
        else
            {
            return this.parts.get(name);
        }
    }

    /**
     * Returns the value of a request parameter as a String, or null if the parameter does not exist.
     * <p>
     * Note: Use getParameterValues if the parameter could have multiple values.
     *
     * @param name a String specifying the name of the parameter
     * @return a String representing the single value of the parameter
     */
    @Override
    public String getParameter(final String name)
        {
        final String[] values = this.parameters.get(name);
        // An empty array is treated like a missing parameter.
        if(values == null || values.length < 1)
            {
            return null;
            }
        else
            {
            return values[0];
        }
    }

    /**
     * Returns a java.util.Map of the parameters of this request. Request parameters are extra information sent with the
     * request.
     *
     * @return an immutable java.util.Map containing parameter names as keys and parameter values as map values
     */
    @Override
    public Map<String,String[]> getParameterMap()
        {
        // A read-only view of the live table, not a snapshot.
        return Collections.unmodifiableMap(this.parameters);
    }

    /**
     * Returns an Enumeration of String objects containing the names of the parameters contained in this request. If the
     * request has no parameters, the method returns an empty Enumeration.
     *
     * @return an Enumeration of String objects, each String containing the name of a request parameter; or an empty
     *         Enumeration if the request has no parameters
     */
    @Override
    public Enumeration<String> getParameterNames()
        {
        return this.parameters.keys();
    }

    /**
     * Returns an array of String objects containing all of the values the given request parameter has.
     *
     * @param name a String containing the name of the parameter whose value is requested
     * @return an array of String objects containing the parameter's values
     */
    @Override
    public String[] getParameterValues(final String name)
        {
        return this.parameters.get(name);
    }

    /**
     * Deletes the temporary files of the parts that have not been released.
     */
    void cleanUp()
        {
        // Only parts still held are deleted; released parts were removed by getDiskFileItem.
        for(final DiskFileItem part: this.parts.values())
            {
            part.delete();
            }
    }
}
