/*
 * An internal frame that lists every value of one variable as text, ordered by the selectioner's
 * sort field. It keeps the list's selection in step with the data set's shared selection in both
 * directions. User clicks go out through lsl; outside selection and sort changes come in through
 * selectionChanged and sortingChanged. Those two methods detach lsl while they update the list, so
 * their own changes are not sent back. Closing the frame clears its entry in the data set's
 * open-frame flags.
 */
package sources.gui;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sources.LDataSet;
import sources.Variable;
import sources.tools.SelectionListener;

public class VarFrame extends SavePrintIntFrame implements SelectionListener
{
  Variable v;
  JList jList1 = new JList();
	LDataSet dat;
	/**
	 * True only while lsl is pushing the list selection out, so selectionChanged ignores the
	 * notification caused by that push.
	 */
	boolean vonmir = false;

  ListSelectionListener lsl = new ListSelectionListener()
  {
		public void valueChanged(ListSelectionEvent e)
    {
      // Waits until the user has finished adjusting, so the selection is sent once.
      if (!e.getValueIsAdjusting())
      {
				vonmir = true;
      	int[] h = jList1.getSelectedIndices();
      	// List positions are converted with fromorigintosorted here, the opposite direction to the
      	// fromsortedtoorigin conversion used when reading the shared selection into the list.
      	dat.getSelectioner().setSelection(dat.getSelectioner().fromorigintosorted(h));
				vonmir = false;
      }
		}
  };

  public VarFrame(Variable var, LDataSet data)
  {
    super(data.getJPEGSaver(),var.getName(), data);
    // Stores the single variable in the inherited vars array.
    vars = new Variable[1]; vars[0] = var;
    this.setFrameIcon(new ImageIcon(getClass().getResource("/Icons/ListVars.gif")));
    initComponents();
    v=var;
		dat = data;
		String[] texts = new String[var.getCount()];
		for ( int i=0; i<texts.length; i++)
			texts[i] = var.getTextualRepresentation(dat.getSelectioner().getSortFeld().feld[i]);
		jList1.setListData(texts);
    int[] h= dat.getSelectioner().getSelectedIndices();
    jList1.setSelectedIndices(dat.getSelectioner().fromsortedtoorigin(h));
    addComponent(jList1);
    setLocation(new Point(10,10));
    setSize(new Dimension(120,200));
    // Attached only after the initial selection is set, so building the frame does not push a
    // selection back.
    jList1.addListSelectionListener(lsl);
		setTitle(var.getName()+" #"+jList1.getModel().getSize());
  }

  private void initComponents()
  {//GEN-BEGIN:initComponents

    addInternalFrameListener(new javax.swing.event.InternalFrameListener()
    {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt)
      {
      }

      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
      {
      }

      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt)
      {
        formInternalFrameClosing(evt);
      }

      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt)
      {
      }

      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt)
      {
      }

      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt)
      {
      }

      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt)
      {
      }
    });

    pack();
  }//GEN-END:initComponents

  private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt)//GEN-FIRST:event_formInternalFrameClosing
  {//GEN-HEADEREND:event_formInternalFrameClosing
    for(int i=0; i<dat.getAnzVars(); i++)
			if (dat.getVar(i) == v)	{ dat.getOpenVarFrames()[i] = false; break;}
  }//GEN-LAST:event_formInternalFrameClosing

  public void selectionChanged(ListSelectionEvent e) 
  {
		if(vonmir) return;
    // Detached so that setting the list selection here does not fire lsl and resend the same
    // selection.
    jList1.removeListSelectionListener(lsl);
		int[] h= dat.getSelectioner().getSelectedIndices();
		jList1.setSelectedIndices(dat.getSelectioner().fromsortedtoorigin(h));
    jList1.addListSelectionListener(lsl);
	}


	public void sortingChanged(int ikk)
	{
		// Only a change passed as -1 rebuilds the list; any other value is ignored.
		if (ikk != -1) return;
    jList1.removeListSelectionListener(lsl);
		String[] texts = new String[v.getCount()];
		for ( int i=0; i<texts.length; i++)
			texts[i] = v.getTextualRepresentation(dat.getSelectioner().getSortFeld().feld[i]);
		jList1.setListData(texts);
  	int[] h= dat.getSelectioner().getSelectedIndices();
  	jList1.setSelectedIndices(dat.getSelectioner().fromsortedtoorigin(h));
    jList1.addListSelectionListener(lsl);
		setTitle(v.getName()+" #"+jList1.getModel().getSize());
	}

  public Variable getVariable() {return v;}

	public String[] save(boolean v)
	{
		// Returns the row texts in the order they are displayed.
		String[] c = new String[jList1.getModel().getSize()];
		for (int i=0; i<c.length; i++) c[i]=(String)jList1.getModel().getElementAt(i);
		return c;
	}

  public void actionP(String action, Object[] val1, int[] val2, double[] val3, SelectionListener sel){};

}
