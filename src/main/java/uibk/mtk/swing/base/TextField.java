package uibk.mtk.swing.base;

import javax.swing.JTextField;

/**
 * The toolkit's text field.
 */
public class TextField extends JTextField {

    public TextField(int columns) {
        super(columns);
    }
}
