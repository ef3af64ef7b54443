/*
 * Tracks which rows of a data set are selected, a row order for the whole data set, a category
 * order per variable, and an undo history over all of these. Public setters change the state and
 * append a snapshot to undovec through undoupdate, undoupdate2 or undoupdate3. They then notify
 * every registered SelectionListener and mark the owner undoable. Undo, redo and gend move the
 * wobinich index through undovec and reapply snapshots through private setters, which notify
 * listeners but record nothing.
 */
package sources;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

import sources.tools.SelectionListener;
import sources.tools.SortFeld;

public class Selectioner {
	
	boolean[] issel;
	Vector queue;
	// undo history: holds selection arrays as well as SortFeld snapshots
	Vector undovec= new Vector();
	// current position in the undo history
	int wobinich;
	/**
	 * Row order for the whole data set; its id is -1, which setSortFeld and setSortFeld2 use to
	 * tell it from the per-variable orders.
	 */
	SortFeld sortfeld;
	/**
	 * One entry per variable, by position: variables of type 2 share the global sortfeld, and the
	 * others get their own SortFeld sized by their category count.
	 */
	Vector catsortf=new Vector();
	LDataSet dat;
	
	/**
	 * Entry 0 of the history is a copy of the empty selection and is never removed, because the
	 * undoupdate methods only truncate above wobinich.
	 */
	public Selectioner(int size,LDataSet data){
		issel=new boolean[size];
		sortfeld=new SortFeld(size,-1);
		undovec.addElement(getSelected().clone());
		wobinich=0;
		queue=new Vector();
		dat=data;
		for(int i1=0;i1<data.getAnzVars();i1++){
			if(data.getVarType(i1)==2){
				catsortf.addElement(sortfeld);
			} else {
				if(data.getVarType(i1)==0){
					int k=((CategorialVariable)data.getVar(i1)).getCatsAnz();
					SortFeld sf=new SortFeld(k,i1);
					catsortf.addElement(sf);
				} else {
					int k=((OrdinalVariable)data.getVar(i1)).getCatsAnz();
					SortFeld sf=new SortFeld(k,i1);
					catsortf.addElement(sf);			
				}
			}
		}
	}
	
	public SortFeld getSortfeldforVar(int id){
		return (SortFeld)catsortf.elementAt(id);
	}
	
	/**
	 * Reads the last variable, so call it only after the new variable has been appended to the
	 * data set; that SortFeld's id is the variable's getID, not its position.
	 */
	public void newVariableAdded(){
		if(dat.getVarType(dat.getAnzVars()-1)==2){
			catsortf.addElement(sortfeld);
		} else {
			if(dat.getVarType(dat.getAnzVars()-1)==0){
				int k=((CategorialVariable)dat.getVar(dat.getAnzVars()-1)).getCatsAnz();
				SortFeld sf=new SortFeld(k,dat.getVar(dat.getAnzVars()-1).getID());
				catsortf.addElement(sf);
			} else {
				int k=((OrdinalVariable)dat.getVar(dat.getAnzVars()-1)).convertToCat().getCatsAnz();
				SortFeld sf=new SortFeld(k,dat.getVar(dat.getAnzVars()-1).getID());
				catsortf.addElement(sf);			
			}
		}
	}
	
	public void variableRemoved(int id){
		catsortf.removeElementAt(id);
	}
		
	public boolean isselected(int i){
		return issel[i];
	}
	
	public void setSelected(int i){
		issel[i]=true;
		undoupdate();
		fireChange();
	}
	
	public void setNonSelected(int i){
		issel[i]=false;
		undoupdate();
		fireChange();
	}
		
	public boolean[] getSelected(){
		return issel;
	}
	
	public int getLength(){
		return issel.length;
	}
	
	public void setSelection(boolean[] iss){
		issel=iss;
		undoupdate();
		fireChange();
	}
			
	public void setAllSelected(){
		Arrays.fill(issel,true);
		undoupdate();
		fireChange();
	}
	
	public int getSelectedCounts(){
		int d=0;
		for(int i1=0;i1<issel.length;i1++){
			if(issel[i1]) d++;
		}
		return d;
	}
	
	/**
	 * Clears every flag first; duplicate indices are harmless, but an out-of-range index throws
	 * after the clearing, before any history entry or notification.
	 */
	public void setSelection(int[] iss){
		for(int i=0;i<issel.length;i++){
			issel[i]=false;
		}
		for(int i=0;i<iss.length;i++){
			issel[iss[i]]=true;
		}
		undoupdate();
		fireChange();
	}	
	
	/**
	 * For flags true, false, true the result is 0, 2.
	 */
	public int[] getSelectedIndices(){
		int[] c=new int[issel.length];
		int j=0;
		for(int i=0;i<issel.length;i++){
			if(issel[i]){ c[j]=i;
			j++;}
		}
		int[] erg=new int[j];
		System.arraycopy(c,0,erg,0,j);
		return erg;
	}
												
	public void addSelectionListener(SelectionListener l){
		queue.addElement(l);
	}
	
	public void removeSelectionListener(SelectionListener l){
		queue.removeElement(l);
	}
	
	private void setSelection2(boolean[] iss){
		issel=iss.clone();
		fireChange();
	}
	
	private void setSelected2(int i){
		issel[i]=true;
		fireChange();
	}
	
	private void setNonSelected2(int i){
		issel[i]=false;
		fireChange();
	}
	
	private void fireChange(){
		for(int i=0;i<queue.size();i++){
			((SelectionListener)queue.elementAt(i)).selectionChanged(new ListSelectionEvent(this,0,issel.length,false));
		}	
		dat.owner.setUndoable();
	}
	
	private void fireChange2(){
		for(int i=0;i<queue.size();i++){
			((SelectionListener)queue.elementAt(i)).sortingChanged(-1);
		}	
		dat.owner.setUndoable();
	}
	
	private void fireChange3(int var){
		for(int i=0;i<queue.size();i++){
			((SelectionListener)queue.elementAt(i)).sortingChanged(var);
		}	
		dat.owner.setUndoable();
	}
			
	public String toString(){
		String a=new String();
		for(int i=0;i<issel.length;i++){
			a+=" "+issel[i];
		}
		return a;
	}
		
	
	/**
	 * Drops redo entries above wobinich before appending; with five entries and wobinich 2,
	 * entries 3 and 4 go, the new snapshot lands at 3 and wobinich becomes 3.
	 */
	private void undoupdate(){
		if(wobinich+1!=undovec.size()){
			for(int i=wobinich+1;i<undovec.size();){
				undovec.removeElementAt(i);
			}
		}
		undovec.addElement(getSelected().clone());	
		wobinich++;
	}
	
	private void undoupdate2(){
		if(wobinich+1!=undovec.size()){
			for(int i=wobinich+1;i<undovec.size();){
				undovec.removeElementAt(i);
			}
		}
		undovec.addElement(sortfeld.clone());
		wobinich++;
	}
	
	public void undoupdate3(int var){
		if(wobinich+1!=undovec.size()){
			for(int i=wobinich+1;i<undovec.size();){
				undovec.removeElementAt(i);
			}
		}
		undovec.addElement(((SortFeld)catsortf.elementAt(var)).clone());
		wobinich++;
	}
	
	/**
	 * At wobinich 1, ganf resets everything and sets wobinich to 0, so the second branch is
	 * skipped. Otherwise the state from before the undone entry is reapplied, not the entry
	 * itself; only one of the two casts succeeds, and the other's exception is swallowed.
	 */
	public void undo(){
		if(wobinich==1) ganf();
		if(wobinich>1){
			Object o=undovec.elementAt(wobinich);
			wobinich--;
			Object before=stateBefore(o);
			try{
			setSelection2((boolean[])before);
			} catch (Exception e){}
			try{
				setSortFeld2((SortFeld)before);
			} catch(Exception e){}
			
		}
	}
	
	// what the undone step o changed, as it was before: the last earlier entry of its kind, else the start
	private Object stateBefore(Object o){
		for(int i=wobinich;i>=0;i--){
			Object u=undovec.elementAt(i);
			if(o instanceof boolean[] && u instanceof boolean[]) return u;
			if(o instanceof SortFeld && u instanceof SortFeld && ((SortFeld)u).id==((SortFeld)o).id) return u;
		}
		// A selection search always finds entry 0, so only a SortFeld with no earlier entry of its
		// id gets here; it receives a fresh SortFeld of the same length and id.
		return new SortFeld(((SortFeld)o).feld.length,((SortFeld)o).id);
	}
	
	/**
	 * Reapplies the entry itself, because each entry holds the state after its step.
	 */
	public void redo(){
		if(wobinich<undovec.size()-1){
			wobinich++;
			try{
			setSelection2((boolean[])undovec.elementAt(wobinich));
			} catch (Exception e){}
			try{
				setSortFeld2((SortFeld)undovec.elementAt(wobinich));
			} catch (Exception e){}
			
		}
	}
	
	/**
	 * Jumps to the newest entry and reapplies only that snapshot.
	 */
	public void gend(){
		wobinich=undovec.size()-1;
		try{
		setSelection2((boolean[])undovec.elementAt(wobinich));
		} catch (Exception e){}
		try{
			setSortFeld2((SortFeld)undovec.elementAt(wobinich));
		} catch (Exception e){}
		
	}
	
	/**
	 * Rebuilds the starting state without clearing undovec, so redo still works afterwards;
	 * listeners hear about the selection, the global order and each variable's order.
	 */
	public void ganf(){
		wobinich=0;
		int l=issel.length;
		issel=new boolean[l];
		sortfeld=new SortFeld(l,-1);
		catsortf.removeAllElements();
		for(int i1=0;i1<dat.getAnzVars();i1++){
			if(dat.getVarType(i1)==2){
				catsortf.addElement(sortfeld);
			} else {
				if(dat.getVarType(i1)==0){
					int k=((CategorialVariable)dat.getVar(i1)).getCatsAnz();
					SortFeld sf=new SortFeld(k,i1);
					catsortf.addElement(sf);
				} else {
					int k=((OrdinalVariable)dat.getVar(i1)).convertToCat().getCatsAnz();
					SortFeld sf=new SortFeld(k,i1);
					catsortf.addElement(sf);			
				}
			}
		}
		fireChange();
		fireChange2();
		for(int j=0;j<dat.getAnzVars();j++){
			fireChange3(j);
		}
	}
	
	/**
	 * Passes a new inverted array to setSelection, so the whole inversion is one undo step.
	 */
	public void toggle(){
		boolean[] bs=new boolean[getLength()];
		for(int i=0;i<getLength();i++){
			if(isselected(i)) bs[i]=false;
			else bs[i]=true;
		}
		setSelection(bs);
	}
	
	/**
	 * Finds the variable's class by trying the ordinal, continuous and categorial casts in turn;
	 * the first that does not throw sorts sortfeld.feld. If all three throw, the unchanged order
	 * is still recorded and announced.
	 */
	public void sort(Variable v,boolean upwards){
		boolean fehler=true;
		try{
			Utils.quicksort1(0,v.getCount()-1,((OrdinalVariable)v).getValues(),sortfeld.feld,upwards);
			fehler=false;
			undoupdate2();
			fireChange2();
			return;
		} catch (Exception e){}
		try{
			Utils.quicksort2(0,v.getCount()-1,((ContinuousVariable)v).getValues(),sortfeld.feld,upwards);
			undoupdate2();
			fireChange2();
			return;
		} catch (Exception e2){
			fehler=true;
		}
		
		try{
			Utils.quicksort3(0,v.getCount()-1,((CategorialVariable)v).getTextualRepresentations() ,sortfeld.feld,upwards);
			undoupdate2();
			fireChange2();
			return;
		} catch (Exception e2){
			fehler=true;
		}
		
		
		undoupdate2();
		fireChange2();
		
	}
	
	/**
	 * For id -1 the argument itself becomes the global order; otherwise only its feld array goes
	 * into the SortFeld already held in catsortf.
	 */
	public void setSortFeld(SortFeld sf){
		if(sf.id==-1){
			sortfeld=sf;
			undoupdate2();
			fireChange2();
		} else {
			SortFeld stf=(SortFeld)catsortf.elementAt(sf.id);
			stf.feld=sf.feld;
			undoupdate3(sf.id);
			fireChange3(sf.id);
		}
	}
	
	/**
	 * Counterpart of setSortFeld for undo and redo: it notifies listeners but adds no history
	 * entry.
	 */
	private void setSortFeld2(SortFeld sf){
		if(sf.id==-1){
			sortfeld=(SortFeld)sf.clone();
			fireChange2();
		} else {
			SortFeld stf=(SortFeld)catsortf.elementAt(sf.id);
			stf.feld=sf.feld.clone();
			fireChange3(sf.id);
		}
	}
	
	public SortFeld getSortFeld(){
		return sortfeld;
	}
	
	public static void main(String[] args){
		int[] c={4,3,5,1,2,7,8};
		for(int i=0;i<c.length;i++){
			System.out.print(" "+c[i]);
		}
	}
	
	/**
	 * Maps each original row index through sortfeld.feld; for example, index 2 becomes feld[2].
	 */
	public int[] fromorigintosorted(int[] c){
		int[] a=new int[c.length];
		for(int i=0;i<a.length;i++){
			a[i]=sortfeld.feld[c[i]];
		}
		return a;
	}
	
	/**
	 * Inverts that mapping by a linear search for each value; a value missing from feld leaves 0
	 * in its slot.
	 */
	public int[] fromsortedtoorigin(int[] c){
		int[] a=new int[c.length];
		for(int i=0;i<a.length;i++){
			for(int j=0;j<sortfeld.feld.length;j++){
				if(sortfeld.feld[j]==c[i]){
					a[i]=j;
					break;
				}
			}
		}
		return a;
	}
	
	/**
	 * Forwards the action to each listener without touching the selection, the orders or the
	 * history.
	 */
	public void processAction(String text,Object[] objs,int[] indizes,double[] werte,SelectionListener sender){
		for(int i=0;i<queue.size();i++){
			((SelectionListener)queue.elementAt(i)).actionP(text,objs,indizes,werte,sender);
		}
	}

	/**
	 * Undo is possible above entry 0, and redo below the last entry.
	 */
	public boolean undoposs(){
		if(wobinich==0)return false;
		return true;
	}

	public boolean redoposs(){
		if(wobinich==undovec.size()-1) return false;
		return true;
	}


}
