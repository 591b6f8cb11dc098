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

    /** A component field of the window, as the user sees it on screen. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Types the texts into the named text fields of the window. */
    public static void type(Object owner, String... nameValue) throws Exception {
        for (int i = 0; i < nameValue.length; i += 2) {
            javax.swing.text.JTextComponent field = field(owner, nameValue[i]);
            String text = nameValue[i + 1];
            onEdt(() -> field.setText(text));
        }
    }

    /** Waits up to ten seconds for the condition, checked on the event thread. */
    public static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            boolean[] ok = new boolean[1];
            onEdt(() -> ok[0] = condition.getAsBoolean());
            if (ok[0]) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    /** Presses the button of the text without waiting, since it may open a modal window. */
    public static void click(Container root, String text) {
        AbstractButton b = button(root, text);
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        press(b);
    }

    /** Presses the button without waiting, since it may open a modal window. */
    public static void press(AbstractButton b) {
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

    /** Chooses the value in the shown input question and confirms it. */
    public static void answerInput(Object value) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        onEdt(() -> {
            pane.setInputValue(value);
            pane.setValue(JOptionPane.OK_OPTION);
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
