/*
 * Builds the display label of a hierarchy member by picking one of four cases in render: the root,
 * a parent of orphans, a member whose value is not a record key, or a member bound to a record.
 * Non-key values are formatted from the level link's origin field against a record found among the
 * member's children, against the level dataset, or as a date when the member has a time level.
 * Record members are labelled through a renderer expression chosen by the display policy from the
 * level table's renderers, with the configured level expression set for the configuration locale.
 */
package com.valbenia.cce.view.hierarchy.configuration.extensions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.ValueContextOnCfContent;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.valbenia.cce.view.hierarchy.dimension.time.TimeLevel;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.Configuration;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.DimensionLink;
import com.valbenia.hierarchy.LevelLabelRenderer;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberExtensionContext;
import com.valbenia.hierarchy.MemberValue;
import com.valbenia.hierarchy.Page;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.info.SchemaFacetEnumeration;
import com.valbenia.service.Session;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.UILabelRenderersHelper;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * The default member label renderer.
 * 
 *
 */
public final class DefaultLabelRenderer implements LevelLabelRenderer {
  
  /**
   * Used when a record member has no record or no preferred renderer expression applies, so those
   * branches never return null.
   */
  private static final String UNKNOWN_LABEL = "***";  
  
  public DefaultLabelRenderer() {
  }

  
  @Override
  public String render(MemberExtensionContext aContext) {

    // 1 - Attributes
    Configuration configuration = aContext.getHierarchy().getConfiguration();
    Session session = aContext.getSession();
    Member member = aContext.getMember();
    // This cast requires the context's session to be a SessionImpl; any other Session
    // implementation raises ClassCastException here.
    DisplayPolicyImpl displayPolicy = ((SessionImpl) session).getDisplayPolicy();
    DimensionLevel level = member.getLevel();
    // The member must be an HMember for this cast; the non-recursive link, possibly null, only
    // matters for the orphans label below.
    DimensionLink link = ((HMember)member).getNonRecursiveLink();    
    String memberLabel = null;
    
    // 2 - Build the label
    // 2.1 Root label: either the custom root node label or the default root label
    if( member.isRoot() ) {
      String rootLabel = configuration.getRootNodeLabel();
      if( rootLabel != null ) {
        // A configured root label is returned as-is and bypasses the localized default message.
        return( rootLabel );
      }
      memberLabel = displayPolicy.formatUserMessage( EbxMessages.get_Hierarchy_RootNode_Label());
    }

    // 2.2 Orphans parent label: '<Orphans> (level_of_the_children)'
    else if( member.isOrphansParent()) {

      // 2.2.1 Get a level label
      String orphanLevelLabel;
      // Without a non-recursive link the orphans are named after the level's table node, otherwise
      // after the link's origin field.
      if( link == null ) {
        orphanLevelLabel = displayPolicy.getSchemaNodeLabelOrName(level.getTableSchemaNode());
      } else {
        orphanLevelLabel = displayPolicy.getSchemaNodeLabelOrName(link.getOriginLinkField());
      }

      memberLabel = displayPolicy.formatUserMessage(EbxMessages.get_Hierarchy_OrphanNode_Label(orphanLevelLabel));
    }

    else
    {
      MemberValue memberValue = member.getMemberValue();
      // When the origin field has a constraint enumeration, its displayed value depends on a
      // record, so one is taken from the member's children.
      if( !memberValue.isRecordKey()) {
        TNode originLinkField = (TNode)level.getLink().getOriginLinkField();
        boolean isRecordDependant = false;
        SchemaFacetEnumeration facetEnumeration  = originLinkField.getFacetEnumeration();
        if( facetEnumeration != null ) {
          if( facetEnumeration.isConstraintEnumeration()) {
            isRecordDependant = true;
          }
        }
        if( isRecordDependant ) {
          Adaptation dependantRecord = getDependentRecordIfAny(aContext);
          // 2.3 if Enumeration but record isn't provided
          if( dependantRecord == null ) {
            // If no child record is available, the raw formatted value is returned instead of an
            // enumeration label.
            return( memberValue.format());
          }
          ValueContext vc = new ValueContextOnCfContent(dependantRecord);
          // 2.4 leaf accepts null
          memberLabel = displayPolicy.displayOccurrence( originLinkField , memberValue.getValue() , true , vc);
        } else {          
           // When a time level is present, the value is cast to Date and rendered in the session
           // locale; a non-Date value would raise ClassCastException.
           Optional<TimeLevel> timeLevel = ((HMember) member).getTimeLevel();
           if(timeLevel.isPresent()) {
             memberLabel = timeLevel.get().getDateExpression((Date)memberValue.getValue(), session.getLocale());
           } else {
             ValueContext vc = new ValueContextOnCfContent(level.getDataset());
             // 2.4 leaf accepts null
             memberLabel = displayPolicy.displayOccurrence( originLinkField , memberValue.getValue() , true , vc );
           }
        }
      }
      else
      {
        // The record may have been deleted
        Adaptation linkedRecord = null;
        linkedRecord = member.getRecord();
        if(linkedRecord == null)
        {
          memberLabel = UNKNOWN_LABEL;
        }
        else
        {
          // A record with no preferred renderer expression is labelled UNKNOWN_LABEL rather than
          // failing.
          UILabelRenderers renderers = getLabelRenderers( configuration , level);
          // default renderer 
          UILabelRendererExpression defaultUILabelRendererExpression = displayPolicy.getPreferredUILabelRendererExpression(linkedRecord, renderers);
          if( defaultUILabelRendererExpression == null ) {
            memberLabel = UNKNOWN_LABEL;
          }
          else
          {
            // The link record is read only when the chosen expression depends on the link table;
            // otherwise null is passed.
            Adaptation linkRecord = defaultUILabelRendererExpression.isLinkTableDependant() ? member.getLinkRecord() : null;
            memberLabel = defaultUILabelRendererExpression.getLocalizedLabel(linkedRecord,
                                                                             linkRecord,
                                                                             linkedRecord.createValueContext(),
                                                                             displayPolicy);          
          }
        }
      }
    } 
    return( memberLabel );
  }


  /**
   * Returns the record of the first member on the first page under this member's path, or null
   * when there is no page or it is empty; only that first child is consulted.
   */
  private Adaptation getDependentRecordIfAny( MemberExtensionContext aContext ) {

    Member member = aContext.getMember();
    Page firstPage = aContext.getHierarchy().getFirstPage( member.getPath());
    if( firstPage == null ) return( null );
    List<Member> children = firstPage.getMembers();
    if( children.isEmpty()) return( null );
    return( children.get( 0 ).getRecord());
  }
  
  
  private UILabelRenderers getLabelRenderers( Configuration configuration , DimensionLevel level ) {
    
    TNode tableNode = (TNode)level.getTableSchemaNode();
    Locale locale = configuration.getLocale();
    UILabelRenderers renderers = UILabelRenderersHelper.getInstance().getLabelRenderer( tableNode ).copyUILabelRenderers();
    // The expression is looked up by level index and set on the renderers for the configuration
    // locale, which may differ from the session locale used for time labels.
    String labelRenderer = configuration.getLevelLabelRendererExpression( level.getIndex());
    renderers.setExpressionStringForLocale( true , labelRenderer , locale );
    return( renderers );
  }
  
  }
