/*
 * Form for picking a license file and previewing it: a path field with a Browse button, a group of
 * read-only fields for system identifier, start date and end date, and a closing note. Any change
 * to the path field, whether typed, browsed or set through setLicenceFile, runs
 * updateGroupLicenseInformation, which loads and validates the file and refreshes the group.
 * Listeners attached through addListener watch the same field, so they see each change alongside
 * that refresh.
 */
package com.soltano.licencing.wizard;

import com.soltano.core.util.ColorConstants;
import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.License;
import com.soltano.licencing.LicenseTypes;
import com.soltano.licencing.exception.InvalidLicenseException;
import com.soltano.licencing.exception.InvalidSystemIdentifierException;
import com.soltano.licencing.exception.LicenseCheckException;

import java.io.File;
import java.text.SimpleDateFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LicenseLocationComposite extends Composite {

	/**
	 * Pattern for both date fields: two-digit month, two-digit day and four-digit year, separated
	 * by slashes.
	 */
	public static final String DATE_FORMAT = "MM/dd/yyyy";
	private Label labelLicenseFile = null;
	private Text textLicenseFile = null;
	private Button buttonLicenseFile = null;
	private Group groupLicenseInformation = null;
	private Label labelSystemIdentifier = null;
	private Text textSystemIdentifier = null;
	private Label labelStartDate = null;
	private Text textStartDate = null;
	private Label labelEndDate = null;
	private Text textEndDate = null;
	private Label label = null;

	public LicenseLocationComposite(Composite parent, int style) {
		super(parent, style);
		initialize();
	}
	
	private void initialize() {
		// gridData3 spans all three columns for the closing note; gridData lets the path field
		// take the spare width between its label and the Browse button.
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 3;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		labelLicenseFile = new Label(this, SWT.NONE);
		labelLicenseFile.setText(LicencingMessages.LicenseLocationComposite_LicenseLocation);
		textLicenseFile = new Text(this, SWT.BORDER);
		textLicenseFile.setLayoutData(gridData);
		// Fires on every edit, so each keystroke reloads and revalidates the file.
		textLicenseFile.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateGroupLicenseInformation();
			}
		});		
		buttonLicenseFile = new Button(this, SWT.NONE);
		buttonLicenseFile.setText(LicencingMessages.LicenseLocationComposite_Browse);
		buttonLicenseFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Shell shell = getShell();
				FileDialog fileDialog = new FileDialog(shell);
				fileDialog.setFilterExtensions(new String[] { "*.lic", "*.*" });
				fileDialog.setFilterNames(new String[] {
						LicencingMessages.LicenseLocationComposite_LicenseFiles,
						LicencingMessages.LicenseLocationComposite_AllFiles });
				fileDialog
						.setText(LicencingMessages.LicenseLocationComposite_SelectLicenseToLoad);
				// Starts the dialog on the current path when there is one.
				if (getLicenceFile().length() > 0) {
					fileDialog.setFileName(getLicenceFile());
				}
				String selectedFileName = fileDialog.open();
				// open returns null when the dialog is cancelled, leaving the path as it was; a
				// chosen path is set into the field and so triggers the refresh.
				if (selectedFileName != null) {
					textLicenseFile.setText(selectedFileName);
				}
			}
		});
		setLayout(gridLayout);
		// Children fill the three-column grid in creation order: the path row comes first, this
		// group takes the second row and the note created after it the third.
		createGroupLicenseInformation();
		setSize(new Point(323, 241));
		label = new Label(this, SWT.WRAP);
		label.setText(LicencingMessages.LicenseLocationComposite_LicenseWillNotBeMoved);
		label.setLayoutData(gridData3);

	}
	
	/**
	 * Validates the selected license file and shows its details.
	 */
	protected void updateGroupLicenseInformation() {
		String licenceFileName = textLicenseFile.getText();
		File licenseFile = new File(licenceFileName);
		// Error colours from an earlier file are cleared first, so only the current result is
		// highlighted.
		textSystemIdentifier.setBackground(ColorConstants.white);
		textStartDate.setBackground(ColorConstants.white);
		textEndDate.setBackground(ColorConstants.white);
		License license=null;
		try {
			license = new License(licenseFile);
			license.validate(LicenseTypes.All);
		} catch (LicenseCheckException e) {
			textSystemIdentifier.setText("");
			textSystemIdentifier.setEnabled(false);
			textStartDate.setText("");
			textStartDate.setEnabled(false);
			textEndDate.setText("");
			textEndDate.setEnabled(false);
			return;
		} catch (InvalidLicenseException e) {
			if (e instanceof InvalidSystemIdentifierException) {
				textSystemIdentifier.setBackground(ColorConstants.errorRed);
			} else {
				textStartDate.setBackground(ColorConstants.errorRed);
				textEndDate.setBackground(ColorConstants.errorRed);
			}
		}
		
		String systemIdentifier = license.getSystemIdentifier();
		// An identifier containing ':' or '-', such as "AB-12", is shown as it is; one with
		// neither, such as "ABC", shows [non-node-locked].
		if ( systemIdentifier.contains(":") || systemIdentifier.contains("-") ) {
			textSystemIdentifier.setText(systemIdentifier);
			textSystemIdentifier.setEnabled(true);
		} else {
			textSystemIdentifier.setText("[non-node-locked]");
			textSystemIdentifier.setEnabled(true);
		}
		
		// Dates are written only for a license that expires, both formatted with DATE_FORMAT.
		if ( license.expires() ) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			String startDate = format.format(license.getStartDate());
			textStartDate.setText(startDate);
			textStartDate.setEnabled(true);
			String endDate = format.format(license.getExpirationDate());
			textEndDate.setText(endDate);
			textEndDate.setEnabled(true);
		}
}
/**
	 * This method initializes groupLicenseInformation	
	 *
	 */
	private void createGroupLicenseInformation() {
		// The group has two columns, label then field, and spans all three columns of the parent;
		// each field takes the spare width of its row.
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalAlignment = GridData.FILL;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 3;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = false;
		groupLicenseInformation = new Group(this, SWT.NONE);
		groupLicenseInformation
				.setText(LicencingMessages.LicenseLocationComposite_LicenseInformation);
		groupLicenseInformation.setLayout(gridLayout3);
		groupLicenseInformation.setLayoutData(gridData3);
		labelSystemIdentifier = new Label(groupLicenseInformation, SWT.NONE);
		labelSystemIdentifier.setText(LicencingMessages.LicenseLocationComposite_SystemIdentifier);
		textSystemIdentifier = new Text(groupLicenseInformation, SWT.BORDER);
		// Read-only, and disabled until a loaded license enables it.
		textSystemIdentifier.setEditable(false);
		textSystemIdentifier.setEnabled(false);
		textSystemIdentifier.setLayoutData(gridData6);
		labelStartDate = new Label(groupLicenseInformation, SWT.NONE);
		labelStartDate.setText(LicencingMessages.LicenseLocationComposite_StartDate);
		textStartDate = new Text(groupLicenseInformation, SWT.BORDER);
		textStartDate.setEditable(false);
		textStartDate.setEnabled(false);
		textStartDate.setLayoutData(gridData);
		labelEndDate = new Label(groupLicenseInformation, SWT.NONE);
		labelEndDate.setText(LicencingMessages.LicenseLocationComposite_EndDate);
		textEndDate = new Text(groupLicenseInformation, SWT.BORDER);
		textEndDate.setEditable(false);
		textEndDate.setEnabled(false);
		textEndDate.setLayoutData(gridData8);

	}

	public String getLicenceFile() {
		return textLicenseFile.getText();
	}

	/**
	 * Returns the shown text, which is the placeholder rather than an identifier for a license
	 * that is not node-locked.
	 */
	public String getTextSystemIdentifier() {
		return textSystemIdentifier.getText();
	}

	/**
	 * Registers the listener for Modify events on the path field only, not on the composite;
	 * LicenseLocationPage uses this to revalidate on each change.
	 */
	public void addListener(Listener listener) {
		textLicenseFile.addListener(SWT.Modify, listener);
	}

	public void removeListener(Listener listener) {
		textLicenseFile.removeListener(SWT.Modify, listener);
	}

	/**
	 * Setting the text fires Modify, so this also refreshes the group and notifies added
	 * listeners.
	 */
	public void setLicenceFile(String textLicenceFile) {
		this.textLicenseFile.setText(textLicenceFile);
	}

}
