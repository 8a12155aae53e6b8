package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.ui.CustomViewKey;
import com.valbenia.ui.base.Activity;
import com.valbenia.ui.view.UIView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * INTERNAL !
 */
@EBXInternalAPI
public abstract class TableViewDefinition extends MdpEntityOnOccurrence implements UIView
{
    /**
     * In-memory override set by switchPresentationMode. It is never persisted, and when non-null
     * it hides the stored value.
     */
    private ViewPresentationMode presentationMode;

    public TableViewDefinition()
    {
        super(  ViewsPreferencesPaths_5_0._Preferences_TableViews.getPathInSchema() );
    }

    public final LabelDescription getDocumentation()
    {
        return (LabelDescription) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
    }

    protected final HierarchicalView getHierarchicalView()
    {
        return (HierarchicalView) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
    }

    public final String getId()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
    }

    @Override
    public final String getPublicationName()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName);
    }

    @Override
    public abstract CustomViewKey getViewKey();

    public final String getOwner()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
    }

    @Override
    public final Profile getOwnerProfile()
    {
        return Profile.parse(this.getOwner());
    }

    /**
     * Never returns null. A missing or empty stored list gives an empty list, and each stored
     * string is turned into a profile by Profile.parse.
     */
    public final List<Profile> getReaders()
    {
        List<Profile> readersAsProfile = new ArrayList<Profile>();
        @SuppressWarnings("unchecked")
        List<String> list = mdpAdapter().getList(ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
        if (list != null && !list.isEmpty()) {
        	
            for (String profileString : list)
            {
                readersAsProfile.add(Profile.parse(profileString));
            }        	
        }
        
        return readersAsProfile;
    }

    public final String getSchemaKey()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
    }

    /**
     * A null or empty stored value means the default activity. This matches setActivity, which
     * stores null for the default.
     */
    public final Activity getActivity() {
    	String activity = mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
    	if(StringUtils.isEmpty(activity)){
    		return Activity.getDefault();
    	}else {
    		return Activity.parse(activity);
    	}
	}

    public final String getTablePathAsString()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
    }

    /**
     * Returns null when no path is stored, so callers comparing paths must allow for null.
     */
    public final Path getTablePath()
    {
       final String s = getTablePathAsString();
       
       if(s == null)
           return null;
       else
           return Path.parse(s);
    }

    public final String getViewGroup()
    {
        return mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
    }

    protected final TabularViewOnSingleTable getTabularViewOnSingleTable()
    {
        return (TabularViewOnSingleTable) mdpAdapter().get(ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
    }

    /**
     * The override comes first, then the stored value. A null or empty stored value gives
     * HIERARCHY.
     */
    public final ViewPresentationMode getPresentationMode(){
        if(this.presentationMode != null)
            return this.presentationMode;

        final String strPresentationMode = mdpAdapter().getString(ViewsPreferencesPaths_5_0._Preferences_TableViews._PresentationMode);
        if(StringUtils.isEmpty(strPresentationMode))
        {
            return ViewPresentationMode.HIERARCHY;
        }else {
		return ViewPresentationMode.parse(strPresentationMode);
	}

    }

    /**
     * Affects only this instance and is not written to the record. Passing null falls back to the
     * stored mode.
     */
    public final void switchPresentationMode(ViewPresentationMode newMode){
        this.presentationMode = newMode;
    }

    /**
     * presentationMode must be non-null. The override is not cleared, so after a switch
     * getPresentationMode keeps returning the switched mode.
     */
    public final void setPresentationMode(ViewPresentationMode presentationMode){
        final String pm = presentationMode.format();
        mdpAdapter().setValue(pm, ViewsPreferencesPaths_5_0._Preferences_TableViews._PresentationMode);
    }

    public final void setDocumentation(LabelDescription labelDescription)
    {
        mdpAdapter().setValue(labelDescription, ViewsPreferencesPaths_5_0._Preferences_TableViews._Documentation);
    }

    protected final void setHierarchicalView(HierarchicalView hierarchicalView)
    {
        mdpAdapter().setValue(hierarchicalView, ViewsPreferencesPaths_5_0._Preferences_TableViews._HierarchicalView);
    }

    public final void setId(String id)
    {
        mdpAdapter().setValue(id, ViewsPreferencesPaths_5_0._Preferences_TableViews._Id);
    }
    
    public final void setPublicationName(String publicationName)
    {
        mdpAdapter().setValue(publicationName, ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName);
    }

    /**
     * owner must be non-null. It is stored in its formatted string form, which getOwnerProfile
     * parses back.
     */
    public final void setOwner(Profile owner)
    {
        mdpAdapter().setValue(owner.format(), ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
    }
    
    public final void setOwner(String owner)
    {
        mdpAdapter().setValue(owner, ViewsPreferencesPaths_5_0._Preferences_TableViews._Owner);
    }

    /**
     * A null list clears the stored field, while an empty list stores an empty list. Elements must
     * be non-null.
     */
    public final void setReaders(List<Profile> readers)
    {
        List<String> readersAsString = null;
        if(readers != null){
            readersAsString = new ArrayList<String>();
            for(Profile p : readers) readersAsString.add(p.format());
        }
        mdpAdapter().setValue(readersAsString, ViewsPreferencesPaths_5_0._Preferences_TableViews._Readers);
    }

    public final void setSchemaKey(String schemaKey)
    {
        mdpAdapter().setValue(schemaKey, ViewsPreferencesPaths_5_0._Preferences_TableViews._SchemaKey);
    }

    /**
     * activity must be non-null. The default is stored as null so the field stays empty and
     * getActivity maps it back to the default.
     */
    public final void setActivity(Activity activity)
    {
    	if(activity.isDefault()) {
    		mdpAdapter().setValue(null, ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
    	} else {
    		mdpAdapter().setValue(activity.format(), ViewsPreferencesPaths_5_0._Preferences_TableViews._Activity);
    	}
    }

    /**
     * tablePath must be non-null because it is formatted before storing.
     */
    public final void setTablePath(Path tablePath)
    {
        mdpAdapter().setValue(tablePath.format(), ViewsPreferencesPaths_5_0._Preferences_TableViews._TablePath);
    }
    
    public final void setViewGroup(String groupName)
    {
        mdpAdapter().setValue(groupName, ViewsPreferencesPaths_5_0._Preferences_TableViews._ViewGroup);
    }

    protected final void setTabularViewOnSingleTable(TabularViewOnSingleTable tabularViewOnSingleTable)
    {
        mdpAdapter().setValue(tabularViewOnSingleTable, ViewsPreferencesPaths_5_0._Preferences_TableViews._TabularViewOnSingleTable);
    }

    public final boolean isViewAcceptedForTable(AdaptationTable aTable)
    {
        // The table's schema and path must match those the view was defined for
        final CfContent viewContent = AdaptationTableBridge.getContainer(aTable);
        // A table with no container, or a container with no schema, never accepts a view.
        if(viewContent == null) return false;

        final Schema viewSchema = viewContent.getSchema();
        if(viewSchema == null) return false;

        final String viewSchemaKey = viewSchema.getCanonicalUniqueName();

        final String schemaKey = this.getSchemaKey();

        // If no schema key is stored, equals returns false and the view is rejected.
        if( ! viewSchemaKey.equals(schemaKey) ) return false;

        final Path pathInSchemaAsPath = aTable.getTablePath();
        final Path view_pathInSchema = this.getTablePath();

        // Both the schema key and the table path must match. A null stored path never matches.
        if( ! pathInSchemaAsPath.equals(view_pathInSchema) ) return false;

        return true;
    }

    /**
     * Indicates if this view is available to the user associated with the session.
     *
     * @param  session  the current session, linked to a user.
     * @return true if and only if the view is available to the current user
     */
    public final boolean isViewAllowedForUser(Session session)
    {
        // The owner is checked first, so the readers list is only parsed when the session is not
        // the owner.
        return isViewOwner(session) || isViewReader(session);
    }

    /**
     * Indicates if the user associated with the current session is the owner of this view. 
     *
     * @param  session  the current session, linked to a user.
     * @return true if and only if the owner of this view is the user associated with the session.
     */
    public final boolean isViewOwner(Session session){
        final Profile p = getOwnerProfile();
        return isViewForUser(session, p);
    }

    /**
     * Indicates if the user associated with the current session is a reader of this view. 
     *
     * @param  session  the current session, linked to a user.
     * @return true if and only if the a reader of this view is the user associated with the session.
     */
    private boolean isViewReader(Session session)
    {
        if(this.getReaders() == null)
            return false;
        
        // Returns on the first reader profile the session's user is in. An empty list gives false.
        final Iterator<Profile> iter = this.getReaders().iterator();
        while(iter.hasNext())
        {
            final Profile reader = iter.next();
            final boolean isViewReader = isViewForUser(session, reader);
            if(isViewReader)
                return true;
        }
        return false;
    }

    /**
     * Computes if the user associated with the given session is a able to see this view which is owned or read by the given user reference.<br/>
     * @param session
     * @param anAuthorizedProfile
     * @return true if the given reference can see this view.
     */
    private boolean isViewForUser(Session session, Profile anAuthorizedProfile)
    {
        // A null profile grants nothing. Otherwise visibility is decided by the session's role
        // membership.
        if(anAuthorizedProfile == null) return false;
        return session.isUserInRole(anAuthorizedProfile);
    }

    /**
     * Published means the publication name is non-empty. This also selects which reference
     * toPublicReference returns.
     */
    public final boolean isPublished()
    {
        return ! StringUtils.isEmpty(this.getPublicationName());
    }

    /**
     * By default every field is shown. Subclasses may override this to hide nodes.
     */
    public boolean isDisplayableField(TNode aNode)
    {
        return true;
    }

    /**
     * Returns {@code true} if this view is a tabular view on multiple tables, {@code false} otherwise.
     */
	public abstract boolean isMultiTableTabular();

	public abstract boolean isValid(DstDatasetWithContentType dataset);

    /**
     * Wraps the dataset and delegates to the abstract overload, so subclasses implement only that
     * one.
     */
    public boolean isValid(Adaptation instance)
    {
        return isValid(DstDatasetWithContentType.forAdaptation(instance));
    }

    public abstract boolean hasObsoleteNode(TNode node);

    /**
     * Returns the publication name if this view is published, othewise it returns the view's ID.
     */
    public final String toPublicReference()
    {
        return this.isPublished() ? this.getPublicationName() : this.getId();
    }

    @Override
    public final String toString()
    {
        // Output is the view type, then the public reference, finished with the hash code.
        OToString oto = new OToString(this);
        oto.appendItem(this.toStringType());
        oto.appendItem(this.toPublicReference());

        return oto.finishWithHashCode();
    }

    /**
     * Package-private, so only subclasses in this package can supply the type label used by
     * toString.
     */
    abstract String toStringType();
}
