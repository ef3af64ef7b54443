/*
 * Forwards a window-close request to the owning LayoutBuilder's closeDialog, which hides and
 * disposes the dialog.
 */
package sources.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LayoutBuilderWindowListener extends WindowAdapter
{
	private final LayoutBuilder owner;

	LayoutBuilderWindowListener(LayoutBuilder owner)
	{
		this.owner = owner;
	}

	public void windowClosing(WindowEvent evt)
	{
		owner.closeDialog(evt);
	}
}
