package com.huawei.fans.media;

import static com.huawei.fans.media.MediaApp.link;
import static com.huawei.fans.media.MediaApp.nextStarted;
import static com.huawei.fans.media.MediaApp.shows;
import static com.huawei.fans.media.MediaApp.toast;
import static com.huawei.fans.media.MediaApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.fans.R;
import com.huawei.fans.module.openbeta.activity.OpenBateActivity;
import com.huawei.fans.module.privatebeta.activity.MyPrivateBetaActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaListActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaXieyiActivity;
import com.huawei.fans.push.UriRecieverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.MachineIdHelper;

/**
 * Private beta: the beta link opens the beta page, signing up lists the open betas, a beta's
 * agreement (with its countdown) leads to the sign-up form, and the form is sent; a required field
 * left empty shows the server's message. My betas lists the sign-up, which is changed from there.
 * A public beta's pages (agreement, privacy, each after its countdown) end in its download.
 */
@RunWith(RobolectricTestRunner.class)
public class BetasTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        MediaApp.useServer(server.getBaseUrl());
        MediaApp.consentGiven();
        MediaApp.signedIn();
        MachineIdHelper.BetaHelper.setBetaAgreed(true);
        // The device's id (every device has one; Robolectric's is unset), which the betas are kept by.
        Settings.Secure.putString(MediaApp.app().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The form field view whose title is the given text. */
    private static EditText field(ViewGroup form, String title) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View row = form.getChildAt(i);
            if (MediaApp.texts(row).contains(title)) {
                return row.findViewById(R.id.baoming_edittext);
            }
        }
        throw new AssertionError("no field " + title + " in " + MediaApp.texts(form));
    }

    @Test
    public void fromTheBetaLinkToASentSignUp() throws Exception {
        UriRecieverActivity receiver = MediaApp.receive(link("/beta_activity?fast_open=1"));
        Intent page = nextStarted(receiver);
        assertEquals(PrivateBetaActivity.class.getName(), page.getComponent().getClassName());
        PrivateBetaActivity betaPage = Robolectric.buildActivity(PrivateBetaActivity.class, page).setup().get();
        waitUntil("the beta threads", shows(betaPage.findViewById(R.id.private_recycleview),
                "Beta notes: what changed this week"));

        betaPage.findViewById(R.id.button_baoming).performClick();
        waitUntil("the open betas", () -> shadowOf(betaPage).peekNextStartedActivity() != null);
        Intent list = nextStarted(betaPage);
        assertEquals(PrivateBetaListActivity.class.getName(), list.getComponent().getClassName());
        PrivateBetaListActivity listScreen = Robolectric.buildActivity(PrivateBetaListActivity.class, list).setup().get();
        ViewGroup betas = listScreen.findViewById(R.id.private_list_recycleview);
        shadowOf(Looper.getMainLooper()).idle();
        betas.getChildAt(0).performClick();
        Intent agreement = nextStarted(listScreen);
        assertEquals(PrivateBetaXieyiActivity.class.getName(), agreement.getComponent().getClassName());

        PrivateBetaXieyiActivity agree = Robolectric.buildActivity(PrivateBetaXieyiActivity.class, agreement)
                .setup().get();
        waitUntil("the agreement", shows(agree.findViewById(R.id.content),
                "Beta testers report problems they meet and keep their data backed up."));
        // The agree button waits for the 10 s countdown and the read box.
        assertFalse(agree.findViewById(R.id.private_xieyi_button_sure).isEnabled());
        agree.findViewById(R.id.private_xieye_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        agree.findViewById(R.id.private_xieyi_button_sure).performClick();
        Intent form = nextStarted(agree);
        assertEquals(PrivateBetaBaoMingActivity.class.getName(), form.getComponent().getClassName());

        PrivateBetaBaoMingActivity signUp = Robolectric.buildActivity(PrivateBetaBaoMingActivity.class, form)
                .setup().get();
        final ViewGroup fields = signUp.findViewById(R.id.baoming_recycleview);
        waitUntil("the form", shows(fields, "*Phone number")); // a required field's title has a star
        signUp.findViewById(R.id.baoming_check).performClick();

        // The phone number is required: sending without it shows the server's message.
        field(fields, "Beta account").setText("fan_anna");
        signUp.findViewById(R.id.baoming_button).performClick();
        waitUntil("the required-field message", toast("Please fill in Phone number"));

        Thread.sleep(900); // the button takes one tap in 0.8 s (by the wall clock)
        field(fields, "*Phone number").setText("13800000000");
        signUp.findViewById(R.id.baoming_button).performClick();
        waitUntil("the sign-up", toast("You signed up for System update beta for P40"));
        Intent mine = nextStarted(signUp);
        assertEquals(MyPrivateBetaActivity.class.getName(), mine.getComponent().getClassName());

        MyPrivateBetaActivity myBetas = Robolectric.buildActivity(MyPrivateBetaActivity.class, mine).setup().get();
        ViewGroup rows = myBetas.findViewById(R.id.my_privatebeta_list);
        waitUntil("my betas", shows(rows, "System update beta for P40", "13800000000"));
        rows.getChildAt(0).findViewById(R.id.my_private_item_changed).performClick();
        Intent edit = nextStarted(myBetas);
        assertEquals(PrivateBetaBaoMingEditActivity.class.getName(), edit.getComponent().getClassName());
        PrivateBetaBaoMingEditActivity change = Robolectric.buildActivity(PrivateBetaBaoMingEditActivity.class, edit)
                .setup().get();
        final ViewGroup sent = change.findViewById(R.id.baoming_recycleview);
        waitUntil("the sent form", shows(sent, "13800000000"));
        change.findViewById(R.id.baoming_check).performClick();
        field(sent, "*Phone number").setText("13900000000");
        change.findViewById(R.id.baoming_button).performClick();
        waitUntil("the change", toast("Your sign-up was changed"));
    }

    @Test
    public void aPublicBetaLeadsThroughItsPagesToTheDownload() throws Exception {
        Intent open = new Intent(MediaApp.app(), OpenBateActivity.class).putExtra("tid", 9200);
        OpenBateActivity beta = Robolectric.buildActivity(OpenBateActivity.class, open).setup().get();
        View pages = beta.findViewById(R.id.openbate_viewpager);
        waitUntil("the agreement", shows(pages, "The public beta is for fans who like to try new versions first."));
        for (int page = 0; page < 2; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // each page's countdown
            Thread.sleep(900); // one tap in 0.8 s
            beta.findViewById(R.id.button_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, beta.findViewById(R.id.button_sure).getVisibility());
        beta.profileView.findViewById(R.id.openbate_download).performClick();
        Intent download = nextStarted(beta);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.getBaseUrl() + "files/publicbeta9200.zip", download.getDataString());
    }
}
