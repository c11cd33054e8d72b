package uk.co.mivotor.utils.updatechecker;

import java.io.Serializable;
import java.util.regex.Pattern;

public class SoftwareVersion implements Serializable {

	private static final long serialVersionUID = 1L;
	private final int mMajorVersion;
	private final int mMinorVersion;
	
	/**
	 * Only the first two dot-separated parts are read: "12.3.1" gives 12.3, and "12" gives 12.0.
	 * An empty or non-numeric part throws NumberFormatException.
	 */
	public SoftwareVersion(String versionStr){
		String[] pieces = versionStr.split(Pattern.quote("."));
		mMajorVersion = Integer.parseInt(pieces[0]);
		if (pieces.length > 1){
			mMinorVersion  = Integer.parseInt(pieces[1]);
		} else {
			mMinorVersion = 0;
		}
	}
	
	/**
	 * Leading zeros are lost: "12.03" displays as 12.3.
	 */
	public String getDisplayVersion(){
		StringBuilder sb = new StringBuilder();
		sb.append(mMajorVersion);
		sb.append(".");
		sb.append(mMinorVersion);
		return sb.toString();
	}
	
	public int getMajorVersion(){
		return mMajorVersion;
	}
	
	public int getMinorVersion(){
		return mMinorVersion;
	}
	
	/**
	 * Returns true if this is older than the target.
	 * Equal versions are not considered older.
	 * 
	 * @param target - target SoftwareVersion to compare against
	 * @return true if this version is older than target
	 */
	public boolean isOlderThan(SoftwareVersion target){
		
		// Major decides first, and minor only breaks a major tie. So 11.9 is older than 12.0, and
		// 12.3 is not older than 12.3.
		if (mMajorVersion < target.getMajorVersion()){
			return true;
		}
		else if (mMajorVersion == target.getMajorVersion()){
			return mMinorVersion < target.getMinorVersion();
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode(){
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @return - true if mMajorVersion == target.getMajorVersion() && mMinorVersion == target.getMinorVersion()
	 */
	@Override
	public boolean equals(Object o){
		if (this == o){
			return true;
		}
		else if (o instanceof SoftwareVersion){
			SoftwareVersion target = (SoftwareVersion) o;
			return mMajorVersion == target.mMajorVersion && mMinorVersion == target.mMinorVersion;
		}
		else {
			return false;
		}
	}
	
	@Override
	public String toString(){
		return "SoftwareVersion " + mMajorVersion + "." + mMinorVersion;
	}
}
