package com.soltano.licencing.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the e-mail text that the user sends to Soltano to ask for a license.
 */
public class RequestLicenseComposite extends Composite {

	private Text textEmailContent = null;

	public RequestLicenseComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		textEmailContent = new Text(this, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
	}

	public String getEmailContent() {
		return textEmailContent.getText();
	}

	public void setEmailContent(String emailContent) {
		textEmailContent.setText(emailContent);
	}
}
