/*
 * Validates a dataspace-key field against the dataspace set declared on its schema node, and turns
 * such keys into display labels. At schema compilation, setup rejects nodes whose type is not a
 * dataspace key. It then builds include and exclude restrictions from the bean specs gathered by
 * setInclude and setExclude, sorts each list and creates the optional filter bean. Later,
 * checkOccurrence parses each value into a HomeKey, looks the dataspace up in the repository and
 * passes it to the inherited accept. Severity and specific text for the not-exist and not-allowed
 * messages come from the facet captured in setup, so setup must run before validation.
 */
package com.valbenia.schema.types.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageWithDefault;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.info.SchemaFacetDataspaceSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@EBXInternalAPI
public final class DataspaceSetConstraint extends DataspaceSetImpl
    implements Constraint<String>, SchemaFacetDataspaceSet, OLayout
{
  // -------------------------------------------------------------------------
  @Override
  public void checkOccurrence(String anAccessPath,
                              ValueContextForValidation aValidationContext)
      throws InvalidSchemaException
  {
    // A null value passes without any message.
    if (anAccessPath == null)
      return;

    // Evaluate dataspace key
    HomeKey homeKey = null;
    try
    {
      // HomeKey.parse can fail in two ways: a throw becomes a conversion error message, while a
      // null result is skipped silently by the check below.
      homeKey = HomeKey.parse(anAccessPath);
    }
    catch (IllegalArgumentException ex)
    {
      aValidationContext.addMessage(UserMessages.get_Type_DataspaceKey_Conversion());
      return;
    }
    if (homeKey == null)
      return;

    // Evaluate the dataspace
    final Repository repository = aValidationContext.getHome().getRepository();
    // A null home means the key is well formed but no such dataspace exists, which gets the
    // not-exist message rather than the not-allowed one.
    final AdaptationHome home = repository.lookupHome(homeKey);
    if (home == null)
    {
      addValidationMessage(homeKey,
                           UserMessages.get_Facet_FacetDataspaceSet_Dataspace_NotExist(homeKey
                               .format()),
                           aValidationContext);
      return;
    }

    // accept applies the inherited rules in turn: open state, reserved dataspaces, includes, then
    // excludes. A true result ends validation with no message.
    if (accept(home))
      return;

    addValidationMessage(homeKey,
                         UserMessages.get_Facet_FacetDataspaceSet_Dataspace_NotAllowed(homeKey
                             .format()),
                         aValidationContext);
  }

  // -------------------------------------------------------------------------
  @Override
  public void setup(ConstraintContext aContext)
  {
    final SchemaNode schemaNode = aContext.getSchemaNode();

    // Only dataspace keys supported
    {
      // The cast assumes the node is a TNode. Any type other than osd dataspace key gets an error
      // naming the expected type.
      final Type type = ((TNode) schemaNode).getType();
      if (type.isSimpleType_DataspaceKey() == false)
      {
        aContext.addMessage(CompilationMessages.get_Type_Property_NotAllowedOnType(Severity.ERROR,
                                                                                   "dataspaceSet",
                                                                                   "osd:"
                                                                                       + SchemaTypeName.OSD_DATASPACE_KEY
                                                                                           .getNameWithoutPrefix()));
        // Returning here leaves includes, excludes and filter unset, so the inherited accept falls
        // back to its catch-all default include.
        return;
      }
    }

    // The facet must be captured before setupIncludes, which reads isBuiltInFacet, and before any
    // validation, since addValidationMessage reads its message settings.
    this.containerFacet = RtcFacetBridge.getFacet(aContext);
    final SchemaCompiler compiler = ((SchemaNodeContextAbstract) aContext).getCompiler();
    // Includes, excludes and filter are built in that order, and each step writes only its own
    // field.
    setupIncludes(aContext);
    setupExcludes(aContext);
    setupFilter(schemaNode, compiler);
  }

  // -------------------------------------------------------------------------
  private void setupIncludes(ConstraintContext aContext)
  {
    final List<DataspaceSetRestriction> includes = new ArrayList<>();
    // With no include specs, a built-in facet returns here, leaving includes null so accept uses
    // the default include. Any other facet falls through and installs an empty list; hasIncludes
    // is then true but nothing matches, so accept rejects every dataspace outside the
    // reserved-dataspace rule.
    if (this.includeSpecs == null || this.includeSpecs.isEmpty())
    {
      // A built-in facet without includes keeps the default include
      if (this.containerFacet.isBuiltInFacet())
        return;
    }
    else
    {
      final SchemaCompiler compiler = ((SchemaNodeContextAbstract) aContext).getCompiler();
      for (final JavaBeanSpecification spec : this.includeSpecs)
      {
        // Each spec creates and initializes its bean through the compiler. A null bean returns
        // before setIncludes, so restrictions built so far are not installed.
        final Object bean = spec.createBeanAndInitializeIt(compiler);
        if (bean == null)
          return;

        // The bean must be a DataspaceSetRestrictionImpl or the cast throws. It is set up against
        // the same constraint context and then marked as an include.
        final DataspaceSetRestrictionImpl restriction = (DataspaceSetRestrictionImpl) bean;
        restriction.setup(aContext);
        restriction.setIsExcludeRestriction(false);
        includes.add(restriction);
      }
    }

    // Sorting fixes the order in which isAcceptedByRestrictions tries the restrictions; that
    // method returns true as soon as any one of them matches.
    Collections.sort(includes, DataspaceSetRestrictionComparator.SINGLETON);
    setIncludes(includes);
  }

  // -------------------------------------------------------------------------
  private void setupExcludes(ConstraintContext aContext)
  {
    // Unlike includes, no exclude specs leaves excludes null, so hasExcludes stays false.
    if (this.excludeSpecs == null)
      return;

    final List<DataspaceSetRestriction> excludes = new ArrayList<>();
    final SchemaCompiler compiler = ((SchemaNodeContextAbstract) aContext).getCompiler();
    for (final JavaBeanSpecification spec : this.excludeSpecs)
    {
      final Object bean = spec.createBeanAndInitializeIt(compiler);
      // As with includes, a null bean returns before setExcludes, and the excludes built so far
      // are not installed.
      if (bean == null)
        return;

      final DataspaceSetRestrictionImpl restriction = (DataspaceSetRestrictionImpl) bean;
      restriction.setup(aContext);
      restriction.setIsExcludeRestriction(true);
      excludes.add(restriction);
    }

    Collections.sort(excludes, DataspaceSetRestrictionComparator.SINGLETON);
    setExcludes(excludes);

  }

  // -------------------------------------------------------------------------
  private void setupFilter(SchemaNode schemaNode, final SchemaCompiler compiler)
  {
    if (this.filterSpec == null)
      return;

    final Object bean = this.filterSpec.createBeanAndInitializeIt(compiler);
    if (bean == null)
      return;

    // A bean of any other class is not kept, so filter stays null and adds no documentation.
    if (DataspaceSetFilter.class.isAssignableFrom(bean.getClass()) == false)
    {
      CompilationMessages
          .get_Facet_DatasetSet_Filter_Incompatible(Severity.ERROR, bean.getClass(),
                                                    "filter",
                                                    DataspaceSetFilter.class.getName());
      return;
    }

    this.filter = (DataspaceSetFilter) bean;

    // The filter's setup context carries this constraint, the schema node and the compiler. The
    // filter's setup is called once, here at compilation.
    final DataspaceSetFilterSetupContext filterContext = new DataspaceSetFilterSetupContextImpl(
                                                                                                this,
                                                                                                schemaNode,
                                                                                                compiler);
    this.filter.setup(filterContext);
  }

  // -------------------------------------------------------------------------
  private void addValidationMessage(HomeKey aHomeKey,
                                    UserMessage aDefaultValidationMessage,
                                    ValueContextForValidation aValidationContext)
  {
    // The text defaults to the given not-exist or not-allowed message, while severity and any
    // specific override are copied from the facet's configured validation message. The cast
    // assumes the facet returns a UserMessageWithDefault.
    final UserMessageWithDefault validationMessage = new UserMessageWithDefault(aDefaultValidationMessage);
    final UserMessageWithDefault facetValidationMessage = (UserMessageWithDefault) RtcFacetBridge
        .getFacetValidationMessage(this.containerFacet);

    validationMessage.setSeverity(facetValidationMessage.getSeverity());
    validationMessage.setSpecificMessage(facetValidationMessage.getSpecificMessage());

    aValidationContext.addMessage(validationMessage);
  }

  // -------------------------------------------------------------------------
  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
      throws InvalidSchemaException
  {
    // Only the filter contributes documentation. With no filter, or an empty filter text, the
    // result is the empty string; a filter text "x" yields " x". The filter gets the default
    // locale of the display policy chosen for userLocale.
    final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.getPolicyForLocale(userLocale);
    String message = "";
    if (this.filter != null)
    {
      final String filterDocumentation = this.filter.toUserDocumentation(
                                                                         displayPolicy
                                                                             .getDefaultLocale(),
                                                                         aContext);
      if (StringUtils.isNotEmpty(filterDocumentation))
      {
        message += " " + filterDocumentation;
      }
    }
    return message;
  }

  // -------------------------------------------------------------------------
  public final void setInclude(JavaBeanSpecification anInclude)
  {
    // Each call appends one spec, so repeated include declarations pile up in call order. The list
    // stays null until the first call.
    if (this.includeSpecs == null)
      this.includeSpecs = new ArrayList<>();
    this.includeSpecs.add(anInclude);
  }

  // -------------------------------------------------------------------------
  public final void setExclude(JavaBeanSpecification anExclude)
  {
    if (this.excludeSpecs == null)
      this.excludeSpecs = new ArrayList<>();
    this.excludeSpecs.add(anExclude);
  }

  // -------------------------------------------------------------------------
  public final List<JavaBeanSpecification> getIncludeSpecs()
  {
    // Returns the field itself, which is null when no include was declared.
    return this.includeSpecs;
  }

  // -------------------------------------------------------------------------
  public final List<JavaBeanSpecification> getExcludeSpecs()
  {
    return this.excludeSpecs;
  }

  // -------------------------------------------------------------------------
  @Override
  public final DataspaceSetFilter getFilter()
  {
    return this.filter;
  }

  // -------------------------------------------------------------------------
  public final JavaBeanSpecification getFilterSpec()
  {
    return this.filterSpec;
  }

  // -------------------------------------------------------------------------
  public final void setFilter(JavaBeanSpecification aSpec)
  {
    this.filterSpec = aSpec;
  }

  // -------------------------------------------------------------------------
  @Override
  public String displayTypeOccurrence(Object anObject,
                                      OFormat aFormat,
                                      ValueContextAbstract aContext,
                                      DisplayPolicyImpl displayPolicy)
  {
    // The cast requires a String value. Null or empty input gives null, a key that cannot be
    // parsed or that names no existing dataspace gives the raw text back, and only a resolvable
    // key gets the dataspace label or name from the display policy.
    final String rawHomeKey = (String) anObject;
    if (StringUtils.isEmpty(rawHomeKey))
      return null;

    // Evaluate dataspace key
    HomeKey key;
    try
    {
      key = HomeKey.parse(rawHomeKey);
    }
    catch (IllegalArgumentException ex)
    {
      return rawHomeKey;
    }
    if (key == null)
      return rawHomeKey;

    final AdaptationHome home = aContext.getHome().getRepository().lookupHome(key);
    if (home == null)
      return rawHomeKey;

    return displayPolicy.getAdaptationHomeLabelOrName(home);
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    return false;
  }

  // -------------------------------------------------------------------------------------
  private List<JavaBeanSpecification> includeSpecs;
  private List<JavaBeanSpecification> excludeSpecs;
  /**
   * Stored by setFilter and turned into filter by setupFilter.
   */
  private JavaBeanSpecification       filterSpec;
  /**
   * Set in setup; read by setupIncludes and addValidationMessage.
   */
  private RtcFacet                    containerFacet;
  /**
   * Null unless setupFilter built a bean of the right class.
   */
  private DataspaceSetFilter          filter;
}
