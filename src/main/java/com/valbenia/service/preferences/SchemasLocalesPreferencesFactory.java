/*
 * Stores and retrieves each user's preferred locale per schema in the preferences table of the
 * repository home. findDefinition finds the first record whose profile and schema key match and
 * wraps it as a SchemaLocalePreferenceDefinition. setUserLocale either fills a new definition or
 * switches an existing one to update mode; saveDefinition then runs a create or update procedure
 * in a unit of work. The schema key is the canonical unique name of the schema location, which is
 * cast to SchemaName for that.
 */
package com.valbenia.service.preferences;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpAbstractRecordEntityProcedure;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.UserReference;

import java.util.Locale;

public final class SchemasLocalesPreferencesFactory extends PreferencesFactoryBase
{
  private static final String[] encodedStrings = {decodeText(toCharBuffer("")),decodeText(toCharBuffer("")),decodeText(toCharBuffer("")),decodeText(toCharBuffer(""))};
  public SchemasLocalesPreferencesFactory(Repository rep)
  {
    super(rep);
  }

  private SchemaLocalePreferenceDefinition findDefinition(UserReference profile,final String schemaKey)
  {
    final AdaptationTable depTable =getHome().getTable(UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas.getPathInSchema());
    // The predicate string joins, in order, the profile path, a decoded separator, the formatted
    // profile, another decoded separator, the schema key path, a third decoded separator and the
    // raw schema key; only the first matching record is used.
    final Adaptation record = AdaptationTableBridge.lookupFirstRecordMatchingPredicateString(
    		UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._Profile.format()+encodedStrings[2]+profile.format()+encodedStrings[1]+UserPreferencesPaths_5_0._Preferences_PreferredLocalesForSchemas._SchemaKey.format()+encodedStrings[0]+schemaKey+"",
        false,
        depTable);
    if(record!=null)
    {
      final SchemaLocalePreferenceDefinition pref= new SchemaLocalePreferenceDefinition();
      // A found record is opened for reading only, so setUserLocale switches the adapter to update
      // before changing the locale.
      pref.mdpAdapter().initForRead(record);
      return pref;
    }
    return null;
  }

  private void saveDefinition(final SchemaLocalePreferenceDefinition pref)
  {
    final MdpAbstractRecordEntityProcedure proc;
    final String label = encodedStrings[3]+pref.getProfile();
    // Looks the record up again to choose between updating an existing record and creating a new
    // one.
    if(this.findDefinition(pref.getProfile(), pref.getSchemaKey())!=null)
      proc = new MdpUpdateRecordEntity(pref);
    else
      proc = new MdpCreateRecordEntity(pref);
    UnitOfWork.execute(proc, label, this.home);
  }
  
  @Override
  public Locale getUserLocale(final UserReference profile,final SchemaLocation schemaLocation)
  {
    final SchemaLocalePreferenceDefinition pref = this.findDefinition(profile,((SchemaName)schemaLocation).getCanonicalUniqueName());
    if(pref==null)
      return null;
    return pref.getLocale();

  }

  @Override
  public void setUserLocale(final UserReference profile,final SchemaLocation schemaLocation, final Locale lang,final SessionImpl session)
  {
    SchemaLocalePreferenceDefinition pref=this.findDefinition(profile,((SchemaName)schemaLocation).getCanonicalUniqueName());
    if(pref==null)
    {
      pref= new SchemaLocalePreferenceDefinition();
      pref.mdpAdapter().initForCreate(this.getHome(),true,session);
      pref.setProfile(profile);
      pref.setSchemaKey(((SchemaName)schemaLocation).getCanonicalUniqueName());
      pref.setLocale(lang);
    }
    else
    {
      // A null-safe comparison: when the stored locale already equals the requested one, including
      // the case where both are null, the method returns without writing anything.
      if(pref.getLocale()==null?lang==null:pref.getLocale().equals(lang))
        return;
      pref.mdpAdapter().switchToUpdate(session);
      pref.setLocale(lang);
    }
    // Both branches end here. A new definition is created, and a changed one is updated, because
    // saveDefinition repeats the lookup.
    this.saveDefinition(pref);
  }


	private static char[] toCharBuffer(final String string) {
		char[] r = string.toCharArray();
		if (r.length < 2)
			r[0] ^= 0x2d;
		return r;
	}

	private static String decodeText(char[] r) {
		int l = r.length;
		for (int i = 0; i < l; i++) {
			char c = r[i];
			switch (i % 5) {
			case 0:
				r[i] = (char) (c ^ (char) 10);
				break;
			case 1:
				r[i] = (char) (c ^ (char) 5);
				break;
			case 2:
				r[i] = (char) (c ^ (char) 55);
				break;
			case 3:
				r[i] = (char) (c ^ (char) 32);
				break;
			default:
				r[i] = (char) (c ^ (char) 45);
			}
		}
		return String.copyValueOf(r).intern();
	}
}
