/*
 * Requests a community license by sending the e-mail address as a query parameter to a fixed
 * server URL, copies the response into the target file, and then stores the file's absolute path
 * in the plugin preferences under "LicenseFile". It is meant to run in a JFace progress container.
 * URL, connection and stream-closing failures are all rethrown as InterruptedException carrying
 * the message, so callers only need to handle that type. The preference is written only when no
 * exception escapes the download.
 */
package com.soltano.licencing.community;

import com.soltano.licencing.LicenseActivator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class CommunityLicenseRunnable implements IRunnableWithProgress {

	private static final String BASE_URL = "http://www.licence-server.example/community.php";
	private static final String URL = BASE_URL + "?email=";

	private String email;
	private File file;

	public CommunityLicenseRunnable(String email, File file) {
		this.email = email;
		this.file = file;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		InputStream in = null;
		OutputStream out = null;

		try {
			URL licenseUrl = new URL(URL + URLEncoder.encode(String.valueOf(email), "UTF-8"));
			in = licenseUrl.openStream();
			out = new FileOutputStream(file);
			saveFile(in, out);
		} catch (MalformedURLException e) {
			throw new InterruptedException(e.getLocalizedMessage());
		} catch (IOException e) {
			throw new InterruptedException("Could not connect to " + e.getLocalizedMessage());
		} finally {
			// Closing happens in finally, so the streams are released whether or not the copy
			// fails.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				throw new InterruptedException(e.getLocalizedMessage());
			}
		}
		
		// save location for future reference
		LicenseActivator.getDefault().getPluginPreferences().setValue("LicenseFile", file.getAbsolutePath());
	}

	/**
	 * Copies one byte per read call until read returns -1 at end of stream, writing each byte
	 * unchanged.
	 */
	private void saveFile(InputStream in, OutputStream out) throws IOException {
		int c;
		while ((c = in.read()) != -1) {
			out.write(c);
		}
	}

}
