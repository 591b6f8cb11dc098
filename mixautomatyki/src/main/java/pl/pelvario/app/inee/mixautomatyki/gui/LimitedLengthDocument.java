package pl.pelvario.app.inee.mixautomatyki.gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of a field limited to maxLength characters: an insert that would pass the limit is refused
 * whole.
 */
public class LimitedLengthDocument extends PlainDocument {

    private final int maxLength;

    public LimitedLengthDocument(int maxLength) {
        super();
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        if ((getLength() + str.length()) <= maxLength) {
            super.insertString(offset, str, attr);
        }
    }
}
