/*
 * Complex reads this static on every trigonometric call, so a change applies at once.
 */
package DalsaDex.tools.calculator.scientific.core.DalsaDex;

// The angle unit shared by the evaluator and the Calculator presenter: 1 = degrees, 2 = radians.
public class AngleConfig {
    public static int angleMode = 1;
}
