/*
 * Builds the wizard page that collects an e-mail address and an existing folder for the license
 * file, laid out as a three-column grid. Each text field's modify listener copies its value into a
 * field and re-runs validatePage. That method sets the error message and the page-complete flag
 * together, so Finish is enabled only when both inputs pass. The Browse button opens a folder
 * chooser and writes the chosen path back into the folder field, which triggers the same listener.
 * The wizard reads the results through getEmailAddress and getSaveLocation.
 */
package com.soltano.licencing.community;

import com.soltano.licencing.util.FolderUtil;

import java.io.File;
import java.util.regex.Pattern;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RequestCommunityLicensePage extends WizardPage {

	private static final String EMPTY_STRING = "";
	private static final String LICENSE_FILE_NAME = "liquidapps.lic";
	private static Pattern emailPattern = Pattern.compile(".*?@.*?\\..*");

	/**
	 * Updated only by the e-mail field's listener; stays null until the user types.
	 */
	private String email;
	/**
	 * Holds the chosen folder, not the license file; getSaveLocation adds the file name.
	 */
	private File file;

	public RequestCommunityLicensePage(String pageName) {
		super(pageName);
		this.setTitle("Enter E-mail Address");
		this.setDescription("Please enter a valid e-mail address to get a free license.");
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Three columns: label, input, and the Browse button; the e-mail field spans the last two.
		GridLayoutFactory.swtDefaults().numColumns(3).applyTo(container);

		createEmailRequest(container);
		createFileRequest(container);

		setControl(container);
		// The folder field already holds the default path at this point, so validation reflects
		// it. The error message is then cleared so the page first opens without an error, though
		// it stays incomplete until an address is entered.
		setPageComplete(validatePage());
		setErrorMessage(null);
	}

	private void createEmailRequest(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("E-mail Address:");
		GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).applyTo(label);

		Text text = new Text(container, SWT.BORDER);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Object o = e.getSource();
				if (o instanceof Text) {
					Text t = (Text)o;
					email = t.getText();
					setPageComplete(validatePage());
				}
			}
		});
		GridDataFactory.fillDefaults().grab(true,  false).span(2,  1).applyTo(text);
	}

	private void createFileRequest(Composite container) {
		Label label = new Label(container, SWT.NONE);
		label.setText("Location to Save Licence:");
		GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).applyTo(label);

		Text text = new Text(container, SWT.BORDER);
		text.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				Object o = e.getSource();
				if (o instanceof Text) {
					Text t = (Text)o;
					file = new File(t.getText());
					setPageComplete(validatePage());
				}
			}
		});
		// Setting the text fires the listener above, so the folder field starts at the documents
		// folder and the page revalidates.
		text.setText(FolderUtil.getMyDocuments());
		GridDataFactory.fillDefaults().grab(true,  false).applyTo(text);

		Button button = new Button(container, SWT.NONE);
		button.setText("Browse...");
		// The handler receives the current folder, but on each click it rebuilds it from the text
		// field's contents.
		button.addSelectionListener(new ButtonClickHandler(getShell(), file, text));
		GridDataFactory.fillDefaults().align(SWT.RIGHT, SWT.CENTER).applyTo(button);
	}

	private static class ButtonClickHandler extends SelectionAdapter {
		private Shell shell;
		private File file;
		private Text text;

		public ButtonClickHandler(Shell shell, File file, Text text) {
			this.shell = shell;
			this.file = file;
			this.text = text;
		}

		public void widgetSelected(SelectionEvent e) {
			DirectoryDialog dd = new DirectoryDialog(shell);
			file = new File(text.getText());
			if (file != null) {
				dd.setFilterPath(file.getAbsolutePath());
			}
			// open returns null when the dialog is cancelled, which leaves the field unchanged;
			// otherwise setText triggers the modify listener and revalidation.
			String path = dd.open();
			if (path != null) {
				text.setText(path);
			}
		}
	}

	// validate page fields
	protected boolean validatePage() {

		// The e-mail is checked before the folder, so only the first problem found is shown.
		if (email == null || EMPTY_STRING.equals(email)) {
			this.setErrorMessage("Please enter an email address.");
			return false;
		} else if (!emailPattern.matcher(email).matches()) {
			this.setErrorMessage("Please enter a valid email address.");
			return false;
		}

		if (file == null || EMPTY_STRING.equals(file.getPath())) {
			this.setErrorMessage("Please specify a folder in which to save the license.");
			return false;
		} else if (!file.isDirectory()) {
			this.setErrorMessage("Folder must exist.");
			return false;
		}

		this.setErrorMessage(null);
		return true;
	}

	public String getEmailAddress() {
		return email;
	}

	/**
	 * Returns the location to save the license given the user provided folder. This
	 * is of the form <path>/liquidapps.lic
	 * @return the location to save the license.
	 */
	public File getSaveLocation() {
		return new File(file, LICENSE_FILE_NAME);
	}

}
