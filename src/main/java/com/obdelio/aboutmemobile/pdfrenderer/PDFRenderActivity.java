/*
 * Hosts the PDF viewer fragment in the container of activity_main_real, adding it only on first
 * creation.
 */
package com.obdelio.aboutmemobile.pdfrenderer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdelio.aboutmemobile.R;

public class PDFRenderActivity extends AppCompatActivity {

    /**
     * Tag strings for finding the fragment with findFragmentByTag; the fragment is added under the
     * backward-compatible one.
     */
    public static final String FRAGMENT_PDF_RENDERER_BASIC =
            "pdf_renderer_basic";

    public static final String FRAGMENT_PDF_RENDERER_BACKWARD_COMPATIBLE =
            "pdf_renderer_backward_compatible";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_real);

        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, new PdfViewerFragment(),
                                FRAGMENT_PDF_RENDERER_BACKWARD_COMPATIBLE)
                        .commit();

        }
    }

}
