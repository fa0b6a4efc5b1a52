package uibk.mtk.swing.appletbase;

/**
 * How an applet runs: inside a browser or as a desktop application started by runmain.
 */
public enum Type {
    Applet, JavaApplication
}
