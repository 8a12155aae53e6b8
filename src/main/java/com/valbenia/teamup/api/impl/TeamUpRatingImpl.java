/*
 * Holds one rating row of a record as a plain value object: the record key, the user, the rating,
 * an optional comment, and the creation and last-modification times. The package-private
 * constructor copies these from a ratings-table row, while the public no-argument constructor
 * leaves every field null. equals, hashCode and toString all use the same six fields, so two
 * ratings built from the same stored row are equal and hash alike.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.teamup.api.TeamUpRating;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

@EBXInternalAPI
public final class TeamUpRatingImpl implements TeamUpRating
{
   private String     recordFk;
   private String     userId;
   private BigDecimal rating;
   private String     comment;
   private Date       timeOfCreation;
   private Date       timeOfLastModification;

   // build an empty rating
   public TeamUpRatingImpl()
   {
   }

   /**
    * Copies each value once, so later changes to the row do not affect this object.
    */
   TeamUpRatingImpl(Adaptation aRecordRating)
   {
      recordFk = aRecordRating.getString(TeamUpMetadataPaths.RATINGS_TABLE_RECORD_FK.toSelfPath());
      userId = aRecordRating.getString(TeamUpMetadataPaths.RATINGS_TABLE_USER.toSelfPath());
      comment = aRecordRating.getString(TeamUpMetadataPaths.RATINGS_TABLE_COMMENT.toSelfPath());
      // The stored value is cast to BigDecimal, so any other type in that field throws a
      // ClassCastException here.
      rating = (BigDecimal) aRecordRating.get(TeamUpMetadataPaths.RATINGS_TABLE_RATING.toSelfPath());
      timeOfCreation = aRecordRating.getTimeOfCreation();
      timeOfLastModification = aRecordRating.getTimeOfLastModification();
   }

   @Override
   public String getRecordFk()
   {
      return recordFk;
   }

   @Override
   public String getUserId()
   {
      return userId;
   }

   @Override
   public String getComment()
   {
      return comment;
   }

   @Override
   public BigDecimal getRating()
   {
      return rating;
   }

   @Override
   public Date getTimeOfLastModification()
   {
      return timeOfLastModification;
   }

   @Override
   public Date getTimeOfCreation()
   {
      return timeOfCreation;
   }

   /**
    * All six fields are compared null-safely, so any of them may be null.
    */
   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      if (o == null || getClass() != o.getClass())
      {
         return false;
      }
      TeamUpRatingImpl that = (TeamUpRatingImpl) o;
      return Objects.equals(recordFk, that.recordFk) &&
            Objects.equals(userId, that.userId) &&
            Objects.equals(timeOfCreation, that.timeOfCreation) &&
            Objects.equals(timeOfLastModification, that.timeOfLastModification) &&
            Objects.equals(rating, that.rating) &&
            Objects.equals(comment, that.comment);
   }

   /**
    * Hashes the same six fields that equals compares, keeping the two consistent.
    */
   @Override
   public int hashCode()
   {
      return Objects.hash(recordFk, userId, timeOfCreation, timeOfLastModification, rating, comment);
   }

   /**
    * String fields are printed in quotes, while the dates and the rating use their own toString.
    */
   @Override
   public String toString()
   {
      return "TeamUpRating{" +
            "recordFk='" + recordFk + '\'' +
            ", userId='" + userId + '\'' +
            ", timeOfCreation=" + timeOfCreation +
            ", timeOfLastModification=" + timeOfLastModification +
            ", rating=" + rating +
            ", comment='" + comment + '\'' +
            '}';
   }
}
