package installshield;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

///////////////////////////////////////////////////////////////////////
// A panel showing a picture, from a file in the working directory or,
// without one, from the pictures shipped beside this class
///////////////////////////////////////////////////////////////////////

class ImagePanel extends Panel
{
    Image image = null;

    public ImagePanel(String imagefile)
    {
        changeit(imagefile);
    }

    public void changeit(String imagefile)
    {
        URL url = ImagePanel.class.getResource(imagefile);

        if (new File(imagefile).isFile())
            image = Toolkit.getDefaultToolkit().getImage(imagefile);
        else if (url != null)
            image = Toolkit.getDefaultToolkit().getImage(url);
        else
            image = null;
    }

    public void paint(Graphics g)
    {
        if (image != null)
            g.drawImage(image, 0, 0, getWidth(), getHeight(), this);

        super.paint(g);
    }
}
