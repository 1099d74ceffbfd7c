/*
 * Shows one page that collects an e-mail address and a folder; on Finish it confirms overwriting
 * any existing license file. It then runs the download runnable inside the wizard container and
 * reports the outcome in a dialog. performFinish returns true only after a successful download, so
 * the wizard stays open after a refusal or an error.
 */
package com.soltano.licencing.community;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * A wizard that requests a license file for the Community version of
 * the software and stores it in a user chosen folder.
 * 
 */
public class CommunityLicenseWizard extends Wizard {

	/**
	 * One name both registers the page and looks it up again in performFinish, so the two must
	 * match.
	 */
	private static final String REQUEST_COMMUNITY_LICENSE_PAGE = "RequestCommunityLicensePage";

	public CommunityLicenseWizard() {
		setWindowTitle("Request Community License");
		// Required so that getContainer().run can show progress while the license downloads.
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		super.addPages();
		addPage(new RequestCommunityLicensePage(REQUEST_COMMUNITY_LICENSE_PAGE));
	}

	@Override
	public boolean performFinish() {

		RequestCommunityLicensePage page = (RequestCommunityLicensePage)getPage(REQUEST_COMMUNITY_LICENSE_PAGE);
		String email = page.getEmailAddress();
		File file = page.getSaveLocation();

		if (file.exists()) {
			String dialogTitle = "License Exists";
			String[] labels = new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL};
			String message = "A license already exists at \"" + file.getAbsolutePath() + "\". Do you want to overwrite this license file?";
			// The last argument sets the default button to index 1, which is No, so pressing Enter
			// does not overwrite.
			MessageDialog dialog = new MessageDialog(getShell(), dialogTitle, null, message, MessageDialog.QUESTION, labels, 1);
			int ret = dialog.open();
			// Index 1 is the No button; returning false keeps the wizard open so another folder
			// can be chosen.
			if (ret == 1) {
				// user does not want to overwrite the file
				return false;
			}
		}
		
		CommunityLicenseRunnable runnable = new CommunityLicenseRunnable(email, file);

		try {
			// fork=false runs the download on the UI thread and cancelable=false hides Cancel;
			// both exception types end in the error dialog.
			getContainer().run(false, false, runnable);
			
			showSuccessMessage();
			return true;
		} catch (InvocationTargetException e) {
			showErrorMessage(e);
		} catch (InterruptedException e) {
			showErrorMessage(e);
		}
		return false;
	}
	
	private void showSuccessMessage() {
		String title = "License Request Success";
		String message = "A license has been stored in the requested location.";
		MessageDialog.openInformation(getShell(), title, message);
	}

	private void showErrorMessage(Exception e) {
		String title = "License Request Error";
		String message = "An error occurred while requesting a license.\n\n" + "Error Message: " + e.getLocalizedMessage();
		MessageDialog.openError(getShell(), title, message);
	}

}
