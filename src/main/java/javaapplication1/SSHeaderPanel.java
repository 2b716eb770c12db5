package javaapplication1;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Date;

import javax.swing.JPanel;

/**
 * The 50 px strip across the top: the system's name on the left and the current date and time on
 * the right, in the colours of the current palette so that it follows Day/Night.
 */
public class SSHeaderPanel extends JPanel {
    public static final int BGCOLOUR=0;
    public static final int TEXTCOLOUR=4;
    public static final int LARGEFONT=1;

    public SSSettings mysettings;
    public Font[] fonts;

    public SSHeaderPanel(SSSettings s) {
        mysettings=s;
        fonts=new SSFontList("default").fonts;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
                                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        g.setColor(mysettings.pallet.colours[BGCOLOUR]);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(fonts[LARGEFONT]);
        FontMetrics fm=g.getFontMetrics(fonts[LARGEFONT]);
        int y=(getHeight()+fm.getAscent()-fm.getDescent())/2;
        g.setColor(mysettings.pallet.colours[TEXTCOLOUR]);
        g.drawString("Wide Tow Tension Monitoring System", 10, y);
        String s=String.format("%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS", new Date());
        g.drawString(s, getWidth()-fm.stringWidth(s)-10, y);
    }
}
