/*
 * Stores one numeric value per case with a display precision, and keeps a sorted copy for minimum,
 * maximum, median and quartile-range lookups. Mean and standard deviation read the unsorted array.
 * Text output rounds each value to gen significant digits, unless gen is -1. A static factory
 * turns a categorical variable's text values into numbers and returns null if any of them fails to
 * parse.
 */
package sources;

/**
 * A stetige Variable
 
 */

public class ContinuousVariable extends Variable
{
   
    private double[] values; // die Werte
    private int count; // Anzahl der Werte
    private int gen;  // Genauigkeit in Zehnerpotenzen + /-
    private double[] sortedValues;
    
    public ContinuousVariable(double[] x, int count, int genauigkeit, String beschriebung, int kennung)
    {  id=kennung;
    	values=x;
     this.count=count;
   	  gen=genauigkeit;
   	  name=beschriebung;
   	  // The sorted copy is made only here, so later changes to values or to the caller's array do
   	  // not reach the order statistics.
   	  sortedValues=values.clone();
	  java.util.Arrays.sort(sortedValues);
    }
    

    

    // die Anzahl der Fälle
    public int getCount(){return count;}
    
    // Wertrepräsentierung als Text
    public String getTextualRepresentation(int i)
    {
    	if(gen==-1) return ""+values[i];
    	else	  return ""+createAufString(values[i]);
    	
    }
    
    // Zahlenwert als double
    public double getValueAt(int i){return values[i];}
    
    // Werte als double Array
    public double[] getValues(){return values;}
    
    // Genauigkeit
    public int getGen(){return gen;}
    // Setzt die Genauigkeit auf einen bestimmten Wert
	public void setGen(int genauigkeit)
	{
		gen = genauigkeit;
	}
	
	/**
	 * Rounds to gen significant digits. With gen 2, 1234 gives i 2, then 12.34 rounds to 12 and
	 * becomes 1200. With gen 2, 0.0456 reaches i 3 in the second loop, then 45.6 rounds to 46 and
	 * becomes 0.046.
	 */
	private double createAufString(double val)
	{
		boolean isneg=false;
		if(val<0) isneg=true;
		double v=Math.abs(val);
		// 0 lässt sich nicht runden, die Schleifen unten würden nie enden
		if(v==0) return val;
		int i=0;
		while(v>=Math.pow(10.0,i+gen)) i++;
		if(i!=0)
		{
			v=v/Math.pow(10.0,i);
			v=Math.round(v);
			v=v*Math.pow(10.0,i);
			if(isneg) return -v;
			else return v;
		}
		while(v<Math.pow(0.1,i+1-gen)) i++;
		v=v*Math.pow(10.0,i);
		v=Math.round(v);
		v=v/Math.pow(10.0,i);
		if(isneg) return -v;
		else return v;
	}
	
	
	public static  ContinuousVariable createFromCatVar(CategorialVariable catVar)
    {  String[] c=catVar.getValues();
   	  int count=catVar.getCount();
   	  double[] erg=new double[count];
   	  boolean fehler = false;
   	  try
   	  {for(int i=0;i<count;i++)
   	  {
   	  // One entry that fails to parse ends the loop, and the method returns null instead of a
   	  // partial variable.
   	  erg[i]=new Double(c[i]).doubleValue();
   	  }
		} catch(Exception ee){fehler = true;}
   	  
   	  if(fehler) return null; 
   	  
   	  // Precision -1 makes the text output show the values unrounded.
   	  return new ContinuousVariable(erg, count, -1, catVar.getName(), catVar.getID());
   	  }
		
		public double getMinimum()
		{
		
		return sortedValues[0];
		}
		public double getMaximum()
		{
		
		return sortedValues[sortedValues.length-1];
		}
		public double getMedian()
	{
		
		if (sortedValues.length==0)return 0;
		if(sortedValues.length%2==0)
		{
		// An even length averages the two middle values; length 4 uses indices 1 and 2.
		return (sortedValues[sortedValues.length/2]+sortedValues[sortedValues.length/2-1])/2.0;
		}
			return sortedValues[sortedValues.length/2];
		}
		public double getMean()
		{
		double c=0;
		for (int i=0;i<values.length;i++)
		{
		c=c+values[i];
		}
		return c/values.length;
		}

		public double getSigma()
	{
		if (sortedValues.length<2) return 0;
		double m=getMean();
		double c=0;
		for(int i=0;i<values.length;i++)
		{
			c=c+(values[i]-m)*(values[i]-m);
		}
		// Divides by n-1 for the sample standard deviation.
		return Math.sqrt(c/(values.length-1));
		}
		
		public double getIRQ()
	{
		if (sortedValues.length<3) return getMaximum()-getMinimum();
		
		// Quartiles are picked by index; length 8 uses indices 2 and 6.
		double uQ=sortedValues[sortedValues.length/4];
		double oQ=sortedValues[(int)Math.round((double)(sortedValues.length)*3.0/4.0)];
		return oQ-uQ;
		}

	public double[] getSortv()
	{
	return sortedValues;
	}
}
