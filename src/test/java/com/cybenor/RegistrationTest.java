package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.bullion.cybenor.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;

public class RegistrationTest extends StandIn {

    @Test
    public void aNewPartyRegistersAndTheRestartedHomeOpensTheOrderDialog() {
        // Fixes the local clock to Wednesday noon so the run does not depend on when it happens;
        // StandIn restores the zone after each test.
        clockAt(Calendar.WEDNESDAY, 12, 0);
        HomeActivity home = home();
        goldSide(home, R.id.btnBuy).performClick();
        // With no stored session, Buy starts the registration form for a result; this captured
        // intent is handed back to home below.
        ShadowActivity.IntentForResult toRegistration = shadowOf(home).getNextStartedActivityForResult();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, toRegistration.intent).setup().get();
        submitRegistration(form, newMobileNo());
        // The reply comes in on another thread, so until() idles the main looper until the form
        // finishes.
        until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(PreferenceStore.getString("UserId", "").startsWith("U"));
        assertEquals("Test Jewellers", PreferenceStore.getString("CompanyName", null));

        // receiveResult calls home's onActivityResult with the captured request, which stands for
        // the form returning.
        shadowOf(home).receiveResult(toRegistration.intent, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        goldSide(home(), R.id.btnBuy).performClick();
        assertNotNull(dialog());
    }

    @Test
    public void anEmptyRequiredFieldKeepsTheFormOpenWithItsError() {
        RegistrationActivity form = open(RegistrationActivity.class);
        type(form, R.id.edtName, "Asha Traders");
        type(form, R.id.edtCompanyName, "Asha Gold");
        type(form, R.id.edtMobileNumber, "6000000000");
        // Only spaces, which the form must treat as empty.
        type(form, R.id.edtAddress, "   ");
        type(form, R.id.edtPassword, "secret");
        form.findViewById(R.id.btnRegister).performClick();
        assertFalse(form.isFinishing());
        assertEquals("Please enter address", ((EditText) form.findViewById(R.id.edtAddress)).getError().toString());
    }

    @Test
    public void aRefusedRegistrationShowsTheServersMessageAndStays() {
        // A first registration takes this number, so the submit below is refused as a duplicate.
        String taken = register();
        RegistrationActivity form = open(RegistrationActivity.class);
        submitRegistration(form, taken);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number " + taken + " is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theProfileShowsTheStoredValuesThenTheServers() {
        register();
        PartyProfileActivity profile = open(PartyProfileActivity.class);
        EditText name = profile.findViewById(R.id.edtName);
        EditText status = profile.findViewById(R.id.edtAccountStatus);
        // The name is checked before any wait, so it comes from the stored values; the status
        // appears only once the server replies.
        assertEquals("Test Party", name.getText().toString());
        until(() -> status.getText().toString().equals("Active"));
        assertEquals("1%", ((EditText) profile.findViewById(R.id.edtMargin)).getText().toString());
        assertEquals("Test Jewellers", ((EditText) profile.findViewById(R.id.edtCompanyName)).getText().toString());
    }

    @Test
    public void updateProfileChecksTheRequiredFields() {
        register();
        PartyProfileActivity profile = open(PartyProfileActivity.class);
        type(profile, R.id.edtCompanyName, "");
        profile.findViewById(R.id.btnUpdateProfile).performClick();
        assertEquals("Please enter company name", ((EditText) profile.findViewById(R.id.edtCompanyName)).getError().toString());
    }
}
