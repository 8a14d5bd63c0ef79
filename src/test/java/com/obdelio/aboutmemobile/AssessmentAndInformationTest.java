/*
 * Robolectric tests that drive the real screens through static helpers from Screens: they log in,
 * tap a Home row or menu item, then take the activity that the tap started. They check that
 * assessment dates picked in a DatePickerDialog are saved and shown again, including after the
 * screen is rebuilt. They also check that a reset date goes back to "Date", that the information
 * screens show their links and footers, and that the privacy PDF is copied once and shown.
 */
package com.obdelio.aboutmemobile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obdelio.aboutmemobile.pdfrenderer.PDFRenderActivity;
import com.obdelio.aboutmemobile.pdfrenderer.PdfViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static com.obdelio.aboutmemobile.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The assessment process, the information screens and the privacy notice. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentAndInformationTest {

    /**
     * Returns a view's text as a String, so assertEquals compares strings rather than a
     * CharSequence.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Logs in with the initial password and taps Home's row at index 4, Assessment Process; each
     * call opens a new screen, so anything it shows must come from storage.
     */
    private static AssessmentProcActivity openAssessment() {
        Home home = logIn("abc123");
        laidOut((RecyclerView) home.findViewById(R.id.recyclerview_sections)).getChildAt(4).performClick();
        return startNext(home, AssessmentProcActivity.class).get();
    }

    @Test
    public void assessmentStepsAreFilledSavedAndShownAgain() {
        AssessmentProcActivity steps = openAssessment();
        // The double space is part of the expected label.
        assertEquals("Other  possible medical investigations", text(steps, R.id.textView_AP5));

        click(steps, R.id.AP2DoneOn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based: month 0 shows as 1 in the day-month-year text, which
        // ends with a space.
        picker.updateDate(2025, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("7-1-2025 ", text(steps, R.id.AP2DoneOn));
        ((TextView) steps.findViewById(R.id.AP2DoneBy)).setText("Dr Jones");
        click(steps, R.id.AP6DoneOn);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 shows as 12 after the reload.
        picker.updateDate(2025, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) steps.findViewById(R.id.AP6DoneBy)).setText("Clinic team");
        click(steps, R.id.buttonSaveAssessment);

        steps = openAssessment();
        assertEquals("Dr Jones", text(steps, R.id.AP2DoneBy));
        assertEquals("7-1-2025 ", text(steps, R.id.AP2DoneOn));
        assertEquals("Clinic team", text(steps, R.id.AP6DoneBy));
        assertEquals("24-12-2025 ", text(steps, R.id.AP6DoneOn));
        // A step that was never picked keeps the placeholder "Date".
        assertEquals("Date", text(steps, R.id.AP1DoneOn));
    }

    @Test
    public void aPickerShownAgainAfterRotationFillsItsField() {
        Home home = logIn("abc123");
        laidOut((RecyclerView) home.findViewById(R.id.recyclerview_sections)).getChildAt(4).performClick();
        ActivityController<AssessmentProcActivity> steps = startNext(home, AssessmentProcActivity.class);
        click(steps.get(), R.id.AP4DoneOn);
        // recreate rebuilds the activity as a rotation does; the rebuilt screen must still know
        // that AP4 was the field being picked.
        steps.recreate();
        // the system shows the open picker again on the new screen, as restoreManagedDialogs does
        DatePickerDialog picker = (DatePickerDialog) steps.get().onCreateDialog(AssessmentProcActivity.DIALOG_DATE_PICKER);
        picker.show();
        picker.updateDate(2025, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Month 2 shows as 3, and it lands in AP4, the field tapped before the rebuild.
        assertEquals("3-3-2025 ", text(steps.get(), R.id.AP4DoneOn));
    }

    @Test
    public void aResetDateAsksAndIsSavedAsDate() {
        AssessmentProcActivity steps = openAssessment();
        // The picker is accepted at its starting date, so the later checks only match the shape of
        // the text.
        click(steps, R.id.AP3DoneOn);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(steps, R.id.buttonSaveAssessment);

        steps = openAssessment();
        click(steps, R.id.imageReset3);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Any day and month, a four-digit year, then a space.
        assertTrue(text(steps, R.id.AP3DoneOn).matches("\\d+-\\d+-\\d{4} "));
        click(steps, R.id.imageReset3);
        // Yes clears the date back to the placeholder, and a reopened screen keeps it after
        // saving.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Date", text(steps, R.id.AP3DoneOn));
        click(steps, R.id.buttonSaveAssessment);
        assertEquals("Date", text(openAssessment(), R.id.AP3DoneOn));
    }

    @Test
    public void usefulInformationLinksAndCommonTermsShowTheirTexts() {
        UsefulinformationActivity information = start(UsefulinformationActivity.class);
        TextView links = information.findViewById(R.id.MainText);
        URLSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), URLSpan.class);
        // The text holds seven links; the one at index 5 is checked.
        assertEquals(7, spans.length);
        assertEquals("http://www.autism.org.uk", spans[5].getURL());
        // LinkMovementMethod makes the link spans respond to taps.
        assertTrue(links.getMovementMethod() instanceof android.text.method.LinkMovementMethod);
        // The second footer opens the FAQ screen.
        click(information, R.id.textview_footer2);
        startNext(information, faq.class);

        CommonTerms terms = start(CommonTerms.class);
        assertTrue(text(terms, R.id.MainText).contains("Paediatrician:"));
        // The Common Terms footer opens the user guide.
        click(terms, R.id.textview_footer);
        startNext(terms, userguide.class);
    }

    @Test
    public void thePrivacyNoticeIsCopiedOnceAndHandedToTheViewer() throws Exception {
        Home home = logIn("abc123");
        shadowOf(home).clickMenuItem(R.id.PrivacyNotice);
        PDFRenderActivity viewer = startNext(home, PDFRenderActivity.class).get();
        PdfViewerFragment fragment = (PdfViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentByTag(PDFRenderActivity.FRAGMENT_PDF_RENDERER_BACKWARD_COMPATIBLE);
        assertTrue(fragment.getView() instanceof PDFView);

        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "policy.pdf");
        byte[] asset;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("policy.pdf")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

        // A one-byte marker written over the copy would be lost if the second opening copied the
        // asset again.
        Files.write(copy.toPath(), new byte[]{1});
        shadowOf(home).clickMenuItem(R.id.PrivacyNotice);
        startNext(home, PDFRenderActivity.class);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void thePrivacyPolicyScreenShowsThePolicy() {
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        android.view.ViewGroup scroll = (android.view.ViewGroup) policy.findViewById(android.R.id.content);
        // The text is found by position, as the first child of the content root's first child, so
        // a layout change moves it.
        TextView text = (TextView) ((android.view.ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Privacy Notice"));
    }
}
