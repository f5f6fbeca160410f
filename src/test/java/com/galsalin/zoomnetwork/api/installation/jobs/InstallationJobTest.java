package com.galsalin.zoomnetwork.api.installation.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import backend.StandInBackend;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.ZoomApplication;
import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.sharedenumerations.RegistrationSource;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomtracker.appsflyer.service.GCMTokenUpdate;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Installation registration: the splash's sync schedules the installation job for the user; the
 * job, run with that work, registers the installation (push token and install referrer) at the
 * stand-in server and keeps the id it answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZoomNetworkApplication.class)
public class InstallationJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtBackend() {
        RemoteConfig.initializeApp(app);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>(StandInBackend.baseUrls()));
    }

    @After
    public void restoreBaseUrls() {
        Map<String, Object> empty = new HashMap<>();
        for (String key : StandInBackend.baseUrls().keySet()) empty.put(key, "");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(empty);
    }

    @Test
    public void syncSchedulesTheJobWhichRegistersTheInstallation() throws Exception {
        // JobIntentService keeps, per service, the job scheduler of the first application that
        // enqueued it; Robolectric makes a new application for each test.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();

        AuthPreferences prefs = new AuthPreferences(app);
        prefs.setUserId(1001);
        app.getSharedPreferences("OriginalInstallReceiverReferrer", Context.MODE_PRIVATE).edit()
                .putString("keyOriginalInstallReceiverReferrerDecoded", "utm_source%3Dloja").commit();

        prefs.syncInstallation(app, RegistrationSource.APP_OPEN);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(1002, jobs.get(0).getId());
        assertEquals(InstallationJob.class.getName(), jobs.get(0).getService().getClassName());

        // JobScheduler hands the job the work the sync enqueued.
        Intent work = new Intent(Intent.ACTION_SYNC).putExtra("userId", 1001)
                .putExtra("installReferrer", "utm_source%3Dloja").putExtra("deviceId", "device-1")
                .putExtra("registrationSource", RegistrationSource.APP_OPEN.name());
        Robolectric.buildService(InstallationJob.class).create().get().onHandleWork(work);
        assertTrue(String.valueOf(prefs.getInstallationId()), prefs.getInstallationId() >= 700000);
        assertTrue(prefs.getLastInstallationUpdateTime() > 0);
    }

    /**
     * A new push token, delivered to the messaging service, reaches the listener the program's
     * application sets as it starts: the installation is registered again, with the new token.
     */
    @Test
    @Config(application = ZoomApplication.class)
    public void aNewPushTokenRegistersTheInstallationWithIt() throws Exception {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        AuthPreferences prefs = new AuthPreferences(app);
        prefs.setUserId(1001);

        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-novo");
        Robolectric.buildService(GCMTokenUpdate.class, token).create().startCommand(0, 1);
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(InstallationJob.class.getName(), jobs.get(0).getService().getClassName());

        // JobScheduler hands the job the work the sync enqueued.
        Intent work = new Intent(Intent.ACTION_SYNC).putExtra("userId", 1001)
                .putExtra("registrationSource", RegistrationSource.GCM_TOKEN_UPDATE.name());
        Robolectric.buildService(InstallationJob.class).create().get().onHandleWork(work);
        assertEquals("token-novo", StandInBackend.installationToken(prefs.getInstallationId()));
    }
}
