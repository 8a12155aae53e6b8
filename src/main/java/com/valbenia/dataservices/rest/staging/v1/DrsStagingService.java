/*
 * Exposes the staging operations over REST. Each endpoint hands a lambda to perform, which opens a
 * staging factory for the repository and the session of the request, runs the lambda on it and
 * turns the result into the HTTP answer. A plain result is written as JSON by the staging mapper,
 * while export builds its own zip response that passes through unchanged. Staging, argument,
 * permission and IO exceptions are mapped to HTTP errors in that one place, so the endpoint
 * lambdas only throw. The factory lives for a single call and is closed before a JSON body is
 * sent.
 */
package com.valbenia.dataservices.rest.staging.v1;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.BuiltInServicesAccess;
import com.valbenia.rest.LocalizedException;
import com.valbenia.rest.annotation.Authorization;
import com.valbenia.rest.annotation.Documentation;
import com.valbenia.rest.annotation.OpenApiResource;
import com.valbenia.rest.internal.AbstractServiceWithSessionContext;
import com.valbenia.staging.StgMapper;
import com.valbenia.staging.TypeNotSupportedException;
import com.valbenia.staging.archive.StgArchiveReader;
import com.valbenia.staging.archive.StgArchiveWriter;
import com.valbenia.staging.client.AddComponentRefDTO;
import com.valbenia.staging.domain.StgDomain;
import com.valbenia.staging.domain.StgDomainBuilder;
import com.valbenia.staging.domain.StgDomainPusher;
import com.valbenia.staging.domain.StgPushSpec;
import com.valbenia.staging.element.StagingElementId;
import com.valbenia.staging.element.StagingFactory;
import com.valbenia.staging.element.StgConfiguration;
import com.valbenia.staging.element.StgFlatStagingServiceWrapper;
import com.valbenia.staging.element.StgHierarchicalStagingServiceWrapper;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.DomainNotFoundException;
import com.valbenia.staging.exception.InstanceNotFoundException;
import com.valbenia.staging.exception.InvalidComponentRefException;
import com.valbenia.staging.exception.PermissionDeniedException;
import com.valbenia.staging.exception.StagingLocalizedException;
import com.valbenia.staging.model.StgTypeHelper;
import com.valbenia.staging.temporary.FileSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

/**
 * Built-in REST resource of the staging, version 1: the server side of the staging client
 * contract ({@link com.valbenia.staging.client.IClient}). GET <code>types</code> lists the element
 * types of the repository's staging registry, GET <code>connect</code> gives the staging
 * information, GET <code>elements/{type}</code> lists the elements of a type (POST with the
 * identifier of a parent element, those under it). POST <code>domains/{domain}:export</code> with
 * the component references builds the domain and answers its archive, POST
 * <code>domains:import</code> with an archive pushes its domain and answers the import report.
 * JSON is written and read by the staging mapper ({@link StgMapper}).
 */
@Path("/staging/v1")
@Authorization(BuiltInServicesAccess.class)
@Documentation("Built-in staging services")
@OpenApiResource
@EBXInternalAPI
public final class DrsStagingService extends AbstractServiceWithSessionContext
{
  /**
   * Media type of the export response, whose body is the whole zip archive.
   */
  private static final String ZIP = "application/zip";

  /** A staging call on the factory of the request. */
  private interface StagingCall
  {
    /**
     * A dedicated interface rather than a standard functional one lets the lambdas throw the
     * checked staging and IO exceptions that perform maps.
     */
    Object call(StagingFactory aFactory) throws StagingLocalizedException, IOException;
  }

  @GET
  @Path("/types")
  public Response getSupportedTypes()
  {
    return perform(factory -> StgTypeHelper.toDTO(factory.getRegistry().getStagingTypes(), getSessionContext().getLocale()));
  }

  @GET
  @Path("/connect")
  public Response connect()
  {
    return perform(factory -> factory.getStagingInfo().toDTO());
  }

  @GET
  @Path("/elements/{type}")
  public Response getList(@PathParam("type") final String aType)
  {
    // The type name is looked up in the registry first. A hierarchical type is then listed with no
    // parent, and a flat type through its flat wrapper.
    return perform(factory -> factory.getRegistry().getTypeByName(aType).isHierarchical()
      ? factory.<Object>getHierarchicalServiceWrapper(aType).getList(null)
      : factory.<Object>getFlatServiceWrapper(aType).getList());
  }

  @POST
  @Path("/elements/{type}")
  public Response getList(@PathParam("type") final String aType, final InputStream aParent)
  {
    return perform(factory -> {
      // BadRequestException is a runtime exception that none of the catches in perform handles, so
      // it reaches the client as a 400 with this message.
      if (!factory.getRegistry().getTypeByName(aType).isHierarchical())
      {
        throw new BadRequestException("The elements of the type [" + aType + "] have no parent.");
      }
      // The request body holds the parent's identifier as JSON, read by the staging mapper.
      return factory.<Object>getHierarchicalServiceWrapper(aType).getList(StgMapper.MAPPER.readObject(aParent, StagingElementId.class));
    });
  }

  @POST
  @Path("/domains/{domain}:export")
  public Response exportDomain(@PathParam("domain") final String aDomain, final InputStream aComponentRefs)
  {
    return perform(factory -> {
      final StgDomainBuilder builder = StgDomainBuilder.forDomainID(aDomain);
      // Each reference in the JSON array is added in order; one without a name is added by
      // identifier only.
      for (final AddComponentRefDTO ref : StgMapper.MAPPER.readArray(aComponentRefs, AddComponentRefDTO.class))
      {
        if (ref.name == null)
        {
          builder.withComponentRef(ref.id);
        }
        else
        {
          builder.withComponentRef(ref.name, ref.id);
        }
      }
      final ByteArrayOutputStream archive = new ByteArrayOutputStream();
      // The domain gets a fresh identifier from the repository. The resources close in reverse
      // order: the zip stream first, then the domain.
      try (StgDomain domain = builder.build(factory, StgConfiguration.IdGenerator.newId(factory.getRepository()));
        ZipOutputStream zip = new ZipOutputStream(archive))
      {
        // The writer returns the archive file name, used below in the Content-Disposition header.
        final String fileName = new StgArchiveWriter(DrsStagingConfiguration.getInstance()).compileAndWrite(domain, zip);
        // The return expression below runs before the resources close, so finish must write the
        // end of the zip archive now or the byte array would be incomplete.
        zip.finish();
        // The whole archive is held in memory and answered as a byte array; perform passes this
        // response through as it is.
        return Response.ok(archive.toByteArray(), ZIP).header("Content-Disposition", "attachment; filename=\"" + fileName + "\"").build();
      }
    });
  }

  @POST
  @Path("/domains:import")
  public Response importDomain(
    @QueryParam("includes") final String anIncludes,
    @QueryParam("excludes") final String anExcludes,
    @DefaultValue("false") @QueryParam("dryRun") final boolean isDryRun,
    @DefaultValue("false") @QueryParam("forceUpdateOnSameHash") final boolean isForcingUpdateOnSameHash,
    @DefaultValue("false") @QueryParam("forceUpdateOnIdenticalComponent") final boolean isForcingUpdateOnIdenticalComponent,
    @DefaultValue("false") @QueryParam("importDomainDefinition") final boolean isImportingDomainDefinition,
    final InputStream anArchive)
  {
    return perform(factory -> {
      final DrsStagingConfiguration configuration = DrsStagingConfiguration.getInstance();
      // The canonicalization limit of the configuration, in bytes, also bounds the temporary
      // folder the archive is extracted into.
      final FileSize extractionSize = FileSize.of(configuration.getMaxCanonicalizationSize().longValue(), FileSize.Unit.BYTE);
      // The archive is read from the request body into that folder. The extracted domain stays
      // open for the push and is closed after it.
      try (StgDomain domain = new StgArchiveReader(anArchive, factory.getTemporaryFolder(extractionSize).toPath(), getSessionContext().getLocale(), configuration).extract())
      {
        // Absent includes or excludes parameters arrive as null; the flags default to false when
        // not given.
        final StgPushSpec spec = new StgPushSpec.StgPushConfigBuilder(null)
          .setIncludes(anIncludes)
          .setExcludes(anExcludes)
          .setDryRun(isDryRun)
          .setForcingUpdateOnSameHash(isForcingUpdateOnSameHash)
          .setForcingUpdateOnIdenticalComponent(isForcingUpdateOnIdenticalComponent)
          .setImportingDomainDefinition(isImportingDomainDefinition)
          .build();
        return new StgDomainPusher(factory, getSessionContext().getLocale(), domain, null).push(spec, getSessionContext().getLocale(), null);
      }
    });
  }

  /**
   * Runs the call on a staging factory for the session of the request and answers its result as
   * JSON (a response as it is). A missing type, element or domain answers 404, another staging
   * error or an identifier that its type can't read (an element without the context that names
   * its parent) 400.
   */
  private Response perform(final StagingCall aCall)
  {
    // A new factory is built on every call, on the repository's type registry, the request session
    // and the shared configuration. It is closed when perform returns or throws.
    try (StagingFactory factory = new StagingFactory(getRepository().getStagingTypeRegistry(), getRepository(), getSessionContext().getSession(), DrsStagingConfiguration.getInstance()))
    {
      final Object result = aCall.call(factory);
      // A result that is already a response, as from export, is answered unchanged.
      if (result instanceof Response)
      {
        return (Response) result;
      }
      // The JSON is written when the runtime sends the body, after the factory above is closed, so
      // the result must not need the open factory. A failure while writing escapes the catches
      // below.
      return Response.ok((StreamingOutput) output -> StgMapper.MAPPER.writeObject(result, output), MediaType.APPLICATION_JSON).build();
    }
    catch (final InstanceNotFoundException | DependencyNotFoundException | DomainNotFoundException | InvalidComponentRefException ex)
    {
      // These catches come before the general staging one, so the not-found cases answer 404 with
      // their user message.
      throw new LocalizedException(Response.Status.NOT_FOUND.getStatusCode(), ex.getUserMessage(), ex);
    }
    catch (final StagingLocalizedException ex)
    {
      throw new LocalizedException(Response.Status.BAD_REQUEST.getStatusCode(), ex.getUserMessage(), ex);
    }
    catch (final IllegalArgumentException ex)
    {
      throw new BadRequestException(ex.getMessage(), ex);
    }
    catch (final TypeNotSupportedException ex)
    {
      throw new NotFoundException(ex.getMessage(), ex);
    }
    catch (final PermissionDeniedException ex)
    {
      throw new ForbiddenException(ex.getMessage(), ex);
    }
    catch (final IOException ex)
    {
      throw new InternalServerErrorException(ex);
    }
  }
}
