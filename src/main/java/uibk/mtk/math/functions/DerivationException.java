package uibk.mtk.math.functions;

/**
 * A numerical derivative that does not converge.
 */
public class DerivationException extends Exception {

    public DerivationException(String message) {
        super(message);
    }
}
