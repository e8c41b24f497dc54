import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Stand-in for the applet's host (a browser's Java plug-in or appletviewer), which no Java 17
 * runs: it creates ABSApplet, gives it the folder of its files (args[0], by default web) as
 * document and code base, shows its status text in a line under it, calls init() and start()
 * and shows it in a 700x450 frame.
 */
public class AppletHost implements AppletStub, AppletContext
{
	final URL base;
	final ABSApplet applet = new ABSApplet();
	final JLabel status = new JLabel(" ");
	final JFrame frame = new JFrame("AR-ABS");

	AppletHost(String folder) throws MalformedURLException
	{
		String path = new File(folder).getAbsoluteFile().toURI().toString();
		base = new URL(path.endsWith("/") ? path : path + "/");
		applet.setStub(this);
		applet.init();
		applet.start();
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.getContentPane().add(status, BorderLayout.SOUTH);
		frame.setSize(700, 450);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	public static void main(String[] args) throws MalformedURLException
	{
		new AppletHost(args.length > 0 ? args[0] : "web");
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return base; }
	public URL getCodeBase() { return base; }
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	public void showStatus(String text) { status.setText(text); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
