package uibk.mtk.lang;

/**
 * Input that a computation cannot work with.
 */
public class InputException extends Exception {

    public InputException(String message) {
        super(message);
    }
}
