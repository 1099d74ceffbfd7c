/*
 * Wizard page that offers one radio button per contributed license wizard, plus a fixed button for
 * requesting a license, and records which wizard was picked. Providers are loaded once per class
 * load from the extension point named by XPConstants.XP_LICENSE_PROVIDERS. Each contributed button
 * holds its wizard as widget data, and its listener copies that into selectedWizard.
 * InstallLicenseWizard reads the choice through getWizardChoice: null leads to the request page,
 * anything else makes Finish open the chosen wizard.
 */
package com.soltano.licencing.wizard;

import com.soltano.licencing.ILicenseWizardProvider;
import com.soltano.licencing.LicencingMessages;
import com.soltano.licencing.XPConstants;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LicenseChoicePage extends WizardPage {

	private IWizard selectedWizard;
	private static final String EMPTY_STRING = "";

	private static List<ILicenseWizardProvider> wizardProviders = new LinkedList<ILicenseWizardProvider>();

	static {
		// Every configuration element of every extension is asked for the class under
		// XPConstants.ATT_WIZARD_PROVIDER; one that cannot be created or is not an
		// ILicenseWizardProvider is printed and skipped, and the loop goes on.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(XPConstants.XP_LICENSE_PROVIDERS);
		IExtension[] extensions = extensionPoint.getExtensions();
		for (IExtension extension : extensions) {
			IConfigurationElement[] configurationElements = extension.getConfigurationElements();
			for (IConfigurationElement configurationElement : configurationElements) {
				try {
					wizardProviders.add((ILicenseWizardProvider) configurationElement.createExecutableExtension(XPConstants.ATT_WIZARD_PROVIDER));
				} catch (CoreException e) {
					e.printStackTrace();
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	protected LicenseChoicePage(String pageName) {
		super(pageName);
		setTitle(LicencingMessages.LicenseChoicePage_Title);
		setDescription(LicencingMessages.LicenseChoicePage_Description);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(composite);
		createDynamicRadioButtons(composite);
		createStaticRadioButton(composite);
		setControl(composite);
	}

	private void createDynamicRadioButtons(Composite parent) {
		// A provider is shown only if it returns a wizard and a non-empty description; getWizard
		// is called each time these controls are built.
		for (ILicenseWizardProvider wizardProvider : wizardProviders) {
			String description = wizardProvider.getDescription();
			IWizard wizard = wizardProvider.getWizard();
			if (wizard != null) {
				if (description != null && !description.equals(EMPTY_STRING)) {
					Button button = new Button(parent, SWT.RADIO);
					button.setText(description);
					button.setData(wizard);
					button.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							Object source = e.getSource();
							if (source instanceof Button) {
								Button button = (Button) source;
								selectedWizard = (IWizard) button.getData();
								LicenseChoicePage.this.setPageComplete(true);
							}
						}
					});
				}
			}
		}
	}

	private void createStaticRadioButton(Composite parent) {
		final Button button = new Button(parent, SWT.RADIO);
		button.setText("Request a License from Soltano");
		// Selected without firing an event, which agrees with selectedWizard starting as null.
		button.setSelection(true);	// default choice.
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Object source = e.getSource();
				if (source instanceof Button) {
					Button button = (Button) source;
					// No data was ever set on this button, so getData gives null and the choice
					// becomes the request path.
					selectedWizard = (IWizard) button.getData();
					LicenseChoicePage.this.setPageComplete(true);
				}
			}
		});
	}

	public IWizard getWizardChoice() {
		return selectedWizard;
	}

	public IWizardPage getNextPage() {
		// With no sub-wizard chosen the request page follows; otherwise null makes this the last
		// page, leaving Finish as the way on.
		if (getWizardChoice() == null) {
			return getWizard().getPage(InstallLicenseWizard.REQUEST_LICENSE_PAGE);
		} else {
			return null;
		}
	}
	
	
	
}
