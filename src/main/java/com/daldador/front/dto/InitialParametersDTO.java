/*
 * Carries the start-up settings of the new user interface as one object whose public fields are
 * filled by the initial page and read by reflection during JSON binding.
 */
package com.daldador.front.dto;

import com.valbenia.build.EBXReflection;

import java.util.Map;

/**
 * Initial parameters handed to the new user interface by the initial page (see
 * {@code InitialNewUIPage}), serialized to JSON.
 * <p>
 * Attention: fields stay public for JSON binding to work. A null field is sent as such; the names
 * of the fields are the keys read by the new user interface.
 */
@EBXReflection
public final class InitialParametersDTO
{
  /** Request parameters that are not carried by another field, by name. */
  public Map<String, String> parameters;

  /** Absolute URL to go to when the interface is left. */
  public String redirectURL;

  /** HTML target of the redirection. */
  public String targetFrame;

  /**
   * These four display settings are plain strings; nothing here checks their values.
   */
  public String locale;

  public String density;

  public String displayMode;

  public String themeName;

  /** Formatted close button specification. */
  public String closeButton;

  /** Login proposed by the login page. */
  public String defaultLogin;
}
