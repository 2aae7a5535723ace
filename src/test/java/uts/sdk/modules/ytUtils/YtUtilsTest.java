/*
 * Exercises the ytUtils file helpers in IndexKt and the FileChooser under Robolectric. The first
 * two tests check that the homework helpers build a directory for each id under the app's storage,
 * refuse ids like ".." or "a/b", and answer with an empty string, zero size or false for paths
 * outside the app's directories or for missing files. The third test drives FileChooser through
 * UTSAndroid. It captures the chooser intent started for result, then feeds results back through
 * dispatchAppActivityResult and checks which of the success and fail callbacks run.
 */
package uts.sdk.modules.ytUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSArrayKt;
import kotlin.Unit;

/**
 * The plain Android Application is used instead of any application class named in a manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YtUtilsTest {

    @Test
    public void fileHelpersStayInsideAppDirectories() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // For id "12" the result ends in homework/12/ with a trailing separator, and the call
        // creates the directory, as the next check shows.
        String dir = IndexKt.getHomeworkFileDir(context, "12");
        assertTrue(dir.endsWith(File.separator + "homework" + File.separator + "12" + File.separator));
        assertTrue(new File(dir).isDirectory());
        // Ids that would climb out of homework or nest below it give the empty string instead of a
        // path.
        assertEquals("", IndexKt.getHomeworkFileDir(context, ".."));
        assertEquals("", IndexKt.getHomeworkFileDir(context, "a/b"));

        // The source lies under getFilesDir, inside the app's directories, so copying it is
        // allowed.
        File source = new File(context.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write("hello".getBytes());
        }
        // The copy lands in dir with a name ending "-notes.txt", and its size of 5 matches the
        // five bytes of "hello".
        String copy = IndexKt.saveFile(dir, source.getPath());
        assertTrue(copy.startsWith(dir) && copy.endsWith("-notes.txt"));
        assertEquals(5L, IndexKt.getFileSizes(new File(copy)).longValue());
        // A path outside the app's directories is neither resolved nor sized.
        File outside = File.createTempFile("outside", ".txt");
        assertEquals("", IndexKt.getFilePathByUri(context, Uri.fromFile(outside)));
        assertEquals(0, IndexKt.getFileSizes(outside).intValue());
        // The helper answers with the canonical path, so the expected value uses getCanonicalPath,
        // which can differ from getPath where a symlink is involved.
        assertEquals(source.getCanonicalPath(), IndexKt.getFilePathByUri(context, Uri.fromFile(source)));

        // deleteLocalFile takes the numeric id and removes the whole homework/12 directory,
        // including the copy.
        IndexKt.deleteLocalFile(12);
        assertFalse(new File(dir).exists());
        // The helpers may not touch the temp file, so the test deletes it itself.
        assertTrue(outside.delete());

        // "7" and "3.14" pass, while a sign, a trailing point or an empty string fail.
        assertTrue(IndexKt.isNumber("3.14") && IndexKt.isNumber("7"));
        assertFalse(IndexKt.isNumber("-2") || IndexKt.isNumber("3.") || IndexKt.isNumber(""));
    }

    @Test
    public void fileHelpersGiveFailureResultsForMissingFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Id 13 keeps this test out of the directory used by the first test.
        String dir = IndexKt.getHomeworkFileDir(context, "13");
        File missing = new File(dir, "missing.txt");
        assertFalse(missing.exists());
        // A path inside the app's directories that does not exist is neither sized, copied nor deleted.
        assertEquals(0, IndexKt.getFileSizes(missing).intValue());
        assertEquals("", IndexKt.saveFile(dir, missing.getPath()));
        assertFalse(IndexKt.deleteFile2(missing));
        assertEquals("", IndexKt.getFilePathByUri(context, Uri.fromFile(missing)));
        // The failed saveFile left no partial file behind in the directory.
        assertEquals(0, new File(dir).list().length);
        IndexKt.deleteLocalFile(13);
    }

    @Test
    public void chooseFileStartsPickerAndCopiesPickedDocument() {
        // setup() takes the activity to resumed, and setUniActivity makes it the activity the
        // chooser is started from, so its shadow records the start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.INSTANCE.setUniActivity(activity);
        // The shadow package manager resolves no activities by default, so this gives
        // ACTION_CHOOSER a resolving entry that names the system chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);

        List<ChooseFileSuccessCallbackResult> results = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        FileChooser fileChooser = new FileChooser();
        // Id 7 picks the homework directory the picked file is copied into, as checked against
        // getHomeworkFileDir(activity, "7") below.
        fileChooser.chooseFile(new ChooseFileOptions(UTSArrayKt.utsArrayOf(".doc", ".pdf"), 7,
                res -> { results.add(res); return Unit.INSTANCE; },
                msg -> { failures.add(msg); return Unit.INSTANCE; }));

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        // 128 is the request code the chooser answers to: later results sent with 128 reach it,
        // and the one with 5 does not.
        assertEquals(128, started.requestCode);
        // The started intent is a chooser that carries the actual picker in EXTRA_INTENT.
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Below, ".doc" expands to two MIME types and ".pdf" to one, giving three entries in that
        // order.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Both listed extensions restrict the picker, as a String array.
        assertArrayEquals(new String[]{"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        Uri picked = Uri.parse("content://com.example.docs/files/report.pdf");
        // The shadow content resolver serves 1234 bytes for the picked uri, which becomes the
        // reported size of the copy.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[1234]));
        UTSAndroid.INSTANCE.dispatchAppActivityResult(128, Activity.RESULT_OK, new Intent().setData(picked));

        // failures.toString() is the assertion message, so any fail text shows up if the copy did
        // not succeed.
        assertEquals(failures.toString(), 1, results.size());
        File copy = new File(results.get(0).getTempFilePath());
        // getParent() has no trailing separator, while the helper's path has one, so one is
        // appended before comparing.
        assertEquals(IndexKt.getHomeworkFileDir(activity, "7"), copy.getParent() + File.separator);
        assertTrue(copy.getName().endsWith("-report.pdf"));
        assertEquals(1234L, results.get(0).getSize().longValue());

        // A cancelled pick answers fail once; a result for another request code is ignored.
        fileChooser.chooseFile(new ChooseFileOptions(null, null,
                res -> { results.add(res); return Unit.INSTANCE; },
                msg -> { failures.add(msg); return Unit.INSTANCE; }));
        // The second chooseFile passes null extensions and a null id, so its picker carries no
        // EXTRA_MIME_TYPES at all; this reads the second started intent, since the first was taken
        // earlier.
        assertNull(shadowOf(activity).getNextStartedActivityForResult().intent
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        UTSAndroid.INSTANCE.dispatchAppActivityResult(5, Activity.RESULT_CANCELED, null);
        UTSAndroid.INSTANCE.dispatchAppActivityResult(128, Activity.RESULT_CANCELED, null);
        // Two cancels sent with 128 still give one failure: the fail callback runs once, and the
        // repeated cancel finds nothing waiting.
        UTSAndroid.INSTANCE.dispatchAppActivityResult(128, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("用户取消选择"), failures);
    }
}
