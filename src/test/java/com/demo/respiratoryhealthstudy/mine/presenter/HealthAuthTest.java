/*
 * Checks that the registration form shows the health profile once access is granted and keeps its
 * values when access is refused. Host settings give the profile values and the authorization
 * result code. A second presenter attached to the same form repeats the request, so each answer
 * can be seen in the form's height field.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import static com.demo.respiratoryhealthstudy.login.SignInSupport.hosts;
import static com.demo.respiratoryhealthstudy.login.SignInSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.login.SignInSupport;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The health-data authorization request and the profile query behind the registration form. */
@RunWith(RobolectricTestRunner.class)
public class HealthAuthTest {

    @After
    public void tearDown() {
        SignInSupport.restoreHosts();
    }

    @Test
    public void grantedAuthQueriesProfileRefusedQueriesNothing() throws Exception {
        hosts("hihealth.profile.height=180", "hihealth.profile.weight=72.6");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalInfoActivity.create(host);
        Intent create = shadowOf(host).getNextStartedActivity();
        PersonalInfoActivity form = Robolectric.buildActivity(PersonalInfoActivity.class, create).setup().get();
        TextView height = form.findViewById(R.id.tv_height);
        TextView weight = form.findViewById(R.id.tv_weight);
        waitFor(() -> "180cm".equals(height.getText().toString()));
        assertEquals("72kg", weight.getText().toString());

        CreateUserPresenter presenter = new CreateUserPresenter();
        presenter.attach(form);
        // After access is granted again, the new profile height of 181 reaches the form through
        // this presenter.
        hosts("hihealth.profile.height=181");
        presenter.requestAuth();
        waitFor(() -> "181cm".equals(height.getText().toString()));

        // With auth code 1001 the request is refused. The height must still read 181 after a real
        // wait and an idle, so nothing new was queried.
        hosts("hihealth.auth.code=1001", "hihealth.profile.height=182");
        presenter.requestAuth();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("181cm", height.getText().toString());
    }
}
