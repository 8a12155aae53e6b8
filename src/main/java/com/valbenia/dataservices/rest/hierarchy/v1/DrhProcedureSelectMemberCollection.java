/*
 * Runs a member search from request parameters and stores the matching paths as a DTO. The search
 * predicate is required. The level defaults to the dimension's target level, and maxSize limits
 * the results. Detailed or plain DTOs are chosen by the includeDetailedInfo parameter.
 */
package com.valbenia.dataservices.rest.hierarchy.v1;

import com.daldador.base.misc.StringUtils;
import com.valbenia.dataservices.rest.data.DrhParameters;
import com.valbenia.hierarchy.MemberPath;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.view.hierarchy.Finder;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.util.List;

import javax.ws.rs.BadRequestException;

/**
 * A read-only procedure for members collection selection.
 */
public final class DrhProcedureSelectMemberCollection extends DrhProcedure
    implements ReadOnlyProcedure {

  private MembersDTO memberCollectionDTO;

  DrhProcedureSelectMemberCollection(DrhContext aContext, MemberPath aMemberPath) {
    super(aContext, aMemberPath);
  }

  @Override
  public void execute(ProcedureContext aContext) {

    final HierarchyFacade h = buildHierarchyFacade();

    final DrhParameters parameters = this.context.getParameters();

    final String searchPredicate = parameters.getSearch();
    // A null or empty search predicate is rejected with a 400 before the finder is used.
    if (StringUtils.isEmpty(searchPredicate)) {
      throw new BadRequestException("The 'search' parameter value is required.");
    }

    String dimensionLevelExpression = parameters.getSearchLevel();
    // A missing searchLevel or the value "target" keeps the target level. Any other value that is
    // neither digits nor "all" also keeps it.
    int levelIndex = h.getConfiguration().getDimension().getTargetLevel().getIndex();
    if (dimensionLevelExpression != null && !"target".equals(dimensionLevelExpression)) {
      if (StringUtils.isDigitOnly(dimensionLevelExpression)) {
        try {
          // Digits that overflow an int, such as "99999999999", throw NumberFormatException, which
          // becomes a 400.
          levelIndex = Integer.parseInt(dimensionLevelExpression);
        } catch (final NumberFormatException ex) {
          throw new BadRequestException("The 'searchLevel"
              + "' parameter value has syntax error.", ex);
        }
      } else if ("all".equals(dimensionLevelExpression)) {
        // "all" gives the index -1, which is passed to the finder in place of a level index.
        levelIndex = -1;
      }
    }

    final int maxSize = parameters.getMaxSize();

    final Finder finder = h.getFinder();
    // The finder is reset before maxSize and the predicate are set.
    finder.reset();
    finder.setMaxSize(maxSize);
    finder.setPredicate(searchPredicate, levelIndex);
    final List<MemberPath> members = finder.getMembers();

    // The same member list feeds either the detailed or the plain DTO, depending on the
    // includeDetailedInfo parameter.
    if (parameters.isIncludeDetailedInfo()) {
      this.memberCollectionDTO = MemberDetailedCollectionDTO.of(h, members, this.context);
    } else {
      this.memberCollectionDTO = MemberCollectionDTO.of(h, members, this.context);
    }

  }

  public MembersDTO getDTO() {
    return this.memberCollectionDTO;
  }

}
