package pl.pelvario.app.inee.mixautomatyki;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user on the program's windows: finds components in the shown windows and acts on
 * them on the event thread.
 */
public final class SwingDriver {

    private SwingDriver() {
    }

    /** The first shown component of the type, waiting up to ten seconds for it. */
    public static <T extends Component> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static <T extends Component> T find(Container root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button of the text in the container. */
    public static AbstractButton button(Container root, String text) {
        if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText())) {
            return (AbstractButton) root;
        }
        for (Component c : root.getComponents()) {
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Presses the button of the text without waiting, since it may open a modal window. */
    public static void click(Container root, String text) {
        AbstractButton b = button(root, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Chooses the file in the shown file chooser. */
    public static void chooseFile(File file) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Answers the shown message or question and returns its text. */
    public static String answer(int option) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        AtomicReference<String> message = new AtomicReference<>();
        onEdt(() -> {
            message.set(String.valueOf(pane.getMessage()));
            pane.setValue(option);
        });
        return message.get();
    }
}
