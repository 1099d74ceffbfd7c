package com.soltano.licencing.actions;

import com.soltano.licencing.ILicenseProvider;
import com.soltano.licencing.XPConstants;
import com.soltano.licencing.wizard.InstallLicenseWizard;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This action implements workbench action delegate. The action proxy will
 * be created by the workbench and shown in the UI. When the user tries to use
 * the action, this delegate will be created and execution will be delegated to
 * it.
 * 
 * @see IWorkbenchWindowActionDelegate
 */
public class InstallLicenseAction implements IWorkbenchWindowActionDelegate {
	/**
	 * Set only by init(); run() needs it for the wizard dialog's parent shell.
	 */
	private IWorkbenchWindow window;

	public InstallLicenseAction() {
	}

	/**
	 * The action has been activated. Opens the license installation wizard.
	 * 
	 * @see IWorkbenchWindowActionDelegate#run
	 */
	public void run(IAction action) {
		// A new wizard is built on every run, so no page state carries over between uses.
		Shell shell = window.getShell();
		InstallLicenseWizard wizard = new InstallLicenseWizard();
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.open();
	}

	/**
	 * Selection in the workbench has been changed. Nothing to do here.
	 * 
	 * @see IWorkbenchWindowActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * No system resources are held, so nothing is disposed.
	 * 
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose() {
	}

	/**
	 * We will cache window object in order to be able to provide parent shell
	 * for the wizard dialog.
	 * 
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

	/**
	 * Filled once when the class loads and shared by every instance of this action.
	 */
	private static List<ILicenseProvider> licenseProviders = new LinkedList<ILicenseProvider>();

	static {
		// Each element's "provider" attribute is instantiated as an ILicenseProvider.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(XPConstants.XP_LICENSE_PROVIDERS);
		IExtension[] extensions = extensionPoint.getExtensions();
		for (IExtension extension : extensions) {
			IConfigurationElement[] configurationElements = extension.getConfigurationElements();
			for (IConfigurationElement configurationElement : configurationElements) {
				// A contribution that cannot be created or is not an ILicenseProvider is printed
				// and skipped, so the other providers still load.
				try {
					ILicenseProvider provider = (ILicenseProvider) configurationElement.createExecutableExtension(XPConstants.ATT_LICENSE_PROVIDER);
					licenseProviders.add(provider);
				} catch (CoreException e) {
					e.printStackTrace();
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
