package com.soltano.licencing;

import com.soltano.licencing.exception.InvalidLicenseException;
import com.soltano.licencing.exception.InvalidLicenseTypeException;
import com.soltano.licencing.exception.InvalidSystemIdentifierException;
import com.soltano.licencing.exception.LicenseCheckException;
import com.soltano.licencing.exception.LicenseExpiredException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import org.eclipse.core.runtime.Assert;

/**
 * This is the central license management class.
 *
 */
public class License implements ILicense {
	
	public static final String PREFERENCE_LICENSE_FILE = "LicenseFile";
	public static final String[] LICENSE_FILES = {"liquidapps.lic", "liquidui.lic"};
	private String systemIdentifier;
	private Boolean expires = true;
	private Date startDate;
	private Date expirationDate;
	private String licenseType;
	
	/**
	 * This constructor creates a new License object by parsing the license file.
	 * 
	 * @param file the license file to parse information from.
	 * @throws LicenseCheckException In case a problem occures during license 
	 * reading. This can happen if the file cannot be found or if the information
	 * cannot be read from the file.
	 */
	public License(File file) throws LicenseCheckException {
		readLicense(file);
	}
	
	/**
	 * Reads the encrypted license from the given file and sends it to the 
	 * decrypter which returns the license information.
	 * 
	 * @param file the file to read the license information from.
	 * @throws LicenseCheckException In case a problem occures during license 
	 * reading. This can happen if the file cannot be found or if the information
	 * cannot be read from the file.
	 */
	private void readLicense(File file) throws LicenseCheckException {
		ByteArrayOutputStream licenseFileArrayOutputStream = new ByteArrayOutputStream();
		try {
			FileInputStream licenseFileInputStream = new FileInputStream(file);
			int bufferSize = 100;
			byte[] buffer = new byte[bufferSize];
			int read = 0;
			while ((read = licenseFileInputStream.read(buffer)) != -1) {
				licenseFileArrayOutputStream.write(buffer, 0, read);
			}
			licenseFileInputStream.close();
		} catch (FileNotFoundException e) {
			throw new LicenseCheckException(e);
		} catch (IOException e) {
			throw new LicenseCheckException(e);
		}
		decryptLicense(licenseFileArrayOutputStream.toByteArray());
	}
	
	/**
	 * Decrypts the license contained in the byte array and places the license
	 * information into the fields found in this class for further processing.
	 * 
	 * @param licenseContent the encrypted license
	 * @throws LicenseCheckException In case there is a problem during the 
	 * decryption process.
	 */
	private void decryptLicense(byte[] licenseContent) throws LicenseCheckException {
		String decryptedLicense = Decrypter.decrypt(licenseContent);
		String[] parts = decryptedLicense.split(":");
		systemIdentifier = parts[0];
		licenseType = parts[1];
		if (parts.length == 3) {
			//license file without start and end dates
			expires = new Boolean(Boolean.parseBoolean(parts[2]));
		} else if (parts.length == 4) {
			try {
				startDate = new Date(Long.parseLong(parts[2]));
				expirationDate = new Date(Long.parseLong(parts[3]));
			} catch (NumberFormatException nfe) {
				throw new LicenseCheckException(nfe);
			}
		} else {
			// invalid license file
			Exception exception = new Exception("License file is invalid.");
			throw new LicenseCheckException(exception);
		}
	}
	
	/**
	 * Returns the date when the license will expire. Please call
	 * {@link #expires()} in order to determine whether the license actually
	 * expires. 
	 * 
	 * @return the date when the license will expire
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}

    public Boolean expires() {
        return expires;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    public void validate(String ...validTypes) throws InvalidLicenseException  {
        Assert.isTrue(validTypes.length > 0, "At least one valid type must be specified.");
        if (!Licensor.isValidSystemIdentifier(systemIdentifier)) {
            throw new InvalidSystemIdentifierException(LicencingMessages.License_ErrorWrongSystem);
        }
        if (expires) {
            Date now = new Date(System.currentTimeMillis());
            if (now.after(expirationDate) || now.before(startDate)) {
                throw new LicenseExpiredException(LicencingMessages.License_ErrorExpired);
            }
        }
        boolean invalidLicenseType = true;
        if (licenseType != null) {
            for (String type : validTypes) {
                if (licenseType.equals(type)) {
                    invalidLicenseType = false;
                }
            }
        }
        if (invalidLicenseType) {
            throw new InvalidLicenseTypeException("This license is not a valid type for this installation.");
        }
    }
}
