/*
 * Covers the shop and settings screens opened from the main menu. ShopClass sells a life for 10
 * points and double points for 3 stars; row and buy build a product row through the adapter and
 * press its add button. The tests check the balances, the counts on the rows, refusal when the
 * balance is short, the saved values, and that the language chosen in Settings changes the main
 * menu and its exit toast on return.
 */
package com.example.memorygame;

import static com.example.memorygame.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {
    private static View row(ShopClass shop, int position) {
        ListView list = shop.findViewById(R.id.productList);
        return list.getAdapter().getView(position, null, list);
    }

    private static void buy(ShopClass shop, int position) {
        row(shop, position).findViewById(R.id.addButton).performClick();
    }

    @Test
    public void theShopSellsALifeForTenPointsAndDoublePointsForThreeStars() {
        // The shop starts from 25 points and 4 stars.
        save(25, 4, TODAY, new int[20], new int[30], new int[5], new int[5],
                new String[]{"6 1 2", TODAY, TODAY, TODAY, "0", "0", "0"});
        MainActivity main = startMain();
        clickRow(main, R.id.MiniGamesList, 5);
        ShopClass shop = open(main, ShopClass.class);
        assertEquals("+1 жизнь", ((TextView) row(shop, 0).findViewById(R.id.nameView)).getText().toString());
        // The count label shows the number bought, then the price.
        assertEquals("0   10 очков", ((TextView) row(shop, 0).findViewById(R.id.countView)).getText().toString());

        buy(shop, 0);
        // 25 - 10 leaves 15.
        assertEquals("15", text(shop, R.id.sum_point2));
        assertEquals("1   10 очков", ((TextView) row(shop, 0).findViewById(R.id.countView)).getText().toString());
        buy(shop, 1);
        // 4 - 3 leaves 1 star.
        assertEquals("1", text(shop, R.id.star_point));
        assertEquals("1   3 звезды", ((TextView) row(shop, 1).findViewById(R.id.countView)).getText().toString());
        String[] saved = saved();
        // saved[35] and saved[36] hold the counts of lives and double points bought.
        assertEquals("15 1 1 1", saved[0] + " " + saved[1] + " " + saved[35] + " " + saved[36]);

        buy(shop, 1);   // one star is short of three
        assertEquals("1", text(shop, R.id.star_point));
        assertEquals("1   3 звезды", ((TextView) row(shop, 1).findViewById(R.id.countView)).getText().toString());
        buy(shop, 0);
        buy(shop, 0);   // 5 points are short of ten
        assertEquals("5", text(shop, R.id.sum_point2));
        assertEquals("2   10 очков", ((TextView) row(shop, 0).findViewById(R.id.countView)).getText().toString());

        back(main, shop);
        assertEquals("5", text(main, R.id.sum_point2));
        assertEquals("1", text(main, R.id.star_point));
        // The two lives bought reach the main menu as bonus_mas[0].
        assertEquals(2, main.bonus_mas[0]);
    }

    @Test
    public void soundAndLanguageAreSavedAtOnceAndTheMenuSpeaksEnglishOnReturn() {
        MainActivity main = startMain();
        clickRow(main, R.id.MiniGamesList, 6);
        Settings settings = open(main, Settings.class);
        CheckBox sound = settings.findViewById(R.id.Sound);
        // Sound starts unchecked, with the texts in Russian.
        assertFalse(sound.isChecked());
        assertEquals("Звук", text(settings, R.id.textViewColorLarge));
        sound.performClick();
        // The check is saved at once, with no need to leave the screen.
        assertEquals("1", saved()[37]);
        click(settings, R.id.english);
        // The texts switch to English on the same screen.
        assertEquals("Sound", text(settings, R.id.textViewColorLarge));
        assertEquals("Affects button presses", text(settings, R.id.textViewColorSmall));
        assertEquals("1", saved()[38]);
        sound.performClick();
        // Unchecking saves 0 again.
        assertEquals("0", saved()[37]);

        back(main, settings);
        ListView list = main.findViewById(R.id.MiniGamesList);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Calculations", ((State) list.getAdapter().getItem(0)).getName());
        assertEquals("Settings", ((State) list.getAdapter().getItem(6)).getName());
        main.onBackPressed();
        // The exit warning is in English too.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Click again to exit"));
    }
}
