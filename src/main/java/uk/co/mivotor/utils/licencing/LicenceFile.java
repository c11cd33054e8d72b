/*
 * Reads and writes licence.txt in a data directory, with the username on the first line and the
 * key on the second. write reports failure through a LicenceWriteResult instead of throwing. read
 * returns a LicenceInfo whose fields stay empty strings for any line it could not get, including
 * when the file is missing.
 */
package uk.co.mivotor.utils.licencing;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenceFile {
	
	private static final Logger logger = LogManager.getLogger(LicenceFile.class.getName());

	private final String mLicenceFileSubpath = "licence.txt";

	private final String mLocation;

	public LicenceFile(final String dataDir) {
		mLocation = dataDir + File.separator + mLicenceFileSubpath;
	}
	
	public String getLocation() {
		return mLocation;
	}
	
	public LicenceWriteResult write(final LicenceInfo licenceInfo) {
		LicenceWriteResult result = new LicenceWriteResult(true, "");
		
		BufferedWriter bw;
		try {
			// FileWriter truncates an existing file, so each write replaces the previous licence.
			bw = new BufferedWriter(new FileWriter(new File(mLocation)));
			bw.write(licenceInfo.getUsername());
			bw.newLine();
			bw.write(licenceInfo.getLicenceKey());
			bw.close();
		} catch (IOException ex) {
			logger.warn("Failed to write licence file, "+ex.toString(), ex);
			result = new LicenceWriteResult(false, ex.getMessage());
		}
		
		return result;
	}

	public LicenceInfo read() {
		LicenceInfo licenceInfo = new LicenceInfo();
		
		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(new File(mLocation)));
			// readLine returns null past the end of the file, and the setters ignore null, so a
			// one-line file leaves the key as an empty string.
			licenceInfo.setUsername(br.readLine());
			licenceInfo.setLicenceKey(br.readLine());
			br.close();
		} catch (FileNotFoundException e) {
			logger.debug("Licence file '"+mLocation+"'  does not exist");
		} catch (IOException e) {
			logger.warn("Failed to read licence file, "+e, e);
		}
		
		return licenceInfo;
	}
	
}
