/*
 * Popup menu that lists strings as disabled, unselectable items and repaints their area in a given
 * background color. Each constructor adds one item per string and adds up their preferred heights,
 * plus 5, in h. The title constructor also sets t, and the third constructor appends extra
 * components after the listed items, which are not counted in h.
 */
package sources.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class QueryDisplay extends JPopupMenu {
    
    /** Creates a new instance of QueryDisplay */
    public QueryDisplay(int x,int y,JComponent parent,String[] dats, Color bgrColor,String title)
    {
        super(title);
        d=dats;
        t=true;
        for(int i=0;i<dats.length;i++)
        {
            JMenuItem m=new JMenuItem(d[i]);
            h+=m.getPreferredSize().height;
            m.setEnabled(false);
            add(m);
        }
        col=bgrColor;
        h+=5;
    }
    
    public QueryDisplay(int x,int y,JComponent parent,String[] dats, Color bgrColor)
    {        
        d=dats;
        for(int i=0;i<dats.length;i++)
        {
            JMenuItem m=new JMenuItem(d[i]);
            h+=m.getPreferredSize().height;
            m.setEnabled(false);
            add(m);
        }
        col=bgrColor;
        h+=5;
    }
    
    public QueryDisplay(int x,int y,JComponent parent,String[] dats, Color bgrColor,JComponent[] menu)
    {        
        d=dats;
        for(int i=0;i<dats.length;i++)
        {
            JMenuItem m=new JMenuItem(d[i]);
            h+=m.getPreferredSize().height;
            m.setEnabled(false);
            add(m);
        }
        for(int i=0;i<menu.length;i++)
        {
            add(menu[i]);
        }
        col=bgrColor;
        h+=5;
    }
    
    /**
     * After the normal paint, the top h pixels are filled with col, outlined in black, and the
     * strings are redrawn at evenly spaced baselines: with three 20-pixel items h is 65 and the
     * step about 21.67, so text lands at y 19, 41 and 63.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        g.setColor(col);
        g.fillRect(0,0,getSize().width,h);
        g.setColor(Color.black);
        g.drawRect(0,0,getSize().width-1,h-1);
        int y=0;
        double h2=(double)h/d.length;
        for(int i=0;i<d.length;i++)
        {
            y=(int)((i+1)*h2);
            g.drawString(d[i],10,y-2);
        }
    }
    
    String[] d;
    Color col;
    boolean t=false;
    int h=0;
}
