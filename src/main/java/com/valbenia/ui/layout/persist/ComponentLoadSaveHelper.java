package com.valbenia.ui.layout.persist;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.daldador.adaptation.XPathExpressionHelper;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.tools.Lazy;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.layout.LayoutResolver;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.LayoutDefinition;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Helper pour la sauvegarde et la récupération de composants dans un dataset.<br>
 * Note: l'utilisation de cette classe suppose la présence de la table des composants dans le dataset.
 */
@EBXInternalAPI
public final class ComponentLoadSaveHelper {

  /**
   * @param aDataSpace un dataset contenant la table des composants
   * @param aSession une session
   *
   * @return tous les {@link LayoutDefinition} stockés dans la table des composants
   */
  public static Stream<LayoutDefinition> streamComponents(final Adaptation aDataSpace, final Session aSession) {
    // The cast assumes the components table is present in the dataset, as the class note requires.
    final AdaptationTable componentTable = (AdaptationTable) aDataSpace.get(LayoutDefinitionPaths._Root_Components.getPathInSchema());
    final RequestResult requestResult = componentTable.createRequest().execute();
    return StreamUtils.of(requestResult).map(ComponentLoadSaveHelper::adaptationToComponent);
  }

  /**
   * @param aDataSpace un dataset contenant la table des composants
   * @param aComponentName un nom de composant
   *
   * @return l'adaptation liée au nom de composant
   */
  public static Adaptation loadComponentAdaptation(final Adaptation aDataSpace, final String aComponentName) {
    final AdaptationTable componentTable = (AdaptationTable) aDataSpace.get(LayoutDefinitionPaths._Root_Components.getPathInSchema());
    // The name is encoded as a delimited XPath literal so that quotes in it cannot break the
    // predicate. A null name is searched as the literal text 'null'.
    final String nameLiteral = aComponentName == null ? "'null'" : XPathExpressionHelper.encodeLiteralStringWithDelimiters(aComponentName);
    // Returns the first matching record, or null when none matches. With duplicate names only one
    // is found.
    return componentTable.lookupFirstRecordMatchingPredicate(LayoutDefinitionPaths._Root_Components._Root_Components_Name.format() + "=" + nameLiteral);
  }

  /**
   * @param aDataSpace un dataset contenant la table des composants
   * @param aComponentName un nom de composant
   *
   * @return le {@link LayoutDefinition} lié au nom de composant
   */
  public static LayoutDefinition loadComponent(final Adaptation aDataSpace, final String aComponentName) {
    final Adaptation adaptation = loadComponentAdaptation(aDataSpace, aComponentName);
    if (adaptation == null) {
      return null;
    }
    return adaptationToComponent(adaptation);
  }

  /**
   * Si un composant existe sous le même nom, celui-ci sera remplacé.
   *
   * @param aNewComponent le composant à sauvegarder
   * @param aCfContent le dataset contenant la table des composants
   * @param aSession une session
   */
  public static void saveAndOverwriteExistingComponent(final LayoutDefinition aNewComponent, final CfContent aCfContent, final Session aSession) {
    final AdaptationTable table = aCfContent.getTable(LayoutDefinitionPaths._Root_Components.getPathInSchema());
    // Whether to create or modify is decided by this lookup, which is made before the procedure
    // runs.
    final Adaptation existingAdaptation = loadComponentAdaptation(aCfContent, aNewComponent.getName());

    final ProgrammaticService service = ProgrammaticService.createForSession(aSession, getComponentHome(aCfContent));
    final ProcedureResult result = service.execute(context -> {
      final ValueContextForUpdate valueContext;

      if (existingAdaptation == null) {
        // Creation mode
        valueContext = context.getContextForNewOccurrence(table);
      } else {
        // Override (modification) mode
        valueContext = context.getContext(existingAdaptation.getAdaptationName());
      }

      valueContext.setValue(aNewComponent.getName(), LayoutDefinitionPaths._Root_Components._Root_Components_Name);

      // The definition is stored as one FunctionExpression wrapping the parameters and body.
      // adaptationToComponent casts the stored expression back to FunctionExpression, so this
      // shape must be kept.
      final Expression expression = new Expression.FunctionExpression(aNewComponent.getParameters(),
          aNewComponent.getBody());
      final String expressionJson = ExpressionSerializer.serialize(expression);

      valueContext.setValue(expressionJson, LayoutDefinitionPaths._Root_Components._Root_Components_Expression);

      if (existingAdaptation == null) {
        context.doCreateOccurrence(valueContext, table);
      } else {
        context.doModifyContent(existingAdaptation, valueContext);
      }
    });

    // A failed procedure is rethrown unchecked, carrying its exception.
    if (result.hasFailed()) {
      throw new EbxRuntimeException(result.getException());
    }
  }

  private static AdaptationHome getComponentHome(final CfContent aCfContent) {
    return aCfContent.getHome();
  }

  /**
   * Point d'entrée pour résoudre un composant stocké dans un dataset.
   *
   * @param aComponentRecord l'enregistrement du composant
   * @param aArguments une liste d'arguments du composant qui devrait correspondre aux paramètres associés au composant
   * @param aContext un contexte du résolveur
   * @param aSession une session
   *
   * @return le résultat de résolution
   */
  public static ResolutionResult<?> resolveComponent(final Adaptation aComponentRecord, final Map<String, Lazy<ResolutionResult<?>>> aArguments, final ResolverContext aContext,
      final Session aSession) {

    final Adaptation instance = aComponentRecord.getContainer();
    final LayoutDefinition componentSpec = adaptationToComponent(aComponentRecord);
    final LayoutResolver resolver = new LayoutResolver() {

      /**
       * @see com.valbenia.ui.layout.LayoutResolver#loadCustomLayoutDefinition(java.lang.String)
       */
      @Override
      protected LayoutDefinition loadCustomLayoutDefinition(final String aKey) {
        // Components referenced from inside this one are looked up in the dataset that holds the
        // record.
        return ComponentLoadSaveHelper.loadComponent(instance, aKey);
      }
    };

    return resolver.resolveComponent(componentSpec, aArguments, aContext);
  }

  /**
   * @param aDataSpace un dataset contenant la table des composants
   *
   * @return les noms de composants de la table.
   */
  public static Set<String> getComponentNames(final Adaptation aDataSpace) {
    final AdaptationTable componentTable = (AdaptationTable) aDataSpace.get(LayoutDefinitionPaths._Root_Components.getPathInSchema());
    // Collected into a set, so duplicate names appear once.
    return StreamUtils.of(componentTable.createRequest().execute())
        .map(adaptation -> adaptation.getString(LayoutDefinitionPaths._Root_Components._Root_Components_Name))
        .collect(Collectors.toSet());
  }

  /** Uniques traductions {@link Adaptation} => {@link LayoutDefinition} */
  public static LayoutDefinition adaptationToComponent(final Adaptation aAdaptation) {
    // A null record yields null rather than an empty definition.
    if (aAdaptation == null) {
      return null;
    } else {
      Expression.FunctionExpression expression;
      try {
        // Only a ClassCastException, such as stored JSON whose top level is not a Function, is
        // logged and treated as missing. An unknown type or malformed JSON still throws.
        expression = (Expression.FunctionExpression) ExpressionDeserializer.deserialize(aAdaptation.getString(LayoutDefinitionPaths._Root_Components._Root_Components_Expression));
      } catch (ClassCastException ex) {
        VM.log.kernelError("Deserialization of component failed", ex);
        expression = null;
      }
      if(expression==null){
        // expression absente ou invalide : composant sans paramètre ni corps
        return new LayoutDefinition(aAdaptation.getString(LayoutDefinitionPaths._Root_Components._Root_Components_Name), null, new ArrayList<>(), null);
      }

     return new LayoutDefinition(aAdaptation.getString(LayoutDefinitionPaths._Root_Components._Root_Components_Name), null , expression.getParameters(), expression.getBody());
    }
  }
}
