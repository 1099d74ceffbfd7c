/*
 * Wizard page that shows a license-request email, filling it on first display with text built from
 * the system identifier, and counts as complete only while it is the current page.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.Licensor;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class RequestLicensePage extends WizardPage {

    private RequestLicenseComposite composite;

    protected RequestLicensePage(String pageName) {
        super(pageName);

        setTitle(LicencingMessages.RequestLicensePage_Title);
        setDescription(LicencingMessages.RequestLicensePage_Description);
    }

    @Override
    public void createControl(Composite parent) {
        composite = new RequestLicenseComposite(parent, SWT.NONE);
        setControl(composite);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // Fills the email only when it is empty, so text already present is kept when the page is
        // shown again; this assumes createControl has already set composite.
        if (composite.getEmailContent().length() == 0) {
            String systemIdentifier = Licensor.getSystemIdentifier();
            String emailContent = NLS.bind(
                    LicencingMessages.RequestLicensePage_EmailContent, systemIdentifier);
            composite.setEmailContent(emailContent);
        }
    }

    @Override
    public boolean isPageComplete() {
        // Completion follows whether this page is current, so the page reports itself incomplete
        // once the wizard moves away from it.
        return isCurrentPage();
    }
}
