/*
 * Forwards a window-close request to the owning LayoutDialog's closeDialog, which hides and
 * disposes it.
 */
package sources.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LayoutDialogWindowListener extends WindowAdapter
{
	private final LayoutDialog owner;

	LayoutDialogWindowListener(LayoutDialog owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent evt)
	{
		owner.closeDialog(evt);
	}
}
