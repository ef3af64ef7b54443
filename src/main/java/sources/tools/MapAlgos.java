package sources.tools;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 *  Simplification algortihms for polygon data
 *
 */
public class MapAlgos {

	/**
	 *  Search for neighbored polygons
	 *
	 * @param  map Geoobject to search neighbours for
	 * @return     vector holding points with neighbored indizees, start pol 1 ist 0
	 */
	public static Vector createNeighbors(GeoMap map) {
		// Every ordered pair (i, j) accepted by isNeighbor is added, including i == j if a polygon
		// counts as its own neighbour. Point.x holds i and Point.y holds j.
		Vector neighs = new Vector();
		for (int i = 0; i < map.getLength(); i++) {
			for (int j = 0; j < map.getLength(); j++) {
				if (map.getPolyFrom(i).isNeighbor(map.getPolyFrom(j)))
					neighs.addElement(new Point(i, j));
			}
		}
		return neighs;
	}
	/**
	 *  Douglas Ramer Peucker combined with nth point method
	 *
	 * @param  map Geoobject to analyze
	 * @param  eps distance value for dp
	 * @param  nth nth points for descartes method
	 * @param  art 0 means descartes, 1 means DOuglas Ramer Peucker
	 */

	public static void easeAlgo(GeoMap map, double eps, int nth, int art) {

		// Each outline is cut into runs of consecutive vertices sharing one neighbour: another
		// polygon holding both ends of an edge, or -1 if there is none. A run is simplified here
		// only if its neighbour has a higher index or is -1. The same result is also written into
		// that higher neighbour. Runs shared with a lower index were already written here when
		// that polygon was processed.
		for (int i = 0; i < map.getLength(); i++) {

			// for all polygons
			Poly2D pol = map.getPolyFrom(i);

			System.out.print("Polygon " + i + " before: " + pol.xk.length);

			// outside Polygon
			int begin = -1, end = -1, on = -2, close=-2,oldon=-1;
			// Polygons with fewer than four points are left unchanged.
			if (pol.xk.length >= 4) {// at least one triangle
				Vector oldons = new Vector();
				Vector edges = new Vector();
				Vector edgeb1 = new Vector();
				Vector edgeb2 = new Vector();
				Vector cuts = new Vector();
				for (int j = 0; j < pol.xk.length; j++) {
					// search for the neighbors of pol.xk[j][k]
					oldons = new Vector();
					for (int k = 0; k < map.getLength(); k++) {
						if (i != k) {
							Poly2D pol2 = map.getPolyFrom(k);
							if (pol2.contains(pol.xk[j], pol.yk[j])) {
								oldons.addElement(new Integer(k));
							}
						}
					}

					oldon = -1;
					if (oldons.size() > 0) {
						for (int k = 0; k < oldons.size(); k++) {
							Poly2D pol2 = map.getPolyFrom(((Integer) oldons.elementAt(k)).intValue());
							// Of the polygons holding point j, the first one that also holds point
							// j+1 (wrapping to 0) is the neighbour of that edge.
							if (pol2.contains(pol.xk[(j + 1) % pol.xk.length], pol.yk[(j + 1) % pol.xk.length])) {
								oldon = ((Integer) oldons.elementAt(k)).intValue();
								break;
							}
						}
					}
					if (oldon != on) {
						if (on != -2) {
							end = j + 1;
							double[] zx = new double[end - begin];
							System.arraycopy(pol.xk, begin, zx, 0, end - begin);
							double[] zy = new double[end - begin];
							System.arraycopy(pol.yk, begin, zy, 0, end - begin);
							edges.addElement(new Poly2D(zx, zy));
							// edgeb1 records the run's start and length in this polygon. edgeb2
							// records the neighbour's points nearest to the run's first and last
							// point.
							edgeb1.addElement(new Point(begin, end - begin));
							if (on != -1 && end - begin > 0) {
								Poly2D pol2 = map.getPolyFrom(on);
								edgeb2.addElement(new Point(pol2.nearest(zx[0], zy[0]), pol2.nearest(zx[zx.length - 1], zy[zx.length - 1])));
							}
							else
								edgeb2.addElement(new Point(0,0));
							cuts.addElement(new Integer(on));
							Poly2D er = easeLine(new Poly2D(zx, zy), eps, nth, art);
							// The first run is held back, since the last run may still continue it
							// across point 0.
							if (edges.size()>1&&(on > i || on == -1)) {
                                // insert immediately only, if its not the first edge
								pol.insertLineSegment(er, true, begin, end - begin);
								// After a run is replaced, j moves by the change in length so the
								// walk continues after the inserted points.
								j = j - end + begin + er.xk.length;
							}
						}
						on = oldon;
						begin = j;
						end = j;
						if (j==0)
							close = on;
					}
					else {
						end = j;
					}
				}
				end = pol.xk.length;
				// When the last run has the same neighbour as the first, it is put in front of the
				// first edge, so the joined run is handled once.
				if (close == on&&edges.size()>0&&end-begin>0) {
					double[] zx = new double[end - begin];
					System.arraycopy(pol.xk, begin, zx, 0, end - begin);
					double[] zy = new double[end - begin];
					System.arraycopy(pol.yk, begin, zy, 0, end - begin);
					Poly2D oly = (Poly2D) edges.elementAt(0);
					oly.insertLineSegment(new Poly2D(zx , zy ), true, 0, 0);
                    Point poi = (Point) edgeb1.elementAt(0);
					poi.x = begin;
					poi.y = oly.xk.length;
					if (on!=-1) {
						Point poi2 = (Point) edgeb2.elementAt(0);
						Poly2D pol2 = map.getPolyFrom(on);
						poi2.x = pol2.nearest(oly.xk[0], oly.yk[0]);
						poi2.y = pol2.nearest(oly.xk[oly.xk.length - 1], oly.yk[oly.xk.length - 1]);
					}
						Poly2D er = easeLine(oly, eps, nth, art);
						if (on > i||on==-1)
							pol.insertLineSegment(er, true, begin, oly.xk.length);
				}
				else {
					// With no edges, nr is i and nothing is inserted.
					int nr = edges.size() > 0 ? ((Integer) cuts.elementAt(0)).intValue() : i;
					if (nr > i || nr == -1) {// the first edge, which the last one does not join
						Poly2D first = (Poly2D) edges.elementAt(0);
						Poly2D er = easeLine(first, eps, nth, art);
						pol.insertLineSegment(er, true, 0, first.xk.length);
						// Replacing the first edge shifts later indices by the change in its
						// length.
						begin += er.xk.length - first.xk.length;
						end = pol.xk.length;
					}
					if (end-begin>0){
						// One slot more than the run, so point 0 closes the last edge.
						double[] zx = new double[end - begin + 1];
						System.arraycopy(pol.xk, begin, zx, 0, end - begin);
						double[] zy = new double[end - begin + 1];
						System.arraycopy(pol.yk, begin, zy, 0, end - begin);
						zx[end - begin] = pol.xk[0];
						zy[end - begin] = pol.yk[0];
						end++;
						edges.addElement(new Poly2D(zx, zy));
						edgeb1.addElement(new Point(begin, end - begin));
						if (on != -1) {
							Poly2D pol2 = map.getPolyFrom(on);
							edgeb2.addElement(new Point(pol2.nearest(zx[0], zy[0]), pol2.nearest(zx[zx.length - 1], zy[zx.length - 1])));
						}
						else
							edgeb2.addElement(new Point(0,0));
						cuts.addElement(new Integer(on));
						Poly2D er = easeLine(new Poly2D(zx, zy), eps, nth, art);
						if (on > i||on==-1)
							pol.insertLineSegment(er, true, begin, end - begin);
					}
				}
				int minus = 0;
				// save edges for neighbouring polygons with a higher index
				for (int j = edges.size() - 1; j >= 0; j--) {
					Poly2D edge = (Poly2D) edges.elementAt(j);
					Point poi = (Point) edgeb1.elementAt(j);

					// Only neighbours with a higher index get the edge. Lower ones were processed
					// earlier in the outer loop.
					int nr = ((Integer) cuts.elementAt(j)).intValue();
					Poly2D er = easeLine(edge, eps, nth, art);
					if (nr > i) {
						Poly2D poly2 = map.getPolyFrom(nr);
						Point poi2 = (Point) edgeb2.elementAt(j);
						// the run from poi2.y to poi2.x, both included, may wrap past point 0
						poly2.insertLineSegment(er, false, poi2.x + 1, (poi2.x - poi2.y + poly2.xk.length) % poly2.xk.length + 1);
					}

				}
				System.out.println(" after: " + pol.xk.length);
			}

		}

	}

	/**
	 *  reduce a linestring
	 *
	 * @param  line stringlinestring
	 * @param  eps max dist
	 * @param  nth take every nth point
	 * @param  art 0 means descartes, 1 means DOuglas Ramer Peucker
	 * @return     polygon
	 */
	public static Poly2D easeLine(Poly2D line, double eps, int nth, int art) {

		// With art 0, nth must be at least 1, since integer division by zero throws.
		if (art == 0) {
			if (line.xk.length <= 2)
				return new Poly2D(line.xk.clone(), line.yk.clone());
			else {
				int n1 = nth;
				// Keeps points 0, nth, 2*nth, ... and then the last point. Example: 10 points with
				// nth = 3 give 10 / 3 + 1 = 4 points, at indices 0, 3, 6 and 9.
				double[] zxk = new double[line.xk.length / n1 + 1];
				double[] zyk = new double[line.xk.length / n1 + 1];
				for (int i = 0; i < zxk.length - 1; i++) {
					zxk[i] = line.xk[n1 * i];
					zyk[i] = line.yk[n1 * i];
				}
				zxk[zxk.length - 1] = line.xk[line.xk.length - 1];
				zyk[zxk.length - 1] = line.yk[line.xk.length - 1];
				return new Poly2D(zxk, zyk);
			}
		}
		else {
			if (art == 1) {
				if (line.xk.length <= 2)
					return new Poly2D(line.xk.clone(), line.yk.clone());
				else {// desire approx
					Vector vec = new Vector();
					easeDP(line, eps, vec);
                    // The pieces share their end points, so each adds its length minus one and the
                    // final point is added once. Pieces of 2, 2 and 3 points give 1 + 1 + 1 + 2 =
                    // 5.
                    int len=1;
					for (int i=0;i<vec.size();i++){
						len+=((Poly2D)vec.elementAt(i)).xk.length-1;
					}
					double[] zx=new double[len];
					double[] zy=new double[len];
					int zaehl=0;
					for (int i=0;i<vec.size();i++){
						Poly2D p=((Poly2D)vec.elementAt(i));
						for (int j=0;j<p.xk.length-1;j++){
							zx[zaehl]=p.xk[j];
							zy[zaehl]=p.yk[j];
							zaehl++;
						}
						if (i==vec.size()-1){
							zx[zaehl]=p.xk[p.xk.length-1];
							zy[zaehl]=p.yk[p.xk.length-1];
						}
					}
					return new Poly2D(zx,zy);
				}
			}
			else
				// unknown method: polygon with one element
				return new Poly2D(new double[1], new double[1]);

		}

	}

	/**
	 *  Douglas reducing for line segments
	 *
	 * @param  beg origin segment
	 * @param  eps toleranz
	 * @param  vec vecvtor holding all new polygons which are dp
	 */
	public static void easeDP(Poly2D beg, double eps, Vector vec) {

		// Pieces of one or two points are kept whole.
		if (beg.xk.length < 3) {
			vec.add(new Poly2D(beg.xk,beg.yk));
			return;
		}

		Line2D line = new Line2D.Double(beg.xk[0], beg.yk[0], beg.xk[beg.xk.length - 1], beg.yk[beg.yk.length - 1]);
		int st = -1;
		double max = 0;
		// for all points
		if (beg.xk.length < 3) {
			return;
		}

		// for closed menas start point=end point
		if (beg.xk[0] == beg.xk[beg.xk.length - 1] && beg.yk[0] == beg.yk[beg.xk.length - 1]) {
			// A closed piece has start equal to end, so the chord has no length, and the distance
			// to the start point is used instead.
			Point2D poi = new Point2D.Double(beg.xk[0], beg.yk[0]);
			for (int i = 1; i < beg.xk.length - 1; i++) {
				if (poi.distance(beg.xk[i], beg.yk[i]) > eps && poi.distance(beg.xk[i], beg.yk[i]) > max) {
					st = i;
					max = poi.distance(beg.xk[i], beg.yk[i]);
				}
			}
		}
		else {
			for (int i = 1; i < beg.xk.length - 1; i++) {
				if (line.ptLineDist(beg.xk[i], beg.yk[i]) > eps && line.ptLineDist(beg.xk[i], beg.yk[i]) > max) {
					st = i;
					max = line.ptLineDist(beg.xk[i], beg.yk[i]);
				}
			}
		}
		// Only points strictly farther than eps cause a split. Otherwise only the two end points
		// remain.
		if (st == -1) {// no point mire distant tehn eps
			double[] xkk = {
					beg.xk[0], beg.xk[beg.xk.length - 1]
				};
			double[] ykk = {
					beg.yk[0], beg.yk[beg.xk.length - 1]
				};
			vec.add(new Poly2D(xkk, ykk));
		}
		else {
			// Point st ends the first half and starts the second. The first half recurses first,
			// so vec receives the pieces in order along the line.
			double[] l1x = new double[st + 1];
			double[] l1y = new double[st + 1];
			double[] l2x = new double[beg.xk.length - st];
			double[] l2y = new double[beg.xk.length - st];
			System.arraycopy(beg.xk, 0, l1x, 0, st + 1);
			System.arraycopy(beg.yk, 0, l1y, 0, st + 1);
			System.arraycopy(beg.xk, st, l2x, 0, beg.xk.length - st);
			System.arraycopy(beg.yk, st, l2y, 0, beg.xk.length - st);
			// int st is also at end and start, so that no hole will emerge
			easeDP(new Poly2D(l1x, l1y), eps, vec);
			easeDP(new Poly2D(l2x, l2y), eps, vec);
		}
	}

	public static void main(String[] args) {
		GeoMap geo = GeoMap.createMap("c:\\PolyAugsburgRegio.txt", null);
		if (args.length == 0)
			easeAlgo(geo, 200, 5, 1);
		else
			easeAlgo(geo, new Double(args[0]).doubleValue(), new Integer(args[1]).intValue(), new Integer(args[2]).intValue());
		geo.saveMap("c:\\ergdp.txt");
	}
}
