/*
 * Robolectric checks of the sign-in screen, the billing screen and the three toasts. The billing
 * case runs one whole session on one InAppBillingActivity: sign in, buy while the Store answers
 * unpaid, buy again once it pays, then click, checking at each step which of the buy and click
 * buttons is enabled. GameFlowTest's answerNext and signIn run the started screens and feed their
 * results back. The @After step resets the Store so a paying Store never reaches the next case.
 */
package com.selviro.authframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.authframework.toast.Failed;
import com.selviro.authframework.toast.Info;
import com.selviro.authframework.toast.Success;
import com.u8.sdk.taiguosdkimpl.GameFlowTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class AuthBillingTest {

    /**
     * Store is reached through static calls, so its paying mode outlives a single case unless
     * reset here.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        Store.setPays(false);
    }

    /**
     * Text of the newest toast's R.id.text view; throws if no toast was shown.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void billingScreenLogsInBuysConsumesAndClicks() throws Exception {
        InAppBillingActivity billing = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        View buy = billing.findViewById(R.id.buyButton);
        View click = billing.findViewById(R.id.clickButton);

        // Request code 1 is the sign-in screen; signIn types Bob's email and name and clicks.
        billing.findViewById(R.id.loginButton).performClick();
        GameFlowTest.answerNext(billing, 1, GameFlowTest::signIn);
        assertTrue(((TextView) billing.findViewById(R.id.textView1)).getText().toString().startsWith("ID: "));
        assertEquals("Name: Bob", ((TextView) billing.findViewById(R.id.textView2)).getText().toString());

        buy.performClick();
        // The store screen gets no user action; the returned intent shows the requested sku.
        Intent request = GameFlowTest.answerNext(billing, 10001, screen -> { });
        assertEquals("android.test.purchased", request.getStringExtra(Store.EXTRA_SKU));
        // Runs the billing answers posted to the main looper before the buttons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buy.isEnabled());
        assertFalse(click.isEnabled());

        Store.setPays(true);
        buy.performClick();
        GameFlowTest.answerNext(billing, 10001, screen -> { });
        // Buy is disabled as soon as the paid result arrives, but click waits for the posted
        // callbacks; after idling, click is enabled and nothing is owned, so the purchase was
        // consumed.
        assertFalse(buy.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click.isEnabled());
        assertTrue(Store.ownedSkus().isEmpty());

        // One click per purchase: click disables itself and enables buy again.
        click.performClick();
        assertFalse(click.isEnabled());
        assertTrue(buy.isEnabled());
    }

    @Test
    public void signInChecksItsFieldsAndTheService() {
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.email)).setText("bob.example.com");
        // Email without a name fails the local check, so the service is never called and the
        // screen stays open.
        auth.findViewById(R.id.signInButton).performClick();
        assertTrue(ShadowToast.getLatestToast().getView() instanceof Failed);
        assertFalse(auth.isFinishing());

        ((EditText) auth.findViewById(R.id.name)).setText("Bob");
        auth.findViewById(R.id.signInButton).performClick();
        // Both fields are now filled, so this message is the service's own failure text shown
        // through onFailure.
        assertEquals("The email address is badly formatted.", toastText());
        assertFalse(auth.isFinishing());

        GameFlowTest.signIn(auth);
        assertTrue(ShadowToast.getLatestToast().getView() instanceof Success);
        Intent result = shadowOf(auth).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("bob@example.com", result.getStringExtra("userEmail"));
        assertEquals("Bob", result.getStringExtra("userName"));
        // The phone was left blank and comes back as "", not null.
        assertEquals("", result.getStringExtra("userPhone"));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void eachToastShowsItsMessageInItsOwnColour() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        new Success(context, "done");
        int success = ((ColorDrawable) ShadowToast.getLatestToast().getView().findViewById(R.id.text).getBackground()).getColor();
        assertEquals("done", toastText());
        new Info(context, "wait");
        int info = ((ColorDrawable) ShadowToast.getLatestToast().getView().findViewById(R.id.text).getBackground()).getColor();
        assertEquals("wait", toastText());
        new Failed(context, "no");
        int failed = ((ColorDrawable) ShadowToast.getLatestToast().getView().findViewById(R.id.text).getBackground()).getColor();
        assertEquals("no", toastText());
        // Set.of throws on duplicate elements, so two equal colours fail here with an exception
        // before the size is compared.
        assertEquals(3, java.util.Set.of(success, info, failed).size());
    }
}
