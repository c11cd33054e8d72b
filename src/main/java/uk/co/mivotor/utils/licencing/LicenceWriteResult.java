/*
 * Immutable outcome of writing a licence file: a success flag plus an error message, which is
 * empty on success.
 */
package uk.co.mivotor.utils.licencing;

public class LicenceWriteResult {

	private final boolean mSuccess;
	private final String mErrorMsg;
	
	public LicenceWriteResult(boolean success, String errorMsg) {
		this.mSuccess = success;
		this.mErrorMsg = errorMsg;
	}
	
	public boolean success() {
		return mSuccess;
	}
	
	public String getErrorMsg() {
		return mErrorMsg;
	}
	
	@Override
	public String toString() {
		return "LicenceWriteResult [mSuccess=" + mSuccess + ", mErrorMsg=" + mErrorMsg + "]";
	}
	
}
