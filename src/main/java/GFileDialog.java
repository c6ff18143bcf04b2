/*
 * Opens a file dialog at the given directory and shows it from the constructor.
 */
import java.awt.FileDialog;

public class GFileDialog extends FileDialog {

  public GFileDialog(GFrame frame, String title, String path, int mode) {

    super(frame, title, mode);
    setDirectory(path);
    show();
  }
}
