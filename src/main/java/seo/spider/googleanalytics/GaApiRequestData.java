/*
 * Holds the profile, date range and segment of one GA API request. The four fields are final and
 * set only by the constructor. Equality compares only those four fields; the quota user is read
 * from SessionId on each call.
 */
package seo.spider.googleanalytics;

import java.util.Objects;

import seo.spider.google.service.SessionId;

public class GaApiRequestData {
    private final String profileId;
    private final String startDate;
    private final String endDate;
    private final String segmentId;
    
    public GaApiRequestData(String mProfileId, String mStartDate, String mEndDate,
            String mSegmentId) {
        super();
        this.profileId = mProfileId;
        this.startDate = mStartDate;
        this.endDate = mEndDate;
        this.segmentId = mSegmentId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSegmentId() {
        return segmentId;
    }
    
    /**
     * Not stored per instance: the shared static SessionId.sessionUuid is read at call time, so
     * every instance reports the current session value.
     */
    public String getQuotaUser() {
        return SessionId.sessionUuid;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof GaApiRequestData)) {
            return false;
        }
        GaApiRequestData other = (GaApiRequestData) object;
        // Objects.equals accepts null fields, so two requests whose fields are all null are equal.
        return Objects.equals(profileId, other.profileId) &&
                Objects.equals(startDate, other.startDate) &&
                Objects.equals(endDate, other.endDate) &&
                Objects.equals(segmentId, other.segmentId);
    }

    @Override
    public int hashCode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // The output includes the quota user even though equals ignores it.
        return "GaApiRequestData [mProfileId=" + profileId + ", mStartDate=" + startDate +
                ", mEndDate=" + endDate + ", mSegmentId=" + segmentId + ", mQuotaUser=" + getQuotaUser() + "]";
    }
}
