/*
 * Drives the receipt folder end to end against the stub backend. In one test a camera photo
 * becomes a receipt; in the other a picked file becomes a receipt, then gets a PDF page that is
 * downloaded to the cache, is tagged and is finally deleted. The system camera and picker are
 * faked: an activity is registered for their intents in the package manager, and the intent the
 * app started for result is answered directly. Backend state is read through newReceipts under the
 * store's lock, and each step waits until the backend and the on-screen list agree.
 */
package com.zaldatix.mobile.ZaldatixBank.expenses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;
import com.zaldatix.mobile.ZaldatixBank.activity.ReceiptFolderActivity;
import com.zaldatix.mobile.ZaldatixBank.fragment.ReceiptsBaseFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ExpensesRoutes;

/** A picked file becomes a stored receipt; a second page, a tag, a download and deleting it. */
public class ReceiptFolderTest extends ExpensesTestBase {

    /**
     * These are image bytes decoded from Base64; the test only checks that the backend stored
     * exactly these bytes.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj <<>> endobj\ntrailer <<>>\n%%EOF\n".getBytes();

    /** The file picker answers with the file, as the system picker hands it back to the app. */
    private static void pick(Activity activity, File file) {
        // This must follow the tap that launched the picker. It consumes the next intent started
        // for result, checks that it is a get-content request and answers OK with a file Uri.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File file(Activity activity, String name, byte[] bytes) throws Exception {
        // The file is written in the app's files directory and replaces any earlier file of the
        // same name.
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static List<Receipt> newReceipts() {
        synchronized (backend.store()) {
            List<Receipt> list = new ArrayList<>();
            for (Receipt r : ExpensesRoutes.receiptsOf(backend).values()) {
                // Only receipts with an id of at least 100 000 count, and only once their first
                // image has bytes on the backend, so a receipt created but not yet uploaded does
                // not count.
                if (r.getId() >= 100_000 && r.getImages().size() > 0 && ExpensesRoutes.bytesOf(backend, r.getImages().get(0).getId()) != null) {
                    list.add(r);
                }
            }
            return list;
        }
    }

    @Test
    public void aPhotoFromTheCameraBecomesAReceipt() throws Exception {
        grantReceiptPermissions();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera2";
        camera.activityInfo.name = "com.android.camera.CaptureActivity";
        // Registering an activity for the capture intent makes that intent resolve in the package
        // manager.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ReceiptFolderActivity folder = openFromMenu(signInToDashboard(), R.string.menu_receipt_folder, ReceiptFolderActivity.class);
        RecyclerView grid = folder.findViewById(R.id.dragSelectView);
        waitFor("the folder", () -> rowWith(grid, "Pharmacy slip") != null);
        int before = newReceipts().size();

        // the camera writes its photo to the file the app handed it, then answers OK without data
        folder.findViewById(R.id.fab_add_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(folder).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The photo goes in the cache directory's "getInstance" folder, under the last path
        // segment of the output Uri that the app passed.
        Files.write(new File(new File(folder.getCacheDir(), "getInstance"), output.getLastPathSegment()).toPath(), PNG);
        shadowOf(folder).receiveResult(capture.intent, Activity.RESULT_OK, null);

        waitFor("the upload", () -> newReceipts().size() == before + 1);
        // This takes the last receipt the backend's map yields as the one just created, which
        // assumes the map puts the newest receipt last.
        Receipt created = newReceipts().get(newReceipts().size() - 1);
        assertArrayEquals(PNG, ExpensesRoutes.bytesOf(backend, created.getImages().get(0).getId()));
        synchronized (backend.store()) {
            ExpensesRoutes.receiptsOf(backend).remove(created.getId()); // the other test counts on its own receipt being newest
        }
    }

    @Test
    public void addPageTagDownloadAndDeleteAReceipt() throws Exception {
        grantReceiptPermissions();
        // The resolve info is tied to a get-content intent of any type, so the app's picker
        // request finds a handler.
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(getContent, picker);

        ReceiptFolderActivity folder = openFromMenu(signInToDashboard(), R.string.menu_receipt_folder, ReceiptFolderActivity.class);
        RecyclerView grid = folder.findViewById(R.id.dragSelectView);
        waitFor("the folder", () -> rowWith(grid, "Pharmacy slip") != null);
        int before = newReceipts().size();
        // The adapter count is kept so the wait can also check that the grid shows one more
        // receipt, not only the backend.
        int shown = grid.getAdapter().getItemCount();

        // a picked image becomes a receipt, its bytes stored
        folder.findViewById(R.id.fab_add_image).performClick();
        pick(folder, file(folder, "receipt.png", PNG));
        waitFor("the upload", () -> newReceipts().size() == before + 1 && grid.getAdapter().getItemCount() == shown + 1);
        Receipt created = newReceipts().get(newReceipts().size() - 1);
        assertArrayEquals(PNG, ExpensesRoutes.bytesOf(backend, created.getImages().get(0).getId()));

        // open it, add a second page (a PDF)
        rowWith(grid, "Pharmacy slip");
        grid.getChildAt(0).performClick(); // the newest receipt comes first
        waitFor("the receipt's pages", () -> folder.findViewById(R.id.tiedInputReceiptTag) != null);
        folder.findViewById(R.id.btnAddImage).performClick();
        pick(folder, file(folder, "page2.pdf", PDF));
        waitFor("the second page", () -> created.getImages().size() == 2
                && ((RecyclerView) folder.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        Image page2 = created.getImages().get(1);
        assertArrayEquals(PDF, ExpensesRoutes.bytesOf(backend, page2.getId()));

        // download the page: tapping a PDF page fetches it into the app's cache
        RecyclerView pages = folder.findViewById(R.id.recyclerView);
        // A zero spec means UNSPECIFIED; the 1080 by 4000 layout that follows binds both page
        // rows, so the second child exists.
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 4000);
        pages.getChildAt(1).performClick();
        File cached = new File(ReceiptsBaseFragment.getReceiptImagePath(folder, page2));
        // Waiting for the full length, and not just for the file to exist, keeps a partly written
        // download from passing.
        waitFor("the download", () -> cached.exists() && cached.length() == PDF.length);
        assertArrayEquals(PDF, Files.readAllBytes(cached.toPath()));

        // tag it
        ((TextInputEditText) folder.findViewById(R.id.tiedInputReceiptTag)).setText("Eye exam");
        // The tag is sent by the options menu's save item; typing in the field alone does not send
        // it.
        clickMenu(folder, R.id.menu_profile_save);
        waitFor("the tag", () -> "Eye exam".equals(created.getTag()) && rowWith(grid, "Eye exam") != null);

        // delete it
        clickRow(grid, "Eye exam");
        waitFor("the receipt's pages", () -> folder.findViewById(R.id.tiedInputReceiptTag) != null);
        // Delete goes through the confirmation dialog, whose positive button the helper then taps.
        clickMenu(folder, R.id.menu_profile_unsubmitted_delete);
        confirmDialog();
        waitFor("the deletion", () -> !ExpensesRoutes.receiptsOf(backend).containsKey(created.getId())
                && rowWith(grid, "Eye exam") == null);
        assertFalse(newReceipts().contains(created));
    }
}
