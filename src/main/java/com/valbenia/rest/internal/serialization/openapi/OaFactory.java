package com.valbenia.rest.internal.serialization.openapi;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.daldador.org.apache.cxf.jaxrs.model.ClassResourceInfo;
import com.daldador.org.apache.cxf.jaxrs.utils.JAXRSUtils;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.model.ComponentsImpl;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.model.OpenAPIImpl;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.processor.AnnotationProcessor;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.processor.reflect.ClassElement;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.processor.reflect.MethodElement;
import com.daldador.org.apache.geronimo.microprofile.openapi.impl.processor.spi.NamingStrategy;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.instance.Repository;
import com.valbenia.rest.annotation.OpenApiResource;
import com.valbenia.rest.internal.administration.RtkApplicationDesc;
import com.valbenia.rest.internal.security.RequestAuthorizationFilter;
import com.valbenia.rest.internal.serialization.openapi.OaSchemaConstants.SchemaUse;
import com.valbenia.rest.internal.util.RegistrationServletUtility;
import com.valbenia.rest.internal.util.RestPathHelper;
import com.valbenia.rest.security.AuthorizationOutcome;
import com.valbenia.rest.serialization.ContentHolder;
import com.valbenia.rest.util.URIInfoUtility;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.DELETE;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.GET;
import javax.ws.rs.HEAD;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.core.Application;

import org.eclipse.microprofile.openapi.annotations.OpenAPIDefinition;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.parameters.RequestBody;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponses;
import org.eclipse.microprofile.openapi.models.Components;
import org.eclipse.microprofile.openapi.models.OpenAPI;
import org.eclipse.microprofile.openapi.models.PathItem;

/**
 * Factory to create OpenAPI data model.
 */
public final class OaFactory {

  /** A JAX-RS path variable with its regular expression: <code>{name:regex}</code>. */
  private static final Pattern PATH_VARIABLE_WITH_REGEX = Pattern.compile("\\{\\s*(\\w[\\w.-]*)\\s*:(?:[^{}]|\\{[^{}]*\\})*\\}");

  private OaFactory() {}

  /**
   * Generate OpenAPI representation of the given resource application.
   *
   * @param aModuleName The module name identifying the module that contains the application.
   * @param anApplication Fully qualified name of the Application class.
   * @param aRepository The Repository in which we get XPATH definition.
   * @param aSession Only services available for this session are displayed.
   * @param aUriInfoUtility Allow to generate URI.
   * @return The OpenAPI data model for this application.
   */
  public static OpenAPI
    createOpenApiSpecForApplication(
      String aModuleName,
      String anApplication,
      Repository aRepository,
      Session aSession,
      URIInfoUtility aUriInfoUtility)
  {
    RtkApplicationDesc applicationDesc = RegistrationServletUtility.SINGLETON.getApplication(aModuleName, anApplication);
    if(applicationDesc==null)
    {
        throw new IllegalStateException("Application ["+anApplication+"] for module ["+aModuleName+"] not registered.");
    }
    List<Class<?>> resourceClasses = applicationDesc.getOpenApiResourcesClass();
    if (resourceClasses.isEmpty()) {
      // Names the application by its normalized path, or by the class canonical name when it has
      // no path.
      throw new NotFoundException(
          "No REST resources descriptions found for the application ["
              + applicationDesc.getPath().map(RestPathHelper::normalizePath).orElse(applicationDesc.getClassCanonicalName())
              + "] in module [" + aModuleName + "].");
    }
    Class<? extends Application> applicationClass = applicationDesc.getApplicationClass();
    OaConfigImpl config = new OaConfigImpl();
    // Servers are derived from the request URI only when the application does not declare any
    // itself.
    if(hasNoServersDefinition(applicationClass))
    {
      config.putServers(getServerPath(applicationClass, aUriInfoUtility));
    }
    AnnotationProcessor processor = new AnnotationProcessor(config,new NamingStrategy.Default(),null);
    OpenAPI api = new OpenAPIImpl();
    // Process application,
    processor.processApplication(api, new ClassElement(applicationClass));

    // Process resources.
    boolean noAuthorizedService = true;
    for (Class<?> serviceClass : resourceClasses) {
      // Only the public methods of the resource are considered.
      List<Method> methods = getAuthorizedMethods(serviceClass, aSession);
      if (methods.isEmpty()) {
        // No access of any methods, no need to add this resource definition to the api.
        continue;
      } else {
        // At least one method of this resource is authorized.
        noAuthorizedService = false;
      }
      try
      {
        processContentHolders(api, methods, aRepository, aSession);
      } catch (OaSchemaNotFoundException e) {
        continue;
      }
      processor.processClass("", api, new ClassElement(serviceClass), methods.stream().map(MethodElement::new));

    }
    toPathTemplates(api);
    // Forbidden only when no resource has a single authorized method.
    if (noAuthorizedService) {
      // No authorized service
      throw new ForbiddenException();
    }
    // Runs after every schema has been added, so all names are shortened together.
    if(VM.properties.getRtkProperties().isOpenApiStyleShortName())
    {
      OaSchemaFactory.shortenSchemaNames(api);
    }
    return api;
  }


  /**
   * Create OpenAPI specification for the defined resource.
   *
   * @param aModuleName The module name identifying the module that contains the application.
   * @param anApplication Fully qualified name of the Application class.
   * @param aRepository The Repository in which we get XPATH definition.
   * @param aSession Only specification available for this session are displayed.
   * @param aUriInfoUtility Allow to generate URI.
   * @param aResourcePath the path to the resource
   * @return The OpenAPI data model for this resource.
   * @throws OaSchemaNotFoundException if the schema to document is not found.
   */
  public static OpenAPI createOpenApiSpecForResourcePath(
      String aModuleName,
      String anApplication,
      Repository aRepository,
      Session aSession,
      URIInfoUtility aUriInfoUtility, String aResourcePath) throws OaSchemaNotFoundException
  {
    RtkApplicationDesc applicationDesc = RegistrationServletUtility.SINGLETON.getApplication(aModuleName, anApplication);
    if(applicationDesc==null)
    {
        throw new IllegalStateException("Application ["+anApplication+"] for module ["+aModuleName+"] not registered.");
    }
    String normalizeResourcePath = RestPathHelper.normalizePath(aResourcePath);
    // selectResourceClass may return null; that is handled like an empty match.
    Set<ClassResourceInfo> resourceInfo = Optional.ofNullable(
        JAXRSUtils.selectResourceClass(applicationDesc.getOpenApiResourcesClassInfo(), normalizeResourcePath, null))
        .map(Map::keySet)
        .orElse(Collections.emptySet());
    if (resourceInfo.isEmpty()) {
      throw new NotFoundException("Resource [" + normalizeResourcePath + "] not found for application [" + anApplication + "] in module ["
          + aModuleName + "].");
    }
    // Every matched class annotated with @OpenApiResource is described (resources may share a
    // path, as the data and dataspace services do). Matches without the annotation are ignored.
    List<Class<?>> resourceClasses = resourceInfo.stream().map(ClassResourceInfo::getResourceClass)
        .filter(resourceClassCandidate -> resourceClassCandidate.isAnnotationPresent(OpenApiResource.class))
        .collect(Collectors.toList());
    if(resourceClasses.isEmpty())
    {
      throw new BadRequestException("Resource [" + normalizeResourcePath + "], served by application [" + anApplication + "] in module ["
          + aModuleName + "], does not support the OpenAPI documentation.");
    }
    Class<? extends Application> applicationClass = applicationDesc.getApplicationClass();
    Class<?> resourceClass = resourceClasses.stream().filter(candidate -> candidate.isAnnotationPresent(OpenAPIDefinition.class)).findFirst().orElse(null);
    OpenAPIDefinition resourceClassOaDefinition = resourceClass == null ? null : resourceClass.getAnnotation(OpenAPIDefinition.class);
    OaConfigImpl config = new OaConfigImpl();
    // Default servers are filled in only when neither the application nor the resource class
    // declares servers.
    if(hasNoServersDefinition(applicationClass) && hasNoServersDefinition(resourceClassOaDefinition))
    {
      config.putServers(getServerPath(applicationClass, aUriInfoUtility));
    }
    AnnotationProcessor processor = new AnnotationProcessor(config,new NamingStrategy.Default(),null);
    OpenAPI api = new OpenAPIImpl();
    // A resource class with its own @OpenAPIDefinition supplies the top-level info; otherwise the
    // application class does.
    processor.processApplication(api, new ClassElement(resourceClassOaDefinition == null ? applicationClass : resourceClass));
    Map<Class<?>, List<Method>> authorizedMethods = new LinkedHashMap<>();
    for (Class<?> matchedClass : resourceClasses) {
      List<Method> methods = getAuthorizedMethods(matchedClass, aSession);
      if (!methods.isEmpty()) {
        authorizedMethods.put(matchedClass, methods);
      }
    }
    if(authorizedMethods.isEmpty()){
      // No method of these resources is authorized for the session.
      throw new ForbiddenException();
    }
    for (Map.Entry<Class<?>, List<Method>> entry : authorizedMethods.entrySet()) {
      // Unlike the application-wide spec, an unresolved data model is thrown to the caller here
      // instead of skipping the resource.
      processContentHolders(api, entry.getValue(), aRepository, aSession);
      processor.processClass("", api, new ClassElement(entry.getKey()), entry.getValue().stream()
          .map(MethodElement::new));
    }
    toPathTemplates(api);
    if(VM.properties.getRtkProperties().isOpenApiStyleShortName())
    {
      OaSchemaFactory.shortenSchemaNames(api);
    }
    return api;
  }

  /**
   * Recursively collects the public fields of the given DTO class, and of its field types,
   * whose type is <code>ContentHolder</code> or a collection or map of <code>ContentHolder</code>.
   */
  static Set<Field> collectContentHolderFields(Set<Field> fields, Class<?> aDTOClass, Set<? super Class<?>> treatedTypes) {
    // Terminal case :
    if (null == aDTOClass) {
      return fields;
    }

    // Marked before its fields are visited, so a self-referencing or cyclic DTO type is walked
    // only once.
    treatedTypes.add(aDTOClass);
    for (Field field : aDTOClass.getFields()) {
      Class<?> fieldType = field.getType();
      // isAssignableFrom is tested on the field type, so a field declared as ContentHolder or as
      // any supertype of it, Object included, is collected.
      if (fieldType
          .isAssignableFrom(ContentHolder.class) || isContentHolderCollectionOrMap(field)) {
        fields.add(field);
      }
      if (!treatedTypes.contains(fieldType)) {
        collectContentHolderFields(fields, fieldType, treatedTypes);
      }
    }
    return fields;
  }

  /**
   * Keeps public methods, inherited ones included, that carry an HTTP method annotation. In
   * development mode all of them are kept without an access check.
   */
  private static List<Method> getAuthorizedMethods(Class<?> aResourceClass, Session aSession) {
    return Arrays.stream(aResourceClass.getMethods()).filter(
        method -> method.isAnnotationPresent(GET.class)
            || method.isAnnotationPresent(POST.class)
            || method.isAnnotationPresent(PUT.class)
            || method.isAnnotationPresent(DELETE.class)
            || method.isAnnotationPresent(HEAD.class)
            || method.isAnnotationPresent(OPTIONS.class)
            || method.isAnnotationPresent(PATCH.class))
        .filter(
            // Method access is not checked in development mode.
            method -> VM.properties.isDevelopmentMode()
                || RequestAuthorizationFilter.checkMethodAccess(method, aResourceClass,
                    aSession,
                    AuthorizationOutcome::getForbidden).isAuthorized())
        .collect(Collectors.toList());
  }

  /**
   * Makes the path keys OpenAPI path templates: the processor keeps the JAX-RS paths, where
   * <code>{name:regex}</code> becomes <code>{name}</code>. Paths that then read the same share one
   * path item, where an operation met first is kept.
   */
  private static void toPathTemplates(OpenAPI anOpenAPI) {
    if (anOpenAPI.getPaths() == null) {
      return;
    }
    Map<String, PathItem> items = new LinkedHashMap<>();
    anOpenAPI.getPaths().getPathItems().forEach((path, item) -> {
      PathItem kept = items.putIfAbsent(PATH_VARIABLE_WITH_REGEX.matcher(path).replaceAll("{$1}"), item);
      if (kept != null) {
        kept.setGET(kept.getGET() != null ? kept.getGET() : item.getGET());
        kept.setPUT(kept.getPUT() != null ? kept.getPUT() : item.getPUT());
        kept.setPOST(kept.getPOST() != null ? kept.getPOST() : item.getPOST());
        kept.setDELETE(kept.getDELETE() != null ? kept.getDELETE() : item.getDELETE());
        kept.setOPTIONS(kept.getOPTIONS() != null ? kept.getOPTIONS() : item.getOPTIONS());
        kept.setHEAD(kept.getHEAD() != null ? kept.getHEAD() : item.getHEAD());
        kept.setPATCH(kept.getPATCH() != null ? kept.getPATCH() : item.getPATCH());
        kept.setTRACE(kept.getTRACE() != null ? kept.getTRACE() : item.getTRACE());
      }
    });
    anOpenAPI.getPaths().setPathItems(items);
  }

  private static Components getOrCreateComponents(OpenAPI anOpenAPI) {
    // Creates and attaches Components only when the OpenAPI has none yet.
    return Optional.ofNullable(anOpenAPI.getComponents()).orElseGet(() -> {
      Components components = new ComponentsImpl();
      anOpenAPI.components(components);
      return components;
    });
  }

  private static String getServerPath(Class<? extends Application> anApplicationClass, URIInfoUtility aURIInfoUtility) {
    String oaAppPath = RestPathHelper.getNormalizedOpenApiPath(anApplicationClass);
    String appPath = RestPathHelper.normalizePath(anApplicationClass.getAnnotation(ApplicationPath.class).value());
    // Builds the REST application URI and swaps the OpenAPI path for the application path. replace
    // changes every occurrence. The application class must carry @ApplicationPath.
    return aURIInfoUtility.createBuilderForRESTApplication().build().toString().replace(oaAppPath, appPath);
  }

  private static boolean hasNoServersDefinition(AnnotatedElement anApplicationClass) {
    return hasNoServersDefinition(anApplicationClass.getAnnotation(OpenAPIDefinition.class));
  }

  private static boolean hasNoServersDefinition(OpenAPIDefinition anOpenAPIDefinition) {
    // An empty servers array counts as no definition.
    return anOpenAPIDefinition == null || anOpenAPIDefinition.servers().length <= 0;
  }


  private static boolean isContentHolderCollectionOrMap(Field aField) {
    Class<?> fieldType = aField.getType();
    if (!(
    // its a map or a collection
        Map.class.isAssignableFrom(fieldType)
            || Collection.class.isAssignableFrom(fieldType))) {
      return false;
    }
    Type fieldGenericType = aField.getGenericType();
    if (!(
    // generic parameters are defined
        ParameterizedType.class.isAssignableFrom(fieldGenericType.getClass()))) {
      return false;
    }
    Type[] genericTypes = ((ParameterizedType) fieldGenericType).getActualTypeArguments();
    if (!(
    // generic parameters list is not empty
        0 != genericTypes.length)) {
      return false;
    }
    // Only a direct type argument equal to ContentHolder matches. List<ContentHolder> and
    // Map<String, ContentHolder> qualify; List<List<ContentHolder>> and raw types do not.
    return Arrays.asList(genericTypes).contains(ContentHolder.class);
  }

  private static List<DTOContext> lookupDTOs(Iterable<Method> methods) {
    List<DTOContext> implementations = new ArrayList<>();
    for (Method method : methods) {
      if (method.isAnnotationPresent(APIResponses.class)) {
        implementations.addAll(Arrays.stream(method.getAnnotation(APIResponses.class).value())
            .map(APIResponse::content).flatMap(Arrays::stream)
            .map(content -> content.schema().implementation())
            .filter(OaFactory::mayContainContentHolder)
            .map(clazz -> new DTOContext(clazz, SchemaUse.RESPONSE))
            .collect(Collectors.toList()));
      }
      implementations.addAll(Arrays.stream(method.getParameterAnnotations())
          .flatMap(Arrays::stream)
          .filter(annotation -> annotation.annotationType().isAssignableFrom(RequestBody.class))
          .map(parameter -> ((RequestBody) parameter).content()).flatMap(Arrays::stream)
          .map(content -> content.schema().implementation())
          .filter(OaFactory::mayContainContentHolder)
          .map(clazz -> new DTOContext(clazz, SchemaUse.REQUEST))
          .collect(Collectors.toList()));
      Class<?> returnType = method.getReturnType();
      if (mayContainContentHolder(returnType)) {
        implementations.add(new DTOContext(returnType, SchemaUse.RESPONSE));
      }
      for (Class<?> inputParameterType : method.getParameterTypes()) {
        if (mayContainContentHolder(inputParameterType)) {
          implementations.add(new DTOContext(inputParameterType, SchemaUse.REQUEST));
        }
      }
    }
    return implementations;
  }


  private static boolean mayContainContentHolder(Class<?> aType) {
    // Each test asks whether aType is a supertype of the listed class. Object and Serializable are
    // therefore excluded, while subclasses such as Integer pass.
    return !(aType.isPrimitive()
        || aType.isAssignableFrom(Void.class)
        || aType.isAssignableFrom(String.class)
        || aType.isAssignableFrom(Number.class)
        || aType.isAssignableFrom(Boolean.class)
        || aType.isAssignableFrom(Class.class));
  }

  /**
   * Processes references to a value in the database.
   * @param anOpenAPI The OpenAPI description in which we will include the document.
   * @param methods The methods to process.
   * @param aRepository The repository in which we get the schema.
   * @param aSession The session used to build the table schemas.
   * @throws OaSchemaNotFoundException if the specified schema has not been found
   */
  private static void processContentHolders(
    OpenAPI anOpenAPI,
    Iterable<Method> methods,
    Repository aRepository,
    Session aSession)
    throws OaSchemaNotFoundException
  {
    // Maps each schema ref to the field that first registered it in this call. The map is new per
    // call, while the components persist across calls on the same OpenAPI.
    Map<String,Field> putContexts = new HashMap<>();
    List<DTOContext> dtoClasses = lookupDTOs(methods);
    for (DTOContext dtoContext : dtoClasses) 
    {
      for (Field cHField : collectContentHolderFields(new HashSet<>(), dtoContext.getDtoClass(),
          new java.util.HashSet<>())) 
      {
        com.valbenia.rest.annotation.Table table = cHField
            .getAnnotation(com.valbenia.rest.annotation.Table.class);
        if (table == null) 
        {
          throw new IllegalArgumentException(
              "Field [" + cHField + "] must be annotated with @Table.");
        }

        Schema schema = cHField.getAnnotation(Schema.class);
        if (schema == null) 
        {
          throw new IllegalArgumentException(
              "Field [" + cHField + "] must be annotated with @Schema.");
        }
        String schemaRef = schema.ref();
        if (StringUtils.isEmpty(schemaRef)) 
        {
          throw new IllegalArgumentException(
              "Field [" + cHField + "] must have a non empty ref in the @Schema annotation.");

        }
        // The data model is given as an EBX URN and resolved against the repository.
        com.daldador.base.schema.definition.Schema ebxSchema = SchemaName.parseEBXUrn(table.dataModel())
            .lookupSchemaInRepository(aRepository);
        if(ebxSchema==null)
        {
          throw new OaSchemaNotFoundException(
              "Data model [" + table.dataModel() + "] can not be resolved for field ["
                  + cHField + "].");
        }
        Components components = getOrCreateComponents(anOpenAPI);
        Map<String, org.eclipse.microprofile.openapi.models.media.Schema> alreadyPutSchemas = components.getSchemas();
        // A ref already in the components is accepted if this same field registered it earlier
        // in this call, as when one DTO is reached through several methods, or if it was
        // registered by an earlier call. Any other field reusing the ref in this call is rejected.
        if (alreadyPutSchemas != null && alreadyPutSchemas.containsKey(schemaRef)) {
          Field fieldOld = putContexts.get(schemaRef);
          if (fieldOld != null && !cHField.equals(fieldOld)) {
            throw new IllegalStateException("The same reference [" + schemaRef
                + "] is used on both fields [" + fieldOld.getDeclaringClass().getTypeName() + "."
                + fieldOld.getName() + "] and [" + cHField.getDeclaringClass().getTypeName() + "."
                + cHField.getName() + "].");

          }
        }

        // The table path is resolved from the schema root node.
        TNode node = (TNode) ebxSchema.getRootTNode()
            .getNode(Path.parse(table.tablePath()));

        com.valbenia.rest.annotation.ExtendedOutput extendedOutput = cHField
            .getAnnotation(com.valbenia.rest.annotation.ExtendedOutput.class);
        // @ExtendedOutput on the field selects the full data category; otherwise the compact one.
        DrcCategory category = extendedOutput == null
            ? DrcCategory.DATA_COMPACT
            : DrcCategory.DATA;
        putContexts.put(schemaRef, cHField);
        OaSchemaFactory
            .createSchemaMap(schemaRef, node.getOccurrenceRootNode(), aSession, category,
                dtoContext.getDtoSchemaUse(),
                Collection.class.isAssignableFrom(cHField.getType()), null)
            .forEach(components::addSchema);
      }
    }
  }


  /**
   * Pairs a DTO class with whether it is used as request or response content.
   */
  private static final class DTOContext {

    private final Class<?> dtoClass;
    private final SchemaUse dtoSchemaUse;

    private DTOContext(Class<?> aDtoClass, SchemaUse aDtoSchemaUse) {
      this.dtoClass = aDtoClass;
      this.dtoSchemaUse = aDtoSchemaUse;
    }

    private Class<?> getDtoClass() {
      return dtoClass;
    }

    private SchemaUse getDtoSchemaUse() {
      return dtoSchemaUse;
    }

  }

}
