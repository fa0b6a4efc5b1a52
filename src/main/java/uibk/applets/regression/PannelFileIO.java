/*
 * Loads and saves whitespace-separated number tables for the regression applet through two
 * buttons. A button press reaches actionPerformed, which asks fileChooser for a .txt file, keeps
 * its path for the next dialog, and passes the file to readFile or saveFile. Any IOException from
 * either is shown through main.mathpanel2d.reportError. readFile reads the first line as column
 * labels through getLabel and fills main.table. saveFile writes main.table back in padded columns
 * after removing the " [xN]" suffixes that getLabel adds, and reading such a file adds them again.
 */
package uibk.applets.regression;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import uibk.mtk.lang.Messages;
import uibk.mtk.lang.StandardOptions;
import uibk.mtk.swing.base.TitledPanel;

public class PannelFileIO extends TitledPanel implements ActionListener {

    /**
     * Path of the last file chosen in either dialog; the next chooser opens from it.
     */
    private String path = "";

    private final AppletRegression main;

    private enum Type {
        OPEN, SAVE
    };

    public PannelFileIO(AppletRegression main) {
        super(Messages.getString("uibk.applets.regression.messages",
                "PanelFileIO.0"));
        this.main = main;
        initComponents();
    }

    /**
     * The action commands "load" and "save" are the strings actionPerformed compares, so renaming
     * one means changing both places.
     */
    private void initComponents() {
        setLayout(new GridBagLayout());
        setMaximumSize(new Dimension(2000, 120));
        JButton button = new JButton(
                Messages.getString("uibk.applets.regression.messages",
                        "PanelFileIO.1"));
        button.setActionCommand("load");
        button.addActionListener(this);
        button.setPreferredSize(new Dimension(90, 23));
        add(button, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
        button = new JButton(
                Messages.getString("uibk.applets.regression.messages",
                        "PanelFileIO.2"));
        button.setActionCommand("save");
        button.addActionListener(this);
        button.setPreferredSize(new Dimension(90, 23));
        add(button, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 0, 0), 0, 0));
    }

    /**
     * Also reached from saveFile with a built "save" event when the user declines to overwrite. A
     * cancelled chooser reports a message and leaves path unchanged.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            if ("load".equals(event.getActionCommand())) {
                File file = fileChooser(Type.OPEN);
                if (file == null) {
                    main.mathpanel2d.report(Messages.getString(
                            "uibk.applets.regression.messages",
                            "PanelFileIO.3"));
                    return;
                } else
                    path = file.getPath();
                readFile(file);
                return;
            }
            if ("save".equals(event.getActionCommand())) {
                File file = fileChooser(Type.SAVE);
                if (file != null) {
                    path = file.getPath();
                    saveFile(file);
                    return;
                } else {
                    main.mathpanel2d.report(Messages.getString(
                            "uibk.applets.regression.messages",
                            "PanelFileIO.3"));
                    return;
                }
            }
        } catch (IOException e) {
            main.mathpanel2d.reportError(e, main);
        }
    }

    /**
     * Example: header "t y" and line "1.5 2" give labels "t [x1]" and "y [x2]" and one row {1.5,
     * 2.0}. Every data line must hold exactly as many numbers as the header has labels.
     */
    private void readFile(File f) throws IOException {
        Vector<Double[]> data = new Vector<Double[]>();
        FileReader fileReader = new FileReader(f);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        String[] labels;
        // The reader is closed however the reading ends, a refused file included.
        try {
            labels = getLabel(bufferedReader.readLine());
            String line = null;
            // Counts the header as row 1, so the number in an error message is the line number in
            // the file.
            int row = 1;

            while ((line = bufferedReader.readLine()) != null) {
                row++;
                try {
                    // Decimal points become commas before Scanner.nextDouble reads the line with the
                    // German locale, whatever the default locale is.
                    line = line.replace('.', ',');
                    Scanner s = new Scanner(line).useLocale(Locale.GERMAN);
                    Double[] dataLine = new Double[labels.length];
                    int i = 0;
                    while (s.hasNext())
                        dataLine[i++] = s.nextDouble();
                    // A line that is too short, including a blank line, fails here. A line with
                    // too many values fails earlier, when dataLine[i++] runs past the array.
                    if (i != labels.length)
                        throw new IOException();
                    data.add(dataLine);
                } catch (Exception e) {
                    // Any parse failure becomes one IOException naming the row; the table is left
                    // as it was.
                    throw new IOException(Messages.getString(
                            "uibk.applets.regression.messages", "PanelFileIO.4")
                            + " " + row);
                }
            }
            // A file with only a header line is refused.
            if (data.size() == 0)
                throw new IOException(Messages.getString(
                        "uibk.applets.regression.messages", "PanelFileIO.5"));
        } finally {
            bufferedReader.close();
        }

        // The table changes only after the whole file has parsed and the reader has closed.
        main.table.setData(data, labels);
        main.table.setColumnWidthFromLabels();
        main.mathpanel2d.report(Messages.getString(
                "uibk.applets.regression.messages", "PanelFileIO.6"));
    }

    /**
     * Scans the line twice: first to count tokens and size the array, then to build the labels.
     * Example: "time speed x2" gives "time [x1]", "speed [x2]", "x2 [x3]". The check is a
     * substring test, so "ax12" in column 1 contains "x1" and gets no suffix.
     */
    private String[] getLabel(String str) throws IOException {
        int i = 0, anz = 0;
        // A null line means the file was empty.
        if (str == null)
            throw new IOException(Messages.getString(
                    "uibk.applets.regression.messages", "PanelFileIO.7"));
        Scanner s = new Scanner(str);
        while (s.hasNext()) {
            s.next();
            anz++;
        }
        // A header line with only whitespace has no tokens.
        if (anz < 1)
            throw new IOException(Messages.getString(
                    "uibk.applets.regression.messages", "PanelFileIO.8"));
        String[] label = new String[anz];
        s = new Scanner(str);
        while (s.hasNext()) {
            String word = s.next();
            String xTag = "x" + (i + 1);
            if (!word.contains(xTag))
                word += " [x" + (i + 1) + "]";
            label[i++] = word;
        }
        return label;
    }

    /**
     * Needs labels and at least one row in main.table, otherwise nothing is written.
     */
    private void saveFile(File f) throws IOException {
        Vector<Object[]> data = main.table.getDataVector();
        if ((main.table.getLabel() == null) || (data == null)
                || !(main.table.getLabel().length >= 1) || !(data.size() >= 1))
            throw new IOException(Messages.getString(
                    "uibk.applets.regression.messages", "PanelFileIO.9"));

        String[] label = new String[main.table.getLabel().length];
        // A name with no dot gets ".txt": "data" becomes "data.txt", while "data.csv" is kept as
        // is.
        if (!f.getName().contains("."))
            f = new File(f.getPath() + ".txt");
        // A readable file that already exists triggers an overwrite prompt. Closing the dialog
        // (close box or Escape) counts as a cancel, and the first option writes over the file.
        if (f.canRead()) {
            Object[] options = {
                    Messages.getString("uibk.applets.regression.messages",
                            "PanelFileIO.13"),
                    Messages.getString("uibk.applets.regression.messages",
                            "PanelFileIO.14") };
            JOptionPane pane = new JOptionPane(f.getName()
                    + " "
                    + Messages.getString("uibk.applets.regression.messages",
                            "PanelFileIO.10"),
                    JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
            pane.setOptions(options);
            pane.setInitialValue(options[0]);
            pane.setBackground(StandardOptions.COMPONENTSCOLOR);
            URL url = this.getClass().getResource(
                    "/uibk/mtk/swing/res/windows-question.png");
            pane.setIcon(new ImageIcon(url));
            JDialog dialog = pane.createDialog(main,
                    Messages.getString("uibk.applets.regression.messages",
                            "PanelFileIO.11"));
            dialog.setVisible(true);
            Object selectedValue = pane.getValue();
            if (!options[0].equals(selectedValue) && !options[1].equals(selectedValue)) {
                throw new IOException(Messages.getString(
                        "uibk.applets.regression.messages", "PanelFileIO.3"));
            } else
                if (selectedValue.equals(Messages.getString(
                        "uibk.applets.regression.messages", "PanelFileIO.14"))) {
                // let the user pick another file instead of overwriting this one
                actionPerformed(new ActionEvent(this, 1, "save"));
                // The nested call runs its own chooser and save, so returning here keeps this call
                // from writing to the refused file.
                return;
            }
        }
        // max[i] becomes the widest text in column i, across the stripped label and every cell.
        int[] max = new int[label.length];
        int i;
        for (i = 0; i < label.length; i++) {
            label[i] = main.table.getLabel()[i];
            // Removes only the suffix matching this column's position, the one getLabel would add.
            if (label[i].contains(" [x" + (i + 1) + "]"))
                label[i] = label[i].replace(" [x" + (i + 1) + "]", "");
            max[i] = label[i].length();
        }

        // Each row may have at most label.length cells, because cells index max by position. A
        // null cell counts and is written as "0".
        for (Object[] line : data) {
            i = 0;
            for (Object cell : line) {
                String out = "0";
                if (cell != null)
                    out = cell.toString();
                if (out.length() > max[i])
                    max[i] = out.length();
                i++;
            }
        }

        // FileWriter replaces any existing content of f.
        FileWriter writer = new FileWriter(f);
        BufferedWriter bwriter = new BufferedWriter(writer);

        i = 0;
        for (String labelText : label) {
            bwriter.append(labelText);
            appendSpaces(bwriter, labelText.length(), max[i++]);
        }

        // Writes the line break before each row, so the header comes first and the file does not
        // end with a line break.
        for (Object[] line : data) {
            bwriter.newLine();
            i = 0;
            for (Object cell : line) {
                String out = "0";
                if (cell != null)
                    out = cell.toString();
                bwriter.append(out);
                appendSpaces(bwriter, out.length(), max[i++]);
            }
        }
        bwriter.close();
        writer.close();

        main.mathpanel2d.report(Messages.getString(
                "uibk.applets.regression.messages", "PanelFileIO.12"));
    }

    /**
     * Pads the column to max + 5 characters. Example: max 4 and "1.5" (length 3) give 6 spaces.
     * Columns are therefore at least five spaces apart, and each line ends with trailing spaces
     * that the Scanner in readFile skips.
     */
    private void appendSpaces(BufferedWriter bwritter, int strLength, int max)
            throws IOException {
        for (int i = strLength; i < max + 5; i++)
            bwritter.append(' ');
    }

    /**
     * The filter shows directories and names ending in ".txt" in any case. Returns the selected
     * file only when the user approves; otherwise it returns null.
     */
    private File fileChooser(Type type) {
        JFileChooser chooser = new JFileChooser(path);
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                if (f.isDirectory() || (f.getName().toLowerCase().endsWith(".txt")))
                    return true;
                else
                    return false;
            }

            @Override
            public String getDescription() {
                return "*.txt;";
            }
        });

        // Stays -1 for any other type, which leads to null below.
        int returnVal = -1;
        if (type == Type.OPEN)
            returnVal = chooser.showOpenDialog(main);
        else if (type == Type.SAVE)
            returnVal = chooser.showSaveDialog(main);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        if (returnVal == JFileChooser.APPROVE_OPTION)
            return chooser.getSelectedFile();
        else
            return null;
    }
}
