package com.daldador.base.schema.path;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

/**
 * Implementation of {@link Path} representing a path made of a descendant-or-self axis followed by a regular xpath path.
 */
public final class DescendantOrSelfPath extends Path {

  /**
   * Wraps a path that is not yet resolved: every navigation, building and comparison method throws
   * PreconditionFailure; only isRelative, format, toString and getUnResolvedPath answer.
   */
  private final Path unresolvedPath;

  /**
   * Creation of an {@link Path} representing a path made of a descendant-or-self axis followed by a regular xpath path.
   *
   * @param path
   *        the regular xpath path
   */
  public DescendantOrSelfPath(final Path path) {
    // Stored as given with no null check; a null path makes format throw NullPointerException.
    this.unresolvedPath = path;
  }

  @Override
  public Path add(final String aKey) {
    // Steps cannot be appended until the descendant-or-self part is replaced by a concrete path.
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path add(final Path aPath) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
   public Path addIndexedPath(final Path aPath, final int index) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path addIndex(final int index) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path add(final Step aStep) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path addIndexedStep(final Step aStep, final int index) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Step getFirstStep() {
    // Steps cannot be read either, since none exist before resolution.
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path resolveWith(final Path aPath) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Step getStep(final int i) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Step[] getSteps() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Step getLastStep() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path getPathWithoutLastStep() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path getSubPath(final int beginIndex) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public Path getSubPath(final int beginIndex, final int endIndex) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public boolean startsWith(final Path aPath, final int offset) {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public int getSize() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public boolean isRelative() {
    // can be considered as absolute since a descendant-or-self axis starts at the root node of the document
    return false;
  }

  @Override
  public boolean isRoot() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public boolean isSelf() {
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  @Override
  public String format() {
    // A leading "/" is added, so an absolute unresolved path /x formats as //x.
    return "/" + getUnResolvedPath().format();
  }

  @Override
  public String toString()
  {
    return new OToString(this)
    .appendItem(format())
    .finish();
  }

  @Override
  public int compareTo(final Path o) {
    // Comparison also throws, so these paths cannot be sorted or used in sorted collections.
    throw new PreconditionFailure(this + " must be resolved first !");
  }

  /**
   * Gets the Path that will be appended to the descendant-or-self part.
   *
   * <p>
   * This path will be appended to each dependent table found in the descendant-or-self axis.
   *
   * @return the Path appended to the descendant-or-self axis part
   */
  public Path getUnResolvedPath() {
    return this.unresolvedPath;
  }
}
