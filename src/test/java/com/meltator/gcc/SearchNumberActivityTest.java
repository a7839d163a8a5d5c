/*
 * Tests the number screen as reached from a home-screen card, online, with no ad ready at home, so
 * the card starts it at once. A typed number goes to the contacts app as a tel: URI with the
 * SHOW_OR_CREATE_CONTACT action, and an empty field only shows an error.
 */
package com.meltator.gcc;

import static com.meltator.gcc.Device.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchNumberActivityTest {

    private static SearchNumberActivity open(int cardId) {
        return openFromHome(SearchNumberActivity.class, home -> home.findViewById(cardId).performClick(), true);
    }

    @Test
    public void aNumberIsHandedToTheContactsApp() {
        // Card 3 opens block mode, and the screen shows the hint and button text it was given.
        SearchNumberActivity screen = open(R.id.card3);
        EditText number = screen.findViewById(R.id.numberEditText);
        Button button = screen.findViewById(R.id.searchButton);

        assertEquals("ادخل رقم الهاتف", number.getHint().toString());
        assertEquals("حجب", button.getText().toString());
        number.setText("0123456789");
        button.performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, intent.getAction());
        assertEquals("tel:0123456789", intent.getDataString());
    }

    @Test
    public void anEmptyFieldSetsAnErrorAndStartsNothing() {
        SearchNumberActivity screen = open(R.id.card1);
        EditText number = screen.findViewById(R.id.numberEditText);

        screen.findViewById(R.id.searchButton).performClick();

        assertNotNull(number.getError());
        // Nothing was started, so the screen stays open.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
