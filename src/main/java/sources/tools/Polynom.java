package sources.tools;

import sources.ContinuousVariable;

//klasse, um Polynome darzustellen und Interpolationen hierfuer
//durchzufuehren

public class Polynom {
    /**
     * Coefficients in ascending powers: p[i] multiplies x^i. For example, p = 1,2,3 at x=2 gives
     * 1+4+12=17.
     */
    public double[] p;

    public Polynom(double[] pi) {
        p=pi;
    }

    public double getYVal(double x) {
	//Gibt Y Wert von Polynom zurueck
	double buffer=0;

	for (int i=0;i<p.length;i++) {
	    buffer+=Math.pow(x,i)*p[i];
	}

	return buffer;
    }

    private static double betrag(double n) {
	//Interne statische Methode zur Betragsbestimmung
	if	(n<0) return(-n);
	else return(n);
    }

    private static double summe_rueckwaerts(int n, int j,double[][] a, double[] b) {
	//Interne statische Methode fuer Gauss/Givens

	double sum=0;

	for (int k=j+1;k<n;k++) {
	    sum=sum+a[j][k]*b[k];
	}

	return(sum);
    }

    /**
     * Solves the upper triangle in place in b; only an exact zero on the diagonal fails.
     */
    private static boolean rueckwaerts(int n, double[][] a, double[] b) {
	//Interne statische Methode fuer Gauss/Givens, false bei Rang kleiner n

	int k=0;
	int j;
	if (a[n-1][n-1]==0) {
	    System.out.println("Die Matrix hat nicht Rang n!\n");
	    return false;
	} else {
	    k=k+1;
	    b[n-1]=b[n-1]/a[n-1][n-1];

	    for (j=n-2;j>=0;j--) {
		if (a[j][j]==0) {
		    System.out.println("Die Matrix hat nicht Rang n!\n");
		    return false;
		} else {
		    b[j]=(b[j]-summe_rueckwaerts(n,j,a,b))/a[j][j];
		    k++;
		}
	    }
	}
	return true;
    }

    /**
     * Zeroes everything below the diagonal with rotations of neighbouring rows, working bottom up
     * in each column, and applies the same rotations to b. The ratio is taken against the larger
     * entry so that it stays within 1.
     */
    private static void givens(int m, int n, double[][]a, double[]b) {
	//Interne statische Methode fuer givens

	for (int i=0;i<n;i++) {
	    for (int j=m-1;j>i;j--) {
		double s,c,pi;

		if (a[j][i]==0) continue; //schon null, keine Drehung noetig
		if (betrag(a[j][i])>betrag(a[j-1][i])) {
		    pi=a[j-1][i]/a[j][i];
		    s=1/Math.sqrt(1+Math.pow(pi,2));
		    c=s*pi;
		} else {
		    pi=a[j][i]/a[j-1][i];
		    c=-1/Math.sqrt(1+Math.pow(pi,2));
		    s=c*pi;
		}

		for (int k=i;k<n;k++) {//Betroffene Zeilenanteile aktualisieren
		    double buf_1;
		    buf_1=a[j-1][k];
		    a[j-1][k]=a[j-1][k]*c+a[j][k]*s;
		    a[j][k]=-buf_1*s+a[j][k]*c;
		}

		//Betroffene b-Elemente aktualisieren
		double  buf_2;
		buf_2=b[j-1];
		b[j-1]=b[j-1]*c+b[j]*s;
		b[j]=-buf_2*s+b[j]*c;
	    }
	}
    }

    /**
     * Least-squares fit on an x.getCount() by n matrix of powers. It needs at least n points, and
     * with exactly n points it interpolates.
     */
    public static Polynom interPol(ContinuousVariable x,ContinuousVariable y, int n) {
	//Fuehrt Polynom-interpolation mit Polynom vom Grad n-1 durch,
	//null bei Rang kleiner n

	//Matrixelemente initiieren
	double[][] a;

	a=new double[x.getCount()][n];

	for (int i=0;i<x.getCount();i++) {
	    for (int j=0;j<n;j++) {
		a[i][j]=Math.pow(x.getValueAt(i),j);
	    }
	}

	//Variablen zum Errechnen des Polynoms
	double[] b;

	b=new double[x.getCount()];
	for (int i=0;i<x.getCount();i++) {
	    b[i]=y.getValueAt(i);
	}

	givens(x.getCount(), n, a, b);
	if (!rueckwaerts(n,a,b)) return null;

	//Werte uebergeben
	double[] z;

	z=new double[n];

	for (int i=0;i<n;i++) {
	    z[i]=b[i];
	}//Polynom wurde errechnet

	//Mresultat zurueckgeben
	return new Polynom(z);

    }
}
