/*
 * Tests the game models on their own, with no activity: CalculatorModel, ConcentrateModel and
 * MemoryModel are built with the assets of the Robolectric application and driven through their
 * generate, answer and press methods. The calculator tests match the shown task against regular
 * expressions and recompute it with the hidden sign from getAnswer. apply and button map a sign
 * character to its arithmetic and to its button id. Points, lives, time level and answer counts
 * are read back as strings.
 */
package com.example.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    private static final AssetManager ASSETS = RuntimeEnvironment.getApplication().getAssets();
    private static final int[] SIGNS = {R.id.plus, R.id.minus, R.id.multiply, R.id.division};

    private static long apply(String sign, long a, long b) {
        switch (sign) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            // Any other sign is taken as division, and long division drops the remainder.
            default: return a / b;
        }
    }

    private static int button(String sign) {
        // A sign outside the four gives index -1, and the array access then throws
        // ArrayIndexOutOfBoundsException.
        return SIGNS["+-*/".indexOf(sign)];
    }

    @Test
    public void calculatorTasksHoldWithTheHiddenSignAtBothLevels() {
        // Level 1 reads "a ? b = c" and level 2 reads "x op (a ? b) = c"; only the result may be
        // negative, and the visible outer sign of level 2 is never division.
        Pattern level1 = Pattern.compile("(\\d+) \\? (\\d+) = (-?\\d+)");
        Pattern level2 = Pattern.compile("(\\d+)([-+*])\\((\\d+) \\? (\\d+)\\) = (-?\\d+)");
        CalculatorModel easy = new CalculatorModel(1, 0, 0, ASSETS, 0);
        CalculatorModel hard = new CalculatorModel(2, 0, 0, ASSETS, 0);
        // Three hundred rounds make it very likely that each sign is drawn at both levels.
        for (int i = 0; i < 300; i++) {
            easy.generate_task();
            Matcher m = level1.matcher(easy.getText());
            assertTrue(easy.getText(), m.matches());
            long a = Long.parseLong(m.group(1)), b = Long.parseLong(m.group(2));
            assertTrue(b >= 2 && b <= 9);
            // getAnswer gives the hidden sign, and applying it to the shown operands must give the
            // shown result; for example "12 ? 3 = 4" holds only with "/".
            assertEquals(Long.parseLong(m.group(3)), apply(easy.getAnswer(0, ""), a, b));

            hard.generate_task();
            m = level2.matcher(hard.getText());
            assertTrue(hard.getText(), m.matches());
            // At level 2 the bracket is worked out first with the hidden sign, then the outer sign
            // joins the first number to it; for example 5+(6 ? 2) = 17 with "*" gives 12 and then
            // 17.
            long inner = apply(hard.getAnswer(0, ""), Long.parseLong(m.group(3)), Long.parseLong(m.group(4)));
            assertEquals(Long.parseLong(m.group(5)), apply(m.group(2), Long.parseLong(m.group(1)), inner));
        }
    }

    @Test
    public void calculatorScoresRightSignsAndTakesALifeForWrongOnes() {
        CalculatorModel model = new CalculatorModel(1, 0, 1, ASSETS, 0);
        // With these constructor arguments the time level reads 11 and there are 4 lives.
        assertEquals("11", model.getTimeLevel());
        assertEquals("4", model.getLives());
        model.generate_task();
        int right = button(model.getAnswer(0, ""));
        // The right sign adds a point, and the wrong press that follows costs a life, so after
        // both the score is 1, lives drop from 4 to 3 and the answer count reads 3.
        model.onActionPressed(right, "0");
        // Plus is the wrong button unless plus is the answer, in which case minus is used.
        model.onActionPressed(right == R.id.plus ? R.id.minus : R.id.plus, "0");
        assertEquals("1", model.getTextpoint());
        assertEquals("3", model.getLives());
        assertEquals("3", model.getCountAnswer());
    }

    @Test
    public void atSpeedOnlyThreeRightAnswersInARowScoreAndGiveTwo() {
        // With these arguments the time level reads 4 and there are only 3 lives.
        CalculatorModel model = new CalculatorModel(1, 1, 0, ASSETS, 0);
        assertEquals("4", model.getTimeLevel());
        assertEquals("3", model.getLives());
        for (int i = 0; i < 3; i++) {
            model.generate_task();
            model.onActionPressed(button(model.getAnswer(0, "")), "0");
            // Points come only on the third right answer in a row, two at a time: the score reads
            // 0, 0 and then 2.
            assertEquals(i < 2 ? "0" : "2", model.getTextpoint());
        }
        // After setCountAnswer and setRightAnswer, a wrong answer followed by two right ones adds
        // no points, because three right answers in a row are needed, and the wrong one takes a
        // life, 3 down to 2.
        model.setCountAnswer();
        model.setRightAnswer();
        model.generate_task();
        int right = button(model.getAnswer(0, ""));
        model.onActionPressed(right == R.id.plus ? R.id.minus : R.id.plus, "0");
        for (int i = 0; i < 2; i++) {
            model.generate_task();
            model.onActionPressed(button(model.getAnswer(0, "")), "0");
        }
        assertEquals("2", model.getTextpoint());
        assertEquals("2", model.getLives());
    }

    @Test
    public void passLeavesOutOneNumberOfOneToFiveOrOneToSix() {
        // ids[k] is the button for the number k + 1, so a missing number n is pressed as ids[n -
        // 1].
        int[] ids = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six};
        for (int level = 1; level <= 2; level++) {
            ConcentrateModel model = new ConcentrateModel(level, 0, 0, ASSETS, 0);
            // Level 1 deals with the numbers 1 to 5 and level 2 with 1 to 6.
            int size = level == 1 ? 5 : 6;
            for (int i = 0; i < 50; i++) {
                int[] shown = Arrays.stream(model.getText().trim().split(" ")).mapToInt(Integer::parseInt).toArray();
                // Exactly size - 1 distinct numbers in range are shown, so just one is left out.
                assertEquals(size - 1, Arrays.stream(shown).distinct().filter(n -> n >= 1 && n <= size).count());
                // The missing number is the full sum less the shown sum; at level 1, 15 - (1 + 2 +
                // 4 + 5) gives 3.
                int missing = size * (size + 1) / 2 - Arrays.stream(shown).sum();
                assertEquals(String.valueOf(missing), model.getAnswer(0, ""));
                model.onActionPressed(ids[missing - 1], "0");
            }
            // Each of the 50 right presses scored one point.
            assertEquals("50", model.getTextpoint());
            model.getText();
            // answer % size picks a wrong button: for 3 of 5 it is ids[3], the button for 4, and
            // for 5 of 5 it is ids[0], the button for 1; the wrong press leaves 2 lives.
            model.onActionPressed(ids[Integer.parseInt(model.getAnswer(0, "")) % size], "0");
            assertEquals("2", model.getLives());
        }
        ConcentrateModel speed = new ConcentrateModel(1, 0, 1, ASSETS, 0);
        // The speed variant uses the same scoring as the speed calculator: nothing for the first
        // two right answers, then 2 points on the third.
        assertEquals("4", speed.getTimeLevel());
        for (int i = 0; i < 3; i++) {
            speed.getText();
            speed.onActionPressed(ids[Integer.parseInt(speed.getAnswer(0, "")) - 1], "0");
            assertEquals(i < 2 ? "0" : "2", speed.getTextpoint());
        }
    }

    @Test
    public void theOrderSequenceGrowsAndOnlyTheWholeOfItIsRight() {
        // With these arguments the sequence is made of digits 1 to 8, one of them on the first
        // call.
        MemoryModel model = new MemoryModel(2, 0, ASSETS, 0);
        String first = model.generate_game();
        assertTrue(first.matches("[1-8]"));
        // Only the exact sequence is accepted; one extra character fails.
        assertFalse(model.check_answer(first + "1"));
        assertTrue(model.check_answer(first));
        // Setcount(3) and ClearStringBuilder before the next generate_game give a new sequence of
        // three, which getExpr reports unchanged.
        model.Setcount(3);
        model.ClearStringBuilder();
        String next = model.generate_game();
        assertTrue(next.matches("[1-8]{3}"));
        assertEquals(next, model.getExpr());
        assertTrue(model.check_answer(next));
        // The two right answers score two points.
        assertEquals("2", model.getTextpoint());
        // The other type in the first argument makes a sequence of lowercase letters.
        assertTrue(new MemoryModel(1, 1, ASSETS, 0).generate_game().matches("[a-z]"));
    }
}
