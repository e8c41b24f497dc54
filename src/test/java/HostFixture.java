import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the applet as AppletHost does and works its controls on the event thread, answering
 * the dialogs they open.
 */
public abstract class HostFixture
{
	AppletHost host;
	ABSApplet app;

	@Before
	public void startValues()
	{
		ARABS.dim = 1; ARABS.order = 5; ARABS.count = 40; ARABS.increasingP = 0; ARABS.multistep = 0;
		ARABS.multiDays = 0; ARABS.repetitions = 10; ARABS.confidence = 0; ARABS.predictSpan = 20;
	}

	@After
	public void closeWindows() throws Exception
	{
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	void start(String folder) throws Exception
	{
		host = new AppletHost(folder);
		app = host.applet;
	}

	/** A folder holding one data file with the given lines. */
	static String folder(String name, String text) throws Exception
	{
		Path dir = Files.createTempDirectory("arabs");
		Files.writeString(dir.resolve(name), text);
		return dir.toString();
	}

	static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs r on the event thread and returns once it is done or waits in a modal dialog. */
	static void later(Runnable r) throws Exception
	{
		SwingUtilities.invokeLater(r);
		edt(() -> { });
	}

	void leave(JTextField field, String text) throws Exception
	{
		later(() -> {
			field.setText(text);
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
	}

	void choose(String task) throws Exception
	{
		later(() -> {
			app.w12Choice.select(task);
			app.w12Choice.dispatchEvent(new ItemEvent(app.w12Choice, ItemEvent.ITEM_STATE_CHANGED, task, ItemEvent.SELECTED));
		});
	}

	/** Clicks Calculate; the dialogs it opens are answered by the caller, then await(). */
	void calculate() throws Exception
	{
		later(app.w1Button::doClick);
	}

	void await() throws Exception
	{
		edt(() -> { });
		Thread run = app.Task ? app.PC : app.PD;
		run.join(60000);
		edt(() -> { });
	}

	static <T extends Component> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	static <T extends Component> T dialog(Class<T> type) throws Exception
	{
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible() && find((JDialog) w, type) != null)
					return find((JDialog) w, type);
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with a " + type.getSimpleName());
	}

	/** Answers the open message or option dialog with the button named and returns its message. */
	static String answer(String button) throws Exception
	{
		JOptionPane pane = dialog(JOptionPane.class);
		String message = pane.getMessage().toString();
		edt(() -> {
			for (AbstractButton b : buttons(pane))
				if (b.getText().trim().equals(button)) b.doClick();
		});
		edt(() -> { });
		return message;
	}

	static java.util.List<AbstractButton> buttons(Container c)
	{
		java.util.List<AbstractButton> list = new java.util.ArrayList<>();
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) list.add((AbstractButton) child);
			if (child instanceof Container) list.addAll(buttons((Container) child));
		}
		return list;
	}

	static boolean dialogOpen()
	{
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isVisible()) return true;
		return false;
	}

	/** Picks the file in the open file dialog. */
	static void pick(File file) throws Exception
	{
		JFileChooser chooser = dialog(JFileChooser.class);
		edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
		edt(() -> { });
	}
}
