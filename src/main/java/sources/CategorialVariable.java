package sources;

import java.util.Arrays;

/**
* A Variable with a limited number of textual representations 
*/

public class CategorialVariable extends Variable
{
	private int count;
	private String[] textValues;
	/**
	 * caseCategories[i] is the index into categories of the category of case i.
	 */
	private int[] caseCategories;
	private String[] categories;

	public CategorialVariable(String[] workFile, int anzahl,String name,int identity)
	{ id=identity;
		this.textValues=workFile;
		count=anzahl;
		this.name=name;
		prepare();
	}
	
	/**
	 * Does not call prepare(), so categories and caseCategories stay null until prepare() is run.
	 */
	public CategorialVariable(String[] workFile, int anzahl,String name,int identity, int erzeuger)
	{ id=identity;
		this.textValues=workFile;
		count=anzahl;
		this.name=name;
	}

	
	// findet alle Kategorien und ordnet den Fällen ihre entsprechenden Zahlen zu
	public void prepare()
	{
		// At most one new category per case, so count slots always suffice.
		String[] c=new String[count];
		int le=0;
		int er;
		caseCategories=new int[count];
		
		for(int i=0;i<count;i++)
		{
			er=-1;
			for(int j=0;j<le;j++)
			{
				// Categories in c are distinct, so at most one j matches even without a break.
				if(textValues[i].equals(c[j]))er=j;
			}
			if (er==-1)
			{
				caseCategories[i]=le;
				c[le]=textValues[i];
				le++;
			}
			else
			{
				caseCategories[i]=er;
			}
		}
		categories=new String[le];
		System.arraycopy(c,0,categories,0,le);
	}

	public CategorialVariable(int[] workFile, int anzahl,String name,int identity)
	{ id=identity;
		
		this.count=anzahl;
		this.name=name;
		int er,le;
		textValues=new String[count];
		for(int i=0;i<count;i++) textValues[i]=""+workFile[i];
		er=-1; le=0;
		int[] hilfcat=new int[count];
		for(int i=0;i<count;i++)
		{
			er=-1;
			for(int j=0;j<le;j++)
			{
				if(workFile[i]==hilfcat[j])er=j;
			}
			if (er==-1)
			{
				hilfcat[le]=workFile[i];
				le++;
			}
		}
		int[] hcat=new int[le];
		System.arraycopy(hilfcat,0,hcat,0,le);
		// Sorting the ints before converting keeps numeric order: {10,9} sorts to {"9","10"},
		// where string sorting would give {"10","9"}.
		Arrays.sort(hcat);
		categories=new String[le];
		for(int i=0;i<categories.length;i++) categories[i]=""+hcat[i];
		caseCategories=new int[count];
		// {5,2,5} gives categories {"2","5"} and caseCategories {1,0,1}; both sides are built with
		// ""+int, so the string match is exact.
		for(int i=0;i<anzahl;i++)
		{
		for(int j=0;j<categories.length;j++)
			{
				if(categories[j].equals(textValues[i]))caseCategories[i]=j;
			}
		}
	}
	
	
	
	// Anzahl der Fälle
	public int getCount()
	{
	return count;
	}
	
	//Anzahl der Kategorien
	public int getCatsAnz()
	{
	return categories.length;	
	}
	
	
	// Namen aus Kategorien Nummer
	public String getNamefromCat(int i)
	{
		return categories[i];
	}
		   
	// Kategoriennummer eines bestimmten Falls
	public int getCatsValueFrom(int c)
	{
		return caseCategories[c];
	}
	
	
	
	
	//Bezeichner eines Wertes als String
	public String getTextualRepresentation(int i)
	{
		return textValues[i];
	}
	
	
	// Alle Wertbezeichner als Array
	public String[] getValues()
	{
	return textValues;
	}

	
		//boolean Array, in dem die entsprechingen Fälle true sind
	public boolean[] getPositionsfrom(String c)
	{int d=-1;
	boolean[] b;
	for(int i=0;i<categories.length;i++)
	{
		if(c.equals(categories[i]))
		{
		d=i;
		break;
		}
	}
	
	// An unknown name gives null, not an all-false array.
	if(d==-1) return null;
	b=new boolean[count];
	for(int i=0;i<count;i++)
	{
	if(caseCategories[i]==d)b[i]=true;
	else b[i]=false;
	}
	return b;
	}
	
	
		//Nummer einer Kategorie aus String, der ein Kategoriename ist
	public int getCatNumberFromName(String catName)
	{
	int r=-1;
	for(int i=0;i<categories.length;i++)
	{
	if (categories[i].equals(catName))
		{r=i;
		break;
		}
	}
	return r;
	}
	
		//boolean Array, in dem die entsprechingen Fälle true sind
	public boolean[] getPositionsfrom(int d)
	{boolean[] b;
	// Only indexes past the end give null; a negative index gives an all-false array, since case
	// categories are never negative.
	if(d>=categories.length)return null;
	b=new boolean[count];
	for(int i=0;i<count;i++)
	{
	if(caseCategories[i]==d)b[i]=true;
	else b[i]=false;
	}
	return b;
	}
	
	//Zahl der Fälle in den einzelnen Kategorien als Double-Array
	public double[] getCountsforCats()
	{
	// Counts are doubles so every overload returns the same array shape.
	double[] c=new double[categories.length];
	for(int i=0;i<count;i++)
	{
	c[caseCategories[i]]+=1;
	}
	return c;	
	}
	
	
	//Summe der Werte in einem stetigen Datenvektor, geordnet nach Kategorien als Double-Array
	public double[] getCountsforCats(ContinuousVariable var)
	{
	double[] c=new double[categories.length];
	for(int i=0;i<count;i++)
	{
	// var is indexed by case number and must hold at least count values.
	c[caseCategories[i]]+=var.getValueAt(i);
	}
	return c;	
	}
	
	//Zahl der ausgewählten Fälle in den einzelnen Kategorien als Double-Array
	public double[] getCountsforCats(Selectioner sel)
	{
	double[] c=new double[categories.length];
	for(int i=0;i<count;i++)
	{
	if(sel.isselected(i))c[caseCategories[i]]+=1;
	}
	return c;	
	}
	
	//Summe der Werte in einem stetigen Datenvektor, geordnet nach Kategorien als Double-Array, wenn im Selectioner "wahr" steht
	public double[] getCountsforCats(ContinuousVariable var, Selectioner sel)
	{
	double[] c=new double[categories.length];
	for(int i=0;i<count;i++)
	{
		if(sel.isselected(i)) c[caseCategories[i]]+=var.getValueAt(i);
	}
	return c;	
	}
	
	// die Fälle aus cases, die in Kategorie cat liegen; null, wenn keiner
	public int[] getCasesFromCat(int cat, int[] cases)
	{int[] zw=new int[cases.length];
	int[] erg;
	int k=0;
	for (int i=0;i<cases.length;i++)
	{
		if(caseCategories[cases[i]]==cat) {zw[k]=cases[i];
			k++;
		}
	}
	// No matching case gives null, not an empty array.
	if(k==0)return null;
	erg=new int[k];
	System.arraycopy(zw,0,erg,0,k);
	return erg;
	}
	

}
