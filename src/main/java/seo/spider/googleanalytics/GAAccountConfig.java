/*
 * Holds one account selection (user name, account, property, profile and segment, with ids for
 * profile and segment) as a GoogleServiceAccountConfig. Every field but the user name is final, so
 * only setAccountUserName changes an instance after construction. Equality compares all seven
 * fields, and toString prints them all.
 */
package seo.spider.googleanalytics;

import java.util.Objects;

import seo.spider.google.service.GoogleServiceAccountConfig;

public class GAAccountConfig implements GoogleServiceAccountConfig
{
   private static final long serialVersionUID = 1L;
   /**
    * The only mutable field; the initializer and each of the three constructors set it.
    */
   private String mAccountUserName = "";
   private final String mAccount;
   private final String mProperty;
   private final String mProfile;
   private final String mProfileId;
   private final String mSegment;
   private final String mSegmentId;

   /**
    * Every field starts as an empty string rather than null, so getters of a default instance
    * never return null.
    */
   public GAAccountConfig()
   {
      mAccountUserName                     = "";
      mAccount                             = "";
      mProperty                            = "";
      mProfile                             = "";
      mProfileId                           = "";
      mSegment                             = "";
      mSegmentId                           = "";
   }

   /**
    * Copies field by field; new String(...) throws NullPointerException if any field of the source
    * is null, which the seven-argument constructor allows.
    */
   public GAAccountConfig(GAAccountConfig other)
   {
      mAccountUserName                     = new String(other.mAccountUserName);
      mAccount                             = new String(other.mAccount);
      mProperty                            = new String(other.mProperty);
      mProfile                             = new String(other.mProfile);
      mProfileId                           = new String(other.mProfileId);
      mSegment                             = new String(other.mSegment);
      mSegmentId                           = new String(other.mSegmentId);
   }

   /**
    * Stores the arguments as given, without checks, so any field may be null.
    */
   public GAAccountConfig(String accountUserName, String account, String property,
         String profile, String profileId, String segment, String segmentId)
   {
      mAccountUserName                     = accountUserName;
      mAccount                             = account;
      mProperty                            = property;
      mProfile                             = profile;
      mProfileId                           = profileId;
      mSegment                             = segment;
      mSegmentId                           = segmentId;
   }

   @Override
   public String getAccountUserName()
   {
      return mAccountUserName;
   }

   /**
    * Changing the user name changes the results of equals and toString for this instance.
    */
   @Override
   public void setAccountUserName(String accountUserName)
   {
      mAccountUserName = accountUserName;
   }

   public String getAccount()
   {
      return mAccount;
   }

   public String getProperty()
   {
      return mProperty;
   }

   public String getProfile()
   {
      return mProfile;
   }

   public String getProfileId()
   {
      return mProfileId;
   }

   public String getSegment()
   {
      return mSegment;
   }

   public String getSegmentId()
   {
      return mSegmentId;
   }

   @Override
   public boolean equals(Object obj)
   {
      boolean bRet = false;
      if(obj == this )
      {
         bRet = true;
      }
      else if ((obj instanceof GAAccountConfig)==false)
      {
         bRet = false;
      }
      else
      {
         GAAccountConfig other = (GAAccountConfig)obj;
         // Objects.equals treats two nulls as equal and a null against a value as unequal, so
         // instances built with null fields still compare without exceptions.
         bRet = Objects.equals(mAccountUserName, other.mAccountUserName) &&
                Objects.equals(mAccount, other.mAccount) &&
                Objects.equals(mProperty, other.mProperty) &&
                Objects.equals(mProfile, other.mProfile) &&
                Objects.equals(mProfileId, other.mProfileId) &&
                Objects.equals(mSegment, other.mSegment) &&
                Objects.equals(mSegmentId, other.mSegmentId);
      }

      return bRet;
   }

   @Override
   public int hashCode()
   {
       throw new UnsupportedOperationException();
   }

   @Override
   public String toString()
   {
      return "GAAccountConfig [mAccountUserName=" + mAccountUserName + ", mAccount=" + mAccount
            + ", mProperty=" + mProperty + ", mProfile=" + mProfile + ", mProfileId=" + mProfileId
            + ", mSegment=" + mSegment + ", mSegmentId=" + mSegmentId + "]";
   }
}
