/*
 * A Swing panel that draws a bar chart of 200 sample slots, each with a blue bar and a red bar
 * side by side. setValue turns two rates into pixel heights using the current height and scale.
 * paint records the panel size and the visible slot count, then update draws the axes, labels and
 * bars onto the given graphics.
 */
package grm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class CChart extends JPanel {
  int w,h; //width, height
  int [] bh = new int[200];
  int [] bh1 = new int[200];

  Image buffer;
  Graphics offScreen;

  public static int max=Integer.MAX_VALUE;
  public static int scale=4;

  public CChart() {
    clearData();
  }

  void clearData() {
    for(int i=0;i<200;i++)
      bh[i]=bh1[i]=0;
  }

  private void drawBar(Graphics g){
    int i;

    for(i=0;i<200;i++){
       g.setColor(Color.blue);
       // Each slot is 4 px wide, with blue in the first 2 px and red in the next 2. The top is set
       // at 20+(h-50-height) so that every bar ends on the x-axis at h-30.
       g.fillRect(41+i*4,20+(h-50-bh[i]),2,bh[i]);

       g.setColor(Color.red);
       g.fillRect(41+i*4+2,20+(h-50-bh1[i]),2,bh1[i]);
    }
    return;
  }

  public void paint(Graphics g) {
    w=getSize().width;
    // Counts the 4 px slots that fit between x=41 and w-20. For example, w=861 gives
    // (841-41)/4+1=201.
    max = ((w-20)-41)/4+1;
    h=getSize().height;

    if(offScreen==null) {
      try {
        buffer = createImage(w,h);
        offScreen=buffer.getGraphics();
      } catch (Exception ex) {
        ex.printStackTrace();
        offScreen=null;
      }
    }
    update(g);
  }

  private void paintBar(Graphics g){
    // x-axis , y-axis
    g.setColor(Color.black);
    g.drawLine(40,20,40,h-30);
    g.drawLine(40,h-30,w-20,h-30);
    for(int i=0;i<=5;i++) {
      // Six ticks label the y-axis 0 to 5*scale, spread evenly over the h-50 px plot height.
      g.drawString(" "+(i*scale),5,h-30-i*(h-50)/5+5);
      g.drawLine(39,h-30-i*(h-50)/5,41,h-30-i*(h-50)/5);
    }
    g.drawString(GrmApplet.messages.getString("MB/Sec."),10,10);
    g.drawString(GrmApplet.messages.getString("Time"),w/2,h-15);
    drawBar(g);
  }

  private void paintCanvas(Graphics g) {
    g.setColor(new Color(255, 255, 220));
    g.fillRect(0, 0, w, h);
    paintBar(g);

  }

  void setValue(float r,float w,int pos) {
      // Height is the rate's share of the full axis (scale*5) times the plot height. For example,
      // scale 4, h=250 and r=10 give 10/20*200=100 px. Before the first paint h is 0, so heights
      // are 0. Parameter w hides the width field, and pos must lie in 0..199.
      bh[pos]=(int)(r/(scale*5)*(h-50));
      if(bh[pos]<0) bh[pos]=0;
      bh1[pos]=(int)(w/(scale*5)*(h-50));
      if(bh1[pos]<0) bh1[pos]=0;
  }

  public synchronized void update(Graphics g) {
      paintCanvas(g);
  }
}
