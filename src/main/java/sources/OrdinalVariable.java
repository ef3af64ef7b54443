/*
 * Holds integer observations and keeps a sorted copy for minimum, maximum and median, counting
 * distinct values once at construction. createFromCatVar builds one from categorial strings only
 * when every value is a whole number.
 */
package sources;

import java.util.Arrays;

/** Defines an ordinal variable (integers) */
public class OrdinalVariable extends Variable {
   private int[] v;
   private int l;
   int[] sortv;
   int catsanz=1;

   public OrdinalVariable(final int[] values, final int length, final String nam,final int identnr) {
           id=identnr;
           v=values;
           l=length;
           name=nam;
           // sortv is a sorted clone of the whole values array, not just the first length entries,
           // so v keeps its original order.
           sortv=values.clone();
           Arrays.sort(sortv);
           // values must hold at least one element. Example: {3,1,3,2} sorts to {1,2,3,3}, and the
           // loop below yields catsanz 3.
           int act=sortv[0];

           for(int i=1;i<sortv.length;i++)
           if(sortv[i]!=act)
           {
                catsanz++;
                act=sortv[i];
           }
    }

    public int getCount() {
           return l;
    }

    public int getCatsAnz() {
        return catsanz;
    }

    public String getTextualRepresentation(final int i) {
           return (""+v[i]);
    }

    public int getValueAt(final int i) {
           return v[i];
    }

    public int[] getValues() {
           return v;
    }

    /** returns null if variable is not an ordinal one!*/
    public static OrdinalVariable createFromCatVar(final CategorialVariable catVar) {
          final String[] c=catVar.getValues();
          final int l=catVar.getCount();
          final int[] erg=new int[l];

          boolean fehler=false;

          try{
              for(int i=0;i<l;i++) {
                   final double d=new Double(c[i]).doubleValue();

                   // Rejects fractions and values outside int range: 2.5 casts to 2, and 1e10
                   // casts to Integer.MAX_VALUE, so both differ from d; NaN also fails this test.
                   if(d!=(int) d) {
                      fehler=true;
                      break;
                   }
                   erg[i]=(int) d;
              }
          } catch(final Exception ee) {
              fehler=true;
          }

          if(fehler)return null;
          else return new OrdinalVariable(erg,l,catVar.getName(),catVar.getID());
    }


    public int getMinimum()
    {
            return sortv[0];

    }

    public int getMaximum()
    {
            return sortv[sortv.length-1];
    }


   public double getMedian()
   {
       if(sortv.length==0) return 0;
       else if(sortv.length%2==0) return (sortv[(sortv.length/2)]+sortv[(sortv.length/2)-1])/2D;
       else return sortv[sortv.length/2];
   }

    public ContinuousVariable convertToCont() {
        final double[] val=new double[l];

        for(int i=0;i<l;i++)
        val[i]=v[i];
        
        return new ContinuousVariable(val,l,-1,name,id);
    }

    public CategorialVariable convertToCat() {
          return new CategorialVariable(v,l,name,id);
    }
}
