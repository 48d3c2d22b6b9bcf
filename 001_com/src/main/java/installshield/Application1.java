package installshield;

///////////////////////////////////////////////////////////////////////
// Starts the installer: java installshield.Application1, run in the
// folder that holds data.zip
///////////////////////////////////////////////////////////////////////

public class Application1
{
    public static void main(String[] args)
    {
        Frame1 frame = new Frame1();

        frame.setLocationRelativeTo(null);

        frame.setVisible(true);
    }
}
