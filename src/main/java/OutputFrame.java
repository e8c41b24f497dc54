/*
 * Shows text results in a window: a read-only text area in an always-scrolling pane, filled
 * through writeString. A frame titled "Results..." also offers Close, which only hides it, and
 * Save, which writes the whole text to a new file picked in a save dialog. Every constructed frame
 * is added to a static list, so hideAll can hide them all at once and then start a fresh list.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OutputFrame extends Frame
{
        JTextArea text = new JTextArea();
        /**
         * Name and full path of the last file chosen for saving. Dir also seeds the File made
         * before the dialog opens, but nothing is written when the dialog is cancelled.
         */
        String IFile = new String();
        String Dir = new String();

        /**
         * Shared by all frames; it holds each frame built since the last hideAll.
         */
        private static Vector classMembers = new Vector();

        public OutputFrame(String Title)
        {
                super(Title);
                JButton close = new JButton("        Close        ");
                JButton save  = new JButton("        Save         ");
                JPanel buttons = new JPanel(new FlowLayout());

                setLayout(new BorderLayout());
                // Both scrollbars are always shown, even when the text fits.
                JScrollPane pane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
                pane.setViewportView(text);
                // Read-only, so the text changes only through writeString.
                text.setEditable(false);
                text.setBackground(Color.white);

                text.setFont(new Font(" Helvetica ", Font.BOLD, 12));

                close.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                setVisible(false);
                        }
                });

                save.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                File file = new File(Dir);
                                // canSave stays 1 only when the user approved a name that does
                                // not exist yet, so an existing file is never overwritten and a
                                // cancelled dialog writes nothing.
                                int canSave = 1 ;
                        JFileChooser fc;
                        {
                                try
                                {
                                        fc = new JFileChooser();
                                        fc.setLocation(50, 50);
                                        // The dialog opens one level above the chooser's default
                                        // directory.
                                        fc.changeToParentDirectory();
                                        int returnVal = fc.showSaveDialog(text);
                                        if(returnVal==javax.swing.JFileChooser.APPROVE_OPTION) {
                                                fc.setSize(50, 50);
                                                fc.setVisible(true);
                                                fc.setDoubleBuffered(true);
                                                IFile=fc.getSelectedFile().getName();
                                                // The path is rebuilt from the chosen directory and
                                                // name with a "/" separator.
                                                Dir=fc.getCurrentDirectory().getAbsolutePath()+"/"+IFile;
                                                file = new File(Dir);
                                                if (file.exists())
                                                {
                                                        canSave=0;
                                                        JOptionPane.showMessageDialog(null, "Can't save. File name specified already exists!", "Error!", JOptionPane.ERROR_MESSAGE);
                                                }
                                        }
                                        else canSave=0;
                                }
                                finally {}
                        }
                                if(canSave==1)
                                {
                                        // try-with-resources closes the stream even when writing
                                        // fails. writeBytes stores only the low eight bits of each
                                        // character.
                                        try (DataOutputStream os = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
                                                os.writeBytes("" + text.getText());
                                        os.close();
                                }
                                        catch (IOException exin) { System.out.println("IO Exception");
                                                // Write errors are reported on standard output and
                                                // in an error dialog, and the text stays in the
                                                // window.
                                                JOptionPane.showMessageDialog(null, "Can't save. " + exin.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE); }
                                }
                        }
                });

                close.setToolTipText("Close Window");
                save.setToolTipText("Save rezults to file");

                // Only a frame titled exactly "Results..." gets the Close and Save buttons.
                if (Title.compareTo("Results...") == 0) {
                        buttons.add(close);
                        buttons.add(save);
                }
                // The button panel is added even when it is empty, for frames with other titles.
                add(pane, "Center");
                add(buttons, "South");

                // Closing the window only hides the frame, so it stays in classMembers and keeps
                // its text.
                addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                                setVisible(false);
                        }
                });
                classMembers.addElement(this);
        }

        /**
         * Appends without a line break, so callers supply their own newlines.
         */
        public void writeString(String str)
        {
                text.append(str);
        }

        /**
         * Hides each registered frame, then replaces the list. Those frames are no longer
         * reachable through it, so a later hideAll will not touch them even if they are shown
         * again.
         */
        public static void hideAll()
        {
                if (classMembers != null) {
                        int count = classMembers.size();
                        for (int i = 0; i < count; i++) {
                                OutputFrame f = (OutputFrame) classMembers.elementAt(i);
                                f.setVisible(false);
                        }
                        classMembers = new Vector();
                }
        }
}
