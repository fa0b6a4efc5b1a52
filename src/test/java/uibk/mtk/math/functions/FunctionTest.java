package uibk.mtk.math.functions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The Jacobian of a function of two variables, taken along each coordinate at the point itself.
 */
public class FunctionTest {

    @Test
    public void jacobianOfTwoVariables() throws DerivationException {
        Function f = new Function(2, 2) {
            @Override
            public double[] getValue(double[] x) {
                return new double[] { x[0] * x[0] * x[1], Math.sin(x[1]) };
            }
        };
        double[][] j = f.getJacobian(new double[] { 3, 0.5 });
        assertEquals(3, j[0][0], 1e-6);
        assertEquals(9, j[0][1], 1e-6);
        assertEquals(0, j[1][0], 1e-6);
        assertEquals(Math.cos(0.5), j[1][1], 1e-6);
    }
}
